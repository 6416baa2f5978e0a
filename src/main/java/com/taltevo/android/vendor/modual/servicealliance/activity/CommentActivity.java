/*
 * Shows a pull-to-refresh, paged list of comments for an owner token passed in the starting
 * Intent, and lets a logged-in user send text, image or voice comments and replies from a bottom
 * input view. The activity acts as the view for a CommentPresent presenter. It forwards refresh,
 * load-more, send and activity results to the presenter, which calls back through the ICommentView
 * methods to update the list, counts, progress and input. onCreate must call parseArguments,
 * initView and loadData in that order, because the token is read first and initView builds the
 * presenter and input view that later calls use. A debounced global-layout check keeps an overlay
 * above the list in step with whether the keyboard or input panels are open.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentPresent;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.forum.widget.GroupTitleView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.comment.ContentType;

import java.util.List;

public class CommentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, ICommentView {
    private static final String TAG = CommentActivity.class.getSimpleName();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CommentRecycleViewHolder mCommentViewHolder;
    private View mCommentHeaderView;
    private GroupTitleView mCommentCountView;
    private GroupTitleView mSuspendCommentCountView;
    private ICommentPresent mCommentPresent;
    private FrameLayout mContentLayout;

    private FrameLayout layoutContainer;
    private FrameLayout layoutInput;
    private View topView;
    private ZLInputView inputView;
    private PlayVoice playVoice;

    /**
     * Intent extra key under which actionActivity stores the owner token and parseArguments reads
     * it back.
     */
    private static final String KEY_COMMENT_TOKEN = "ownerToken";
    private String commentToken;
    /**
     * The token travels only in the Intent, so a null ownerToken reaches the presenter as null
     * through loadData.
     */
    public static void actionActivity(Context context, String ownerToken) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(KEY_COMMENT_TOKEN, ownerToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        parseArguments();
        initView();
        loadData();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        commentToken = intent.getStringExtra(KEY_COMMENT_TOKEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter before the base class sees it; mCommentPresent is set
        // in initView, so this relies on onCreate having completed.
        mCommentPresent.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the input view reports that it handled the result, the call stops here and the base
        // class never receives it.
        if (inputView != null && inputView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // Playback on the shared player is stopped whenever the screen is paused, not only when it
        // is closed.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player comes from TaltevoApp.getPlayVoice(); it is quit and the field cleared so no
        // later callback here can use it.
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        // removeOnGlobalLayoutListener exists from API 16; older releases only have
        // removeGlobalOnLayoutListener. Removing it stops layout callbacks and their delayed
        // runnable from reaching this destroyed activity. inputView is assumed non-null because
        // initView always creates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(inputViewLayoutListener);
        } else {
            inputView.getViewTreeObserver().removeGlobalOnLayoutListener(inputViewLayoutListener);
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back is handled in three steps. First, an open keyboard or panel is closed. If none is
        // open and a reply target is set, the reply is cancelled and the hint is restored. Only
        // then does the screen close.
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

    private void initInputView() {
        // The anonymous subclass routes sends to the presenter. Typed text goes to sendText
        // together with the attached images. A finished recording is uploaded as AUDIO content;
        // its duration is not passed on.
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                mCommentPresent.sendText(mEtContent.getText().toString(), inputView.getImages());
            }

            @Override
            public void sendRecord(String path, int duration) {
                mCommentPresent.upload(ContentType.AUDIO.getCode(), new Image(path), 0);
            }
        };
        // init needs the recycler view and the player, so mCommentViewHolder and playVoice must
        // already be set; initView calls this method last for that reason.
        inputView.init(this, mCommentViewHolder.getRecyclerView(), playVoice, false, false, true);
        // This listener is removed again in onDestroy.
        inputView.getViewTreeObserver().addOnGlobalLayoutListener(inputViewLayoutListener);
        inputView.setEditHintText(getString(R.string.write_comment_hint));
        layoutInput.addView(inputView);

        // Login state is read only once, here; a logged-out user gets no input bar.
        inputEnable(LogonHelper.isLoggedIn());
    }

    /**
     * Shows or hides the input bar and sets the list container's bottom margin to 56dp when
     * enabled or 0 when not, so the list ends above the bar. The cast requires layoutContainer to
     * sit in a RelativeLayout, otherwise a ClassCastException is thrown.
     */
    private void inputEnable(boolean enable){
        if (inputView == null){
            return;
        }
        inputView.setVisibility(enable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, enable ? DensityUtils.dp2px(this, 56) : 0);
        layoutContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onRefresh() {
        // Resetting hasMore and the page anchor makes the presenter load the first page again
        // instead of the next one.
        setHasMore(true);
        mCommentPresent.clearPageAnchor();
        mCommentPresent.loadCommentList();
    }

    private void initView() {
        playVoice = TaltevoApp.getPlayVoice();
        mCommentHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_comment_header, null, false);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mContentLayout = findViewById(R.id.content_layout);
        mSuspendCommentCountView = findViewById(R.id.suspend_comment_title);
        mCommentCountView = mCommentHeaderView.findViewById(R.id.comment_count_view);
        mCommentCountView.showTopLine(true);

        // The presenter holds the comment data. The holder is given the presenter's list through
        // getList, and the presenter later asks for a redraw through notifyDataSetChanged.
        mCommentPresent = new CommentPresent(this, this);
        mCommentPresent.setTargetType(ReportConstant.TARGET_TYPE_SERVICEALLIANCE_COMMENT);
        mCommentViewHolder = new CommentRecycleViewHolder(this, mContentLayout, false);
        mCommentViewHolder.setData(mCommentPresent.getList());
        mCommentViewHolder.setOnLoadMoreListener(new CommentRecycleViewHolder.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page anchor is not cleared here, so each load-more continues from where the
                // previous page ended.
                mCommentPresent.loadCommentList();
            }
        });
        mCommentViewHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The floating count title appears once the header's title reaches the bottom of
                // the status bar plus action bar. For example, with a 24px status bar and a 56px
                // action bar the threshold is 80: a title at y=81 hides the floating copy, and one
                // at y=80 shows it.
                int[] location = new int[2];
                mCommentCountView.getTvTitle().getLocationOnScreen(location);
                boolean b = location[1] > (DensityUtils.getActionBarHeight(CommentActivity.this) + DensityUtils.getStatusBarHeight(CommentActivity.this));
                mSuspendCommentCountView.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });
        mCommentViewHolder.addHeaderView(mCommentHeaderView);
        mCommentViewHolder.setOnItemClickListener(mCommentPresent.getItemClickListener());
        mCommentViewHolder.setOnItemLongClickListener(mCommentPresent.getItemLongClickListener());

        layoutContainer = findViewById(R.id.layout_container);
        layoutInput = findViewById(R.id.layout_input);
        topView = findViewById(R.id.top_view);
        // While the overlay is visible, a touch on it is consumed so the list does not get it, and
        // the input is closed in a posted runnable after the touch handling returns. While the
        // overlay is hidden, touches pass through.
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
                else {
                    return false;
                }
            }
        });
        // This must run last because it uses the holder, playVoice, layoutInput and
        // layoutContainer set above.
        initInputView();
    }

    private void loadData() {
        mCommentViewHolder.setCommentEnable(true);
        // The token is given to the presenter before the first load.
        mCommentPresent.setOwnToken(commentToken);
        mCommentPresent.loadCommentList();

    }

    public boolean isShowInput() {
        // The input counts as open when the extra panel, the expression panel or the soft keyboard
        // is showing.
        return inputView.mLlOthers.isShown() || inputView.mExpressionView.isShown() || SmileyUtils.isKeyBoardShow(this);
    }

    public void showInput(boolean show) {
        // Opening only raises the keyboard on the edit text. Closing hides both panels, and hides
        // the keyboard only if it is shown.
        if (show) {

            SmileyUtils.showKeyBoard(this, inputView.mEtContent);
        } else {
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

    /**
     * Layout changes can fire many times in a row. Each one cancels the pending check and
     * schedules it again 200ms later, so the check runs once, after the changes stop.
     */
    private ViewTreeObserver.OnGlobalLayoutListener inputViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            topView.removeCallbacks(runnable);
            topView.postDelayed(runnable, 200);
        }

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // When expanded, the overlay is shown, the text may grow to 4 lines and image
                // previews appear. When collapsed, the text drops to one line and previews are
                // hidden. If nothing was typed, the hint, preview images and any reply target are
                // also cleared, so collapsing an empty input abandons the reply.
                if (SmileyUtils.isKeyBoardShow(CommentActivity.this) || inputView.isExpandBottom()) {
                    topView.setVisibility(View.VISIBLE);
                    inputView.getEditText().setMaxLines(4);
                    inputView.showPreviewImg();
                } else {
                    topView.setVisibility(View.GONE);
                    inputView.hidePreviewImg();
                    inputView.getEditText().setMaxLines(1);
                    if (TextUtils.isEmpty(inputView.getTextContent())){
                        inputView.clearTextContent(getString(R.string.write_comment_hint));
                        inputView.clearPreviewImg();
                        mCommentPresent.clearParentComment();
                    }
                }
            }
        };
    };

    @Override
    public void inputReset() {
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
    public void focusReplyComment(CharSequence hint) {
        // The given hint replaces the text and placeholder, and attached images are dropped before
        // focus is requested.
        inputView.clearTextContent(hint.toString());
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
    public void updateCommentCount(long totalCount) {
        // A total of zero or less shows the empty view and the plain title on both the header and
        // the floating title; a total of 12 gives both of them the title with "(12)" appended.
        showEmptyView(totalCount <= 0);
        if (totalCount <= 0) {
            mCommentCountView.setTitle("评论");
            mSuspendCommentCountView.setTitle("评论");
        } else {
            mCommentCountView.setTitle("评论(" + totalCount + ")");
            mSuspendCommentCountView.setTitle("评论(" + totalCount + ")");
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentViewHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<Image> images) {
        // The previews are shown, the panels are closed and the input is reverted. Focus is then
        // requested 80ms later from a posted runnable rather than straight away.
        if (inputView != null) {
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
        // The path is read from the input view's attachment view, so initInputView must have run
        // before this is called.
        return inputView.mConversationAttachView.getCameraPicturePath();
    }
}
