/*
 * Lets the user pick which shift to exchange back against a given exchange target, and returns
 * that choice to the caller. The caller passes the organization id and one or two
 * ExchangeTargetDTO objects as JSON strings in the extras. The date, target user and target detail
 * of the first DTO drive a server request, and the targets it returns fill a selectable list. The
 * second DTO, when given, is the current selection. Clicking a row updates the summary view above
 * the list. Confirm sends the selected DTO back as JSON with RESULT_OK. UiProgress switches
 * between loading, content, empty, error and network-blocked states, and its retry callbacks
 * re-send the request.
 */
package com.taltevo.android.oa.punch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.punch.adapter.OAPunchAlsoClassListAdapter;
import com.taltevo.android.oa.punch.adapter.holder.OAAlsoClassHolder;
import com.taltevo.android.oa.punch.rest.ListPunchScheduleExchangeBackDateRequest;
import com.taltevo.android.oa.punch.view.PunchExchangeView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchScheduleExchangeBackDateRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchScheduleExchangeBackDateCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchScheduleExchangeBackDateResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class PunchAlsoClassActivity extends BaseFragmentActivity
        implements UiProgress.Callback, PunchExchangeView.OnPunchExchangeListener, RestCallback {

    /**
     * 组织ID
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private UiProgress mProgress;
    private PunchExchangeView mExchangeView;
    private OAPunchAlsoClassListAdapter mAdapter;
    /**
     * The exchange target the screen was opened for. It supplies the request parameters, and while
     * it is null no request is sent and the empty page is shown.
     */
    private ExchangeTargetDTO mExchangeTargetDTO;
    /**
     * The currently chosen target. It is seeded from "Also_ExchangeTargetDTO", replaced on each
     * row click and returned on confirm, so a null value blocks confirm.
     */
    private ExchangeTargetDTO mSelectedDto;

    private LinearLayout mllPunchChangeClass;
    private SubmitMaterialButton mSmbCommit;

    /**
     * Starts the screen for a result with a bottom-enter animation. Only the target DTO is passed
     * here, so nothing is preselected, and a null DTO leaves the key out, which leads straight to
     * the empty page.
     */
    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId, ExchangeTargetDTO exchangeTargetDTO) {
        Intent intent = new Intent(activity, PunchAlsoClassActivity.class);
        Bundle bundle = new Bundle();
        if (exchangeTargetDTO != null) {
            String eTargetDTO = GsonHelper.newGson().toJson(exchangeTargetDTO);
            bundle.putString("ExchangeTargetDTO", eTargetDTO);
        }

        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
    }

    /**
     * Builds the intent without starting it, so the caller picks how to launch. Unlike
     * actionActivityForResult it can also carry a preselected DTO under "Also_ExchangeTargetDTO".
     */
    public static Intent buildIntent(Activity activity, long organizationId, ExchangeTargetDTO exchangeTargetDTO, ExchangeTargetDTO alsoExchangeTargetDTO) {
        Intent intent = new Intent(activity, PunchAlsoClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_bottom_into_anim", true);
        if (alsoExchangeTargetDTO != null) {
            String aeTargetDTO = GsonHelper.newGson().toJson(alsoExchangeTargetDTO);
            bundle.putString("Also_ExchangeTargetDTO", aeTargetDTO);
        }

        if (exchangeTargetDTO != null) {
            String eTargetDTO = GsonHelper.newGson().toJson(exchangeTargetDTO);
            bundle.putString("ExchangeTargetDTO", eTargetDTO);
        }

        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_also_class);
        initialize();
    }

    /**
     * The order matters. parseArgument must run first because initExchangeView, called from
     * initView, reads mExchangeTargetDTO. initListener needs the adapter created in initView, and
     * initData needs mProgress and mExchangeView.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Passing the current value as the default keeps the workbench organization when the
            // key is absent.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            String data = bundle.getString("ExchangeTargetDTO");
            String alsoData = bundle.getString("Also_ExchangeTargetDTO");
            // TextUtils.isEmpty covers both a missing key (null) and an empty string, so Gson is
            // only asked to parse real JSON.
            if (!TextUtils.isEmpty(data)) {
                mExchangeTargetDTO = GsonHelper.newGson().fromJson(data, ExchangeTargetDTO.class);
            }

            if (!TextUtils.isEmpty(alsoData)) {
                mSelectedDto = GsonHelper.newGson().fromJson(alsoData, ExchangeTargetDTO.class);
            }
        }
    }

    private void initView() {
        mllPunchChangeClass = findViewById(R.id.ll_punch_change_class);
        FrameLayout flContainer = findViewById(R.id.fl_container);
        RelativeLayout rlContainer = findViewById(R.id.rl_container);
        RecyclerView rvList = findViewById(R.id.rv_list);
        mSmbCommit = findViewById(R.id.smb_commit);

        // Must come after the findViewById calls, since it adds the exchange view into
        // mllPunchChangeClass.
        initExchangeView();

        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAPunchAlsoClassListAdapter();
        rvList.setAdapter(mAdapter);

        mSmbCommit.setText(R.string.confirm);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mProgress = new UiProgress(this, this);
        mProgress.attach(flContainer, rlContainer);
    }

    private void initListener() {

        // A click stores the DTO, redraws the summary for it and moves the highlight to the
        // clicked row index.
        mAdapter.setOnModelListClickListener(new OAAlsoClassHolder.OnItemClickListener() {
            @Override
            public void onItemClick(ExchangeTargetDTO dto, int selectIndex) {
                mSelectedDto = dto;
                updateSelectedDtoUI(mSelectedDto);
                mAdapter.setSelectedItem(selectIndex);
            }
        });

        mSmbCommit.setOnClickListener(mildClickListener);
    }

    /**
     * Redraws the summary view for a choice. A null choice resets both shift labels to the
     * date-and-shift placeholder and hides the bottom part. Otherwise it fills in names and shift
     * labels, turning missing strings into "" and enabling confirm.
     */
    private void updateSelectedDtoUI(ExchangeTargetDTO selectedDto) {
        if (selectedDto == null) {
            mExchangeView.setInitiatorClassesSelect(getString(R.string.oa_punch_date_and_classes));
            mExchangeView.setAccepterClassesSelect(getString(R.string.oa_punch_date_and_classes));
            mExchangeView.setBootomUI(false);
            mSmbCommit.setText(R.string.confirm);
        } else {
            String initString = "";
            String initiatorClasses = selectedDto.getRequestTimeRuleName() == null ? initString : selectedDto.getRequestTimeRuleName();
            String accepterClasses = selectedDto.getTargetTimeRuleName() == null ? initString : selectedDto.getTargetTimeRuleName();
            String accepterName = selectedDto.getTargetContactName() == null ? initString : selectedDto.getTargetContactName();
            // A DTO without an exchange date is shown with the current time rather than failing on
            // the unboxing.
            Long exchangeDate = selectedDto.getExchangeDate() == null ? System.currentTimeMillis() : selectedDto.getExchangeDate().longValue();
            // init data
            mExchangeView.setInitiatorName(getString(R.string.oa_punch_me));
            mExchangeView.setAccepterName(accepterName);
            mExchangeView.setInitiatorClasses(exchangeDate, initiatorClasses);
            mExchangeView.setAccepterClasses(exchangeDate, accepterClasses);
            // 按钮状态
            mSmbCommit.setText(R.string.confirm);
            mSmbCommit.setEnabled(true);
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        // A preselected choice is drawn before the request goes out, so the summary is filled
        // while the list is still loading.
        if (mSelectedDto != null) {
            updateSelectedDtoUI(mSelectedDto);
        }
        listPunchScheduleExchangeBackDateRequest();
    }

    /**
     * 初始化 exchange view
     */
    private void initExchangeView() {
        mExchangeView = new PunchExchangeView(this);
        mExchangeView.setOnPunchExchageListener(this);
        mllPunchChangeClass.addView(mExchangeView.getView());

        mExchangeView.setInitiatorNameSelect(getString(R.string.oa_punch_me));

        // The accepter name is shown only when a target was passed, and a missing contact name
        // shows as an empty string.
        if (mExchangeTargetDTO != null) {
            String empty = "";
            String accepterName = mExchangeTargetDTO.getTargetContactName() == null ? empty : mExchangeTargetDTO.getTargetContactName();
            mExchangeView.setAccepterNameSelect(accepterName);
        }
        mExchangeView.setInitiatorClassesSelect(getString(R.string.oa_punch_date_and_classes));
        mExchangeView.setAccepterClassesSelect(getString(R.string.oa_punch_date_and_classes));
        mExchangeView.setBootomUI(false);
    }

    /**
     * 拉取可交换班次的日期列表
     */
    private void listPunchScheduleExchangeBackDateRequest() {

        // Loading is shown first even when there is no target, so the null case below moves
        // straight from loading to the empty page.
        mProgress.loading();

        if (mExchangeTargetDTO == null) {
            loadingSuccessButEmpty();
            return;
        }

        Long exchangeDate = mExchangeTargetDTO.getExchangeDate();
        Long targetUid = mExchangeTargetDTO.getTargetUid();
        Long targetDetailId = mExchangeTargetDTO.getTargetDetailId();

        ListPunchScheduleExchangeBackDateCommand cmd = new ListPunchScheduleExchangeBackDateCommand();
        cmd.setExchangeDate(exchangeDate);
        cmd.setTargetUid(targetUid);
        cmd.setTargetDetailId(targetDetailId);
        cmd.setOrganizationId(mOrganizationId);
        ListPunchScheduleExchangeBackDateRequest request = new ListPunchScheduleExchangeBackDateRequest(this, cmd);
        request.setRestCallback(this);
        // The callback is this activity, so the result arrives in onRestComplete, onRestError or
        // onRestStateChanged.
        executeRequest(request.call());
    }

    @Override
    public void onPunchInitiator() {

    }

    @Override
    public void onPunchAccpter() {
    }

    /**
     * Retry from the error page re-sends the same request built from mExchangeTargetDTO.
     */
    @Override
    public void todoAfterError() {
        // to load data again
        listPunchScheduleExchangeBackDateRequest();
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry from the network-blocked page also re-sends the request.
        listPunchScheduleExchangeBackDateRequest();
    }

    private void loadingSuccess(){
        mProgress.loadingSuccess();
    }

    private void error(String errorString) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorString, getString(R.string.retry));
    }

    private void loadingSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_punch_no_exchange_date), null);
    }

    private void networkBlocked() {
        mProgress.networkblocked();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Only this response type updates the screen; any other response leaves the progress state
        // unchanged.
        if (response instanceof TechparkPunchListPunchScheduleExchangeBackDateRestResponse) {
            ListPunchScheduleExchangeBackDateResponse data = ((TechparkPunchListPunchScheduleExchangeBackDateRestResponse) response).getResponse();
            if (data != null) {

                List<ExchangeTargetDTO> targets = data.getTargets();
                // A null response or an empty target list both end on the empty page with the
                // no-exchange-date message.
                if (targets != null && !targets.isEmpty()) {

                    mAdapter.setData(targets);
                    // The position is looked up after setData and within the new list, so a
                    // preselected DTO stays highlighted after each reload or retry.
                    int selectIndex = mAdapter.getPositionBySelectedDto(mSelectedDto, targets);
                    mAdapter.setSelectedItem(selectIndex);

                    loadingSuccess();
                } else {
                    loadingSuccessButEmpty();
                }
            } else {
                loadingSuccessButEmpty();
            }
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        error(errorMessage);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Only QUIT is treated as a blocked network; every other state is ignored here.
        switch (restState) {
            case QUIT:
                networkBlocked();
                break;
            default:
                break;
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int viewId = v.getId();
            // The button's id is checked so the listener only reacts to the confirm button.
            if (viewId == R.id.smb_commit) {
                // 返回选择的班次对象
                if (mSelectedDto == null) {
                    // With nothing selected, a tap on confirm does nothing and the screen stays
                    // open.
                    return;
                }

                Intent intent = new Intent();
                String data = GsonHelper.newGson().toJson(mSelectedDto);
                Bundle bundle = new Bundle();
                // The result uses the same key and JSON form as the input extra, so the caller can
                // parse it the same way it built it.
                bundle.putString("ExchangeTargetDTO", data);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one after confirm, plays the bottom-exit animation that
        // matches the bottom-enter used at launch.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
