/*
 * Node provider that draws FlowUserSearchDividerNode rows, the footers of the search result
 * groups, under view type 6.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserSearchDividerNode;

import org.jetbrains.annotations.NotNull;

/**
 * The gap under a group of flow user search results (type 6); hidden under the last group.
 */
public class FlowUserSearchItemDividerProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must differ from every other provider on the same adapter, since the adapter picks the
        // provider for a row by this number.
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_user_search_divider;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // The cast assumes only divider nodes use type 6; setGone takes the divider out of the
        // layout when showDivider is false.
        baseViewHolder.setGone(R.id.view_divider, !((FlowUserSearchDividerNode) baseNode).isShowDivider());
    }
}
