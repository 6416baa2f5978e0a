/*
 * Leaf node for one row of the flow user picker, built with chained setters that return this. Its
 * row type, and whether it opens a next level, come from entityType and, through
 * FlowUserItemGroupNode.change2Type, from selectionType. Equality is by value, so copies made by a
 * JSON round trip, as the search fragment makes of its lists, still match the originals.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider.node;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taltevo.android.vendor.modual.workflow.FlowUserUtils;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowUserSelectionType;

import java.util.List;
import java.util.Objects;

/**
 * Something that can process the next node of a flow: a selection (department, position, a
 * rule ...) or a user; a user picked inside a selection has it as parent.
 */
public class FlowUserItemNode extends BaseNode implements MultiItemEntity {
    private Long id;
    private String title;
    private String avatarUrl;
    private FlowUserSelectionType selectionType;
    private FlowEntityType entityType;
    private String belongType;
    private FlowUserItemNode parent;

    @Override
    public List<BaseNode> getChildNode() {
        // Null marks a leaf: the item has no child rows in the tree.
        return null;
    }

    public Long getId() {
        return id;
    }

    public FlowUserItemNode setId(Long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FlowUserItemNode setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public FlowUserItemNode setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public FlowUserSelectionType getSelectionType() {
        return selectionType;
    }

    public FlowUserItemNode setSelectionType(FlowUserSelectionType selectionType) {
        this.selectionType = selectionType;
        return this;
    }

    public FlowEntityType getEntityType() {
        return entityType;
    }

    public FlowUserItemNode setEntityType(FlowEntityType entityType) {
        this.entityType = entityType;
        return this;
    }

    /** The flow user type (role) the item is picked for. */
    public String getBelongType() {
        return belongType;
    }

    public FlowUserItemNode setBelongType(String belongType) {
        this.belongType = belongType;
        return this;
    }

    public FlowUserItemNode getParent() {
        return parent;
    }

    public FlowUserItemNode setParent(FlowUserItemNode parent) {
        this.parent = parent;
        return this;
    }

    /** A user, not a selection. */
    public boolean isPerson() {
        return entityType == FlowEntityType.FLOW_USER;
    }

    /** A selection whose members can be opened to pick single users. */
    public boolean isNextLevelItem() {
        // A user never opens further; a selection opens only when its kind is department, station
        // or person, so OTHER-kind selections can only be picked as a whole.
        return !isPerson() && FlowUserItemGroupNode.change2Type(selectionType) != FlowUserItemGroupNode.Type.OTHER;
    }

    /** The row type the adapters draw the item with. */
    @Override
    public int getItemType() {
        // Users are checked first, so a FLOW_USER item is drawn as a person whatever its selection
        // type.
        if (isPerson()) {
            return FlowUserUtils.ITEM_PERSON;
        }
        switch (FlowUserItemGroupNode.change2Type(selectionType)) {
            case DEPARTMENT:
                return FlowUserUtils.ITEM_DEPARTMENT;
            case STATION:
                return FlowUserUtils.ITEM_STATION;
            // A selection of the person kind that is not itself a user shares the person row type.
            case PERSON:
                return FlowUserUtils.ITEM_PERSON;
            default:
                return FlowUserUtils.ITEM_OTHER;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlowUserItemNode)) {
            return false;
        }
        FlowUserItemNode other = (FlowUserItemNode) o;
        // avatarUrl, selectionType, belongType and parent are left out, so the same user reached
        // through two different parent selections counts as one item for contains and remove. The
        // fields compared here must stay the same as those in hashCode.
        return Objects.equals(id, other.id) && entityType == other.entityType && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, entityType, title);
    }
}
