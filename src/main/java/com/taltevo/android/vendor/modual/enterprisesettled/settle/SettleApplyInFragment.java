/*
 * Collects a new-tenant entry application and turns it into an EnterpriseApplyEntryCommand.
 * initViews reads the launch arguments, picks a workstation or square-metre label from the rent
 * type, and shows the cached account as the contact phone. The submit listener calls checkValid,
 * moves the SubmitTextView from state 1 to 2, then calls commit. packageCmd reads the form fields
 * as they are at call time.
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

//入驻申请
public class SettleApplyInFragment extends SettleApplyBaseFragment {

    /**
     * Filled from the "rentType" argument, defaulting to "1"; only the value "office_cubicle"
     * changes behaviour: the unit label, the input hint and the source type sent.
     */
    private String mActionType = "1";  //请求入驻信息的接口参数

    private TextView mTvPhone;
    private CleanableEditText mEtName, mEtCompany, mEtAreaNeeds, mEtOtherNeeds;
    private TextView mTvUnit;
    private SubmitTextView mStvTextView;

    /**
     * Filled from the launch arguments in initViews; these keep their defaults (null, 0) when no
     * arguments are set.
     */
    private String mSourceType;
    private long mSourceId;
    private byte mApplyType;
    private Long mCategoryId;

    /**
     * The bundle is stored unchanged; initViews reads the keys key_apply_type, key_source_type,
     * key_source_id, rentType and key_category_id from it.
     */
    public static SettleApplyInFragment newInstance(Bundle args) {
        SettleApplyInFragment fragment = new SettleApplyInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_community_settle_apply_in, container, false);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.apply_settle_down);

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        mEtName = (CleanableEditText) findViewById(R.id.et_name);

        mEtCompany = (CleanableEditText) findViewById(R.id.et_company);
        mEtAreaNeeds = (CleanableEditText) findViewById(R.id.et_area_needs);
        mEtOtherNeeds = (CleanableEditText) findViewById(R.id.et_other_needs);
        mStvTextView = (SubmitTextView) findViewById(R.id.btn_submit);
        mStvTextView.setOnClickListener(mMildClickListener);
        if(getArguments()!=null){
            mApplyType = getArguments().getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
            mSourceType = getArguments().getString("key_source_type");
            mSourceId = getArguments().getLong("key_source_id", 0);
            this.mActionType = getArguments().getString("rentType", "1");
            // getSerializable gives null when the key is absent, so mCategoryId stays null; a
            // stored value must be a Long or this cast throws.
            mCategoryId = (Long) getArguments().getSerializable("key_category_id");
        }

        // Example: rentType "office_cubicle" shows 工位 with the station-count hint; any other
        // value, including the default "1", shows 平米 with the area hint.
        if (mActionType != null && mActionType.equals("office_cubicle")) { // 共享
            mTvUnit.setText("工位");
            mEtAreaNeeds.setHint(getString(R.string.please_enter_the_stations_count));
        } else {
            mTvUnit.setText("平米");
            mEtAreaNeeds.setHint(getString(R.string.please_enter_the_area_requirements));
        }

        // The phone comes from the cached account, and packageCmd reads it back from this view as
        // the contact phone.
        mTvPhone.setText(UserInfoCache.getAccount());

    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // checkValid runs first, so invalid input only shows a toast and leaves the button
            // state untouched.
            if (v.getId() == R.id.btn_submit && checkValid()) {
                int state = mStvTextView.getState();
                // Only state 1 goes on; switching to 2 before commit means further taps are
                // ignored until the state is set back to 1 elsewhere.
                if (state == 1) {
                    synchronized (this) {
                        if (state == 1) {
                            mStvTextView.updateState(2);
                            commit();

                        }
                    }
                }
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure with one toast: name empty, area empty,
     * then area not parseable as a number.
     */
    @Override
    public boolean checkValid() {
        if (TextUtils.isEmpty(mEtName.getText())) {
            ToastManager.toast(getActivity(), R.string.please_enter_your_name);
            return false;
        }
        if (TextUtils.isEmpty(mEtAreaNeeds.getText())) {
            ToastManager.toast(getActivity(), R.string.please_enter_the_area_requirements);
            return false;
        }
        try {
            // Example: "25.5" parses and passes; "abc" throws and shows the same area toast as
            // empty input.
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
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setSourceId(mSourceId);
        cmd.setApplyUserName(mEtName.getText().toString());
        cmd.setContactPhone(mTvPhone.getText().toString());
        // Double.valueOf throws NumberFormatException if the area text is not a number, for
        // example "." alone; checkValid rejects such text before this is reached.
        cmd.setAreaSize(Double.valueOf(mEtAreaNeeds.getText().toString()));
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        // The cubicle rent type overrides the source type from the arguments, so cmd gets
        // "office_cubicle" rather than key_source_type.
        if (mActionType != null && mActionType.equals("office_cubicle")) {
            cmd.setSourceType(mActionType);
        } else {
            cmd.setSourceType(mSourceType);
        }
        if (!TextUtils.isEmpty(mEtCompany.getText())) {
            cmd.setEnterpriseName(mEtCompany.getText().toString());
        }
        if (!TextUtils.isEmpty(mEtOtherNeeds.getText())) {
            cmd.setDescription(mEtOtherNeeds.getText().toString());
        }
        // Both a null and a zero category id leave the category unset on the command.
        if (mCategoryId != null && mCategoryId != 0) {
            cmd.setCategoryId(mCategoryId);
        }
        return cmd;
    }
}
