/*
 * Binds department rows (view type 1) as three-state checkboxes computed from the shared
 * selection. Tapping a row toggles it and its children, and tapping the drill-down area asks the
 * callback to open the next level. After any change it rebinds the whole adapter and notifies the
 * callback, so every row and counter recomputes its state.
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

public class FlowUserDepartmentProvider extends BaseFlowUserItemProvider {

    public FlowUserDepartmentProvider(boolean isSearch, List<FlowUserItemNode> selectedList, FlowUserSelectionCallback callback) {
        super(isSearch, selectedList, callback);

        // Registering the id routes taps on the drill-down area to onChildClick instead of
        // onClick.
        addChildClickViewIds(R.id.ll_next_level);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_oa_contacts_select_department;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        FlowUserItemNode node = (FlowUserItemNode) baseNode;
        baseViewHolder.setText(R.id.tv_name, node.getTitle());
        OAContactsStatusView oaStatusView = baseViewHolder.getView(R.id.oa_status_view);
        oaStatusView.setStatus(getStatus(node));
        // The drill-down area is hidden in search results, so departments can only be drilled into
        // while browsing.
        baseViewHolder.setGone(R.id.ll_next_level, isSearch);
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode baseNode, int position) {
        FlowUserItemNode node = (FlowUserItemNode) baseNode;
        int status = getStatus(node);
        // A partly selected department (status 4) is completed rather than cleared, for example 2
        // of 5 children becomes 5 of 5. Only a fully selected one (status 1) is removed.
        if (status == 0) {
            FlowUserUtils.addAllSelected(selectedList, node);
        } else if (status == 1) {
            FlowUserUtils.removeSelected(selectedList, node);
        } else if (status == 4) {
            FlowUserUtils.addAllSelected(selectedList, node);
        }
        // A full refresh is used because selecting a department also changes the state of other
        // visible rows, not just this one.
        getAdapter().notifyDataSetChanged();
        if (callback != null) {
            callback.onChangeSelected();
        }
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode baseNode, int position) {
        if (view.getId() == R.id.ll_next_level) {
            if (callback != null) {
                callback.onNext((FlowUserItemNode) baseNode);
            }
        }
    }

    @Override
    protected int getStatus(FlowUserItemNode node) {
        // A null node is treated as unselected.
        if (node == null) return 0;

        FlowUserUtils.SelectedType selectedType = FlowUserUtils.getSelectedType(selectedList, node);
        if (selectedType == FlowUserUtils.SelectedType.ALL) {
            return 1;
        } else if (selectedType == FlowUserUtils.SelectedType.PART) {
            return 4;
        } else {
            return 0;
        }
    }
}
