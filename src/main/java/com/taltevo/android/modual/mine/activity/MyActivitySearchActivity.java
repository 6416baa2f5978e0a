/*
 * Searches the activities the user signed up to, one keyword at a time, and pages through the
 * results with an anchor the server returns. Submitting from the search field starts a new search.
 * Load-more asks for the page after the stored anchor, and onRestComplete either replaces or
 * extends the list, then updates the anchor and the empty text. A cancelled sign-up reloads the
 * first page of the current keyword.
 */
package com.taltevo.android.modual.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.mine.adapter.MyActivitySearchAdapter;
import com.taltevo.android.rest.user.ListSignupActivitiesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ListSignupActivitiesCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches the activities the user signed up to by keyword, a page at a time; a tap opens one.
 */
public class MyActivitySearchActivity extends BaseFragmentActivity implements RestCallback, OnLoadMoreListener {
    private EditText mEtSearch;
    private TextView mTvEmpty;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created with the activity, so it already exists when onCreate attaches it and sets its click
     * listener.
     */
    private final MyActivitySearchAdapter mAdapter = new MyActivitySearchAdapter();
    private String mKeyword;
    /**
     * Anchor of the next page from the last response; null means the next load asks for the first
     * page, or that there are no more pages.
     */
    private Long mPageAnchor;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MyActivitySearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activity_search);
        mEtSearch = findViewById(R.id.et_search);
        mTvEmpty = findViewById(R.id.tv_empty);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Tapping a result opens its detail screen, which gets the whole DTO as JSON.
        mAdapter.setOnItemClickListener((position, dto) -> ActivityDetailActivity.actionActivity(this, GsonHelper.toJson(dto)));
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        mEtSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Handles both the keyboard's search action and a hardware Enter key; only the
            // key-down counts, so one press searches once, and event is null for plain IME
            // actions.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search(mEtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Paging is reset before the empty check, so an empty keyword clears the anchor and the
     * no-more state but sends no request and leaves the current list on screen.
     */
    private void search(String keyword) {
        mKeyword = keyword;
        mPageAnchor = null;
        mSmartRefreshLayout.resetNoMoreData();
        if (keyword.isEmpty()) {
            return;
        }
        load(null);
    }

    /**
     * The same request serves the first page (null anchor) and later pages; onRestComplete tells
     * them apart by the anchor stored in the command.
     */
    private void load(Long pageAnchor) {
        ListSignupActivitiesCommand command = new ListSignupActivitiesCommand();
        command.setPageAnchor(pageAnchor);
        command.setKeyword(mKeyword);
        ListSignupActivitiesRequest request = new ListSignupActivitiesRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        load(mPageAnchor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        if (mKeyword != null && !mKeyword.isEmpty()) {
            load(null);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListSignupActivitiesRequest listRequest = (ListSignupActivitiesRequest) request;
        // A request sent without an anchor replaces the list and one sent with an anchor appends
        // to it.
        if (((ListSignupActivitiesCommand) request.getCommand()).getPageAnchor() == null) {
            mAdapter.setData(listRequest.getActivities());
        } else {
            mAdapter.addData(listRequest.getActivities());
        }
        mPageAnchor = listRequest.getNextAnchor();
        mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // A null next anchor ends paging: load-more shows no more data until the next search calls
        // resetNoMoreData.
        if (mPageAnchor == null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Only stops the load-more indicator; the anchor and the list stay as they were, so a new
        // load-more asks for the same page again.
        mSmartRefreshLayout.finishLoadMore();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
