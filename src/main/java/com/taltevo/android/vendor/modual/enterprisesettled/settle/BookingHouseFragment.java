/*
 * Collects a booking request to view a rental unit and sends it as an EnterpriseApplyEntryCommand.
 * onCreate reads the source id, source type, rent type, category id and an optional JSON building
 * record from the arguments. initViews prefills the name and phone from the cached user and shows
 * the building and apartment names. A submit tap runs checkValid, sets the button to state 2 and
 * calls commit, which builds the command with packageCmd and hands it to SettleApplyActivity only
 * when that activity hosts the fragment.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

/**
 * packageCmd reads name, contactPhone, companyName and remark, which only checkValid fills, so
 * checkValid must run before each packageCmd call.
 */
public class BookingHouseFragment extends SettleApplyBaseFragment {
    private byte mApplyType;
    private String name, contactPhone, companyName, remark;
    private CleanableEditText mEtName, mEtContactPhone, mEtCompanyName, mEtRemark;
    private String mActionType = "1";
    private TextView mTvBuildingName, mTvApartmentNo;
    private long mSourceId;
    private Long mCategoryId;
    private String mSourceType;
    private SubmitTextView mBtnSubmit;
    private BuildingForRentDTO mBuildingForRentDTO;

    public static BookingHouseFragment newInstance(Bundle args) {
        BookingHouseFragment fragment = new BookingHouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to the APPLY code when "key_apply_type" is absent.
            mApplyType = args.getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
            mSourceType = args.getString("key_source_type");
            mSourceId = args.getLong("key_source_id", 0L);
            // Defaults to "1" when "rentType" is absent; packageCmd treats only "office_cubicle"
            // specially.
            mActionType = args.getString("rentType", "1");
            // Stays null when "key_category_id" is missing, and packageCmd then sends no category.
            mCategoryId = (Long) getArguments().getSerializable("key_category_id");
            String extraData = args.getString("extra_data");
            if (!Utils.isNullString(extraData)) {
                // Without "extra_data" the DTO stays null, so the building labels stay blank and
                // no address id is sent.
                mBuildingForRentDTO = GsonHelper.fromJson(extraData, BuildingForRentDTO.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booking_house, container, false);
    }

    @Override
    public void commit() {
        // checkValid runs again here and refreshes the trimmed field values packageCmd uses; when
        // the host is not SettleApplyActivity, nothing is sent.
        if (checkValid() && getActivity() instanceof SettleApplyActivity) {
            ((SettleApplyActivity) getActivity()).request(packageCmd());
        }
    }

    @Override
    protected void initViews() {
        setTitle("预约看房");
        mEtName = (CleanableEditText) findViewById(R.id.et_name);
        mEtContactPhone = (CleanableEditText) findViewById(R.id.et_contact_phone);
        mEtCompanyName = (CleanableEditText) findViewById(R.id.et_company_name);
        mTvBuildingName = (TextView) findViewById(R.id.tv_building_name);
        mTvApartmentNo = (TextView) findViewById(R.id.tv_apartment_no);
        mEtRemark = (CleanableEditText) findViewById(R.id.et_remark);
        mBtnSubmit = (SubmitTextView) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(mMildClickListener);
        //默认设置成登录的用户名
        mEtName.setText(UserInfoCache.getUserInfo().getNickName());
        mEtContactPhone.setText(UserInfoCache.getAccount());
        // The company starts empty, so checkValid rejects the form until the user types a company
        // name.
        mEtCompanyName.setText("");
        if (mBuildingForRentDTO != null) {
            mTvBuildingName.setText(mBuildingForRentDTO.getBuildingName());
            mTvApartmentNo.setText(mBuildingForRentDTO.getApartmentName());
        }
        ValidatorUtil.lengthFilter(getContext(), mEtRemark, 200, "最多输入100个汉字");
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int count1) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int count1) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Newlines are stripped as they appear, e.g. pasting "a\nb" leaves "ab" with the
                // cursor at the end; the setText call triggers this watcher once more, but the
                // text no longer has a newline, so it stops there.
                if (str.contains("\n")) {
                    str = str.replaceAll("\n", "");
                    mEtRemark.setText(str);
                    mEtRemark.setSelection(str.length());
                }
            }

        });
    }

    @Override
    protected boolean checkValid() {
        // Trimmed values are kept in fields so packageCmd can send the same strings that passed
        // validation.
        name = mEtName.getText().toString().trim();
        contactPhone = mEtContactPhone.getText().toString().trim();
        companyName = mEtCompanyName.getText().toString().trim();
        remark = mEtRemark.getText().toString().trim();

        // Checks run in order name, phone, company, and only the first empty one is reported.
        if (Utils.isNullString(name)) {
            ToastManager.toast(getActivity(), "请输入用户姓名");
            return false;
        }
        if (Utils.isNullString(contactPhone)) {
            ToastManager.toast(getActivity(), "请输入手机号码");
            return false;
        }
        if (Utils.isNullString(companyName)) {
            ToastManager.toast(getActivity(), "请输入公司名称");
            return false;
        }

        return true;
    }

    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // The same source id is sent both as source id and as lease building id.
        cmd.setSourceId(mSourceId);
        cmd.setApplyUserName(name);
        cmd.setContactPhone(contactPhone);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        cmd.setLeaseBuildingId(mSourceId);
        // The address id comes from the building DTO, which is only present when extra_data was supplied.
        if (mBuildingForRentDTO != null) {
            cmd.setAddressId(mBuildingForRentDTO.getAddressId());
        }
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        // The "office_cubicle" rent type overrides the source type; any other rent type sends the
        // source type from the arguments, which may be null.
        if (mActionType != null && mActionType.equals("office_cubicle")) {
            cmd.setSourceType(mActionType);
        } else {
            cmd.setSourceType(mSourceType);
        }

        // After checkValid passes, the company name is non-empty, so it is always set on that
        // path.
        if (!Utils.isNullString(companyName)) {
            cmd.setEnterpriseName(companyName);
        }
        if (!Utils.isNullString(remark)) {
            cmd.setDescription(remark);
        }

        // A missing "key_category_id" or zero means no
        // category is sent.
        if (mCategoryId != null && mCategoryId != 0L) {
            cmd.setCategoryId(mCategoryId);
        }

        return cmd;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    if (checkValid()) {
                        // 1 = idle, 2 = submitting
                        int state = mBtnSubmit.getState();
                        if (state == 1) {
                            synchronized (this) {
                                if (state == 1) {
                                    mBtnSubmit.updateState(2);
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
