/*
 * Shows one forum post with its comment thread, a comment input bar and a share, favorite, report
 * and edit menu. The post comes either from a serialized Post in the arguments or from a
 * GetTopicRequest, whose result lands in onRestComplete. initloadPost then decides whether
 * comments are allowed and draws the post through updateUI and bindPostView. The post header view
 * is inserted as the header of the comment list, which CommentPresent fills and
 * CommentRecycleViewHolder shows. Like, favorite and delete go through a PostHandler whose
 * onComplete replaces the shared post field. EventBus events for shares, polls and new posts
 * trigger a share notice or a reload while the view exists.
 */
package com.taltevo.android.forum.activity;

import android.animation.Animator;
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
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
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.InteractFlag;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;
import com.taltevo.rest.poll.PollDTO;
import com.taltevo.rest.poll.PollShowResultResponse;
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the REST callback for the topic load, as the comment presenter's view, and as the
 * pull-to-refresh listener, so those three parties all report back into this one object.
 */
public class PostDetailFragment extends BaseFragment implements RestCallback, ICommentView, OnRefreshListener {

    /**
     * Request id for the topic load; the callbacks below act only on requests carrying this id,
     * while the handler's own REST_* ids are switched on inside prepare.
     */
    private static final int REST_LOAD_POST = 1;

    /**
     * Argument keys shared by newInstance and parseArguments; the serialized post uses the literal
     * "json" in both places.
     */
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_POST_ID = "topicId";
    private static final String KEY_OPTION = "OPTION";

    private static final String KEY_ENTRANCE_PRIVILEGE = "ENTRANCE_PRIVILEGE";
    
    /**
     * Created in prepare; it runs like, favorite and delete requests through this fragment and
     * hands results back through its overridden callbacks.
     */
    private PostHandler handler;
    /**
     * The app-wide voice player; its playback is stopped in onPause and it is quit and dropped in
     * onDestroy.
     */
    private PlayVoice playVoice;

    /**
     * Null until the arguments carry a post or the topic load completes; the handler's like and
     * favorite results replace it with the request's copy.
     */
    private Post post;
    /**
     * Builds the post body and embedded view (for example a poll) that bindPostView places into
     * contentView and embedView.
     */
    private PostViewController controller;

    /**
     * Overlay made visible while the keyboard or an input panel is open; touching it collapses the
     * input.
     */
    private View topView;
    private ZLInputView inputView;

    private FrameLayout layoutContent;
    private ProgressBar loadingProgress;
    private LinearLayout layoutMsg;
    private ImageView ivMsg;
    private TextView tvRetry;
    /**
     * Post header inflated on its own and added as the first item of the comment list, so it
     * scrolls with the comments.
     */
    private View postView;
    private ViewGroup contentView;
    private ViewGroup embedView;
    /**
     * Shown only in the INVALID scene.
     */
    private View warningView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    //输入框
    private FrameLayout layoutInput;
    private FrameLayout layoutContainer;
    /**
     * Floating copy of the comment count title, shown once the in-list title scrolls up under the
     * action bar.
     */
    private GroupTitleView mSuspendCommentCountView;
    private GroupTitleView mCommentCountView;
    /**
     * Owns the comment list, paging anchor and pending reply target; this fragment is its view.
     */
    private ICommentPresent mCommentPresent;
    private CommentRecycleViewHolder mCommentViewHolder;
    private CircleImageView imgAvatar;
    private RelativeLayout layoutDisplayName;
    private TextView tvCompany;
    private ImageView ivRecommend;
    private TextView tvDisplayName;
    private TextView tvCreateTime;
    private TextView tvDelete;
    TextView tvLike;
    TextView tvBrowser;
    private TextView tvTag;
    private RelativeLayout layoutComments;
    LottieAnimationView lottieLike;

    /**
     * Swapped on the like label while the like animation plays; mDrawableNull is given the same
     * bounds so the text does not shift.
     */
    private Drawable mDrawableLink;
    private Drawable mDrawableNull;

    /**
     * 是否可以评论.
     */
    private boolean isSupportInteract;

