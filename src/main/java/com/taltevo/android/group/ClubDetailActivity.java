/*
 * Shows one club's detail screen: a header with logo, name, description, member and broadcast
 * counts and a join button, above a paged list of forum posts. On creation the group is fetched by
 * id, and that reply sets the club type and the viewer's role. It then triggers the post-type
 * request, the broadcast count and, when the viewer may read posts, the cursor loader plus the
 * first page request. Post rows are read back from a content provider through a CursorLoader
 * filtered by the list request's API key, and a ChangeNotifier reloads it when that content
 * changes. Each REST reply arrives in onRestComplete and is routed by the numeric id set on its
 * request, while EventBus events refresh or close the screen.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.activity.NewTopicActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.forum.ListForumServiceTypesRequest;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.rest.group.CancelGroupRequest;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.LeaveRequest;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.qrcode.QRCodePreviewActivity;
import com.taltevo.android.tools.ShareHelper;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.forum.ForumServiceType;
import com.taltevo.rest.forum.ForumServiceTypeDTO;
import com.taltevo.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.rest.forum.ListForumServiceTypesResponse;
import com.taltevo.rest.forum.ListForumServiceTypesRestResponse;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.CancelGroupRequestCommand;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.DescriptionType;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.LeaveGroupCommand;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.visibility.VisibilityScope;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own REST callback, cache change listener, loader callbacks, list click and scroll
 * listener, and retry callback for the UiProgress placeholder, so all of these paths read and
 * write the same fields below.
 */
