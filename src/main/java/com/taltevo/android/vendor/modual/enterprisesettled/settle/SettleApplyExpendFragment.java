/*
 * Builds an expansion-rent application from a requested area and optional other needs. initViews
 * binds the views, reads apply type, source type, source id and category id from the arguments,
 * and fills the phone, name and company labels from the cached account, user nickname and current
 * community name. A submit tap runs checkValid, moves the button to state 2 and calls commit.
 * packageCmd turns the shown values into an EnterpriseApplyEntryCommand sized in square meters.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

public class SettleApplyExpendFragment extends SettleApplyBaseFragment {
    private byte mApplyType;
    private String mSourceType;
    private long mSourceId;
    private CleanableEditText mEtAreaNeeds, mEtOtherNeeds;
    private TextView mTvPhone, mTvName, mTvCompany, mTvUnit;
    private SubmitTextView mStvTextView;
    /**
     * Stays null when "key_category_id" is missing, and packageCmd then sends no category.
     */
    private Long mCategoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_community_settle_apply_expand, container, false);
    }
    @Override
    protected void initViews() {
        setTitle(R.string.expansion_rent);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mEtAreaNeeds = (CleanableEditText) findViewById(R.id.et_area_needs);
        mEtOtherNeeds = (CleanableEditText) findViewById(R.id.et_other_needs);
        mStvTextView = (SubmitTextView) findViewById(R.id.btn_submit);
        mStvTextView.setOnClickListener(mMildClickListener);

        // Arguments are read here rather than in onCreate, so packageCmd depends on initViews
        // having run first.
        if(getArguments() != null){
            mApplyType = getArguments().getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
            mSourceType = getArguments().getString("key_source_type");
            mSourceId = getArguments().getLong("key_source_id", 0);
            mCategoryId = (Long) getArguments().getSerializable("key_category_id");
        }


        // The unit label is fixed, matching the SQUARE_METERS size unit packageCmd sends.
        mTvUnit.setText("平米");
        mEtAreaNeeds.setHint(getString(R.string.please_enter_the_area_requirements));
        mTvPhone.setText(UserInfoCache.getAccount());
        mTvName.setText(UserInfoCache.getUserInfo().getNickName());
        // The company label shows the current community name, and packageCmd sends that text as
        // the enterprise name.
        mTvCompany.setText(CommunityHelper.getCommunityName());
    }

    @Override
    public boolean checkValid() {
        // Checks that the field is not empty and holds a number.
        if (TextUtils.isEmpty(mEtAreaNeeds.getText())) {
            ToastManager.toast(getActivity(), R.string.please_enter_the_area_requirements);
            return false;
        }
        try {
            // Double.valueOf accepts text such as "12.5" or "1e3"; text such as "abc" throws and
            // is rejected with the same prompt as an empty field.
            Double.valueOf(mEtAreaNeeds.getText().toString());
        } catch (NumberFormatException e) {
            ToastManager.toast(getActivity(), R.string.please_enter_the_area_requirements);
            return false;
        }

        return true;
    }

    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
        cmd.setApplyUserName(mTvName.getText().toString());
        // Parses the same text checkValid accepted, e.g. "12.5" becomes an area of 12.5.
        cmd.setAreaSize(Double.valueOf(mEtAreaNeeds.getText().toString()));
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setContactPhone(mTvPhone.getText().toString());
        // The description is sent untrimmed and only when the field is non-empty.
        if (!TextUtils.isEmpty(mEtOtherNeeds.getText())){
            cmd.setDescription(mEtOtherNeeds.getText().toString());
        }

        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setSourceId(mSourceId);
        cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        cmd.setSourceType(mSourceType);

        if (!TextUtils.isEmpty(mTvCompany.getText())){
            cmd.setEnterpriseName(mTvCompany.getText().toString());
        }

        // A missing "key_category_id" or zero means no
        // category is sent.
        if (mCategoryId != null && mCategoryId != 0L)
            cmd.setCategoryId(mCategoryId);

        return cmd;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    if (checkValid()){
                        // 1 = idle, 2 = submitting
                        int state = mStvTextView.getState();
                        if (state == 1) {
                            synchronized (this) {
                                if (state == 1) {
                                    mStvTextView.updateState(2);
                                    commit();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };
}
