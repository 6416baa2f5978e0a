/*
 * Drives the browse mode of the user picker: a tree of group headers (type 0) with department,
 * station, other and person rows, all sharing one selectedList and callback. An optional
 * select-all header toggles every child of the current parent node. setParent must be called
 * before the header can do anything. The person provider calls updateSelectAllViewStatus on every
 * bind, which keeps the header's checkbox in step with changes made row by row.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.FlowUserUtils;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserDepartmentProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserItemGroupProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserOtherProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserPersonProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.FlowUserStationProvider;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemGroupNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FlowUserSelectionAdapter  extends BaseNodeAdapter {

    /**
     * This node's children are what select-all adds or removes. While it is null, the header
     * ignores clicks and its status is not refreshed.
     */
    private FlowUserItemNode parent;
    /**
     * This is the same list instance that is handed to every provider, so changes made here and in
     * the rows are visible to each other.
     */
    private List<FlowUserItemNode> selectedList;
    private FlowUserSelectionCallback callback;
    /**
     * Inflated lazily and then reused, so adding the header again doesn't create a second view.
     */
    private View selectAllView;

    public FlowUserSelectionAdapter(List<FlowUserItemNode> selectedList, FlowUserSelectionCallback callback) {
        this.selectedList = selectedList;
        this.callback = callback;
        addNodeProvider(new FlowUserItemGroupProvider());
        addNodeProvider(new FlowUserDepartmentProvider(false, selectedList, callback));
        addNodeProvider(new FlowUserStationProvider(false, selectedList, callback));
        addNodeProvider(new FlowUserOtherProvider(false, selectedList, callback));
        addNodeProvider(new FlowUserPersonProvider(false, null, selectedList, callback));
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof FlowUserItemGroupNode) {
            return 0;
        } else if (node instanceof FlowUserItemNode) {
            return ((FlowUserItemNode) node).getItemType();
        }

        return -1;
    }

    public void addSelectAllView(Context context) {
        if (selectAllView == null) {
            // The view is inflated against the RecyclerView without attaching it, so it picks up
            // the right layout params. The adapter's RecyclerView must already exist at this
            // point.
            selectAllView = LayoutInflater.from(context).inflate(R.layout.item_oa_contacts_all_select, getRecyclerView(), false);
            selectAllView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (parent == null) return;
                    OAContactsStatusView oaStatusView = selectAllView.findViewById(R.id.oa_status_view);

                    FlowUserUtils.SelectedType selectedType = FlowUserUtils.getSelectedType(selectedList, parent);
                    // This is a two-way toggle. Only a fully selected parent is cleared; a partly
                    // selected one, such as 2 of 5 children, becomes fully selected.
                    if (selectedType == FlowUserUtils.SelectedType.ALL) {
                        oaStatusView.setStatus(0);
                        FlowUserUtils.removeSelected(selectedList, parent);
                    } else {
                        oaStatusView.setStatus(1);
                        FlowUserUtils.addAllSelected(selectedList, parent);
                    }
                    // Every row is rebound so that each row's status reflects the new selection.
                    notifyDataSetChanged();
                    if (callback != null) {
                        callback.onChangeSelected();
                    }
                }
            });
        }

        // The status is refreshed before the header is shown, so a header that is added again
        // doesn't show a stale state.
        updateSelectAllViewStatus();
        this.addHeaderView(selectAllView);
    }

    public void updateSelectAllViewStatus() {
        if (selectAllView == null || parent == null) {
            return;
        }

        OAContactsStatusView oaStatusView = selectAllView.findViewById(R.id.oa_status_view);
        FlowUserUtils.SelectedType selectedType = FlowUserUtils.getSelectedType(selectedList, parent);
        // A partial selection is shown as unchecked (0), because the header only has a checked and
        // an unchecked state.
        int status = selectedType == FlowUserUtils.SelectedType.ALL ? 1 : 0;
        oaStatusView.setStatus(status);
    }

    public void removeSelectAllView() {
        if (selectAllView != null) {
            this.removeHeaderView(selectAllView);
        }
    }

    public void setParent(FlowUserItemNode parent) {
        this.parent = parent;
    }

}
