/*
 * Shows one news item, chosen by a token passed in the launch intent, as a scrolling list. The
 * list has a header with the title, author, counts and a web view for the body, then paged
 * comments, and a comment input bar sits below it. getDetail sends a request through NewsHandler,
 * whose onComplete hands the response to bindNews. bindNews loads the body URL into the web view
 * and, when comments are allowed, starts comment loading through the CommentPresent presenter,
 * which calls back into this activity through the ICommentView methods. Jobs that the web page
 * starts go through the ActivityProxy, which records their futures so the lifecycle methods can
 * flag or cancel them. Activity results are routed by request code to a pending web-page request,
 * the handler's listener or the comment presenter.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.sdk.widget.dialog.ShareBottomDialog;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TimeUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.news.GetNewsDetailInfoCommand;
import com.taltevo.rest.news.GetNewsDetailInfoResponse;
import com.taltevo.rest.news.GetNewsDetailInfoRestResponse;
import com.taltevo.rest.ui.news.SetNewsLikeFlagBySceneCommand;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Implements the refresh callback so pull-to-refresh reloads the detail, and ICommentView so the
 * comment presenter can drive the list, the counters and the input bar.
 */
public class NewsInDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView {

    private static final String TAG = NewsInDetailActivity.class.getSimpleName();

    /**
     * actionActivity writes the token under this extra key and parseArguments reads it back, so
     * both must use the same key.
     */
    private static final String KEY_NEWS_TOKEN = "newsToken";
    private String mNewsToken;

    private View mNewsView;
    private TextView mTvTitle, mTvSource, mTvRedirect;
    private TextView mTvTime, mTvLike, mTvComment, mTvBrowse, mTvDisplayName;

    private RelativeLayout mCommentsLayout;
    private RelativeLayout mLayoutOptions;
    private LinearLayout mLayoutWebView;
    private MyWebView mWebView;
    private WebPage mWebPage;

    private ZlSwipeRefreshLayout mSwipeRefreshLayout;

    private GroupTitleView mCommentCountView, mSuspendCommentCountView;
    private FrameLayout mContentLayout;

    /**
     * Futures submitted through proxyJob, used as a set whose values are always null. Weak keys
     * let an entry drop out once nothing else holds its future.
     */
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<Future, Void>();
    private CommentRecycleViewHolder mCommentViewHolder;
    private ICommentPresent mCommentPresent;

    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;
    private View topView;

    /**
     * True between onResume and onPause. proxyJob reads it to decide whether a newly submitted job
     * gets flag bit 0x40000000.
     */
    private boolean isActive;
    private PlayVoice playVoice;

    private ZLInputView inputView;

    private NewsHandler mHandler;
    /**
     * Last detail bound by bindNews. It stays null until the first successful response, so share
     * and the redirect click check it before use.
     */
    private GetNewsDetailInfoResponse mNews;

