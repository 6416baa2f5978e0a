/*
 * Runs an attendance punch screen inside a lazily loaded tab. On first load it reads its
 * arguments, builds its views and fires two requests at once: the punch status for the day, and
 * the Wi-Fi and geo points where punching is allowed. Both answers come back through
 * onRestComplete, routed by request id, and the loading overlay is dismissed only once both have
 * arrived. When the status belongs to a day other than plain today, a second status query for the
 * neighbouring day is made, and the two days' intervals are merged into one scrolling timeline of
 * rows. The status-area view built from the address list reports range changes through
 * onStatusChange; punching reuses that view's request and either animates the timeline forward and
 * reloads the status, or re-queries after an off-duty correction.
 */
package com.taltevo.android.oa.punch.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchSupportiveAddressRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.view.LocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.OAPunchClassView;
import com.taltevo.android.oa.punch.view.PunchProgressView;
import com.taltevo.android.oa.punch.view.PunchRuleView;
import com.taltevo.android.oa.punch.view.PunchScrollView;
import com.taltevo.android.oa.punch.view.PunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiAndLocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiPunchStatusAreaView;
import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetPunchDayStatusRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchSupportiveAddressRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ClockCode;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatus;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;
import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the retry target of the loading overlay, as the receiver of every REST result started
 * here, and as the listener of the status-area view that watches Wi-Fi or location range.
 */
public class PunchNormalFragment extends OABaseFragment implements UiProgress.Callback, RestCallback, PunchStatusAreaView.OnStatusChangeListener {

    private static final String TAG = PunchNormalFragment.class.getSimpleName();

    /**
     * Bit flags ORed together in parseListPunchSupportAddress. Having both Wi-Fi and geo points
     * gives 3, which matches neither case and falls to the combined view, as does 0 when neither
     * list has entries.
     */
    private static final byte PUNCH_STATUS_AREA_CODE_WIFI       = 1;
    private static final byte PUNCH_STATUS_AREA_CODE_GEO_POINT  = 2;

    /**
     * Request ids select the branch in onRestComplete. Only ids 1 and 2 drive the full-page error
     * and network-blocked states, and id 3 resets the punch button on failure.
     */
    private static final int REQUEST_GET_PUNCH_DAY_STATUS          = 1;
    private static final int REQUEST_LIST_PUNCH_SUPPORT_ADDRESS    = 2;
    private static final int REQUEST_PUNCH_CLOCK                   = 3;
    private static final int REQUEST_GET_ANOTHER_PUNCH_DAY_STATUS  = 4;
    private static final int REQUEST_GET_UPDATE_PUNCH_DAY_STATUS   = 5;

    /**
     * Set from the first status response by getPunchDateType. Any value other than TODAY makes
     * initPunchHeadData fetch a second day before the timeline is drawn.
     */
    private @PunchDateType int mPunchDateType = PunchDateType.TODAY;

    /**
     * Rule view attached to the outer container, outside the scrolling content.
     */
    private PunchRuleView mPunchRuleView;

    /**
     * A second rule view placed inside the scroll content. It stays hidden until
     * setContentPunchRuleView swaps it in for the punch button.
     */
    private PunchRuleView mContentPunchRuleView;

    private PunchStatusAreaView mPunchStatusAreaView;

    private PunchProgressView mPunchProgressView;

    private PunchScrollView mPunchScrollView;

    private TextView mTvPunchRuleUrl;

    private TextView mTvHomeRuleUrl;

    private RelativeLayout mRlProgressContent;

    private RelativeLayout mRlPunchContainer;

    private RelativeLayout mRlContainer;

    private FrameLayout mAreaContainer;

    private ViewGroup mContentView;

    private ProgressBar mProgressBar;

    private TextView mTvPunchProgressHint;

    private TextView mTvPunchRefresh;

    private UiProgress mProgress;

    private FrameLayout mContainer;

    /**
     * Parses the punch time string returned by a successful punch. The result is reformatted with
     * HHMM_FORMAT to hour and minute for the success text.
     */
    private final SimpleDateFormat YYYYMMDD_HHMMSS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm");

    private FragmentActivity mActivity;

    /**
     * Most recent status response. The first load and the post-punch reloads replace it. The punch
     * button handler, the row refresh handler and punchClock read it without a null check, so it
     * must be set before any of them can run.
     */
    private GetPunchDayStatusResponse mGetPunchDayStatusResponse;

    private ListPunchSupportiveAddressCommandResponse mListPunchSupportiveAddressCommandResponse;

    /**
     * Decoded from the response's type code; it stays null when the server sends no type, which
     * this class treats as "no attendance rule".
     */
    private PunchType mPunchType;

    /**
     * Day of the current status response, or the current time when the response has none.
     * Subtracting 86400000 ms (one day) from it gives the earlier day queried for the update date
     * types.
     */
    private long mPunchDate;

    /**
     * True while the user is re-punching an off-duty record that already exists, started from the
     * refresh button in a timeline row. It makes punchClock send the update flag, makes
     * onStatusChange punch automatically once in range, and sends punch success to a status
     * re-query instead of the row animation.
     */
    private boolean isUpdateFinishPunch;

    /**
     * Created in onCreateView and cancelled in onDestroyView. parseGetPunchDayStatus schedules a
     * status reload on it for when the status expires.
     */
    private Timer mPunchTimeUpdateTimer;

    /**
     * Created on the thread that builds the fragment. The timer task posts through it so the
     * reload runs there and not on the timer thread.
     */
    private Handler mHandler = new Handler();

    private String mPunchRuleURL = "";

    /**
     * Default organization, replaced by the "organizationId" argument when one is given.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private int mColor104;

    private int mColor008;

    private float mTextSizeXL;

    private float mDimension20;

    private float mDimension16;

    /**
     * Height of one timeline row, 100dp. The scroll target is punchClockPosition * itemHeight; for
     * example, current row 3 gives 300dp.
     */
    private int itemHeight;

    /**
     * Top margin given to the scroll content whenever the timeline scrolls to a row.
     */
    private int martTopHeight;

    /**
     * Views of the one row that shows the re-punch progress block. initUpdatePunchLogView or the
     * end of the row animation fills them. updateClickPunchUI uses them without a null check;
     * updateUnClickPunchUI checks mllPunchInfo first.
     */
    private LinearLayout mllPunchInfo;

    /**
     * Text restored to the punch button after a failed or aborted punch. The on-duty, off-duty and
     * overtime UI methods reset it to empty.
     */
    private String mPunchTimeText;

    /**
     * Set to true after a normal punch succeeds. From then on parseGetPunchDayStatus and
     * initFinishUI return early, so the reload that follows only redraws the timeline and leaves
     * the button area alone.
     */
    private boolean isRefreshPunchDayStatus;

    /**
     * Intervals of the earlier day, shown first in the timeline. mAfterList holds the later day.
     * initPunchDayUI clears both because initPunchHeadData only appends.
     */
    private List<PunchIntevalLogDTO> mBeforeList = new ArrayList<>();

    private List<PunchIntevalLogDTO> mAfterList = new ArrayList<>();

    /**
     * Static, but assigned from resources each time parseArgument runs. A row whose display text
     * equals it is recognised later as a merged off-and-on-duty row.
     */
    private static String OFF_AND_ON_DUTY_STR;

    /**
     * Class names of the two days. Headers for them are drawn only when both names are non-empty.
     */
    private String mBeforeClassName;

    private String mAfterClassName;

    /**
     * Index in the flattened timeline of the row the server expects the next punch for.
     * updateLogDtoUI recomputes it, and refreshPunchHeadUI moves it forward by one after a
     * successful punch.
     */
    private int punchClockPosition;

    /**
     * Whether the current day's intervals went into mAfterList. isAfter(true) makes this true for
     * every date type except YESTERDAY.
     */
    private boolean mCurrentIsAfter;

    /**
     * Set once the timeline has been built. The address callback waits for it before it ends
     * loading, so whichever response arrives last dismisses the overlay.
     */
    private boolean isInitPunchHead = false;

    /**
     * Set when updateLogDtoUI merges rows at the joint between the two days. It then shows both
     * class headers on the first row instead of a second header further down.
     */
    private boolean isBothClassLink = false;

    private OnPunchCompleteListener mOnCompleteListener;

    /**
     * Number of timeline rows taken from mBeforeList after merging. It marks the boundary between
     * the two days in the row list.
     */
    private int beforeSize;

    /**
     * Container height minus 200dp, measured after layout. It is used to centre the punch button
     * and the status-area view vertically.
     */
    private int contentHeight;

    public PunchNormalFragment() {
    }

    /**
     * Hook of the base fragment. All setup and both requests are deferred to it instead of running
     * in onCreateView.
     */
    @Override
    protected void lazyFetchData() {
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params are not applied. The timer is made
        // here because onDestroyView cancels it even if lazy loading never ran.
        mContainer = (FrameLayout) inflater.inflate(R.layout.fragment_punch_normal, null);
        mPunchTimeUpdateTimer = new Timer();
        return mContainer;
    }

