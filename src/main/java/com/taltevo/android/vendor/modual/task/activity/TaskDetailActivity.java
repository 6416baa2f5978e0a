/*
 * Shows one general task looked up by id, first from the local task cache and then from the
 * server, and lets the user add a subtask, edit, comment, mark the task done or reopen it.
 * onCreate reads the id and wires the views and toolbars. loadFromCacheThenRemote then reads the
 * cache off the main thread and posts back to issue the GET request. Both the cache path and the
 * GET response store the task in generalTaskDTO and call updateUi, which derives taskStatus and
 * picks the buttons and the finished look. REST results return through the RestCallback methods,
 * told apart by request id, and bus events from other screens trigger a re-fetch or close the
 * screen.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.TaskCache;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.task.adapter.TaskDetailAdapter;
import com.taltevo.android.vendor.modual.task.event.CloseTaskDetailActivityEvent;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.TaskCommentSucEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateSubTaskStatusEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskStatusEvent;
import com.taltevo.android.vendor.modual.task.rest.GetGeneralTaskByIdRequest;
import com.taltevo.android.vendor.modual.task.rest.UpdateGeneralTaskStatusRequest;
import com.taltevo.android.vendor.modual.task.view.ScrollViewNestedRecyclerView;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.generaltask.GeneralTaskDTO;
import com.taltevo.rest.generaltask.GetGeneralTaskByIdCommand;
import com.taltevo.rest.generaltask.GetGeneralTaskByIdRestResponse;
import com.taltevo.rest.generaltask.UpdateGeneralTaskStatusCommand;
import com.taltevo.rest.generaltask.UpdateGeneralTaskStatusRestResponse;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own RestCallback for both requests it sends, so every response, error and state
 * change arrives in the three callback methods below and is routed by the id set on the request.
 */
