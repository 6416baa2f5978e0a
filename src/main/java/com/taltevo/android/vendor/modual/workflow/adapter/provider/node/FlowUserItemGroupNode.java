/*
 * Expandable node that groups FlowUserItemNode children under one Type and can carry a footer node
 * drawn after them. change2Type sorts selection types into Types by substrings of their enum
 * constant names. Both this class and FlowUserItemNode use it to choose groups and row types.
 * getTypeName supplies the heading text that the group provider shows.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.taltevo.rest.flow.FlowUserSelectionType;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the flow user picker, holding the selections of one kind; the kinds are shown in
 * the order of Type.
 */
public class FlowUserItemGroupNode extends BaseExpandNode implements NodeFooterImp {

    /** The kinds of selections, in the order they are listed. */
    public enum Type {
        DEPARTMENT, STATION, PERSON, OTHER
    }

    private final Type type;
    /**
     * getChildNode returns this list directly, so the adapter and addChild work on the same list.
     */
    private final List<BaseNode> children = new ArrayList<>();
    private BaseNode footerNode;

    public FlowUserItemGroupNode(FlowUserSelectionType selectionType) {
        this.type = change2Type(selectionType);
        // Groups start expanded, so their children are listed without a tap.
        setExpanded(true);
    }

    public Type getType() {
        return type;
    }

    public void addChild(FlowUserItemNode node) {
        children.add(node);
    }

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }

    /** The node drawn under the group (the search results' divider); null for none. */
    @Override
    public BaseNode getFooterNode() {
        return footerNode;
    }

    public void setFooterNode(BaseNode footerNode) {
        this.footerNode = footerNode;
    }

    /** The kind a selection type belongs to. */
    public static Type change2Type(FlowUserSelectionType selectionType) {
        if (selectionType == null) {
            return Type.OTHER;
        }
        String name = selectionType.name();
        // The checks run in this order, so a name with several keywords takes the first match: a
        // name such as POSITION_USER would become STATION, not PERSON. Names that match none, and
        // null, fall to OTHER.
        if (name.contains("DEPARTMENT") || name.contains("ORGANIZATION")) {
            return Type.DEPARTMENT;
        } else if (name.contains("POSITION") || name.contains("STATION") || name.contains("JOB")) {
            return Type.STATION;
        } else if (name.contains("USER") || name.contains("PERSON") || name.contains("MEMBER")) {
            return Type.PERSON;
        }
        return Type.OTHER;
    }

    /** The heading of a group. */
    public static String getTypeName(Type type) {
        switch (type) {
            case DEPARTMENT:
                return "Departments";
            case STATION:
                return "Positions";
            case PERSON:
                return "People";
            default:
                return "Others";
        }
    }
}
