/*
 * Runs a form for receiving one material: a REST call first checks that warehouses are usable for
 * the community. When a flow case id arrives in the extras, the screen then loads that case's
 * saved material, quantity and reason before the form appears. The user picks a material in
 * GoodsSelectActivity, whose JSON result fills mSelectDto. Once a material is set, each edit to
 * the quantity field is clamped to its stock and decides whether the submit button is enabled.
 * Submission takes one of two paths, fixed in parseArgument by whether a flow case id is present:
 * a direct app request that opens the workflow detail on success, or a flow case request that just
 * closes the screen. All REST results come back through onRestComplete, onRestError and
 * onRestStateChanged, matched by request id or response type, and retries from the progress view
 * start again at the warehouse check.
 */
package com.taltevo.android.oa.goodsreceive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.goodsreceive.GoodConstants;
import com.taltevo.android.oa.goodsreceive.rest.CheckWarehouseAvailableRequest;
import com.taltevo.android.oa.goodsreceive.rest.ListMaterialsByFlowCaseIdRequest;
import com.taltevo.android.oa.goodsreceive.rest.RequestMaterialForFlowCaseRequest;
import com.taltevo.android.oa.goodsreceive.rest.RequestMaterialFromAppRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.device_management.DeviceManagementRepairTaskMaterialData;
import com.taltevo.rest.device_management.ListMaterialsByFlowCaseIdCommand;
import com.taltevo.rest.device_management.ListMaterialsByFlowCaseIdRestResponse;
import com.taltevo.rest.device_management.MaterialsForFlowCaseDTO;
import com.taltevo.rest.device_management.RequestMaterialsForFlowCaseCommand;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityCommand;
import com.taltevo.rest.warehouse.RequestMaterialFromAppCommand;
import com.taltevo.rest.warehouse.RequestMaterialFromAppResponse;
import com.taltevo.rest.warehouse.RequestMaterialFromAppRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class GoodsReceiveActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    /**
     * Ids tag each REST request so the callbacks can route results; 1001 is also the requestCode
     * for GoodsSelectActivity, so onActivityResult matches the picker result against it.
     */
    private final static int REQUEST_CHECK_WARE_HOUSE_AVAILABLE = 1001;//检查仓库是否可用
    private static final int REQUEST_MATERIAL_FROM_APP = 1002;//app领取physicalgoods
    private static final int LIST_MATERIALS_FLOW_CASE_ID = 1003;//通过flowCaseId展示工作流领取物品的初始化信息
    private static final int REQUEST_MATERIAL_FOR_FLOW_CASE = 1004;//通过flowCaseId发起提交工作流物品申请

    /**
     * Caps the reason text through the length filter, and sets the point where the counter turns
     * red.
     */
    private static final int INPUT_TEXT_LIMIT = 500;

    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private RelativeLayout mRlGoodsSelect;//物品状态
    private LinearLayout mllGoodsUnselected;//未选择物品
    private LinearLayout mllGoodsSelected;//选择物品后的展示
    private TextView mTvGoodName;
    private TextView mTvRepertory;
    private TextView mTvGoodModel;
    private TextView mTvGoodWareHouse;
    private TextView mTvGoodClassify;
    private EditText mEditReceiveSum;//领取数量
    private EditText mEditReceiveReason;//领取原因
    private TextView mTvTextLimit;
    private SubmitMaterialButton mSmbCommit;

    private MaterialsForFlowCaseDTO mSelectDto;
    private UiProgress mProgress;

    /**
     * -1 means no material selected yet, and checkInputNumber skips clamping while it is negative;
     * updateUI always sets it to the stock or 0.
     */
    private long mStock = -1;
    /**
     * Last parsed quantity, after any clamping; it is sent as the request number on either submit
     * path.
     */
    private long mInputNumber;

    /**
     * Defaults from app config and helpers; parseArgument replaces organization and community when
     * the intent carries extras.
     */
    private int mNameSpaceId = TaltevoApp.getBaseConfig().getNamespace();
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    private Long mCommunityId = CommunityHelper.getCommunityId();
    private long mAppId;

    private long mFlowCaseId;
    private long mFlowNodeId;

    /**
     * True only for a nonzero flow case id; it decides whether materials are loaded after the
     * warehouse check and which submit request is used.
     */
    private boolean isFromFlowCase;

    /**
     * Entry point for the flow case path; the keys written here are the ones parseArgument reads
     * back, and no appId is passed.
     */
    public static void actionActivity(Context context, Long communityId, Long organizationId, Long flowCaseId, Long flowNodeId){
        Intent intent = new Intent(context, GoodsReceiveActivity.class);
        intent.putExtra(GoodConstants.FLOW_CASE_ID, flowCaseId);
        intent.putExtra(GoodConstants.FLOW_NODE_ID, flowNodeId);
        intent.putExtra("key_community_id", communityId);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_receive);
        initialize();
    }

    /**
     * Order matters: initData needs the ids from parseArgument and the mProgress created in
     * initView.
     */
    private void initialize(){
        parseArgument();
        initView();
        initListener();
        initData();
    }


    /**
     * Missing keys fall back to the field defaults, or to 0 for the ids, so an intent without a
     * flow case id takes the direct app path.
     */
    private void parseArgument(){

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mCommunityId = bundle.getLong("key_community_id", mCommunityId);
            mAppId = bundle.getLong("appId", 0);
            mFlowCaseId = bundle.getLong(GoodConstants.FLOW_CASE_ID, 0);
            mFlowNodeId = bundle.getLong(GoodConstants.FLOW_NODE_ID, 0);
        }
        // Community and organization are copied into GoodConstants static fields, which are shared
        // beyond this instance.
        GoodConstants.communityId = mCommunityId;
        GoodConstants.organizationId = mOrganizationId;
        isFromFlowCase = (mFlowCaseId != 0);
    }

    private void initView(){

        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);

        mRlGoodsSelect = findViewById(R.id.rl_goods_select);
        mllGoodsUnselected = findViewById(R.id.ll_goods_unselected);
        mllGoodsSelected = findViewById(R.id.ll_goods_selected);

        mTvGoodName = findViewById(R.id.tv_good_name);
        mTvRepertory = findViewById(R.id.tv_repertory);
        mTvGoodModel = findViewById(R.id.tv_good_model);
        mTvGoodWareHouse = findViewById(R.id.tv_good_warehouse);
        mTvGoodClassify = findViewById(R.id.tv_good_classify);

        mEditReceiveSum = findViewById(R.id.edit_receive_sum);
        mEditReceiveReason = findViewById(R.id.edit_receive_reason);
        mTvTextLimit = findViewById(R.id.tv_text_limit);
        mSmbCommit = findViewById(R.id.smb_commit);
        // State 0 is the disabled look that checkStatus resets to; only checkStatus switches it to
        // 1.
        mSmbCommit.updateState(0);

        setSupportHomeButtonFinish(false);

        // Shows the starting count, 0 against 500 for an empty field, before any typing fires the
        // watcher.
        mTvTextLimit.setText(getString(R.string.form_count_limit, mEditReceiveReason.getText().toString().length(), INPUT_TEXT_LIMIT));
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(this, mEditReceiveReason,INPUT_TEXT_LIMIT,"");

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initListener(){
        mRlGoodsSelect.setOnClickListener(mildClickListener);
        mSmbCommit.setOnClickListener(mildClickListener);
        mEditReceiveSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires on setText from code (checkInputNumber and the flow case load). With
                // stock 5 and input 8, the value is clamped to 5 and setText("5") re-enters once,
                // then stops because 5 is not above 5.
                checkInputNumber();
            }
        });

        mEditReceiveReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters as typed; at 500 or more the counter turns red, otherwise it
                // uses the grey colour.
                mTvTextLimit.setText(getString(R.string.form_count_limit, s.length(), INPUT_TEXT_LIMIT));
                mTvTextLimit.setTextColor(s.length() >= INPUT_TEXT_LIMIT ?
                        ContextCompat.getColor(GoodsReceiveActivity.this, R.color.sdk_color_red) : Color.parseColor("#B2B2B2"));
            }
        });
    }

    /**
     * The progress dialog is shown before either request; every result path for these requests
     * either hides it or finishes the activity.
     */
    private void commitData(){
        showProgress(getString(R.string.good_data_being_submitted));
        if (isFromFlowCase) {
            requestMaterialFroFlowCaseRequest();
        } else {
            requestMaterialFromAppRequest();
        }
    }

    private void initData(){

        checkWarehouseAvailableRequest();
    }

    /**
     * Also the retry entry point: it shows the full-page loading state and restarts the whole load
     * chain.
     */
    private void checkWarehouseAvailableRequest(){
        mProgress.loading();

        ListWarehousesByCommunityCommand command = new ListWarehousesByCommunityCommand();
        command.setCommunityId(mCommunityId);
        command.setNamespaceId(mNameSpaceId);
        command.setOrganizationId(mOrganizationId);

        CheckWarehouseAvailableRequest request = new CheckWarehouseAvailableRequest(this, command);
        request.setId(REQUEST_CHECK_WARE_HOUSE_AVAILABLE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Needs mSelectDto to be set, which checkStatus also requires before enabling submit; the
     * reason is optional and sent trimmed, possibly empty.
     */
    private void requestMaterialFromAppRequest(){

        RequestMaterialFromAppCommand command = new RequestMaterialFromAppCommand();
        command.setCommunityId(mCommunityId);
        command.setOrganizationId(mOrganizationId);
        command.setCategoryId(mSelectDto.getCategoryId());
        command.setMaterialId(mSelectDto.getMaterialId());
        command.setWarehouseId(mSelectDto.getWarehouseId());
        command.setNamespaceId(mNameSpaceId);
        command.setRequestNum(mInputNumber);
        //选填
        command.setContext(mEditReceiveReason.getText().toString().trim());

        RequestMaterialFromAppRequest request = new RequestMaterialFromAppRequest(this, command);
        request.setId(REQUEST_MATERIAL_FROM_APP);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The quantity is written into the selected DTO itself, which is then sent as a one-element
     * materials list with the case and node ids.
     */
    private void requestMaterialFroFlowCaseRequest() {
        RequestMaterialsForFlowCaseCommand command = new RequestMaterialsForFlowCaseCommand();
        command.setFlowCaseId(mFlowCaseId);
        command.setFlowNodeId(mFlowNodeId);
        mSelectDto.setRequestNum(mInputNumber);
        List<MaterialsForFlowCaseDTO> list = new ArrayList<>();
        list.add(mSelectDto);
        command.setMaterials(list);
        command.setContext(mEditReceiveReason.getText().toString().trim());

        RequestMaterialForFlowCaseRequest request = new RequestMaterialForFlowCaseRequest(this, command);
        request.setId(REQUEST_MATERIAL_FOR_FLOW_CASE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Fetches the materials saved on this flow case and node; the reply fills the form in
     * onRestComplete.
     */
    private void listMaterialsByFlowCaseIdRequest(){
        ListMaterialsByFlowCaseIdCommand command = new ListMaterialsByFlowCaseIdCommand();
        command.setFlowCaseId(mFlowCaseId);
        command.setFlowNodeId(mFlowNodeId);
        ListMaterialsByFlowCaseIdRequest request = new ListMaterialsByFlowCaseIdRequest(this, command);
        request.setRestCallback(this);
        request.setId(LIST_MATERIALS_FLOW_CASE_ID);
        executeRequest(request.call());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result from the picker is handled; a cancelled or empty result leaves
        // the current selection and UI unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_WARE_HOUSE_AVAILABLE){
            if (data != null) {
                String materialsDTO = data.getStringExtra("materialsDTO");
                if (!TextUtils.isEmpty(materialsDTO)) {
                    mSelectDto = GsonHelper.fromJson(materialsDTO, MaterialsForFlowCaseDTO.class);
                    updateUI();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null stock becomes 0, so after this any positive quantity is clamped to 0; a material with
     * stock 12 lets quantities up to 12 through.
     */
    private void updateUI(){
        mStock = mSelectDto.getStock() == null ? 0 : mSelectDto.getStock();
        String modelNum = mSelectDto.getTypeNo() == null ? "" : mSelectDto.getTypeNo();
        String warehouseName = mSelectDto.getWarehouseName() == null ? "" : mSelectDto.getWarehouseName();
        String categoryName = mSelectDto.getCategoryName() != null ? mSelectDto.getCategoryName() : "";

        mTvGoodName.setText(mSelectDto.getMaterialName());
        mTvRepertory.setText(getString(R.string.good_repertory_num_format, mStock));
        mTvGoodModel.setText(getString(R.string.good_model_num_format, modelNum));
        mTvGoodWareHouse.setText(getString(R.string.good_warehouse_name_format, warehouseName));
        mTvGoodClassify.setText(getString(R.string.good_classification_format, categoryName));

        mllGoodsUnselected.setVisibility(View.GONE);
        mllGoodsSelected.setVisibility(View.VISIBLE);

        // Re-validates the quantity already typed against the new stock and refreshes the submit
        // button.
        checkInputNumber();
    }

    /**
     * Empty input counts as 0. With stock 3 and input "10", the value becomes 3 with the
     * out-of-stock tip; with stock 0, any positive input becomes 0 with the not-in-stock tip.
     */
    private void checkInputNumber(){
        String inputString = mEditReceiveSum.getText().toString().trim();
        mInputNumber = TextUtils.isEmpty(inputString) ? 0 : Long.parseLong(inputString);
        if (mStock >= 0) {
            if (mInputNumber > mStock) {
                mInputNumber = mStock;
                mEditReceiveSum.setText(String.valueOf(mInputNumber));
                showTopTip(getString(mStock == 0 ? R.string.goods_currently_not_stock : R.string.goods_quantity_out_of_stock));
            }
        }

        checkStatus();
    }

    /**
     * Submit is enabled only when a material is chosen and the quantity is above zero, so a clamp
     * to 0 disables it again.
     */
    private void checkStatus(){
        mSmbCommit.updateState(0);
        if (mSelectDto != null && mInputNumber > 0){
            mSmbCommit.updateState(1);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.rl_goods_select){
                // The requestCode passed here is the one onActivityResult checks before reading
                // the material JSON.
                GoodsSelectActivity.actionActivityForResult(GoodsReceiveActivity.this, REQUEST_CHECK_WARE_HOUSE_AVAILABLE);
            } else if (v.getId() == R.id.smb_commit) {
                // Moves focus off the edit fields so the keyboard can be hidden before the
                // progress dialog appears.
                mTvGoodName.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(GoodsReceiveActivity.this);
                commitData();
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // On the flow case path the loading page stays up while the saved materials load;
        // otherwise the form is revealed now.
        if (request.getId() == REQUEST_CHECK_WARE_HOUSE_AVAILABLE){
            if (isFromFlowCase) {
                listMaterialsByFlowCaseIdRequest();
            } else {
                mProgress.loadingSuccess();
            }
        } else if (response instanceof RequestMaterialFromAppRestResponse) {
            RequestMaterialFromAppResponse commitResponse = ((RequestMaterialFromAppRestResponse) response).getResponse();
            int errorCode = commitResponse.getErrorCode() == null ? 0 : commitResponse.getErrorCode();
            if (errorCode == GoodConstants.RESULT_SUCCESS) {
                // On success the workflow detail is opened by router URL, with flow id (0 if
                // missing), module id 0 and the applier user type; then the screen closes.
                long flowCaseId = commitResponse.getFlowId() != null ? commitResponse.getFlowId() : 0;
                String url = "zl://workflow/detail?flowCaseId=" + flowCaseId
                        + "&moduleId=" + 0
                        + "&flowUserType=" + FlowUserType.APPLIER.getCode();
                Router.open(this, url);
                finish();
            } else if (errorCode == GoodConstants.ERROR_CODE_UNDERSTOCK) {
                //更新库存后刷新界面
                hideProgress();
                // The server's remaining stock replaces the selected stock, and updateUI clamps
                // the quantity: with new stock 2 and quantity 5, the field becomes 2 and a tip is
                // shown.
                long leftStock = commitResponse.getNewStocks() != null ? commitResponse.getNewStocks() : 0;
                mSelectDto.setStock(leftStock);
                updateUI();
            } else {
                hideProgress();
                ToastManager.showToastShort(this, R.string.toast_post_failure);
            }
        } else if (response instanceof ListMaterialsByFlowCaseIdRestResponse) {
            DeviceManagementRepairTaskMaterialData materialData = ((ListMaterialsByFlowCaseIdRestResponse) response).getResponse();
            // Only the first material is used; a null or empty reply leaves the form unselected
            // but still reveals it.
            if (materialData != null && CollectionUtils.isNotEmpty(materialData.getMaterials())) {
                List<MaterialsForFlowCaseDTO> list = materialData.getMaterials();
                String commitString = materialData.getContext();
                mSelectDto = list.get(0);
                long number = mSelectDto.getRequestNum() != null ? mSelectDto.getRequestNum() : 0;
                mEditReceiveSum.setText(String.valueOf(number));
                mEditReceiveReason.setText(commitString);
                updateUI();
            }
            mProgress.loadingSuccess();
        } else if (request.getId() == REQUEST_MATERIAL_FOR_FLOW_CASE) {
            hideProgress();
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String desc) {
        // Submit errors hide the dialog; two known codes get an explanatory dialog that does not
        // close the screen, and any other code shows the server's description.
        if (request.getId() == REQUEST_MATERIAL_FROM_APP){
            hideProgress();

            if (GoodConstants.ERROR_CODE_GOODS_NOT_STOCK == errorCode){
                showExitDialog(getString(R.string.goods_currently_not_stock), false);
            } else if (GoodConstants.ERROR_CODE_WORKFLOW_NOT_OPEN == errorCode){
                showExitDialog(getString(R.string.goods_workflow_not_open), false);
            } else {
                ToastManager.show(this, desc);
            }
        } else if (request.getId() == REQUEST_CHECK_WARE_HOUSE_AVAILABLE) {
            // Warehouses not purchased: the dialog closes the activity when dismissed, and
            // loadingSuccess reveals the form behind it meanwhile.
            if (errorCode == GoodConstants.ERROR_CODE_WAREHOUSE_NOT_PURCHASE) {
                showExitDialog(getString(R.string.goods_warehouse_not_purchase), true);
                mProgress.loadingSuccess();
            } else {
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, desc, getString(R.string.retry));
            }
        } else if (request.getId() == LIST_MATERIALS_FLOW_CASE_ID) {
            // Shows the error page; its retry restarts at the warehouse check, which then reloads
            // the materials for the flow case.
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, desc, getString(R.string.retry));
        } else if (request.getId() == REQUEST_MATERIAL_FOR_FLOW_CASE) {
            hideProgress();
            ToastManager.show(this, desc);
        }
        return true;
    }

    /**
     * Because the dialog is cancelable, dismissal by button, back key or outside touch all reach
     * the listener, so finish=true always closes the screen.
     */
    private void showExitDialog(String title, boolean finish){
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsReceiveActivity.this);
        builder.setMessage(title);
        builder.setCancelable(true);

        builder.setNegativeButton(R.string.know_the, null);
        // the listener must be set before show() to reach the created dialog
        builder.setOnDismissListener(dialog -> {
            if (finish) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            // QUIT marks a request abandoned without a server reply: the submit paths hide the
            // dialog and show a toast, and the load paths show the network-blocked page.
            case QUIT:
                if (request.getId() == REQUEST_MATERIAL_FROM_APP){
                    hideProgress();
                    ToastManager.show(this, getString(R.string.good_commit_failure_and_retry));
                } else if (request.getId() == REQUEST_CHECK_WARE_HOUSE_AVAILABLE) {
                    mProgress.networkblocked();
                } else if (request.getId() == LIST_MATERIALS_FLOW_CASE_ID) {
                    mProgress.networkblocked();
                } else if (request.getId() == REQUEST_MATERIAL_FOR_FLOW_CASE) {
                    hideProgress();
                    ToastManager.show(this, R.string.net_error_wait_retry);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Both error and blocked retries rerun the full load chain from the warehouse check.
        checkWarehouseAvailableRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        checkWarehouseAvailableRequest();
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.goods_exit_tip);
        builder.setPositiveButton(R.string.confirm, (dialog, which) -> GoodsReceiveActivity.this.finish());
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
