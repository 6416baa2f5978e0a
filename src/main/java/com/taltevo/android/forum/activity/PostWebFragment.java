/*
 * Shows a forum post in detail: a header with the author, cover image, like and view counts and a
 * web view that loads the post's embedded link, then a comment list with an input bar.
 * onViewCreated reads the arguments, builds the views, and then either binds a post passed in as
 * JSON or fetches it with a GetTopic request; the REST callbacks set uiScene, and updateUI shows
 * the matching view. Likes, favorites and deletion go through a PostHandler whose onComplete
 * replaces post and refreshes the like label, while comments go through a CommentPresent that
 * calls back through the ICommentView methods. The web view reaches the host through
 * mActivityProxy, whose background jobs are kept in subThread so the lifecycle methods can flag or
 * cancel them.
 */
package com.taltevo.android.forum.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.rest.forum.CancelLikeTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.FavoriteRequest;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.InteractFlag;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;
import com.taltevo.rest.link.LinkDTO;
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子详情页
 */
public class PostWebFragment extends BaseFragment implements View.OnClickListener, RestCallback
        , ICommentView, OnRefreshListener {

    private static final String TAG = PostWebFragment.class.getSimpleName();
    /**
     * Argument keys shared by newInstance and parseArguments; the raw post JSON uses the literal
     * key "json" in both places.
     */
    private static final String KEY_POST_ID = "topicId";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_OPTION = "OPTION";
    private static final String KEY_ENTRANCE_PRIVILEGE = "ENTRANCE_PRIVILEGE";

    /**
     * Header view holding the post itself; it is inflated apart from the fragment layout and added
     * as the first item of the comment RecyclerView, so it scrolls with the comments.
     */
    private View postView;
    private long postId;
    private long forumId;
    private String option;
    private String entrancePrivilege;
    /**
     * Current post: set from the "json" argument, from the GetTopic response, or from a like,
     * cancel-like, favorite or cancel-favorite request in the PostHandler's onComplete. Many click
     * handlers read it without a null check, so they depend on a load having finished first.
     */
    private Post post;
    private PostHandler handler;

    /**
     * Request id set on the GetTopic request so onRestComplete, onRestError and onRestStateChanged
     * can tell the post load apart from other requests routed to this callback.
     */
    private static final int REST_LOAD_POST = 1;
    /**
     * Page state read only by updateUI; it starts at LOADING and is changed before each updateUI
     * call.
     */
    private UiScene uiScene = UiScene.LOADING;
    /**
     * Cleared only for error code 10006 and never set back to true in this class, so after that
     * error a tap on the message layout no longer reloads.
     */
    private boolean mRetryEnable = true;//数据请求的是否可重试

    //view
    private ProgressBar loadingProgress;
    private LinearLayout layoutMsg;
    private ImageView ivMsg;
    private TextView tvRetry;
    private View warningView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout layoutComments;

    private TextView tvSubject;
    private RelativeLayout rltContentAbstract;
    private TextView tvContentAbstract;
    private CircleImageView imgAvatar;
    private RelativeLayout layoutDisplayName;
    private TextView tvDisplayName;
    private TextView tvCompany;
    private TextView tvCreateTime;
    private ImageView ivRecommend;
    private LinearLayout mLayoutWebView;
    private TextView tvDelete;
    TextView tvLike;
    LottieAnimationView lottieLike;
    private TextView tvTag;

    TextView tvBrowser;
    /**
     * Like icon and an empty drawable given the same bounds in initData; the Lottie listener swaps
     * between them so the label keeps its position while the animation covers the icon.
     */
    private Drawable mDrawableLink;
    private Drawable mDrawableNull;

    private FrameLayout layoutContainer;
    private FrameLayout layoutContent;
    private FrameLayout layoutInput;
    private ZLInputView inputView;

    /**
     * Web page taken from the Controller pool in initViews and handed back through
     * Controller.recycle in onDestroy; mWebView is the view inside it.
     */
    private WebPage mWebPage;
    private MyWebView mWebView;

    private PlayVoice playVoice;

    /**
     * Pending result of a web-page request that mActivityProxy started with request code 999; it
     * is answered with RESULT_CANCELED and cleared if no activity can handle the intent.
     */
    private RequestProxy.RequestResult mRequestResult;
    /**
     * One-shot listener stored by PostHandler.requestForResult; onActivityResult clears it and
     * passes it the next result in place of the comment presenter.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;
    /**
     * Futures submitted through mActivityProxy.proxyJob. The WeakHashMap keys are held weakly, so
     * a future nobody else references can drop out; the lifecycle methods walk the key set to add,
     * remove or cancel.
     */
    private WeakHashMap<Future,Void> subThread = new WeakHashMap<Future,Void>();
    /**
     * True between onResume and onPause; proxyJob reads it to decide whether a new job gets the
     * 0x40000000 flag bit.
     */
    private boolean isActive;

    /**
     * Whether the post allows comments, set in initloadPost from the post's InteractFlag. It still
     * holds its default false when initViews builds the comment holder, so initloadPost later
     * pushes the real value in through setCommentEnable.
     */
    private boolean isSupportInteract;
    private CommentRecycleViewHolder mCommentViewHolder;
    private ICommentPresent mCommentPresent;
    private GroupTitleView mSuspendCommentCountView;
    private GroupTitleView mCommentCountView;

    /**
     * States of the debounced layout check in inputViewLayoutListener; DEFAULT is only the
     * starting value, so the first check always applies either EXPAND or CLOSE.
     */
    enum State {
        DEFAULT, EXPAND, CLOSE
    }

    /**
     * Overlay shown while the keyboard or an input panel is open; a touch on it closes the input
     * (see initViews).
     */
    private View topView;
    private RoundedImageView ivPostBg;

    /**
     * Fetched lazily from TaltevoApp on the first proxyJob call.
     */
    private ThreadPool threadPool;
    /**
     * Shows the Lottie view and blanks the like icon at animation start, then hides the Lottie
     * view and restores the icon at the end; cancel and repeat do nothing, so a cancelled
     * animation leaves the icon blank.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            lottieLike.setVisibility(View.VISIBLE);
            tvLike.setCompoundDrawables(mDrawableNull, null, null, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            lottieLike.setVisibility(View.INVISIBLE);
            tvLike.setCompoundDrawables(mDrawableLink, null, null, null);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent shareEvent) {
        // The subscription is on the main thread, so this check runs before any UI or service work
        // for a page that is already closing.
        if (isFinishing()) {
            return;
        }

        // Only status 0 counts as a finished share; any other status is ignored.
        if(shareEvent.getStatus() != 0)
            return;

        //分享成功
        if (null != post) {
            // Builds a ShareCommand of type POST whose share data is the JSON of a PostShareData
            // holding only the post id, then passes the command JSON to ShareNotifyService.
            ShareCommand command = new ShareCommand();
            command.setShareType(ShareType.POST.getCode());
            PostShareData postShareData = new PostShareData();
            postShareData.setPostId(post.getPostDTO().getId());
            command.setShareData(GsonHelper.toJson(postShareData));
            ShareNotifyService.startService(getActivity(), GsonHelper.toJson(command));
        }
    }

    /**
     * Packs the fragment arguments. json may be null or empty; when it holds a post,
     * parseArguments decodes it and the GetTopic request is skipped.
     */
    public static PostWebFragment newInstance(long forumId, long topicId, String option, String entrancePrivilege, String json) {
        PostWebFragment fragment = new PostWebFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_FORUM_ID, forumId);
        bundle.putLong(KEY_POST_ID, topicId);
        bundle.putString(KEY_OPTION, option);
        bundle.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_post_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: parseArguments may set post; initViews creates the comment holder and
        // layoutInput that initData's prepare and initInputView use; initData then binds or loads
        // the post.
        super.onViewCreated(view, savedInstanceState);

        parseArguments();
        initViews();
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_more, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Home acts like back, but it always reports the item as handled, even when onBackPressed
        // returns false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.menu_more) {
            // Opening the more-menu needs an authenticated user; if the check fails the item still
            // counts as handled and no dialog is shown.
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return true;
            }
            initBottomGridDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A listener stored by PostHandler.requestForResult takes this result alone. It is cleared
        // before being called, so it runs only once and a listener set during the callback is not
        // wiped.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener l = requestForResultListener;
            requestForResultListener = null;
            l.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // With no pending PostHandler listener, the comment presenter gets the result first, then
        // the base class.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The input view may own the permission request (camera or recording); when it reports the
        // result handled, the base class is skipped.
        if (null != inputView && inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // isActive is set before the loop so a job submitted through proxyJob during resume also
        // gets the flag bit.
        isActive = true;
        mWebPage.onResume();
        Set<Future> subs = subThread.keySet();
        for(Future future : subs) {
            if(!future.isCancelled() && !future.isDone()) {
                // 1073741824 is 0x40000000, the same bit proxyJob sets while the page is visible;
                // here it is added to jobs that are still pending when the page comes back.
                future.addFlag(1073741824);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        isActive = false;
        Set<Future> subs = subThread.keySet();
        for(Future future : subs) {
            if(!future.isCancelled() && !future.isDone()) {
                // Takes the same bit off pending jobs while the page is hidden; jobs already done
                // or cancelled are left alone.
                future.removeFlag(1073741824);
            }
        }
        mWebPage.onPause();
        // Stops voice playback when the page leaves the foreground; in onDestroy the player is
        // quit and released instead.
        if (null != playVoice) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Set<Future> subs = subThread.keySet();
        for(Future future : subs) {
            if(!future.isCancelled() && !future.isDone()) {
                // Cancels every job still pending before the web page is recycled, so no job
                // outlives the page it was run for.
                future.cancel();
            }
        }
        // Hands the page back to the Controller pool; the fields are nulled so canGoBack and
        // onBackPressedInterceptSupport see no web view afterwards.
        Controller.get().recycle(mWebPage);
        mWebPage = null;
        mWebView = null;

        if (null != playVoice) {
            playVoice.quit();
            playVoice = null;
        }

        ViewTreeObserver viewTreeObserver = inputView.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases only have
        // the deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(inputViewLayoutListener);
        }

        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed in this order: close an open keyboard or input panel, cancel a pending
        // reply, let the web page intercept back, step back in the web history; only when none
        // applies does it return false so the host can close.
        if (isShowInput()) {
            showInput(false);
            return true;
        }
        // A non-null parent comment id means the input is replying to a comment; back cancels the
        // reply, shows a toast and restores the default hint.
        if (null != mCommentPresent.getParentCommentId()) {
            //取消回复
            ToastManager.show(getActivity(), R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
            return true;
        }

        if (onBackPressedInterceptSupport()) {
            return true;
        }

        // canGoBack already moves the web view back when it can, so returning true here only
        // reports that back was consumed.
        if (canGoBack()) {
            //回退浏览历史
            return true;
        }else{
            return false;
        }
    }

    private void parseArguments() {
        // Missing ids default to 0; option and entrancePrivilege may be null and go into the
        // GetTopic command as they are.
        forumId = getArguments().getLong(KEY_FORUM_ID, 0);
        postId = getArguments().getLong(KEY_POST_ID, 0);
        option = getArguments().getString(KEY_OPTION);
        entrancePrivilege = getArguments().getString(KEY_ENTRANCE_PRIVILEGE);
        String json = getArguments().getString("json");
        // Utils.isNullString decides whether the json argument counts as given; when it does,
        // initData binds the post directly and loadPost is not called.
        if (!Utils.isNullString(json)) {// 如果传了json，则无需请求接口
            post = GsonHelper.fromJson(json, Post.class);
        }
    }

    private void initViews() {
        // A pooled page may come with a web view still attached to a previous layout. A View can
        // have only one parent, so it must be detached before addView below, or Android throws
        // IllegalStateException.
        mWebPage = Controller.get().createPage();
        mWebView = mWebPage.getWebView();
        if (null != mWebView) {
            final ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
        } else {
            // The page had no web view yet, so a new one is created and bound to the page with
            // init.
            mWebView = new MyWebView(getContext());
            mWebPage.init(mWebView);
        }
        // The web view talks to this fragment only through mActivityProxy: it starts activities,
        // finishes the host and submits background jobs through it.
        mWebView.setActivityProxy(mActivityProxy);

        // These views are looked up in the host activity's view tree, not in postView, unlike the
        // header views below.
        loadingProgress = (ProgressBar) getActivity().findViewById(R.id.progress_loading);
        layoutMsg = (LinearLayout) getActivity().findViewById(R.id.layout_msg);
        ivMsg = (ImageView) getActivity().findViewById(R.id.image_view);
        tvRetry = (TextView) getActivity().findViewById(R.id.tv_retry);
        warningView = getActivity().findViewById(R.id.layout_warning);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh and load-more on the refresh layout are both turned off here; comment
        // paging is done by the comment holder's own load-more listener.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnabled(false);
        layoutComments = (RelativeLayout) getActivity().findViewById(R.id.layout_comments);

        // Inflated with a null parent, so its root layout params are not applied until it is added
        // as the list header.
        postView = LayoutInflater.from(getActivity()).inflate(
                R.layout.post_detail_for_web, null, false);
        tvSubject = (TextView) postView.findViewById(R.id.tv_subject);
        rltContentAbstract = (RelativeLayout) postView.findViewById(R.id.llt_post_contentAbstract);
        tvContentAbstract = (TextView) postView.findViewById(R.id.tv_post_contentAbstract);
        imgAvatar = (CircleImageView) postView.findViewById(R.id.img_post_avatar);
        layoutDisplayName = (RelativeLayout) postView.findViewById(R.id.layout_post_display_name);
        ivPostBg = (RoundedImageView) postView.findViewById(R.id.img_post_attach_bg);
        imgAvatar.setConfig(new NetworkImageView.Config(1));
        tvDisplayName = (TextView) postView.findViewById(R.id.tv_post_display_name);
        tvCompany = (TextView) postView.findViewById(R.id.tv_post_company);
        ivRecommend = (ImageView) postView.findViewById(R.id.iv_detail_recommend);
        tvCreateTime = (TextView) postView.findViewById(R.id.tv_post_creat_time);
        tvDelete = (TextView) postView.findViewById(R.id.tv_post_delete);
        tvLike = (TextView) postView.findViewById(R.id.tv_post_like);
        lottieLike = (LottieAnimationView) postView.findViewById(R.id.lottie_post_web_like);
        tvBrowser = (TextView) postView.findViewById(R.id.tv_post_browse);
        tvTag = (TextView) postView.findViewById(R.id.tv_tag);
        postView.findViewById(R.id.view_post_avatar_divider).setVisibility(View.VISIBLE);

        mLayoutWebView = (LinearLayout) postView.findViewById(R.id.layout_webview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutWebView.addView(mWebView, params);

        // Name row padding: xl spacing on the left, medium on top and bottom, none on the right.
        int layoutDisplayPadding = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);
        int layoutDisplayPadding2 = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
        layoutDisplayName.setBackgroundResource(R.color.sdk_color_001);
        layoutDisplayName.setPadding(layoutDisplayPadding2, layoutDisplayPadding, 0, layoutDisplayPadding);

        layoutDisplayName.setOnClickListener(this);
        layoutMsg.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        lottieLike.addAnimatorListener(animatorListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        layoutContent = (FrameLayout) findViewById(R.id.content_layout);
        mSuspendCommentCountView = (GroupTitleView) findViewById(R.id.suspend_comment_title);
        mCommentCountView = (GroupTitleView) postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);
        // The presenter owns the comment list and the holder shows the same list object, so the
        // presenter edits the data and notifyDataSetChanged only refreshes the view.
        mCommentPresent = new CommentPresent((BaseFragmentActivity)getActivity(), this);
        mCommentViewHolder = new CommentRecycleViewHolder(getActivity(), layoutContent, isSupportInteract, true);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());

        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests are dropped for posts that do not allow comments.
                if(isSupportInteract)
                    mCommentPresent.loadCommentList();
            }
        });

        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!isSupportInteract)
                    return;

                // Screen position of the in-list comment title. With a 168 px action bar and a 72
                // px status bar the limit is 240: a title at y 300 hides the floating title, at y
                // 240 or above it shows, so one title is always visible once the list title
                // scrolls under the bars.
                int[] position = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(position);
                int flag = 0;//0 not show suspend 1 show suspend
                if (position[1] > (DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()))) {
                    flag = 0;
                } else {
                    flag = 1;
                }

                mSuspendCommentCountView.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Adds the post view as the list header, so the post and the comments scroll as one list.
        mCommentViewHolder.addHeaderView(postView);

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        layoutInput = (FrameLayout) findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // While the overlay is visible it consumes every touch and closes the keyboard and panels;
        // the close is posted so it runs after the current touch is dispatched.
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
                // Once the overlay is gone it lets touches through to the views below.
                return false;
            }
        });
    }

    private void initData() {
        // prepare runs first because it creates the PostHandler and the input view that
        // bindPostView and inputEnable use.
        setTitle(R.string.article);
        prepare();

        // Both drawables get the like icon's minimum size as bounds; setCompoundDrawables draws
        // only drawables with bounds set, and equal bounds keep the label in place when the
        // animation listener swaps them.
        mDrawableNull = new BitmapDrawable();
        mDrawableLink = getResources().getDrawable(R.drawable.selector_like_post);
        mDrawableLink.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());
        mDrawableNull.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());

        if (null != post) {
            // 如果传了post，则无需请求接口。
            initloadPost();
        } else {
            loadPost();
        }
    }

    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
        // Anonymous PostHandler that sends its requests through this fragment's executeRequest and
        // progress UI, and copies the post returned by like and favorite requests back into post.
        handler = new PostHandler(getActivity()) {

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                int id = request.getId();

                switch (id) {
                    // These ids are set by PostHandler's requests, as the casts show. Delete closes
                    // the host activity.
                    case REST_LIKE: {
                        // The like responses replace post and refresh only the like label;
                        // favorite responses below replace post without a UI refresh, and the menu
                        // reads the new favorite flag the next time it is built.
                        post = ((LikeTopicRequest) request).getPost();
                        updateLikes();
                    }
                    break;

                    case REST_CANCEL_LIKE: {
                        post = ((CancelLikeTopicRequest) request).getPost();
                        updateLikes();
                    }
                    break;

                    case REST_DELETE: {
                        PostWebFragment.this.getActivity().finish();
                    }
                    break;

                    case REST_FAVORITE: {
                        post = ((FavoriteRequest) request).getPost();
                    }
                    break;

                    case REST_CANCEL_FAVORITE: {
                        post = ((CancelFavoriteRequest) request).getPost();
                    }
                    break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errCode, String errDescription) {

                // Every error is passed on with false; this handler does no error handling of its
                // own.
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stored so the next onActivityResult goes to this listener rather than to the
                // comment presenter.
                requestForResultListener = listener;
                PostWebFragment.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void cancel(Request request) {

            }
        };

        // Must run after initViews, since the input view is wired to the comment RecyclerView and
        // added to layoutInput, both set up there.
        initInputView();
    }

    private void initInputView() {

        // Input bar whose send actions are forwarded to the comment presenter: text together with
        // the selected images, and recordings as audio uploads wrapping the file path in an Image.
        inputView = new ZLInputView(getActivity()) {

            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), PostWebFragment.this.inputView.getImages());
            }

            @Override
            public void sendRecord(String filePath, int length) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(filePath), 0);
            }
        };
        inputView.init(this, mCommentViewHolder.getRecyclerView(),playVoice,false,false,true);

        // Every layout pass of the input view starts the debounced keyboard check in
        // inputViewLayoutListener; onDestroy removes this listener.
        ViewTreeObserver viewTreeObserver = inputView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }

    /**
     * Shows the input bar only for a logged-in user on a post that allows comments, and gives the
     * list container a 56dp bottom margin (168 px at density 3.0) while the bar shows so the last
     * comments are not covered.
     */
    private void inputEnable(boolean isLogon) {
        if (null == inputView) {
            // Safe to call before prepare has created the input view; it does nothing then.
            return;
        }

        boolean active = isLogon && isSupportInteract;
        inputView.setVisibility(active ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.topMargin, active ? DensityUtils.dp2px(getActivity(), 56) : 0);
        layoutContainer.setLayoutParams(params);
    }

    private void updateUI() {
        // Each scene shows exactly one of the four views (progress, retry message, warning,
        // comment list) and hides the other three.
        switch (uiScene) {
            case LOADING: {
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
            }
            break;

            case LOADING_FAILED: {
                warningView.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutMsg.setVisibility(View.VISIBLE);
            }
            break;

            case INVALID: {
                layoutMsg.setVisibility(View.GONE);
                layoutComments.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                warningView.setVisibility(View.VISIBLE);
            }
            break;

            case LOADING_SUCCESS: {
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutComments.setVisibility(View.VISIBLE);
                // Only the success scene binds the post and re-checks the input bar, so the header
                // is rebound each time a load succeeds.
                bindPostView(post);
                inputEnable(LogonHelper.isLoggedIn());
            }
            break;

            default:
                break;
        }
    }

    private void bindPostView(Post post) {
        // A null post leaves the header as it was; the click listeners at the end are set only
        // when a post is given.
        if ((null == post)) {
            return;
        }
        PostDTO postDTO = post.getPostDTO();
        if (null != postDTO) {
            String socialTag = postDTO.getTag();
            if (Utils.isNullString(socialTag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(socialTag);
            }

            tvDisplayName.setText(postDTO.getCreatorNickName());
            // When the organization name is shown, the time text is prefixed: a 17-character name
            // gives "... " and a name of 16 or fewer gives a single space. Without the
            // organization flag the company text is cleared and no prefix is added.
            String deptStr = "";
            if (postDTO.getShowCreatorOrgFlag() != null && postDTO.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode()) && !Utils.isNullString(post.getPostDTO().getCurrentOrgName())) {
                tvCompany.setText(post.getPostDTO().getCurrentOrgName());
                deptStr = post.getPostDTO().getCurrentOrgName().length() > 16 ? "..." : "";
                deptStr += " ";
            } else {
                tvCompany.setText("");
            }
            // The creation time must be non-null here; it is read without a check.
            tvCreateTime.setText(deptStr + DateUtils.formatTimeForComment(postDTO.getCreateTime().getTime(), getActivity()));

            // A stick flag equal to TRUE shows the recommend badge; a null or other flag hides it.
            if (null != postDTO.getStickFlag() && postDTO.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivRecommend.setVisibility(View.GONE);
            }

            // Loads the creator's avatar into the circle view, with the default avatar icon as
            // placeholder.
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, postDTO.getCreatorAvatarUrl());

            // The cover takes the full screen width and a height of at most 21:9 of it, using
            // integer division: a 1080 px wide screen gives 1080 × 9 / 21 = 462 px.
            int widthPixels = DensityUtils.displayWidth(getActivity());
            ViewGroup.LayoutParams layoutParams = ivPostBg.getLayoutParams();
            layoutParams.width = widthPixels;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivPostBg.setLayoutParams(layoutParams);
            int heightPixels = widthPixels * 9 / 21;
            ivPostBg.setMaxWidth(widthPixels);
            ivPostBg.setMaxHeight(heightPixels);
            ForumUtils.loadGlideInto(getActivity(), postDTO.getCoverUrl(), ivPostBg, R.drawable.forum_article_cover_default_img);

            // The delete action appears only when the cached user id matches the post's creator.
            if (UserInfoCache.getUid() == postDTO.getCreatorUid()) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            
            // An empty subject leaves whatever the subject view already showed.
            if (!Utils.isNullString(postDTO.getSubject())) {
                tvSubject.setText(postDTO.getSubject());
            }

            if (!Utils.isNullString(postDTO.getContentAbstract())) {
                rltContentAbstract.setVisibility(View.VISIBLE);
                tvContentAbstract.setText(postDTO.getContentAbstract());
            } else {
                rltContentAbstract.setVisibility(View.GONE);
            }


            // Zero likes show the "like" label instead of a number; larger counts go through
            // parseCount.
            if (postDTO.getLikeCount() == 0) {
                tvLike.setText(R.string.post_like);
            } else {
                tvLike.setText(parseCount(postDTO.getLikeCount()));
            }
            // Any like flag other than NONE marks the button selected and highlighted; a null flag
            // counts as not liked.
            if (null != postDTO.getLikeFlag() && postDTO.getLikeFlag() != PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
            } else {
                tvLike.setSelected(false);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_gray_dark));
            }
            // View counts use the same capping as likes, so 2500 views show as "1000+".
            tvBrowser.setText(getString(R.string.post_preview_format, parseCount(postDTO.getViewCount())));

            try {
                // The post body comes from the embedded JSON as a LinkDTO; its content is wrapped
                // as {"url": ...} and passed to loadPage so the web view opens that URL.
                LinkDTO linkDTO = GsonHelper.fromJson(postDTO.getEmbeddedJson(), LinkDTO.class);
                if (null != linkDTO) {
                    JSONObject jpost = new JSONObject();
                    jpost.put("url", linkDTO.getContent());//直接加载url
                    mWebView.loadPage(0, jpost.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        imgAvatar.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * Refreshes only the like label and state from post after a like or cancel-like response; post
     * and its PostDTO must be non-null, and the like flag is compared without a null check.
     */
    private void updateLikes() {
        PostDTO postDTO = post.getPostDTO();
        if (postDTO.getLikeCount() == 0) {
            tvLike.setText(getString(R.string.post_like));
        } else {
            tvLike.setText(parseCount(postDTO.getLikeCount()));
        }

        if (postDTO.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
            tvLike.setSelected(false);
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_gray_dark));
        } else {
            tvLike.setSelected(true);
            tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
        }
    }

    /**
     * Turns a count into its label: null gives "0", 1000 gives "1000", 1001 gives "1000+".
     */
    private String parseCount(Long count) {
        String resCountStr = "0";
        if (null == count) {
            resCountStr = "0";
        } else if (count > 1000) {
            resCountStr = "1000+";
        } else {
            resCountStr = String.valueOf(count);
        }

        return resCountStr;
    }

    private void loadPost() {
        // The command carries the forum and topic ids plus option and privilege from the
        // arguments, and the current community id from CommunityHelper.
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(postId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setOption(option);
        cmd.setEntrancePrivilege(entrancePrivilege);
        GetTopicRequest request = new GetTopicRequest(getActivity(), cmd);
        request.setId(REST_LOAD_POST);
        // Results return through this fragment's RestCallback methods, told apart by
        // REST_LOAD_POST.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onClick(View v) {
        // Every action here needs an authenticated user; a failed AccessController check does
        // nothing more here.
        if (v.getId() == R.id.layout_post_display_name) {
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                // The creator opens their own profile editor; anyone else opens the creator's
                // public profile.
                if (UserInfoCache.getUid() == post.getPostDTO().getCreatorUid()) {
                    //查看自己
                    MyProfileEditorActivity.actionActivity(getActivity());
                } else {
                    //查看他人
                    UserInfoActivity.actionActivity(getActivity(), post.getPostDTO().getCreatorUid());
                }
            }
        } else if (v.getId() == R.id.tv_post_delete) {
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                handler.delete(post);
            }
        } else if (v.getId() == R.id.tv_post_like) {
            if (AccessController.verify(getActivity(), Access.AUTH)) {
                // The like button changes at once, before the server answers; updateLikes later
                // sets the count and state from the post in the response.
                if (post.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                    handler.like(post);
                    tvLike.setSelected(true);
                    tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
                } else {
                    handler.cancelLike(post);
                    tvLike.setSelected(false);
                    tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_black_light_opaque_more));
                }
            }
        } else if (v.getId() == R.id.layout_msg && mRetryEnable) {
            //重试
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return;
            }

            uiScene = UiScene.LOADING;
            updateUI();
            loadPost();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets comment paging before reloading the post; initloadPost then loads the first
        // comment page again.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadPost();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_LOAD_POST) {
            GetTopicRestResponse resp = (GetTopicRestResponse) response;
            // Wraps the response in a Post and runs the same setup as a post passed in through
            // arguments; it returns false for every request.
            post = Post.wrap(resp.getResponse());
            initloadPost();
        }
        return false;
    }

    private void initloadPost() {
        uiScene = UiScene.LOADING_SUCCESS;
        // isSupportInteract must be set before inputEnable and updateUI, since both read it to
        // decide whether the input bar shows.
        isSupportInteract = (InteractFlag.fromCode(post.getPostDTO().getInteractFlag()) == InteractFlag.SUPPORT);
        inputEnable(LogonHelper.isLoggedIn());
        updateUI();
        // The owner token is handed to the presenter before the first comment load below.
        mCommentPresent.setOwnToken(post.getPostDTO().getOwnerToken());

        // Only posts that allow comments load comments and show the comment title; otherwise both
        // titles stay hidden and commenting is turned off in the holder.
        if(isSupportInteract) {
            mCommentPresent.loadCommentList();
            mCommentCountView.setVisibility(View.VISIBLE);
        }else {
            mCommentCountView.setVisibility(View.GONE);
            mSuspendCommentCountView.setVisibility(View.GONE);
        }
        mCommentViewHolder.setCommentEnable(isSupportInteract);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only post-load errors are handled here, and for them true is returned; errors from other
        // requests go on with false.
        if (request.getId() == REST_LOAD_POST) {
            // 10006 shows the server's message as a failure and blocks retry. 10004
            // shows the invalid-post warning. Any other code shows a retryable failure.
            if (errorCode == 10006) {
                // 不可重试，显示服务端返回的信息
                mRetryEnable = false;
                uiScene = UiScene.LOADING_FAILED;
                // Replaces the retry text with the server's message and sets the error icon as the
                // background.
                tvRetry.setText(errorDescription);
                ivMsg.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon);
            } else if (errorCode == 10004) {
                uiScene = UiScene.INVALID;
            } else {
                uiScene = UiScene.LOADING_FAILED;
            }
            updateUI();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Any state change ends the refresh spinner, whichever request it belongs to.
        setRefreshing(false);
        switch (state) {
            case QUIT: {
                // A load request that reaches the QUIT state shows the retryable failure view.
                if (request.getId() == REST_LOAD_POST) {
                    uiScene = UiScene.LOADING_FAILED;
                    updateUI();
                }
            }
            break;

            default:
                break;
        }
    }

    private void initBottomGridDialog() {
        // Menu item ids used by the click listener below: 1 favorite, 2 report, -100 cancel; any
        // other id is a share target from ShareHelper.
        final Item report = new Item(2, R.drawable.selector_logo_report, getString(R.string.post_to_report));
        final ShareHelper shareHelper = new ShareHelper();
        List<Column> columns = new ArrayList<>();
        //分享选项
        Column shareColumn = new Column();
        List<Item> postItems = shareHelper.shareItems(false, false);
        shareColumn.setItems(postItems);
        columns.add(shareColumn);
        //个人选项
        Column column = new Column();
        List<Item> itemList = new ArrayList<>();
        // The menu is built only once the post has been loaded.
        if (null == post) {
            return;
        }
        Byte isCollection = post.getPostDTO().getFavoriteFlag();
        Item favorite = new Item(1, R.drawable.uikit_action_view_collect_btn_selector, getString(R.string.menu_favorite));
        // A favorite flag of 1 turns the item into "cancel favorite" with the filled icon.
        if (null != isCollection && isCollection == 1) {
            favorite = new Item(1, R.drawable.uikit_action_view_collected_btn_selector, getString(R.string.menu_cancel_favorite));
        }

        itemList.add(favorite);
        // Report is offered unless the current user is the creator; a post without a creator uid
        // also shows it.
        if(post == null || post.getPostDTO().getCreatorUid() == null || UserInfoCache.getUid() != post.getPostDTO().getCreatorUid()) {
            itemList.add(report);
        }
        column.setItems(itemList);
        columns.add(column);
        //dialog
        BottomGridDialog shareDialog = new BottomGridDialog(getActivity(), columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int itemId) {
                // Every item, cancel included, first passes the auth check.
                if (!AccessController.verify(getActivity(), Access.AUTH)) {
                    return;
                }
                if (itemId == -100) {
                    //取消
                    return;
                }

                if(itemId == 1) {
                    //收藏
                    Byte isCollection = post.getPostDTO().getFavoriteFlag();
                    // The action follows the favorite flag at click time; the post in the response
                    // then replaces post in the PostHandler's onComplete.
                    if (null != isCollection && isCollection == 1) {
                        handler.cancelFavorite(post);
                    } else {
                        handler.favorite(post);
                    }
                    return;
                }

                if(itemId == 2) {
                    // Opens the report screen for this topic, using the id from the arguments, not
                    // the loaded post's id.
                    ReportActivity.actionActivity(getActivity(), ReportConstant.FEEDBACK_TYPE_REPORT, 
                            ReportConstant.TARGET_TYPE_TOPIC, postId);
                    return;
                }

                //分享
                shareHelper.share(getActivity(), itemId, GsonHelper.toJson(post));
            }
        });
        shareDialog.show();
    }


    public boolean canGoBack() {
        // Despite the name it also navigates: when the web view has history it goes back one step
        // and returns true.
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean onBackPressedInterceptSupport() {
        // Needs a live web view whose page has asked to intercept back; back is then announced by
        // a local broadcast and counted as handled.
        if (null == mWebView || !mWebView.isValid() || !mWebView.isOnBackPressedInterceptSupport()) {
            return false;
        }
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        return true;
    }

    /**
     * Lets the web view reach the host activity without holding the fragment. getActivity is read
     * on each call, so calls after detachment see null and return early; the title,
     * waiting-dialog, menu and title-bar calls do nothing.
     */
    private final ActivityProxy mActivityProxy = new ActivityProxy() {
        @Override
        public Activity getActivity() {
            return PostWebFragment.this.getActivity();
        }

        @Override
        public void startActivity(Intent intent) {
            PostWebFragment.this.startActivity(intent);
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            mRequestResult = requestResult;
            // The request is launched on the host activity with request code 999; the intent is
            // never started for a null request or a missing or finishing activity.
            try {
                Activity activity = getActivity();
                if (requestResult == null || activity == null || activity.isFinishing()) {
                    return;
                }

                activity.startActivityForResult(requestResult.getIntent(), 999);
            } catch (ActivityNotFoundException e) {
                // 跳转失败
                Toast.makeText(TaltevoApp.getContext(), R.string.not_application_and_not_deal_with, Toast.LENGTH_SHORT).show();
                // No activity can handle the intent, so the pending request is answered at once
                // with RESULT_CANCELED and cleared.
                mRequestResult.setResultData(Activity.RESULT_CANCELED, null);
                mRequestResult = null;
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Sets the host activity's result, so it only takes effect when the activity finishes.
            activity.setResult(resultCode, data);
        }

        @Override
        public void finish() {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.finish();
        }

        @Override
        public void setTitle(String titleText) {

        }

        @Override
        public void showWaitingDialog(String message) {

        }

        @Override
        public void dismissWaitingDialog() {

        }

        @Override
        public void invalidateOptionsMenu(MenuFeature menuFeature) {


        }

        @Override
        public Context getContext() {
            return PostWebFragment.this.getContext();
        }

        // Submits a job on the app thread pool and records its future in subThread so onPause,
        // onResume and onDestroy can update or cancel it.
        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> futureListener, boolean cancelable, int flag) {
            if(threadPool == null)
                threadPool = TaltevoApp.getThreadPool();
            // 页面可见时带上前台标志位，否则去掉
            flag = isActive ? flag | 0x40000000 : flag & 0xbfffffff;
            Future<T> future = threadPool.submit(job,futureListener,cancelable,flag);
            // Jobs submitted after the page began finishing still run but are not tracked, so
            // onDestroy does not cancel them.
            if(!isFinishing()) {
                subThread.put(future,null);
            } else {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            }
            return future;
        }

        @Override
        public void showTitleBar(boolean visibilty) {

        }

        @Override
        public void onBackPressed() {
            // Web history goes first; the host activity is finished only when the web view cannot
            // go back.
            if(canGoBack()) {
                //执行刚才的回退历史
                return;
            }

            //关闭当前窗口
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.finish();
        }
    };

    @Override
    public void notifyDataSetChanged() {
        // The presenter changed the shared list; this only redraws it.
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean bool) {
        // true starts the refresh layout's own refresh animation; false ends it.
        if(bool) {
            mSwipeRefreshLayout.autoRefresh();
        } else {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setLoading(boolean bool) {
        mCommentViewHolder.setLoading(bool);
    }
    @Override
    public void setHasMore(boolean bool) {
        mCommentViewHolder.setHasMore(bool);
    }

    @Override
    public void focusReplyComment(CharSequence replyHint) {
        // Replying to a comment: the hint shows whom the reply is to, earlier preview images are
        // removed and the input takes focus.
        inputView.clearTextContent(replyHint.toString());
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
        // Ignored until a post with a PostDTO is loaded.
        if(post == null)
            return;
        PostDTO postDTO = post.getPostDTO();
        if(postDTO == null)
            return;
        // Zero comments shows the empty view and the plain "comment" title on both titles; for
        // example, 5 shows the formatted count on both the list title and the floating title.
        showEmptyView(count > 0 ? false : true);
        // Keeps the post's child count in step with the presenter, so later uses of post, such as
        // sharing, carry the current count.
        post.getPostDTO().setChildCount(count);
        if(count <= 0) {
            mCommentCountView.setTitle(getString(R.string.comment));
            mSuspendCommentCountView.setTitle(getString(R.string.comment));
        }else {
            mCommentCountView.setTitle(getString(R.string.format_comment_num, count));
            mSuspendCommentCountView.setTitle(getString(R.string.format_comment_num, count));
        }
    }

    @Override
    public void showEmptyView(boolean bool) {
        mCommentViewHolder.showEmptyView(bool);
    }

    @Override
    public String getCameraPicturePath() {
        // The camera path is kept by the input view's attachment panel, which starts the capture.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    /**
     * Debounces input-view layout changes: each pass cancels the pending check and schedules it
     * again in 300 ms, so the check runs once, 300 ms after the last layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }

        private Runnable runnable = new Runnable() {
            // Holds the last applied state so repeated checks change views only on a switch
            // between expanded and closed.
            private State curState = State.DEFAULT;

            @Override
            public void run() {

                // The delayed check may run after the page started finishing; it then does
                // nothing.
                if (isFinishing()) {
                    return;
                }

                // Counts as expanded while the keyboard shows or the input view has a bottom panel
                // open.
                boolean expand = SmileyUtils.isKeyBoardShow(getActivity()) || inputView.isExpandBottom();
                if (expand) {
                    if (curState != State.EXPAND) {
                        curState = State.EXPAND;
                        // Expanded: the touch overlay appears, the text box allows up to four
                        // lines and the picked images are previewed.
                        topView.setVisibility(View.VISIBLE);
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {
                    if (curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);
                        // On closing, an empty text box also drops preview images and the reply
                        // target, so a half-started reply without text is abandoned.
                        if (TextUtils.isEmpty(inputView.getTextContent())) {
                            inputView.clearTextContent(getString(R.string.write_comment_hint));
                            inputView.clearPreviewImg();
                            mCommentPresent.clearParentComment();
                        }
                    }
                }
            }
        };
    };

    /**
     * True while the attachment panel, the emoji panel or the keyboard shows; onBackPressed uses
     * it to close the input before anything else.
     */
    public boolean isShowInput() {
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown()
                || SmileyUtils.isKeyBoardShow(getActivity());
    }

    public void showInput(boolean show) {
        if (show) {
            // Opening only raises the keyboard for the text box; closing hides both panels and the
            // keyboard if it is up.
            SmileyUtils.showKeyBoard(getActivity(), inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(getActivity())) {
                SmileyUtils.hideSoftInput(getActivity(), inputView.mEtContent);
            }
        }
    }

    /**
     * Page states read by updateUI; each one selects which of the four page views shows.
     */
    private enum UiScene {
        LOADING, LOADING_FAILED, INVALID, LOADING_SUCCESS
    }

    @Override
    public void showPreviewImg(List<Image> list) {
        // Shows the picked images, closes the panels and restores the input to text mode, then
        // focuses the text box 80 ms later so the focus change comes after those view changes.
        if (null != inputView) {
            inputView.showPreviewImg(list);
            inputView.hideAll();
            inputView.inputRevert();
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputView.setFocus();
                }
            }, 80);
        }
    }
}
