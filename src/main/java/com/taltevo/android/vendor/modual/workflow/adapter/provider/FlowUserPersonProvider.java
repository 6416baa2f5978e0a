/*
 * Binds person rows (view type 2) with an avatar, a name and a two-state checkbox. Persons listed
 * under a department ("next level" items) also show that department's title. Their selection is
 * toggled individually, using the parent and the sibling rows, and the parent's sibling list comes
 * from the search sources when they are given and from the adapter's data otherwise. Each bind
 * also refreshes the select-all header when the adapter is a FlowUserSelectionAdapter.
 */
package com.taltevo.android.vendor.modual.workflow.adapter.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.contacts.view.OAContactsStatusView;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.vendor.modual.workflow.FlowUserUtils;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionAdapter;
import com.taltevo.android.vendor.modual.workflow.adapter.FlowUserSelectionCallback;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class FlowUserPersonProvider extends BaseFlowUserItemProvider {

    /**
     * Null in browse mode. In search mode it is a copy of the sources taken at construction, so
     * later changes to the caller's list are not seen here.
     */
    private List<BaseNode> sourceList;

    /**
     * @param isSearch 区分是搜索还是点击列表
     */
    public FlowUserPersonProvider(boolean isSearch, List<FlowUserItemNode> sourceList, List<FlowUserItemNode> selectedList, FlowUserSelectionCallback callback) {
        super(isSearch, selectedList, callback);
        if (sourceList != null) {
            this.sourceList = new ArrayList<>();
            this.sourceList.addAll(sourceList);
        }
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_oa_contacts_select_contact;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        FlowUserItemNode node = (FlowUserItemNode) baseNode;
        OAContactsStatusView oaStatusView = baseViewHolder.getView(R.id.oa_status_view);
        baseViewHolder.setText(R.id.tv_name, node.getTitle());

        CircleImageView ivAvatar = baseViewHolder.getView(R.id.civ_avatar);
        // The avatar falls back to the default user icon drawable when there is no URL to load.
        RequestManager.applyPortrait(ivAvatar, R.drawable.user_avatar_icon, node.getAvatarUrl());

        int status = getStatus(node);
        if (node.isNextLevelItem()) {
            oaStatusView.setStatus(status);
            baseViewHolder.setGone(R.id.tv_job_position, false);
            baseViewHolder.setText(R.id.tv_job_position, node.getParent().getTitle());
        } else {
            oaStatusView.setStatus(status);
            baseViewHolder.setGone(R.id.tv_job_position, true);
        }

        // Refreshing on each row bind keeps the select-all header in step with choices made row by
        // row, because selecting a person also triggers a full rebind.
        if (getAdapter() instanceof FlowUserSelectionAdapter) {
            FlowUserSelectionAdapter adapter = (FlowUserSelectionAdapter) getAdapter();
            adapter.updateSelectAllViewStatus();
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode baseNode, int position) {
        FlowUserItemNode node = (FlowUserItemNode) baseNode;
        int status = getStatus(node);
        // A person under a department is added or removed on its own, with the parent and the list
        // of sibling rows passed along. A top-level person goes through the whole-node add and
        // remove helpers instead.
        if (node.isNextLevelItem()) {
            if (status == 1) {
                // In search mode the siblings come from the copied sources. In browse mode they
                // come from the rows the adapter is currently showing.
                FlowUserUtils.removeSelected(selectedList, node.getParent(), sourceList != null ? sourceList : getAdapter().getData(), node);
            } else {
                FlowUserUtils.addSelected(selectedList, node.getParent(), sourceList != null ? sourceList : getAdapter().getData(), node);
            }
        } else {
            if (status == 1) {
                FlowUserUtils.removeSelected(selectedList, node);
            } else {
                FlowUserUtils.addAllSelected(selectedList, node);
            }
        }

        getAdapter().notifyDataSetChanged();
        if (callback != null) {
            callback.onChangeSelected();
        }
    }

    @Override
    protected int getStatus(FlowUserItemNode node) {
        if (node == null) return 0;

        if (node.isNextLevelItem()) {
            FlowUserUtils.SelectedType selectedType = FlowUserUtils.getSelectedType(selectedList, node);
            switch (selectedType) {
                case ALL:
                    return 1;
                case NONE:
                default:
                    return 0;
                // When the parent department is only partly selected, this person counts as
                // selected only if it is itself in the list. For example, with 2 of 5 colleagues
                // chosen, only those 2 rows are shown as checked. This check relies on the node's
                // equals.
                case PART:
                    if (selectedList.contains(node)) {
                        return 1;
                    }
                    return 0;
            }
        } else {
            // For a top-level person, any selection state other than NONE shows as selected.
            FlowUserUtils.SelectedType selectedType = FlowUserUtils.getSelectedType(selectedList, node);
            if (selectedType == FlowUserUtils.SelectedType.NONE) {
                return 0;
            } else {
                return 1;
            }
        }
    }

}
