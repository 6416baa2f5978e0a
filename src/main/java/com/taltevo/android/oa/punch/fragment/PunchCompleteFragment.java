/*
 * Shows one day's punch record. Each interval in a day-status response, passed in as a JSON
 * argument, becomes one row with an on-duty half and an off-duty half. An abnormal-status request
 * then adds approval hints to those rows. On today's last row, a punch-out button starts a check
 * built from cached supportive addresses. That check reports back through onStatusChange, which
 * sends the punch clock request. A successful punch reloads the day status and redraws the rows.
 * The day response, the interval list, the approval data and the last row's progress views are
 * fields shared by the drawing code and the punch flow.
 */
package com.taltevo.android.oa.punch.fragment;

import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.WebUrlUtils;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.bean.PunchAbnormalParameter;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.oa.punch.rest.CheckAbnormalStatusRequest;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchSupportiveAddressRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.view.LocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.PunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiAndLocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiPunchStatusAreaView;
import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.GeneralApprovalFormFlagType;
import com.taltevo.officeauto.rest.general_approval.GeneralApprovalStatus;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCheckAbnormalStatusRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetPunchDayStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CheckAbnormalStatusCommand;
import com.taltevo.officeauto.rest.techpark.punch.CheckAbnormalStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.ClockCode;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatus;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;
import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ApprovalStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the status listener of the area view that parseListPunchSupportAddress creates, so the
 * result of each location or WiFi check arrives in onStatusChange.
 */
public class PunchCompleteFragment extends OABaseFragment implements PunchStatusAreaView.OnStatusChangeListener{
    private static final String TAG = PunchCompleteFragment.class.getSimpleName();

    /**
     * Bit flags ORed together in parseListPunchSupportAddress. WiFi alone gives 1, geo points
     * alone give 2, and both give 1 | 2 = 3, which picks the combined view.
     */
    private static final byte PUNCH_STATUS_AREA_CODE_WIFI = 1;
    private static final byte PUNCH_STATUS_AREA_CODE_GEO_POINT = 2;

