/*
 * Keeps a flat selection list of FlowUserItemNode entries in step with a two-level tree, where a
 * parent stored in the list stands for all of its children. getSelectedType reports whether a
 * group is fully, partly or not selected. addSelected and the four-argument removeSelected toggle
 * one child: adding collapses the list to the parent once every sibling is in, and removing from a
 * fully selected group expands the parent back into the remaining siblings. The methods change the
 * given list in place and return early on null input.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class FlowUserUtils {

    public static final int LEVEL_0 = 0;

    public static final int ITEM_GROUP = 0;
    public static final int ITEM_DEPARTMENT = 1;
    public static final int ITEM_PERSON = 2;
    public static final int ITEM_STATION = 3;
    public static final int ITEM_OTHER = 4;
    public static final int ITEM_SEARCH_GROUP = 5;
    public static final int ITEM_SEARCH_GROUP_DIVIDER = 6;

    /**
     * ALL means the group's parent is in the list, PART that at least one of its children is, and
     * NONE covers everything else.
     */
    public enum SelectedType {
        ALL, PART, NONE
    }

    public static SelectedType getSelectedType(List<FlowUserItemNode> selected, FlowUserItemNode oOrganization) {
        if (oOrganization == null) {
            return SelectedType.NONE;
        }
        // A child is lifted to its parent, so asking about any child reports on its whole group.
        if (oOrganization.getParent() != null) {
            oOrganization = oOrganization.getParent();
        }

        if (CollectionUtils.isNotEmpty(selected) && oOrganization != null) {
            // A stored parent takes precedence over any child entries.
            if (selected.contains(oOrganization)) {
                return SelectedType.ALL;
            } else {
                for (FlowUserItemNode item : selected) {
                    if (oOrganization.equals(item.getParent())) {
                        return SelectedType.PART;
                    }
                }
                return SelectedType.NONE;
            }
        } else {
            return SelectedType.NONE;
        }
    }

    /**
     * Drops the node itself and each direct child of it; Objects.equals keeps a null parent from
     * failing the comparison.
     */
    public static void removeSelected(List<FlowUserItemNode> selectted, FlowUserItemNode organization) {
        if (selectted == null || organization == null) {
            return;
        }
        Iterator<FlowUserItemNode> iterator = selectted.iterator();
        while (iterator.hasNext()) {
            FlowUserItemNode node = iterator.next();
            if (Objects.equals(node, organization) || Objects.equals(node.getParent(), organization)) {
                iterator.remove();
            }
        }
    }

    public static void addAllSelected(List<FlowUserItemNode> selectted, FlowUserItemNode organization) {
        if (selectted == null || organization == null) {
            return;
        }
        // Children are cleared first, so the group is stored only once, as its parent.
        removeSelected(selectted, organization);
        selectted.add(organization);
    }


    public static void addSelected(List<FlowUserItemNode> selected, FlowUserItemNode parent, List<BaseNode> list, FlowUserItemNode organization) {
        if (selected == null || parent == null || CollectionUtils.isEmpty(list)) {
            return;
        }
        if (organization == null) {
            return;
        }

        // The child is not added a second time if it is already present.
        if (!selected.contains(organization)) {
            selected.add(organization);
        }

        boolean isAll = true;
        // If every entry of list is now selected, say 3 of 3, the children are replaced by the
        // parent; each entry is cast to FlowUserItemNode.
        for (BaseNode item : list) {
            if (!selected.contains((FlowUserItemNode) item)) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            addAllSelected(selected, parent);
        }
    }


    public static void removeSelected(List<FlowUserItemNode> selectted, FlowUserItemNode parent, List<BaseNode> list, FlowUserItemNode organization) {
        if (selectted == null || parent == null || organization == null || CollectionUtils.isEmpty(list)) {
            return;
        }
        // getSelectedType looks at organization's parent, so ALL here means the whole group is
        // stored as that parent.
        SelectedType selectedType = getSelectedType(selectted, organization);
        if (selectedType == SelectedType.ALL) {
            // Expands the group: the parent is dropped, then every sibling except organization is
            // added, so 4 children leave 3 entries.
            removeSelected(selectted, parent);
            for (BaseNode node : list) {
                if (!((FlowUserItemNode) node).equals(organization)) {
                    selectted.add((FlowUserItemNode) node);
                }
            }
        } else if (selectedType == SelectedType.PART) {
            // Only this child is removed; the parent was not in the list in this case.
            selectted.remove(organization);
        }
    }


}
