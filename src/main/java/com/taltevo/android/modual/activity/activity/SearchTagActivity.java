/*
 * Searches activity tags by keyword and returns the chosen tag to the caller. The screen is opened
 * for a result. Its action bar holds a custom search toolbar. Pressing Enter in the search field
 * hides the keyboard, checks the trimmed keyword and sends a search. Each response replaces
 * tagDTOs with the typed keyword as a hand-made first tag, followed by the server's tags. The
 * RecyclerView adapter shares that list. Pull-to-refresh reruns the search with the current text,
 * and tapping a tag with a non-empty name returns it as JSON under KEY_TAG.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.adapter.ActivityTagAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.hottag.SearchTagRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.hotTag.SearchTagCommand;
import com.taltevo.rest.hotTag.SearchTagResponse;
import com.taltevo.rest.hotTag.SearchTagRestResponse;
import com.taltevo.rest.hotTag.TagDTO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchTagActivity extends BaseFragmentActivity implements RestCallback, View.OnKeyListener, ActivityTagAdapter.OnItemClickListener, OnRefreshListener {

    private UiProgress mProgress;

    private FrameLayout mFrameRoot;
    private CleanableEditText mEtSearch;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;
    private ActivityTagAdapter mAdapter;

    private List<TagDTO> tagDTOs = new ArrayList<>();


    /**
     * The result extra key; callers read the selected tag's JSON from it.
     */
    public static final String KEY_TAG = "tag";
    /**
     * No extras are passed; the screen always starts with an empty search.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchTagActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        initViews();
        initListeners();
    }


    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The soft keyboard is hidden before closing on the Up button.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                finish();
                return true;
            default:
                return super.onOptionsItemMildSelected(item);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The search is triggered by the Enter key code. Every branch returns false, so the event
        // still reaches the field's default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String keyword = mEtSearch.getText().toString().trim();
            // A blank or whitespace-only keyword shows the search hint toast and sends no request.
            if (TextUtils.isEmpty(keyword)) {
                ToastManager.show(SearchTagActivity.this, R.string.public_fragment_search_hint);
                return false;
            }

            // The loading state is shown only for Enter searches; refresh relies on the pull
            // spinner instead.
            mProgress.loading();
            searchHotTag(keyword);
        }
        return false;
    }

    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(R.layout.layout_search_toolbar);
        }

        mEtSearch = (CleanableEditText) findViewById(R.id.et_search);
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Load-more is turned off, so pull-down refresh is the only gesture that triggers a
        // request.
        mSwipeRefreshLayout.setEnableLoadMore(false);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The progress view starts in the empty state, so the blank page shows until the first
        // search returns.
        mProgress = new UiProgress(SearchTagActivity.this, null);
        mProgress.attach(mFrameRoot, mSwipeRefreshLayout);
        mProgress.loadingSuccessButEmpty();


        mAdapter = new ActivityTagAdapter(tagDTOs);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mEtSearch.setOnKeyListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    private void searchHotTag(String keyword) {
        SearchTagCommand cmd = new SearchTagCommand();
        cmd.setKeyword(keyword);
        cmd.setServiceType(HotTagServiceType.ACTIVITY.getCode());
        // A null anchor asks for the first page; this class never requests a later page.
        cmd.setPageAnchor(null);

        SearchTagRequest request = new SearchTagRequest(SearchTagActivity.this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onItemClick(int position, TagDTO item) {
        // A tag with a null or empty name is rejected with a toast and the screen stays open.
        if (item != null && !Utils.isNullString(item.getName())) {
            Intent intent = new Intent();
            intent.putExtra(SearchTagActivity.KEY_TAG, GsonHelper.toJson(item));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastManager.show(this, "invalid tag");
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The request is cast back to read its keyword, so the first row echoes exactly what was
        // searched even if the field has changed since.
        SearchTagRequest searchTagRequest = (SearchTagRequest) request;
        SearchTagResponse tagResponse = ((SearchTagRestResponse) response).getResponse();
        // Each response rebuilds the list from scratch instead of appending to it.
        tagDTOs.clear();

        // The typed keyword is always offered as the first tag
        TagDTO tagKeyword = new TagDTO();
        tagKeyword.setName(searchTagRequest.getKeyWord());
        tagDTOs.add(tagKeyword);

        if (tagResponse != null) {
            if (tagResponse.getTags() != null) {
                tagDTOs.addAll(tagResponse.getTags());
            }
            // When the server gives no next anchor, the adapter is told to stop offering more
            // items.
            mAdapter.setStopLoadingMore(tagResponse.getNextPageAnchor() == null);

        }

        mAdapter.notifyDataSetChanged();
        mProgress.loadingSuccess();

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        mSwipeRefreshLayout.finishRefresh();
        // The error page appears only while the list is empty. Because every success adds at least
        // the keyword tag, a failed refresh after one success keeps the old results and just stops
        // the spinner.
        if (tagDTOs == null || tagDTOs.size() == 0) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMessage, getString(R.string.retry));
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // Both DONE and QUIT end the refresh spinner, so it stops whether the request finished
            // or was abandoned.
            case DONE:
            case QUIT:
                mSwipeRefreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resends the current trimmed text directly, without the empty-keyword check or
        // the loading overlay that onKey applies.
        searchHotTag(mEtSearch.getText().toString().trim());
    }
}
