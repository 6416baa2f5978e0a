/*
 * Renders selectable search results whose payload is an owner type code, showing each name plus a
 * tag that depends on that code.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel;

import java.util.List;

public class SearchRelativeAdapter extends BaseQuickAdapter<ChooseModel, BaseViewHolder> {

    public SearchRelativeAdapter(List<ChooseModel> data) {
        super(R.layout.aclink_recycler_item_search_relative, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseModel data) {
        // The model's payload must be a Byte; any other type or null makes this cast throw.
        byte typeCode = (Byte) data.getData();

        // setGone hides the tag when the code equals the enterprise owner type, so only
        // non-enterprise rows show it.
        holder.setText(R.id.tv_name, data.getName())
                .setGone(R.id.tv_tag, typeCode == AclinkValueOwnerType.ENTERPRISE.getCode().byteValue());
    }
}
