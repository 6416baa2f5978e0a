/*
 * Shows the current user's forum drafts in a paged list and lets each draft be opened for editing
 * or deleted. The first page, the count, the forum id and the page anchor come in through the
 * launching intent. onCreate runs parseArgument, initView, initData, prepare and initListener in
 * that order, so the intent fields and views exist before the adapter and the PostHandler are
 * built. Server calls go through the PostHandler subclass, whose onComplete switches on the
 * request id to append fetched pages, open a loaded post in the editor, or drop a deleted row.
 * mPostDto is shared by the adapter, the click handlers and onComplete, and a null mNextPageAnchor
 * means no further page.
 */
package com.taltevo.android.modual.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import static androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumConstant;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.NewTopicActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.modual.mine.Event.DraftUpdateEvent;
import com.taltevo.android.modual.mine.adapter.DraftAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftActivity extends BaseFragmentActivity implements DraftAdapter.OnItemClickListener,
        OnRefreshListener {
    private RecyclerView mRv;
    private DraftAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<PostDTO> mPostDto;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set by onItemDeleteClick just before the delete request is sent, and read back by the
     * REST_DELETE branch of onComplete to remove that row.
     */
    private int mDeletePosition;
    /**
     * Updated on every scroll from the layout manager; the idle-state check compares it with the
     * adapter's item count to tell whether the last row is on screen.
     */
    private int mLastVisibleItem;
    /**
     * Total drafts reported by the intent or the server; used for the title count and, in
     * initData, to choose the empty page.
     */
    private int mTotalCount;
    private UiProgress mProgress;
    private PostHandler handler;
    private FrameLayout mRootContainer;
    private Long mForumId;
    /**
     * Anchor of the next page to request; null both stops scroll paging and tells the adapter to
     * stop offering more rows.
     */
    private Long mNextPageAnchor;

    /**
     * The caller passes the first page it already fetched: postDTOs_str is a JSON array of PostDTO
     * that parseArgument decodes, and a null or 0 nextPageAnchor both read back as no further
     * page.
     */
    public static void actionActivity(Activity activity, Integer totalCount,
                                      String postDTOs_str, Long forumId, Long nextPageAnchor) {
        Intent intent = new Intent(activity, DraftActivity.class);
        intent.putExtra("totalCount", totalCount);
        intent.putExtra("json", postDTOs_str);
        intent.putExtra("forumId", forumId);
        intent.putExtra("nextPageAnchor", nextPageAnchor);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft);
        setSupportHomeButtonFinish(false);
        // parseArgument must run before initData, because initData reads mTotalCount, mPostDto and
        // mNextPageAnchor from the fields it sets.
        parseArgument();
        initView();
        initData();
        prepare();
        initListener();
    }

    private void initListener() {
        // The refresh layout is disabled as a view before its listener is attached; further pages
        // are loaded by the scroll listener below.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches the next page once scrolling stops with the last adapter row visible;
                // for example, with 20 rows loaded and mLastVisibleItem at 19, 19 + 1 == 20
                // triggers the request.
                if (newState == SCROLL_STATE_IDLE
                        && mLastVisibleItem + 1 == mAdapter.getItemCount()) {
                    // A null anchor means the last page is already loaded, so nothing is
                    // requested.
                    if (mNextPageAnchor != null) {
                        handler.listTopicsRequest(mForumId, mNextPageAnchor);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so onScrollStateChanged can compare it when the list
                // settles.
                mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void prepare() {
        // The anonymous PostHandler sends its requests through this activity's executeRequest and
        // progress UI, and its listTopicsRequest, loadPost and delete calls report back through
        // onComplete below.
        handler = new PostHandler(this) {
            @Override
            public void call(Request request) {
                DraftActivity.this.executeRequest(request);
            }

            @Override
            public void progressShow() {
                DraftActivity.this.showProgress();
            }

            @Override
            public void progressHide() {
                DraftActivity.this.hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Switches on the id the handler gave the request, so each response is cast to its
                // matching response class.
                switch (request.getId()) {
                    case REST_LIST_TOPICS:
                        ListPostCommandResponse listResponse = ((ListTopicsRestResponse) response).getResponse();
                        // No body leaves the drafts, the title and the paging as they were.
                        if (listResponse == null) {
                            break;
                        }
                        // Stored before the count check, so paging stops or continues even when
                        // the page comes back empty.
                        mNextPageAnchor = listResponse.getNextPageAnchor();
                        //空view逻辑
                        if (listResponse.getTotalCount() == null || listResponse.getTotalCount() == 0) {
                            mTotalCount = 0;
                        } else {
                            mTotalCount = listResponse.getTotalCount();
                            if (listResponse.getPosts() != null) {
                                List<PostDTO> collection = listResponse.getPosts();
                                // A non-empty list means this is a later page, so rows are
                                // appended; otherwise, on a first page or after onNewPostEvent
                                // cleared the list, the fetched list replaces it. For example, 20
                                // rows held plus 20 fetched gives 40.
                                if (mPostDto != null && mPostDto.size() > 0) {
                                    mPostDto.addAll(collection);
                                } else {
                                    mPostDto = collection;
                                }
                            }
                        }
                        DraftActivity.this.setTitle(getTitleTxt(mTotalCount));
                        // Tells the adapter whether more pages remain, then hands it the merged
                        // list.
                        mAdapter.setStopLoadingMore(mNextPageAnchor == null);
                        mAdapter.setPostDto(mPostDto);
                        break;
                    //附件调用GetTopic Api后跳到编辑页面
                    case REST_LOAD_POST:
                        // The loaded topic is wrapped in a Post and serialized to JSON, so the
                        // editor receives the full post, opened in the VOTE category with request
                        // code 1.
                        Post post = Post.wrap(((GetTopicRestResponse) response).getResponse());
                        PostDTO postDTO = post.getPostDTO();
                        post.setPostDTO(postDTO);
                        PostEditorActivity.actionActivity(DraftActivity.this, PostCategory.VOTE, postDTO.getForumId(),
                                ForumConstant.DEFAULT_FORUM, postDTO.getTag(), postDTO.getForumEntryId(), ForumModuleType.FORUM.getCode(), GsonHelper.toJson(post), 1);
                        break;
                    case REST_DELETE:
                        // Removes the row recorded by onItemDeleteClick; when the list becomes
                        // empty the empty page replaces it, otherwise the adapter redraws.
                        mPostDto.remove(mDeletePosition);
                        if (mPostDto.size() == 0) {
                            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, DraftActivity.this.getString(R.string.not_yet_moment), null);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Reports every error as not handled here.
                return false;
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestId) {

            }
        };
    }

    private void parseArgument() {
        // The JSON extra holds the first page as a list of PostDTO, decoded with a TypeToken so
        // Gson keeps the element type.
        String postDTOs_str = getIntent().getStringExtra("json");
        mForumId = getIntent().getLongExtra("forumId", 0);
        mTotalCount = getIntent().getIntExtra("totalCount", 0);
        // getLongExtra gives 0 when the extra is absent or was put as null, and that 0 is turned
        // into null so it means no further page.
        mNextPageAnchor = getIntent().getLongExtra("nextPageAnchor", 0);
        if (mNextPageAnchor == 0) {
            mNextPageAnchor = null;
        }
        if (!Utils.isEmpty(postDTOs_str)) {
            mPostDto = (List<PostDTO>) GsonHelper.fromJson(postDTOs_str, new TypeToken<List<PostDTO>>() {
            }.getType());
        }

    }

    private void initView() {
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.content_container);
        // UiProgress is attached over the content container so it can swap the list for the empty
        // page.
        mProgress = new UiProgress(this, null);
        mProgress.attach(mRootContainer, contentContainer);
        mRv = (RecyclerView) findViewById(R.id.recycler_draft_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    private void initData() {
        setTitle(getTitleTxt(mTotalCount));
        // The intent count decides the empty page before the JSON is looked at, so a count of 0
        // shows it even if drafts were passed.
        if (mTotalCount == 0) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.not_yet_moment), null);
        } else {
            //判断一下
            if (mPostDto != null) {
                // The adapter, layout manager and click listener are created only in this branch,
                // so with a zero count or no JSON none of them exist.
                mAdapter = new DraftAdapter(mPostDto);
                mLayoutManager = new LinearLayoutManager(this);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRv.setLayoutManager(mLayoutManager);
                mAdapter.setStopLoadingMore(mNextPageAnchor == null);
                mRv.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
            } else {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.not_yet_moment), null);
            }

        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Posts DraftUpdateEvent on every back press, including the toolbar home button, before
        // this screen finishes.
        EventBus.getDefault().post(new DraftUpdateEvent());
        finish();
    }

    @Override
    public void onItemEditClick(View view, int position) {
        // position indexes mPostDto directly, so this relies on the adapter showing the same list
        // in the same order.
        PostDTO postDTO = mPostDto.get(position);
        onItemDetail(postDTO);
    }

    private void onItemDetail(PostDTO dto) {
        // The draft is wrapped in a Post that is serialized to JSON as the editor's input.
        Post post = new Post();
        post.setPostDTO(dto);
        //类型3不支持编辑，类型14先加载帖子再跳到编辑页面
        Long embeddedAppId = dto.getEmbeddedAppId();
        // Type 3 cannot be edited and shows a toast. Type 14 is fetched first, see REST_LOAD_POST.
        // Every other type, and drafts with no type, open in NewTopicActivity as a GENERAL post.
        if (embeddedAppId != null) {
            if (embeddedAppId.equals(3L)) {
                // Shows a fixed message instead of opening an editor.
                ToastManager.show(this, "\u6b64\u7c7b\u578b\u6682\u4e0d\u652f\u6301\u7f16\u8f91");
            } else if (embeddedAppId.equals(14L)) {
                // The editor opens only after REST_LOAD_POST completes in onComplete.
                handler.loadPost(dto.getForumEntryId(), dto);
            } else {
                NewTopicActivity.actionActivity(this, PostCategory.GENERAL, dto.getForumId(),
                        ForumConstant.DEFAULT_FORUM, dto.getTag(), dto.getForumEntryId(), ForumModuleType.FORUM.getCode(), GsonHelper.toJson(post), 1);
            }

        } else {
            //正常情况
            NewTopicActivity.actionActivity(this, PostCategory.GENERAL, dto.getForumId(),
                    ForumConstant.DEFAULT_FORUM, dto.getTag(), dto.getForumEntryId(), ForumModuleType.FORUM.getCode(), GsonHelper.toJson(post), 1);
        }
    }

    @Override
    public void onItemDeleteClick(View view, int position) {
        PostDTO dto = mPostDto.get(position);
        //记录待删除的位置
        mDeletePosition = position;
        Post post = new Post();
        post.setPostDTO(dto);
        // The row stays on screen until REST_DELETE completes and onComplete removes the row at
        // mDeletePosition.
        handler.delete(post);
    }

    /**
     * Builds the title from menu_draft plus a count suffix: 0 gives no suffix, 7 gives "(7)", and
     * 150 is capped to "(99+)".
     */
    private String getTitleTxt(int mTotalCount) {
        String countStr = "";
        if (mTotalCount == 0) {
            countStr = "";
        } else if (mTotalCount > 99) {
            countStr = "(99+)";
        } else {
            countStr = "(" + mTotalCount + ")";
        }
        return this.getResources().getString(R.string.menu_draft) + countStr;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Clearing the list and the anchor makes the next REST_LIST_TOPICS response replace the
        // rows from the first page instead of appending to them.
        this.mPostDto = null;
        this.mNextPageAnchor = null;
        handler.listTopicsRequest(mForumId, mNextPageAnchor);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses whatever anchor is stored, so it continues from the last loaded page rather than
        // restarting from the first.
        handler.listTopicsRequest(mForumId, mNextPageAnchor);
    }

}
