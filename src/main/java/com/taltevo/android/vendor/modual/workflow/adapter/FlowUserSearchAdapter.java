/*
 * Drives the search-results list of the user picker as a tree adapter: the constructor registers
 * one provider per row kind, and getItemType maps each node to the view type that selects its
 * provider. Group headers span the full row and dividers are footer nodes. The department,
 * station, other and person providers all receive the same selectedList and callback, so a
 * selection made in any row shows up in every other row. The person provider also gets the search
 * sources, which it uses to look up sibling rows.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserDepartmentProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserOtherProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserPersonProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserSearchItemDividerProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserSearchItemGroupProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserStationProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemGroupNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserSearchDividerNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FlowUserSearchAdapter extends BaseNodeAdapter {

    public FlowUserSearchAdapter(List<FlowUserItemNode> sources, List<FlowUserItemNode> selectedList, FlowUserSelectionCallback callback) {
        addFullSpanNodeProvider(new FlowUserSearchItemGroupProvider());
        addNodeProvider(new FlowUserDepartmentProvider(true, selectedList, callback));
        addNodeProvider(new FlowUserStationProvider(true, selectedList, callback));
        addNodeProvider(new FlowUserOtherProvider(true, selectedList, callback));
        addNodeProvider(new FlowUserPersonProvider(true, sources, selectedList, callback));
        addFooterNodeProvider(new FlowUserSearchItemDividerProvider());
    }

    /**
     * Group nodes map to 5 and dividers to 6, while item nodes report their own type. The
     * divider's visibility is set here as a side effect of the type lookup, so it is recomputed
     * whenever the row is bound. For example, with four rows a divider at position 3 gets 3 < 3,
     * which is false, so it is hidden; one at position 1 stays visible.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);
        if (baseNode instanceof FlowUserItemGroupNode) {
            return 5;
        } else if (baseNode instanceof FlowUserItemNode) {
            return ((FlowUserItemNode) baseNode).getItemType();
        } else if (baseNode instanceof FlowUserSearchDividerNode) {
            // 防止最后一个Item后面出现分割线
            boolean showDivider = position < data.size() - 1;
            ((FlowUserSearchDividerNode) baseNode).setShowDivider(showDivider);
            return 6;
        }

        // Nodes of any other class get -1, a type that none of the providers above is registered
        // for.
        return -1;
    }
}
