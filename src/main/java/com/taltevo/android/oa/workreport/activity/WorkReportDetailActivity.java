/*
 * Shows one work report in full with its comment thread, and lets the user step to the previous or
 * next report in a list handed over by the caller, fetching further pages from the server when
 * stepping past the end. Launch extras carry the two report ids, a JSON list of reports and an
 * optional JSON list command; parseArgument decodes them, then a detail request is sent and
 * onRestComplete dispatches on the request id to fill the header, receivers, form body, menu and
 * toggle buttons. After each detail load the current list index is found again by matching both
 * ids, and a delete removes that entry before moving to a neighbour or closing. Comments are
 * handled by CommentPresent, which calls back through the ICommentView methods to drive the
 * recycler holder and the input dialog. On destroy the list, which may have grown or shrunk, is
 * posted over EventBus together with the command's page offset.
 */
package com.taltevo.android.oa.workreport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.view.OACaseInfoViewGroup;
import com.taltevo.android.oa.workreport.dialog.WorkReportForumInputDialog;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportFormV2EditFragment;
import com.taltevo.android.oa.workreport.rest.DeleteWorkReportValRequest;
import com.taltevo.android.oa.workreport.rest.GetWorkReportValDetailRequest;
import com.taltevo.android.oa.workreport.rest.ListReceivedWorkReportsValRequest;
import com.taltevo.android.oa.workreport.rest.ListSubmittedWorkReportsValRequest;
import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSubFormValue;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSubFormValueDTO;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetWorkReportValDetailRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListReceivedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListSubmittedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportReceiverDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.ContentType;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkReportDetailActivity extends BaseFragmentActivity implements ICommentView, AppBarLayout.OnOffsetChangedListener, RestCallback, UiProgress.Callback, OnRefreshListener{

    private static final String TAG = WorkReportDetailActivity.class.getSimpleName();
    /**
     * Request ids set on each outgoing request and matched in onRestComplete, onRestError and
     * onRestStateChanged to tell the kinds of request apart; the submitted-list and received-list
     * requests both use the third id.
     */
    private static final int REQUEST_GET_WORKREPORT_VAL_DETAIL = 1;
    private static final int REQUEST_DELETE_WORKREPORT_VAL = 2;
    private static final int REQUEST_LIST_WORKREPORTS_VAL = 3;
    private ICommentPresent mCommentPresent;
    private FrameLayout mFlContainer;
    private LinearLayout mllContent;
    private AppBarLayout mAppBarLayout;
    private Drawable mDivideDrawable;
    private InputMethodManager mInputMethodManager;
    private TextView mTvDetailTitle;//标题
    private TextView mTvReportTime;//日期
    private Toolbar mTbDetailToolbar;
    private TextView mTvDetailToolbarTitle;
    private TextView mTvWorkUpdateTime;
    private CircleImageView mCivAvatar;
    private TextView mTvReporterName;
    private TextView mTvWriteTime;
    private TextView mTvMore;
    private ImageView mIvMoreArrow;
    private RelativeLayout mRlListContainer;
    private TextView mTvReceiverList;
    private LinearLayout mllDetailContent;

    private TextView mTvCommentCount1;
    private ImageView mIvComment1;
    private TextView mTvCommentCount2;
    private ImageView mIvComment2;

    private CommentRecycleViewHolder mCommentViewHolder;
    private NestedScrollView mNsvContainer;
    private LinearLayout mllCommentTitleBar1;
    private LinearLayout mllCommentTitleBar2;
    private WorkReportForumInputDialog mForumInputDialog;
    private Activity mActivity;
    private MenuItem mMenuEdit;
    private MenuItem mMenuDelete;
    /**
     * Starts as the workbench organization and is replaced in parseArgument only when the launch
     * extras carry a positive organization id.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Last detail returned by the server; null until the first detail response, then read by the
     * avatar click, the edit menu and the delete event.
     */
    private WorkReportValDTO mWorkReportValDTO;
    /**
     * Together with mReportValId this identifies the report on screen; 0 stands for an absent id
     * and is sent as null in request commands.
     */
    private long mReportId;
    private long mReportValId;
    private String mGsonTag;
    /**
     * Reports the user can step through: decoded from the extras, appended to by list-page
     * responses, shrunk on delete, and posted back in onDestroy.
     */
    private List<WorkReportValDTO> list;
    /**
     * Index of the shown report in list, or -1 when it is not found or the list has fewer than two
     * entries; -1 also disables the toggle listener.
     */
    private int position;
    /**
     * True only when the extras decoded a non-empty list; gates the EventBus post in onDestroy.
     */
    private boolean isListReport;
    private UiProgress mProgress;
    private FormLayoutController mFormLayoutController;
    private LinearLayout mllToggleContainer;
    private TextView mTvToggleLast;
    private TextView mTvToggleNext;
    private View mToggleDivide;
    private String commandTag;
    /**
     * Paging command decoded from the extras and reused for every list request; its page offset is
     * advanced in place after each page.
     */
    private ListWorkReportsValCommand listWorkReportsValCommand;
    /**
     * Offset returned by the latest list page; null means the server reported no further page.
     */
    private Integer nextPageOffset;
    private BottomDialog mBottomDialog;
    /**
     * Enables Next on the last list entry; true as soon as a command is passed in, then set from
     * whether the latest page returned a next offset.
     */
    private boolean hasNext;
    /**
     * Chooses the list endpoint when paging; defaults to 1 when the extra is absent, which selects
     * the received-reports request.
     */
    private int mReportType;
    /**
     * Recomputed after each detail load from the applier user id and the cached uid; controls
     * whether edit and delete are visible.
     */
    private boolean isMySelf = false;
    private boolean isFormV2;

    /**
     * Serializes the list and the optional command with GsonHelper's Gson so parseArgument can
     * decode them with the same settings. Null ids on the DTO become 0; for example reportId 5
     * with a null reportValId gives extras 5 and 0. workReportValDTO is dereferenced, so it must
     * not be null.
     */
    public static void actionActivity(Context context, long organizationId, WorkReportValDTO workReportValDTO, List<WorkReportValDTO> list, ListWorkReportsValCommand command, int reportType){
        Gson gson = GsonHelper.newGson();
        String tag = gson.toJson(list);
        Bundle bundle = new Bundle();
        bundle.putLong("reportId", (workReportValDTO.getReportId() == null) ? 0 : workReportValDTO.getReportId());
        bundle.putLong("reportValId", (workReportValDTO.getReportValId() == null) ? 0 : workReportValDTO.getReportValId());
        bundle.putString("key_report_val_list", tag);
        bundle.putLong("organizationId", organizationId);
        bundle.putInt("workreport_type", reportType);

        if (command != null) {
            bundle.putString("key_report_val_command", gson.toJson(command));
        }
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's bundle through unchanged, so it must use the same keys parseArgument
     * reads ("reportId", "reportValId", "key_report_val_list" and so on).
     */
    public static void actionActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workreport_detail);
        mActivity = this;
        // Order matters: parseArgument sets the ids and list, initViews creates mProgress, the
        // comment presenter and the holder that initListener wires, and initData then sends the
        // first detail request, which touches the toggle views.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mInputMethodManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mReportId = bundle.getLong("reportId", 0);
            mReportValId = bundle.getLong("reportValId", 0);
            mGsonTag = bundle.getString("key_report_val_list");
            commandTag = bundle.getString("key_report_val_command");
            long orgId = bundle.getLong("organizationId", 0);
            // A missing or non-positive organization extra keeps the workbench organization.
            mOrganizationId = orgId > 0 ? orgId : mOrganizationId;
            mReportType = bundle.getInt("workreport_type", 1);
        }
        if (!Utils.isNullString(mGsonTag)) {
            Gson gson = GsonHelper.newGson();
            Type type = new TypeToken<List<WorkReportValDTO>>(){}.getType();
            list = gson.fromJson(mGsonTag, type);
            // A decoded list that is null or empty leaves isListReport false, so nothing is posted
            // back on destroy.
            isListReport = list != null && list.size() > 0;
        }
        if (!Utils.isNullString(commandTag)) {
            Gson gson = GsonHelper.newGson();
            listWorkReportsValCommand = gson.fromJson(commandTag, ListWorkReportsValCommand.class);
            // With a command present Next stays enabled on the last entry before any page has been
            // fetched; the first list response then sets hasNext from its real offset.
            hasNext = true;
        } else {
            hasNext = false;
        }
        // Used as the toolbar background once the header has collapsed; see onOffsetChanged.
        mDivideDrawable = mActivity.getResources().getDrawable(R.drawable.uikit_navigator_divider_white_icon);
    }

    private void initViews(){
        mFlContainer = findViewById(R.id.fl_container);
        LinearLayout llContainer = findViewById(R.id.ll_container);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mllContent = findViewById(R.id.ll_content);
        mTvDetailTitle = findViewById(R.id.tv_detail_title);
        mTvReportTime = findViewById(R.id.tv_report_time);
        mTbDetailToolbar = findViewById(R.id.tb_detail_toolbar);
        mTvDetailToolbarTitle = findViewById(R.id.tv_detail_toolbar_title);
        mTvWorkUpdateTime = findViewById(R.id.tv_update_time);
        mCivAvatar = findViewById(R.id.civ_avator);
        mTvReporterName = findViewById(R.id.tv_reporter_name);
        mTvWriteTime = findViewById(R.id.tv_write_time);
        mTvMore = findViewById(R.id.tv_more);
        mIvMoreArrow = findViewById(R.id.iv_more_arrow);
        mRlListContainer = findViewById(R.id.rl_list_container);
        mTvReceiverList = findViewById(R.id.tv_reciver_list);
        mllDetailContent = findViewById(R.id.ll_detail_content);
        mNsvContainer = findViewById(R.id.nsv_container);
        mllCommentTitleBar1 = findViewById(R.id.ll_comment_title_bar1);
        // Both comment bars contain views with the same ids, so each lookup is scoped to its own
        // bar container.
        mTvCommentCount1 = mllCommentTitleBar1.findViewById(R.id.tv_comment_count);
        mIvComment1 = mllCommentTitleBar1.findViewById(R.id.iv_comment);
        mllCommentTitleBar2 = findViewById(R.id.ll_comment_title_bar2);
        mTvCommentCount2 = mllCommentTitleBar2.findViewById(R.id.tv_comment_count);
        mIvComment2 = mllCommentTitleBar2.findViewById(R.id.iv_comment);
        FrameLayout flCommentContainer = findViewById(R.id.fl_comment_container);
        mllToggleContainer = findViewById(R.id.ll_toggle_container);
        mTvToggleLast = findViewById(R.id.tv_toggle_last);
        mTvToggleNext = findViewById(R.id.tv_toggle_next);
        mToggleDivide = findViewById(R.id.report_detail_divide);

        mTbDetailToolbar.setNavigationIcon(R.drawable.uikit_navigator_back_btn_selector);
        setSupportActionBar(mTbDetailToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Placeholder text; the toolbar title is set to the report title on each detail load and
        // only shown once the header collapses.
        mTvDetailToolbarTitle.setText(R.string.oa_report_daily);

        mCommentPresent = new CommentPresent(this, this);
        // The holder is given the presenter's own list instance, so presenter changes appear after
        // notifyDataSetChanged and loadComment clears this same list.
        mCommentViewHolder = new CommentRecycleViewHolder(this, flCommentContainer);
        mCommentViewHolder.setNestedScrollingEnabled(false);
        mCommentViewHolder.setData(mCommentPresent.getList());
        // One controller is reused to inflate the form body for every v2 report loaded.
        mFormLayoutController = new FormLayoutController(this, null);
        mProgress = new UiProgress(mActivity, this);
        mProgress.attach(mFlContainer, llContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
        mProgress.loading();
    }

    private void initListener(){
        mAppBarLayout.addOnOffsetChangedListener(this);

        mTvMore.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Toggles the receiver list between shown and hidden, swapping the label and arrow
                // drawable to match.
                if(mRlListContainer.getVisibility() == View.VISIBLE){
                    mRlListContainer.setVisibility(View.GONE);
                    mTvMore.setText(R.string.activity_workreport_detail_text_1);
                    mIvMoreArrow.setBackgroundResource(R.drawable.workreport_detail_arrow_down_icon);
                } else{
                    mRlListContainer.setVisibility(View.VISIBLE);
                    mTvMore.setText(R.string.oa_report_hide);
                    mIvMoreArrow.setBackgroundResource(R.drawable.workreport_detail_arrow_up_icon);
                }
            }
        });

        mIvComment1.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                showCommentInput();
            }
        });

        // Same action as the first bar's comment icon; the pinned second bar appears once the
        // first scrolls up under the toolbar.
        mIvComment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentInput();
            }
        });

        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging of comments is left to the presenter, which reports back through
                // setLoading and setHasMore.
                mCommentPresent.loadCommentList();
            }
        });

        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        mCivAvatar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(mWorkReportValDTO == null){
                    return;
                }
                // Does nothing until a detail has loaded; opens the contact page when either
                // applier id is present.
                if(mWorkReportValDTO.getApplierUserId() != null || mWorkReportValDTO.getApplierDetailId() != null){
                    ContactInfoFragment.newInstance(mActivity, mWorkReportValDTO.getApplierUserId(), mWorkReportValDTO.getApplierDetailId(), null, true, mOrganizationId);
                }
            }
        });

        // Both toggle buttons share one listener that branches on the view id.
        mTvToggleLast.setOnClickListener(mildClickListener);
        mTvToggleNext.setOnClickListener(mildClickListener);

        updateCommentUIListener();
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // position -1 means the toggles are hidden or the report is not in the list; otherwise
            // Last loads position - 1 and Next loads position + 1, so from index 3 they load index
            // 2 or 4.
            if(position < 0){
                return;
            }
            if(v.getId() == R.id.tv_toggle_last){
                loadReportByPositon(position - 1);
            } else if(v.getId() == R.id.tv_toggle_next){
                loadReportByPositon(position + 1);
            }
        }
    };

    /**
     * An index past the end of list fetches the next page instead of a detail; on success
     * onRestComplete appends it and calls here again with position + 1. For an in-range index only
     * the ids change; position itself is recomputed by updateToggleUI after the detail response.
     * Example: with 10 entries and position 9, Next asks for index 10, which is not below 10, so a
     * list request is sent.
     */
    private void loadReportByPositon(int position){
        if(position < 0){
            return;
        }
        if(position >= list.size()){
            mProgress.loading();
            listWorkReportsVal();
        } else{
            WorkReportValDTO valDTO = list.get(position);
            mReportId = valDTO.getReportId() == null ? 0 : valDTO.getReportId();
            mReportValId = valDTO.getReportValId() == null ? 0 : valDTO.getReportValId();
            updateWorkReportValDetail();
        }
    }

    /**
     * Puts the overlay back into loading before re-requesting, used by the toggles and by the edit
     * event.
     */
    private void updateWorkReportValDetail() {
        mProgress.loading();
        getWorkReportValDetailRequest();
    }

    /**
     * Called on every scroll of the outer NestedScrollView, because the comment recycler has
     * nested scrolling disabled. More comments are requested only when the last visible comment's
     * top edge is within the display height; for example a top y of 1900 on a 1800-pixel display
     * returns early.
     */
    public void onLoadMore() {
        if (mCommentViewHolder != null && mCommentViewHolder.getLastVisibleItemView() != null) {
            int[] location = new int[2];
            mCommentViewHolder.getLastVisibleItemView().getLocationOnScreen(location);
            if (location[1] > DensityUtils.displayHeight(this)) {
                return;
            }
            mCommentViewHolder.onLoadMore();
        }
    }

    private void initData() {
        // Also used as the retry action from the error overlay, reloading with whatever ids are
        // current.
        getWorkReportValDetailRequest();
    }

    private void getWorkReportValDetailRequest(){
        // Toggles stay hidden while the detail loads and are restored by updateToggleUI once it
        // finishes or fails with a handled code.
        showToggleUI(false);
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        GetWorkReportValDetailRequest request =
                new GetWorkReportValDetailRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_GET_WORKREPORT_VAL_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Acts on the report currently shown; the deleting progress appears through onRestStateChanged
     * and is hidden in the completion or error path.
     */
    private void deleteWorkReportVal(){
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        DeleteWorkReportValRequest request =
                new DeleteWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_DELETE_WORKREPORT_VAL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Both list requests share the same id and the same mutable command; onRestComplete tells them
     * apart by response class.
     */
    public void listSubmittedWorkReportsVal() {
        ListSubmittedWorkReportsValRequest request = new ListSubmittedWorkReportsValRequest(TaltevoApp.getContext(), listWorkReportsValCommand);
        request.setId(REQUEST_LIST_WORKREPORTS_VAL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void listReceiveWorkReportsVal() {
        ListReceivedWorkReportsValRequest request = new ListReceivedWorkReportsValRequest(TaltevoApp.getContext(), listWorkReportsValCommand);
        request.setId(REQUEST_LIST_WORKREPORTS_VAL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listWorkReportsVal(){
        // type 2: reports submitted by the current user
        if (mReportType == 2) {
            listSubmittedWorkReportsVal();
        } else {
            listReceiveWorkReportsVal();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The holder holds the presenter's list, so this only refreshes the views.
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // mForumInputDialog is dereferenced without a null check, so it must already have been
        // created by showCommentInput.
        mForumInputDialog.dismiss();
        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
    }

    @Override
    public void setLoading(boolean isLoading) {
        mCommentViewHolder.setLoading(isLoading);
    }

    @Override
    public void setHasMore(boolean isHasMore) {
        mCommentViewHolder.setHasMore(isHasMore);
    }

    @Override
    public void focusReplyComment(CharSequence replyTip) {
        // Opens the input, replaces its content with the reply tip through the same clearInput
        // call used for the default hint, drops preview images and toggles the soft keyboard.
        showCommentInput();
        mForumInputDialog.clearInput(replyTip.toString());
        mForumInputDialog.clearPreviewImg();
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String message) {
        showProgress(message);
    }

    @Override
    public void updateCommentCount(long count) {
        // A count of 0 or below shows the empty view and the plain comment label on both bars;
        // otherwise both show format_comment_num with the count, for example 3.
        showEmptyView(count <= 0);
        if(count <= 0){
            mTvCommentCount1.setText(R.string.comment);
            mTvCommentCount2.setText(R.string.comment);
        } else{
            mTvCommentCount1.setText(getString(R.string.format_comment_num,count));
            mTvCommentCount2.setText(getString(R.string.format_comment_num,count));
        }
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        mCommentViewHolder.showEmptyView(isEmpty);
    }

    @Override
    public void showPreviewImg(List<Image> imgs) {
        // Ignored until the input dialog exists; otherwise shows the images, resets the input
        // panel state and requests focus on the edit text 80 ms later through a post on it.
        if (mForumInputDialog != null) {
            mForumInputDialog.showPreviewImg(imgs);
            mForumInputDialog.inputHideAll();
            mForumInputDialog.inputRevert();

            mForumInputDialog.getEditText().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mForumInputDialog.setFocusEdit();
                }
            },80);
        }
    }

    @Override
    public String getCameraPicturePath() {
        // Delegates to the dialog without a null check, so the dialog must exist when the
        // presenter asks for the camera path.
        return mForumInputDialog.getCameraPicturePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The comment presenter sees every result before the base class does.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mForumInputDialog != null) {
            // The input dialog gets first chance at permission results; if it reports them as
            // consumed the base class is skipped.
            if (mForumInputDialog.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showCommentInput(){
        // The dialog and its listeners are created once and reused on every later open.
        if(mForumInputDialog == null){
            mForumInputDialog = new WorkReportForumInputDialog(WorkReportDetailActivity.this, mFlContainer);
            mForumInputDialog.setOnForumInputListener(new WorkReportForumInputDialog.OnForumInputListener() {
                @Override
                public void sendText(String text) {
                    // Text is sent with whatever images are attached in the dialog at that moment.
                    mCommentPresent.sendText(text, mForumInputDialog.getImages());
                }

                @Override
                public void sendRecord(String path, int duration) {
                    mForumInputDialog.dismiss();
                    // A voice recording is uploaded through the presenter as an AUDIO content item
                    // built from the file path.
                    mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(path), 0);
                }
            });
            mForumInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closing with no text resets the hint, previews and reply target, so a
                    // half-started reply is dropped; closing with text keeps everything for the
                    // next open.
                    if (TextUtils.isEmpty(mForumInputDialog.getTextContent())) {
                        mForumInputDialog.clearInput(getString(R.string.write_comment_hint));
                        mForumInputDialog.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                }
            });
        }
        mForumInputDialog.show();
        mForumInputDialog.showKeyBoard();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Calls MenuBuilder's non-public setOptionalIconsVisible through reflection so
            // overflow items show their icons; any failure is only printed and the menu still
            // opens.
            if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workreport_detail, menu);
        mMenuEdit = menu.findItem(R.id.menu_action_workreport_detail_edit);
        mMenuDelete = menu.findItem(R.id.menu_action_workreport_detail_delete);
        // Applies isMySelf right away in case the detail loaded before the menu was created;
        // showMenu also runs after each detail response for the opposite order.
        showMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Edit and delete are visible only when isMySelf is true, which is set only where a detail
        // response assigns mWorkReportValDTO, so its title can be read here.
        if (item.getItemId() == R.id.menu_action_workreport_detail_edit) {
            Bundle bundle = new Bundle();
            bundle.putLong("reportId", mReportId);
            bundle.putLong("reportValId", mReportValId);
            bundle.putString("displayName", mWorkReportValDTO.getTitle());
            bundle.putLong("organizationId", mOrganizationId);
            FragmentLaunch.launch(mActivity, WorkReportFormV2EditFragment.class.getName(), bundle);
            return true;
        } else if (item.getItemId() == R.id.menu_action_workreport_detail_delete) {
            showDeleteConfirmDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void showDeleteConfirmDialog() {
        // Built once and reused; only the item with id 1 triggers the delete request, and the item
        // with id 0 carries the tip text.
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> list = new ArrayList<>();
            list.add(new BottomDialogItem(0,
                    getString(R.string.oa_report_delete_tip), 2));
            list.add(new BottomDialogItem(1,
                    getString(R.string.oa_report_button_delete), 1));
            mBottomDialog = new BottomDialog(mActivity, list, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    if (item.getId() == 1) {
                        deleteWorkReportVal();
                    }
                }
            });
        }
        mBottomDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The list goes back together with the command's current page offset, which advances only
        // when a list page returned a next offset.
        if (isListReport) {
            Integer nextOffset = listWorkReportsValCommand != null ? listWorkReportsValCommand.getPageOffset() : null;
            EventBus.getDefault().post(new WorkReportListDataEvent(list, mReportType, nextOffset));
        }
        // Unregisters the offset listener added in initListener before the activity goes.
        mAppBarLayout.removeOnOffsetChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only resets the comment paging state; it does not reload the comments itself.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int state) {
        boolean isVisible = mTvDetailToolbarTitle.getVisibility() == View.VISIBLE;
        // The offset grows more negative as the header collapses. Once the collapsed distance
        // reaches the header content height, the toolbar title and divider background appear.
        // Example: with a content height of 300, an offset of -300 shows them and -120 hides them
        // again. Views change only when the state flips.
        boolean isExpanded = Math.abs(state) >= mllContent.getHeight();
        if(!isVisible && isExpanded){
            mTvDetailToolbarTitle.setVisibility(View.VISIBLE);
            mTbDetailToolbar.setBackgroundDrawable(mDivideDrawable);
        } else if(isVisible && !isExpanded){
            mTvDetailToolbarTitle.setVisibility(View.GONE);
            mTbDetailToolbar.setBackgroundDrawable(null);
        }
    }

    @Override
    public void setRefreshing(boolean state) {
    }

    private void updateCommentUIListener() {
        // On each scroll the first comment bar's screen y is compared with the status bar height
        // plus its own height plus 10 dp; at or above that line the pinned second bar is shown.
        // Example: 24 + 44 + 30 pixels gives 98, so y 90 shows it and y 200 hides it.
        mNsvContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
            int[] location = new int[2];
            mllCommentTitleBar1.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int height = DensityUtils.getStatusBarHeight(mActivity);
            boolean commentBarVisible = y <= (height + mllCommentTitleBar1.getHeight() + DensityUtils.dp2px(TaltevoApp.getContext(),10));
            if (commentBarVisible) {
                mllCommentTitleBar2.setVisibility(View.VISIBLE);
            } else if (mllCommentTitleBar2.getVisibility() == View.VISIBLE) {
                mllCommentTitleBar2.setVisibility(View.GONE);
            }
            // Also drives comment paging, since the inner recycler does not scroll on its own.
            onLoadMore();
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The callback is cleared first so later state changes from this request do not reach the
        // activity.
        request.setRestCallback(null);
        switch (request.getId()){
            case REQUEST_GET_WORKREPORT_VAL_DETAIL:
                mWorkReportValDTO = ((WorkReportGetWorkReportValDetailRestResponse)response).getResponse();
                Long applierUserId = mWorkReportValDTO.getApplierUserId();
                Long uid = UserInfoCache.getUid();
                // Both ids must be non-null and equal for the user to count as the report's
                // author.
                isMySelf = uid != null && applierUserId != null && uid.longValue() == applierUserId.longValue();
                showMenu();
                parseWorkReportDetailValDTO(mWorkReportValDTO);
                // Order matters: content is bound first, then updateToggleUI finds the new index,
                // then resetLayout removes the loading overlay and scrolls back to the top.
                updateToggleUI();
                resetLayout();
                break;
            case REQUEST_DELETE_WORKREPORT_VAL:
                hideProgress();
                ToastManager.show(WorkReportDetailActivity.this, R.string.delete_success);
                if (mWorkReportValDTO != null) {
                    // Other screens are told which report went away using the ids of the loaded
                    // DTO before moving on.
                    EventBus.getDefault().post(new WorkReportDelectedEvent(mWorkReportValDTO.getReportId(), mWorkReportValDTO.getReportValId()));
                }
                updateReportByDelete();
                break;
            case REQUEST_LIST_WORKREPORTS_VAL:
                ListWorkReportsValResponse workReportsValResponse = null;
                if (response instanceof WorkReportListSubmittedWorkReportsValRestResponse) {
                    workReportsValResponse = ((WorkReportListSubmittedWorkReportsValRestResponse) response).getResponse();
                } else if (response instanceof WorkReportListReceivedWorkReportsValRestResponse) {
                    workReportsValResponse = ((WorkReportListReceivedWorkReportsValRestResponse) response).getResponse();
                }

                if (workReportsValResponse != null) {
                    nextPageOffset = workReportsValResponse.getNextPageOffset();
                    List<WorkReportValDTO> workReportValDTOS = workReportsValResponse.getReportVals();
                    // A null next offset ends paging; otherwise it is copied into the shared
                    // command so the next request fetches the following page.
                    hasNext = nextPageOffset != null;
                    if (nextPageOffset != null) {
                        listWorkReportsValCommand.setPageOffset(nextPageOffset);
                    }

                    if (workReportValDTOS != null && !workReportValDTOS.isEmpty()) {
                        // New entries are appended and the view advances to position + 1, which is
                        // the first entry of the new page.
                        list.addAll(workReportValDTOS);
                        loadReportByPositon(position + 1);
                    } else {
                        // An empty page leaves the list as is; the toggles are refreshed and the
                        // loading overlay set by loadReportByPositon is removed.
                        updateToggleUI();
                        resetLayout();
                    }
                }
                break;
        }
        // Returns true for every request id.
        return true;
    }

    private void resetLayout() {
        // A newly loaded report starts at the top, so the pinned bar and toolbar title are hidden,
        // the header is expanded and the scroll to the top runs 200 ms later.
        mllCommentTitleBar2.setVisibility(View.GONE);
        mTvDetailToolbarTitle.setVisibility(View.GONE);
        mProgress.loadingSuccess();
        mAppBarLayout.setExpanded(true);
        mAppBarLayout.postDelayed(() -> mNsvContainer.smoothScrollTo(0,0), 200);
    }

    private void updateReportByDelete() {
        // Removing the current entry and stepping position back one makes position + 1 the entry
        // that followed the deleted one. Example: list A, B, C at position 1 deletes B, leaving A,
        // C with position 0, so Next loads index 1, which is C.
        if(position >= 0){
            list.remove(position); // 删除列表
            position--;
        }
        // Hidden toggles mean the report was shown on its own, so the screen closes after deleting
        // it.
        if(mllToggleContainer.getVisibility() != View.VISIBLE){ // 详情页
            finish();
        } else {
            // The enabled states still describe the list before deletion: Next moves to the
            // following entry, otherwise Last reloads the new position, which holds the former
            // previous entry, and with neither the screen closes.
            if (mTvToggleNext.isEnabled()) {
                loadReportByPositon(position + 1);
            } else if (mTvToggleLast.isEnabled()) {
                loadReportByPositon(position);
            } else {
                finish();
            }
        }
    }

    private void updateToggleUI(){
        // Toggles show only for a list of at least two entries that contains the shown report; a
        // one-entry list hides them even when more pages exist.
        position = getCurrentPositionById();
        if(list != null && list.size() > 1 && position > -1){//列表有数据，适配toggle
            showToggleUI(true);

            // On the first entry Last is disabled and Next is enabled when more entries or more
            // pages exist; on a middle entry both are enabled; on the last entry Next follows
            // hasNext.
            if(position == 0){ // 第一条
                mTvToggleLast.setEnabled(false);
                if (hasNext || position != list.size() - 1) {
                    mTvToggleNext.setEnabled(true);
                } else {
                    mTvToggleNext.setEnabled(false);
                }
            } else if(position < list.size() - 1){ // 中间
                mTvToggleLast.setEnabled(true);
                mTvToggleNext.setEnabled(true);
            } else { // 最后一条
                mTvToggleLast.setEnabled(true);
                mTvToggleNext.setEnabled(hasNext);
            }
        } else{
            // Resetting to -1 makes the shared toggle listener ignore clicks.
            position = -1;
            showToggleUI(false);
        }
    }

    private void showToggleUI(boolean show){
        mllToggleContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mToggleDivide.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Linear scan for the first entry whose ids, with null taken as 0, equal the current ids;
     * returns -1 when none matches or the list is null or empty.
     */
    private int getCurrentPositionById(){
        int position = -1;
        if (list != null && !list.isEmpty()){
            for(int i = 0; i < list.size(); i++){
                WorkReportValDTO dto = list.get(i);
                long id = (dto.getReportId() == null ? 0 : dto.getReportId());
                long valId = (dto.getReportValId() == null ? 0 : dto.getReportValId());
                if(id == mReportId && valId == mReportValId){
                    position = i;
                    // The matched entry is marked with read status 1 in place, so the list posted
                    // back in onDestroy carries that state.
                    dto.setReadStatus((byte)1);
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Menu items stay null until onCreateOptionsMenu runs, hence the checks on each.
     */
    private void showMenu() {
        if (isMySelf) {
            if (mMenuEdit != null) {
                mMenuEdit.setVisible(true);
            }
            if (mMenuDelete != null) {
                mMenuDelete.setVisible(true);
            }
        } else {
            if (mMenuEdit != null) {
                mMenuEdit.setVisible(false);
            }
            if (mMenuDelete != null) {
                mMenuDelete.setVisible(false);
            }
        }
    }

    private void parseWorkReportDetailValDTO(WorkReportValDTO workReportValDTO) {
        if (workReportValDTO == null)
            return;

        // A null title and an empty time text both become "", so the text views are never given
        // null for these.
        String title = workReportValDTO.getTitle() == null ? "" : workReportValDTO.getTitle();
        Timestamp updateTime = workReportValDTO.getUpdateTime();
        String reportTimeText = !TextUtils.isEmpty(workReportValDTO.getReportTimeText()) ? workReportValDTO.getReportTimeText() : "";
        List<WorkReportReceiverDTO> receiverDTOList = workReportValDTO.getReceiverDtos();
        String ownerToken = workReportValDTO.getOwnerToken();
        Timestamp createTime = workReportValDTO.getCreateTime();
        Long applierUserId = workReportValDTO.getApplierUserId();
        String applierUserAvatar = workReportValDTO.getApplierUserAvatar();
        String applierName = workReportValDTO.getApplierName();

        List<GeneralFormFieldDTO> formFieldDTOList = dealFormData(workReportValDTO.getValues());
        List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> formFieldDTOList_v2 = workReportValDTO.getValues_v2();

        // Comments are reloaded for the report's owner token before the header is bound, so the
        // thread always follows the report on screen.
        loadComment(ownerToken);

        mTvDetailToolbarTitle.setText(title);
        mTvDetailTitle.setText(title);
        RequestManager.applyPortrait(mCivAvatar, R.drawable.logon_gender_male_unselected_icon, applierUserAvatar);
        mTvReportTime.setText(reportTimeText);
        mTvReporterName.setText(applierName);

        // The last-edit line appears only when an update time exists and differs from the creation
        // time.
        if (updateTime != null && updateTime.getTime() != createTime.getTime()) {
            mTvWorkUpdateTime.setVisibility(View.VISIBLE);
            mTvWorkUpdateTime.setText(getString(R.string.last_edit_times_format, WorkReportDateUtil.formatYYYYMDHHMM(updateTime.getTime())));
        } else {
            mTvWorkUpdateTime.setVisibility(View.GONE);
        }

        mTvWriteTime.setText(WorkReportDateUtil.formatYYYYMDHHMM(createTime.getTime()));
        mTvReceiverList.setText(getReceiverNames(receiverDTOList));
        // A non-empty v2 value list takes priority and is laid out by FormLayoutController;
        // otherwise the legacy values, after subform splitting, are bound to a fresh
        // OACaseInfoViewGroup.
        if (CollectionUtils.isNotEmpty(formFieldDTOList_v2)) {
            isFormV2 = true;
            updateFormUI(formFieldDTOList_v2);
        } else {
            isFormV2 = false;
            OACaseInfoViewGroup ciViewGroup = new OACaseInfoViewGroup(mActivity);
            View ciView = ciViewGroup.getView();
            mllDetailContent.removeAllViews();
            mllDetailContent.addView(ciView);
            ciViewGroup.bindData(formFieldDTOList);
        }
    }

    private void updateFormUI(List<com.taltevo.rest.generalformv2.GeneralFormFieldDTO> formFields) {
        // The previous body is cleared first; an empty field list leaves the area blank.
        mllDetailContent.removeAllViews();
        if (CollectionUtils.isNotEmpty(formFields)) {
            FormLayoutController.Config config = new FormLayoutController.Config();
            // Read-only, vertically laid out viewer for the current organization.
            config.isEditMode = false;
            config.isVerticalViewer = true;
            config.orgId = mOrganizationId;
            mllDetailContent.addView(mFormLayoutController.inflateLayout(formFields, config));
        }
    }

    /**
     * Returns a new empty list for null input; otherwise edits and returns the same list it was
     * given.
     */
    private List<GeneralFormFieldDTO> dealFormData(List<GeneralFormFieldDTO> formFieldDTOList) {
        if (formFieldDTOList == null)
            return new ArrayList<>();

        int dataSize = formFieldDTOList.size();
        for (int i = 0; i < dataSize; i++) {
            GeneralFormFieldDTO fieldDTO = formFieldDTOList.get(i);
            // Only SUBFORM fields are touched; single-row or empty subforms stay as one field.
            if (GeneralFormFieldType.fromCode(fieldDTO.getFieldType()).equals(GeneralFormFieldType.SUBFORM)) {
                String subFormValueJsonValue = fieldDTO.getFieldValue();
                String subFormName = fieldDTO.getFieldName();
                if (!Utils.isNullString(subFormValueJsonValue)) {
                    GeneralFormSubFormValue value = GsonHelper.newGson().fromJson(subFormValueJsonValue, GeneralFormSubFormValue.class);
                    List<GeneralFormSubFormValueDTO> subFormValueDTOList = value.getSubForms();
                    if (subFormValueDTOList != null && subFormValueDTOList.size() > 1) {
                        // split a multi-row subform into one field per row
                        List<GeneralFormFieldDTO> subFields = new ArrayList<>();
                        for (int index = 0; index < subFormValueDTOList.size(); index++) {
                            GeneralFormSubFormValueDTO subFormValueDTO = subFormValueDTOList.get(index);
                            GeneralFormSubFormValue subFormValue = new GeneralFormSubFormValue();
                            List<GeneralFormSubFormValueDTO> subValList = new ArrayList<>();
                            subValList.add(subFormValueDTO);
                            subFormValue.setSubForms(subValList);
                            GeneralFormFieldDTO subField = new GeneralFormFieldDTO();
                            subField.setFieldType(GeneralFormFieldType.SUBFORM.getCode());
                            subField.setFieldValue(GsonHelper.newGson().toJson(subFormValue));
                            // Each split row is named after the parent plus a 1-based index, so a
                            // subform named "Tasks" with three rows becomes Tasks1, Tasks2 and
                            // Tasks3.
                            subField.setFieldName(subFormName + String.valueOf(index + 1));
                            subFields.add(subField);
                        }
                        // The parent is replaced by its row fields at the same index and dataSize
                        // is refreshed so the loop covers the longer list.
                        formFieldDTOList.remove(i);
                        formFieldDTOList.addAll(i, subFields);
                        dataSize = formFieldDTOList.size();
                        // Skips past the inserted fields: three rows inserted at index 2 set i to
                        // 4, and the loop increment moves on to index 5.
                        i = i + subFields.size() - 1;
                    }
                }
            }
        }
        return formFieldDTOList;
    }

    private String getReceiverNames(List<WorkReportReceiverDTO> receiverDTOList) {
        // Receiver names are joined with line breaks, with none after the entry at the last index;
        // a null list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        if (receiverDTOList != null) {
            int receiverSize = receiverDTOList.size();
            int lastIndex = receiverSize - 1;
            for (int i = 0; i < receiverSize; i++) {
                WorkReportReceiverDTO receiverDTO = receiverDTOList.get(i);
                if (receiverDTO == null)
                    continue;

                String name = receiverDTO.getName();
                buffer.append(name);
                if (i < lastIndex) {
                    buffer.append("\n");
                }
            }
        }
        return buffer.toString();
    }

    private void loadComment(String ownerToken) {
        // The shared list is cleared and the views refreshed before the anchor and owner token are
        // reset, so the previous report's comments vanish while the new ones load.
        List<CommentDTOWrapper> commentDTOWrapperList = mCommentPresent.getList();
        if(commentDTOWrapperList != null){
            commentDTOWrapperList.clear();
        }
        notifyDataSetChanged();
        mCommentPresent.clearPageAnchor();
        mCommentPresent.setOwnToken(ownerToken);
        mCommentPresent.loadCommentList();
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        boolean handled = false;
        switch (request.getId()){
            case REQUEST_GET_WORKREPORT_VAL_DETAIL:
                // For the detail request, each of the three codes listed here shows a fixed error
                // page and marks the error handled; any other code shows the retry page, whose
                // retry runs initData, and leaves handled false.
                switch (errorCode) {
                    case 10001: {
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, null);
                        handled = true;
                        break;
                    }
                    case 10002: {
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.oa_report_report_deleted), null);
                        handled = true;
                        break;
                    }
                    case 10003: {
                        mProgress.error(R.drawable.uikit_blankpage_only_inside_icon, getString(R.string.oa_report_not_permission), null);
                        handled = true;
                        break;
                    }
                    default: {
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        break;
                    }
                }
                // After a handled failure the toggles are restored so the user can still step to
                // neighbouring reports.
                if (handled) {
                    updateToggleUI();
                }
                break;
            case REQUEST_DELETE_WORKREPORT_VAL:
                hideProgress();
                ToastManager.show(WorkReportDetailActivity.this, R.string.delete_failure);
                break;
            case REQUEST_LIST_WORKREPORTS_VAL:
                // A failed list page only removes the loading overlay; the list and toggles stay
                // as they were.
                mProgress.loadingSuccess();
                break;
        }
        request.setRestCallback(null);
        // Only the three listed detail codes return true; every other error returns false.
        return handled;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
        switch (state) {
            case DONE: {
                switch (restRequestBase.getId()){
                    case REQUEST_GET_WORKREPORT_VAL_DETAIL:
                        break;
                    // When the delete request reaches DONE the deleting progress message is shown;
                    // hideProgress in onRestComplete or onRestError removes it.
                    case REQUEST_DELETE_WORKREPORT_VAL:
                        showProgress(getString(R.string.is_delete_loading));
                        break;
                }
                break;
            }
            // QUIT is handled like an error for each request kind, and the callback is then
            // cleared.
            case QUIT:{
                switch (restRequestBase.getId()){
                    case REQUEST_GET_WORKREPORT_VAL_DETAIL:
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        break;
                    case REQUEST_DELETE_WORKREPORT_VAL:
                        hideProgress();
                        ToastManager.show(WorkReportDetailActivity.this, R.string.delete_failure);
                        break;
                    case REQUEST_LIST_WORKREPORTS_VAL:
                        mProgress.loadingSuccess();
                        break;
                }
                restRequestBase.setRestCallback(null);
                break;
            }
        }
    }

    @Override
    public void todoAfterError() {
        // Retries with the current ids, which after stepping are those of the report last
        // requested.
        initData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportWriteReport(WorkReportWriteReportEvent event){
        long reportId = event.getReportId();
        long reportValId = event.getReportValId();
        // Reloads only for an event that is not a write and whose ids match the report on screen.
        if (!event.isWrite() && mReportId == reportId && mReportValId == reportValId) { // 被编辑
            updateWorkReportValDetail();
        }
    }
}