    private ThreadPool threadPool;
    /**
     * Set by the handler's requestForResult and consumed once in onActivityResult for any request
     * code other than 999.
     */
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, Android hands the intent to an instance that is already on
     * top of the task instead of creating a second one.
     */
    public static void actionActivity(Context context, String newsToken) {
        Intent intent = new Intent(context, NewsInDetailActivity.class);
        intent.putExtra(KEY_NEWS_TOKEN, newsToken);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_in_detail);
        // The token must be parsed before initData requests the detail. initViews must also come
        // first, because initData adds the inflated header and uses the presenter and swipe layout
        // created there.
        parseArguments();
        initViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    /***
     *
     * @param item
     * @return true if menu execute.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Both menu items require the AUTH access level. When verification fails, or for any other
        // item, the call falls through to the superclass.
        if (AccessController.verify(this, Access.AUTH)) {
            // report
            if (item.getItemId() == R.id.menu_report) {
                if (!AccessController.verify(this, Access.AUTH)) {
                    return true;
                }

                // The report screen gets the news token and the title. The title is null if no
                // detail has been bound yet.
                String topicName = mNews == null ? null : mNews.getTitle();
                ReportActivity.actionActivity(this, ReportConstant.FEEDBACK_TYPE_REPORT,
                        ReportConstant.TARGET_TYPE_NEWS, 0L, mNewsToken, topicName);
                return true;
            }
            // share
            else if (item.getItemId() == R.id.menu_share) {
                if (!AccessController.verify(this, Access.AUTH)) {
                    return true;
                }

                share();
                return true;
            }
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 is the request code the ActivityProxy uses for web-page requests. The pending
        // RequestResult is cleared after the result is delivered, so it is answered only once.
        if (999 == requestCode) {
            if (mRequestResult != null) {
                mRequestResult.setResultData(resultCode, data);
                mRequestResult = null;
            }
        } else if (mRequestForResultListener != null) {
            // The listener field is nulled before the call, so a new request registered inside the
            // callback is not wiped out afterwards.
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            // Only when neither a web-page request nor a handler listener is pending do the
            // comment presenter and the superclass see the result.
            mCommentPresent.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The input view gets the first chance at permission results. When it reports them as
        // handled, the superclass is skipped.
        if (inputView != null && inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        isActive = true;
        mWebPage.onResume();
        // Re-adds flag bit 0x40000000 to each tracked job that is neither cancelled nor done. This
        // matches what proxyJob does for jobs submitted while the activity is active.
        Iterator<Future> iter = subThread.keySet().iterator();
        while (iter.hasNext()) {
            Future key = iter.next();
            if (!key.isCancelled()) {
                if (!key.isDone()) {
                    key.addFlag(0x40000000);
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isActive = false;

        // Mirror of onResume: clears flag bit 0x40000000 on each tracked job that is still
        // pending.
        Iterator<Future> iter = subThread.keySet().iterator();
        while (iter.hasNext()) {
            Future key = iter.next();
            if (!key.isCancelled()) {
                if (!key.isDone()) {
                    key.removeFlag(0x40000000);
                }
            }
        }
        mWebPage.onPause();
        // Voice playback from the comment list is stopped when the screen leaves the foreground,
        // not only on destroy.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels every tracked job that has not finished or been cancelled, so no callback
        // arrives after the views are gone.
        Iterator<Future> iter = subThread.keySet().iterator();
        while (iter.hasNext()) {
            Future key = iter.next();
            if (!key.isCancelled()) {
                if (!key.isDone()) {
                    key.cancel();
                }
            }
        }

        // Returns the page borrowed in initViews to the Controller. The fields are then nulled, so
        // canGoBack and onBackPressedInterceptSupport see null and do nothing.
        Controller.get().recycle(mWebPage);
        mWebPage = null;
        mWebView = null;

        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }

        // removeOnGlobalLayoutListener exists only from API 16, and older versions have only
        // removeGlobalOnLayoutListener. Removing the listener stops further layout passes from
        // scheduling its delayed runnable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back is consumed in a fixed order: first close the input panels or keyboard, then cancel
        // a pending reply, then let the page intercept, then step back in web history, and only
        // then leave the activity.
        if (isShowInput()) {
            showInput(false);
            return;
        }

        // A non-null parent comment id means the input is set up as a reply. Clearing it and
        // restoring the hint turns the input back into a top-level comment.
        if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));

            return;
        }

        if (onBackPressedInterceptSupport()) {
            return;
        }

        if (canGoBack()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Bridge through which the web view reaches this activity. Its title bar, title, waiting
     * dialog and menu callbacks do nothing here.
     */
    private final ActivityProxy mActivityProxy = new ActivityProxy() {
        @Override
        public Activity getActivity() {
            return NewsInDetailActivity.this;
        }

        @Override
        public void startActivity(Intent intent) {
            NewsInDetailActivity.this.startActivity(intent);
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            // The request is stored before launching so that onActivityResult can route the result
            // for code 999 back to it.
            mRequestResult = requestResult;
            Activity activity;
            try {
                activity = getActivity();
                if (null != requestResult && null != activity && !activity.isFinishing()) {
                    activity.startActivityForResult(requestResult.getIntent()
                            , 999
                    );
                }
            } catch (ActivityNotFoundException e) {
                // When no app can handle the intent, the request is answered at once with
                // RESULT_CANCELED and cleared, so the page is not left waiting.
                Toast.makeText(TaltevoApp.getContext(), R.string.not_application_and_not_deal_with, Toast.LENGTH_SHORT).show();
                mRequestResult.setResultData(Activity.RESULT_CANCELED, null);
                mRequestResult = null;
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            Activity activity;
            activity = getActivity();
            if (null != activity && !activity.isFinishing()) {
                activity.setResult(resultCode, data);
            }
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {

        }

        @Override
        public void finish() {
            Activity activity;
            activity = getActivity();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public Context getContext() {
            return NewsInDetailActivity.this;
        }

        @Override
        public void showTitleBar(boolean show) {
        }

        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean needPriority, int flag) {
            if (threadPool == null) {
                threadPool = TaltevoApp.getThreadPool();
            }

            if (isActive) {
                flag |= 0x40000000;
            } else {
                flag &= ~0x40000000;
            }

            Future<T> task = threadPool.submit(job, listener, needPriority, flag);
            // A job submitted while the activity is finishing still runs and is returned, but it
            // is not tracked, so the lifecycle methods will never flag or cancel it.
            if (!NewsInDetailActivity.this.isFinishing()) {
                subThread.put(task, null);
            } else {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            }
            return task;
        }

        @Override
        public void showWaitingDialog(String hintText) {
        }

        @Override
        public void dismissWaitingDialog() {
        }

        @Override
        public void onBackPressed() {
            if (NewsInDetailActivity.this.canGoBack()) {
                return;
            }

            Activity activity;
            activity = getActivity();
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void setTitle(String newTitle) {
        }
    };

    /**
     * Has a side effect: when the web view has history it navigates back and returns true. Callers
     * therefore treat true as "back already handled".
     */
    public boolean canGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * When the loaded page has asked to intercept back presses, the event is sent as a local
     * broadcast and the activity does nothing else.
     */
    public boolean onBackPressedInterceptSupport() {
        if (mWebView != null && mWebView.isValid() && mWebView.isOnBackPressedInterceptSupport()) {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED);
            LocalBroadcastManager.getInstance(NewsInDetailActivity.this).sendBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * Web-page request waiting for a result under code 999. It is set in the proxy's
     * startActivityForResult and cleared once answered.
     */
    private RequestProxy.RequestResult mRequestResult;

    @Override
    public void onRefresh() {
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        getDetail();
    }

    /**
     * Defaults to TRUE, so comments are loadable before the detail arrives. bindNews overwrites it
     * only when the response carries a non-null flag.
     */
    private Byte mCommentFlag = TrueOrFalseFlag.TRUE.getCode();//是否允许评论

    public void parseArguments() {
        Intent intent = getIntent();
        mNewsToken = intent.getStringExtra(KEY_NEWS_TOKEN);
    }

    private void initViews() {
        this.playVoice = TaltevoApp.getPlayVoice();

        mCommentsLayout = (RelativeLayout) findViewById(R.id.layout_comments);
        // The header is inflated without a parent because initData later adds it as the comment
        // list's header view.
        mNewsView = LayoutInflater.from(this).inflate(R.layout.list_header_news_details, null, false);
        mTvTitle = (TextView) mNewsView.findViewById(R.id.tv_title);
        mTvTime = (TextView) mNewsView.findViewById(R.id.tv_time);
        mTvDisplayName = (TextView) mNewsView.findViewById(R.id.tv_display_name);
        mTvSource = (TextView) mNewsView.findViewById(R.id.tv_source);
        mTvLike = (TextView) mNewsView.findViewById(R.id.tv_like);
        mTvComment = (TextView) mNewsView.findViewById(R.id.tv_comment);
        mTvBrowse = (TextView) mNewsView.findViewById(R.id.tv_browse);
        mTvRedirect = (TextView) mNewsView.findViewById(R.id.tv_redirect);
        mLayoutWebView = (LinearLayout) mNewsView.findViewById(R.id.layout_webview);
        mLayoutOptions = (RelativeLayout) mNewsView.findViewById(R.id.layout_options);
        // The like, comment and browse row stays hidden until bindNews has values to show in it.
        mLayoutOptions.setVisibility(View.GONE);

        // Borrows a page from the Controller, and onDestroy recycles it.
        mWebPage = Controller.get().createPage();
        mWebView = mWebPage.getWebView();
        if (mWebView != null) {
            // A web view reused from the page may still be attached to another parent. It must be
            // detached first, because a view can have only one parent and addView would fail
            // otherwise.
            if ((mWebView.getParent() != null) && (mWebView.getParent() instanceof ViewGroup)) {//remove self
                ViewGroup vg = (ViewGroup) (mWebView.getParent());
                vg.removeView(mWebView);
            }
        } else {
            // If the page has no web view, one is created on the application context and bound to
            // the page.
            mWebView = new MyWebView(getApplicationContext());
            mWebPage.init(mWebView);
        }
        mWebView.setOpenByBrowser(true);
        // The proxy lets the page start activities, run jobs and return results through this
        // activity.
        mWebView.setActivityProxy(this.mActivityProxy);
        // WRAP_CONTENT height lets the web view grow with its content inside the scrolling header.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutWebView.addView(mWebView, params);

        mSwipeRefreshLayout = (ZlSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mContentLayout = (FrameLayout) findViewById(R.id.content_layout);
        mSuspendCommentCountView = (GroupTitleView) findViewById(R.id.suspend_comment_title);
        mCommentCountView = (GroupTitleView) mNewsView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);

        mCommentPresent = new CommentPresent(this, this);
        mCommentPresent.setTargetType(ReportConstant.TARGET_TYPE_NEWS_COMMENT);
        mCommentViewHolder = new CommentRecycleViewHolder(this, mContentLayout, false);
        mCommentViewHolder.setData(mCommentPresent.getList());
        // Further comment pages are requested only while comments are allowed.
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCommentFlag != null && mCommentFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
                    mCommentPresent.loadCommentList();
                }
            }
        });

        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the pinned count bar once the in-list count title scrolls up to the bottom
                // of the action bar plus status bar. For example, if the two heights sum to 240, a
                // title at screen y 241 keeps the pinned bar hidden and one at y 240 shows it.
                if (mCommentFlag != null && mCommentFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
                    int[] commentCountViewPosition = new int[2];
                    mCommentCountView.getTvTitle().getLocationOnScreen(commentCountViewPosition);
                    boolean isDisplay = commentCountViewPosition[1] > DensityUtils.getActionBarHeight(NewsInDetailActivity.this) + DensityUtils.getStatusBarHeight(NewsInDetailActivity.this);
                    mSuspendCommentCountView.setVisibility(isDisplay ? View.GONE : View.VISIBLE);
                }

            }
        });

        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        // Nested scrolling is turned off, and the recycler view is registered as the refresh
        // layout's scrollable child.
        mCommentViewHolder.setNestedScrollingEnabled(false);
        mSwipeRefreshLayout.setScrollableChild(mCommentViewHolder.getRecyclerView());

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        layoutInput = (FrameLayout) findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // While the input is expanded, this view covers the content. A touch on it is consumed,
        // and the panels and keyboard are closed in a posted runnable instead of inside the touch
        // dispatch.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (topView.getVisibility() == View.VISIBLE) {
                    topView.post(new Runnable() {
                        @Override
                        public void run() {
                            inputView.hideAll();
                            showInput(false);
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        // All three header actions go through mMildClickListener, which checks the AUTH access
        // level first.
        mTvLike.setOnClickListener(mMildClickListener);
        mTvComment.setOnClickListener(mMildClickListener);
        mTvRedirect.setOnClickListener(mMildClickListener);

        initInputView();
    }

    private void initInputView() {
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                // Text is sent together with any images attached in the input. A recording is
                // uploaded as AUDIO content.
                mCommentPresent.sendText(mEtContent.getText().toString(), NewsInDetailActivity.this.inputView.getImages());
            }

            @Override
            public void sendRecord(String url, int timeLen) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(url), 0);
            }
        };
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        // Removed again in onDestroy, and it drives the expand/collapse logic in
        // inputViewLayoutListener.
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
        // The input bar is shown only to a logged-in user when the screen opens.
        inputEnable(LogonHelper.isLoggedIn());
    }

    /**
     * Shows or hides the input bar and sets the container's bottom margin to match: 56 dp
     * converted to pixels when shown, so the bar does not cover the list, and 0 when hidden. At a
     * density of 3 that is 168 px.
     */
    private void inputEnable(boolean enable) {
        if (inputView == null) {
            return;
        }
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, enable ? DensityUtils.dp2px(this, 56) : 0);
        layoutContainer.setLayoutParams(params);
    }

    private void initData() {
        // The header is added before the request so that bindNews fills views that are already in
        // the list.
        mCommentViewHolder.addHeaderView(mNewsView);
        initHandler();
        getDetail();
    }

    private void initHandler() {
        mHandler = new NewsHandler(this) {

            @Override
            public void call(Request request) {
                // Each request the handler builds is run through the activity's executeRequest.
                NewsInDetailActivity.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
                // Any end of progress also stops the pull-to-refresh spinner, whether the load was
                // started by a pull or not.
                mSwipeRefreshLayout.setRefreshing(false);
                NewsInDetailActivity.this.hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                switch (request.getId()) {
                    // news detail
                    case REST_GET_DETAIL:
                        GetNewsDetailInfoRestResponse res = (GetNewsDetailInfoRestResponse) response;
                        bindNews(res.getResponse());
                        break;
                    // like
                    case REST_LIKE:
                        // The like request toggles the state, and on success the local copy is
                        // flipped instead of reloaded. Flag 2 becomes 0 with the count lowered but
                        // not below 0; any other flag becomes 2 with the count raised. For
                        // example, flag 2 and count 1 gives flag 0 and count 0, and flag 0 and
                        // count 5 gives flag 2 and count 6. With a null flag only the text is
                        // refreshed.
                        if (mNews.getLikeFlag() != null) {
                            if (mNews.getLikeFlag() == 2) {
                                mNews.setLikeFlag((byte) 0);
                                mNews.setLikeCount(mNews.getLikeCount() - 1 >= 0 ? mNews.getLikeCount() - 1 : 0);
                            } else {
                                mNews.setLikeFlag((byte) 2);
                                mNews.setLikeCount(mNews.getLikeCount() + 1);
                            }
                            mTvLike.setSelected(mNews.getLikeFlag() == 2);
                        }
                        mTvLike.setSelected(mNews.getLikeFlag() != null && mNews.getLikeFlag() == 2);
                        mTvLike.setText(String.valueOf(mNews.getLikeCount()));
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String errorDesc) {
                // Only stops the refresh spinner; false is returned to the handler.
                NewsInDetailActivity.this.setRefreshing(false);
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener is kept so that onActivityResult can hand it the result for this
                // request code.
                mRequestForResultListener = listener;
                NewsInDetailActivity.this.startActivityForResult(intent, requestCode);
            }

        };
    }

    private void getDetail() {
        GetNewsDetailInfoCommand cmd = new GetNewsDetailInfoCommand();
        cmd.setNewsToken(mNewsToken);
        mHandler.getDetail(cmd);
        // Clearing the anchor makes the next comment load start again from the first page.
        mCommentPresent.clearPageAnchor();
    }

    private void bindNews(GetNewsDetailInfoResponse news) {
        // A null response leaves the previously bound detail and views untouched.
        if (news == null) {
            return;
        }
        mNews = news;
        mTvTitle.setText(news.getTitle());
        mTvTime.setText(TimeUtils.format4Post(news.getPublishTime(), this));
        mTvDisplayName.setText(news.getAuthor());
        mTvLike.setText(String.valueOf(news.getLikeCount()));
        mTvBrowse.setText(String.valueOf(news.getViewCount()));
        mTvComment.setText(String.valueOf(news.getChildCount()));

        // A like flag of 2 marks the news as liked by the current user, shown as the selected
        // state.
        mTvLike.setSelected(news.getLikeFlag() != null && news.getLikeFlag() == 2);

        // The source line and the original-link button appear only when their strings are
        // non-empty.
        if (!Utils.isNullString(news.getSourceDesc())) {
            mTvSource.setText(getString(R.string.new_source_format, news.getSourceDesc()));
            mTvSource.setVisibility(View.VISIBLE);
        } else {
            mTvSource.setVisibility(View.GONE);
        }

        if (!Utils.isNullString(news.getSourceUrl())) {
            // 原文链接
            mTvRedirect.setVisibility(View.VISIBLE);

        } else {
            mTvRedirect.setVisibility(View.GONE);
        }

        mLayoutOptions.setVisibility(View.VISIBLE);
        // The body is not loaded directly: the content URL is wrapped in a JSON string under the
        // key url and passed to loadPage.
        JSONObject param = new JSONObject();
        param.put("url", news.getContentUrl());
        mWebView.loadPage(0, param.toString());

        setTitle(getString(R.string.news_detail));

        if (news.getCommentFlag() != null) {
            mCommentFlag = news.getCommentFlag();
        }
        ELog.d("aaa", mCommentFlag + "");
        // With comments off, every comment element is hidden and the input disabled. Otherwise the
        // presenter is pointed at this news token and asked for the first comment page.
        if (mCommentFlag == TrueOrFalseFlag.FALSE.getCode()) {
            layoutInput.setVisibility(View.GONE);
            mCommentViewHolder.setCommentEnable(false);
            mSuspendCommentCountView.setVisibility(View.GONE);
            mCommentCountView.setVisibility(View.GONE);
            inputEnable(false);
            mTvComment.setVisibility(View.GONE);
        } else {
            layoutInput.setVisibility(View.VISIBLE);
            mCommentViewHolder.setCommentEnable(true);
            // 拉取评论
            mCommentPresent.setOwnToken(mNews.getNewsToken());
            mCommentPresent.loadCommentList();
        }

    }

    private void like() {
        // The like is sent for the current scene token along with the news token, and the result
        // is applied in the handler's REST_LIKE case.
        SetNewsLikeFlagBySceneCommand cmd = new SetNewsLikeFlagBySceneCommand();
        cmd.setNewsToken(mNewsToken);
        cmd.setSceneToken(SceneHelper.getToken());
        mHandler.like(cmd);
    }

    private void share() {
        // Sharing needs a bound detail. The description falls back to the title when the abstract
        // is empty, and a random UUID hash serves as the dialog's id.
        if (null == mNews) {
            return;
        }
        ShareBottomDialog.newInstance(UUID.randomUUID().hashCode(), "",
                mNews.getTitle(),
                Utils.isNullString(mNews.getContentAbstract()) ? mNews.getTitle(): mNews.getContentAbstract(),
                mNews.getNewsUrl(),
                mNews.getCoverUri()
        ).show(getSupportFragmentManager(), "share");
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Every action here requires the AUTH access level. The redirect also needs a bound
            // detail, because the link comes from it.
            if (AccessController.verify(NewsInDetailActivity.this, Access.AUTH)) {

                if (v.getId() == R.id.tv_redirect) {
                    if (null==mNews) {
                        return;
                    }
                    UrlHandler.redirect(NewsInDetailActivity.this, mNews.getSourceUrl());
                } else if (v.getId() == R.id.tv_like) {
                    like();
                } else if (v.getId() == R.id.tv_comment) {
                    if (!AccessController.verify(NewsInDetailActivity.this, Access.AUTH)) {
                        return;
                    }
                    if (inputView != null) {
                        showInput(true);
                    }
                }
            }
        }
    };

    /**
     * True when the extra panel, the emoji panel or the soft keyboard is showing. onBackPressed
     * uses it to close the input before anything else.
     */
    public boolean isShowInput() {
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || SmileyUtils.isKeyBoardShow(this);
    }

    public void showInput(boolean show) {
        if (show) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            // Closing hides the panels first and touches the soft keyboard only if it is actually
            // showing.
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Returns the input to a blank top-level comment: default hint, no reply target, panels
        // and keyboard closed.
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void setLoading(boolean isLoading) {
        mCommentViewHolder.setLoading(isLoading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence str) {
        // The given text goes through clearTextContent, the call used elsewhere with the default
        // hint. Preview images are dropped and the input is focused for the reply.
        inputView.clearTextContent(str.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        showProgress(msg);
    }

    @Override
    public void updateCommentCount(long count) {
        // Writes the count into mNews and both count titles. A count of 0 or less shows the empty
        // view and the plain title; for example, 3 gives format_comment_num filled with 3 on both
        // the in-list and pinned bars.
        showEmptyView(count <= 0);
        mNews.setChildCount(count);
        mTvComment.setText(String.valueOf(count));
        if (count <= 0) {//置位资讯评论为0
            mCommentCountView.setTitle(getString(R.string.comment));
            mSuspendCommentCountView.setTitle(getString(R.string.comment));
        } else {
            mCommentCountView.setTitle(getString(R.string.format_comment_num, count));
            mSuspendCommentCountView.setTitle(getString(R.string.format_comment_num, count));
        }
    }


    @Override
    public void showEmptyView(boolean isShow) {
        mCommentViewHolder.showEmptyView(isShow);
    }

    @Override
    public void showPreviewImg(List<Image> imgs) {
        // After showing the chosen images, the panels are closed and the input reset, and focus is
        // requested 80 ms later rather than immediately.
        if (inputView != null) {
            inputView.showPreviewImg(imgs);
            inputView.hideAll();
            inputView.inputRevert();//恢复初始状态
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputView.setFocus();
                }
            }, 80);
        }

    }

    @Override
    public String getCameraPicturePath() {
        // The camera path comes from the input's attachment view, which chose where the picture is
        // written.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    /**
     * Layout changes arrive in bursts while the keyboard or panels animate. Each change cancels
     * the pending check and reschedules it 200 ms later, so only the last change of a burst runs
     * it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Expanded state, when the keyboard or the bottom panel is open: the overlay is
                // shown, the field allows up to 4 lines and previews are visible. Collapsed state:
                // one line and no previews, and an empty draft also drops its images and reply
                // target.
                if (SmileyUtils.isKeyBoardShow(NewsInDetailActivity.this) || inputView.isExpandBottom()) {
                    topView.setVisibility(View.VISIBLE);
                    inputView.getEditText().setMaxLines(4);
                    inputView.showPreviewImg();
                } else {
                    topView.setVisibility(View.GONE);
                    inputView.hidePreviewImg();
                    inputView.getEditText().setMaxLines(1);
                    if (TextUtils.isEmpty(inputView.getTextContent())) {
                        inputView.clearTextContent(getString(R.string.write_comment_hint));
                        inputView.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 200);
        }
    };
}
