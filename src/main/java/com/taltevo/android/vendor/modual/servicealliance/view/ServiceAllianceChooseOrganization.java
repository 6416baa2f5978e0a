/*
 * A form field whose value is an enterprise name picked on another screen. getView inflates its
 * layout once and caches it. Tapping the content opens the enterprise chooser for the current
 * community with REQUEST_CODE_CHOOSE, and onActivityResult reads the chosen DTO from the
 * EnterpriseDTO extra and shows its name. The text lives in mContent until the view exists and in
 * the TextView after that, so setText and getString work both before and after inflation.
 * Validation, emptiness and drafts all read through getString.
 */
package com.taltevo.android.vendor.modual.servicealliance.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceChooseEnterpriseActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.customer.EnterpriseCustomerDTO;

/**
 * A form field of a service-alliance application in which the applicant picks their enterprise
 * from the enterprise customers of the community; the value is the enterprise's name.
 */
public class ServiceAllianceChooseOrganization extends EditView {
    private static final int REQUEST_CODE_CHOOSE = 2;

    private final Activity mActivity;
    private final String mTag;
    private final String mTitle;
    private final String mHint;
    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;
    /**
     * Holds text set before inflation, which getView copies into the TextView.
     */
    private String mContent;
    private boolean mIsRequire;

    public ServiceAllianceChooseOrganization(Activity activity, String tag, String tagName, String title, String hint) {
        super(tagName);
        mActivity = activity;
        mTag = tag;
        mTitle = title;
        mHint = hint;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflated only on the first call; later calls return the same view, so title, hint and
        // listener are set once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.form_component_choose_organization, container, false);
            mTvTitle = mView.findViewById(R.id.tv_title);
            mTvContent = mView.findViewById(R.id.tv_content);
            mTvTitle.setText(mTitle);
            mTvContent.setHint(mHint);
            mTvContent.setText(mContent);
            // visibility is the EditView field that setVisibility updates, and applying it here
            // covers a hide requested before inflation.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            mTvContent.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    startActivityForResult(ServiceAllianceChooseEnterpriseActivity.buildIntent(mActivity, CommunityHelper.getCommunityId()), REQUEST_CODE_CHOOSE);
                }
            });
        }
        return mView;
    }

    public String getTag() {
        return mTag;
    }

    public void setText(String text) {
        mContent = text;
        if (mTvContent != null) {
            mTvContent.setText(text);
        }
    }

    public void setRequire(boolean require) {
        mIsRequire = require;
    }

    @Override
    public void setVisibility(boolean visible) {
        super.setVisibility(visible);
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        return mTvContent == null ? mContent : mTvContent.getText().toString();
    }

    @Override
    public boolean checkValid() {
        // Only a visible required field can fail, so a hidden one passes even when empty. The
        // toast names the field by its title.
        if (mIsRequire && visibility && TextUtils.isEmpty(getString())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTitle));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getString());
    }

    @Override
    public void useDraft(String draftName, SparseArray<String> draftWrapper) {
        // Draft keys are the hash of draftName plus tagName, so fields with the same tagName map
        // to the same key. A missing key gives null, which clears the text.
        setText(draftWrapper.get((draftName + tagName).hashCode()));
    }

    @Override
    public void saveDraft(String draftName, SparseArray<String> draftWrapper) {
        draftWrapper.put((draftName + tagName).hashCode(), getString());
    }

    @Override
    public int getTitleSize() {
        // Measures the trimmed title text, and returns 0 before inflation.
        return mTvTitle == null ? 0 : mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int size) {
        if (mTvTitle != null) {
            // Caps the title width at size ems and ends overlong titles with an ellipsis; before
            // inflation it does nothing.
            mTvTitle.setMaxEms(size);
            mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancels and missing data are ignored, and if the parsed DTO is null
        // the current text stays.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK && data != null) {
            EnterpriseCustomerDTO dto = GsonHelper.fromJson(data.getStringExtra("EnterpriseDTO"), EnterpriseCustomerDTO.class);
            if (dto != null) {
                setText(dto.getName());
            }
        }
    }
}
