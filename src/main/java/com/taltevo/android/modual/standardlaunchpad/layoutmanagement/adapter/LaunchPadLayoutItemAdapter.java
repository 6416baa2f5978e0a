/*
 * Shows each component of a launchpad layout as a row whose name is its configured title or,
 * failing that, its widget name. DraggableModule from the BaseQuickAdapter library lets these rows
 * be dragged into a new order.
 */
package com.taltevo.android.modual.standardlaunchpad.layoutmanagement.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.view.title.TitleModel;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.List;

/**
 * The components of a launchpad layout as rows that can be dragged into a new order; a row shows
 * the component's title (or its widget name when it has none).
 */
public class LaunchPadLayoutItemAdapter extends BaseQuickAdapter<ItemGroupDTO, BaseViewHolder> implements DraggableModule {
    private Context mContext;

    public LaunchPadLayoutItemAdapter(Context context, List<ItemGroupDTO> data) {
        super(R.layout.recycler_item_workbench_layout_order_edit, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ItemGroupDTO item) {
        // The title is read from the component's instance config; when Utils.isNullString rejects
        // it, the widget name is shown instead, so no row is left blank.
        String title = TitleModel.fromInstanceConfig(item.getInstanceConfig()).title;
        holder.setText(R.id.tv_name, Utils.isNullString(title) ? item.getWidget() : title);
    }
}
