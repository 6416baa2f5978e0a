/*
 * Builds a read-only horizontal row for a single-choice form field. createView inflates the
 * layout, parses the field value JSON into a radio value and the field extra JSON into option
 * settings, then shows either a chosen user or plain text. A failed or null parse falls back to an
 * empty object, so the row still renders with the empty placeholder. createView must run before
 * the title-width methods, because they use the title view it assigns. The empty flag set during
 * createView is what isContentEmpty reports.
 */
package com.taltevo.android.modual.form.component.viewer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormRadioDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormRadioValue;
import com.taltevo.rest.generalformv2.PostGeneralFormValueUser;

public class HSingleSwitchViewerComponent extends BaseComponent {
    private TextView mTvTitle;
    private TextView mTvValue;
    private View mLayoutUser;
    private TextView mTvUser;
    private NetworkImageView mIvAvatar;

    /**
     * Set to true only when createView shows the empty placeholder; it stays false until
     * createView runs.
     */
    private boolean mContentEmpty = false;

    public HSingleSwitchViewerComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        super(context, controller, formFieldDTO);
    }

    @Override
    public View createView() {
        final View view = mLayoutInflator.inflate(R.layout.form_component_viewer_singleswitch_horizontal, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvValue = view.findViewById(R.id.tv_value);
        mLayoutUser = view.findViewById(R.id.layout_user);
        mTvUser = view.findViewById(R.id.tv_username);
        mIvAvatar = view.findViewById(R.id.iv_avatar);

        mTvTitle.setText(mFormFieldDTO.getFieldName());

        PostGeneralFormRadioValue radioValue;
        try {
            // Malformed JSON is caught below and a null result is replaced, so radioValue is never
            // null after this block.
            radioValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormRadioValue.class);
            if (radioValue == null) {
                radioValue = new PostGeneralFormRadioValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            radioValue = new PostGeneralFormRadioValue();
        }

        GeneralFormRadioDTO radioDTO;
        try {
            radioDTO = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormRadioDTO.class);
            if (radioDTO == null) {
                radioDTO = new GeneralFormRadioDTO();
            }
        } catch (Exception e) {
            radioDTO = new GeneralFormRadioDTO();
        }

        // Only the exact option config "selectUser" switches to the user display; a null or any
        // other config goes to the text branch.
        if (radioDTO.getOptionsConfig() != null && radioDTO.getOptionsConfig().equals("selectUser")) {
            // get user
            final PostGeneralFormValueUser user = radioValue.getUser();
            if (user != null) {
                mLayoutUser.setVisibility(View.VISIBLE);
                mTvValue.setVisibility(View.GONE);
                mTvUser.setText(user.getContactName());
                RequestManager.applyPortrait(mIvAvatar, R.drawable.user_avatar_icon, user.getAvatar());
            } else {
                mLayoutUser.setVisibility(View.GONE);
                mTvValue.setVisibility(View.VISIBLE);
                mTvValue.setText(R.string.form_empty);
                mContentEmpty = true;
            }

            // The listener is attached even when no user was chosen, so it checks user again and a
            // tap on the empty row does nothing. A missing organization id is passed as 0.
            view.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (user != null) {
                        ContactInfoFragment.newInstance(mContext, user.getTargetId(), user.getDetailId(),
                                UserInfoCache.getAccount(), false,
                                user.getOrganizationId() != null? user.getOrganizationId() : 0);
                    }
                }
            });
        } else {
            mLayoutUser.setVisibility(View.GONE);
            mTvValue.setVisibility(View.VISIBLE);
            // Text that Utils.isNullString rejects shows the empty placeholder and marks the
            // content empty.
            if (Utils.isNullString(radioValue.getText())) {
                mTvValue.setText(R.string.form_empty);
                mContentEmpty = true;
            } else {
                mTvValue.setText(radioValue.getText());
            }
        }

        return view;
    }

    @Override
    public int getTitleViewWidth() {
        // Measuring with 0 for both specs means UNSPECIFIED, which gives the title's natural width
        // whatever the current layout is.
        mTvTitle.measure(0, 0);
        return mTvTitle.getMeasuredWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        // Applies the width the caller chose to the title view after the base class has handled
        // it.
        mTvTitle.setWidth(width);
    }

    @Override
    protected boolean isContentEmpty() {
        return mContentEmpty;
    }
}
