/*
 * Builds a renewal application from the current user and an optional existing contract, with only
 * a free-text note to enter. initViews reads the arguments, parses an optional contract JSON into
 * contractDTO and fills the contract summary. It fills the contact fields from the cached user and
 * then starts a contacts lookup. When that lookup completes, the shown name may be replaced by the
 * first contact's name. The submit listener moves the SubmitTextView from state 1 to 2 and calls
 * commit, and packageCmd reads the on-screen values and contractDTO.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.os.Bundle;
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
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.rest.listArchivesContactsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.officeauto.rest.archives.ListArchivesContactsCommand;
import com.taltevo.officeauto.rest.archives.ListArchivesContactsResponse;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesContactsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.BuildingApartmentDTO;
import com.taltevo.rest.contract.ContractDTO;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Registers itself as the RestCallback only for the contacts request sent by listArchivesContact,
 * which is why onRestComplete can cast the response directly.
 */
public class SettleApplyReletFragment extends SettleApplyBaseFragment implements RestCallback {

    private TextView mTvPhone, mTvName, mTvCompany;
    private TextView mTvTitle, mTvDate, mTvLeaseDetail;//contract
    private CleanableEditText mEtOtherNeeds;
    /**
     * Stays null when extra_data is missing or does not parse; packageCmd then sends no contract
     * id.
     */
    private ContractDTO contractDTO = null;
    private String mSourceType;
    private long mSourceId;
    private byte mApplyType;
    private Long mCategoryId;
    private SubmitTextView mStvTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_community_settle_apply_relet, container, false);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.relet);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvLeaseDetail = (TextView) findViewById(R.id.tv_lease_detail);
        mEtOtherNeeds = (CleanableEditText) findViewById(R.id.et_other_needs);
        mStvTextView = (SubmitTextView) findViewById(R.id.btn_submit);

        mStvTextView.setOnClickListener(mMildClickListener);
        Bundle args=getArguments();
        if(args!=null){
            mApplyType=args.getByte("key_apply_type", ApplyEntryApplyType.APPLY.getCode());
            mSourceType=args.getString("key_source_type");
            mSourceId=args.getLong("key_source_id", 0);
            mCategoryId = (Long) args.getSerializable("key_category_id");
            String data=args.getString("extra_data");
            // With no contract JSON the whole contract section is hidden and only the personal
            // fields remain.
            if(Utils.isNullString(data)){
                findViewById(R.id.linear_contract_info).setVisibility(View.GONE);
            }else {
                contractDTO= GsonHelper.fromJson(data, ContractDTO.class);
                if (contractDTO != null) {
                    mTvTitle.setText("租赁合同: " + contractDTO.getContractNumber());
                    String date = DateUtils.changeDate2String1(contractDTO.getContractEndDate());
                    mTvDate.setText(date);
                    // Each entry adds building name and apartment name joined with no separator,
                    // with entries split by newlines; example: ("Tower A","1201") and ("Tower
                    // B","305") give "Tower A1201\nTower B305".
                    List<BuildingApartmentDTO> list = contractDTO.getBuildings();
                    StringBuilder builder = new StringBuilder();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        BuildingApartmentDTO dto = list.get(i);
                        builder.append(dto.getBuildingName())
                                .append(dto.getApartmentName());
                        if (i < size - 1) {
                            builder.append("\n");
                        }
                    }
                    mTvLeaseDetail.setText(builder);
                }else {
                    findViewById(R.id.linear_contract_info).setVisibility(View.GONE);
                }
            }
        }
        mTvPhone.setText(UserInfoCache.getAccount());
        // The nickname is only a starting value; onRestComplete may overwrite it with the
        // contact-book name.
        mTvName.setText(UserInfoCache.getUserInfo().getNickName());
        mTvCompany.setText("");

        // Searches the current organization's contacts with the account as keywords and a page
        // size of 1, so at most the first match is used.
        listArchivesContact(EntityHelper.getEntityContextId(), UserInfoCache.getAccount(), 1);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_submit && checkValid()) {
                int state = mStvTextView.getState();
                // Unlike the entry form, state is not re-read inside the block: a tap in state 1
                // goes straight to state 2 and commit.
                if (state == 1) {
                    synchronized (this) {
                        mStvTextView.updateState(2);
                        commit();
                    }
                }
            }
        }
    };

    /**
     * No field is required here, so every submit tap in state 1 reaches commit.
     */
    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    protected EnterpriseApplyEntryCommand packageCmd() {
        EnterpriseApplyEntryCommand cmd = new EnterpriseApplyEntryCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setApplyUserName(mTvName.getText().toString());
        cmd.setContactPhone(mTvPhone.getText().toString());
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        if(contractDTO!=null){
            cmd.setContractId(contractDTO.getId());
        }
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
        cmd.setSourceId(mSourceId);
        cmd.setSourceType(mSourceType);
        // Whatever enterprise name and id are set above are overwritten a few lines below, so the
        // command always goes out with an empty name and a null enterprise id.
        if (!Utils.isNullString(mTvCompany.getText().toString().trim())) {
            cmd.setEnterpriseName(mTvCompany.getText().toString().trim());
        }
        if (!Utils.isNullString(mEtOtherNeeds.getText().toString().trim())) {
            cmd.setDescription(mEtOtherNeeds.getText().toString().trim());
        }

        // 清空企业名称和企业ID
        cmd.setEnterpriseName("");
        cmd.setEnterpriseId(null);

        // Null and zero category ids are both left off the command.
        if (mCategoryId != null && mCategoryId != 0) {
            cmd.setCategoryId(mCategoryId);
        }
        return cmd;
    }


    /**
     * 人员信息
     *
     * @param organizationId
     * @param keywords
     * @param pageSize
     */
    public void listArchivesContact(Long organizationId, String keywords, Integer pageSize) {
        // Wraps the organization id, keywords and page size in a command; the result comes back
        // asynchronously through the RestCallback methods below.
        ListArchivesContactsCommand command = new ListArchivesContactsCommand();
        command.setOrganizationId(organizationId);
        command.setKeywords(keywords);
        command.setPageSize(pageSize);
        // request
        listArchivesContactsRequest listArchivesContactsRequest = new listArchivesContactsRequest(getContext(), command);
        listArchivesContactsRequest.setRestCallback(this);
        executeRequest(listArchivesContactsRequest.call());
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because the only request with this callback is the contacts lookup.
        ArchivesListArchivesContactsRestResponse restResponse = (ArchivesListArchivesContactsRestResponse) response;
        //给当前用户ID查询通讯录的人员信息
        ListArchivesContactsResponse contactsResponse = restResponse.getResponse();

        // A null response or an empty contact list leaves the name view as it was.
        if (contactsResponse != null && CollectionUtils.isNotEmpty(contactsResponse.getContacts())) {
            final List<ArchivesContactDTO> dtolist = contactsResponse.getContacts();
            // Only a non-empty contactName from the first contact replaces the name; other
            // contacts are ignored.
            if (!Utils.isNullString(dtolist.get(0).getContactName())) {//在公司通讯录中 拿到该公司的contactName
                String content = dtolist.get(0).getContactName(); // contactName
                mTvName.setText(content);
            }
        }
        // Returns false after updating the view; the caller decides what that return value means.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

}
