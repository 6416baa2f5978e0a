/*
 * Renders one row of an enterprise contact list with a selection checkbox. The constructor
 * inflates the row layout once and keeps its child views, and bindView fills them from a Contact
 * each time it is called. Each text view is hidden when its value is empty. The checkbox's
 * visibility, enabled state, checked state and drawable come from the model's checkbox flag and
 * from mChooseController, which is declared in the base class.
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

public class EnterpriseContactCheckableView extends BaseView {

    private CircleImageView imgAvatar;

    private TextView tvDisplayName;

    private TextView tvDesc;

    private TextView tvDepartment;

    private TextView tvIsAdmin;

    private TextView tvPrivateProtected;

    private TextView tvIssign;

    private CheckBox checkBox;

    public EnterpriseContactCheckableView(Context context) {
        super(context);
        // The layout is inflated with a null parent, so the XML root's layout params are not
        // resolved against a container here; mView, mTvSection and divider are fields of the base
        // class filled in by this constructor.
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_enterprise_checkable, null);
        mTvSection = (TextView) mView.findViewById(R.id.include_section);
        imgAvatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        imgAvatar.setConfig(new NetworkImageView.Config(1));
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        tvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        tvIsAdmin = (TextView) mView.findViewById(R.id.tv_is_admin);
        tvPrivateProtected = (TextView) mView.findViewById(R.id.tv_private_protected);
        tvIssign = (TextView) mView.findViewById(R.id.tv_issign);
        checkBox = (CheckBox) mView.findViewById(R.id.check_box);
        divider = mView.findViewById(R.id.divider);
    }

    @Override
    public void bindView(Contact model) {
        // The base binding runs before the null check, so it also receives a null model.
        super.bindView(model);

        if (model != null) {
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, model.getAvatar());

            // Each text view is hidden when its value is empty and set back to VISIBLE otherwise,
            // because an earlier bindView on this same instance may have hidden it.
            if (Utils.isNullString(model.getDisplayName())) {
                tvDisplayName.setVisibility(View.GONE);
            } else {
                tvDisplayName.setText(model.getDisplayName());
                tvDisplayName.setVisibility(View.VISIBLE);
            }

            if (Utils.isNullString(model.getSubName())) {
                tvDepartment.setVisibility(View.GONE);
            } else {
                tvDepartment.setText(model.getSubName());
                tvDepartment.setVisibility(View.VISIBLE);
            }

            if ( model.getVisiableFlag() != null && model.getVisiableFlag() > 0) {
                tvPrivateProtected.setVisibility(View.GONE);
            } else {
                tvPrivateProtected.setVisibility(View.GONE);
            }

            if (model.getIsAdmin() != null && model.getIsAdmin() > 0) {
                tvIsAdmin.setVisibility(View.VISIBLE);
            } else {
                tvIsAdmin.setVisibility(View.GONE);
            }

            // The sign-up tag shows only when the contact has no positive user id: a userId of
            // null or 0 shows it, while 42 hides it.
            if (model.getUserId() != null && model.getUserId() > 0) {
                tvIssign.setVisibility(View.GONE);
            } else {
                tvIssign.setVisibility(View.VISIBLE);
            }

            if (Utils.isNullString(model.getJobPosition())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setText(model.getJobPosition());
                tvDesc.setVisibility(View.VISIBLE);
            }

            /***选中***/
            if(!model.isCheckBoxVisible()) {
                checkBox.setVisibility(View.INVISIBLE);
                return;
            }

            //mChooseController为null
            if(mChooseController == null) {
                checkBox.setEnabled(false);
                checkBox.setVisibility(View.INVISIBLE);
                return;
            }
            // Enabled and visible are set again because a previous bind on this row may have
            // disabled or hidden the box.
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);

            // A contact is selectable if it has a positive user id, or if the controller allows
            // choosing contacts who have not signed up.
            if ((model.getUserId() != null && model.getUserId() > 0 ) || mChooseController.isCanChooseUnsignup()) {
                //当前用户自己不可选
                if(!mChooseController.isSelfCheckable() && model.getUserId() != null && model.getUserId().longValue() == UserInfoCache.getUid()) {
                    checkBox.setVisibility(View.INVISIBLE);
                } else if(mChooseController.isAttached(model)){
                    checkBox.setButtonDrawable(R.drawable.checkbox_attach_item);
                    checkBox.setChecked(true);
                } else if(mChooseController.isChecked(model)) {
                    checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                    checkBox.setChecked(true);
                } else {
                    checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                    checkBox.setChecked(false);
                }
            } else {
                // Contacts that cannot be selected keep a visible box with the common drawable,
                // but it is disabled.
                checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
                checkBox.setEnabled(false);
            }
        }
    }
}