public class TaskDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra key shared by actionActivity, which writes it, and parseData, which reads it
     * back.
     */
    private static final String KEY_TASK_ID = "taskId";

    private UiProgress uiProgress;
    /**
     * Currently shown task; null until the cache read or a GET response supplies one. Click
     * handling, updateUi and the error and quit handlers all check it for null before acting or
     * deciding whether an error screen is needed.
     */
    private GeneralTaskDTO generalTaskDTO;

    // status
    private View statusBarBg;
    private View statusBarBgHide;
    private View statusBarBgHideNoTitle;

    // toolbar
    private Toolbar toolbar;
    private Toolbar toolbarHide;
    private Toolbar toolbarHideNoTitle;

    /**
     * Outer scroll container; its scroll offset drives the finished-state header swap in
     * setListener.
     */
    private ScrollViewNestedRecyclerView scrollViewNestedRecyclerView;
    /**
     * Done badge; shown only when the task is FINISHED.
     */
    private View layoutDoneFlag;
    /**
     * Header background used in the finished state; it shows through the toolbar when
     * updateToolbar(true) makes the toolbar transparent.
     */
    private View bgFinishView;
    /**
     * Overlay toolbar carrying the task title; it fades in once the title row inside the list
     * scrolls out of view.
     */
    private View layoutToolbarHide;
    /**
     * Overlay toolbar without a title; it is used only in the finished state, once the outer
     * container scrolls past the list's top edge.
     */
    private View layoutToolbarHideNoTitle;

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TaskDetailAdapter adapter;

    /**
     * Bottom bar for the action buttons; it is hidden whenever no task can be shown (empty,
     * deleted, error or network-blocked).
     */
    private View layoutBtnContainer;
    private MaterialButton btnAddChildTask, btnEditTask, btnComment, btnDone, btnSetTodo;

    /**
     * Id of the task on this screen; 0 when the intent has no extra. Every request, cache read and
     * event filter compares against it.
     */
    private long taskId;
    /**
     * Status derived in updateUi; stays null until the first task is shown, so the outer scroll
     * listener does nothing before then.
     */
    private FlowCaseStatus taskStatus;

    /**
     * Request ids; the RestCallback methods switch on these to tell the task fetch from the status
     * update.
     */
    private static final int REST_ID_GET_TASK = 1;
    private static final int REST_ID_UPDATE_TASK_STATUS = 2;

    /**
     * Created during construction on the main thread, so the Runnable posted from the cache thread
     * runs back on the main thread, where views may be touched.
     */
    private Handler mHandler = new Handler();

    /**
     * Starts this screen for a task. A null taskId leaves the extra out, so parseData falls back
     * to 0.
     */
    public static void actionActivity(Context context, Long taskId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        if (taskId != null) {
            intent.putExtra(KEY_TASK_ID, taskId);
        }
        context.startActivity(intent);
    }

    /**
     * Order matters: taskId must be parsed before the load starts, views must be found before
     * initToolbar and setListener use them, and uiProgress must exist before
     * loadFromCacheThenRemote calls showLoadingProgress.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail_layout);
        parseData();
        initViews();
        initToolbar();
        setListener();
        loadFromCacheThenRemote();
    }

    /**
     * A result with request code 0 and RESULT_OK closes this screen too.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void parseData() {
        taskId = getIntent().getLongExtra(KEY_TASK_ID, 0);
    }

    private void initViews() {
        bgFinishView = findViewById(R.id.bg_finish_view);
        statusBarBg = findViewById(R.id.status_bar_bg);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        layoutToolbarHideNoTitle = findViewById(R.id.layout_toolbar_hide_no_title);
        statusBarBgHideNoTitle = findViewById(R.id.status_bar_bg_hide_no_title);
        toolbarHideNoTitle = (Toolbar) findViewById(R.id.tool_bar_hide_no_title);
        layoutToolbarHide = findViewById(R.id.layout_toolbar_hide);
        statusBarBgHide = findViewById(R.id.status_bar_bg_hide);
        toolbarHide = (Toolbar) findViewById(R.id.tool_bar_hide);

        scrollViewNestedRecyclerView = (ScrollViewNestedRecyclerView) findViewById(R.id.snr);
        layoutDoneFlag = findViewById(R.id.layout_done_flag);
        recyclerView = (RecyclerView) findViewById(R.id.snr_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Gives every row 16dp side margins and 10dp space below it, converted to pixels on each
        // call.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin = StaticUtils.dpToPixel(16);
                outRect.set(margin, 0, margin, StaticUtils.dpToPixel(10));
            }
        });
        adapter = new TaskDetailAdapter(this);
        // Routes progress display and requests started inside the adapter through this activity,
        // so they use the same request pipeline as the screen's own calls.
        adapter.setCallback(new TaskDetailAdapter.Callback() {
            @Override public void showProgress() {
                TaskDetailActivity.this.showProgress();
            }

            @Override public void hideProgress() {
                TaskDetailActivity.this.hideProgress();
            }

            @Override public void executeRequest(Request request) {
                TaskDetailActivity.this.executeRequest(request);
            }
        });
        recyclerView.setAdapter(adapter);

        layoutBtnContainer = findViewById(R.id.layout_btn_container);
        btnAddChildTask = (MaterialButton) findViewById(R.id.btn_add_child_task);
        btnEditTask = (MaterialButton) findViewById(R.id.btn_edit_task);
        btnComment = (MaterialButton) findViewById(R.id.btn_comment);
        btnDone = (MaterialButton) findViewById(R.id.btn_done);
        btnSetTodo = (MaterialButton) findViewById(R.id.btn_set_todo);

        // Every retry path offered by the progress view (empty, error, network blocked) re-sends
        // the GET with the loading state shown.
        uiProgress = new UiProgress(this, new UiProgress.Callback() {
                @Override public void todoAfterEmpty() {
                    TaskDetailActivity.this.getTaskRequest(true);
                }

                @Override public void todoAfterError() {
                    TaskDetailActivity.this.getTaskRequest(true);
                }

                @Override public void todoAfterNetworkBlocked() {
                    TaskDetailActivity.this.getTaskRequest(true);
                }
            });
        uiProgress.setThemeColor(R.color.bg_white);
        // Binds the loading, empty and error states to the main container.
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_container), null);
    }

    /**
     * Sets up three toolbars: the main one, used as the action bar, and two overlays hidden until
     * scrolling reveals them. The status bar is made transparent, so each toolbar has its own
     * status-bar filler view sized to the status bar height, to stop content drawing under the
     * clock and icons.
     */
    private void initToolbar() {
        // status bar
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // Empty title: the main toolbar shows only the back arrow, and the task title appears only
        // on the overlay toolbar.
        actionBar.setTitle("");

        // toolbar
        toolbar.setNavigationIcon(R.drawable.uikit_navigator_back_btn_pressed);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));

        ViewGroup.LayoutParams layoutParams = statusBarBg.getLayoutParams();
        layoutParams.height = DensityUtils.getStatusBarHeight(this);
        statusBarBg.setLayoutParams(layoutParams);
        statusBarBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));

        // toolbar hide title
        layoutToolbarHideNoTitle.setVisibility(View.GONE);
        toolbarHideNoTitle.setNavigationIcon(R.drawable.uikit_navigator_back_btn_pressed);
        toolbarHideNoTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));

        ViewGroup.LayoutParams layoutParamsNoTitle = statusBarBgHideNoTitle.getLayoutParams();
        layoutParamsNoTitle.height = DensityUtils.getStatusBarHeight(this);
        statusBarBgHideNoTitle.setLayoutParams(layoutParamsNoTitle);
        statusBarBgHideNoTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));

        toolbarHideNoTitle.setNavigationOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        // toolbar hide
        layoutToolbarHide.setVisibility(View.GONE);
        toolbarHide.setNavigationIcon(R.drawable.uikit_navigator_back_btn_pressed);
        toolbarHide.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));

        ViewGroup.LayoutParams layoutParams1 = statusBarBgHide.getLayoutParams();
        layoutParams1.height = DensityUtils.getStatusBarHeight(this);
        statusBarBgHide.setLayoutParams(layoutParams1);
        statusBarBgHide.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));

        toolbarHide.setNavigationOnClickListener(new MildClickListener() {
            @Override public void onMildClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    /**
     * Switches the main toolbar between the finished look and the normal look. Finished uses a
     * white-tinted back arrow on a transparent toolbar and status filler, so bgFinishView shows
     * behind them. Normal uses the default arrow on white.
     */
    private void updateToolbar(boolean isFinishStatus) {
        if (isFinishStatus) {
            // toolbar
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.uikit_navigator_back_btn_pressed);
            drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, R.color.bg_white));
            // Gives the tinted drawable explicit bounds equal to its minimum size before the
            // toolbar uses it.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbar.setNavigationIcon(drawable);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
            statusBarBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
        } else {
            // toolbar
            toolbar.setNavigationIcon(R.drawable.uikit_navigator_back_btn_pressed);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
            statusBarBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
        }
    }

    /**
     * All five buttons share one listener, which tells them apart by view id.
     */
    private void setListener() {
        btnAddChildTask.setOnClickListener(mildClickListener);
        btnEditTask.setOnClickListener(mildClickListener);
        btnComment.setOnClickListener(mildClickListener);
        btnDone.setOnClickListener(mildClickListener);
        btnSetTodo.setOnClickListener(mildClickListener);

        // Active only for FINISHED tasks. When scrollY reaches the list's top edge, the finished
        // background fades out and the no-title toolbar fades in; scrolling back reverses both.
        // The visibility checks make each animation play once per crossing instead of on every
        // scroll event. Example: with the list top at 600px, scrollY 620 hides the background, and
        // scrollY 580 brings it back.
        scrollViewNestedRecyclerView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (taskStatus == FlowCaseStatus.FINISHED) {
                    if (scrollY >= recyclerView.getTop()) {
                        if (bgFinishView.getVisibility() == View.VISIBLE) {
                            bgFinishView.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(TaskDetailActivity.this, R.anim.task_detail_title_fade_out);
                            bgFinishView.startAnimation(animation);
                        }

                        if (layoutToolbarHideNoTitle.getVisibility() == View.GONE) {
                            layoutToolbarHideNoTitle.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(TaskDetailActivity.this, R.anim.task_detail_title_fade_in);
                            layoutToolbarHideNoTitle.startAnimation(animation);
                        }
                    } else {
                        if (bgFinishView.getVisibility() == View.GONE) {
                            bgFinishView.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(TaskDetailActivity.this, R.anim.task_detail_title_fade_in);
                            bgFinishView.startAnimation(animation);
                        }

                        if (layoutToolbarHideNoTitle.getVisibility() == View.VISIBLE) {
                            layoutToolbarHideNoTitle.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(TaskDetailActivity.this, R.anim.task_detail_title_fade_out);
                            layoutToolbarHideNoTitle.startAnimation(animation);
                        }
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Uses the first visible row and its layout_task_title child to decide whether the
                // title has scrolled away.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(position);
                View viewTitle = null;
                if (view != null) {
                    viewTitle = view.findViewById(R.id.layout_task_title);
                }
                // The title overlay stays hidden while row 0 still shows part of its title.
                // Example: with a 120px title, a row top of -100 is greater than -120, so the
                // overlay hides; a top of -130 shows it. If the first visible row is not 0, or its
                // view or title cannot be found, the overlay is shown.
                if (position == 0 && view != null && viewTitle != null) {
                    if (view.getTop() > -viewTitle.getMeasuredHeight()) {
                        if (layoutToolbarHide.getVisibility() == View.VISIBLE) {
                            layoutToolbarHide.setVisibility(View.GONE);
                            Animation animation = AnimationUtils.loadAnimation(TaskDetailActivity.this, R.anim.task_detail_title_fade_out);
                            layoutToolbarHide.startAnimation(animation);
                        }
                    } else {
                        if (layoutToolbarHide.getVisibility() == View.GONE) {
                            layoutToolbarHide.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(TaskDetailActivity.this, R.anim.task_detail_title_fade_in);
                            layoutToolbarHide.startAnimation(animation);
                        }
                    }
                } else {
                    if (layoutToolbarHide.getVisibility() == View.GONE) {
                        layoutToolbarHide.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(TaskDetailActivity.this, R.anim.task_detail_title_fade_in);
                        layoutToolbarHide.startAnimation(animation);
                    }
                }
            }
        });
    }

    /**
     * Returns early with no task, so the buttons stay as they were.
     */
    private void updateUi() {
        if (generalTaskDTO == null) {
            return;
        }

        // 信息
        adapter.setGeneralTaskDTO(generalTaskDTO);

        // 按钮
        layoutBtnContainer.setVisibility(View.VISIBLE);

        // toolbar hide
        toolbarHide.setTitle(generalTaskDTO.getTitle());

        // A status code that fromCode does not map is treated as PROCESS, so such a task gets the
        // normal button set.
        taskStatus = FlowCaseStatus.fromCode(generalTaskDTO.getStatus());
        if (taskStatus == null) {
            taskStatus = FlowCaseStatus.PROCESS;
        }
        // Finished tasks can only be commented on or reopened; add, edit and done are hidden.
        if (taskStatus == FlowCaseStatus.FINISHED) {// 完成
            layoutDoneFlag.setVisibility(View.VISIBLE);
            updateToolbar(true);
            bgFinishView.setVisibility(View.VISIBLE);

            // 按钮
            btnAddChildTask.setVisibility(View.GONE);
            btnEditTask.setVisibility(View.GONE);
            btnComment.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.GONE);
            btnSetTodo.setVisibility(View.VISIBLE);
        } else if (taskStatus == FlowCaseStatus.INVALID) {// (已删除标志方式)
            // A deleted task swaps the content for the empty state with the deleted message and
            // removes all actions.
            uiProgress.loadingSuccessButEmpty(getString(R.string.task_has_been_deleted));
            layoutBtnContainer.setVisibility(View.GONE);
        } else {// 待办、已关闭
            updateToolbar(false);
            layoutDoneFlag.setVisibility(View.GONE);
            bgFinishView.setVisibility(View.GONE);

            // 按钮
            btnAddChildTask.setVisibility(View.VISIBLE);
            btnEditTask.setVisibility(View.VISIBLE);
            btnComment.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            btnSetTodo.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the task done. If any non-null subtask is still PROCESS, the user must first confirm
     * in a dialog; a task with no subtasks, or none in PROCESS, is finished at once. The loop
     * variable shadows the field, so inside the loop generalTaskDTO is the subtask, and the loop
     * stops at the first PROCESS match.
     */
    private void setTaskDone() {
        if (generalTaskDTO == null) {
            return;
        }

        if (CollectionUtils.isNotEmpty(generalTaskDTO.getSubTasks())) {
            boolean isHavingTodoSubTask = false;

            for (GeneralTaskDTO generalTaskDTO : generalTaskDTO.getSubTasks()) {
                if (generalTaskDTO == null) {
                    continue;
                }
                FlowCaseStatus flowCaseStatus = FlowCaseStatus.fromCode(generalTaskDTO.getStatus());
                if (flowCaseStatus == FlowCaseStatus.PROCESS) {
                    isHavingTodoSubTask = true;
                    break;
                }
            }
            if (isHavingTodoSubTask) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.child_not_finish_confirm_operation)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                updateGeneralTaskStatus(true);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                updateGeneralTaskStatus(true);
            }
        } else {
            updateGeneralTaskStatus(true);
        }
    }

    /**
     * Sends the new status for taskId: true maps to FINISHED and false to PROCESS. The reply is
     * handled under REST_ID_UPDATE_TASK_STATUS in onRestComplete.
     */
    private void updateGeneralTaskStatus(boolean isDone) {
        UpdateGeneralTaskStatusCommand cmd = new UpdateGeneralTaskStatusCommand();
        cmd.setId(taskId);
        cmd.setStatus(isDone ? FlowCaseStatus.FINISHED.getCode() : FlowCaseStatus.PROCESS.getCode());

        UpdateGeneralTaskStatusRequest request = new UpdateGeneralTaskStatusRequest(TaskDetailActivity.this, cmd);
        request.setId(REST_ID_UPDATE_TASK_STATUS);
        request.setRestCallback(TaskDetailActivity.this);
        executeRequest(request.call());
    }

    /**
     * Shows the loading state, then reads the cached task on a plain background thread and posts
     * the result back through mHandler. A cache hit is shown at once and then refreshed quietly
     * with getTaskRequest(false). A miss keeps the loading state and fetches with
     * getTaskRequest(true).
     */
    private void loadFromCacheThenRemote() {
        showLoadingProgress();

        new Thread(new Runnable() {
            @Override public void run() {
                generalTaskDTO = TaskCache.getTaskById(TaskDetailActivity.this, taskId);
                mHandler.post(new Runnable() {
                    @Override public void run() {
                        if (generalTaskDTO != null) {
                            uiProgress.loadingSuccess();
                            updateUi();
                        }
                        boolean showLoading = generalTaskDTO == null;
                        getTaskRequest(showLoading);
                    }
                });
            }
        }).start();
    }

    /**
     * Resets the header to its normal look while loading: both overlay toolbars and the finished
     * background are hidden, and the main toolbar returns to white.
     */
    private void showLoadingProgress() {
        uiProgress.loading();
        layoutToolbarHide.setVisibility(View.GONE);
        layoutToolbarHideNoTitle.setVisibility(View.GONE);
        bgFinishView.setVisibility(View.GONE);
        updateToolbar(false);
    }

    /**
     * With showLoading false the current content stays visible while the request runs, as used for
     * quiet refreshes. With true the loading state is shown unless uiProgress.getProgress()
     * already returns 1.
     */
    private void getTaskRequest(boolean showLoading) {
        if (showLoading && uiProgress.getProgress() != 1) {
            showLoadingProgress();
        }
        GetGeneralTaskByIdCommand cmd = new GetGeneralTaskByIdCommand();
        cmd.setTaskId(taskId);

        GetGeneralTaskByIdRequest request = new GetGeneralTaskByIdRequest(TaskDetailActivity.this, cmd);
        request.setId(REST_ID_GET_TASK);
        request.setRestCallback(TaskDetailActivity.this);
        executeRequest(request.call());
    }

    /**
     * Handles GET replies: a null task shows the empty state and hides the buttons, otherwise the
     * screen is filled. Handles status-update replies by replacing the stored task, scrolling the
     * list to the top and posting UpdateTaskStatusEvent with the new task. The screen is not
     * redrawn here, so a refresh depends on subscribers to that event, such as
     * onUpdateTaskStatusEvent below.
     */
    @Override public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int what = request.getId();
        switch (what) {
            case REST_ID_GET_TASK:
                generalTaskDTO = ((GetGeneralTaskByIdRestResponse) response).getResponse();
                if (generalTaskDTO == null) {
                    uiProgress.loadingSuccessButEmpty();
                    layoutBtnContainer.setVisibility(View.GONE);
                } else {
                    uiProgress.loadingSuccess();
                    updateUi();
                }
                break;
            case REST_ID_UPDATE_TASK_STATUS:
                generalTaskDTO = ((UpdateGeneralTaskStatusRestResponse) response).getResponse();
                if (generalTaskDTO != null) {
                    ToastManager.showToastShort(this, R.string.toast_do_success);
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    EventBus.getDefault().post(new UpdateTaskStatusEvent(generalTaskDTO));
                } else {
                    ToastManager.showToastShort(this, R.string.toast_do_failure);
                }
                break;
        }
        return true;
    }

    /**
     * Only a failed GET is handled, and only when no task is shown yet, so a failed quiet refresh
     * after a cache hit keeps the cached content on screen. Errors from status updates are not
     * handled in this method.
     */
    @Override public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        int what = request.getId();
        switch (what) {
            case REST_ID_GET_TASK:
                if (generalTaskDTO == null) {
                    uiProgress.error(errorDescription);
                    layoutBtnContainer.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }

    /**
     * For the GET, a QUIT with no task shown switches to the network-blocked state, and DONE and
     * RUNNING need no action. For the status update, RUNNING shows the blocking progress and both
     * DONE and QUIT hide it, so the progress is cleared however the request ends.
     */
    @Override public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        int what = request.getId();
        switch (what) {
            case REST_ID_GET_TASK:
                switch (restState) {
                    case DONE:
                        break;
                    case RUNNING:
                        break;
                    case QUIT:
                        if (generalTaskDTO == null) {
                            uiProgress.networkblocked();
                            layoutBtnContainer.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
        }

        what = request.getId();
        switch (what) {
            case REST_ID_UPDATE_TASK_STATUS:
                switch (restState) {
                    case DONE:
                    case QUIT:
                        hideProgress();
                        break;
                    case RUNNING:
                        showProgress();
                        break;
                }
                break;
        }
    }

    /**
     * Reacts only to a successful comment on this task: both scroll containers go back to the top
     * and the task is reloaded with the loading state, so the new record appears.
     */
    @Subscribe
    public void onTaskCommentSunEvent(TaskCommentSucEvent event) {
        if (event != null && event.getTaskId() == taskId && event.getOperationRecordDTO() != null) {
            scrollViewNestedRecyclerView.scrollTo(0, 0);
            recyclerView.scrollToPosition(0);
            getTaskRequest(true);
        }
    }

    /**
     * Reloads on any task creation without checking ids, which also covers subtasks added from
     * this screen.
     */
    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        getTaskRequest(true);
    }

    /**
     * Reloads only when the edited task is this one.
     */
    @Subscribe
    public void onUpdateTaskEvent(UpdateTaskEvent event) {
        if (event != null && event.getGeneralTaskDTO() != null && event.getGeneralTaskDTO().getId() != null
                && event.getGeneralTaskDTO().getId() == taskId) {
            getTaskRequest(true);
        }
    }

    /**
     * When this task's status changes, a delete closes the screen and anything else reloads it. A
     * status change on any other task also reloads, since it may be a subtask listed here.
     */
    @Subscribe
    public void onUpdateTaskStatusEvent(UpdateTaskStatusEvent event) {
        if (event != null && event.getGeneralTaskDTO() != null && event.getGeneralTaskDTO().getId() != null) {
            if (event.getGeneralTaskDTO().getId() == taskId) {
                if (event.isDelete()) {
                    if (!isFinishing()) {
                        finish();
                    }
                } else {
                    getTaskRequest(true);
                }
            } else {
                getTaskRequest(true);
            }
        }
    }

    /**
     * A subtask of this task changed status, so the task is refreshed quietly to keep the current
     * content visible. equals on the boxed parent id compares by value against the autoboxed
     * taskId.
     */
    @Subscribe
    public void onUpdateSubTaskStatusEvent(UpdateSubTaskStatusEvent event) {
        if (event != null && event.getParentId() != null) {
            if (event.getParentId().equals(taskId)) {
                getTaskRequest(false);
            }
        }
    }

    // 关闭页面
    @Subscribe
    public void onCloseTaskDetailActivityEvent(CloseTaskDetailActivityEvent event) {
        // Closes the screen only when the event names this task, and not if it is already
        // finishing.
        if (event != null && event.getGeneralTaskDTO() != null && event.getGeneralTaskDTO().getId() != null
                && event.getGeneralTaskDTO().getId() == taskId) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {

        @Override public void onMildClick(View v) {
            if (generalTaskDTO == null) {
                return;
            }
            if (v.getId() == R.id.btn_add_child_task) {
                new PanelFullDialog.Builder(TaskDetailActivity.this)
                        .setDraggable(false)
                        .setPanelFragmentBuilder(CreateTaskFragment.createSubTask(taskId, null,
                                generalTaskDTO.getModuleId(), generalTaskDTO.getModuleType()))
                        .show();
            } else if (v.getId() == R.id.btn_edit_task) {
                new PanelFullDialog.Builder(TaskDetailActivity.this)
                        .setDraggable(false)
                        .setPanelFragmentBuilder(CreateTaskFragment.editTask(taskId, null))
                        .show();
            } else if (v.getId() == R.id.btn_comment) {
                TaskCommentEditActivity.actionActivity(TaskDetailActivity.this, taskId);
            } else if (v.getId() == R.id.btn_done) {
                setTaskDone();
            } else if (v.getId() == R.id.btn_set_todo) {
                updateGeneralTaskStatus(false);
            }
        }
    };
}
