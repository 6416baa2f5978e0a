/*
 * Lets the user pick an enterprise from a paged, keyword-searchable list, optionally limited to a
 * community id, and returns the pick as JSON in the "EnterpriseDTO" extra with RESULT_OK. onCreate
 * reads the extras, builds the views and starts the first search. Typing triggers a debounced
 * search from the first page, and scrolling to the last item at rest fetches the next page using
 * the anchor the server returned. Responses come back through the RestCallback methods, and only
 * the most recent request is applied. The isSearchRequestRunning flag keeps scroll paging from
 * overlapping requests, and a visitor link returns a placeholder enterprise instead.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.servicealliance.adapter.ServiceAllianceChooseEnterpriseAdapter;
import com.taltevo.android.vendor.modual.servicealliance.rest.SearchEnterpriseCustomerWithoutAuthRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.customer.EnterpriseCustomerDTO;
import com.taltevo.rest.customer.SearchEnterpriseCustomerCommand;
import com.taltevo.rest.customer.SearchEnterpriseCustomerRestResponse;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ServiceAllianceChooseEnterpriseActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra key; buildIntent writes it and parseData reads it.
     */
    private static final String KEY_COMMUNITY_ID = "communityId";

    /**
     * Stays null when the intent has no extra, and is passed unchanged into every search command.
     */
    private Long communityId;

    private EditText editSearch;
    private FrameLayout layoutToolbar;
    private View statusBarBg;
    private FrameLayout layoutContainer;
    private RecyclerView recyclerView;

    private ServiceAllianceChooseEnterpriseAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is cleared when a first-page response
     * arrives and appended to on later pages.
     */
    private List<EnterpriseCustomerDTO> dataList = new ArrayList<>();

    /**
     * Null until the user types, so the first search is sent with a null keyword.
     */
    private String searchKeyword;

    private UiProgress uiProgress;
    private boolean isSearchRequestRunning;
    /**
     * Null asks for the first page. Otherwise it holds the next-page anchor from the last applied
     * response.
     */
    private Long mPageAnchor = null;

    private TextView mTvVisitors;
    private int mColorBlue;
    private int mColorTransparent;

    /**
     * Latest request sent; onRestComplete compares against it to drop responses from superseded
     * requests.
     */
    private SearchEnterpriseCustomerWithoutAuthRequest request;

    /**
     * The extra is left out for a null id, so parseData's hasExtra check leaves communityId null
     * rather than reading the default 0.
     */
    public static Intent buildIntent(Context context, Long communityId) {
        Intent intent = new Intent(context, ServiceAllianceChooseEnterpriseActivity.class);
        if (communityId != null) {
            intent.putExtra(KEY_COMMUNITY_ID, communityId);
        }
        return intent;
    }

    public static void actionActivityForResult(Activity activity, Long communityId, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, communityId), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_choose_address);

        // parseData must run before initViews because the colours it reads are used by the visitor
        // span and its drawState. initViews creates the adapter and uiProgress that the response
        // callbacks use.
        parseData();
        initViews();
        loadData();
    }

    private void parseData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (intent.hasExtra(KEY_COMMUNITY_ID)){
            communityId = intent.getLongExtra(KEY_COMMUNITY_ID, 0);
        }

        // Read here, before initViews, since the span text and highlight colour depend on them.
        mColorBlue = ContextCompat.getColor(this, R.color.sdk_color_099);
        mColorTransparent = ContextCompat.getColor(this, android.R.color.transparent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any drag dismisses the keyboard. super is still called, so the touch goes on to scroll
        // the list.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            hideSoftInputFromWindow();
            editSearch.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Hides the keyboard before the window closes, including when closing through a selection.
        hideSoftInputFromWindow();
        editSearch.clearFocus();
        super.finish();
    }

    private void initViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(layoutToolbar);
        mBaseToolbar.setShowDivide(false);

        setTitle("");
        mBaseToolbar.setTitle("");
        editSearch = (EditText) findViewById(R.id.edit_search);
        mTvVisitors = (TextView) findViewById(R.id.tv_visitors);
        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mTvVisitors.setClickable(true);
        // Clickable spans only receive taps with LinkMovementMethod. The transparent highlight
        // hides the tap background.
        mTvVisitors.setMovementMethod(LinkMovementMethod.getInstance());
        mTvVisitors.setHighlightColor(mColorTransparent);
        // The first segment is plain text. Only the second segment is blue and clickable through
        // clickableSpan.
        mTvVisitors.setText(new SpanUtils()
                .append("未认证到企业？")
                .append("我是访客")
                .setForegroundColor(mColorBlue)
                .setClickSpan(clickableSpan)
                .create());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceAllianceChooseEnterpriseAdapter(dataList);
        recyclerView.setAdapter(adapter);

        // 设置分割线
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, drawable));

        // Adds an 8dp top gap above adapter position 0 only, on top of the divider decoration.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DensityUtils.dp2px(ServiceAllianceChooseEnterpriseActivity.this, 8f);
                }
            }
        });

        // uiProgress switches the container between the list and its loading, empty and error
        // views. It starts in loading until the first response.
        uiProgress = new UiProgress(this, callback);
        uiProgress.attach(layoutContainer, recyclerView);
        uiProgress.setThemeColor(R.color.bg_white);
        uiProgress.loading();

        initListener();
    }

    private void initListener() {
        // The Done key only hides the keyboard. Searching is driven by the text watcher, not by
        // this action.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftInputFromWindow();
                return true;
            }

            return false;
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
                // Debounce: each edit cancels the pending search and reposts it 500ms later.
                // Typing "abc" quickly therefore sends one search, for "abc".
                editSearch.removeCallbacks(searchRunnable);
                editSearch.postDelayed(searchRunnable, 500);
            }
        });

        // Returns the tapped EnterpriseCustomerDTO serialised with GsonHelper.
        adapter.setOnClickCallback((enterpriseCustomerDTO -> {
            Intent intent = new Intent();
            intent.putExtra("EnterpriseDTO", GsonHelper.toJson(enterpriseCustomerDTO));
            setResult(RESULT_OK, intent);
            finish();
        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging trigger. With 20 items and last visible position 19, 19+1 equals 20, so
                // the next page loads with mPageAnchor, unless paging has stopped or a request is
                // in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount() &&
                        !adapter.isStopLoadingMore() &&
                        !isSearchRequestRunning) {
                    loadData();
                }
            }
        });
    }

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            uiProgress.loading();
            // Clearing the anchor makes the command look like a first page, so onRestComplete
            // clears the old results.
            mPageAnchor = null;
            loadData();
        }
    };

    private void loadData() {
        // Set at once, not on the RUNNING callback, so a scroll in between cannot start a second
        // page request.
        isSearchRequestRunning = true;

        SearchEnterpriseCustomerCommand command = new SearchEnterpriseCustomerCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setKeyword(searchKeyword);
        command.setPageAnchor(mPageAnchor);
        command.setPageSize(20);
        command.setCommunityId(communityId);
        command.setConvertFlag((byte) 0);
        // Replacing the field makes any response from an earlier in-flight request stale.
        request = new SearchEnterpriseCustomerWithoutAuthRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateData(String keyword) {
        // A non-empty list shows content. When the list is empty, a blank or whitespace-only
        // keyword shows the no-address tip, and any other keyword shows the no-search-results tip.
        if (CollectionUtils.isNotEmpty(dataList)) {
            uiProgress.loadingSuccess();
        } else {
            if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
                //没有地址
                uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_empty_tip));
            } else {
                //找不到结果
                uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_search_empty_tip));
            }
        }
        // Passes the same shared list back to the adapter after each change.
        adapter.setDataList(dataList);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Stale responses are ignored, so a slow older search cannot overwrite newer results.
        if (request != this.request) {
            return true;
        }

        SearchEnterpriseCustomerRestResponse restResponse = ((SearchEnterpriseCustomerRestResponse) response);
        List<EnterpriseCustomerDTO> result = restResponse.getResponse().getDtos();
        // Reads the anchor from the request's own command, not mPageAnchor, which may have changed
        // since sending.
        if (((SearchEnterpriseCustomerCommand) (request.getCommand())).getPageAnchor() == null)
            dataList.clear();
        mPageAnchor = restResponse.getResponse().getNextPageAnchor();
        // A null next anchor means no more pages, which disables the scroll trigger.
        adapter.setStopLoadingMore(mPageAnchor == null);
        if (result != null && result.size() > 0) {
            dataList.addAll(result);
        }
        // Uses the keyword of the current request to choose the empty-state message.
        updateData(this.request.getKeyWord());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        uiProgress.apiError();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Keeps the running flag in step with the request lifecycle. On QUIT, a missing connection
        // shows the no-network view, otherwise the blocked view.
        switch (state) {
            case DONE:
                isSearchRequestRunning = false;
                break;
            case RUNNING:
                isSearchRequestRunning = true;
                break;
            case QUIT:
                isSearchRequestRunning = false;
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    uiProgress.networkNo();
                } else {
                    uiProgress.networkblocked();
                }
                break;
        }
    }

    /**
     * Every retry shows loading and reloads with the current keyword and anchor, so a failed next
     * page is requested again rather than restarting.
     */
    private UiProgress.Callback callback = new UiProgress.Callback() {
        @Override
        public void todoAfterEmpty() {
            uiProgress.loading();
            loadData();
        }

        @Override
        public void todoAfterError() {
            uiProgress.loading();
            loadData();
        }

        @Override
        public void todoAfterNetworkBlocked() {
            uiProgress.loading();
            loadData();
        }
    };

    /**
     * Visitor choice: returns an EnterpriseDTO with only the name set, under the same extra key
     * that list selections use for EnterpriseCustomerDTO.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            EnterpriseDTO item = new EnterpriseDTO();
            item.setName("访客");
            Intent intent = new Intent();
            intent.putExtra("EnterpriseDTO", GsonHelper.toJson(item));
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overrides the default link style so the span stays blue without an underline.
            ds.setColor(mColorBlue);
            ds.setUnderlineText(false);
        }
    };
}
