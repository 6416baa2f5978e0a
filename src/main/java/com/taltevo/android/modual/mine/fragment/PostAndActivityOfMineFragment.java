/*
 * Shows the signed-in user's own content as category tabs over a ViewPager, in either "published"
 * (action type 0) or "collected" (action type 1) mode, and in published mode keeps a count of
 * draft topics on a Draft menu item. onViewCreated reads the mode, then starts the category
 * request; its response builds or refreshes the pager adapter and tabs. Published mode also chains
 * two requests: topic query filters, then a topic list for the first filter's forum. The resulting
 * count, posts and page anchor sit in fields that the draft menu title and click read later. One
 * RestCallback serves all three requests, routed by request id, and a DraftUpdateEvent re-runs the
 * topic list.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.modual.mine.Event.DraftUpdateEvent;
import com.taltevo.android.modual.mine.activity.PostSearchActivity;
import com.taltevo.android.modual.mine.adapter.PostAndActivityOfMineFragmentPagerAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.user.account.rest.ListPersonalCenterContentCategoryRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.personal_center.ListPersonalCenterContentCategoryCommand;
import com.taltevo.rest.personal_center.ListPersonalCenterContentCategoryResponse;
import com.taltevo.rest.personal_center.ListPersonalCenterContentCategoryRestResponse;
import com.taltevo.rest.personal_center.PersonalCenterContentCategoryDTO;
import com.taltevo.rest.personal_center.PersonalCenterContentType;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.taltevo.rest.visibility.VisibilityScope;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostAndActivityOfMineFragment extends BaseFragment implements RestCallback {

	public static final String KEY_ACTION_TYPE = "action_type";

	private static final int PAGE_SIZE = 10;

	/**
	 * Ids set on each request so the shared onRestComplete/onRestError can tell the three
	 * responses apart.
	 */
	private static final int REST_LOAD_POSTS	= 1;
	private static final int REST_LIST_CATEGORY = 2;
	private static final int REST_GET_TOPIC_QUERY_FILTERS = 3;
	private UiProgress uiProgress;

	private PostAndActivityOfMineFragmentPagerAdapter mPostAndActivityOfMineFragmentPagerAdapter;

	private ZLTextTabLayout mTabs;
	private ViewPager mViewPager;

	//草稿
	private static final int REQUEST_DRAFT	= 50;
	/**
	 * Filled by the REST_LOAD_POSTS response and read by loadDraftCount and the draft menu click;
	 * null until that response arrives.
	 */
	private Integer mTotalCount;
	private List<PostDTO> mPostDto;
	private Long mNextPageAnchor;
	private Long mForumId;
	private static List<Long> mExcludeCategories = new ArrayList<Long>();

	private MenuItem mMenuDraft;

	private int actionType = 0; // 0-我发布的，1-我收藏的
	/**
	 * Copies only "displayName" from the given bundle and always launches with action type 1,
	 * which parseArgument treats as the collected mode.
	 */
	public static void actionActivity(Context context, Bundle bundle) {
		Bundle args = new Bundle();
		args.putString("displayName", bundle.getString("displayName"));
		args.putInt(KEY_ACTION_TYPE, 1);
		FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), args);
	}

	/**
	 * Same as the bundle overload of actionActivity but launches with action type 0, the published
	 * mode.
	 */
	public static void actionFavActivity(Context context, Bundle bundle) {
		Bundle args = new Bundle();
		args.putString("displayName", bundle.getString("displayName"));
		args.putInt(KEY_ACTION_TYPE, 0);
		FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), args);
	}

	public static void actionActivity(Context context, int actionType) {
		Bundle args = new Bundle();
		args.putInt("action_type", actionType);
		FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), args);
	}

	public static void actionActivity(Context context, int actionType, String title) {
		Bundle args = new Bundle();
		args.putInt("action_type", actionType);
		args.putString("displayName", title);
		FragmentLaunch.launch(context, PostAndActivityOfMineFragment.class.getName(), args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_post, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before initViews: the category request started there picks its content type
		// from actionType, and with the default 0 it would always ask for published content.
		parseArgument();
		initViews(view);

		// The guard keeps a second register call from failing when the view is created again for
		// the same fragment instance; onDestroy undoes it.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	private void initViews(View view) {

		// Empty, error and network-blocked states all retry the same category request.
		uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
			@Override
			public void todoAfterEmpty() {
				listPersonalCenterContentCategoryRequest();
			}

			@Override
			public void todoAfterError() {
				listPersonalCenterContentCategoryRequest();
			}

			@Override
			public void todoAfterNetworkBlocked() {
				listPersonalCenterContentCategoryRequest();
			}
		});
		uiProgress.attach((ViewGroup) view, view.findViewById(R.id.layout_content));

		mTabs = (ZLTextTabLayout) view.findViewById(R.id.tabs);
		mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

		listPersonalCenterContentCategoryRequest();

	}

	private void parseArgument() {
		// In published mode this also starts the filter request, whose response leads to the draft
		// topic list.
		actionType = getActivity().getIntent().getIntExtra(KEY_ACTION_TYPE, 0); // 0-我发布的活动帖子，1-我收藏的
		if (actionType == 0) {
			setTitle(R.string.menu_share_of_mine);
			getTopicQueryFilters();
		}else if(actionType == 1){
			setTitle(R.string.menu_favotite_of_mine);
		}
		// A non-empty mActionBarTitle replaces the mode title chosen just above.
		if(!Utils.isNullString(mActionBarTitle)){
			setTitle(mActionBarTitle);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (actionType == 0) {
			inflater.inflate(R.menu.menu_draft, menu);
		}else {
			inflater.inflate(R.menu.menu_post_search, menu);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (actionType == 0) {
			// Runs each time the menu is prepared, so a count that arrived before the menu existed
			// is shown once the item is found here.
			mMenuDraft = menu.findItem(R.id.menu_draft);
			loadDraftCount();
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemMildSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_draft){
			// Posts go to the draft screen as JSON, or as an empty string when no topic list has
			// returned posts yet.
			String data = mPostDto != null ? GsonHelper.toJson(mPostDto) : "";
			DraftActivity.actionActivity(getActivity(), mTotalCount, data, mForumId, mNextPageAnchor);
		}else if(item.getItemId() == R.id.menu_search){
			PostSearchActivity.actionActivity(getContext(), actionType);
		}
		return super.onOptionsItemMildSelected(item);
	}

	/**
	 * 获取分类列表
	 */
	private void listPersonalCenterContentCategoryRequest() {

		uiProgress.loading();
		ListPersonalCenterContentCategoryCommand cmd = new ListPersonalCenterContentCategoryCommand();

		// 0-我发布的活动帖子，1-我收藏的
		if (actionType == 0) {
			// Any other actionType leaves the content type unset on the command.
			cmd.setContentType(PersonalCenterContentType.MY_PUBLISH.getCode().byteValue());
		}else if(actionType == 1){
			cmd.setContentType(PersonalCenterContentType.MY_COLLECT.getCode().byteValue());
		}

		cmd.setNamespaceId(BaseConfig.getInstance(getContext()).getNamespace());

		ListPersonalCenterContentCategoryRequest request = new ListPersonalCenterContentCategoryRequest(getContext(), cmd);


		request.setId(REST_LIST_CATEGORY);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	private void getTopicQueryFilters() {
		String sceneToken = ForumUtils.getSceneToken();
		GetTopicQueryFilterCommand cmd = new GetTopicQueryFilterCommand();
		cmd.setSceneToken(sceneToken);
		cmd.setFilterType("discovery");

		GetTopicQueryFiltersRequest request = new GetTopicQueryFiltersRequest(getContext(), cmd);
		request.setId(REST_GET_TOPIC_QUERY_FILTERS);
		request.setRestCallback(this);
		// Queued through RestRequestManager rather than executeRequest, unlike the other two
		// requests.
		RestRequestManager.addRequest(request.call(), this);
	}

	/**
	 * 获取帖子列表
	 */
	private void listTopicsRequest(){
		mExcludeCategories.add(1010L);
		ListTopicCommand cmd = new ListTopicCommand();
		// Always asks for the first page; the returned anchor is kept in mNextPageAnchor and
		// handed to the draft screen.
		cmd.setPageAnchor(null);
		cmd.setNeedTemporary((byte) 2);
		cmd.setExcludeCategories(mExcludeCategories);
		cmd.setForumId(mForumId);
		cmd.setVisibilityScope(VisibilityScope.COMMUNITY.getCode());
		cmd.setMobileClientFlag((byte) 1);

		ListTopicsRequest request = new ListTopicsRequest(getContext(), cmd);

		request.setId(REST_LOAD_POSTS);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	@Override
	public boolean onRestError(RestRequestBase request, int i, String s) {
		// Only the category request drives the error view; failures of the filter or topic
		// requests change nothing on screen.
		if (request.getId() == REST_LIST_CATEGORY) {
			uiProgress.apiError();
		}
		return false;
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

		switch (request.getId()) {
			case REST_GET_TOPIC_QUERY_FILTERS:
				ForumGetTopicQueryFiltersRestResponse getTopicQueryFiltersRestResponse = (ForumGetTopicQueryFiltersRestResponse) response;
				List<TopicFilterDTO> topicFilterDTOS = getTopicQueryFiltersRestResponse.getResponse();
				// With no filters mForumId stays unset and no topic list is requested.
				if (topicFilterDTOS != null && topicFilterDTOS.size() != 0){
					mForumId = topicFilterDTOS.get(0).getForumId();
					listTopicsRequest();
				}
				break;
			case REST_LIST_CATEGORY:
				ListPersonalCenterContentCategoryRestResponse restResponse = (ListPersonalCenterContentCategoryRestResponse) response;

				ListPersonalCenterContentCategoryResponse commandResponse = restResponse.getResponse();
				if (commandResponse != null) {
					List<PersonalCenterContentCategoryDTO> DTOList = commandResponse.getCenterContentCategoryDTOS();

					if (CollectionUtils.isNotEmpty(DTOList)) {
						uiProgress.loadingSuccess();
						// The adapter is created once and reused on retries, so later responses
						// only call update with the new categories.
						if (mPostAndActivityOfMineFragmentPagerAdapter == null) {
							mPostAndActivityOfMineFragmentPagerAdapter = new PostAndActivityOfMineFragmentPagerAdapter(getContext(), getChildFragmentManager(), DTOList);
							mViewPager.setAdapter(mPostAndActivityOfMineFragmentPagerAdapter);
						} else {
							mPostAndActivityOfMineFragmentPagerAdapter.update(getChildFragmentManager(), DTOList);
						}
						// Keeps every page alive: three categories give a limit of 2. With a
						// single category the value is 0, which ViewPager raises to its minimum of
						// 1.
						mViewPager.setOffscreenPageLimit(mPostAndActivityOfMineFragmentPagerAdapter.getCount() - 1);

						mTabs.setTabItems(mPostAndActivityOfMineFragmentPagerAdapter.getTabItems());
						mTabs.setupWithViewPager(mViewPager);

					} else {
						uiProgress.loadingSuccessButEmpty();
					}
				} else {
					uiProgress.loadingSuccessButEmpty();
				}
				break;
			case REST_LOAD_POSTS:
				ListTopicsRestResponse mpListPostResponse = (ListTopicsRestResponse) response;
				ListPostCommandResponse postCommandResponse = mpListPostResponse.getResponse();
				// No body leaves the drafts and their count as they were, as a missing filter list does.
				if (postCommandResponse == null) {
					break;
				}
				mNextPageAnchor = postCommandResponse.getNextPageAnchor();
				// A null or zero total resets the count to 0 but keeps any posts from an earlier
				// response; posts are replaced only when a non-zero total comes with a non-null
				// list.
				if (postCommandResponse.getTotalCount() != null && postCommandResponse.getTotalCount() != 0){
					mTotalCount = postCommandResponse.getTotalCount();
					if (postCommandResponse.getPosts() != null){
						mPostDto = postCommandResponse.getPosts();
					}
				}else {
					mTotalCount = 0;
				}
				loadDraftCount();

				break;
		}
		return false;
	}

	private void loadDraftCount(){
		String count = "";
		// Worked values: null or 0 gives no suffix, 5 gives "(5)", 120 gives "(99+)".
		if(mTotalCount != null && mTotalCount != 0){
			if (mTotalCount > 99) {
				count = "(99+)";
			} else {
				count = "(" + mTotalCount + ")";
			}
		}

		String title = getResources().getString(R.string.menu_draft) + count;
		// The draft menu only exists in the "published" mode and after the menu is prepared
		if (mMenuDraft == null) {
			return;
		}
		mMenuDraft.setTitle(title);
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDraftUpdateEvent(DraftUpdateEvent draftUpdateEvent){
		if(draftUpdateEvent == null){
			return;
		}
		listTopicsRequest();
	}
}
