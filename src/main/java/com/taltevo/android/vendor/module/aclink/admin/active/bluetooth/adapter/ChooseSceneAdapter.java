/*
 * Binds each ProjectDTO to one aclink_recycler_item_community row through BaseQuickAdapter, which
 * calls convert for each displayed item. Only the project name is shown.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.rest.acl.ProjectDTO;

import java.util.List;

/**
 * The projects an admin may manage, one name a row.
 */
public class ChooseSceneAdapter extends BaseQuickAdapter<ProjectDTO, BaseViewHolder> {

    public ChooseSceneAdapter(List<ProjectDTO> data) {
        super(R.layout.aclink_recycler_item_community, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProjectDTO data) {
        holder.setText(R.id.text, data.getProjectName());
    }
}