    /**
     * The order matters. parseArgument loads the sizes and the URL the views use; initViews
     * creates mPunchScrollView and mTvPunchRuleUrl, which initListener wires up; initData sends
     * the requests last so the callbacks find every view in place.
     */
    private void initialize() {
        mActivity = getActivity();
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a scheduled status reload from firing after the view is gone. Tearing
        // down the status area stops its own range checks.
        if (mPunchTimeUpdateTimer != null) {
            mPunchTimeUpdateTimer.cancel();
        }
        if (mPunchStatusAreaView != null) {
            mPunchStatusAreaView.onDestroy();
        }
        super.onDestroyView();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to the default organization when the key is absent. A missing URL becomes
            // empty, which hides both rule links.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mPunchRuleURL   = bundle.getString("punch_rule_url", "");
        }
        // Large and XL text sizes are the end points of the row text-size animation in
        // updateChildrenViewByAnim.
        mDimension20  = getResources().getDimension(R.dimen.sdk_text_size_xl);
        mDimension16  = getResources().getDimension(R.dimen.sdk_text_size_large);
        mColor104     = ContextCompat.getColor(getContext(), R.color.sdk_color_104);
        mColor008     = ContextCompat.getColor(getContext(), R.color.sdk_color_008);
        // itemHeight and martTopHeight are both 100dp here, but they serve two different scroll
        // settings.
        itemHeight    = DensityUtils.dp2px(getContext(),100);
        martTopHeight = DensityUtils.dp2px(getContext(),100);
        mTextSizeXL   = TaltevoApp.getResources().getDimension(R.dimen.sdk_text_size_xl);
        OFF_AND_ON_DUTY_STR = getString(R.string.oa_punch_off_and_on_duty);
    }

    private void initViews() {
        mRlPunchContainer   = findViewById(R.id.relative_punch_container);
        mRlContainer        = findViewById(R.id.rl_punch_container);
        mTvHomeRuleUrl      = findViewById(R.id.tv_home_punch_rule_url);
        // Rule view over the whole punch container, used for states that show no punch button.
        mPunchRuleView      = new PunchRuleView(mActivity,mRlPunchContainer);

        mProgress           = new UiProgress(mActivity,this);
        // The progress overlay sits on mContainer and switches between loading, error and content
        // over mRlPunchContainer.
        mProgress.attach(mContainer,mRlPunchContainer);

        // The scroll view owns the timeline header and the content area. Its content view and area
        // container are fetched right after, and every later layout change goes through them.
        mPunchScrollView = new PunchScrollView(getActivity(),mRlContainer,mOrganizationId);

        mContentView     = mPunchScrollView.getContentView();
        mAreaContainer   = mPunchScrollView.getPunchStatusAreaContainer();
        mContentPunchRuleView = new PunchRuleView(mActivity,mContentView);
        // Hidden at first. notWorkTimeUI or updateAnotherPunchDayUI shows it through
        // setContentPunchRuleView.
        mContentPunchRuleView.setVisibility(View.GONE);
        initPunchProgressView();
        // Posted so the container has been measured. For example, with height 1800px at density 3:
        // gap is 600, contentHeight is 1200, pb is 900, so the top margin is 150. A negative
        // result is clamped to 0.
        mContainer.post(()->{
            int height = mContainer.getHeight();
            mPunchScrollView.setLayoutHeight(height);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlProgressContent.getLayoutParams();
            int gap = DensityUtils.dp2px(mContainer.getContext(), 200);
            contentHeight = height - gap;
            int pb = DensityUtils.dp2px(mContainer.getContext(), 300);
            int topMargin = (int) ((contentHeight - pb) * 0.5);
            layoutParams.topMargin = topMargin < 0 ? 0 : topMargin;
            mRlProgressContent.setLayoutParams(layoutParams);
        });
    }

    /**
     * Inflates the punch button layout into the scroll content and decides, per server punch type,
     * what the button shows and whether to confirm before punching.
     */
    private void initPunchProgressView(){
        ViewGroup vgContainer = mPunchScrollView.getContentView();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_oa_punch_content,vgContainer,false);
        mTvPunchRuleUrl    = contentView.findViewById(R.id.tv_punch_rule_url);
        mRlProgressContent = contentView.findViewById(R.id.rl_progress_content);
        mPunchProgressView = new PunchProgressView(mActivity,mRlProgressContent);
        vgContainer.addView(contentView);
        mPunchProgressView.setOnPunchClickListener(()->{
            // Taps are ignored while the scroll view is expanded over the content.
            if(mPunchScrollView.isExpand()){
                return;
            }
            // A button punch is never an off-duty correction; only the row refresh path sets this
            // flag.
            isUpdateFinishPunch = false;
            Long punchNormalTime = mGetPunchDayStatusResponse.getPunchNormalTime();
            PunchType punchType = PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType());
            switch (punchType) {
                case OVERTIME_ON_DUTY:
                    mPunchProgressView.update(PunchProgressView.LOADING);
                    mPunchProgressView.setPunchTimeText(getString(R.string.oa_punch_int_the_sign_in));
                    punchClock();
                    break;
                case OVERTIME_OFF_DUTY:
                    mPunchProgressView.update(PunchProgressView.LOADING);
                    mPunchProgressView.setPunchTimeText(getString(R.string.oa_punch_sign_back_in));
                    punchClock();
                    break;
                // For an off-duty punch, or one after the day is finished, a server clock status
                // of leave-early first asks for confirmation. Any other status punches at once
                // with the clocking text.
                case OFF_DUTY:
                case FINISH:
                    Byte clockStatus = mGetPunchDayStatusResponse.getClockStatus();
                    if(clockStatus != null && clockStatus==PunchStatus.LEAVEEARLY.getCode()) {
                        showLeaveEarlyDialog(punchNormalTime);
                    }else {
                        mPunchProgressView.update(PunchProgressView.LOADING);
                        mPunchProgressView.setPunchTimeText(getString(R.string.oa_punch_is_clocking));
                        punchClock();
                    }
                    break;
                default:
                    mPunchProgressView.update(PunchProgressView.LOADING);
                    mPunchProgressView.setPunchTimeText(getString(R.string.oa_punch_punching_in));
                    punchClock();
                    break;
            }
        });
    }

    /**
     * Builds a message from the scheduled off-duty time formatted against the punch date. When the
     * configured off-duty rule time of the interval, from getCommuterTime(no, 1), differs from
     * that time, a note about flexible commute settings is appended. The negative button punches;
     * the positive one only closes the dialog.
     */
    private void showLeaveEarlyDialog(Long punchNormalTime){
        // Defaults to interval 1 when the server gives none, since getCommuterTime counts
        // intervals from 1.
        int punchIntervalNo = 1;
        if (mGetPunchDayStatusResponse.getPunchIntervalNo() != null) {
            punchIntervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo();
        }
        String punchTime = PunchUtils.getPreHHMMByMillisecond(mGetPunchDayStatusResponse.getPunchDate(),punchNormalTime);

        String commuterTime = getCommuterTime(punchIntervalNo, 1);
        String punchTimeMessage = commuterTime.equals(punchTime) ? getString(R.string.oa_punch_after_work_format, punchTime) :
                getString(R.string.oa_punch_after_work_format, punchTime) + getString(R.string.oa_punch_flexible_commute_settings);
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.oa_punch_not_the_flex_time)
                .setMessage(punchTimeMessage)
                .setNegativeButton(R.string.oa_punch_punch_out, (dialog, which) -> {
                    mPunchProgressView.update(PunchProgressView.LOADING);
                    mPunchProgressView.setPunchTimeText(getString(R.string.oa_punch_punching_in));
                    punchClock();
                })
                .setPositiveButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void initListener() {
        // onFinish passes state on through a Bundle that uses the same keys parseArgument reads,
        // plus the whole status response as JSON.
        mPunchScrollView.setOnPunchScrollListener(new PunchScrollView.OnPunchScrollListener() {
            @Override
            public void onFinish() {
                if (mOnCompleteListener != null) {
                    Bundle args = new Bundle();
                    args.putLong("organizationId", mOrganizationId);
                    args.putString("get_punch_day_status", GsonHelper.toJson(mGetPunchDayStatusResponse));
                    args.putString("punch_rule_url", mPunchRuleURL);
                    mOnCompleteListener.onPunchComplete(args);
                }
            }

            @Override
            public void onMarginTop(int marginTop, int state){
                if(mTvPunchRuleUrl != null && mTvPunchRuleUrl.getVisibility() == View.VISIBLE){
                    // Fades the rule link as the content moves down. marginTop is clamped to 100,
                    // so alpha runs from 1 at 0 to 0 at 100; a margin of 40 gives 0.6.
                    marginTop = marginTop > 100 ? 100 : marginTop;
                    float alpha = 1 - marginTop * 1.0f / 100;
                    mTvPunchRuleUrl.setAlpha(alpha);
                }
            }
        });

        mTvPunchRuleUrl.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // The link inside the scroll content is ignored while the view is expanded; the
                // home link below has no such check.
                if(!TextUtils.isEmpty(mPunchRuleURL) && !mPunchScrollView.isExpand()) {
                    Router.open(new Route.Builder(mActivity).path(  "zl://browser/i")
                            .withParam("displayName", getString(R.string.oa_punch_punch_rule))
                            .withParam("url", mPunchRuleURL).build());
                }
            }
        });

        mTvHomeRuleUrl.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(!TextUtils.isEmpty(mPunchRuleURL)) {
                    Router.open(new Route.Builder(mActivity).path(  "zl://browser/i")
                            .withParam("displayName", getString(R.string.oa_punch_punch_rule))
                            .withParam("url", mPunchRuleURL).build());
                }
            }
        });

    }

    /**
     * Also reached from the retry callbacks. The two requests run in parallel with no set order of
     * completion, so each handler checks whether the other's data is already there.
     */
    private void initData() {
        updateRuleUI(mPunchRuleURL);
        // show uiprogress loading
        mProgress.loading();
        getPunchDayStatus(REQUEST_GET_PUNCH_DAY_STATUS);
        listPunchSupportAddress();
    }

    /**
     * Without a query time the server returns its current punch day. The device time zone id is
     * sent along with the request.
     */
    private void getPunchDayStatus(int id) {
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setTimeZone(TimeZone.getDefault().getID());
        cmd.setEnterpriseId(mOrganizationId);
        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), cmd);
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Same command with a query time, which selects another day. The id decides whether the answer
     * is merged into the timeline or refreshes it.
     */
    private void getAnotherPunchDayStatus(Long queryTime, int id) {
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setTimeZone(TimeZone.getDefault().getID());
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setQueryTime(queryTime);
        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), cmd);
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Lists the Wi-Fi networks and geo points allowed for the organization; the answer decides
     * which status-area view is built.
     */
    private void listPunchSupportAddress() {
        ListPunchSupportiveAddressCommand cmd = new ListPunchSupportiveAddressCommand();
        cmd.setEnterpriseId(mOrganizationId);
        ListPunchSupportiveAddressRequest request = new ListPunchSupportiveAddressRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_PUNCH_SUPPORT_ADDRESS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Reuses the request and command prepared by the current status-area view, so that view must
     * exist; parseListPunchSupportAddress creates it. Only the punch type is rewritten: an
     * off-duty correction on an update date type sends OFF_DUTY with the update flag, and a FINISH
     * type is sent as OFF_DUTY.
     */
    private void punchClock() {
        RestRequestBase request = mPunchStatusAreaView.getRequest();
        PunchClockCommand cmd = (PunchClockCommand)request.getCommand();
        Byte punchType = mGetPunchDayStatusResponse.getPunchType();
        if(isUpdateFinishPunch && isUpdatePunchDateType(mPunchDateType)){
            cmd.setUpdateOffDutyFlag(TrueOrFalseFlag.TRUE.getCode());
            punchType = PunchType.OFF_DUTY.getCode();
        }else {
            if(punchType != null && punchType == PunchType.FINISH.getCode()){
                punchType = PunchType.OFF_DUTY.getCode();
            }
        }
        cmd.setPunchType(punchType);
        // The id and callback are set again because the request object belongs to the status-area
        // view, not to this fragment.
        request.setId(REQUEST_PUNCH_CLOCK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {
        // none
    }

    /**
     * Retry from the error page restarts both requests from scratch.
     */
    @Override
    public void todoAfterError() {
        initData(); // 无网络 或 错误时 点击重试
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    /**
     * Always returns true, including for ids it does not know.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_GET_PUNCH_DAY_STATUS:
                initPunchDayUI(response);
                break;
            case REQUEST_LIST_PUNCH_SUPPORT_ADDRESS:
               initPunchSupportAddress(request, response);
                break;
            case REQUEST_PUNCH_CLOCK:
                updatePunchSuccessUI(request,response);
                break;
            case REQUEST_GET_ANOTHER_PUNCH_DAY_STATUS:
                updateAnotherPunchDayUI(response);
                break;
            case REQUEST_GET_UPDATE_PUNCH_DAY_STATUS:
                // Answer to the status re-query after an off-duty correction. A null query time
                // means the current day was fetched. It then replaces the main response and either
                // collapses the head, when it is today and finished, or refreshes the current
                // day's rows. Otherwise only the other day's rows are refreshed.
                GetPunchDayStatusResponse getPunchDayStatusResponse = ((TechparkPunchGetPunchDayStatusRestResponse)response).getResponse();
                if(((GetPunchDayStatusCommand)request.getCommand()).getQueryTime() == null){
                    mGetPunchDayStatusResponse = getPunchDayStatusResponse;
                    mPunchType = mGetPunchDayStatusResponse.getPunchType() == null ?
                            null : PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType());
                    boolean isPunchToday = isPunchToday(request);
                    if(isPunchToday && PunchType.FINISH.equals(mPunchType)){
                        finishUI();
                    }else {
                        refreshPunchHeadData(getPunchDayStatusResponse, true);
                    }
                }else{
                    refreshPunchHeadData(getPunchDayStatusResponse, false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Handles the second day needed by non-today date types. For tomorrow types with an on-duty,
     * off-duty or finished status, the other day is merged in and the button state is parsed. For
     * any other type the other day's response becomes the main one, keeping mPunchDate, and the
     * head collapses. For the remaining date types the other day is always merged, and a finished
     * day shows the not-worktime rule view unless a punch has just succeeded.
     */
    private void updateAnotherPunchDayUI(RestResponseBase response) {
        GetPunchDayStatusResponse getPunchDayStatusResponse = ((TechparkPunchGetPunchDayStatusRestResponse)response).getResponse();
        if(isTomorrowPunchDateType(mPunchDateType)){
            if(PunchType.ON_DUTY.equals(mPunchType) || PunchType.OFF_DUTY.equals(mPunchType)
                || PunchType.FINISH.equals(mPunchType)){
                initPunchHeadData(getPunchDayStatusResponse, false);
                parseGetPunchDayStatus();
            }else{
                mGetPunchDayStatusResponse = getPunchDayStatusResponse;
                mGetPunchDayStatusResponse.setPunchDate(mPunchDate);
                finishUI();
            }
        }else{
            initPunchHeadData(getPunchDayStatusResponse, false);
            if(PunchType.FINISH.equals(mPunchType) && isRefreshPunchDayStatus == false){
                setContentPunchRuleView(PunchType.NOT_WORKTIME);
            }else{
                parseGetPunchDayStatus();
            }
        }
        // Ends loading here if the address list has already arrived; otherwise
        // initPunchSupportAddress ends it.
        initFinishUI();
    }

    /**
     * Vibrates on every reply, success or not. On a success code it sets the button text, stops
     * the status area and then branches. An off-duty correction re-queries the status, while a
     * normal punch marks the button done and animates the timeline forward.
     */
    private void updatePunchSuccessUI(RestRequestBase request,RestResponseBase response) {
        vibrator();
        PunchClockResponse punchClockResponse = ((PunchClockRestResponse)response).getResponse();
        if (punchClockResponse.getPunchCode() == ClockCode.SUCESS.getCode()) {
            try {
                Date punchTime = YYYYMMDD_HHMMSS_FORMAT.parse(punchClockResponse.getPunchTime());
                // For example, a time string ending in "08:59:30" becomes "08:59" for the overtime
                // check-in text.
                String punchTimeHhmm = HHMM_FORMAT.format(punchTime);
                Byte punchType = ((PunchClockCommand) request.getCommand()).getPunchType();
                // Only an overtime on-duty punch shows its time on the button; every other type
                // clears the text.
                if(punchType == null){
                    mPunchProgressView.setPunchTimeText("");
                }else if(punchType == PunchType.OVERTIME_ON_DUTY.getCode()){
                    mPunchProgressView.setPunchTimeText(getString(R.string.oa_punch_check_in_success_format,punchTimeHhmm));
                }else if(punchType == PunchType.OVERTIME_OFF_DUTY.getCode()){
                    mPunchProgressView.setPunchTimeText("");
                }else{
                    mPunchProgressView.setPunchTimeText("");
                }
                mPunchStatusAreaView.release();
                if(isUpdateFinishPunch){
                    if(isUpdatePunchDateType(mPunchDateType)){
                        // For update date types the corrected day is the one before mPunchDate,
                        // 86400000 ms earlier, so that day is queried; otherwise the current day
                        // is reloaded.
                        getAnotherPunchDayStatus(mPunchDate - 86400000L, REQUEST_GET_UPDATE_PUNCH_DAY_STATUS);
                    }else{
                        getPunchDayStatus(REQUEST_GET_UPDATE_PUNCH_DAY_STATUS);
                    }
                }else{
                    // Set before the timeline animation so the status reload it starts leaves the
                    // button area in its success state.
                    isRefreshPunchDayStatus = true;
                    mPunchProgressView.update(PunchProgressView.SUCCESS);
                    refreshPunchHeadUI(punchClockResponse);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // 打卡失败UI: 打卡失败滚动进度条回到初始位置，不显示打卡结果
            ToastManager.show(mActivity, R.string.punch_fail);
            mPunchProgressView.update(PunchProgressView.NORMAL);
            mPunchProgressView.setPunchTimeText(mPunchTimeText);
        }
    }

    /**
     * Caches the raw address list in preferences under the request's API key. The status-area view
     * is built here only if the punch type is already known and is not an overtime type; overtime
     * builds it on demand in notWorkdayUI.
     */
    private void initPunchSupportAddress(RestRequestBase request,RestResponseBase response) {
        mListPunchSupportiveAddressCommandResponse = ((TechparkPunchListPunchSupportiveAddressRestResponse)response).getResponse();
        BasePreferences.saveString(mActivity, request.getApiKey(), GsonHelper.toJson(mListPunchSupportiveAddressCommandResponse));
        if(mPunchType != null && !mPunchType.equals(PunchType.OVERTIME_ON_DUTY) && !mPunchType.equals(PunchType.OVERTIME_OFF_DUTY)) {
            parseListPunchSupportAddress();
        }
        if(isInitPunchHead){
            mProgress.loadingSuccess();
        }
    }

    /**
     * Entry point for the first status load and for every reload after a punch. A null response is
     * replaced by an empty one, and the punch date falls back to now.
     */
    private void initPunchDayUI(RestResponseBase response) {
        mGetPunchDayStatusResponse = ((TechparkPunchGetPunchDayStatusRestResponse)response).getResponse();
        mGetPunchDayStatusResponse = mGetPunchDayStatusResponse == null ? new GetPunchDayStatusResponse() : mGetPunchDayStatusResponse;
        mPunchDate = mGetPunchDayStatusResponse.getPunchDate() == null ?
                System.currentTimeMillis() : mGetPunchDayStatusResponse.getPunchDate();
        mPunchRuleView.setGetPunchDayStatusResponse(mGetPunchDayStatusResponse);
        mContentPunchRuleView.setGetPunchDayStatusResponse(mGetPunchDayStatusResponse);
        mPunchType = mGetPunchDayStatusResponse.getPunchType() == null ? null : PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType());
        mPunchDateType = getPunchDateType(response);
        // Both lists are cleared because initPunchHeadData only appends and this method runs again
        // after each punch.
        mBeforeList.clear();
        mAfterList.clear();
        // No punch type means no rule: parseGetPunchDayStatus hides the punch container and
        // loading ends at once.
        if(mPunchType == null) {
            parseGetPunchDayStatus();
            mProgress.loadingSuccess();
        }else {
            // For TODAY the button state is parsed straight away and the timeline is built from
            // this one day. For other date types initPunchHeadData fetches the second day first,
            // and updateAnotherPunchDayUI parses the button state later.
            if (mPunchDateType == PunchDateType.TODAY) {
                if(mPunchType.equals(PunchType.FINISH)){
                    finishUI();
                }else {
                    parseGetPunchDayStatus();
                    initFinishUI();
                    initPunchHeadData(mGetPunchDayStatusResponse, true);
                }
            } else {
                initPunchHeadData(mGetPunchDayStatusResponse, true);
            }
        }
    }

    /**
     * Returns early after a successful punch. It finishes loading only when the address list is
     * present, and it reads mPunchType without a null check.
     */
    private void initFinishUI() {
        if(isRefreshPunchDayStatus){
            return;
        }
        boolean hasReulst = mListPunchSupportiveAddressCommandResponse != null;
        if(hasReulst) {
            if(!mPunchType.equals(PunchType.OVERTIME_ON_DUTY) && !mPunchType.equals(PunchType.OVERTIME_OFF_DUTY)) {
                parseListPunchSupportAddress();
            }
            mProgress.loadingSuccess();
        }
    }

    /**
     * Compares the start of the response's day with the start of today. For example, a day exactly
     * 86400000 ms after today gives TOMORROW, or TOMORROW_BUT_UPDATE when the last off-duty update
     * flag is TRUE. One day before gives YESTERDAY, which has no update variant, and any other
     * offset falls back to TODAY.
     */
    private @PunchDateType int getPunchDateType(RestResponseBase restResponse) {
        GetPunchDayStatusResponse getPunchDayStatusResponse = ((TechparkPunchGetPunchDayStatusRestResponse)restResponse).getResponse();
        boolean isPunchedOfflineInLastPunchDay = getPunchDayStatusResponse.getUpdateLastOffDutyFlag() != null
                && getPunchDayStatusResponse.getUpdateLastOffDutyFlag().equals(TrueOrFalseFlag.TRUE.getCode());
        long punchDate = getPunchDayStatusResponse.getPunchDate() == null ?
                System.currentTimeMillis() : getPunchDayStatusResponse.getPunchDate();
        long punchDayTime = PunchDateUtils.getDateTimeByTime(punchDate);
        long todayTime = PunchDateUtils.getTodayTime();
        if (punchDayTime == todayTime) {
            return isPunchedOfflineInLastPunchDay ?
                    PunchDateType.TODAY_BUT_UPDATE : PunchDateType.TODAY;
        } else if (punchDayTime == todayTime + 86400000L) {
            return isPunchedOfflineInLastPunchDay ?
                    PunchDateType.TOMORROW_BUT_UPDATE : PunchDateType.TOMORROW;
        }else if(punchDayTime == todayTime - 86400000L){
            return PunchDateType.YESTERDAY;
        }
        return PunchDateType.TODAY;
    }

    /**
     * Moves the highlight after a punch. Overtime on-duty animates no rows and always counts as
     * scrolling. Other types animate the old row to done and the next row to current; they scroll
     * unless the type is overtime off-duty or the old row was the last one. Except for overtime,
     * the status reloads once the animations end.
     */
    private void refreshPunchHeadUI(PunchClockResponse punchClockResponse){
        int position = punchClockPosition;
        int childrenCount = mPunchScrollView.getChildrenCount();
        boolean isScroll = false;
        if(PunchType.OVERTIME_ON_DUTY.equals(mPunchType)){
            isScroll = true;
        }else {
            punchClockPosition++;
            View before = mPunchScrollView.getChildrenView(position);
            View after = mPunchScrollView.getChildrenView(punchClockPosition);
            // Example: with 4 rows and the old position at 2, childrenCount - 1 is 3, so the
            // timeline scrolls. With the old position at 3 it does not.
            isScroll = !PunchType.OVERTIME_OFF_DUTY.equals(mPunchType) && (childrenCount - 1 != position);
            updateChildrenViewByAnim(before,false, punchClockResponse,isScroll);
            updateChildrenViewByAnim(after,true, punchClockResponse,isScroll);
        }
        if(!PunchType.OVERTIME_ON_DUTY.equals(mPunchType) && !PunchType.OVERTIME_OFF_DUTY.equals(mPunchType)) {
            // The delay covers the 250 ms row animation, plus 600 ms when a scroll follows, so
            // rows are rebuilt only after the motion ends.
            mRlContainer.postDelayed(() -> {
                if (mRlContainer != null) {
                    getPunchDayStatus(REQUEST_GET_PUNCH_DAY_STATUS);
                }
            }, isScroll ? 600 + 250 : 250);
        }
    }

    /**
     * Runs a 250 ms animator from 0 to 100 on one row. The new current row grows its text from
     * large to XL and turns highlighted. The finished row shrinks back, shows its punch time and
     * status, then greys out. A null view, for example past the last row, is skipped.
     */
    private void updateChildrenViewByAnim(View view,boolean isStart,PunchClockResponse response,boolean needScroll){
        if(view == null){
            return;
        }
        TextView tvPunchRuleTime = view.findViewById(R.id.tv_punch_rule_time);
        TextView tvPunchTypeName = view.findViewById(R.id.tv_punch_type_name);
        ImageView ivPunchState   = view.findViewById(R.id.iv_punch_state);
        TextView  tvPunchTime    = view.findViewById(R.id.tv_punch_time);
        TextView  tvPunchState   = view.findViewById(R.id.tv_punch_state);
        TextView  tvAutoPunch    = view.findViewById(R.id.tv_auto_punch);
        LinearLayout llPunchInfo = view.findViewById(R.id.ll_punch_info);

        RelativeLayout rlPunchProgress = view.findViewById(R.id.relative_punch_progress);
        TextView tvPunchRefresh        = view.findViewById(R.id.tv_punch_refresh);
        TextView tvPunchProgressHint   = view.findViewById(R.id.tv_punch_progress_hint);
        ProgressBar pbPunchProgress    = view.findViewById(R.id.pb_punch_progress);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(100);

        // A missing clock status counts as NORMAL both for the label and for choosing the icon.
        String statusStr = String.format("(%1$s)",getStatusStr(response.getClockStatus() == null ?
                PunchStatus.NORMAL.getCode() : response.getClockStatus()));
        byte clockStatus = response.getClockStatus() == null ?
                PunchStatus.NORMAL.getCode() : response.getClockStatus();
        String punchTimeStr = response.getPunchTime();
        // Read once before the animation, so the auto-punch icon choice uses the row's state at
        // that moment.
        boolean isAutoPunch = tvAutoPunch.getVisibility() == View.VISIBLE;

        valueAnimator.addUpdateListener( animation -> {
            int value = (int) animation.getAnimatedValue();
            float textSize = 0f;
            if(isStart){
                // Linear interpolation. For example, if the sizes were 48px and 60px, a value of
                // 50 gives 54px on the growing row and 54px on the shrinking one.
                textSize = mDimension16 + (mDimension20 - mDimension16) * value / 100;
            }else{
                textSize = mDimension20 - (mDimension20 - mDimension16) * value / 100;
            }
            tvPunchRuleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            tvPunchTypeName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(isStart){
                    ivPunchState.setImageResource(isAutoPunch ?
                            R.drawable.punchlock_timeline_current_auto : R.drawable.punchlock_timeline_current);
                    tvPunchState.setTextColor(mColor104);
                    tvPunchTypeName.setTextColor(mColor104);
                    tvPunchTime.setTextColor(mColor104);
                    tvPunchRuleTime.setTextColor(mColor104);
                }else{
                    ivPunchState.setImageResource(clockStatus == PunchStatus.NORMAL.getCode() ?
                            R.drawable.punchlock_timeline_completed_blue : R.drawable.punchlock_timeline_attention_orange);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(!isStart) {
                    // An overtime off-duty row shows its time and success text in the name slot.
                    // Other rows fill in the separate time and status fields.
                    if (PunchType.OVERTIME_OFF_DUTY.equals(mPunchType)) {
                        tvPunchTypeName.setText(PunchDateUtils.changeStringHHmm(punchTimeStr) + getString(R.string.oa_punch_check_in_success));
                        ivPunchState.setImageResource(R.drawable.punchlock_timeline_completed_grey);
                    } else {
                        tvPunchState.setText(statusStr);
                        tvPunchTime.setText(PunchDateUtils.changeStringHHmm(punchTimeStr));
                        llPunchInfo.setVisibility(View.VISIBLE);
                        tvPunchState.setVisibility(View.VISIBLE);
                        tvPunchTime.setVisibility(View.VISIBLE);
                        ivPunchState.setImageResource(clockStatus == PunchStatus.NORMAL.getCode() ?
                                R.drawable.punchlock_timeline_completed_grey : R.drawable.punchlock_timeline_attention_grey);
                    }
                    tvPunchState.setTextColor(mColor008);
                    tvPunchTypeName.setTextColor(mColor008);
                    tvPunchTime.setTextColor(mColor008);
                    tvPunchRuleTime.setTextColor(mColor008);
                    // When the new position is the first row of the later day, the finished row is
                    // the last one of the earlier day. That row gets the re-punch progress block,
                    // and its views are remembered for updateClickPunchUI.
                    if (beforeSize > 0 && punchClockPosition == beforeSize) {
                        rlPunchProgress.setVisibility(View.VISIBLE);
                        mllPunchInfo = llPunchInfo;
                        mTvPunchProgressHint = tvPunchProgressHint;
                        mProgressBar = pbPunchProgress;
                        mTvPunchRefresh = tvPunchRefresh;
                    } else {
                        rlPunchProgress.setVisibility(View.GONE);
                    }
                }
                // Scrolls only from the finished row's listener, so one punch triggers a single
                // scroll to the new current row.
                if (needScroll && !isStart) {
                    mPunchScrollView.setContentMarginTopHeight(martTopHeight);
                    mPunchScrollView.setMaxMarginTopHeight(itemHeight * punchClockPosition,300,300);
                }
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Maps a clock status to its label. Null and unknown codes read as normal, and both forgot
     * statuses share one label.
     */
    private String getStatusStr(Byte status){
        status = status == null ? PunchStatus.NORMAL.getCode() : status;
        switch (PunchStatus.fromCode(status)){
            case NORMAL:
                return getString(R.string.oa_punch_normal);
            case FORGOT_OFF_DUTY:
            case FORGOT_ON_DUTY:
                return getString(R.string.oa_punch_forgot_duty);
            case UNPUNCH:
                return getString(R.string.oa_punch_unpunch);
            case BELATE:
                return getString(R.string.oa_punch_late);
            case BLANDLE:
                return getString(R.string.oa_punch_blandle);
            case BELATE_AND_FORGOT:
                return getString(R.string.oa_punch_belate_and_forgot);
            case LEAVEEARLY:
                return getString(R.string.oa_punch_leave_early);
            default:return getString(R.string.oa_punch_normal);
        }
    }

    /**
     * Replaces the punch button in the scroll content with the rule view for the given type.
     */
    private void setContentPunchRuleView(PunchType punchType) {
        mContentPunchRuleView.setPunchType(punchType);
        mContentPunchRuleView.setVisibility(View.VISIBLE);
        mPunchProgressView.getView().setVisibility(View.GONE);
    }

    /**
     * Appends one day's intervals to the earlier or later list, chosen by isAfter. For a non-today
     * date type, the first call, with the current day, queries the other day: the previous day for
     * update types, otherwise today's start. The timeline is drawn only on the next call, so both
     * days appear together. For example, TOMORROW puts the current day in mAfterList and queries
     * today into mBeforeList.
     */
    private void initPunchHeadData(GetPunchDayStatusResponse getPunchDayStatusResponse, boolean isCurrent){
        List<PunchIntevalLogDTO> localList = getPunchDayStatusResponse.getIntervals() == null ?
                new ArrayList<>() : getPunchDayStatusResponse.getIntervals();
        String punchClassName = getPunchDayStatusResponse.getTimeRuleName();
        boolean isAfter = isAfter(isCurrent);
        boolean isTomorrowPunchDateUpdate = isUpdatePunchDateType(mPunchDateType);
        if(isCurrent){
            mCurrentIsAfter = isAfter;
        }
        if(isAfter){
            mAfterClassName = punchClassName;
            mAfterList.addAll(localList);
        }else{
            mBeforeClassName = punchClassName;
            mBeforeList.addAll(localList);
        }
        if(mPunchDateType != PunchDateType.TODAY && isCurrent){
            getAnotherPunchDayStatus(isTomorrowPunchDateUpdate ? mPunchDate - 86400000L : PunchDateUtils.getTodayTime(), REQUEST_GET_ANOTHER_PUNCH_DAY_STATUS);
        }else{
            isInitPunchHead = true;
            updateLogDtoUI(isRefreshPunchDayStatus);
        }
    }

    /**
     * Maps a day to a list: for YESTERDAY the current day is the earlier one, and for every other
     * date type the current day comes after.
     */
    private boolean isAfter(boolean isCurrent){
        boolean isAfter = false;
        if(mPunchDateType != PunchDateType.YESTERDAY){
            isAfter = isCurrent;
        }else{
            isAfter = !isCurrent;
        }
        return isAfter;
    }

    /**
     * Compares calendar fields of the query time, or of the response date when no query time was
     * sent, against now in the device time zone.
     */
    private boolean isPunchToday(RestRequestBase request){
        Long queryTime = ((GetPunchDayStatusCommand)request.getCommand()).getQueryTime();
        long punchDateTimeMills = mGetPunchDayStatusResponse.getPunchDate() == null ?
                System.currentTimeMillis() : mGetPunchDayStatusResponse.getPunchDate();
        queryTime = queryTime == null ? punchDateTimeMills : queryTime;
        Date punchDate = new Date(queryTime);
        Date today = new Date();
        return (today.getYear() == punchDate.getYear()
                && today.getMonth() == punchDate.getMonth()
                && today.getDate() == punchDate.getDate());
    }

    /**
     * Replaces one day's list only when the new response has intervals, keeping the old rows
     * otherwise, then redraws as complete data.
     */
    private void refreshPunchHeadData(GetPunchDayStatusResponse getPunchDayStatusResponse, boolean isCurrent){
        boolean isAfter = isAfter(isCurrent);
        List<PunchIntevalLogDTO> localList =  getPunchDayStatusResponse.getIntervals();
        if(localList != null && !localList.isEmpty()){
            if(isAfter){
                mAfterList.clear();
                mAfterList.addAll(localList);
            }else{
                mBeforeList.clear();
                mBeforeList.addAll(localList);
            }
        }
        updateLogDtoUI(true);
    }

    /**
     * Flattens both days into one row per punch log. A log whose rule time equals the previous
     * row's rule time is folded into that row as an off-and-on-duty row. The same pass counts
     * beforeSize and finds the current row. It then inflates one row view per log, gives them to
     * the scroll view and sets the scroll offset.
     */
    private void updateLogDtoUI(boolean isCompleteData){
        if(isFinishing()){
            return;
        }
        List<PunchIntevalLogDTO> dataList = new ArrayList<>();
        if(!mBeforeList.isEmpty()){
            dataList.addAll(mBeforeList);
        }
        dataList.addAll(mAfterList);

        List<View> cacheList = new ArrayList<>();
        Integer punchIntervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo();
        Byte punchType = mGetPunchDayStatusResponse.getPunchType();
        long punchDate = mGetPunchDayStatusResponse.getPunchDate() == null ? System.currentTimeMillis() : mGetPunchDayStatusResponse.getPunchDate();
        // Missing interval number or type default to 1 and 0, so the comparisons below never meet
        // null.
        punchIntervalNo = punchIntervalNo == null ? 1 : punchIntervalNo;
        punchType = punchType == null ? (byte)0 : punchType;
        PunchType iPunchType = PunchType.fromCode(punchType);
        punchClockPosition = 0;
        beforeSize = 0;
        List<PunchLogDTO> punchLogs = new ArrayList<>();
        // Holds the rule time of the last row added. Since merging needs a positive rule time, the
        // starting -1 never matches.
        long currentTime = -1;
        for (int i = 0; i < dataList.size(); i++) {
            PunchIntevalLogDTO puncLogDto= dataList.get(i);
            Integer intervalNo = puncLogDto.getPunchIntervalNo() == null ? 1 : puncLogDto.getPunchIntervalNo();
            List<PunchLogDTO> logDtos = puncLogDto.getPunchLogs();
            // i counts intervals, so every log of the first mBeforeList.size() intervals belongs
            // to the earlier day.
            boolean isBefore = i < mBeforeList.size();
            for(int j = 0;j < logDtos.size();j++){
                PunchLogDTO punchLogDTO = logDtos.get(j);
                // The interval number is written back into each log, where its row is later
                // matched against the server's current interval.
                punchLogDTO.setPunchIntervalNo(intervalNo);
                Byte logPunchType = punchLogDTO.getPunchType() == null ? (byte)0 : punchLogDTO.getPunchType();
                boolean isSamePunchType = punchType.equals(logPunchType);
                boolean isSamePunchIntervalNo = intervalNo.equals(punchIntervalNo);
                long ruleTime = punchLogDTO.getRuleTime() == null ? 0 : punchLogDTO.getRuleTime();
                // Example: interval 1 ends with an off-duty rule time of 12:00 and interval 2
                // starts with an on-duty rule time of 12:00. The second log is not added; its
                // status, time and create type are copied onto the first row, which is then
                // labelled off-and-on-duty.
                boolean isOffAndOnDutyState = ruleTime > 0 && currentTime == ruleTime;
                if(isOffAndOnDutyState && punchLogs.size() > 0){
                    PunchLogDTO lastPunchLogDTO = punchLogs.get(punchLogs.size() - 1);
                    lastPunchLogDTO.setPunchTypeDisplay(OFF_AND_ON_DUTY_STR);
                    lastPunchLogDTO.setClockStatus(punchLogDTO.getClockStatus());
                    lastPunchLogDTO.setStatusString(punchLogDTO.getStatusString());
                    lastPunchLogDTO.setPunchTime(punchLogDTO.getPunchTime());
                    lastPunchLogDTO.setCreateTypeString(punchLogDTO.getCreateTypeString());
                    // When the folded log is the expected punch of a current earlier day, the row
                    // takes its type and interval so the position match below finds it.
                    if(isBefore && mCurrentIsAfter == false && isSamePunchIntervalNo && isSamePunchType){
                        lastPunchLogDTO.setPunchType(logPunchType);
                        lastPunchLogDTO.setPunchIntervalNo(intervalNo);
                    }
                    if(i * 2 + j == mBeforeList.size()){
                        isBothClassLink = true;
                    }
                }else{
                    punchLogs.add(punchLogDTO);
                    // Counts only rows that were added, so beforeSize stays correct after merging.
                    if(isBefore){
                        beforeSize++;
                    }
                    currentTime = ruleTime;
                }
                // Only logs of the current day can set the current row: the one whose interval and
                // type match the server's. A later match replaces an earlier one, and after a
                // merge the index points at the merged row.
                if((!isBefore && mCurrentIsAfter) || ( isBefore && !mCurrentIsAfter)){
                    if(isSamePunchIntervalNo && isSamePunchType){
                        punchClockPosition = punchLogs.size() - 1;
                    }
                }else if(PunchType.FINISH.equals(mPunchType) && !mCurrentIsAfter && !isBefore
                        && intervalNo == 1 && PunchType.ON_DUTY.getCode() == logPunchType){ // 全天下班
                    punchClockPosition = punchLogs.size() - 1;
                }
            }
        }
        for (int i = 0; i < punchLogs.size(); i++) {
            boolean isBefore = i < beforeSize;
            PunchLogDTO dto = punchLogs.get(i);
            PunchStatus clockStatus = PunchStatus.fromCode(dto.getClockStatus());
            String statusString = dto.getStatusString() == null ? "" : dto.getStatusString();
            PunchType itemPunchType = PunchType.fromCode(dto.getPunchType() == null ? (byte)0 : dto.getPunchType());
            String punchTypeDisplay = dto.getPunchTypeDisplay() == null ? "" : dto.getPunchTypeDisplay();
            Long punchTime = dto.getPunchTime();
            long currentTimeHm = new Date().getTime();
            // A missing punch time shows the not-clocked text; otherwise PunchUtils formats it
            // against the current time.
            String punchTimeStr = punchTime == null ? getString(R.string.oa_punch_not_clock_in) :
                    PunchUtils.getPreHHMMByTimestamp(currentTimeHm,punchTime);
            long ruleTime = dto.getRuleTime() == null ? 0 : dto.getRuleTime();
            String punchTimeRule = ruleTime == 0 ? "" : PunchUtils.getHHMMByMillisecond(ruleTime);
            String punchTimeRuleDate = getRuleDateStr(isBefore,ruleTime);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_punch_head,null);
            TextView tvPunchRuleTime = view.findViewById(R.id.tv_punch_rule_time);
            TextView tvRuleDate = view.findViewById(R.id.tv_punch_rule_date);
            ImageView ivLine1 = view.findViewById(R.id.iv_line_1);
            ImageView ivLine2 = view.findViewById(R.id.iv_line_2);
            ImageView ivPunchState = view.findViewById(R.id.iv_punch_state);
            TextView tvPunchTypeName = view.findViewById(R.id.tv_punch_type_name);
            TextView tvPunchTime = view.findViewById(R.id.tv_punch_time);
            TextView tvPunchState = view.findViewById(R.id.tv_punch_state);
            LinearLayout llPunchInfo = view.findViewById(R.id.ll_punch_info);
            TextView tvAutoPunch = view.findViewById(R.id.tv_auto_punch);

            RelativeLayout rlPunchProgress = view.findViewById(R.id.relative_punch_progress);
            TextView tvPunchRefresh        = view.findViewById(R.id.tv_punch_refresh);
            TextView tvPunchProgressHint   = view.findViewById(R.id.tv_punch_progress_hint);
            ProgressBar pbPunchProgress    = view.findViewById(R.id.pb_punch_progress);
            OAPunchClassView oaPunchClassView1 = view.findViewById(R.id.oa_punch_class1);
            OAPunchClassView oaPunchClassView2 = view.findViewById(R.id.oa_punch_class2);

            oaPunchClassView1.setVisibility(View.GONE);
            oaPunchClassView1.setVisibility(View.GONE);
            // With two named classes, the first row carries the earlier class name, plus the later
            // one when the days are linked. Otherwise the later name goes on the first row of the
            // later day.
            if(!TextUtils.isEmpty(mAfterClassName) && !TextUtils.isEmpty(mBeforeClassName)) {
                if (i == 0){
                    oaPunchClassView1.setVisibility(View.VISIBLE);
                    oaPunchClassView1.setTitle(mBeforeClassName);
                    if(isBothClassLink) {
                        oaPunchClassView2.setVisibility(View.VISIBLE);
                        oaPunchClassView2.setTitle(mAfterClassName);
                    }
                }else if (!isBothClassLink && i == beforeSize){
                    oaPunchClassView1.setVisibility(View.VISIBLE);
                    oaPunchClassView1.setTitle(mAfterClassName);
                }
            }
            rlPunchProgress.setVisibility(View.GONE);
            // Handler of the re-punch button. A finished day whose clock status is leave-early
            // asks for confirmation with the scheduled off-duty time; any other state starts the
            // correction at once.
            tvPunchRefresh.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    Long punchNormalTime = mGetPunchDayStatusResponse.getPunchNormalTime();
                    if(PunchType.fromCode(mGetPunchDayStatusResponse.getPunchType()) == PunchType.FINISH){
                        Byte clockStatus = mGetPunchDayStatusResponse.getClockStatus();
                        if(clockStatus != null && clockStatus == PunchStatus.LEAVEEARLY.getCode()) {
                            String msg = getString(R.string.oa_punch_after_work_format, PunchUtils.getPreHHMMByMillisecond(punchDate,punchNormalTime));
                            showNotTimeToPunchDialog(msg);
                        }else{
                            updateClickPunchUI();
                        }
                    }else{
                        updateClickPunchUI();
                    }
                }
            });
            // Overtime rows put their type label in the rule-time slot, and their time followed by
            // a success text in the name slot.
            if(PunchType.OVERTIME_ON_DUTY.equals(itemPunchType) || PunchType.OVERTIME_OFF_DUTY.equals(itemPunchType)){
                String strOvertimeState = getString(PunchType.OVERTIME_ON_DUTY.equals(itemPunchType) ?
                        R.string.oa_punch_overtime_on_duty : R.string.oa_punch_overtime_off_duty);
                tvPunchRuleTime.setText(strOvertimeState);
                if(punchTime != null && punchTime > 0){
                    punchTimeStr += strOvertimeState + getString(R.string.oa_punch_success);
                }
                tvPunchTypeName.setText(punchTimeStr);
            }else{
                tvPunchTime.setText(punchTimeStr);
                tvPunchRuleTime.setText(punchTimeRule);
                tvRuleDate.setText(punchTimeRuleDate);
                tvPunchTypeName.setText(punchTypeDisplay);
            }
            // Merged rows are recognised by their display text and get the auto-punch marker.
            boolean isOffAndOnDuty = OFF_AND_ON_DUTY_STR.equals(punchTypeDisplay);
            tvAutoPunch.setVisibility(isOffAndOnDuty ? View.VISIBLE : View.GONE);
            int lineTypeBefore = View.VISIBLE;
            int pointNo = 0;
            int color = mColor008;
            // Rows before the current one are done: grey, or attention grey when the status is not
            // normal. When the current earlier day is finished, the row right before the current
            // one offers the re-punch block.
            if(i < punchClockPosition){
                pointNo = PunchStatus.NORMAL.equals(clockStatus) ? R.drawable.punchlock_timeline_completed_grey
                        : R.drawable.punchlock_timeline_attention_grey;
                if(i == punchClockPosition - 1 && mCurrentIsAfter == false
                        && PunchType.FINISH.equals(iPunchType)) { // 当前已打下班卡
                    rlPunchProgress.setVisibility(View.VISIBLE);
                    initUpdatePunchLogView(llPunchInfo,tvPunchRefresh,tvPunchProgressHint,pbPunchProgress);
                }
            }else if(i == punchClockPosition){
                pointNo = isOffAndOnDuty ? R.drawable.punchlock_timeline_current_auto : R.drawable.punchlock_timeline_current;
                lineTypeBefore = View.INVISIBLE;
                color = mColor104;
                tvPunchRuleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeXL);
                tvPunchTypeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeXL);
            }else{
                pointNo = R.drawable.punchlock_timeline_other_time;
                lineTypeBefore = View.INVISIBLE;
            }
            // For update date types the last row of the earlier day always gets the re-punch
            // block. Its info line is forced visible even if the branch above hid it.
            if(isUpdatePunchDateType(mPunchDateType) && i == beforeSize - 1){
                rlPunchProgress.setVisibility(View.VISIBLE);
                initUpdatePunchLogView(llPunchInfo,tvPunchRefresh,tvPunchProgressHint,pbPunchProgress);
                lineTypeBefore = View.VISIBLE;
            }
            llPunchInfo.setVisibility(lineTypeBefore);
            tvPunchTime.setTextColor(color);
            tvPunchState.setTextColor(color);
            tvPunchRuleTime.setTextColor(color);
            tvRuleDate.setTextColor(color);
            tvPunchTypeName.setTextColor(color);
            ivPunchState.setBackgroundResource(pointNo);
            tvPunchState.setText(String.format("(%1$s)", statusString));
            tvPunchState.setVisibility(TextUtils.isEmpty(statusString) ? View.GONE : View.VISIBLE);
            int imgNo1 = R.drawable.oa_divide_vertical;
            int imgNo2 = R.drawable.oa_divide_vertical;
            // Connector lines: the first row hides its top line and the last row its bottom line.
            // A middle row uses a gap image where an interval ends or starts, and breaks the line
            // at overtime rows and at the joint between the two days.
            if(i == 0){
                ivLine1.setVisibility(View.INVISIBLE);
                ivLine2.setVisibility(View.VISIBLE);
            }else if(i == punchLogs.size() - 1){
                ivLine1.setVisibility(View.VISIBLE);
                ivLine2.setVisibility(View.INVISIBLE);
            }else{
                if(PunchType.OFF_DUTY.equals(itemPunchType) && !isOffAndOnDuty){
                    imgNo2 = R.drawable.oa_gap_divide_vertical;
                }else if(PunchType.ON_DUTY.equals(itemPunchType) && !isOffAndOnDuty){
                    imgNo1 = R.drawable.oa_gap_divide_vertical;
                }
                if(isOffAndOnDuty){
                    ivLine1.setVisibility(View.VISIBLE);
                    ivLine2.setVisibility(View.VISIBLE);
                }else if(PunchType.OVERTIME_ON_DUTY.equals(itemPunchType)){
                    ivLine1.setVisibility(View.INVISIBLE);
                    ivLine2.setVisibility(View.VISIBLE);
                }else if(PunchType.OVERTIME_OFF_DUTY.equals(itemPunchType)){
                    ivLine1.setVisibility(View.VISIBLE);
                    ivLine2.setVisibility(View.INVISIBLE);
                }else if(beforeSize > 0 && i == beforeSize - 1){
                    ivLine1.setVisibility(View.VISIBLE);
                    ivLine2.setVisibility(View.INVISIBLE);
                }else if(beforeSize > 0 && i == beforeSize){
                    ivLine1.setVisibility(View.INVISIBLE);
                    ivLine2.setVisibility(View.VISIBLE);
                }else{
                    ivLine1.setVisibility(View.VISIBLE);
                    ivLine2.setVisibility(View.VISIBLE);
                }
            }
            ivLine1.setBackgroundResource(imgNo1);
            ivLine2.setBackgroundResource(imgNo2);
            cacheList.add(view);
        }
        mPunchScrollView.addHeadContentViews(cacheList);
        // No scrolling during an off-duty correction, or on a refresh of an overtime day. Overtime
        // off-duty and normal days scroll to the current row; for example, row 2 gives 200dp. A
        // first load of an overtime on-duty day resets the margin to zero.
        if(isUpdateFinishPunch || (isCompleteData && (PunchType.OVERTIME_ON_DUTY.equals(iPunchType)
                || PunchType.OVERTIME_OFF_DUTY.equals(iPunchType)))){
            return;
        }else if(PunchType.OVERTIME_OFF_DUTY.equals(iPunchType)){
            mPunchScrollView.setContentMarginTopHeight(martTopHeight);
            mPunchScrollView.setMaxMarginTopHeight(punchClockPosition * itemHeight, 0, 0);
        } else if(!isCompleteData && PunchType.OVERTIME_ON_DUTY.equals(iPunchType)){
            mPunchScrollView.setContentMarginTopHeight(0);
            mPunchScrollView.setMaxMarginTopHeight(0, 0, 0);
        }else{
            mPunchScrollView.setContentMarginTopHeight(martTopHeight);
            mPunchScrollView.setMaxMarginTopHeight(punchClockPosition * itemHeight, 0, 0);
        }
    }

    /**
     * Confirmation for re-punching a finished day marked leave-early. Choosing punch starts the
     * correction; cancel only closes the dialog.
     */
    private void showNotTimeToPunchDialog(String punchTimeMessage){
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.oa_punch_not_closing_time)
                .setMessage(punchTimeMessage)
                .setNegativeButton(R.string.oa_punch_punch_out, (dialog, which) -> {
                    updateClickPunchUI();
                })
                .setPositiveButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Switches the remembered re-punch block to its progress state and sets the correction flag.
     * It then rebuilds the status area, which is not added to the screen during a correction; its
     * range callback punches automatically in onStatusChange.
     */
    private void updateClickPunchUI() {
        mllPunchInfo.setVisibility(View.GONE);
        mTvPunchRefresh.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTvPunchProgressHint.setVisibility(View.VISIBLE);
        mTvPunchProgressHint.setText(R.string.oa_punch_check_the_location);
        isUpdateFinishPunch = true;
        parseListPunchSupportAddress();
    }

    /**
     * Restores the re-punch block after a correction ends, is aborted or is cancelled. It leaves
     * isUpdateFinishPunch as it is.
     */
    private void updateUnClickPunchUI(){
        if(mllPunchInfo != null && isUpdateFinishPunch){
            mllPunchInfo.setVisibility(View.VISIBLE);
            mTvPunchRefresh.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTvPunchProgressHint.setVisibility(View.GONE);
        }
    }

    /**
     * Remembers the views of the row that carries the re-punch block, so later clicks and
     * callbacks can update it.
     */
    private void initUpdatePunchLogView(LinearLayout llPunchInfo,TextView tvPunchRefresh,
                                        TextView tvPunchProgressHint,ProgressBar pbPunchProgress){
        mTvPunchProgressHint = tvPunchProgressHint;
        mllPunchInfo = llPunchInfo;
        mProgressBar = pbPunchProgress;
        mTvPunchRefresh = tvPunchRefresh;
    }

    /**
     * Day label for a rule time, relative to the shown day. For tomorrow types the earlier-day
     * rows are labelled tomorrow only when PunchUtils.isMoreOneDay is true, and the later-day rows
     * read after-tomorrow or tomorrow. For other types the earlier-day rows read yesterday unless
     * isMoreOneDay holds, and the later-day rows read tomorrow only when it holds.
     */
    private String getRuleDateStr(boolean isBefore, long ruleTime){
        String ruleDate = "";
        if(mPunchDateType == PunchDateType.TOMORROW || mPunchDateType == PunchDateType.TOMORROW_BUT_UPDATE){
            if(isBefore){
                ruleDate = PunchUtils.isMoreOneDay(ruleTime) ? getStaticString(R.string.oa_punch_tomorrow) : ruleDate;
            }else{
                ruleDate = PunchUtils.isMoreOneDay(ruleTime) ? getStaticString(R.string.oa_punch_after_tomorrow) : getStaticString(R.string.oa_punch_tomorrow);
            }
        }else{
            if(isBefore){
                ruleDate = !PunchUtils.isMoreOneDay(ruleTime) ? getStaticString(R.string.oa_punch_yesterday) : ruleDate;
            }else{
                ruleDate = PunchUtils.isMoreOneDay(ruleTime) ? getStaticString(R.string.oa_punch_tomorrow) : ruleDate;
            }
        }
        return ruleDate;
    }


    /**
     * Collapses the timeline head and ends loading; used when the day is already finished.
     */
    private void finishUI(){
        mPunchScrollView.finishScrollHead();
        mProgress.loadingSuccess();
    }

    /**
     * 解析punch_support_address接口的数据(wifi and geo_point)
     */
    private void parseListPunchSupportAddress() {
        // Waits until the address list is there. After a successful punch it rebuilds only during
        // an off-duty correction.
        if(mListPunchSupportiveAddressCommandResponse != null
                && (isUpdateFinishPunch || mPunchProgressView.getState() != PunchProgressView.SUCCESS)) {
            List<PunchGeoPointDTO> punchGeoPointDTOs = mListPunchSupportiveAddressCommandResponse.getGeoPoints();
            List<PunchWiFiDTO> punchWiFiDTOs = mListPunchSupportiveAddressCommandResponse.getWifis();
            // Example: Wi-Fi only gives 1 and a Wi-Fi view; geo points only gives 2; both give 3
            // and the combined view.
            byte status = 0;
            if (punchWiFiDTOs != null && punchWiFiDTOs.size() > 0) {
                status = (byte)(status | PUNCH_STATUS_AREA_CODE_WIFI);
            }
            if (punchGeoPointDTOs != null && punchGeoPointDTOs.size() > 0) {
                status = (byte)(status | PUNCH_STATUS_AREA_CODE_GEO_POINT);
            }
            // The old view is stopped and removed before a new one replaces it, so only one status
            // area is active at a time.
            if (mPunchStatusAreaView != null) { // release resource
                mPunchStatusAreaView.release();
                mAreaContainer.removeAllViews();
            }
            switch (status) {
                case PUNCH_STATUS_AREA_CODE_WIFI:
                    mPunchStatusAreaView = new WifiPunchStatusAreaView(mActivity,
                            mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                case PUNCH_STATUS_AREA_CODE_GEO_POINT:
                    mPunchStatusAreaView = new LocatePunchStatusAreaView(mActivity,
                            mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
                default:
                    mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(mActivity,
                            mListPunchSupportiveAddressCommandResponse, mOrganizationId);
                    break;
            }
            mPunchStatusAreaView.setOnStatusChangeListener(this);
            View areaView = mPunchStatusAreaView.getView();
            // During a correction the view stays detached and runs only for its range callback.
            if (!isUpdateFinishPunch) {
                mAreaContainer.addView(areaView);
                // Centres the area view in the content. For example, contentHeight 1200 and 135dp
                // at density 3 (405px) give a top margin of 397; negative values become 0.
                areaView.post(() -> {
                    int gap = DensityUtils.dp2px(areaView.getContext(), 135);
                    int rph = (int) ((contentHeight - gap) * 0.5);
                    rph = rph < 0 ? 0 : rph;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) areaView.getLayoutParams();
                    layoutParams.topMargin = rph;
                    areaView.setLayoutParams(layoutParams);
                });
            }
        }
    }

    /**
     * 解析punch_day_status接口数据
     */
    private void parseGetPunchDayStatus() {
        // Skipped after a successful punch so the status reload does not rebuild the button area.
        if(isRefreshPunchDayStatus){
            return;
        }
        // Picks the button layout for the punch type. OVERTIME types first go through
        // notWorkdayUI, which hides the container until overtime is opened.
        if(mGetPunchDayStatusResponse !=null && mPunchProgressView.getState() != PunchProgressView.SUCCESS) {
            mPunchRuleView.setPunchType(mPunchType);
            if(mPunchType == null){
                unSetingRuleUI();
            } else {
                switch (mPunchType) {
                    case NOT_WORKTIME:
                        notWorkTimeUI();
                        break;
                    case ON_DUTY:
                        onDutyUI();
                        break;
                    case OFF_DUTY:
                        offDutyUI();
                        break;
                    case MEIPAIBAN:
                        meipaibanUI();
                        break;
                    case FINISH:
                        finishUI();
                        break;
                    case OVERTIME_ON_DUTY:
                    case OVERTIME_OFF_DUTY:
                    case NOT_WORKDAY:
                        notWorkdayUI();
                        break;
                    default:
                        defaultUI();
                        break;
                }
            }
            // A missing expiry time leaves the duration negative, so no reload is scheduled.
            Long expiryTime = 0L;
            if (mGetPunchDayStatusResponse.getExpiryTime() != null) {
                expiryTime = mGetPunchDayStatusResponse.getExpiryTime();
            }
            long nowTime = System.currentTimeMillis();
            long timeDuration = expiryTime - nowTime;
            // Example: an expiry 20 minutes away schedules a reload in 1200000 ms; one 3 minutes
            // away schedules none.
            if (timeDuration > 300000 && !isFinishing()) { // 距离过期超过5分钟时，到期后重新获取状态
                mPunchTimeUpdateTimer.schedule(new TimerTask() {
                    public void run() {
                        // The timer runs on its own thread, so the request is posted back through
                        // mHandler.
                        mHandler.post(() -> getPunchDayStatus(REQUEST_GET_PUNCH_DAY_STATUS));
                    }
                }, timeDuration);
            }
        }

    }

    /**
     * 根据punch_day_status数据进行UI设计(加班打卡)
     */
    private void overtimeDutyUI(PunchType punchType){
        // Shows the overtime button with its on-duty or off-duty label. The area or the button is
        // shown depending on whether the current status-area view already reports success.
        mRlContainer.setVisibility(View.VISIBLE);
        String punchTypeStr = getString(punchType.equals(PunchType.OVERTIME_ON_DUTY) ?
                R.string.oa_punch_overtime_on_duty_clock : R.string.oa_punch_overtime_off_duty_clock);
        boolean isInRange = mPunchStatusAreaView != null && mPunchStatusAreaView.getStatus() == PunchStatusAreaView.STATUS_SUCCESS;
        updateUIByPunchStatus(isInRange);
        mPunchTimeText = "";
        mPunchProgressView.setPunchTimeText(mPunchTimeText);
        mPunchProgressView.setPunchInterval(punchTypeStr);
    }

    /**
     * 根据punch_day_status数据进行UI设计(未设置考勤规则)
     */
    private void unSetingRuleUI(){
        mRlContainer.setVisibility(View.GONE);
    }

    /**
     * 根据punch_day_status数据进行UI设计(未进入考勤时段)
     */
    private void notWorkTimeUI(){
        setContentPunchRuleView(PunchType.NOT_WORKTIME);
    }

    /**
     * 根据punch_day_status数据进行UI设计(等待下班打卡)
     */
    private void offDutyUI(){
        // The status area may not exist yet, in which case the area container is shown until
        // onStatusChange reports a result.
        boolean isInRange = mPunchStatusAreaView != null && mPunchStatusAreaView.getStatus() == PunchStatusAreaView.STATUS_SUCCESS;
        int intervalNo = 1;
        if (mGetPunchDayStatusResponse.getPunchIntervalNo() != null) {
            intervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo();
        }
        updateUIByPunchStatus(isInRange);
        getCommuterTime(intervalNo, 1);
        mPunchTimeText = "";
        mPunchProgressView.setPunchTimeText(mPunchTimeText);
        mPunchProgressView.setPunchInterval(getString(R.string.oa_punch_punch_out));
    }

    /**
     * 根据punch_day_status数据进行UI设计(等待上班打卡)
     */
    private void onDutyUI(){
        // Same layout as offDutyUI but with the punch-in label; a missing interval number reads as
        // 1.
        boolean isInRange = mPunchStatusAreaView != null && mPunchStatusAreaView.getStatus() == PunchStatusAreaView.STATUS_SUCCESS;
        int intervalNo = mGetPunchDayStatusResponse.getPunchIntervalNo() != null ?
                mGetPunchDayStatusResponse.getPunchIntervalNo() : 1;
        updateUIByPunchStatus(isInRange);
        getCommuterTime(intervalNo, 0);
        mPunchTimeText = "";
        mPunchProgressView.setPunchTimeText(mPunchTimeText);
        mPunchProgressView.setPunchInterval(getString(R.string.oa_punch_punch_in));
    }


    /**
     * 根据punch_day_status数据进行UI设计(默认情况)
     */
    private void defaultUI(){
        mRlContainer.setVisibility(View.GONE);
    }

    private void meipaibanUI(){
        mRlContainer.setVisibility(View.GONE);
    }


    /**
     * Hides the punch container. For overtime types the button is shown at once when the date
     * saved in preferences equals this punch date. Otherwise a tap on the rule view saves the date
     * first, so the choice holds for the rest of that day.
     */
    private void notWorkdayUI(){
        mRlContainer.setVisibility(View.GONE);
        switch (mPunchType) {
            case OVERTIME_ON_DUTY:
            case OVERTIME_OFF_DUTY:
                long punchDate = mGetPunchDayStatusResponse.getPunchDate() == null ?
                        PunchDateUtils.getTodayTime() : mGetPunchDayStatusResponse.getPunchDate();
                if (punchDate == BasePreferences.getLong(getContext(), "oa_punch_date_times", 0L)) {
                    overtimeDutyUI(mPunchType);
                    parseListPunchSupportAddress();
                }
                break;
        }
        mPunchRuleView.setOnItemClickListner( () -> {
            switch (mPunchType) {
                case OVERTIME_ON_DUTY:
                case OVERTIME_OFF_DUTY:
                    if (getContext() != null) {
                        long punchDateTimes = mGetPunchDayStatusResponse.getPunchDate() == null ?
                                PunchDateUtils.getTodayTime() : mGetPunchDayStatusResponse.getPunchDate();
                        BasePreferences.saveLong(getContext(),
                                "oa_punch_date_times", punchDateTimes);
                    }
                    overtimeDutyUI(mPunchType);
                    parseListPunchSupportAddress();
                    break;
                default:
                    // do nothing
                    break;
            }
        });
    }

    /**
     * Returns the rule time of one log of one interval, formatted against the punch date.
     * punchIntervalNo counts from 1, and itemType is the log index: callers pass 0 for on-duty and
     * 1 for off-duty. Example: (2, 1) reads intervals[1].punchLogs[1]. The result is empty when
     * either index is out of range.
     */
    private String getCommuterTime(int punchIntervalNo, int itemType){
        String punchDate = "";
        if (mGetPunchDayStatusResponse.getIntervals() == null
                || mGetPunchDayStatusResponse.getIntervals().size() < punchIntervalNo) {
            return punchDate;
        }
        PunchIntevalLogDTO dtos = mGetPunchDayStatusResponse.getIntervals().get(punchIntervalNo - 1);
        if (dtos != null) {
            if (dtos.getPunchLogs() != null && dtos.getPunchLogs().size() > itemType) {
                PunchLogDTO dto = dtos.getPunchLogs().get(itemType);
                punchDate = PunchUtils.getPreHHMMByMillisecond(mGetPunchDayStatusResponse.getPunchDate(),dto.getRuleTime());
            }
        }
        return punchDate;
    }

    /**
     * True shows the punch button content and hides the range area; false does the reverse. The
     * outer rule container is hidden in both cases.
     */
    private void updateUIByPunchStatus(boolean isGoneOnline){
        if(isGoneOnline){
            mAreaContainer.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mAreaContainer.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        }
        mPunchRuleView.setRuleContainerVisiable(View.GONE);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        if(isFinishing()) return true;
        if ((request.getId() == REQUEST_GET_PUNCH_DAY_STATUS || request.getId() == REQUEST_LIST_PUNCH_SUPPORT_ADDRESS)) {
            // Error code 10010 on either load request is shown as the no-rule state rather than as
            // a failure page.
            if (error == 10010) {
                unSetingRuleUI();
                mProgress.loadingSuccess();
                return true;
            }
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,getStaticString(R.string.data_acquisition_failure),getString(R.string.retry));
        } else if (request.getId() == REQUEST_PUNCH_CLOCK) {
            // A failed punch puts the button back with its old text and vibrates; the toast
            // depends on the error code. Code 13000 shows none, and unlisted codes fall back to a
            // message chosen by punch type.
            mPunchProgressView.update(PunchProgressView.NORMAL);
            mPunchProgressView.setPunchTimeText(mPunchTimeText);
            vibrator();
            // 在这里区分wifi错误地址错误
            switch (error) {
                case 10010:
                    ToastManager.show(mActivity, R.string.punch_exception_rule_unset);
                    break;
                case 10006:
                    ToastManager.show(mActivity, R.string.punch_exception_wifi_unconnected);
                    break;
                case 10007:
                    ToastManager.show(mActivity, R.string.punch_exception_wifi_wrong);
                    break;
                case 10008:
                    ToastManager.show(mActivity, R.string.punch_exception_wifi_wrong_and_out_of_range);
                    break;
                case 10001:
                    ToastManager.show(mActivity, R.string.punch_fail);
                    break;
                case 13000:
                    break;
                default:
                    switch (mPunchType) {
                        case OVERTIME_ON_DUTY:
                            ToastManager.show(mActivity, getStaticString(R.string.overtime_on_duty_fail));
                            break;
                        case OVERTIME_OFF_DUTY:
                            ToastManager.show(mActivity, getStaticString(R.string.overtime_off_duty_fail));
                            break;
                        default:
                            ToastManager.show(mActivity, R.string.punch_fail_normal);
                            break;
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                request.setRestCallback(null);
                if (request.getId() == REQUEST_GET_PUNCH_DAY_STATUS || request.getId() == REQUEST_LIST_PUNCH_SUPPORT_ADDRESS) {
                    mProgress.networkblocked();
                } else if (request.getId() == REQUEST_PUNCH_CLOCK) {
                    mPunchProgressView.update(PunchProgressView.NORMAL);
                    mPunchProgressView.setPunchTimeText(mPunchTimeText);
                    updateUnClickPunchUI();
                }
                break;
            case DONE:
                if (request.getId() == REQUEST_PUNCH_CLOCK) {
                    updateUnClickPunchUI();
                }
                break;
        }
    }

    @Override
    public void onStatusChange(byte status) {
        if(mPunchType == null){
            return;
        }
        // Outside a correction, types whose code lies strictly between OFF_DUTY and
        // OVERTIME_ON_DUTY ignore range changes.
        if (!isUpdateFinishPunch && (mPunchType.getCode() > PunchType.OFF_DUTY.getCode()
                && mPunchType.getCode() < PunchType.OVERTIME_ON_DUTY.getCode())) {
            return;
        }
        boolean hasVibrator = isResume();
        boolean hasCommonPunchResponse = false;
        boolean hasOvertimePunchResponse = false;
        if (mGetPunchDayStatusResponse != null && mGetPunchDayStatusResponse.getPunchType() != null) {
            Byte iPunchType = mGetPunchDayStatusResponse.getPunchType();
            hasCommonPunchResponse = iPunchType == PunchType.ON_DUTY.getCode() || iPunchType == PunchType.OFF_DUTY.getCode();
            hasOvertimePunchResponse = iPunchType == PunchType.OVERTIME_ON_DUTY.getCode() || iPunchType == PunchType.OVERTIME_OFF_DUTY.getCode();
        }
        hasVibrator = hasVibrator && (hasCommonPunchResponse || hasOvertimePunchResponse);
        if(isUpdateFinishPunch){
            if(status == PunchStatusAreaView.STATUS_SUCCESS){
                mPunchStatusAreaView.release();
                mTvPunchProgressHint.setText(R.string.oa_punch_In_clock_range_tip);
                punchClock();
            }else if(status == PunchStatusAreaView.STATUS_UNSET
                    || status == PunchStatusAreaView.STATUS_OUT_OF_RANGE
                    || status == PunchStatusAreaView.STATUS_FAILED){
                mPunchStatusAreaView.release();
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.oa_punch_not_in_the_clocking_range)
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry rebuilds the status area, which restarts the range check
                                // and leads back here.
                                parseListPunchSupportAddress();
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which)  -> {
                            updateUnClickPunchUI();
                        }).show();
            }
            return;
        }
        if(status == PunchStatusAreaView.STATUS_SUCCESS){
            if(hasVibrator) {
                vibrator();
            }
            mAreaContainer.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            mPunchRuleView.setRuleContainerVisiable(View.GONE);
        }else if(status == PunchStatusAreaView.STATUS_UNSET){
            mAreaContainer.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
            mPunchRuleView.setRuleContainerVisiable(View.GONE);
        }else{
            mAreaContainer.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
            mPunchRuleView.setRuleContainerVisiable(View.GONE);
            if(status == PunchStatusAreaView.STATUS_FAILED && hasVibrator) {
                vibrator();
            }
        }
    }

    /**
     * True only when this fragment is resumed and not finishing, and, if it is nested in a
     * PunchClockFragment, that parent reports itself resumed as well.
     */
    private boolean isResume(){
        Fragment parent = getParentFragment();
        boolean isParentResumed = true;
        if(parent instanceof PunchClockFragment){
            PunchClockFragment fragment = (PunchClockFragment) parent;
            isParentResumed = fragment.isResume();
        }
        return !isFinishing() && isResumed() && isParentResumed;
    }

    /**
     * Uses the platform pattern form: wait 100 ms, vibrate 400 ms, and -1 for no repeat. Skipped
     * when the activity is gone or finishing, or the device has no vibrator.
     */
    public void vibrator() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);// 震动
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(new long[]{100, 400}, -1);
        }
    }

    /**
     * Receives the state bundle built in onFinish of the scroll listener.
     */
    public void setOnPunchCompleteListener(OnPunchCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    public interface OnPunchCompleteListener {
        void onPunchComplete(Bundle args);
    }

    /**
     * Posted so the visibility change runs after the content layout is attached. Both rule links
     * are shown only when the URL is not empty.
     */
    private void updateRuleUI(String punchRuleURL) {
        mTvPunchRuleUrl.post(() -> {
            if(!Utils.isNullString(punchRuleURL)){
                mTvPunchRuleUrl.setVisibility(View.VISIBLE);
                mTvHomeRuleUrl.setVisibility(View.VISIBLE);
            }else{
                mTvPunchRuleUrl.setVisibility(View.GONE);
                mTvHomeRuleUrl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * True for both tomorrow variants; drives the branch in updateAnotherPunchDayUI.
     */
    private static boolean isTomorrowPunchDateType(@PunchDateType int punchDateType) {
        return punchDateType == PunchDateType.TOMORROW
                || punchDateType == PunchDateType.TOMORROW_BUT_UPDATE;
    }

    /**
     * True for the two update variants. They make the earlier day the previous one, send the
     * update flag when correcting, and show the re-punch block on the last earlier-day row.
     */
    private static boolean isUpdatePunchDateType(@PunchDateType int punchDateType) {
        return punchDateType == PunchDateType.TODAY_BUT_UPDATE
                || punchDateType == PunchDateType.TOMORROW_BUT_UPDATE;
    }

    /**
     * Source-only int constants that classify the status day relative to today; getPunchDateType
     * picks one from the first status response.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            PunchDateType.YESTERDAY,
            PunchDateType.TODAY,
            PunchDateType.TOMORROW,
            PunchDateType.TODAY_BUT_UPDATE,
            PunchDateType.TOMORROW_BUT_UPDATE})
    public @interface PunchDateType {
        int YESTERDAY                  = 0; // 昨天
        int TODAY                      = 1; // 今天
        int TOMORROW                   = 2; // 明天
        int TODAY_BUT_UPDATE           = 3; // 今天找补卡
        int TOMORROW_BUT_UPDATE        = 4; // 明天找补卡
    }

}
