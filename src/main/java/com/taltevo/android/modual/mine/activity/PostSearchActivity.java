/*
 * Searches either the user's own posts or their favorited posts by keyword, chosen by an int extra
 * passed to actionActivity. Each edit of the search box trims the text, stores it as the current
 * keyword, clears the page anchor and asks for a first page, and scrolling to the bottom of the
 * refresh layout asks for later pages using the stored anchor. Replies come back through
 * onRestComplete, which drops any reply whose command keyword differs from the current one, then
 * replaces or appends the adapter's posts and switches among the hint, progress, list and
 * no-result views. Before sending, either request method calls cancel on the request it last
 * stored. The handler given to the adapter routes the adapter's requests, progress and
 * activity-result calls back through this activity.
 */
package com.taltevo.android.modual.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostRvAdapter;
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.rest.forum.ListUserFavoriteCommunityInfoRequest;
import com.taltevo.android.rest.forum.ListUserPostCommunityInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListUserFavoriteCommunityInfoRestResponse;
import com.taltevo.rest.user.ListUserPostCommunityInfoCommand;
import com.taltevo.rest.user.ListUserPostCommunityInfoRestResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @brief 帖子搜索
 */

public class PostSearchActivity extends BaseFragmentActivity implements RestCallback, OnLoadMoreListener{

    /**
     * Ids set on each request with setId so onRestComplete can tell which search kind, and so
     * which response type, a reply belongs to.
     */
    private static final int LIST_USER_POST_COMMUNITY_INFO = 1;
    private static final int LIST_USER_FAVORITE_COMMUNITY_INFO = 2;

    /**
     * Extra key written by actionActivity and read back by parseArgument.
     */
    private static final String POST_SEARCH_TYPE = "postSearchType";
    private EditText mEtSearch;
    private ImageView mIvDelete;
    private TextView mTvCancel;

    private TextView mTvSearchDescHint;

    private LottieAnimationView mIvProgress;
    private LinearLayout mllNotResult;
    private TextView mTvNotResultDesc;

    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView mRvList;
    private RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    private PostRvAdapter mRvAdapter;

    /**
     * Trimmed search text from the last edit, null until the first edit; each reply's command
     * keyword is compared with it, and load-more reuses it.
     */
    private String mKeyWords;
    private int mColor008;
    /**
     * Null means the next reply answers a first page; after each reply it holds that reply's
     * next-page anchor, and null then means there are no more pages.
     */
    private Long mPageAnchor;

    /**
     * Because getInt defaults to 0 when the extra is missing, a launch without the extra searches
     * published posts.
     */
    private int mType; // 0: 发布的帖子  1：收藏的帖子

    /**
     * Latest list request, kept so the next search or page request can cancel it first.
     */
    private GsonRequest mCommunityInfoGsonRequest;

