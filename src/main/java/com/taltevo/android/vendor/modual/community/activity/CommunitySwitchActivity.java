/*
 * Shows a searchable, letter-sectioned list of communities and returns the one the user taps to
 * the caller as the "community" extra with RESULT_OK. Section order is the insertion order of the
 * shared mCommunities map: a nearby section first, then a merged section of the user's related
 * communities, then the pinyin-letter sections read from CommunityCache on a worker thread. The
 * nearby section is filled by a location fix followed by a FindNearbyMixCommunity request, and
 * each outcome tells the adapter a locate status number. Typing in the search toolbar re-runs the
 * cache query with mKeyWord. Cache changes on the community URI also trigger a reload.
 */
package com.taltevo.android.vendor.modual.community.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.rest.community.FindNearbyMixCommunityRequest;
import com.taltevo.android.rest.community.ListAllCommunitiesRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.sdk.widget.SearchHintBar;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.community.adapter.CommunitySectionsAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.FindNearbyMixCommunityCommand;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CommunitySwitchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener
        , ChangeNotifier.ContentListener, RestCallback, LocateResultListener, CommunitySectionsAdapter.OnCommunityListener
        , View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, PermissionUtils.PermissionListener {

    /**
     * Floating section label over the list; onScroll sets its text to the section of the first
     * visible row.
     */
    private TextView mTvSection;
    private BaseToolbar mToolbar;
    private NavigatorSearchView searchView;
    private LayoutInflater mInflater;
    private IndexBarView mIndexBarView;
    private View mPreviewTextView;
    private SearchHintBar mSearchHintBar;
    private FrameLayout mLayoutToolbar;
    private CommunitySectionsAdapter mAdapter;
    private LinearLayout mHeader;
    private LetterSectionsListView mListView;
    /**
     * Registered in initListener and unregistered in onDestroy; it calls onContentDirty whenever
     * the community cache changes.
     */
    private ChangeNotifier mNotifier;
    /**
     * Section keys come from string resources, so the nearby and related sections can be told
     * apart from letter sections by key.
     */
    private String mKeyNearBy;
    private String mKeyRelated;
    /**
     * Kept outside mCommunities so the nearby entry survives each reload, which replaces the whole
     * map.
     */
    private List<CommunityModel> mNearByCommunities;
    private String mKeyWord = "";
    /**
     * Insertion order is display order, which is why every rebuild copies into a temporary map
     * with the nearby key put first.
     */
    private LinkedHashMap<String, List<CommunityModel>> mCommunities;
    /**
     * Index of the first visible list row seen in the last onScroll; row 0 is the header holding
     * the search hint bar.
     */
    private int position = 0;

    private BaseToolbar mSearchToolbar;
    private MapHelper mMapHelper;
    private boolean isShowSearchHintBar;

    /**
     * The strings are read through the application context because an activity has no base context
     * yet while its constructor runs.
     */
    public CommunitySwitchActivity() {
        //Ensure a non-null value
        mKeyNearBy = TaltevoApp.getContext().getResources().getString(R.string.address_community_nearby);
        mKeyRelated = TaltevoApp.getContext().getResources().getString(R.string.address_my_address);
        mNearByCommunities = new ArrayList<>();
        mCommunities = new LinkedHashMap<>();
    }

    /**
     * The result comes back to the given activity's onActivityResult; a null activity starts
     * nothing.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        if (null == activity) {
            return;
        }

        Intent intent = new Intent(activity, CommunitySwitchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment routes the result to the fragment's own onActivityResult; a
     * detached fragment with no context starts nothing.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        if (null == fragment || null == fragment.getContext()) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), CommunitySwitchActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the views and adapter must exist before the listeners and data calls.
        // loadData reads the cache asynchronously, while requestData asks the server for the full
        // community list.
        setContentView(R.layout.activity_community_switch);
        initViews();
        initListener();
        initData();
        loadData();
        requestData();

        // The map helper must be created before onRelocate, which uses it to start locating.
        mMapHelper = new MapHelper(TaltevoApp.getContext());
        onRelocate();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onStop() {
        if (null != mMapHelper) {
            mMapHelper.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != mNotifier) {
            mNotifier.unregister();
        }

        if (null != mMapHelper) {
            mMapHelper.stopLocate();
        }

        super.onDestroy();
    }

    /**
     * While the search toolbar is shown, back leaves search mode instead of finishing. This is the
     * reverse of onClick. initData puts the nearby section back only if mKeyWord is empty at that
     * moment.
     */
    private void onBack() {
        if (mSearchToolbar.getToolbar().getVisibility() == View.VISIBLE) {
            searchView.getSearchView().onActionViewCollapsed();
            mSearchToolbar.getToolbar().setVisibility(View.GONE);
            searchView.getEditText().setEnabled(false);
            searchView.getEditText().clearFocus();
            showSearchHintBar();
            initData();
            mAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    /**
     * Both toolbars are attached to the same frame; the search toolbar starts hidden and is shown
     * only in search mode.
     */
    private void initViews() {
        mInflater = LayoutInflater.from(this);
        mLayoutToolbar = (FrameLayout) findViewById(R.id.layout_toolbar);

        //搜索Toolbar
        mSearchToolbar = new BaseToolbar(this);
        mSearchToolbar.getView(mLayoutToolbar);
        searchView = new NavigatorSearchView(this);
        mSearchToolbar.setCustomView(searchView);
        searchView.getEditText().setTextSize(16);
        searchView.getEditText().setTextColor(getResources().getColor(R.color.sdk_color_008));
        searchView.getEditText().setEnabled(true);
        searchView.showButton(false);
        mSearchToolbar.setShowDivide(true);
        mSearchToolbar.getToolbar().setVisibility(View.GONE);

        mToolbar = new BaseToolbar(this);
        mToolbar.getView(mLayoutToolbar);
        mToolbar.setTitle(getString(R.string.address_all));
        mToolbar.setShowDivide(true);

        mSearchHintBar = new SearchHintBar(this);
        mSearchHintBar.setSearchHint(R.string.search_hint);

        mHeader = new LinearLayout(this);
        // Runs before mTvSection, mListView and mAdapter are assigned, which is why
        // showSearchHintBar null-checks them.
        showSearchHintBar();

        mListView = (LetterSectionsListView) findViewById(R.id.listView);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(mHeader);

        mIndexBarView = (IndexBarView) mInflater.inflate(R.layout.layout_index_bar_view, mListView, false);
        mPreviewTextView = mInflater.inflate(R.layout.layout_sectionlistview_preview, mListView, false);
        mListView.setIndexBarView(mIndexBarView);
        mListView.setPreviewView(mPreviewTextView);

        mAdapter = new CommunitySectionsAdapter(this, mListView, mHeader, mIndexBarView);
        mAdapter.setData(mCommunities);
        mAdapter.setOnCommunityListener(this);
        mListView.setIndexBarVisibility(true);
        mListView.setAdapter(mAdapter);


        mTvSection = (TextView) findViewById(R.id.include_section);

    }

    /**
     * Adds the hint bar into the header, so it must be paired with hideSearchHintBar, which
     * removes it; onClick and onBack keep that order. The section label reappears only if the list
     * is already scrolled past the header.
     */
    private void showSearchHintBar() {
        isShowSearchHintBar = true;
        if (mTvSection != null) {
            mTvSection.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }
        if (mListView != null) {
            mListView.setIndexBarVisibility(true);
        }
        if (mAdapter != null) {
            mAdapter.setShowSearchHintBar(true);
        }
        mHeader.addView(mSearchHintBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Search mode: clears the header and hides the index bar and section label, so the filtered
     * list shows without letter navigation.
     */
    private void hideSearchHintBar() {
        isShowSearchHintBar = false;
        if (mTvSection != null) {
            mTvSection.setVisibility(View.GONE);
        }
        if (mListView != null) {
            mListView.setIndexBarVisibility(false);
        }
        if (mAdapter != null) {
            mAdapter.setShowSearchHintBar(false);
        }
        mHeader.removeAllViews();
    }

    private void initListener() {
        mSearchHintBar.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mNotifier = new ChangeNotifier(this, CacheProvider.CacheUri.COMMUNITY, this).register();

        // Updates the label only when the first visible row changes. For example, scrolling from
        // row 0 to row 3 sets position to 3 and shows the section of row 3, but only while the
        // hint bar is showing.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (position != firstVisibleItem) {
                    position = firstVisibleItem;
                    if (position > 0) {
                        String section = mAdapter.getSection(firstVisibleItem);
                        mTvSection.setVisibility(isShowSearchHintBar ? View.VISIBLE : View.GONE);
                        mTvSection.setText(section);
                    } else {
                        mTvSection.setVisibility(View.GONE);
                    }


                }
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every edit re-queries the cache with the new text; a null Editable counts as an
            // empty keyword.
            @Override
            public void afterTextChanged(Editable s) {
                mKeyWord = null == s ? "" : s.toString();
                loadData();
            }
        });

        mToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                onBack();
            }

            @Override
            public void onTitleClick(String titleName) {

            }
        });

        mSearchToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                onBack();
            }

            @Override
            public void onTitleClick(String titleName) {

            }
        });

    }

    /**
     * Rebuilds mCommunities in place so the nearby section is first, but only when no keyword is
     * set. With a keyword, the nearby section is simply removed. For example, {A, B} with an empty
     * keyword becomes {nearby, A, B}.
     */
    private void initData() {

        mCommunities.remove(mKeyNearBy);

        if (Utils.isNullString(mKeyWord)) {

            LinkedHashMap<String, List<CommunityModel>> tempCommunities = new LinkedHashMap<>();

            // An empty CommunityModel stands in so the nearby section still has a row to show;
            // onItemClick ignores it because its id is null.
            if (mNearByCommunities.size() == 0) {
                mNearByCommunities.add(new CommunityModel());
            }

            tempCommunities.put(mKeyNearBy, mNearByCommunities);
            tempCommunities.putAll(mCommunities);

            mCommunities.clear();
            mCommunities.putAll(tempCommunities);
        }
    }

    /**
     * Builds the section map off the main thread and swaps it in from the future listener.
     * mKeyWord is read when the job runs, not when it is submitted.
     */
    private void loadData() {
        ThreadPool threadPool = TaltevoApp.getThreadPool();
        ThreadPool.Job<LinkedHashMap<String, List<CommunityModel>>> job = new ThreadPool.Job<LinkedHashMap<String, List<CommunityModel>>>() {

            @Override
            public LinkedHashMap<String, List<CommunityModel>> run(ThreadPool.JobContext jobContext) {

                LinkedHashMap<String, List<CommunityModel>> relatedCommunities = CommunityCache.getUserRelatedCommunity(CommunitySwitchActivity.this, mKeyWord);
                LinkedHashMap<String, List<CommunityModel>> communities = CommunityCache.getCommunitiesOrderByCapitalPinyin(CommunitySwitchActivity.this, false, mKeyWord);

                // All related lists are merged into one section under mKeyRelated, ahead of the
                // letter sections. For example, related {X:[a], Y:[b,c]} gives {related:[a,b,c],
                // then the letter sections}. Without related communities, the letter map is
                // returned as is.
                if (relatedCommunities != null && relatedCommunities.size() != 0) {

                    LinkedHashMap<String, List<CommunityModel>> results = new LinkedHashMap<>();
                    Iterator<String> iterator = relatedCommunities.keySet().iterator();
                    List<CommunityModel> list = new ArrayList<>();
                    String key;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        list.addAll(relatedCommunities.get(key));
                    }

                    results.put(mKeyRelated, list);
                    results.putAll(communities);

                    return results;
                }

                return communities;
            }

        };

        FutureListener<LinkedHashMap<String, List<CommunityModel>>> listener = new FutureListener<LinkedHashMap<String, List<CommunityModel>>>() {

            @Override
            public void onFutureDone(Future<LinkedHashMap<String, List<CommunityModel>>> future) {
                // Replaces the map reference, so the adapter is given the new map. initData first
                // re-adds the nearby section from mNearByCommunities, which is kept across
                // reloads.
                mCommunities = future.get();
                initData();
                mAdapter.setData(mCommunities);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        };

        threadPool.submit(job, listener, true);
    }

    private void requestData() {
        ListAllCommunitiesRequest request = new ListAllCommunitiesRequest(this);
        executeRequest(request.call());
    }

    /**
     * The request reports back through the RestCallback methods below, which fill or reset the
     * nearby section.
     */
    private void findNearbyMixCommunity(double longitude, double latitude) {
        FindNearbyMixCommunityCommand command = new FindNearbyMixCommunityCommand();
        command.setLongitude(longitude);
        command.setLatitude(latitude);
        FindNearbyMixCommunityRequest request = new FindNearbyMixCommunityRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the header row. The header was added with addHeaderView(View)
        // and so carries null data, which makes tapping it do nothing here.
        Object object = mListView.getItemAtPosition(position);
        if (null != object) {
            CommunityModel model = (CommunityModel) object;

            //点击空值，直接返回
            if (model.getId() == null) return;

            // The caller reads the chosen model from the "community" extra.
            Intent intent = new Intent();
            intent.putExtra("community", model);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Any change to the community cache reloads the whole list with the current keyword.
     */
    @Override
    public void onContentDirty(Uri uri) {
        loadData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // The response is read as the nearby-community response. A null payload is handled like a
        // locate that found nothing.
        CommunityInfoDTO communityInfoDTO = ((FindNearbyMixCommunityRestResponse) response).getResponse();

        if (communityInfoDTO != null) {
            mCommunities.remove(mKeyNearBy);

            // Same nearby-first rebuild as initData, but done regardless of the keyword, with the
            // single wrapped community replacing any placeholder.
            LinkedHashMap<String, List<CommunityModel>> temp = new LinkedHashMap<>();
            mNearByCommunities.clear();
            mNearByCommunities.add(CommunityHelper.wrap(communityInfoDTO));
            temp.put(mKeyNearBy, mNearByCommunities);
            temp.putAll(mCommunities);

            mCommunities.clear();
            mCommunities.putAll(temp);
            mAdapter.setData(mCommunities);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            // The locate status is set only after the data is in place: 3 on this success path, 2
            // when nothing is found, 1 on failure or denial, and 0 while locating.
            mAdapter.setLocateStatus(3);
        } else {
            findNearByMixCommunityNon();
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        findNearByMixCommunityFailed();
        return false;
    }

    /**
     * A request that ends in the QUIT state is treated like an error, so the nearby section falls
     * back to the failure status.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                findNearByMixCommunityFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void locateResult(LocationMsg msg) {
        // Locating stops on the first result, so each onRelocate call yields at most one nearby
        // query.
        mMapHelper.stopLocate();

        // GPS, network and offline fixes all fall through to the same query with the fix's
        // coordinates; any other type takes the nothing-found path.
        switch (msg.getLocateType()) {
            //GPS定位结果
            case BDLocation.TypeGpsLocation:

                //网络定位结果
            case BDLocation.TypeNetWorkLocation:

                //离线定位结果
            case BDLocation.TypeOffLineLocation:
                findNearbyMixCommunity(msg.getLongitude(), msg.getLatitude());
                break;

            //定位失败
            default:
                findNearByMixCommunityNon();
                break;
        }
    }

    /**
     * Called from onCreate, from the adapter through its community listener, and after permission
     * is granted. Without location permission, a dialog asks first: cancel sets status 1, and
     * confirm requests permission with request code 0.
     */
    @Override
    public void onRelocate() {
        if (PermissionUtils.hasPermissionForLocation(this)) {
            mAdapter.setLocateStatus(0);
            mMapHelper.locate(this);
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.address_community_request_permission_title)
                    .setMessage(R.string.address_community_request_permission_message)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAdapter.setLocateStatus(1);
                        }
                    }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtils.requestPermissions(CommunitySwitchActivity.this, PermissionUtils.PERMISSION_LOCATION, 0);
                }
            }).create().show();
        }
    }

    /**
     * Failure and nothing-found differ only in the status they set. Both rebuild the list so the
     * placeholder nearby row stays in place.
     */
    private void findNearByMixCommunityFailed() {
        initData();
        mAdapter.setData(mCommunities);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setLocateStatus(1);
    }

    private void findNearByMixCommunityNon() {
        initData();
        mAdapter.setData(mCommunities);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setLocateStatus(2);
    }

    /**
     * Tapping the hint bar enters search mode. It shows the search toolbar, focuses the field and
     * removes the hint bar from the header.
     */
    @Override
    public void onClick(View v) {
        mSearchToolbar.getToolbar().setVisibility(View.VISIBLE);
        searchView.getSearchView().onActionViewExpanded();
        searchView.getEditText().setEnabled(true);
        searchView.getEditText().requestFocus();
        hideSearchHintBar();
    }

    /**
     * PermissionUtils dispatches to onPermissionGranted or onPermissionDenied. When it reports the
     * result handled, the superclass is skipped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Granting permission retries locating, which now passes the permission check.
        onRelocate();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        mAdapter.setLocateStatus(1);
    }
}
