/*
 * Leaf node placed as a group's footer in the search results; FlowUserSearchItemDividerProvider
 * reads showDivider to show or hide the gap.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * The gap under a group of flow user search results; the last group shows none.
 */
public class FlowUserSearchDividerNode extends BaseNode {
    /**
     * Defaults to shown; only setShowDivider(false) hides it.
     */
    private boolean showDivider = true;

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