public class ClubDetailActivity extends BaseFragmentActivity implements RestCallback, ChangeNotifier.ContentListener,
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, UiProgress.Callback {

    private static final String TAG = ClubDetailActivity.class.getSimpleName();

    /**
     * Cursor-backed post list. Its cursor is swapped by the loader callbacks, and the data-set
     * observer registered on it runs emptyCheck after every change.
     */
    private PostAdapter mAdapter;
    /**
     * The footer state doubles as the paging lock: loadData only sends while it is Idle,
     * onRestStateChanged moves it between Loading and Idle, and the list reply sets TheEnd when no
     * further page exists.
     */
    private LoadingFooter mLoadingFooter;
    /**
     * Watches the cached post URI. It is registered in initData, unregistered before each
     * re-registration so only one stays live, and released in onDestroy.
     */
    private ChangeNotifier mObserver;
    /**
     * One-shot listener handed over by the post handler's requestForResult; onActivityResult
     * clears it before invoking it.
     */
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;
    private FloatingActionMenu mFloatingActionsMenu;
    /**
     * Null means the next list request asks for the first page; each list reply stores the anchor
     * of the following page here, and every refresh path resets it to null.
     */
    private Long mPageAnchor = null;
    /**
     * Mirrors the last list reply's has-next flag; a false value puts the footer into TheEnd.
     */
    private boolean mHasNext = true;
    /**
     * True only while the finger drags the list. onScroll loads more only when it is set, and
     * clears it after firing so one drag causes at most one page request.
     */
    private boolean mIsUserOperation;

    private LinearLayout mLayoutBroadcast;
    private Toolbar mSuspendToolbar;
    private FrameLayout mContent;
    private FrameLayout mContainer;
    private UiProgress mProgress;
    private View mHeaderView;
    private NetworkImageView mImgLogo;
    private TextView mTvName;
    private TextView mTvDesc;
    private View mTvDescUrl;
    private View mTvCall;
    private TextView mTvJoin;
    private TextView mTvMember;
    private TextView mTvPostCount;
    private TextView mTvBroadcast;
    private LinearLayout mLayoutMember;
    private ListView mListView;
    private Toolbar mToolbar;
    /**
     * Stays null until the group reply (id 102) arrives; the click listeners, menu actions and
     * list request all read from it.
     */
    private GroupDTO mGroupDTO;
    /**
     * Read from the "group_id" extra in onCreate and reused for every refetch, broadcast count,
     * join and cancel request.
     */
    private Long mGroupId;
    /**
     * Overwritten from the group reply's club type. Finish and refresh events are acted on only
     * when their type equals this value.
     */
    private ClubType type = ClubType.NORMAL;// 默认是兴趣小组

    private View mToolDivider;
    private PlayVoice mPlayVoice;
    private View mLayoutDesc;
    private View mPostLine;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImg;
    private TextView mEmtyTv;

    /**
     * Built in prepare and passed into the adapter, so requests started from a post row run on
     * this activity's request queue and progress dialog.
     */
    private PostHandler handler;
    /**
     * Filled by handlerRole: 0 for no role, 1 for a plain user, 2 for an admin, 3 for the creator.
     * It decides the settings menu item and the items of the bottom grid dialog.
     */
    private int mRole = 0;
    /**
     * Post types returned by request 120; initFloatingMenu turns each entry into one floating
     * button.
     */
    private List<ForumServiceTypeDTO> forumServiceTypeDTOs;
    /**
     * Set in the group reply from membership and audit state. initFloatingMenu needs both this
     * flag and a non-empty type list, and is called from both the group and the type replies.
     */
    private boolean isShowFloatingMenu;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        // Re-reads only the broadcast count; a page size of 1 suffices because the 103 reply uses
        // the count field, not the items.
        listBroadcasts(mGroupId, BroadcastOwnerType.GROUP.getCode(), null, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // A new post resets paging so the first page is fetched again: the footer goes back to
        // Idle so loadData is not blocked, and the anchor is cleared.
        ListViewUtils.smoothScrollListViewToTop(mListView);

        if (null != mLoadingFooter) {
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }
        mPageAnchor = null;
        mHasNext = true;

        // Reattaches the adapter because emptyCheck detaches it from the list when there are no
        // posts.
        if (null != mListView && null != mAdapter) {
            mListView.setAdapter(mAdapter);
        }

        loadData();
    }

    /**
     * 关闭兴趣圈详情页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        // Closes only screens of the same club type. For example, a successful leave posts
        // FinishClubEvent with this screen's type, which closes it.
        if(event != null && event.getType() == type){
            if(!isFinishing()){
                finish();
            }
        }
    }

    /**
     * 刷新兴趣圈
     * 1.加入兴趣圈
     * 2.退出兴趣圈
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event){
        // Same type filter as the finish event. The anchor is cleared and the footer returned to
        // Idle so the post list requested after the new group reply starts from the first page.
        if(event != null && event.getType() == type){
            if(!isFinishing()){
                // 刷新页面。
                mPageAnchor = null;
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                getGroup(mGroupId);
            }
        }
    }

    /**
     * The id travels as a Long extra under "group_id"; onCreate reads it back with
     * getSerializableExtra, which yields null if the extra is absent.
     */
    public static void actionActivity(Context context, Long groupId){
        Intent intent = new Intent(context, ClubDetailActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        // Views are bound before the request is sent because the group reply writes straight into
        // them.
        initView();
        mGroupId = (Long) getIntent().getSerializableExtra("group_id");
        getGroup(mGroupId);
    }

    /**
     * Checks run in priority order, so the first match wins: a creator who would also pass the
     * admin check still gets 3. A null group, or one matching none of the checks, gets 0.
     */
    private void handlerRole(GroupDTO dto) {
        if (dto == null) {
            mRole = 0;
            return;
        }

        if (ClubHelper.isCreator(dto)) {
            mRole = 3;
        } else if (ClubHelper.isAdmin(dto)) {
            mRole = 2;
        } else if (ClubHelper.isUser(dto)) {
            mRole = 1;
        } else {
            mRole = 0;
        }
    }

    /**
     * Two toolbars exist. The white main one is the action bar at start, while the suspended one
     * stays hidden until onScroll finds the logo scrolled under the bars and swaps it in.
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mToolbar.setTitle("");
        mSuspendToolbar = (Toolbar) findViewById(R.id.suspend_tool_bar);
        mSuspendToolbar.setTitle("");
        mSuspendToolbar.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.bg_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initView() {
        initToolbar();
        mToolDivider = findViewById(R.id.tool_divider);
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContent = (FrameLayout) findViewById(R.id.content);
        mProgress = new UiProgress(ClubDetailActivity.this, this);
        mProgress.attach(mContainer, mContent);
        mProgress.loading();
        mFloatingActionsMenu = (FloatingActionMenu) findViewById(R.id.floating_actions_menu);
        mFloatingActionsMenu.setClosedOnTouchOutside(true);
        mListView = (ListView) findViewById(R.id.list_shots);
        mEmptyView = (LinearLayout) findViewById(R.id.layout_empty);
        mEmptyImg = (ImageView) findViewById(R.id.img_empty_post);
        mEmtyTv = (TextView) findViewById(R.id.tv_hint);
        // The header is inflated without a parent and later added to the list as its header view,
        // so it scrolls together with the posts.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_club_detail_list_header, null);
        mImgLogo = (NetworkImageView) mHeaderView.findViewById(R.id.img_logo);
        mImgLogo.setConfig(new NetworkImageView.Config(1));
        mTvName = (TextView) mHeaderView.findViewById(R.id.tv_name);
        mTvDesc = (TextView) mHeaderView.findViewById(R.id.tv_desc);
        mTvDescUrl = mHeaderView.findViewById(R.id.tv_desc_url);
        mTvCall = mHeaderView.findViewById(R.id.tv_call);
        mLayoutDesc = mHeaderView.findViewById(R.id.layout_desc);
        mTvJoin = (TextView) mHeaderView.findViewById(R.id.tv_join);
        mLayoutMember = (LinearLayout) mHeaderView.findViewById(R.id.layout_member);
        mTvMember = (TextView) mHeaderView.findViewById(R.id.tv_member);
        mPostLine = mHeaderView.findViewById(R.id.post_line);
        mTvPostCount = (TextView) mHeaderView.findViewById(R.id.tv_post_count);
        mTvBroadcast = (TextView) mHeaderView.findViewById(R.id.tv_broadcast);
        mLayoutBroadcast = (LinearLayout) mHeaderView.findViewById(R.id.layout_broadcast);

        // Must run before the adapter is created, because the adapter receives the handler that
        // prepare builds.
        prepare();
        mAdapter = new PostAdapter(this, handler, mListView);
        mLoadingFooter = new LoadingFooter(this);
        mListView.addFooterView(mLoadingFooter.getView());
        // Every cursor change on the adapter now runs emptyCheck, which toggles the empty view and
        // list height.
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mAdapter.noTargetDisplay(true);// 动态不显示“公告发送到XX公司”
        mAdapter.noDelete(false);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // Starting paging state: footer Idle lets the first loadData through, and a null anchor
        // requests page one.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        mTvJoin.setOnClickListener(mMildClickListener);
        mTvDescUrl.setOnClickListener(mMildClickListener);
        mTvCall.setOnClickListener(mMildClickListener);
        // The header counts in getHeaderViewsCount, which onScroll uses to tell a list holding
        // only header and footer apart from one with posts.
        mListView.addHeaderView(mHeaderView);
        mLayoutMember.setOnClickListener(mMildClickListener);
        mLayoutBroadcast.setOnClickListener(mMildClickListener);
    }

    /**
     * 初始化数据，显示动态列表
     */
    private void initData() {
        // Loader 0 builds its selection from generateApiKey, which reads mGroupDTO, so this may
        // only run after the group reply. The observer is replaced on each call so repeated group
        // reloads keep a single registration.
        getLoaderManager().initLoader(0, null, this);
        if (mObserver != null) {
            mObserver.unregister();
        }
        mObserver = new ChangeNotifier(this, new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();
    }

    private void prepare() {
        mPlayVoice = TaltevoApp.getPlayVoice();
        // Requests started from post rows go through this handler to the activity's queue and
        // progress dialog. Its completion and error hooks do nothing, and onError returns false,
        // so those replies are not handled on this screen.
        handler = new PostHandler(this) {
            @Override
            public void call(Request request) {
                ClubDetailActivity.this.executeRequest(request);
            }

            @Override
            public void progressShow() {
                ClubDetailActivity.this.showProgress();
            }

            @Override
            public void progressHide() {
                ClubDetailActivity.this.hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener requestForResultListener, Intent intent, int requestCode) {
                // Kept until onActivityResult so the handler that asked for the result receives
                // it.
                mRequestForResultListener = requestForResultListener;
                ClubDetailActivity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }
        };
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // While a page is loading, at the end, or in error, the footer is not Idle, so repeated
        // scroll callbacks cannot send overlapping list requests.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            // 处理footerView状态，防止loadData被多次调用
            return;
        }

        // 请求列表
        listTopic();
    }

    /**
     * 初始化fab图标
     */
    private void initFloatingMenu() {
        // The menu shows only when posting is allowed and at least one post type is known. With
        // one type, for example TOPIC, no child buttons are made and the main button carries that
        // type, so a tap opens its editor directly. With two types, for example TOPIC and POLL,
        // two child buttons are added and the main button is tagged "menu" so a tap only toggles
        // the menu.
        if (!isShowFloatingMenu) {
            mFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }

        if (CollectionUtils.isEmpty(forumServiceTypeDTOs)) {
            mFloatingActionsMenu.setVisibility(View.GONE);
            return;
        }

        mFloatingActionsMenu.setVisibility(View.VISIBLE);
        // Cleared first because this runs after both the group and the type replies and would
        // otherwise add the buttons twice.
        mFloatingActionsMenu.removeAllMenuButtons();
        if (forumServiceTypeDTOs.size() == 1) {
            mFloatingActionsMenu.setMenuButtonTag(forumServiceTypeDTOs.get(0).getServiceType());
        } else {
            for (ForumServiceTypeDTO typeDTO : forumServiceTypeDTOs) {
                FloatingActionButton fab = new FloatingActionButton(this);
                fab.setTag(R.id.fab_tag, typeDTO.getServiceType());
                initFloatingBtn(fab, typeDTO);
                mFloatingActionsMenu.addMenuButton(fab);
                fab.setOnClickListener(mFloatingListener);
            }
            mFloatingActionsMenu.setMenuButtonTag("menu");
        }
        mFloatingActionsMenu.setOnMenuButtonClickListener(mFloatingListener);
    }

    /**
     * A null argument or a code that ForumServiceType does not recognise returns early, leaving
     * the button without icon, label or theme colours. A recognised type outside the three cases
     * below still gets the theme colours.
     */
    private void initFloatingBtn(FloatingActionButton fab, ForumServiceTypeDTO typeDTO) {
        if (null == typeDTO || null == fab) {
            return;
        }

        ForumServiceType type = ForumServiceType.fromCode(typeDTO.getServiceType());
        if (null == type) {
            return;
        }

        switch (type) {
            case ACTIVITY:
                fab.setImageResource(R.drawable.ic_new_activity);
                fab.setLabelText(getString(R.string.menu_new_activity));
                break;
            case TOPIC:
                fab.setImageResource(R.drawable.ic_new_topic);
                fab.setLabelText(getString(R.string.menu_new_topic));
                break;
            case POLL:
                fab.setImageResource(R.drawable.ic_new_vote);
                fab.setLabelText(getString(R.string.menu_new_vote));
                break;
        }
        fab.setColorNormalResId(R.color.sdk_color_theme);
        fab.setColorPressedResId(R.color.sdk_color_theme_pressed);
    }

    /**
     * Request id 120. The module type comes from the current club type, which the group reply has
     * already updated, and the category is fixed at 0. The reply fills forumServiceTypeDTOs and
     * rebuilds the floating menu.
     */
    private void listForumServiceTypesReq() {
        ListForumServiceTypesCommand cmd = new ListForumServiceTypesCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setModuleType(ClubHelper.getClubForumModuleType(type).getCode());
        cmd.setCategoryId(0L);
        ListForumServiceTypesRequest request = new ListForumServiceTypesRequest(ClubDetailActivity.this, cmd);
        request.setId(120);
        request.setRestCallback(ClubDetailActivity.this);
        executeRequest(request.call());
    }

    /**
     * Request id 119. It needs mGroupDTO for the forum id, so it only runs after the group reply.
     * Its reply handler only updates paging and the empty case; the rows shown come through the
     * loader.
     */
    private void listTopic() {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(mGroupDTO.getOwningForumId());
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        ListTopicsRequest request = new ListTopicsRequest(ClubDetailActivity.this, cmd);
        request.setId(119);
        request.setRestCallback(ClubDetailActivity.this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as listTopic without sending it, so the loader's api_key selection
     * names the key of the list request. A field changed in one builder but not the other would
     * make the loader select different rows.
     */
    private String generateApiKey() {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setForumId(mGroupDTO.getOwningForumId());
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        ListTopicsRequest request = new ListTopicsRequest(ClubDetailActivity.this, cmd);

        return request.getApiKey();
    }

    /**
     * Request id 103; its reply writes the broadcast total into the header.
     */
    private void listBroadcasts(Long ownerId, String ownerType, Long pageAnchor, Integer pageSize) {
        ListBroadcastsCommand cmd = new ListBroadcastsCommand();
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        ListBroadcastsRequest request = new ListBroadcastsRequest(this, cmd);
        request.setId(103);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Request id 102. Its reply sets the type, role, header, membership controls and post loading,
     * so every refresh goes through here.
     */
    private void getGroup(Long groupId) {
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(groupId);
        GetRequest request = new GetRequest(this, cmd);
        request.setId(102);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_club_setting, menu);
        MenuItem findItem = menu.findItem(R.id.menu_settings);
        final MenuItem moreItem = menu.findItem(R.id.menu_more);

        moreItem.setVisible(true);

        switch (mRole) {
            case 1:
            case 2:
                findItem.setVisible(false);
                break;
            case 0:
                findItem.setVisible(false);
                break;
            case 3:
                if (ClubHelper.isWaitForAudit(mGroupDTO)) {
                    findItem.setVisible(false);
                } else {
                    findItem.setVisible(true);
                }
                break;
            default:
                findItem.setVisible(false);
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // A click without authentication is consumed (true) and nothing else happens.
        if (!AccessController.verify(this, Access.AUTH)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_settings) {
            // Settings receives the whole group as JSON plus the club type code.
            ClubSettingActivity.actionActivity(ClubDetailActivity.this, GsonHelper.toJson(mGroupDTO), type.getCode());
            return true;
        }
        if (item.getItemId() == R.id.menu_more) {
            initBottomGridDialog();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Request id 104. The progress dialog shown here is hidden in both the reply and the error
     * path.
     */
    private void leave(GroupDTO groupDTO) {
        if (null == groupDTO) {
            return;
        }

        showProgress(getString(R.string.club_processing));
        LeaveGroupCommand cmd = new LeaveGroupCommand();
        cmd.setGroupId(groupDTO.getId());
        LeaveRequest request = new LeaveRequest(ClubDetailActivity.this, cmd, groupDTO);
        request.setId(104);
        request.setRestCallback(ClubDetailActivity.this);
        executeRequest(request.call());
    }

    /**
     * Request id 105, sent without a progress dialog. Success posts finish and refresh events for
     * this club type.
     */
    private void cancelGroupRequest(Long groupId) {
        CancelGroupRequestCommand cmd = new CancelGroupRequestCommand();
        cmd.setGroupId(groupId);
        CancelGroupRequest request = new CancelGroupRequest(ClubDetailActivity.this, cmd);
        request.setId(105);
        request.setRestCallback(ClubDetailActivity.this);
        executeRequest(request.call());
    }

    /**
     * 分享 退出 菜单
     */
    private void initBottomGridDialog() {
        // The Item ids 2 and 3 are the same values handled by the click switch below.
        Item quitItem = new Item(2, R.drawable.selector_logo_quit, R.string.exit);
        Item reportItem = new Item(3, R.drawable.selector_logo_report, R.string.menu_report);
        final ShareHelper shareHelper = new ShareHelper();
        ArrayList<Column> columns = new ArrayList<>();
        Column column = new Column();
        // The first column always holds the share targets.
        column.setItems(shareHelper.shareItems(false, false));

        // Roles 1 and 2 add a second column with quit and report, role 3 keeps only the share
        // column, and every other role gets a second column with only report.
        switch (mRole) {
            case 1:
            case 2:
                columns.add(column);
                column = new Column();
                List<Item> secondColumns = new ArrayList<>();
                secondColumns.add(quitItem);
                secondColumns.add(reportItem);
                column.setItems(secondColumns);
                columns.add(column);
                break;
            case 3:
                columns.add(column);
                break;
            default:
                columns.add(column);
                column = new Column();
                secondColumns = new ArrayList<>();
                secondColumns.add(reportItem);
                column.setItems(secondColumns);
                columns.add(column);
                break;
        }

        new BottomGridDialog(ClubDetailActivity.this, columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int id) {
                // Id 1 opens the group QR code, 2 asks before leaving, 3 opens a report, -100 does
                // nothing, and any other id is passed to ShareHelper as the chosen share target.
                switch (id) {
                    case -100:
                        break;
                    case 1:
                        if (null != mGroupDTO) {
                            // The QR payload carries the group id, its private flag and the
                            // current user's id as inviter, serialised by toString.
                            GroupDetailActionData groupDetailActionData = new GroupDetailActionData();
                            groupDetailActionData.setGroupId(mGroupDTO.getId());
                            groupDetailActionData.setPrivateFlag(mGroupDTO.getPrivateFlag());
                            groupDetailActionData.setInviterId(UserInfoCache.getUid());

                            QRCodePreviewActivity.action(ClubDetailActivity.this,
                                    mGroupDTO.getName(),
                                    mGroupDTO.getAvatarUrl(),
                                    "",
                                    null,
                                    ActionType.GROUP_DETAILS.getCode(),
                                    groupDetailActionData.toString());
                        }
                        break;
                    case 2:
                        // Leaving is confirmed in an alert first; only the positive button calls
                        // leave.
                        new AlertDialog.Builder(ClubDetailActivity.this)
                                .setTitle(R.string.dialog_title_hint)
                                .setMessage(R.string.club_confirm_exit)
                                .setNegativeButton(R.string.dialog_cancel_button_text, null)
                                .setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        leave(mGroupDTO);
                                    }
                                })
                                .create()
                                .show();
                        break;
                    case 3:
                        if (null != mGroupDTO) {
                            ReportActivity.actionActivity(ClubDetailActivity.this, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_FORUM, mGroupDTO.getId().longValue());
                        }
                        break;
                    default:
                        if (null == mGroupDTO) {
                            break;
                        }
                        // A rich-text description is stripped of tags before being used as share
                        // text, and the share URL is the group's share URL with the configured
                        // realm appended.
                        shareHelper.share(ClubDetailActivity.this, id, mGroupDTO.getId().intValue(),
                                null, mGroupDTO.getName(),
                                (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.RICH_TEXT) ? StringUtils.stripTags(mGroupDTO.getDescription()) : mGroupDTO.getDescription(),
                                mGroupDTO.getShareUrl() + TaltevoApp.getBaseConfig().getRealm(),
                                mGroupDTO.getAvatarUrl(), true);
                        break;
                }
            }
        }).show();
    }

    /**
     * 取消申请
     */
    private void initBottomListDialog() {
        // One item; choosing it opens a confirmation, and only the positive button sends
        // cancelGroupRequest for mGroupId.
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(1, R.string.club_cancel_apply, 1));
        new BottomDialog(ClubDetailActivity.this, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                switch (item.id) {
                    case 1:
                        new AlertDialog.Builder(ClubDetailActivity.this)
                                .setTitle(R.string.dialog_title_hint)
                                .setMessage(R.string.club_be_sure_to_cancel_apply)
                                .setNegativeButton(R.string.dialog_cancel_button_text, null)
                                .setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelGroupRequest(mGroupId);
                                    }
                                })
                                .create()
                                .show();
                        break;
                }
            }
        }).show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 102:
                // The placeholder is removed before the header is filled. The club type is taken
                // from the reply before anything below reads it.
                mProgress.loadingSuccess();
                mGroupDTO = ((GetRestResponse) response).getResponse();
                type = ClubType.fromCode(mGroupDTO.getClubType());
                // 处理角色
                handlerRole(mGroupDTO);
                // 异步刷新菜单
                invalidateOptionsMenu();
                // Sent after type is updated, because the module type in that request depends on
                // it.
                listForumServiceTypesReq();

                // 兴趣小组
                RequestManager.applyPortrait(mImgLogo, mGroupDTO.getAvatarUrl());
                if (!TextUtils.isEmpty(mGroupDTO.getName())) {
                    mTvName.setText(Html.fromHtml(mGroupDTO.getName()));
                }

                // Rich-text descriptions show only the link to the description URL. Plain text
                // shows inline when non-empty, otherwise the description block is hidden.
                if (DescriptionType.fromCode(mGroupDTO.getDescriptionType()) == DescriptionType.RICH_TEXT) {
                    mTvDescUrl.setVisibility(View.VISIBLE);
                    mLayoutDesc.setVisibility(View.GONE);
                } else {
                    mTvDescUrl.setVisibility(View.GONE);
                    mLayoutDesc.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mGroupDTO.getDescription())) {
                        mTvDesc.setText(Html.fromHtml(mGroupDTO.getDescription()));
                    } else {
                        mLayoutDesc.setVisibility(View.GONE);
                    }
                }
                mTvCall.setVisibility(TextUtils.isEmpty(mGroupDTO.getPhoneNumber()) ? View.GONE : View.VISIBLE);
                // A null member count is shown as "0".
                mTvMember.setText(null != mGroupDTO.getMemberCount() ? mGroupDTO.getMemberCount() + "" : "0");
                mTvPostCount.setText(ClubHelper.getPostListTitle(type));
                
                //未加入且不是游客
                if ((!ClubHelper.isJoined(mGroupDTO) && !ClubHelper.isPublicTourist(mGroupDTO)) || (ClubHelper.isCreator(mGroupDTO) && ClubHelper.isWaitForAudit(mGroupDTO))) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    // While an audit is pending, a waiting notice replaces the join button and the
                    // counts are not clickable. Otherwise the private-content empty view is shown.
                    if (ClubHelper.isWaitForAudit(mGroupDTO)) {
                        findViewById(R.id.tv_waiting_for_approving).setVisibility(View.VISIBLE);
                        mTvJoin.setVisibility(View.GONE);
                        mLayoutMember.setClickable(false);
                        mLayoutBroadcast.setClickable(false);
                        mTvPostCount.setVisibility(View.GONE);
                        mPostLine.setVisibility(View.GONE);
                    } else {
                        mLayoutMember.setClickable(false);
                        mLayoutBroadcast.setClickable(false);
                        mTvPostCount.setVisibility(View.GONE);
                        mPostLine.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyImg.setImageResource(R.drawable.uikit_blankpage_only_inside_icon);
                        mEmtyTv.setText(R.string.club_content_private);
                        // Once the header has a measured size, the list is shrunk to the header's
                        // height, leaving the rest of the screen to the empty view.
                        mHeaderView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself so the resize happens only once;
                                // returning true lets that frame draw.
                                mHeaderView.getViewTreeObserver().removeOnPreDrawListener(this);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                                params.height = mHeaderView.getHeight();
                                mListView.setLayoutParams(params);
                                return true;
                            }
                        });
                    }
                } else {
                    // The empty image and text are prepared for emptyCheck. The loader starts
                    // before loadData so cached rows can appear while the first page is fetched.
                    mEmptyImg.setImageResource(R.drawable.uikit_blankpage_empty_icon);
                    mEmtyTv.setText(R.string.activity_club_text_0);
                    initData();
                    loadData();
                }
                // The broadcast count is requested in both the readable and the closed case.
                listBroadcasts(mGroupId, BroadcastOwnerType.GROUP.getCode(), null, 1);

                // 加入状态
                // 加入，未审核通过，管理员，创建者
                if (ClubHelper.isJoined(mGroupDTO)) {
                    mTvJoin.setBackgroundResource(R.drawable.shape_rounded_rectangle_transparent_with_stroke);
                    mTvJoin.setTextColor(getResources().getColor(R.color.sdk_color_007));
                    mTvJoin.setText(R.string.club_joined);
                    mTvJoin.setEnabled(false);
                    // 判断一下是否是管理员 是，都可以发公告
                    ELog.d(TAG, "是否加入为管理员或创建者：" + (ClubHelper.isAdmin(mGroupDTO) || ClubHelper.isCreator(mGroupDTO)));
                    if (ClubHelper.isAdmin(mGroupDTO) || ClubHelper.isCreator(mGroupDTO)) {
                        if(!ClubHelper.isWaitForAudit(mGroupDTO)){// 已审核通过
                            isShowFloatingMenu = true;
                            initFloatingMenu();
                            mLayoutMember.setClickable(true);
                            mLayoutBroadcast.setClickable(true);
                            mPostLine.setVisibility(View.VISIBLE);
                            mTvPostCount.setVisibility(View.VISIBLE);
                        } else {
                            isShowFloatingMenu = false;
                            initFloatingMenu();
                            mLayoutMember.setClickable(false);
                            mLayoutBroadcast.setClickable(false);
                            mPostLine.setVisibility(View.GONE);
                            mTvPostCount.setVisibility(View.GONE);
                        }
                    } else {
                        mLayoutMember.setClickable(true);
                        mLayoutBroadcast.setClickable(true);
                        mPostLine.setVisibility(View.VISIBLE);
                        mTvPostCount.setVisibility(View.VISIBLE);

                        ELog.d(TAG, "是否能发帖：" + (ClubHelper.getMemberPostFlag(type)));
                        isShowFloatingMenu = ClubHelper.getMemberPostFlag(type);
                        initFloatingMenu();
                    }
                } else {
                    // 未加入，可以加入
                    mTvJoin.setBackgroundResource(R.drawable.sdk_selector_circle_theme);
                    mTvJoin.setTextColor(getResources().getColor(R.color.text_color));
                    mTvJoin.setText(R.string.club_join);
                    mTvJoin.setEnabled(true);
                    isShowFloatingMenu = false;
                    initFloatingMenu();
                    mLayoutMember.setClickable(false);
                    mLayoutBroadcast.setClickable(false);
                }
                break;
            case 103:
                ListBroadcastsResponse broadcastsResponse = ((ListBroadcastsRestResponse) response).getResponse();
                // A null count is shown as "0".
                mTvBroadcast.setText((null != broadcastsResponse.getCount()) ? broadcastsResponse.getCount() + "" : "0");
                break;
            case 104:
                hideProgress();
                // The joined count for this club type drops by one. The finish event closes this
                // screen because it carries the same type, and the refresh event reaches other
                // subscribers of that type.
                ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type) - 1);
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                break;
            case 107:
                hideProgress();
                // The cached group is marked active locally instead of refetched, and the floating
                // menu follows the member post flag for this type.
                mGroupDTO.setMemberStatus(GroupMemberStatus.ACTIVE.getCode());
                isShowFloatingMenu = ClubHelper.getMemberPostFlag(type);
                initFloatingMenu();
                ToastManager.show(this, R.string.club_join_success);
                mTvJoin.setText(R.string.subscribed);
                mTvJoin.setEnabled(false);
                EventBus.getDefault().post(new RefreshClubEvent(type));
                // The joined count is raised by one either way, but the screen closes only when it
                // was 0 or less before. For example, 0 becomes 1 and the screen closes, while 2
                // becomes 3 and the screen stays.
                if(ClubHelper.getJoinedCount(type) <= 0) {
                    ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type)+ 1);
                    finish();
                } else {
                    ClubHelper.setJoinedCount(type, ClubHelper.getJoinedCount(type)+ 1);
                }
                break;
            case 105:
                EventBus.getDefault().post(new FinishClubEvent(type));
                EventBus.getDefault().post(new RefreshClubEvent(type));
                break;
            case 119:
                // Paging values come from the request object. When there is no next page the
                // footer becomes TheEnd, which blocks further loads. An empty result clears the
                // cursor and runs emptyCheck directly.
                ListTopicsRequest listTopicsRequest = (ListTopicsRequest) request;
                mHasNext = listTopicsRequest.isHasNext();
                mPageAnchor = listTopicsRequest.getNextAnchor();
                if (!mHasNext) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }
                if (listTopicsRequest.isEmpty()) {
                    mAdapter.changeCursor(null);
                    emptyCheck();
                }
                break;
            case 120:
                // A missing response returns before the cast; otherwise the type list is stored
                // only when the inner response exists.
                if (null == response) {
                    return false;
                }
                ListForumServiceTypesResponse serviceTypesResponse = ((ListForumServiceTypesRestResponse) response).getResponse();
                if (null != serviceTypesResponse) {
                    forumServiceTypeDTOs = serviceTypesResponse.getDtos();
                    initFloatingMenu();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errMsg) {
        // Join and leave showed a progress dialog that must be hidden on failure too.
        if (request.getId() == 107 || request.getId() == 104) {
            hideProgress();
        }

        if (request.getId() == 119) {
            // A failed page leaves the footer in Error, which is not Idle, so loadData refuses to
            // send until some path sets it back.
            mLoadingFooter.setState(LoadingFooter.State.Error);
        }
        if (request.getId() == 102) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errMsg, getString(R.string.retry));
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the list request drives the footer: RUNNING sets Loading, which blocks loadData and
        // the scroll trigger, and QUIT or DONE return it to Idle.
        if (request.getId() == 119) {// listTopic
            switch (state) {
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case QUIT:
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
            }
        }
    }

    /**
     * 加入兴趣圈（不需要审核）
     */
    private void requestToJoin(Long groupId, String requestText) {
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupId);
        if (!Utils.isNullString(requestText)) {
            cmd.setRequestText(requestText);
        }
        RequestToJoinRequest request = new RequestToJoinRequest(this, cmd);
        request.setId(107);
        showProgress();
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "api_key = '" + generateApiKey() + "'";

        return new CursorLoader(this, CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter takes the loader's cursor; its data-set observer then re-runs emptyCheck.
        if (mAdapter != null) {
            mAdapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // On a change to the cached post URI, a started loader is forced to reload. Otherwise the
        // loader is restarted, which also creates it if initData has not run. Nothing happens once
        // the activity is finishing.
        if (uri == CacheProvider.CacheUri.CONTENT_POST && !isFinishing()) {
            Loader loader;
            loader = getLoaderManager().getLoader(0);
            if (loader != null && getLoaderManager().getLoader(0).isStarted()) {
                getLoaderManager().getLoader(0).forceLoad();
            } else {
                getLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    /**
     * 列表是否为空处理
     */
    private void emptyCheck() {
        // Skipped while a page is loading so the empty view does not flash during a fetch.
        if (isFinishing() || mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;

        }
        // The count comes from the adapter, so the header and footer are not counted.
        if (mAdapter.getCount() == 0) {
            // With no posts the adapter is detached, the empty view is shown, and after the next
            // layout the list is shrunk to the header's height. onNewPostEvent reattaches the
            // adapter.
            mListView.setAdapter(null);
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mListView.getViewTreeObserver().removeOnPreDrawListener(this);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
                    params.height = mHeaderView.getHeight();
                    mListView.setLayoutParams(params);
                    return true;
                }
            });
        } else {
            // With posts the empty view is hidden and the list is restored to full height.
            mEmptyView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mListView.setLayoutParams(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with a pending listener goes to the post handler. The field is
        // cleared before the call so the listener runs once. All other results go to the
        // superclass.
        if (resultCode == Activity.RESULT_OK && mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener l = mRequestForResultListener;
            mRequestForResultListener = null;
            l.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The tag on the tapped view is either "menu", which toggles the menu, or a post type code
     * that opens the matching editor. An unknown code does nothing.
     */
    private MildClickListener mFloatingListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (!AccessController.verify(ClubDetailActivity.this, Access.AUTH)) {
                return;
            }

            String tag = (String) v.getTag(R.id.fab_tag);
            if ("menu".equals(tag)) {
                mFloatingActionsMenu.toggle(true);
                return;
            }

            ForumServiceType type = ForumServiceType.fromCode(tag);
            if (null == type) {
                return;
            }

            switch (type) {
                case ACTIVITY://活动
                    // A null forum id is passed as 0. The menu is closed after launching only if
                    // it is open.
                    AddActivityActivity.actionActivity(ClubDetailActivity.this,
                            null != mGroupDTO.getOwningForumId() ? mGroupDTO.getOwningForumId() : 0L,
                            ClubHelper.getClubForumModuleType(ClubDetailActivity.this.type).getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
                case TOPIC://话题
                    NewTopicActivity.actionActivity(ClubDetailActivity.this,
                            PostCategory.GENERAL,
                            null != mGroupDTO.getOwningForumId() ? mGroupDTO.getOwningForumId() : 0L,
                            0L,
                            ClubHelper.getClubForumModuleType(ClubDetailActivity.this.type).getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
                case POLL://投票
                    PostEditorActivity.actionActivity(ClubDetailActivity.this,
                            PostCategory.VOTE,
                            null != mGroupDTO.getOwningForumId() ? mGroupDTO.getOwningForumId() : 0L,
                            0L,
                            ClubHelper.getClubForumModuleType(ClubDetailActivity.this.type).getCode());
                    if (mFloatingActionsMenu.isOpened()) {
                        mFloatingActionsMenu.close(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        // Stops any voice playback when the screen leaves the foreground.
        if (null != mPlayVoice) {
            mPlayVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the player, the content observer and the adapter observer so none of them calls
        // back into a destroyed activity.
        if (null != mPlayVoice) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        if (null != mAdapter) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch drag sets the flag and idle clears it. Fling leaves it unchanged, so a drag that
        // ends in a fling still counts as user scrolling.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Compares the logo's bottom edge in the window with the combined action bar and status
        // bar height. For example, with a 56 px bar and 24 px status bar the line is at 80; a logo
        // at y 20 with height 60 reaches 80, so the suspended toolbar takes over.
        int[] location = new int[2];
        mImgLogo.getLocationInWindow(location);
        if (location[1] + mImgLogo.getMeasuredHeight() <= DensityUtils.getActionBarHeight(this) + DensityUtils.getStatusBarHeight(this)) {
            // logo view is not visible
            if (mSuspendToolbar.getVisibility() == View.GONE) {
                setSupportActionBar(mSuspendToolbar);
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.sdk_color_002));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                if (mGroupDTO != null) {
                    getSupportActionBar().setTitle(mGroupDTO.getName());
                }
                invalidateOptionsMenu();

                mSuspendToolbar.setVisibility(View.VISIBLE);
                mSuspendToolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.club_title_fade_in));
                mToolDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSuspendToolbar.getVisibility() == View.VISIBLE) {
                setSupportActionBar(mToolbar);
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.bg_white));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle("");
                invalidateOptionsMenu();

                mSuspendToolbar.setVisibility(View.GONE);
                mSuspendToolbar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
                mToolDivider.setVisibility(View.GONE);
            }
        }
        // Programmatic scrolls, such as the scroll to top after a new post, stop here and never
        // trigger paging.
        if (!mIsUserOperation) {
            return;
        }

        mFloatingActionsMenu.close(true);

        // Loading or TheEnd means a request is running or no pages are left.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Fires when the last item is visible and the list holds more than its header and footer.
        // For example, with 1 header, 1 footer and 10 posts the total is 12; first visible 5 plus
        // 7 visible reaches 12, so the next page loads.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
            if (mAdapter.getCount() > 0) {
                // The flag is cleared so the same drag does not request again.
                mIsUserOperation = false;
                loadData();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition accounts for the header offset. The header and footer were added
        // without data, so their rows yield null and are ignored.
        Post post = (Post)(null == mListView ? null : mListView.getItemAtPosition(position));
        if(post != null) {
            ForumHelper.gotoDetail(this, post.getPostDTO());
        }
    }

    @Override
    public void todoAfterError() {
        mPageAnchor = null;
        getGroup(mGroupId);
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mPageAnchor = null;
        getGroup(mGroupId);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Every header action requires authentication first.
            if (!AccessController.verify(ClubDetailActivity.this, Access.AUTH)) {
                return;
            }
            if (v.getId() == R.id.tv_join) {
                // Clubs that need verification open the join request screen; others join directly
                // with request 107.
                if (ClubHelper.isNeedVerify(mGroupDTO)) {
                    ClubHelper.actionJoinClubRequestActivity(ClubDetailActivity.this, type, mGroupDTO.getId());
                } else {
                    requestToJoin(mGroupId, "");
                }
            } else if (v.getId() == R.id.layout_member) {
                // The member list opens only for joined viewers; the layout is also made
                // non-clickable for others in the group reply.
                if (ClubHelper.isJoined(mGroupDTO)) {
                    MemberActivity.actionActivity(ClubDetailActivity.this, mGroupId, mGroupDTO.getMemberRole(), false,type.getCode());
                }
            } else if (v.getId() == R.id.layout_broadcast) {
                // The admin flag is true only when the club type allows admin broadcasts, the
                // viewer has joined, and the viewer is creator or admin. For example, a joined
                // plain member gets false.
                BroadcastActivity.actionActivity(ClubDetailActivity.this, mGroupId, ClubHelper.getAdminBroadcastFlag(type) && ClubHelper.isJoined(mGroupDTO) && (ClubHelper.isCreator(mGroupDTO) || ClubHelper.isAdmin(mGroupDTO)), GsonHelper.toJson(mGroupDTO));
            } else if (v.getId() == R.id.tv_desc_url) {
                UrlHandler.redirect(ClubDetailActivity.this, mGroupDTO.getDescriptionUrl());
            } else if (v.getId() == R.id.tv_call) {
                DeviceUtils.call(ClubDetailActivity.this, mGroupDTO.getPhoneNumber());
            }
        }
    };

    /**
     * Each data change on the post adapter re-runs emptyCheck; invalidation only defers to the
     * default behaviour.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }

    };
}
