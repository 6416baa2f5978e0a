/*
 * Lets the user pick a building of one community through a search box that combines a local
 * building cache with server keyword searches. onCreate sends a server request with no keyword and
 * at the same time loads the cached list. Full keyword-less lists are written to
 * AuthBuildingCache, and a change reported on the building cache URI reloads the screen from it.
 * Each edit restarts a 500 ms timer whose runnable either filters the cache or asks the server,
 * depending on the last request. listBuildingsByKeywordRequest holds the newest request, callbacks
 * for any other request leave the screen alone, and choosing a building opens
 * AuthChooseApartmentActivity.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AuthBuildingCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.adapter.AuthChooseBuildingAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.address.ListBuildingsByKeywordRequest;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.BuildingDTO;
import com.taltevo.rest.address.ListBuildingByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthChooseBuildingActivity extends BaseFragmentActivity implements RestCallback, ChangeNotifier.ContentListener {

    /**
     * Must be the same key in actionActivity and parseData.
     */
    private static final String KEY_COMMUNITY_ID = "communityId";

    /** Search view. */
    private FrameLayout layoutToolbar;
    private EditText editSearch;
    private TextView tvTitle;
    /** Data list. */
    private FrameLayout layoutContainer;
    private RecyclerView recyclerView;
    /**
     * The list currently shown. Cache loads and keyword responses replace it by reference, and
     * empty results clear it in place, so it is handed to the adapter again after each change.
     */
    private List<BuildingDTO> dataList;
    private AuthChooseBuildingAdapter adapter;
    protected UiProgress uiProgress;
    private Long communityId;
    /**
     * Registered in onCreate for the building cache URI and unregistered in onDestroy.
     */
    private ChangeNotifier notifier;
    /**
     * Latest search box text, set on each edit. It is read by the request builder, by the cache
     * search and by the choice of empty tip.
     */
    private String searchKeyword;
    private Runnable searchRunnable;
    /**
     * The most recent server request; the callbacks compare against it to drop results from older
     * requests.
     */
    private ListBuildingsByKeywordRequest listBuildingsByKeywordRequest;

    /**
     * Omits the extra for a null id, so parseData leaves communityId null.
     */
    public static void actionActivity(Context context, Long communityId) {
        Intent intent = new Intent(context, AuthChooseBuildingActivity.class);
        if (communityId != null) {
            intent.putExtra(KEY_COMMUNITY_ID, communityId);
        }
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        if (event == null)
            return;
        if (isFinishing()) {
            return;
        }
        finish();
    }

    public AuthChooseBuildingActivity() {
        dataList = new ArrayList<>();
        // Debounced search. While no buildings have been loaded, or the list shown came from a
        // keyword search on the server, it asks the server with the keyword. Otherwise it filters
        // the cached buildings by the keyword without any request.
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(dataList) || !listBuildingsByKeywordRequest.isNullSearchKeyword()) {
                    listBuildingByKeyword();
                } else {
                    loadLocalData(true, false);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_choose_address);
        parseData();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
        initViews();
        // The notifier is registered before the first request so that a cache write from a
        // keyword-less response reaches onContentDirty.
        notifier = new ChangeNotifier(this, CacheProvider.CacheUri.AUTH_BUILDING_CACHE, this).register();
        // The server request sets listBuildingsByKeywordRequest, which searchRunnable reads. The
        // cached list is then loaded with emptyReturn true, so an empty cache keeps the loading
        // state instead of showing an empty tip while the server request is pending.
        listBuildingByKeyword();
        loadLocalData(true, true);
    }

    private void parseData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(KEY_COMMUNITY_ID)) {
            communityId = intent.getLongExtra(KEY_COMMUNITY_ID, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger drag hides the keyboard, and the event still goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            hideSoftInputFromWindow();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (null != notifier) {
            notifier.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the keyboard and clears the search focus before the screen closes.
        hideSoftInputFromWindow();
        editSearch.clearFocus();
        super.finish();
    }

    private void initViews() {
        layoutToolbar = (FrameLayout) findViewById(R.id.layout_toolbar);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(layoutToolbar);
        mBaseToolbar.setShowDivide(false);
        setTitle("");
        mBaseToolbar.setTitle("");

        tvTitle = (TextView) findViewById(R.id.tv_search_title);
        tvTitle.setText(R.string.auth_please_choose_building);

        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard and consumes the action; searching is
                // driven by the text watcher.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftInputFromWindow();
                    return true;
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
                // Debounce: each edit cancels the pending search and reposts it. Typing "ab"
                // quickly therefore runs one search, 500 ms after the b.
                editSearch.removeCallbacks(searchRunnable);
                editSearch.postDelayed(searchRunnable, 500);
            }
        });

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AuthChooseBuildingAdapter(AuthChooseBuildingActivity.this, dataList);
        adapter.setOnClickCallback(new AuthChooseBuildingAdapter.OnClickCallback() {
            @Override
            public void onClick(BuildingDTO item) {
                // Items without a name or an id are ignored, since the next screen is given both.
                if (item == null || Utils.isNullString(item.getBuildingName()) || item.getBuildingId() == null) {
                    return;
                }
                AuthChooseApartmentActivity.actionActivity(AuthChooseBuildingActivity.this, communityId, item.getBuildingId(), item.getBuildingName());
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, 1, ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl)));

        // Adds an 8 dp gap above the first row only.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dp2px(AuthChooseBuildingActivity.this, 8);
                }
            }
        });

        // Every retry action resends the server request with the current keyword.
        uiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                listBuildingByKeyword();
            }

            @Override
            public void todoAfterError() {
                listBuildingByKeyword();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                listBuildingByKeyword();
            }
        });
        uiProgress.attach(layoutContainer, recyclerView);
        uiProgress.setThemeColor(R.color.bg_white);
        // Loading is shown as soon as the views exist.
        uiProgress.loading();
    }

    /**
     * Each call replaces listBuildingsByKeywordRequest, which makes responses to earlier calls
     * stale in the callbacks below.
     */
    private void listBuildingByKeyword() {
        uiProgress.loading();
        ListBuildingByKeywordCommand cmd = new ListBuildingByKeywordCommand();
        cmd.setCommunityId(communityId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setKeyword(searchKeyword);
        listBuildingsByKeywordRequest = new ListBuildingsByKeywordRequest(this, cmd);
        listBuildingsByKeywordRequest.setRestCallback(this);
        executeRequest(listBuildingsByKeywordRequest.call());
    }

    /**
     * Builds a command without a keyword, so the cache key is the same for every search text and
     * names the stored full list of the community's buildings.
     */
    private String getBuildingApiKey() {
        ListBuildingByKeywordCommand cmd = new ListBuildingByKeywordCommand();
        cmd.setCommunityId(communityId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        return new ListBuildingsByKeywordRequest(this, cmd).getApiKey();
    }

    /**
     * Searches the cache for searchKeyword off the main thread. showLoading decides whether the
     * loading state shows first. With emptyReturn true, an empty result changes nothing and the
     * screen stays as it was.
     */
    protected void loadLocalData(boolean showLoading, final boolean emptyReturn) {
        if (showLoading)
            uiProgress.loading();
        // WeakAsyncTask is given the activity as its context.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<BuildingDTO>, Context>(this) {
            @Override
            protected List<BuildingDTO> doInBackground(Context context, Object... params) {
                List<BuildingDTO> dtos = AuthBuildingCache.searchBuilding(AuthChooseBuildingActivity.this, getBuildingApiKey(), searchKeyword);
                return dtos;
            }

            @Override
            protected void onPostExecute(Context context, List<BuildingDTO> result) {
                if (emptyReturn && CollectionUtils.isEmpty(result)) {
                    return;
                }
                super.onPostExecute(context, result);
                // The result replaces dataList by reference before updateData refreshes the view
                // and the adapter.
                dataList = result;
                updateData();
            }
        });
    }

    /**
     * Whitespace-only text counts as no keyword; for example, "  " trims to empty and returns
     * true.
     */
    private boolean isNullSearchKeyword() {
        return searchKeyword == null || TextUtils.isEmpty(searchKeyword.trim());
    }

    /**
     * A non-empty list is shown. An empty list shows the plain empty tip when there is no keyword
     * and the search empty tip when there is one.
     */
    private void updateData() {
        if (CollectionUtils.isNotEmpty(dataList)) {
            uiProgress.loadingSuccess();
        } else {
            if (isNullSearchKeyword()) {
                uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_empty_tip));
            } else {
                uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_search_empty_tip));
            }
        }
        adapter.setDataList(dataList);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Only changes to the building cache reload the list, and they do so without showing the
        // loading state.
        if (uri == CacheProvider.CacheUri.AUTH_BUILDING_CACHE) {
            loadLocalData(false, false);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses from requests other than the most recent one do not update the screen, so a
        // slow older search cannot overwrite newer results. A full list from an older request
        // without a keyword is still stored in the cache.
        if (request != listBuildingsByKeywordRequest) {
            if (request instanceof ListBuildingsByKeywordRequest && ((ListBuildingsByKeywordRequest) request).isNullSearchKeyword()) {
                List<BuildingDTO> fullList = ((ListBuildingsByKeywordRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(fullList))
                    AuthBuildingCache.updateAll(this, getBuildingApiKey(), fullList);
            }
            return true;
        }
        List<BuildingDTO> dtos = ((ListBuildingsByKeywordRestResponse) response).getResponse();
        // A keyword-less response is stored in the cache rather than put on screen here; showing
        // non-empty rows is left to onContentDirty.
        if (listBuildingsByKeywordRequest.isNullSearchKeyword()) {
            if (CollectionUtils.isNotEmpty(dtos)) {
                AuthBuildingCache.updateAll(this, getBuildingApiKey(), dtos);
            } else {
                // An empty full list clears both the cache and the shown list, then reloads from
                // the cache so that the empty tip appears.
                AuthBuildingCache.updateAll(this, getBuildingApiKey(), null);
                dataList.clear();
                loadLocalData(false, false);
            }
        } else {
            // A keyword response is shown directly and not cached. A null or empty result clears
            // the list so the search empty tip appears.
            if (CollectionUtils.isNotEmpty(dtos)) {
                dataList = dtos;
            } else {
                dataList.clear();
            }
            updateData();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors from older requests are absorbed by returning true, and only the current request
        // shows the API error state.
        if (request != listBuildingsByKeywordRequest)
            return true;
        uiProgress.apiError();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // State changes of older requests are ignored. For the current request, QUIT shows the
        // no-network state when offline and the network-blocked state otherwise.
        if (request != listBuildingsByKeywordRequest)
            return;
        if (state == RestRequestBase.RestState.QUIT) {
            if (!TaltevoApp.getNetHelper().isConnected()) {
                uiProgress.networkNo();
            } else {
                uiProgress.networkblocked();
            }
        }
    }
}