    /**
     * Selects which of the loading, failed, invalid or success panels updateUI shows.
     */
    private UiScene uiScene = UiScene.LOADING;
    /**
     * One-shot listener set by the handler's requestForResult and consumed by the next
     * onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;
    private long forumId;
    private long postId;
    private String option;
    private String entrancePrivilege;

    /**
     * Cleared when the topic load fails with error code 10006; from then on tapping the message
     * panel no longer retries.
     */
    private boolean mRetryEnable = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.getStatus() != 0) {
            return;
        }
        if (post == null) {
            return;
        }
        ShareCommand cmd = new ShareCommand();
        cmd.setShareType(ShareType.POST.getCode());

        PostShareData shareData = new PostShareData();
        shareData.setPostId(post.getPostDTO().getId());
        cmd.setShareData(GsonHelper.toJson(shareData));

        ShareNotifyService.startService(getActivity(), GsonHelper.toJson(cmd));
    }

    /**
     * When json holds a serialized Post the fragment draws it straight away instead of issuing the
     * first topic request; forumId, topicId, option and entrancePrivilege still feed every later
     * reload.
     */
    public static PostDetailFragment newInstance(long forumId, long topicId, String option, String entrancePrivilege, String json) {
        PostDetailFragment postDetailFragment = new PostDetailFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_FORUM_ID, forumId);
        args.putLong(KEY_POST_ID, topicId);
        args.putString(KEY_OPTION, option);
        args.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        args.putString("json",json);
        postDetailFragment.setArguments(args);
        return postDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_post_detail, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_more, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {

            // Nothing open to close: the host handles it as its back press.
            if (!onBackPressed()) {
                getActivity().onBackPressed();
            }
            return true;
        }else if(item.getItemId() == R.id.menu_more) {

            if (AccessController.verify(getActivity(), Access.AUTH)) {
                initBottomGridDialog();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a handler request is waiting for a result, only that listener receives it, and the
        // comment presenter and super are skipped. The field is cleared before the call so the
        // listener can start another request for a result.
        if (null != requestForResultListener) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (inputView != null) {
            if (inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return ;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != playVoice) {
            playVoice.stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        if (null != playVoice) {
            playVoice.quit();
            playVoice = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        if (isShowInput()) {
            showInput(false);
            return true;
        }
        if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(getActivity(), R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
            return true;
        }
        return false;
    }

    /**
     * Ids default to 0 when absent; a post is parsed only when the json argument is non-empty.
     */
    private void parseArguments() {
        forumId = getArguments().getLong(KEY_FORUM_ID, 0);
        postId = getArguments().getLong(KEY_POST_ID, 0);
        option = getArguments().getString(KEY_OPTION);
        entrancePrivilege = getArguments().getString(KEY_ENTRANCE_PRIVILEGE);
        String json = getArguments().getString("json");
        if (!Utils.isNullString(json)){
            post = GsonHelper.fromJson(json,Post.class);
        }
    }

    /**
     * The loading bar, message panel, retry text, warning view and comments container are looked
     * up in the host activity's view tree, not in this fragment's layout; the rest come from the
     * fragment layout or from the separately inflated postView.
     */
    private void initViews() {
        loadingProgress = (ProgressBar) getActivity().findViewById(R.id.progress_loading);
        layoutMsg = (LinearLayout) getActivity().findViewById(R.id.layout_msg);
        ivMsg = (ImageView) getActivity().findViewById(R.id.image_view);
        tvRetry = (TextView) getActivity().findViewById(R.id.tv_retry);
        warningView = getActivity().findViewById(R.id.layout_warning);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Load-more is off on the refresh layout because comment paging runs through the comment
        // list's own load-more listener below.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnabled(false);
        layoutComments = getActivity().findViewById(R.id.layout_comments);
        // Inflated without a parent because it is attached later as the comment list's header in
        // initData.
        postView = LayoutInflater.from(getActivity()).inflate(R.layout.post_detail, null, false);
        contentView = (ViewGroup) postView.findViewById(R.id.layout_content);
        embedView = (ViewGroup) postView.findViewById(R.id.layout_embed);
        imgAvatar = postView.findViewById(R.id.img_post_avatar);
        layoutDisplayName =  postView.findViewById(R.id.layout_post_display_name);
        tvCompany = postView.findViewById(R.id.tv_post_company);
        ivRecommend = postView.findViewById(R.id.iv_detail_recommend);
        tvDisplayName = postView.findViewById(R.id.tv_post_display_name);
        tvCreateTime = postView.findViewById(R.id.tv_post_creat_time);
        tvDelete =  postView.findViewById(R.id.tv_post_delete);
        tvLike =  postView.findViewById(R.id.tv_post_like);
        lottieLike = (LottieAnimationView) postView.findViewById(R.id.lottie_post_detail_like);
        tvBrowser =  postView.findViewById(R.id.tv_post_browse);
        tvTag = postView.findViewById(R.id.tv_tag);
        layoutDisplayName.setOnClickListener(mOnMildClickListener);
        layoutMsg.setOnClickListener(mOnMildClickListener);
        tvDelete.setOnClickListener(mOnMildClickListener);
        tvLike.setOnClickListener(mOnMildClickListener);
        lottieLike.addAnimatorListener(animatorListener);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        layoutContent = (FrameLayout) findViewById(R.id.content_layout);

        mSuspendCommentCountView = (GroupTitleView) findViewById(R.id.suspend_comment_title);

        mCommentCountView = (GroupTitleView) postView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);

        // Both count titles stay hidden until initloadPost knows whether comments are allowed.
        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);

        mCommentPresent = new CommentPresent((BaseFragmentActivity) getActivity(), this);
        // isSupportInteract is still false here since no post has been drawn yet; initloadPost
        // later applies the real value through setCommentEnable.
        mCommentViewHolder = new CommentRecycleViewHolder(getActivity(), layoutContent, isSupportInteract, true);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Further comment pages load only when the post allows comments.
                if (isSupportInteract) {
                    mCommentPresent.loadCommentList();
                }
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isSupportInteract) {
                    return;
                }
                int[] pos = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(pos);
                int type;
                if (pos[1] > DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity())) {
                    type = 0;
                } else {
                    type = 1;
                }
                mSuspendCommentCountView.setVisibility(type == 0? View.GONE:View.VISIBLE);
            }
        });
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);

        layoutInput = (FrameLayout) findViewById(R.id.layout_input);


        topView = findViewById(R.id.top_view);
        // Consumes touches only while the overlay is visible and returns false otherwise, so
        // touches pass through when the input is collapsed. The collapse is posted to run after
        // the current touch event is handled.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (topView.getVisibility() == View.VISIBLE) {
                    topView.post(new Runnable() {
                        @Override
                        public void run() {
                            inputView.hideAll();
                            showInput(false);
                        }
                    });
                    result = true;
                }
                return result;
            }
        });
    }

    private void initData() {
        // prepare must run first because it creates the handler, the controller and the input bar;
        // the header is added before the post is drawn into it.
        prepare();
        mCommentViewHolder.addHeaderView(postView);

        // An empty drawable given the like icon's bounds, used as a blank placeholder of the same
        // size during the like animation.
        mDrawableNull = new BitmapDrawable();
        mDrawableLink = getResources().getDrawable(R.drawable.selector_like_post);
        mDrawableLink.setBounds(0, 0,
                mDrawableLink.getMinimumWidth(),
                mDrawableLink.getMinimumHeight());

        mDrawableNull.setBounds(0, 0,
                mDrawableLink.getMinimumWidth(),
                mDrawableLink.getMinimumHeight());
        // A post passed in arguments is shown at once; otherwise the topic is fetched and drawn in
        // onRestComplete.
        if(post != null){
            initloadPost();
        }else{
            loadPost();
        }
    }

    /**
     * The handler runs post actions such as like, favorite and delete. onComplete switches on
     * the handler's REST_* ids. Like, cancel-like, favorite and cancel-favorite replace the post
     * with the request's copy. Only like and cancel-like redraw the like count. Delete closes the
     * activity.
     */
    private void prepare() {
        // The player must be set before initInputView, which hands it to the input bar.
        playVoice = TaltevoApp.getPlayVoice();
        handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Network calls, the progress indicator and results for started activities all go
                // through this fragment, so the handler works with the fragment's request queue
                // and lifecycle.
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
                switch (request.getId()) {
                    case REST_LIKE:
                        LikeTopicRequest likeTopicRequest = (LikeTopicRequest)request;
                        post = likeTopicRequest.getPost();
                        updateLikes();
                        break;
                    case REST_CANCEL_LIKE:
                        CancelLikeTopicRequest cancelLikeTopicRequest = (CancelLikeTopicRequest)request;
                        post = cancelLikeTopicRequest.getPost();
                        updateLikes();
                        break;
                    case REST_DELETE:
                        getActivity().finish();
                        break;
                    case REST_FAVORITE:
                        FavoriteRequest favoriteRequest = (FavoriteRequest)request;
                        post = favoriteRequest.getPost();
                        break;
                    case REST_CANCEL_FAVORITE:
                        CancelFavoriteRequest cancelFavoriteRequest = (CancelFavoriteRequest)request;
                        post = cancelFavoriteRequest.getPost();
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Remembers the listener so onActivityResult routes the matching result back to
                // the handler.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void cancel(Request request) {

            }
        };
        controller = new PostViewController(getActivity(), handler, true);
        // Needs mCommentViewHolder and layoutInput from initViews, which is why initViews runs
        // before initData.
        initInputView();
    }

    private void initInputView() {
        // Text is sent with any picked images through the comment presenter; a recording is
        // uploaded as AUDIO content with its file path wrapped in an Image.
        inputView = new ZLInputView(getContext()) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImages());
            }
            @Override
            public void sendRecord(String path, int duration) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(path), 0);
            }
        };
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        // Registered here and removed in onDestroy; every layout pass of the input bar
        // re-evaluates the keyboard state.
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }

    /**
     * The input shows only when the caller enables it and the post allows comments. The
     * container's bottom margin is set to 56dp while the bar is visible so the bar does not cover
     * the list end, and to 0 when it is gone.
     */
    private void inputEnable(boolean enable) {
        if (null == inputView) {
            return;
        }
        boolean visible = enable && isSupportInteract;

        inputView.setVisibility(visible ? View.VISIBLE: View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.topMargin, visible? DensityUtils.dp2px(getActivity(), 56) : 0);
        layoutContainer.setLayoutParams(params);
    }

    /**
     * Each scene makes exactly one of the four panels visible. The success scene also draws the
     * post and shows the input according to the login state.
     */
    private void updateUI() {
        switch (uiScene) {
            case LOADING:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                layoutComments. setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case LOADING_FAILED:
                warningView.setVisibility(View.GONE);
                layoutComments. setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutMsg.setVisibility(View.VISIBLE);
                break;
            case LOADING_SUCCESS:
                layoutMsg.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                layoutComments. setVisibility(View.VISIBLE);
                bindPostView(post);
                inputEnable(LogonHelper.isLoggedIn());
                break;
            case INVALID:
                layoutMsg.setVisibility(View.GONE);
                layoutComments. setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                warningView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header from the post: the title by embed type or embedded app id, then the
     * controller's body and embed views, author, time, pin mark, delete button, like state and
     * view count. Existing children are removed before the controller views are added, so
     * redrawing after a refresh does not stack duplicates.
     */
    private void bindPostView(Post post) {
        if (null == post) {
            return;
        }
        // A poll embed wins over the embedded app id checks; ids 36 and 37 pick their own titles
        // and anything else gets the general title.
        if (PostEmbedViewType.fromCode(post.getEmbedViewType()) == PostEmbedViewType.POLL) {
            setTitle(R.string.forum_post_poll);
        } else if (post.getPostDTO().getEmbeddedAppId() != null && post.getPostDTO().getEmbeddedAppId() == 36) {
            setTitle(R.string.menu_new_property_repair);
        } else if (post.getPostDTO().getEmbeddedAppId() != null && post.getPostDTO().getEmbeddedAppId() == 37) {
            setTitle(R.string.menu_new_advice);
        } else {
            setTitle(R.string.forum_post_general);
        }

        controller.bindData(post);

        PostDTO postDTO = post.getPostDTO();
        if (null != postDTO) {
            String tag = postDTO.getTag();
            if (Utils.isNullString(tag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }

            tvDisplayName.setText(postDTO.getCreatorNickName());
            String companyName = "";
            // The organisation name is shown only when the show-org flag is TRUE and the name is
            // non-empty. A name longer than 16 characters makes the time line start with "... ", a
            // shorter one with a single space; with no name the time stands alone.
            if(postDTO.getShowCreatorOrgFlag() != null && postDTO.getShowCreatorOrgFlag().equals(TrueOrFalseFlag.TRUE.getCode()) && !Utils.isNullString(post.getPostDTO().getCurrentOrgName())) {
                tvCompany.setText((post.getPostDTO().getCurrentOrgName()));
                if(post.getPostDTO().getCurrentOrgName().length() > 16){
                    companyName = "...";
                }
                companyName = companyName + " ";
            } 
            tvCreateTime.setText(companyName + DateUtils.formatTimeForComment(postDTO.getCreateTime().getTime(), getActivity()));
            if (postDTO.getStickFlag() != null && postDTO.getStickFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivRecommend.setVisibility(View.GONE);
            }
            int padding = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
            // Left padding is the xl spacing; the bottom padding takes the avatar's current bottom
            // coordinate.
            imgAvatar.setPadding(padding,0,0,imgAvatar.getBottom());
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, postDTO.getCreatorAvatarUrl());

            // Delete is offered only when the cached user id equals the creator id.
            if(UserInfoCache.getUid() == postDTO.getCreatorUid()) {
                tvDelete.setVisibility(View.VISIBLE);
            }else{
                tvDelete.setVisibility(View.GONE);
            }

            // Zero likes shows the plain like label; any other count goes through parseCount, so
            // 1500 shows "1000+".
            if (postDTO.getLikeCount() == 0) {
                tvLike.setText(R.string.post_like);
            } else {
                tvLike.setText(parseCount(postDTO.getLikeCount()));
            }
            // A null like flag is treated the same as NONE: not selected, gray text.
            if (postDTO.getLikeFlag() != null && postDTO.getLikeFlag() != PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
            } else {
                tvLike.setSelected(false);
                tvLike.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_gray_dark));
            }

            tvBrowser.setText(getString(R.string.post_preview_format, parseCount(postDTO.getViewCount())));
        }
        

        
        // Views from the controller replace any earlier ones; a null view hides its slot.
        if (null != controller.getContentView()) {
            contentView.removeAllViews();
            contentView.addView(controller.getContentView());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (null != controller.getEmbedView()) {
            embedView.removeAllViews();
            embedView.addView(controller.getEmbedView());
            embedView.setVisibility(View.VISIBLE);
        } else {
            embedView.setVisibility(View.GONE);
        }

        // Click listeners are attached again on every bind; setting the same listener again has no
        // further effect.
        imgAvatar.setOnClickListener(mOnMildClickListener);
        tvDelete.setOnClickListener(mOnMildClickListener);
    }

   /**
    * Redraws only the like label after the handler replaced post with the request's copy; the
    * label rules match those in bindPostView.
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
     * Caps displayed counts: null gives "0", 1000 gives "1000", and 1001 or more gives "1000+".
     */
    private String parseCount(Long count) {
        if (null == count) {
            return "0";
        }
        if (count > 1000) {
            return "1000+";
        }
        return String.valueOf(count);
    }

    /**
     * Builds the topic command from the arguments plus the current community id. The request
     * carries REST_LOAD_POST so its result is picked out in the REST callbacks. It runs for the
     * first load, pull-to-refresh, retry and NewPostEvent.
     */
    private void loadPost() {
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(postId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setOption(option);
        cmd.setEntrancePrivilege(entrancePrivilege);
        GetTopicRequest request = new GetTopicRequest(getActivity(), cmd);
        request.setId(REST_LOAD_POST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * isSupportInteract must be set before updateUI, because inputEnable inside it also checks
     * that flag. The owner token goes to the presenter before comments load, and comments, their
     * count title and the list's comment support all follow the same flag.
     */
    private void initloadPost(){
        uiScene = UiScene.LOADING_SUCCESS;
        isSupportInteract = InteractFlag.fromCode(post.getPostDTO().getInteractFlag()) == InteractFlag.SUPPORT;
        inputEnable(LogonHelper.isLoggedIn());
        updateUI();
        mCommentPresent.setOwnToken(post.getPostDTO().getOwnerToken());
        if (isSupportInteract) {
            mCommentPresent.loadCommentList();
            mCommentCountView.setVisibility(View.VISIBLE);
        } else {
            mCommentCountView.setVisibility(View.GONE);
            mSuspendCommentCountView.setVisibility(View.GONE);
        }

        mCommentViewHolder.setCommentEnable(isSupportInteract);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_LOAD_POST) {
            GetTopicRestResponse getTopicRestResponse = (GetTopicRestResponse)response;
            post = Post.wrap(getTopicRestResponse.getResponse());
            initloadPost();
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if (request.getId() == REST_LOAD_POST) {
            switch (errorCode) {
                case 10004:
                    uiScene = UiScene.INVALID;
                    break;
                case 10006:
                    mRetryEnable = false;
                    tvRetry.setText(message);
                    ivMsg.setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon);
                    break;
                default:
                    uiScene = UiScene.LOADING_FAILED;
                    break;
            }
            updateUI();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        setRefreshing(false);
        switch (state) {
            case QUIT:
                if (request.getId() == REST_LOAD_POST) {
                    uiScene = UiScene.LOADING_FAILED;
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadPost();
    }

    /**
     * Runs the keyboard check 300 ms after the input bar's layout settles. Each layout pass
     * removes the pending run and reposts it, so a burst of layouts leads to a single check.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {


        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300);
        }

        private Runnable runnable = new Runnable() {
            // Remembers the last applied state, so the expand or close work runs only on a change
            // and not on every layout pass.
            private State curState = State.DEFAULT;
            @Override
            public void run() {

                if (isFinishing()) {
                    return;
                }

                // The input counts as expanded while the soft keyboard is up or the bar's bottom
                // panel is open.
                boolean flag = SmileyUtils.isKeyBoardShow(getActivity())
                        || inputView.isExpandBottom();

                if (flag) {
                    if (curState != State.EXPAND) {
                        curState = State.EXPAND;
                        topView.setVisibility(View.VISIBLE);
                        // Expanded input allows up to four lines and shows picked images; the
                        // overlay above it catches taps that close it.
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {
                    if (curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);

                        // Closing with no text also drops picked images and any pending reply
                        // target, so the next open starts a plain comment.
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
     * DEFAULT is only the starting value, so the first check always applies either EXPAND or
     * CLOSE.
     */
    enum State {
        DEFAULT,
        EXPAND,
        CLOSE,
    }


    /**
     * Avatar or name opens the profile editor when the creator is the current user, otherwise the
     * creator's user page. Delete and like require the access check. Tapping the message panel
     * retries the load only while retry is enabled.
     */
    private MildClickListener mOnMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.img_post_avatar || view.getId() == R.id.layout_post_display_name) {
                 if (AccessController.verify(getContext(), Access.AUTH)) {
                     if (UserInfoCache.getUid() == post.getPostDTO().getCreatorUid()) {
                         MyProfileEditorActivity.actionActivity(getContext());
                     } else {
                         UserInfoActivity.actionActivity(getContext(), post.getPostDTO().getCreatorUid());
                     }
                 }
            } else if (view.getId() == R.id.tv_post_delete) {
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    handler.delete(post);
                }
            } else if (view.getId() == R.id.tv_post_like) {
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    // The like label switches state right away; updateLikes applies the returned
                    // post once the request completes.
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
            } else if (view.getId() == R.id.layout_msg) {
                if (mRetryEnable) {
                    if (AccessController.verify(getContext(), Access.AUTH)) {
                        uiScene = UiScene.LOADING;
                        updateUI();
                        loadPost();
                    }
                }
            }
        }
    };

    /**
     * While the like animation plays, the static like icon is replaced by the blank same-size
     * drawable so the animation shows in its place; the icon comes back when the animation ends.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            lottieLike.setVisibility(View.VISIBLE);
            tvLike.setCompoundDrawables(mDrawableNull, null, null, null);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            lottieLike.setVisibility(View.INVISIBLE);
            tvLike.setCompoundDrawables(mDrawableLink, null, null, null);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * The first column holds share items. The second holds favorite, then report for anyone other
     * than the creator, then edit only for the creator. Edit is left out for a poll whose process
     * status is 3. Nothing is shown while post is null.
     */
    private void initBottomGridDialog() {
        if (post == null) {
            return;
        }
        // Item ids drive the click switch below: 1 is favorite, 2 is report and 3 is edit, while
        // share items from ShareHelper fall to the default branch.
        final Item reportItem = new Item(2, R.drawable.selector_logo_report, getString(R.string.post_to_report));
        final Item editItem = new Item(3, R.drawable.selector_logo_edit, getString(R.string.post_edit));


        final ShareHelper shareHelper = new ShareHelper();
        ArrayList<Column> columns = new ArrayList<>();

        Column column0 = new Column();
        column0.setItems(shareHelper.shareItems(false,false));
        columns.add(column0);

        Column column = new Column();
        ArrayList<Item> items = new ArrayList<>();


        // A favorite flag of 1 means already favorited, so the item offers to cancel it; a null
        // flag counts as not favorited.
        if (post.getPostDTO().getFavoriteFlag() != null && post.getPostDTO().getFavoriteFlag() == 1) {
            Item item = new Item(1,
                    R.drawable.uikit_action_view_collected_btn_selector,
                    getString(R.string.menu_cancel_favorite));
            items.add(item);
        } else {
            Item item = new Item(1,
                    R.drawable.uikit_action_view_collect_btn_selector,
                    getString(R.string.menu_favorite));
            items.add(item);
        }

        // A null creator id also counts as someone other than the creator, so report is offered.
        if (post == null || post.getPostDTO().getCreatorUid() == null || UserInfoCache.getUid() != post.getPostDTO().getCreatorUid()) {
            items.add(reportItem);
        }

        if (post != null && UserInfoCache.getUid() == post.getPostDTO().getCreatorUid()) {
            Boolean isResulted = false;
            // The poll status is read from the embedded JSON; a missing poll or null status leaves
            // edit available.
            if (PostEmbedViewType.fromCode(post.getEmbedViewType()) == PostEmbedViewType.POLL) {
                PollShowResultResponse pollShowResultResponse = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollShowResultResponse.class);
                if (pollShowResultResponse != null && pollShowResultResponse.getPoll() != null) {
                    PollDTO pollDTO = pollShowResultResponse.getPoll();
                    if (pollDTO != null && pollDTO.getProcessStatus() != null && pollDTO.getProcessStatus() == 3) {
                        isResulted = true;
                    }
                }
            }
            if (!isResulted) {
                items.add(editItem);
            }
        }

        column.setItems(items);
        columns.add(column);

        BottomGridDialog bottomGridDialog = new BottomGridDialog(getContext(), columns, new BottomGridDialog.BottomGridItemClickListener() {

            @Override
            public void onClick(int itemID) {
                // Every item, share included, needs the access check first; id -100 does nothing.
                if (!AccessController.verify(getContext(), Access.AUTH)) {
                    return;
                }
                switch (itemID) {
                    case -100:
                        break;
                    case 1:
                        if (post.getPostDTO().getFavoriteFlag() != null && post.getPostDTO().getFavoriteFlag() == 1) {
                            handler.cancelFavorite(post);
                        } else {
                            handler.favorite(post);
                        }
                        break;
                    case 2:
                        ReportActivity.actionActivity(getContext(), ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, postId);
                        break;
                    case 3: {
                        PostDTO postDTO = post.getPostDTO();

                        // A post whose preview flag is 1 cannot be edited; a dialog explains this
                        // and the editor is not opened.
                        boolean hasPreviewData = postDTO.getHasPreviewData() != null && ((int) postDTO.getHasPreviewData() == 1);

                        if (hasPreviewData) {
                            new AlertDialog.Builder(getContext()).setMessage(R.string.post_is_under_review_tip).setNegativeButton(R.string.confirm, null).show();
                            return;
                        }


                        // Polls open the vote editor and other posts open the general topic
                        // editor; both receive the forum id, the shown tag text, the forum entry
                        // id and the serialized post.
                        if (PostEmbedViewType.fromCode(post.getEmbedViewType()) == PostEmbedViewType.POLL) {
                            PostEditorActivity.actionActivity(getContext(), PostCategory.VOTE, forumId,
                                    ForumConstant.DEFAULT_FORUM, tvTag.getText().toString(), post.getPostDTO().getForumEntryId(),
                                    ForumModuleType.FORUM.getCode(), GsonHelper.toJson(post), 2);
                        } else {
                            NewTopicActivity.actionActivity(getContext(), PostCategory.GENERAL, forumId,
                                    ForumConstant.DEFAULT_FORUM, tvTag.getText().toString(), post.getPostDTO().getForumEntryId(),
                                    ForumModuleType.FORUM.getCode(), GsonHelper.toJson(post), 2);
                        }
                        break;
                    }
                    default:
                        shareHelper.share(getContext(), itemID,
                                GsonHelper.toJson(post));
                        break;
                }
            }
        });
        bottomGridDialog.show();
    }

    /**
     * True when the extra panel, the expression panel or the soft keyboard is on screen.
     */
    public boolean isShowInput() {
        return inputView.mLlOthers.isShown()
                || inputView.mExpressionView.isShown()
                || SmileyUtils.isKeyBoardShow(getActivity());
    }

    /**
     * Showing raises the keyboard on the text field; hiding closes all panels and the keyboard if
     * it is up.
     */
    public void showInput(boolean isShow) {
        if (isShow) {
            SmileyUtils.showKeyBoard(getActivity(), inputView.mEtContent);
        } else {
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(getActivity()))
                SmileyUtils.hideSoftInput(getActivity(), inputView.mEtContent);
        }
    }

    @Override
    public void notifyDataSetChanged() {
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
    public void setRefreshing(boolean refreshing) {
        if (refreshing){
            mSwipeRefreshLayout.autoRefresh();
        }else{
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentViewHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentViewHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence nickName) {
        inputView.clearTextContent(nickName.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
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
        if (post != null && post.getPostDTO() != null) {
            showEmptyView(count <= 0);
            this.post.getPostDTO().setChildCount(count);
            if (count <= 0) {
                mCommentCountView.setTitle(getString(R.string.post_comment));
                mSuspendCommentCountView.setTitle(getString(R.string.post_comment));
            } else {
                mCommentCountView.setTitle(getString(R.string.format_comment_num, count));
                mSuspendCommentCountView.setTitle(getString(R.string.format_comment_num, count));
            }
        }
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        mCommentViewHolder.showEmptyView(isEmpty);
    }

    @Override
    public void showPreviewImg(final List<Image> prevImages) {
        if (null != inputView) {
            inputView.showPreviewImg(prevImages);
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

    @Override
    public String getCameraPicturePath() {
        return inputView.mConversationAttachView.getCameraPicturePath();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PollSucEvent pollSucEvent) {
        if (isSupportInteract) {
            if (mCommentPresent != null) {
                mCommentPresent.clearPageAnchor();
                mCommentPresent.loadCommentList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent newPostEvent) {
        loadPost();
    }

    /**
     * Screen states that updateUI maps to visible panels; LOADING is the initial value.
     */
    private enum UiScene {
        LOADING,
        LOADING_FAILED,
        INVALID,
        LOADING_SUCCESS
    }

}
