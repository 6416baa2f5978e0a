/*
 * Renders one neighbor contact row with a name, a status line, a description and a selection
 * checkbox. The constructor inflates the layout and keeps its child views, and bindView fills them
 * from a Contact, hiding each empty text view. Every controller query is guarded against a null
 * mChooseController. So with no controller, a contact with a positive user id gets a visible,
 * unchecked box with the common drawable, and any other contact gets a disabled one.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

public class NeighborCheckableView extends BaseView {

    private CircleImageView imgAvatar;

    private TextView tvDisplayName;

    private TextView tvStatus;

    private TextView tvDesc;

    private CheckBox checkBox;

    public NeighborCheckableView(Context context) {
        super(context);
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_neighbor, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        imgAvatar.setConfig(new NetworkImageView.Config(1));
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvStatus = (TextView) mView.findViewById(R.id.tv_status);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        checkBox = (CheckBox) mView.findViewById(R.id.check_box);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact model) {
        super.bindView(model);

        if (model != null) {
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, model.getAvatar());

            if (Utils.isNullString(model.getDisplayName())) {
                tvDisplayName.setVisibility(View.GONE);
            } else {
                tvDisplayName.setText(model.getDisplayName());
                tvDisplayName.setVisibility(View.VISIBLE);
            }

            // The status view shows the contact's sub name.
            if (Utils.isNullString(model.getSubName())) {
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setText(model.getSubName());
                tvStatus.setVisibility(View.VISIBLE);
            }

            if (Utils.isNullString(model.getDescription())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setText(model.getDescription());
                tvDesc.setVisibility(View.VISIBLE);
            }

            /***选中***/
            if(!model.isCheckBoxVisible()) {
                checkBox.setVisibility(View.INVISIBLE);
                return;
            }

            // This resets state that an earlier bind on this view may have changed.
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);

            // Only contacts with a positive user id can be selected; for example, a userId of null
            // or 0 falls to the disabled branch.
            if ( model.getUserId() != null && model.getUserId() > 0) {
                //当前用户自己不可选
                if((mChooseController != null && !mChooseController.isSelfCheckable()) && model.getUserId().longValue() == UserInfoCache.getUid()) {
                    checkBox.setVisibility(View.INVISIBLE);
                } else if((mChooseController != null && mChooseController.isAttached(model))){
                    checkBox.setButtonDrawable(R.drawable.checkbox_attach_item);
                    checkBox.setEnabled(false);
                } else if((mChooseController != null && mChooseController.isChecked(model))) {
                    checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                    checkBox.setChecked(true);
                } else {
                    checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                checkBox.setEnabled(false);
            }
        }
    }
}
