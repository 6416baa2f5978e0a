/*
 * Binds the "other" rows (view type 4) as two-state checkboxes. They never drill down, and a tap
 * toggles the node through the shared selection. Any selection, including a partial one, counts as
 * selected, so tapping a partly selected node clears it.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.vendor.modual.workflow.FlowUserUtils;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionCallback;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FlowUserOtherProvider extends BaseFlowUserItemProvider {

    public FlowUserOtherProvider(boolean isSearch, List<FlowUserItemNode> selectedList, FlowUserSelectionCallback callback) {
        super(isSearch, selectedList, callback);
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_oa_contacts_select_tag;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        FlowUserItemNode node = (FlowUserItemNode) baseNode;
        baseViewHolder.setText(R.id.tv_name, node.getTitle());
        OAContactsStatusView oaStatusView = baseViewHolder.getView(R.id.oa_status_view);
        oaStatusView.setStatus(getStatus(node));
        // The drill-down area is always hidden here, whatever the value of isSearch.
        baseViewHolder.setGone(R.id.ll_next_level, true);
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode baseNode, int position) {
        FlowUserItemNode node = (FlowUserItemNode) baseNode;
        int status = getStatus(node);

        // Status 1 includes the PART case from getStatus, so a partly selected node is removed
        // rather than completed.
        if (status == 1) {
            FlowUserUtils.removeSelected(selectedList, node);
        } else {
            FlowUserUtils.addAllSelected(selectedList, node);
        }
        getAdapter().notifyDataSetChanged();
        if (callback != null) {
            callback.onChangeSelected();
        }
    }

    @Override
    protected int getStatus(FlowUserItemNode node) {
        if (node == null) return 0;

        FlowUserUtils.SelectedType selectedType = FlowUserUtils.getSelectedType(selectedList, node);
        // PART and ALL both collapse to 1, so this row has no intermediate state.
        if (selectedType == FlowUserUtils.SelectedType.NONE) {
            return 0;
        } else {
            return 1;
        }
    }
}