    /**
     * Starts as the workbench organization; a non-null arguments bundle can replace it under the
     * key "organizationId".
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private List<PunchIntevalLogDTO> mPunchIntevalLogDTOList;
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;
    /**
     * The shown day in milliseconds. parseArgument falls back to the current time when the
     * response has no punch date.
     */
    private Long mPunchDate;
    /**
     * Query date sent with an abnormal approval. parsePunchLogs sets it on every redraw, one day
     * earlier than mPunchDate when isTomorrow is true.
     */
    private Long exceptionTime;
    private TextView mTvPunchRuleUrl;
    private String mPunchRuleURL;
    private LinearLayout mLlPunchLogsContainer;
    private LinearLayout mLlPunchInfoOff;
    /**
     * This field and the other progress-related view fields point at views of the last interval
     * row. They are set only while isTomorrow is false, and each redraw reassigns them to the new
     * last row.
     */
    private RelativeLayout mRlPunchProgress;
    private TextView mTvPunchProgressHint;
    private Button mBtnPunchRefreshSubmit;
    /**
     * Computed from mPunchDate by PunchDateUtils. When true, no punch button is shown and
     * exceptionTime moves back one day.
     */
    private boolean isTomorrow;
    /**
     * Read from preferences under the supportive-address request's API key. When it is null,
     * parseListPunchSupportAddress creates no status area view.
     */
    private ListPunchSupportiveAddressCommandResponse mListPunchSupportiveAddressCommandResponse;
    private PunchStatusAreaView mPunchStatusAreaView;
    private View mContainer;
    private FragmentActivity mActivity;
    private String mApprovalRoute;
    private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm");
    /**
     * Set by the abnormal-status response. Approval hints show only when this equals the RUNNING
     * approval code, so the first draw, made while it is null, has no hints.
     */
    private Byte mAbnormalStatus;
    /**
     * Chooses how toAbnormalArppval passes data: the TWO_POINT_ZERO code selects businessData, and
     * any other value selects metaObject.
     */
    private String mFormFlag;
    private Long mSourceId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and kept in mContainer, which initViews searches and punchClock
        // uses to post the delayed success feedback.
        mContainer = inflater.inflate(R.layout.view_punch_complete, null);
        return mContainer;
    }

    @Override
    protected void lazyFetchData() {
        // Runs the whole setup in one call.
        initialize();
    }

    private void initialize() {
        // Order matters: arguments and fields come first, then views are looked up, listeners
        // attached, and finally data is drawn into those views.
        parseArgument();
        initViews();
        initListener();
        intData();
    }

    private void parseArgument() {
        Bundle arguments = getArguments();
        // With no arguments bundle, mActivity stays null, so onStatusChange and showErrorDialog
        // return at once and no rows are drawn.
        if (arguments != null) {
            mActivity = getActivity();
            mOrganizationId = arguments.getLong("organizationId", mOrganizationId);
            mPunchRuleURL = arguments.getString("punch_rule_url", "");
            // A missing or unparsable argument leaves the response null, so the interval list
            // stays null and parsePunchLogs draws nothing.
            mGetPunchDayStatusResponse = GsonHelper.fromJson(arguments.getString("get_punch_day_status"), GetPunchDayStatusResponse.class);
            if (mGetPunchDayStatusResponse != null) {
                mPunchIntevalLogDTOList = mGetPunchDayStatusResponse.getIntervals();
                // For example, a response with no punch date shows the current day; isTomorrow
                // then depends on PunchDateUtils comparing that time.
                mPunchDate = mGetPunchDayStatusResponse.getPunchDate() == null ? System.currentTimeMillis() : mGetPunchDayStatusResponse.getPunchDate();
                isTomorrow = PunchDateUtils.isTomorrow(mPunchDate);
            }
            // The preference key is built from mOrganizationId, so this must run after the
            // organization id has been read from the arguments.
            mListPunchSupportiveAddressCommandResponse = GsonHelper.fromJson(BasePreferences.getString(mActivity, listPunchSupportAddressApiKey(), ""), ListPunchSupportiveAddressCommandResponse.class);
        }
    }

    private void initViews() {
        mLlPunchLogsContainer = mContainer.findViewById(R.id.linear_punch_logs_container);
        mTvPunchRuleUrl = (TextView) findViewById(R.id.tv_punch_rule_url);
    }

    private void initListener() {
        mTvPunchRuleUrl.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // An empty rule URL makes the click do nothing; updateRuleUI hides the text in
                // that case anyway.
                if (!TextUtils.isEmpty(mPunchRuleURL)) {
                    // Opens the rule page in the in-app browser route, titled with the punch rule
                    // string.
                    Router.open(new Route.Builder(mActivity).path("zl://browser/i")
                            .withParam("displayName", getString(R.string.oa_punch_punch_rule))
                            .withParam("url", mPunchRuleURL).build());
                }
            }
        });
    }

    private void intData() {
        // Sets the rule link's visibility before the rows are built.
        updateRuleUI(mPunchRuleURL);

        // Draws the rows at once without approval hints; checkAbnormalStatus redraws them when its
        // response arrives.
        parsePunchLogs();
        checkAbnormalStatus();

    }

    /**
     * 查询异常状态
     */
    private void checkAbnormalStatus() {
        // Asks the server for the organization's abnormal-approval state, the approval route, the
        // form flag and the source id.
        CheckAbnormalStatusCommand cmd = new CheckAbnormalStatusCommand();
        cmd.setOrganizationId(mOrganizationId);
        CheckAbnormalStatusRequest checkAbnormalStatusRequest = new CheckAbnormalStatusRequest(TaltevoApp.getContext(),cmd);
        checkAbnormalStatusRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Detaches the callback first in every outcome, so the request keeps no link to
                // this fragment after it ends.
                request.setRestCallback(null);
                TechparkPunchCheckAbnormalStatusRestResponse restResponse = (TechparkPunchCheckAbnormalStatusRestResponse)response;
                CheckAbnormalStatusResponse checkAbnormalStatusResponse = restResponse.getResponse();
                // A null body leaves the approval fields as they were and skips the redraw.
                if(checkAbnormalStatusResponse != null) {
                    mAbnormalStatus = checkAbnormalStatusResponse.getAbnormalStatus();
                    mApprovalRoute = checkAbnormalStatusResponse.getApprovalRoute();
                    mFormFlag = checkAbnormalStatusResponse.getFormFlag();
                    mSourceId = checkAbnormalStatusResponse.getSourceId();
                    // Redraws every row now that mAbnormalStatus and mApprovalRoute can turn on
                    // the approval hints.
                    parsePunchLogs();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
                // On error the approval fields stay null, so the rows keep no approval hints.
                request.setRestCallback(null);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(checkAbnormalStatusRequest.call());
    }

    private void parsePunchLogs() {
        // Clears old rows, so each redraw replaces the list rather than appending to it.
        mLlPunchLogsContainer.removeAllViews();

        if (mPunchIntevalLogDTOList != null && mPunchIntevalLogDTOList.size() > 0) {
            int size = mPunchIntevalLogDTOList.size();
            // Example: mPunchDate 1,700,000,000,000 with isTomorrow true gives 1,700,000,000,000 −
            // 86,400,000 = 1,699,913,600,000 as the exception query time.
            if (isTomorrow) {
                exceptionTime = mPunchDate - 24 * 60 * 60 * 1000L;//减去1天
            } else {
                exceptionTime = mPunchDate;//当前天
            }
            for(int i = 0; i < size; i++){
                PunchIntevalLogDTO punchIntervalLog = mPunchIntevalLogDTOList.get(i);

                // Each interval gets a fresh row inflated without a parent; it is added to the
                // container only at the end of the iteration.
                View logView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_punch_log, null);
                ImageView ivStatedot = (ImageView) logView.findViewById(R.id.iv_punch_statedot);
                TextView tvPunchState = (TextView) logView.findViewById(R.id.tv_punch_state);

                ImageView ivPunchOnState = (ImageView) logView.findViewById(R.id.iv_punch_on_state);
                LinearLayout linearPunchInfoOn = (LinearLayout) logView.findViewById(R.id.linear_punch_info_on);
                TextView tvPunchOnName = (TextView) logView.findViewById(R.id.tv_punch_on_name);
                TextView tvPunchOnTime = (TextView) logView.findViewById(R.id.tv_punch_on_time);
                TextView tvPunchOnState = (TextView) logView.findViewById(R.id.tv_punch_on_state);
                TextView tvPunchOnApprovalHint = (TextView) logView.findViewById(R.id.tv_punch_on_approval_hint);

                ImageView ivPunchOffState = (ImageView) logView.findViewById(R.id.iv_punch_off_state);
                LinearLayout linearPunchInfoOff = (LinearLayout) logView.findViewById(R.id.linear_punch_info_off);
                TextView tvPunchOffName = (TextView) logView.findViewById(R.id.tv_punch_off_name);
                TextView tvPunchOffTime = (TextView) logView.findViewById(R.id.tv_punch_off_time);
                TextView tvPunchOffState = (TextView) logView.findViewById(R.id.tv_punch_off_state);
                TextView tvPunchOffApprovalHint = (TextView) logView.findViewById(R.id.tv_punch_off_approval_hint);

                RelativeLayout rlPunchProgress = (RelativeLayout) logView.findViewById(R.id.relative_punch_progress);
                TextView tvPunchProgressHint = (TextView) logView.findViewById(R.id.tv_punch_progress_hint);
                ProgressBar pbPunchProgress = (ProgressBar) logView.findViewById(R.id.pb_punch_progress);
                Button btnPunchRefreshSubmit = (Button) logView.findViewById(R.id.btn_punch_refresh_submit);

                // The interval status arrives as a string. A null or empty one returns from the
                // whole method, so this row and all later rows are skipped while earlier rows
                // stay. A non-numeric string makes Byte.parseByte throw NumberFormatException.
                Byte intervalState = Utils.isNullString(punchIntervalLog.getStatus()) ? null : Byte.parseByte(punchIntervalLog.getStatus());
                if (intervalState == null) {
                    return;
                }

                // A normal code gets the normal dot and label. Any other code gets the abnormal
                // dot, and the switch below picks its label; codes without a case keep the
                // layout's text.
                if (intervalState == PunchStatus.NORMAL.getCode()) {
                    ivStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                    tvPunchState.setText(R.string.oa_punch_normal);
                } else {
                    ivStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                    switch (PunchStatus.fromCode(intervalState)) {
                        case NORMAL:
                            tvPunchState.setText(R.string.oa_punch_normal);
                            break;
                        case BELATE:
                            tvPunchState.setText(R.string.oa_punch_late);
                            break;
                        case LEAVEEARLY:
                            tvPunchState.setText(R.string.oa_punch_leave_early);
                            break;
                        case UNPUNCH:
                            tvPunchState.setText(R.string.oa_punch_unpunch);
                            break;
                        case BLANDLE:
                            tvPunchState.setText(R.string.oa_punch_blandle);
                            break;
                        case FORGOT_ON_DUTY:
                        case FORGOT_OFF_DUTY:
                            tvPunchState.setText(R.string.oa_punch_forgot_duty);
                            break;
                        case BELATE_AND_FORGOT:
                            tvPunchState.setText(R.string.oa_punch_belate_and_forgot);
                            break;
                    }
                }

                // Each interval must carry at least two logs: index 0 is read as on-duty and index
                // 1 as off-duty. A shorter list makes get throw IndexOutOfBoundsException.
                List<PunchLogDTO> punchLogs = punchIntervalLog.getPunchLogs();

                /*
                上班
                 */
                final PunchLogDTO punchInLog = punchLogs.get(0);
                //上班（名称）
                tvPunchOnName.setText(R.string.oa_punch_punch_in);
                //上班（状态小图标）
                if (punchInLog.getClockStatus() == PunchStatus.NORMAL.getCode()) {
                    // Green or abnormal dot chosen by comparing the log's clock status with the
                    // normal code.
                    ivPunchOnState.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                } else {
                    ivPunchOnState.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                }
                //上班（打卡时间）
                Long punchInTime = punchInLog.getPunchTime();
                if (punchInTime != null) {
                    // Formats the punch time against the current time through PunchUtils; a null
                    // time leaves the layout's text.
                    tvPunchOnTime.setText(PunchUtils.getPreHHMMByTimestamp(new Date().getTime(), punchInTime));
                }
                //上班（状态）
                tvPunchOnState.setText(String.format("(%1$s)", punchInLog.getStatusString() == null ? "" : punchInLog.getStatusString()));
                PunchStatus punchInPunchStatus = PunchStatus.fromCode(punchInLog.getClockStatus());
                // Normal logs turn the name, time and status gray and hide the approval hint.
                // Unpunched or forgotten logs show the "none" string instead of a time and clear
                // the status text. Other statuses keep what was set above.
                switch (punchInPunchStatus) {
                    case NORMAL:
                        int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_gray_dark);
                        tvPunchOnName.setTextColor(color);
                        tvPunchOnTime.setTextColor(color);
                        tvPunchOnState.setTextColor(color);
                        tvPunchOnApprovalHint.setVisibility(View.GONE);
                        break;
                    case UNPUNCH:
                    case FORGOT_ON_DUTY:
                    case FORGOT_OFF_DUTY:
                        tvPunchOnTime.setText(R.string.none);
                        tvPunchOnState.setText("");
                        break;
                }
                //上班（审批状态）
                if (mAbnormalStatus != null && mAbnormalStatus == GeneralApprovalStatus.RUNNING.getCode()) {
                    final String punchOnRequestToken = punchInLog.getRequestToken();
                    Byte approvalStatus = punchInLog.getApprovalStatus();
                    tvPunchOnApprovalHint.setVisibility(View.VISIBLE);
                    // A null approval status means nothing has been applied for yet. Normal,
                    // non-working-day and non-entry logs need no application, so the hint is
                    // hidden; any other status gets an apply link.
                    if (approvalStatus == null) {
                        //正常、非工作日等状态不需要申请异常审批
                        if (punchInPunchStatus == PunchStatus.NORMAL || punchInPunchStatus == PunchStatus.NOTWORKDAY || punchInPunchStatus == PunchStatus.NONENTRY) {
                            tvPunchOnApprovalHint.setVisibility(View.GONE);
                        } else {
                            tvPunchOnApprovalHint.setText(R.string.oa_punch_exceptions_apply);
                            tvPunchOnApprovalHint.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    //申请异常
                                    toAbnormalArppval(mApprovalRoute, punchInLog);
                                }
                            });
                        }
                    } else {
                        // An existing application shows its result: approved, rejected, or a
                        // details link for any other status. Clicking opens the request token as a
                        // route. Without a token the hint is hidden even though a status exists.
                        if (!Utils.isNullString(punchOnRequestToken)) {
                            if (approvalStatus == ApprovalStatus.AGREEMENT.getCode()) {
                                tvPunchOnApprovalHint.setText(R.string.oa_punch_application_approved_tip);
                            } else if (approvalStatus == ApprovalStatus.REJECTION.getCode()) {
                                tvPunchOnApprovalHint.setText(R.string.oa_punch_application_not_approved_tip);
                            } else {
                                tvPunchOnApprovalHint.setText(R.string.oa_punch_view_application_details);
                            }
                            tvPunchOnApprovalHint.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    if (!Utils.isNullString(punchOnRequestToken)) {
                                        Router.open(mActivity, punchOnRequestToken);
                                    }
                                }
                            });
                        } else {
                            tvPunchOnApprovalHint.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvPunchOnApprovalHint.setVisibility(View.GONE);
                }
                /*
                下班
                 */
                final PunchLogDTO punchOutLog = punchLogs.get(1);
                //下班（名称）
                tvPunchOffName.setText(R.string.oa_punch_punch_out);
                //下班（状态小图标）
                if (punchOutLog.getClockStatus() == PunchStatus.NORMAL.getCode()) {
                    ivPunchOffState.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                } else {
                    ivPunchOffState.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                }
                //下班（打卡时间）
                Long punchOutTime = punchOutLog.getPunchTime();
                if (punchOutTime != null) {
                    tvPunchOffTime.setText(PunchUtils.getPreHHMMByTimestamp(new Date().getTime(), punchOutTime));
                }
                //下班（状态）
                tvPunchOffState.setText(String.format("(%1$s)", punchOutLog.getStatusString() == null ? "" : punchOutLog.getStatusString()));
                PunchStatus punchOffPunchStatus = PunchStatus.fromCode(punchOutLog.getClockStatus());
                // Same color and "none" rules as the on-duty half, applied to the off-duty views.
                switch (punchOffPunchStatus) {
                    case NORMAL:
                        int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_gray_dark);
                        tvPunchOffName.setTextColor(color);
                        tvPunchOffTime.setTextColor(color);
                        tvPunchOffState.setTextColor(color);
                        tvPunchOffApprovalHint.setVisibility(View.GONE);
                        break;
                    case UNPUNCH:
                    case FORGOT_ON_DUTY:
                    case FORGOT_OFF_DUTY:
                        tvPunchOffTime.setText(R.string.none);
                        tvPunchOffState.setText("");
                        break;
                }
                //下班（审批）
                if (mAbnormalStatus != null && mAbnormalStatus == GeneralApprovalStatus.RUNNING.getCode()) {
                    tvPunchOffApprovalHint.setVisibility(View.VISIBLE);
                    //如果已经申请了，则有审批requestToken
                    final String punchOffRequestToken = punchOutLog.getRequestToken();
                    Byte approvalStatus = punchOutLog.getApprovalStatus();
                    if (approvalStatus == null) {
                        //正常、非工作日等状态不需要申请异常审批
                        if (punchOffPunchStatus == PunchStatus.NORMAL || punchOffPunchStatus == PunchStatus.NOTWORKDAY || punchOffPunchStatus == PunchStatus.NONENTRY) {
                            tvPunchOffApprovalHint.setVisibility(View.GONE);
                        } else {
                            tvPunchOffApprovalHint.setText(R.string.oa_punch_exceptions_apply);
                            tvPunchOffApprovalHint.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    //申请异常
                                    toAbnormalArppval(mApprovalRoute, punchOutLog);
                                }
                            });
                        }
                    } else {
                        //已经申请了
                        if (!Utils.isNullString(punchOffRequestToken)) {
                            if (approvalStatus == ApprovalStatus.AGREEMENT.getCode()) {
                                tvPunchOffApprovalHint.setText(R.string.oa_punch_application_approved_tip);
                            } else if (approvalStatus == ApprovalStatus.REJECTION.getCode()) {
                                tvPunchOffApprovalHint.setText(R.string.oa_punch_application_not_approved_tip);
                            } else {
                                tvPunchOffApprovalHint.setText(R.string.oa_punch_view_application_details);
                            }
                            tvPunchOffApprovalHint.setOnClickListener(new MildClickListener() {
                                @Override
                                public void onMildClick(View v) {
                                    if (!Utils.isNullString(punchOffRequestToken)) {
                                        Router.open(mActivity, punchOffRequestToken);
                                    }
                                }
                            });
                        } else {
                            tvPunchOffApprovalHint.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvPunchOffApprovalHint.setVisibility(View.GONE);
                }

                /*
                当天的最后一个班次显示下班打卡按钮
                 */
                if (!isTomorrow) {
                    if (i == size -1) {
                        // Saves this row's views in fields so the dialogs and callbacks in the
                        // punch flow can switch between the info, progress and button states on
                        // the rows currently shown.
                        mTvPunchProgressHint = tvPunchProgressHint;
                        mLlPunchInfoOff = linearPunchInfoOff;
                        mRlPunchProgress = rlPunchProgress;
                        mBtnPunchRefreshSubmit = btnPunchRefreshSubmit;

                        tvPunchOffApprovalHint.setVisibility(View.GONE);
                        btnPunchRefreshSubmit.setVisibility(View.VISIBLE);
                        btnPunchRefreshSubmit.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                // Read at click time, so after a refresh through getPunchDayStatus
                                // the newest day response decides the flow.
                                Long punchNormalTime = mGetPunchDayStatusResponse.getPunchNormalTime();
                                PunchType punchType = PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType());
                                // When the day is FINISH and the clock status is LEAVEEARLY, a
                                // dialog with the normal off-duty time asks for confirmation
                                // first. Its punch-out button goes on with the check, and cancel
                                // leaves the row unchanged. Every other case goes straight to the
                                // check.
                                if (punchType == PunchType.FINISH) {
                                    Byte clockStatus = mGetPunchDayStatusResponse.getClockStatus();
                                    if (clockStatus != null && clockStatus == PunchStatus.LEAVEEARLY.getCode()) {
                                        new AlertDialog.Builder(mActivity)
                                                .setTitle(R.string.oa_punch_not_closing_time)
                                                .setMessage(getString(R.string.oa_punch_after_work_format, PunchUtils.getPreHHMMByMillisecond(mGetPunchDayStatusResponse.getPunchDate(), punchNormalTime)))
                                                .setNegativeButton(R.string.oa_punch_punch_out, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Each branch runs the same four steps: hide the
                                                        // off-duty info, show the progress area, hide the
                                                        // button, show the location hint, then start the
                                                        // address check.
                                                        mLlPunchInfoOff.setVisibility(View.INVISIBLE);
                                                        mRlPunchProgress.setVisibility(View.VISIBLE);
                                                        mBtnPunchRefreshSubmit.setVisibility(View.GONE);
                                                        mTvPunchProgressHint.setText(R.string.oa_punch_check_the_location);
                                                        parseListPunchSupportAddress();
                                                    }
                                                })
                                                .setPositiveButton(R.string.cancel, null)
                                                .create()
                                                .show();
                                    } else {
                                        mLlPunchInfoOff.setVisibility(View.INVISIBLE);
                                        mRlPunchProgress.setVisibility(View.VISIBLE);
                                        mBtnPunchRefreshSubmit.setVisibility(View.GONE);
                                        mTvPunchProgressHint.setText(R.string.oa_punch_check_the_location);
                                        parseListPunchSupportAddress();
                                    }
                                } else {
                                    mLlPunchInfoOff.setVisibility(View.INVISIBLE);
                                    mRlPunchProgress.setVisibility(View.VISIBLE);
                                    mBtnPunchRefreshSubmit.setVisibility(View.GONE);
                                    mTvPunchProgressHint.setText(R.string.oa_punch_check_the_location);
                                    parseListPunchSupportAddress();
                                }
                            }
                        });
                    }
                }

                //智能校准状态标示
                Byte smartAlignment = punchIntervalLog.getSmartAlignment();
                if (smartAlignment != null) {
                    if (smartAlignment > 0) {
                        tvPunchState.setText(getString(R.string.oa_punch_intelligent_calibration_format, tvPunchState.getText().toString()));
                    }
                }

                mLlPunchLogsContainer.addView(logView);
            }
        }
    }

    /**
     * 申请异常信息，跳转到申请审批
     * @param approvalRoute 审批路径
     * @param punchLog     点击了审批的实体类
     */
    private void toAbnormalArppval(String approvalRoute, PunchLogDTO punchLog) {
        // An empty or null route makes the click do nothing.
        if (!Utils.isNullString(approvalRoute)) {
            PunchAbnormalParameter parameter = new PunchAbnormalParameter();
            // Uses exceptionTime from the latest parsePunchLogs call, which is one day back when
            // the shown day is tomorrow.
            parameter.setQueryDateTimes(exceptionTime);
            parameter.setPunchIntervalNo(punchLog.getPunchIntervalNo());
            parameter.setRuleTime(punchLog.getRuleTime());
            parameter.setPunchType(punchLog.getPunchType());

            //区分是metaObject传值还是businessData传值
            if (GeneralApprovalFormFlagType.TWO_POINT_ZERO.getCode().equals(mFormFlag)) {
                PunchFormV2Parameter punchFormV2Parameter = new PunchFormV2Parameter();
                punchFormV2Parameter.setAbnormalParameter(parameter);
                punchFormV2Parameter.setSourceId(mSourceId);
                approvalRoute = WebUrlUtils.addParameter(mApprovalRoute, "businessData", GsonHelper.toJson(punchFormV2Parameter));
            } else {
                //metaObject 传值
                approvalRoute = WebUrlUtils.addParameter(mApprovalRoute, "metaObject", GsonHelper.toJson(parameter));
            }
            Router.open(getContext(), approvalRoute);
        }
    }

    /**
     * Builds a supportive-address request only to read its API key, which names the preference
     * entry holding the cached response; the request is not executed.
     */
    private String listPunchSupportAddressApiKey() {
        ListPunchSupportiveAddressCommand cmd = new ListPunchSupportiveAddressCommand();
        cmd.setEnterpriseId(mOrganizationId);
        ListPunchSupportiveAddressRequest request = new ListPunchSupportiveAddressRequest(TaltevoApp.getContext(), cmd);
        return request.getApiKey();
    }

    private void parseListPunchSupportAddress() {
        if (mListPunchSupportiveAddressCommandResponse != null) {
            // Example: geo points only gives 2, WiFi only gives 1, both give 3, and neither stays
            // 0; the default branch then uses the combined view, just as 3 does.
            byte statusAreaCode = 0;
            List<PunchGeoPointDTO> geoPointDTOS = mListPunchSupportiveAddressCommandResponse.getGeoPoints();
            List<PunchWiFiDTO> wiFiDTOS = mListPunchSupportiveAddressCommandResponse.getWifis();

            if (geoPointDTOS != null && geoPointDTOS.size() > 0) {
                statusAreaCode |= PUNCH_STATUS_AREA_CODE_GEO_POINT;
            }
            if (wiFiDTOS != null && wiFiDTOS.size() > 0) {
                statusAreaCode |= PUNCH_STATUS_AREA_CODE_WIFI;
            }

            switch (statusAreaCode) {
                case PUNCH_STATUS_AREA_CODE_WIFI:
                    mPunchStatusAreaView = new WifiPunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                case PUNCH_STATUS_AREA_CODE_GEO_POINT:
                    mPunchStatusAreaView = new LocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                case PUNCH_STATUS_AREA_CODE_GEO_POINT | PUNCH_STATUS_AREA_CODE_WIFI:
                    mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                default:
                    mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(mActivity, mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
            }

            // A new area view is created on every check, including retries, and this fragment is
            // attached as its listener; the return value of getView is not used here.
            mPunchStatusAreaView.setOnStatusChangeListener(this);
            mPunchStatusAreaView.getView();
        }
    }

    @Override
    public void onStatusChange(byte status) {
        // A null activity means no arguments were given, so status changes are ignored.
        if (mActivity == null) {
            return;
        }
        switch (status) {
            // In range: the area view is released, the hint is updated and the punch request is
            // sent.
            case PunchStatusAreaView.STATUS_SUCCESS:
                //在打卡范围内
                mPunchStatusAreaView.release();
                mTvPunchProgressHint.setText(R.string.oa_punch_In_clock_range_tip);
                punchClock();
                break;
            // Unset, out of range and failed all release the view and ask the user. Retry runs the
            // whole address check again with a new view; cancel restores the row's info and
            // button. Other status values are ignored.
            case PunchStatusAreaView.STATUS_UNSET:
            case PunchStatusAreaView.STATUS_OUT_OF_RANGE:
            case PunchStatusAreaView.STATUS_FAILED:
                mPunchStatusAreaView.release();
                //不在打卡范围内
                new AlertDialog.Builder(mActivity).setTitle(R.string.oa_punch_not_in_the_clocking_range)
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                parseListPunchSupportAddress();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mLlPunchInfoOff.setVisibility(View.VISIBLE);
                                mRlPunchProgress.setVisibility(View.GONE);
                                mBtnPunchRefreshSubmit.setVisibility(View.VISIBLE);
                            }
                        })
                        .show();
                break;
        }
    }

    private void punchClock() {
        // Reuses the request the area view built, which is expected to carry a PunchClockCommand;
        // only the punch type is set here.
        RestRequestBase request = mPunchStatusAreaView.getRequest();
        PunchClockCommand command = (PunchClockCommand) request.getCommand();

        //已完成时按下班卡打卡
        Byte punchType = mGetPunchDayStatusResponse.getPunchType();
        // A finished day is sent as an off-duty punch; any other type, including null, is sent as
        // it is.
        if (punchType != null && punchType == PunchType.FINISH.getCode()) {
            punchType = PunchType.OFF_DUTY.getCode();
        }
        command.setPunchType(punchType);

        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                request.setRestCallback(null);
                PunchClockRestResponse punchClockRestResponse = (PunchClockRestResponse) response;

                // Success needs error code 200 and the SUCESS punch code; anything else shows the
                // error dialog.
                if (punchClockRestResponse.getErrorCode() == 200  && punchClockRestResponse.getResponse().getPunchCode() == ClockCode.SUCESS.getCode()) {
                    //成功
                    getPunchDayStatus();
                    mContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vibrator();
                            ToastManager.show(mActivity, R.string.fragment_punch_out_text_0);
                        }
                    }, 1000);
                } else {
                    //失败
                    showErrorDialog();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                request.setRestCallback(null);
                showErrorDialog();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // A QUIT state counts as a failure, so the user sees the error dialog.
                    case QUIT:
                        request.setRestCallback(null);
                        showErrorDialog();
                        break;
                    default:
                        break;
                }
            }
        });

        executeRequest(request.call());
    }

    /**
     * Vibrates, then shows a dialog whose confirm button puts the last row back in its
     * info-and-button state.
     */
    public void showErrorDialog() {
        if (mActivity == null) {
            return;
        }
        vibrator();
        new AlertDialog.Builder(mActivity).setTitle(R.string.oa_punc_clock_exception_tip)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLlPunchInfoOff.setVisibility(View.VISIBLE);
                        mRlPunchProgress.setVisibility(View.GONE);
                        mBtnPunchRefreshSubmit.setVisibility(View.VISIBLE);
                    }
                })
                .show();
    }

    public void vibrator() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // The pattern waits 100 ms, then vibrates for 400 ms; -1 means it does not repeat.
                vibrator.vibrate(new long[]{100, 400}, -1);
            }
        }
    }

    /**
     * Fetches the day's status for the organization, sending the device's default time zone ID.
     */
    private void getPunchDayStatus() {
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        TimeZone timeZone = TimeZone.getDefault();
        cmd.setTimeZone(timeZone.getID());
        cmd.setEnterpriseId(mOrganizationId);

        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                request.setRestCallback(null);
                TechparkPunchGetPunchDayStatusRestResponse restResponse = (TechparkPunchGetPunchDayStatusRestResponse) response;
                // If the response body is null, the old day status and list are kept.
                GetPunchDayStatusResponse dayStatusResponse = restResponse.getResponse();
                if (dayStatusResponse != null) {
                    mGetPunchDayStatusResponse = dayStatusResponse;
                    mPunchIntevalLogDTOList = dayStatusResponse.getIntervals();
                }
                // Every outcome redraws the rows. The new last row shows the punch button again,
                // which ends the progress state left by the punch flow.
                parsePunchLogs();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                request.setRestCallback(null);
                // On error the old response and list are drawn again.
                parsePunchLogs();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        parsePunchLogs();
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onDestroyView() {
        // The area view exists only after a punch check has started, hence the null check.
        if (mPunchStatusAreaView != null) {
            mPunchStatusAreaView.onDestroy();
        }
        super.onDestroyView();
    }

    private void updateRuleUI(String url) {
        // Posted to the view's queue; any non-empty URL shows the rule link, and a null or empty
        // one hides it.
        mTvPunchRuleUrl.post(()->{
            if (!Utils.isNullString(url)) {
                mTvPunchRuleUrl.setVisibility(View.VISIBLE);
            } else {
                mTvPunchRuleUrl.setVisibility(View.GONE);
            }
        });

    }
}
