/*
 * Node provider that draws each FlowUserItemGroupNode as the heading row above a block of search
 * results, under view type 5.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemGroupNode;

import org.jetbrains.annotations.NotNull;

/**
 * Heading of a group of flow user search results (type 5).
 */
public class FlowUserSearchItemGroupProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must not clash with the divider's 6 or the item providers' types, or rows would be
        // handed to the wrong provider.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_user_search_group;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        FlowUserItemGroupNode node = (FlowUserItemGroupNode) baseNode;
        // The heading comes from the group's kind, so a group built from a null selection type
        // reads "Others".
        baseViewHolder.setText(R.id.tv_group_name, FlowUserItemGroupNode.getTypeName(node.getType()));
    }
}
