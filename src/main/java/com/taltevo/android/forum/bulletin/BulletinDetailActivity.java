/*
 * Shows one announcement with its author, like button and a comment list under it, plus a comment
 * input bar whose visibility depends on login and on the announcement's interaction flag. Startup
 * runs parseArguments, initViews and initData in that order, then loadBulletin sends
 * GetAnnouncementRequest; onRestComplete stores the result in the shared bulletin field, binds the
 * header views and, when interaction is supported, asks CommentPresent to load comments. Likes go
 * through BulletinHandler, whose onComplete swaps in the updated bulletin and repaints the like
 * counter. The activity also implements ICommentView, so CommentPresent drives the list, the input
 * bar and the comment count through the callbacks near the end.
 */
package com.taltevo.android.forum.bulletin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.BulletinCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.forum.bulletin.request.CancelLikeAnnouncementRequest;
import com.taltevo.android.forum.bulletin.request.GetAnnouncementRequest;
import com.taltevo.android.forum.bulletin.request.LikeAnnouncementRequest;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.skeleton.SkeletonLoadingView;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.announcement.AnnouncementDTO;
import com.taltevo.rest.announcement.AttachmentDTO;
import com.taltevo.rest.announcement.GetAnnouncementCommand;
import com.taltevo.rest.announcement.GetAnnouncementRestResponse;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.forum.InteractFlag;
import com.taltevo.rest.forum.PostLikeFlag;
import com.taltevo.rest.link.LinkDTO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BulletinDetailActivity extends BaseFragmentActivity implements RestCallback,
        ChangeNotifier.ContentListener, ICommentView, OnRefreshListener {

    /**
     * Intent extra keys written by the long-based actionActivity and read back by parseArguments.
     */
    private static final String KEY_BULLETIN_ID = "bulletinId";
    private static final String KEY_COMMUNITY_ID = "communityId";

    /**
     * Request id stamped on the announcement load so the REST callbacks can tell that response
     * apart from others.
     */
    private static final int REST_LOAD_BULLETIN = 1;

    private RelativeLayout layoutComments;
    private SkeletonLoadingView skeletonLoadingView;

    private SmartRefreshLayout mSwipeRefreshLayout;
    private GroupTitleView mCommentCountView;
    //顶部悬浮的
    private GroupTitleView mSuspendCommentCountView;
    private FrameLayout layoutContainer;
    private FrameLayout layoutContent;
    private FrameLayout layoutInput;
    private ViewGroup contentView;
    private ViewGroup embedView;
    private CircleImageView imgAvatar;
    private RelativeLayout layoutDisplayName;
    private TextView tvTitle;
    private TextView tvDisplayName;
    private TextView tvCreateTime;
    TextView tvLike;

    /**
     * Taken from the intent, or from CommunityHelper when the extra is absent, and sent with every
     * load.
     */
    private long communityId;
    private long bulletinId;
    /**
     * False until the first successful load reads the interaction flag, so anything that checks it
     * earlier, such as the comment view holder built in initViews, sees false.
     */
    private boolean isSupportInteract;
    private CommentRecycleViewHolder mCommentViewHolder;
    private ICommentPresent mCommentPresent;

    private BulletinHandler handler;
    private BulletinViewController controller;
    private ZLInputView inputView;
    private View postView;
    private PlayVoice playVoice;
    private Bulletin bulletin;
    private ChangeNotifier observer;
    private View topView;
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    /**
     * Cleared only by error code 10007, which stops the error view's retry from reloading.
     */
    private boolean mRetryEnable = true;

    /**
     * Used only by the input layout runnable to remember the last applied input mode.
     */
    enum State {
        DEFAULT,
        EXPAND,
        CLOSE
    }

    /**
     * Global layouts fire often while the keyboard animates, so each one cancels the pending
     * runnable and reschedules it 300 ms later; only the last layout in a burst gets applied.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // A single instance is kept so removeCallbacks can find and cancel the earlier posting.
        private Runnable runnable = new Runnable() {
            // Remembers the last applied mode so repeated layouts in the same mode don't keep
            // resetting views or clearing the draft.
            private State curState = State.DEFAULT;
            @Override
            public void run() {
                // Expanded mode holds while either the soft keyboard or the input view's bottom
                // panel is open.
                if(SmileyUtils.isKeyBoardShow(BulletinDetailActivity.this) || inputView.isExpandBottom()) {
                    if(curState != State.EXPAND) {
                        curState = State.EXPAND;
                        topView.setVisibility(View.VISIBLE);
                        // Expanded mode shows the touch-catching top view and lets the edit box
                        // grow to four lines.
                        inputView.getEditText().setMaxLines(4);
                        inputView.showPreviewImg();
                    }
                } else {
                    if(curState != State.CLOSE) {
                        curState = State.CLOSE;
                        topView.setVisibility(View.GONE);
                        inputView.hidePreviewImg();
                        inputView.getEditText().setMaxLines(1);
                        // A draft with text is kept when the input collapses; an empty one also
                        // drops preview images and the reply target, so the next comment goes to
                        // the announcement itself.
                        if (TextUtils.isEmpty(inputView.getTextContent())) {
                            inputView.clearTextContent(getString(R.string.write_comment_hint));
                            inputView.clearPreviewImg();
                            mCommentPresent.clearParentComment();
                        }
                    }
                }
            }
        };

        @Override
        public void onGlobalLayout() {
            // Calling removeCallbacks first keeps at most one run pending at a time.
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 300L);
        }
    };

    private MildClickListener mOnMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // Avatar and name clicks open the user's own profile editor when the viewer is the
            // announcement's creator, and the creator's profile page otherwise.
            if (v.getId() == R.id.img_avatar || v.getId() == R.id.layout_display_name) {
                // AccessController.verify gates each action on Access.AUTH, and nothing runs when
                // it returns false.
                if (AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    if (UserInfoCache.getUid() == bulletin.getAnnouncementDTO().getCreatorUid()) {
                        MyProfileEditorActivity.actionActivity(BulletinDetailActivity.this);
                    } else {
                        UserInfoActivity.actionActivity(BulletinDetailActivity.this, bulletin.getAnnouncementDTO().getCreatorUid());
                    }
                }
            } else if (v.getId() == R.id.tv_like_count) {
                if (AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    // A NONE like flag means the viewer hasn't liked yet, so the click likes; any
                    // other flag cancels the like.
                    if (bulletin.getAnnouncementDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                        // The DTO is wrapped again for the request, and BulletinHandler.onComplete
                        // replaces the bulletin field with the DTO that comes back with the
                        // request.
                        handler.like(Bulletin.wrap(bulletin.getAnnouncementDTO()));
                    } else {
                        handler.cancelLike(Bulletin.wrap(bulletin.getAnnouncementDTO()));
                    }
                }
            }
        }
    };

    /**
     * The bundle is copied into the intent extras as is, so parseArguments finds ids only if the
     * caller used the same keys.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, long bulletinId, long communityId) {
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra(KEY_BULLETIN_ID, bulletinId);
        intent.putExtra(KEY_COMMUNITY_ID, communityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);
        // The title stays blank until bindView sets it after a successful load.
        setTitle("");//去掉系统默认标题
        // The ids must be parsed before initData starts the first load, which reads them.
        parseArguments();
        initViews();
        initData();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first matters because this runs each time the menu is invalidated, and
        // inflating again would add a second more item.
        menu.clear();//置空才能保证多次执行该方法不出问题
        // The more menu appears only after a successful load with a DTO present, and
        // onRestComplete invalidates the menu to re-run this check.
        if (skeletonLoadingView.getCurState() == SkeletonLoadingView.State.LOADING_SUCCESS
                && bulletin != null
                && bulletin.getAnnouncementDTO() != null) {
            getMenuInflater().inflate(R.menu.menu_more, menu);
            menu.findItem(R.id.menu_more).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (item.getItemId() == R.id.menu_more) {
            // The share dialog opens only after the auth check passes.
            if (AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                initBottomGridDialog();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending listener from BulletinHandler.requestForResult is a one-shot: the field is
        // cleared before the call so a new request started inside the listener isn't wiped, and
        // the result then bypasses the comment presenter and super.
        if (requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Results that no handler listener claimed, such as attachment pickers, go to the comment
        // presenter.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice clip playing when the screen leaves the foreground; onDestroy later
        // releases the player.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        // Unregisters the cache observer so onContentDirty isn't called after the activity is
        // gone.
        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        // The listener is removed with removeOnGlobalLayoutListener from Jelly Bean on and with
        // the older call before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes any open keyboard or panel, then cancels a pending reply with a toast,
        // and only then leaves the screen.
        if (isShowInput()) {
            showInput(false);
        } else if (mCommentPresent.getParentCommentId() != null) {
            ToastManager.show(this, R.string.reply_canceled);
            mCommentPresent.clearParentComment();
            inputView.inputRevert();
            inputView.clearTextContent(getString(R.string.write_comment_hint));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (skeletonLoadingView.getCurState() == SkeletonLoadingView.State.LOADING_SUCCESS
                && !isFinishing()) {
            inputEnable(true);
        }
    }

    private void parseArguments() {
        // getCommunityId returns a Long that may be null, and null becomes 0 before it is used as
        // the default.
        Long currentCommunityId = CommunityHelper.getCommunityId();
        communityId = getIntent().getLongExtra(KEY_COMMUNITY_ID, currentCommunityId == null ? 0 : currentCommunityId);
        // A missing bulletin id defaults to 0 and is still sent to the server.
        bulletinId = getIntent().getLongExtra(KEY_BULLETIN_ID, 0);
    }

    private void initViews() {
        layoutComments = findViewById(R.id.layout_comments);
        // The skeleton covers the comments area and stays in the loading state until
        // onRestComplete or an error handler moves it on.
        skeletonLoadingView = SkeletonLoadingView.getBuilder(layoutComments)
                .contentSkeletonRes(SkeletonLoadingView.LOADING_LONG_TXT_TYPE)
                .fade(false)
                .fadeDuration(1500)
                .builder();
        skeletonLoadingView.setCallback(new SkeletonLoadingView.Callback() {
            @Override
            public void todoAfterError() {
                // Retry from the error view reloads only while retry is still allowed and the auth
                // check passes.
                if (mRetryEnable && AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    skeletonLoadingView.loading();
                    loadBulletin();
                }
            }

            @Override
            public void todoAfterNetworkBlocked() {}

            @Override
            public void todoAfterEmpty() {}
        });
        skeletonLoadingView.loading();

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-down refresh only; comment paging comes from the view holder's load-more listener.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        // The announcement header is inflated with no parent and later added as the comment list's
        // header view in initData.
        postView = LayoutInflater.from(this).inflate(R.layout.layout_detail_bulletin, null, false);
        contentView = postView.findViewById(R.id.layout_content);
        embedView = postView.findViewById(R.id.layout_embed);
        imgAvatar = postView.findViewById(R.id.img_avatar);
        layoutDisplayName = postView.findViewById(R.id.layout_display_name);
        tvTitle = postView.findViewById(R.id.tv_title);
        tvDisplayName = postView.findViewById(R.id.tv_name);
        tvCreateTime = postView.findViewById(R.id.tv_time);
        tvLike = postView.findViewById(R.id.tv_like_count);
        layoutDisplayName.setOnClickListener(mOnMildClickListener);
        tvLike.setOnClickListener(mOnMildClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        layoutContent = findViewById(R.id.content_layout);
        mSuspendCommentCountView = findViewById(R.id.suspend_comment_title);
        mCommentCountView = postView.findViewById(R.id.comment_count_view);
        // The in-list count title and its pinned copy both start hidden; onRestComplete shows the
        // in-list one only when interaction is supported.
        mCommentCountView.showTopLine(true);

        mSuspendCommentCountView.setVisibility(View.GONE);
        mCommentCountView.setVisibility(View.GONE);

        mCommentPresent = new CommentPresent(this, this);
        // isSupportInteract is still false at this point; setCommentEnable updates the holder
        // after the load.
        mCommentViewHolder = new CommentRecycleViewHolder(this, layoutContent, isSupportInteract);
        // The holder and the presenter share one list object, so changes the presenter makes show
        // up after notifyDataSetChanged.
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is ignored for announcements without interaction.
                if (isSupportInteract) {
                    mCommentPresent.loadCommentList();
                }
            }
        });

        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!isSupportInteract)
                    return;

                // The pinned title is shown once the in-list title's top on screen reaches the
                // bottom of the action bar. For example, a 24 px status bar and a 56 px action bar
                // give a limit of 80, so a title at y 75 shows the pinned copy and one at y 90
                // hides it.
                int[] location = new int[2] ;
                mCommentCountView.getTvTitle().getLocationOnScreen(location);
                boolean show = location[1] <= DensityUtils.getActionBarHeight(BulletinDetailActivity.this)
                        + DensityUtils.getStatusBarHeight(BulletinDetailActivity.this);

                mSuspendCommentCountView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        layoutContainer = findViewById(R.id.layout_container);
        layoutInput = findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // While visible, the top view eats every touch above the input and closes the keyboard and
        // panels; the close is posted so it runs after the touch has been handled.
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
                // When hidden, the touch passes through to the views below.
                return false;
            }
        });
    }

    private void initData() {
        // prepare has to run after initViews, since the input view is attached to the comment
        // RecyclerView and the layout_input container created there.
        prepare();
        mCommentViewHolder.addHeaderView(postView);
        // Watches the bulletin cache URI so cache changes reach onContentDirty until onDestroy
        // unregisters it.
        observer = new ChangeNotifier(this, new Uri[]{CacheProvider.CacheUri.BULLETIN_CACHE}, this).register();
        loadBulletin();
    }

    private void prepare() {
        // The player comes from the shared app object, yet onDestroy still calls quit on it.
        this.playVoice = TaltevoApp.getPlayVoice();
        this.handler = new BulletinHandler(this) {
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
            public void cancel(Request request) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Only like and cancel-like results are used; both rebuild the bulletin from the
                // DTO carried by the finished request and refresh the like counter alone, leaving
                // the rest of the header as it is.
                int id = request.getId();
                switch (id) {
                    case REST_LIKE:
                        bulletin = Bulletin.wrap(((LikeAnnouncementRequest) request).getBulletin().getAnnouncementDTO());
                        updateLikes();
                        break;
                    case REST_CANCEL_LIKE:
                        bulletin = Bulletin.wrap(((CancelLikeAnnouncementRequest) request).getBulletin().getAnnouncementDTO());
                        updateLikes();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                // Returning false leaves handler errors to the handler's default handling.
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stores the listener so that onActivityResult sends the next result to it and not
                // to the comment presenter.
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };

        this.controller = new BulletinViewController(this, layoutContent, true);
        initInputView();
    }

    private void initInputView() {
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                // Sends the typed text together with any picked images through the comment
                // presenter, which handles the parent comment if one is set.
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImages());
            }

            @Override
            public void sendRecord(String mediaUrl, int audioLength) {
                // A voice comment is uploaded as an AUDIO content item with the recorded file's
                // URL wrapped in an Image.
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(mediaUrl), 0);
            }
        };

        // The input view is tied to the comment RecyclerView and to the shared voice player.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        // This listener feeds the debounced expand and collapse logic above, and onDestroy removes
        // it.
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(this.getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);
    }

    private void inputEnable(boolean isLogin) {
        if (inputView == null) {
            return;
        }

        // The input bar shows only for a logged-in viewer on an announcement that supports
        // interaction.
        boolean enable = isLogin && isSupportInteract;
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        // The container's bottom margin is 56 dp while the bar shows and 0 otherwise, so the list
        // isn't hidden under the bar and doesn't leave a gap when it's gone.
        mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin, enable ? DensityUtils.dp2px(this, 56) : 0);
        layoutContainer.setLayoutParams(mLayoutParams);
    }

    private void bindView(Bulletin bulletin) {
        if (bulletin == null) {
            return;
        }
        setTitle(getString(R.string.detail));
        // The controller builds the content and embed views that are taken from it further down.
        controller.bindData(bulletin);
        AnnouncementDTO announcementDTO = bulletin.getAnnouncementDTO();
        if (announcementDTO != null) {
            tvTitle.setText(announcementDTO.getSubject());
            tvDisplayName.setText(announcementDTO.getCreatorNickName());
            // Calls getCreateTime() without a null check, so a DTO without a create time cannot be
            // bound.
            tvCreateTime.setText(DateUtils.formatTimeForComment(announcementDTO.getCreateTime().getTime(), BulletinDetailActivity.this));
            RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, announcementDTO.getCreatorAvatarUrl());
            tvLike.setText(parseCount(announcementDTO.getLikeCount()));

            // A null like flag counts as not liked here, the same as NONE.
            if (announcementDTO.getLikeFlag() == null
                    || announcementDTO.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(false);
            } else {
                tvLike.setSelected(true);
            }
        }
        if (controller.getContentView() != null) {
            // The containers are emptied before the controller's views are added, so binding again
            // on a pull refresh replaces the old content and doesn't stack it.
            contentView.removeAllViews();
            contentView.addView(controller.getContentView());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (controller.getEmbedView() != null) {
            embedView.removeAllViews();
            embedView.addView(controller.getEmbedView());
            embedView.setVisibility(View.VISIBLE);

        } else {
            embedView.setVisibility(View.GONE);
        }
        // The avatar becomes clickable only after a bulletin is bound.
        imgAvatar.setOnClickListener(mOnMildClickListener);
    }

    private void updateLikes() {
        AnnouncementDTO announcementDTO = this.bulletin.getAnnouncementDTO();
        // A zero count is written as "0" directly, and any other count goes through parseCount.
        if (0 == announcementDTO.getLikeCount()) {
            tvLike.setText("0");
        } else {
            tvLike.setText(parseCount(announcementDTO.getLikeCount()));
        }

        // Any flag other than NONE shows the button as selected.
        if (PostLikeFlag.NONE.getCode() == announcementDTO.getLikeFlag()) {
            tvLike.setSelected(false);
        } else {
            tvLike.setSelected(true);
        }
    }

    /**
     * Caps the shown count: null gives "0", 1000 gives "1000", and 1001 or more gives "1000+".
     */
    private String parseCount(Long value) {
        if (value == null) {
            return "0";
        } else if(value > 1000) {
            return "1000+";
        }
        return String.valueOf(value);
    }

    private void loadBulletin() {
        GetAnnouncementCommand command = new GetAnnouncementCommand();
        command.setAnnouncementId(this.bulletinId);
        command.setCommunityId(this.communityId);

        GetAnnouncementRequest request = new GetAnnouncementRequest(this, command);
        // The id lets onRestComplete, onRestError and onRestStateChanged pick out this request.
        request.setId(REST_LOAD_BULLETIN);
        request.setRestCallback(this);
        // call() hands back the request that executeRequest queues.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case REST_LOAD_BULLETIN:
                GetAnnouncementRestResponse getAnnouncementRestResponse = (GetAnnouncementRestResponse) response;
                // Replaces the bulletin field; a pull refresh comes through here as well.
                this.bulletin = Bulletin.wrap(getAnnouncementRestResponse.getResponse());
                // Success is marked before inputEnable and invalidateOptionsMenu, because
                // onContentDirty and onPrepareOptionsMenu both check for LOADING_SUCCESS.
                skeletonLoadingView.loadingSuccess();
                // isSupportInteract must be set before inputEnable, bindView and the comment load
                // below, since they all read it.
                isSupportInteract = InteractFlag.fromCode(bulletin.getAnnouncementDTO().getInteractFlag()) == InteractFlag.SUPPORT;

                inputEnable(LogonHelper.isLoggedIn());
                bindView(bulletin);
                invalidateOptionsMenu();

                // Passes the owner token from the response to the presenter before any comment
                // request is made.
                mCommentPresent.setOwnToken(getAnnouncementRestResponse.getResponse().getOwnerToken());
                if(isSupportInteract) {
                    // On a refresh the page anchor was already cleared in onRefresh, so this loads
                    // the first page again.
                    mCommentPresent.loadCommentList();
                    mCommentCountView.setVisibility(View.VISIBLE);
                } else {
                    mCommentCountView.setVisibility(View.GONE);
                    mSuspendCommentCountView.setVisibility(View.GONE);
                }

                // Brings the view holder in line with the flag it was built without in initViews.
                mCommentViewHolder.setCommentEnable(isSupportInteract);
                break;
        }
        // Returns false for every request id.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        int id = request.getId();
        switch (id) {
            case REST_LOAD_BULLETIN:
                // Error 10004 shows a fixed message with no button or icon.
                if (errorCode == 10004) {
                    skeletonLoadingView.error(this.getString(R.string.the_content_reported_by_people), null, -1);
                } else {
                    // Error 10007 shows the server's message and turns retry off for good; any
                    // other code shows a generic failure with a retry button.
                    if (errorCode == 10007) {
                        mRetryEnable = false;
                        skeletonLoadingView.error(message, null, R.drawable.uikit_blankpage_error_interface_icon);
                    } else {
                        skeletonLoadingView.error(this.getString(R.string.loading_failure),
                                this.getString(R.string.retry), R.drawable.uikit_blankpage_empty_icon);
                    }
                }
                // True marks the load error as handled; other request ids return false.
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Stops the refresh animation on every state change of every request, whatever the new
        // state is.
        setRefreshing(false);
        switch (state) {
            // A load that ends in QUIT is shown like a generic failure, with retry.
            case QUIT:
                switch (request.getId()) {
                    case REST_LOAD_BULLETIN:
                        skeletonLoadingView.error(this.getString(R.string.loading_failure),
                                this.getString(R.string.retry), R.drawable.uikit_blankpage_empty_icon);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void initBottomGridDialog() {
        final ShareHelper shareHelper = new ShareHelper();
        ArrayList<Column> columns = new ArrayList<>();
        Column actionColumn = new Column();
        // One column of share targets built by ShareHelper.
        actionColumn.setItems(shareHelper.shareItems(false, false));
        columns.add(actionColumn);
        BottomGridDialog dialog = new BottomGridDialog(this, columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int which) {
                // Auth is checked again on each choice, not only when the dialog opens.
                if (!AccessController.verify(BulletinDetailActivity.this, Access.AUTH)) {
                    return;
                }

                // -100 means the dialog was dismissed without a choice
                if (which != -100) {
                    share(shareHelper, which);
                }
            }
        });
        dialog.show();
    }

    private void share(ShareHelper shareHelper, int id) {
        // Returns without sharing when nothing has loaded yet.
        if (bulletin == null) {
            return;
        }

        String subject = bulletin.getAnnouncementDTO().getSubject();
        String body = bulletin.getAnnouncementDTO().getContent();
        String url = bulletin.getAnnouncementDTO().getShareUrl();

        AttachmentDTO poster = Bulletin.getPoster(bulletin.getAnnouncementDTO());
        // The poster attachment's URL is used as the share image when there is one.
        String posterUrl = poster != null ? poster.getContentUrl() : null;

        switch (BulletinEmbedViewType.fromCode(bulletin.getEmbedViewType())) {
            case NONE:
                // Text-only and link announcements with an empty body share a line built from the
                // creator's nickname and the formatted create time.
                if (TextUtils.isEmpty(body)) {
                    body = String.format(BulletinDetailActivity.this.getString(R.string.format_publisher_and_release_time), bulletin.getAnnouncementDTO().getCreatorNickName(), DateUtils.formatTimeForComment(bulletin.getAnnouncementDTO().getCreateTime().getTime(), BulletinDetailActivity.this));
                }
                break;
            case LINK:
                if (TextUtils.isEmpty(body)) {
                    body = String.format(BulletinDetailActivity.this.getString(R.string.format_publisher_and_release_time), bulletin.getAnnouncementDTO().getCreatorNickName(), DateUtils.formatTimeForComment(bulletin.getAnnouncementDTO().getCreateTime().getTime(), BulletinDetailActivity.this));
                }

                // A link announcement without a poster uses the cover URI parsed from its embedded
                // JSON, and parse failures that give null leave the image empty.
                if (TextUtils.isEmpty(posterUrl)) {
                    LinkDTO linkDTO = GsonHelper.fromJson(bulletin.getAnnouncementDTO().getEmbeddedJson(), LinkDTO.class);
                    if (linkDTO != null) {
                        posterUrl = linkDTO.getCoverUri();
                    }
                }
                break;
            default:
                break;
        }

        // All embed types end here with the same subject, share URL and the chosen body and image.
        shareHelper.share(this, id, 0, null, subject, body, url, posterUrl, true);
    }

    public boolean isShowInput() {
        // The input counts as open while the attachment panel, the expression panel or the soft
        // keyboard is showing.
        return inputView.mLlOthers.isShown()
                || inputView.mExpressionView.isShown()
                || SmileyUtils.isKeyBoardShow(this);
    }

    public void showInput(boolean state) {
        if (state) {
            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
            // Panels are closed first, then the keyboard is hidden only if it is showing.
            inputView.hideAll();
            if (SmileyUtils.isKeyBoardShow(this)) {
                SmileyUtils.hideSoftInput(this, inputView.mEtContent);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh resets paging before the reload, and onRestComplete then loads comments from
        // the first page.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        loadBulletin();
    }

    @Override
    public void notifyDataSetChanged() {
        mCommentViewHolder.notifyDataSetChanged();
    }

    @Override
    public void inputReset() {
        // Runs after a send: the draft is cleared with the hint restored, the reply target is
        // dropped and the input is closed.
        inputView.clearTextContent(getString(R.string.write_comment_hint));
        mCommentPresent.clearParentComment();
        inputView.hideAll();
        showInput(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // autoRefresh shows the pull animation from code; finishRefresh ends it.
            mSwipeRefreshLayout.autoRefresh();
        } else {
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
    public void focusReplyComment(CharSequence commentName) {
        // The reply target's name goes into the edit box through clearTextContent, which is the
        // call used elsewhere with the hint text, and any preview images are dropped.
        inputView.clearTextContent(commentName.toString());
        inputView.clearPreviewImg();
        inputView.setFocus();
    }

    @Override
    public void dismissProgress() {
        this.hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        this.showProgress(msg);
    }

    @Override
    public void updateCommentCount(long count) {
        // Ignored until a bulletin with a DTO has loaded.
        if(bulletin == null || bulletin.getAnnouncementDTO() == null) {
            return;
        }

        mCommentViewHolder.showEmptyView(count <= 0);

        // Writes the new count into the DTO and the bulletin cache so others reading the cache see
        // the same count.
        bulletin.getAnnouncementDTO().setChildCount(count);
        BulletinCache.updateItem(this, bulletin.getAnnouncementDTO());
        // Both titles show a plain label at zero and a formatted count above it; for example 3
        // fills format_comment_num with 3.
        if(count <= 0) {
            mCommentCountView.setTitle(getString(R.string.comment));
            mSuspendCommentCountView.setTitle(getString(R.string.comment));
        } else {
            mCommentCountView.setTitle(String.format(getString(R.string.format_comment_num), count));
            mSuspendCommentCountView.setTitle(String.format(getString(R.string.format_comment_num), count));
        }
    }

    @Override
    public void showEmptyView(boolean emptyView) {
        mCommentViewHolder.showEmptyView(emptyView);
    }

    @Override
    public void showPreviewImg(List<Image> images) {
        if(inputView != null) {
            // The preview is shown with the panels closed and the input restored, and focus is
            // requested 80 ms later so it comes after those changes.
            inputView.showPreviewImg(images);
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
        // Reads the path from the input view's attachment panel, which chose where the camera
        // picture is written.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }
}
