/*
 * Renders the flat list of already-chosen entries and lets each one be removed. Types 1, 3 and 4
 * share one layout and differ only in the icon, while type 2 uses a person layout whose second
 * line shows the parent's title. Deleting an entry removes it from the adapter's own data and then
 * posts the full remaining list, serialized to JSON, on the default EventBus.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserChangeSelectedEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FlowUserSelectedAdapter extends BaseMultiItemQuickAdapter<FlowUserItemNode, BaseViewHolder> {

    /**
     * The view-type keys must match the getItemType values of the nodes in data, or those rows
     * will have no layout.
     */
    public FlowUserSelectedAdapter(List<FlowUserItemNode> data) {
        super(data);
        addItemType(1, R.layout.item_flow_user_selected);
        addItemType(2, R.layout.item_flow_user_person_selected);
        addItemType(3, R.layout.item_flow_user_selected);
        addItemType(4, R.layout.item_flow_user_selected);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, FlowUserItemNode flowUserItemNode) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
            case 3:
            case 4:
                // This default is replaced in every case below, so it only takes effect if the
                // outer and inner switches ever disagree.
                int resId = R.drawable.organization_tag_icon;
                switch (baseViewHolder.getItemViewType()) {
                    case 1:
                        resId = R.drawable.organization_department_icon;
                        break;
                    case 3:
                        resId = R.drawable.organization_post_icon;
                        break;
                    case 4:
                        resId = R.drawable.organization_tag_icon;
                        break;
                }
                baseViewHolder.setImageResource(R.id.img_icon, resId);
                baseViewHolder.setText(R.id.tv_name, flowUserItemNode.getTitle());
                // Non-person entries never show a description line.
                baseViewHolder.setGone(R.id.tv_desc, true);
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_name, flowUserItemNode.getTitle());
                // A person chosen from inside a department shows that department's title
                // underneath its name, for example "Finance".
                if (flowUserItemNode.isNextLevelItem()) {
                    baseViewHolder.setGone(R.id.tv_desc, false);
                    baseViewHolder.setText(R.id.tv_desc, flowUserItemNode.getParent().getTitle());
                } else {
                    baseViewHolder.setGone(R.id.tv_desc, true);
                }
                break;
        }

        // The listener is attached again on every bind. The position is read when the click
        // happens, not when the row is bound, so earlier removals don't make it point at the wrong
        // row.
        baseViewHolder.getView(R.id.iv_delete).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                remove(baseViewHolder.getAdapterPosition());
                // The event carries the whole remaining list, not just the removed item, so
                // listeners can replace their own copy of the selection.
                EventBus.getDefault().post(new FlowUserChangeSelectedEvent(GsonHelper.toJson(getData())));
            }
        });
    }
}