    /**
     * Set by the handler's requestForResult and consumed once in onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    public static void actionActivity(Context context, int type ){
        Intent intent = new Intent(context, PostSearchActivity.class);
        intent.putExtra(POST_SEARCH_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Passed to the adapter so items can run requests and show progress through this activity; its
     * completion and error callbacks do nothing, and onError returns false.
     */
    private PostHandler handler = new PostHandler(this) {

        @Override
        public void call(Request request) {
            PostSearchActivity.this.executeRequest(request);
        }

        @Override
        public void progressShow(){
            PostSearchActivity.this.showProgress();
        }

        @Override
        public void progressHide(){
            PostSearchActivity.this.hideProgress();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {

        }

        @Override
        public boolean onError(RestRequestBase request, int error, String message) {
            return false;
        }

        @Override
        public void cancel(Request request) {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            // Stored before launching so onActivityResult can hand the result back to this
            // listener.
            PostSearchActivity.this.requestForResultListener = listener;
            PostSearchActivity.this.startActivityForResult(intent, requestCode);
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both branches share the same logic and differ only in the request id and response class.
        if (request.getId() == LIST_USER_POST_COMMUNITY_INFO) {
            ListUserPostCommunityInfoCommand cmd = (ListUserPostCommunityInfoCommand)request.getCommand();
            // Drops a late reply to an older keyword: typing "ab" then "abc" leaves mKeyWords as
            // "abc", so a reply for "ab" is ignored but still reported as handled.
            if (!mKeyWords.equals(cmd.getKeyWord())) {
                return true;
            }

            ListUserPostCommunityInfoRestResponse listCommunitySerachCategoryResponse = (ListUserPostCommunityInfoRestResponse) response;
            ListPostResponse restResponse = listCommunitySerachCategoryResponse.getResponse();

            if (!CollectionUtils.isEmpty(restResponse.getPostDtos())) {
                List<PostDTO> postDTOS = restResponse.getPostDtos();
                List<Post> posts = new ArrayList<>();

                for (PostDTO dto : postDTOS) {
                    posts.add(Post.wrap(dto));
                }

                // A null anchor marks this as the first page, so the list view is shown and its
                // contents replaced; otherwise the posts are appended to the current list.
                if (null == mPageAnchor) {
                    loadingSuccess();
                    mRvAdapter.setPosts(posts);
                } else {
                    mRvAdapter.addPosts(posts);
                }
            } else if (null == mPageAnchor) {
                // An empty first page switches the whole screen to the no-result view; an empty
                // later page leaves the posts already shown in place.
                loadingSuccessButEmpty(mKeyWords);
            }
            // The reply's anchor decides the footer: null ends load-more with no more data,
            // non-null lets the next onLoadMore send that anchor.
            mPageAnchor = restResponse.getNextPageAnchor();
            if (this.mPageAnchor == null) {
                this.mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                this.mSmartRefreshLayout.finishLoadMore();
            }
        } else if (request.getId() == LIST_USER_FAVORITE_COMMUNITY_INFO) {
            // Cast to the post command type because listUserFavoriteCommunityInfoRequest also
            // builds a ListUserPostCommunityInfoCommand.
            ListUserPostCommunityInfoCommand cmd = (ListUserPostCommunityInfoCommand)request.getCommand();
            if (!mKeyWords.equals(cmd.getKeyWord())) {
                return true;
            }

            ListUserFavoriteCommunityInfoRestResponse listCommunitySerachCategoryResponse = (ListUserFavoriteCommunityInfoRestResponse) response;
            ListPostResponse restResponse = listCommunitySerachCategoryResponse.getResponse();

            if (!CollectionUtils.isEmpty(restResponse.getPostDtos())) {
                List<PostDTO> postDTOS = restResponse.getPostDtos();
                List<Post> posts = new ArrayList<>();

                for (PostDTO dto : postDTOS) {
                    posts.add(Post.wrap(dto));
                }

                if (null == mPageAnchor) {
                    loadingSuccess();
                    mRvAdapter.setPosts(posts);
                } else {
                    mRvAdapter.addPosts(posts);
                }
            } else if (null == mPageAnchor) {
                loadingSuccessButEmpty(mKeyWords);
            }
            mPageAnchor = restResponse.getNextPageAnchor();
            if (this.mPageAnchor == null) {
                this.mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                this.mSmartRefreshLayout.finishLoadMore();
            }
        }
        return true;
    }

    /**
     * Shows the server message and stops the load-more spinner; when nothing has been loaded yet,
     * it leaves the progress state by showing the empty list view.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        ToastManager.showToastShort(this, message);
        this.mSmartRefreshLayout.finishLoadMore();
        if (CollectionUtils.isEmpty(mRvAdapter.getPosts())) {
            loadingSuccess();
        }
        return true;
    }

    /**
     * Only the QUIT state is handled: it stops the load-more spinner so the footer is not left
     * loading.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState){
            case QUIT:
                this.mSmartRefreshLayout.finishLoadMore();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_search);
        initialize();
    }

    /**
     * parseArgument must come before initData, which reads mType, and initView before
     * initListener, which attaches to the views it finds.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mType = bundle.getInt(POST_SEARCH_TYPE);
        }
        // Color applied to the keyword inside the no-result message.
        mColor008 = ContextCompat.getColor(this, R.color.sdk_color_008);
    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSearchDescHint = (TextView) findViewById(R.id.tv_search_desc_hint);

        mIvProgress = (LottieAnimationView) findViewById(R.id.iv_progress_load);
        mllNotResult = (LinearLayout) findViewById(R.id.ll_not_result);
        mTvNotResultDesc = (TextView) findViewById(R.id.tv_not_result_desc);

        mSmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off; the layout is used only for loading more at the bottom.
        this.mSmartRefreshLayout.setEnableRefresh(false);
        mRvList = (RecyclerView)findViewById(R.id.rv_list);
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvList.setLayoutManager(mLayoutManager);

        // The adapter starts empty and receives the handler so its items can issue requests
        // through this activity.
        mRvAdapter = new PostRvAdapter(this, handler, new ArrayList<>());
        mRvList.setAdapter(mRvAdapter);

        // Focuses the search box and opens the keyboard as soon as the screen appears.
        showSoftInput();

    }

    private void initListener() {
        mTvCancel.setOnClickListener(mildClickListener);
        mIvDelete.setOnClickListener(mildClickListener);

        mEtSearch.addTextChangedListener(mTextWatcher);
        this.mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void showDeleteButton(String s){
        mIvDelete.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }
    /**
     * A new keyword restarts paging: the anchor is cleared and the no-more-data footer reset so
     * load-more works again. An empty keyword sends nothing and returns to the hint view; a reply
     * still in flight is then dropped by the keyword check, since "" never equals its keyword.
     */
    private void searchKeyWords(String keyword){
        if(!TextUtils.isEmpty(keyword)){
            mPageAnchor = null;
            mSmartRefreshLayout.resetNoMoreData();
            loading();

            loadingRequest(keyword);
        }else {
            showPreLoading();
        }
    }

    private void loadingRequest(String keyword) {
        // Type 1 searches favorites and type 0 searches published posts.
        if (1 == mType) {
            listUserFavoriteCommunityInfoRequest(keyword);
        } else if (0 == mType) {
            listUserPostCommunityInfoRequest(keyword);
        }
    }

    /**
     * Next page for the current keyword, using the anchor left by the last reply.
     */
    private void loadingData() {
        loadingRequest(mKeyWords);
    }

    /**
     * Each of the four view-state methods sets the hint, no-result view, progress animation and
     * list together, so exactly one of them is visible.
     */
    private void showPreLoading(){
        mTvSearchDescHint.setVisibility(View.VISIBLE);
        mllNotResult.setVisibility(View.GONE);

        mIvProgress.setVisibility(View.GONE);
        mIvProgress.cancelAnimation();

        mSmartRefreshLayout.setVisibility(View.GONE);
    }

    private void loading(){
        mTvSearchDescHint.setVisibility(View.GONE);
        mllNotResult.setVisibility(View.GONE);

        mIvProgress.setVisibility(View.VISIBLE);
        mIvProgress.playAnimation();

        mSmartRefreshLayout.setVisibility(View.GONE);
    }

    private void loadingSuccess(){
        mTvSearchDescHint.setVisibility(View.GONE);
        mllNotResult.setVisibility(View.GONE);

        mIvProgress.setVisibility(View.GONE);
        mIvProgress.cancelAnimation();

        mSmartRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the message as tip 1, then the keyword in mColor008, then tip 2, and shows it in
     * place of the list.
     */
    private void loadingSuccessButEmpty(String key){
        mTvSearchDescHint.setVisibility(View.GONE);
        mllNotResult.setVisibility(View.VISIBLE);

        mIvProgress.setVisibility(View.GONE);
        mIvProgress.cancelAnimation();

        mSmartRefreshLayout.setVisibility(View.GONE);
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append(getString(R.string.post_search_find_not_result_tip_1)).append(key).setForegroundColor(mColor008)
                .append(getString(R.string.post_search_find_not_result_tip_2))
                .create();
        mTvNotResultDesc.setText(spannableStringBuilder);
    }

    /**
     * The command carries the community id, the keyword and the current anchor, which is null for
     * a first page.
     */
    private void listUserPostCommunityInfoRequest(String keyWord) {
        if (mCommunityInfoGsonRequest != null) {
            mCommunityInfoGsonRequest.cancel();
        }

        ListUserPostCommunityInfoCommand cmd = new ListUserPostCommunityInfoCommand();
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setKeyWord(keyWord);
        cmd.setPageAnchor(this.mPageAnchor);
        ListUserPostCommunityInfoRequest request = new ListUserPostCommunityInfoRequest(this, cmd);
        request.setId(LIST_USER_POST_COMMUNITY_INFO);
        request.setRestCallback(this);
        // call builds the Gson request and executeRequest queues it; the stored reference is what
        // the next search cancels.
        mCommunityInfoGsonRequest = request.call();
        executeRequest(mCommunityInfoGsonRequest);
    }

    /**
     * Same flow as the published-post search, but tagged with the favorites id so the reply is
     * read as a favorites response.
     */
    private void listUserFavoriteCommunityInfoRequest(String keyWord) {
        if (mCommunityInfoGsonRequest != null) {
            mCommunityInfoGsonRequest.cancel();
        }

        ListUserPostCommunityInfoCommand cmd = new ListUserPostCommunityInfoCommand();
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setKeyWord(keyWord);
        cmd.setPageAnchor(this.mPageAnchor);
        ListUserFavoriteCommunityInfoRequest request = new ListUserFavoriteCommunityInfoRequest(this, cmd);
        request.setId(LIST_USER_FAVORITE_COMMUNITY_INFO);
        request.setRestCallback(this);
        mCommunityInfoGsonRequest = request.call();
        executeRequest(mCommunityInfoGsonRequest);
    }

    /**
     * The hint shown before any search depends on mType: favorites when it is 1, published posts
     * otherwise.
     */
    private void initData(){
        String hint = getString(R.string.post_search_mine_publish_hint_desc);
        if(1 == mType) {
            hint = getString(R.string.post_search_mine_favorite_hint_desc);
        }
        mTvSearchDescHint.setText(hint);
    }
    private void showSoftInput(){
        mEtSearch.requestFocus();
        SoftInputUtils.showSoftInputFromWindow(this, mEtSearch);
    }

    /**
     * Cancel closes the screen; delete clears the box, which fires the text watcher and so returns
     * to the hint view.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_cancel){
                finish();
            } else if(v.getId() == R.id.iv_delete){
                mEtSearch.setText("");
            }
        }
    };

    private TextWatcher mTextWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including the delete button's setText, so typing "abc" sends
            // three searches, each cancelling the one before.
            mKeyWords =  mEtSearch.getText().toString().trim();

            showDeleteButton(mKeyWords);
            searchKeyWords(mKeyWords);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so it receives exactly one result; results
        // with no listener waiting go to the default handling.
        if (this.requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = this.requestForResultListener;
            this.requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On a touch down that SoftInputUtils says should hide the keyboard, the keyboard is hidden,
     * except on the delete button so clearing the text keeps it open.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputUtils.isShouldHideInput(v, ev) && !SoftInputUtils.isMotionEventView(mIvDelete, ev)) {
                SoftInputUtils.hideSoftInputFromWindow(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reruns the current search from its first page on the main thread; with a null or empty
     * keyword this only shows the hint view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        searchKeyWords(mKeyWords);
    }

    /**
     * Called by the refresh layout when the list reaches its end; fetches the next page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadingData();
    }

}
