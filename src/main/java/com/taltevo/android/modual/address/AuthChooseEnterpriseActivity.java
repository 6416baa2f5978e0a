/*
 * Shows a searchable, paged list of enterprises the user can pick for organization authentication.
 * onCreate reads the launch extras, builds the views and sends the first search; loadData sends
 * each request, and the RestCallback methods fill dataList, advance mPageAnchor and track
 * isSearchRequestRunning. Typing triggers a fresh search 500 ms after the last change, and
 * scrolling to the end fetches the next page of 20. Tapping a row either returns the enterprise as
 * JSON to the caller or hands it to AuthUtils.auth, while members who are pending or already
 * active only get a tip. An AuthFinishEvent closes the screen.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.NamespaceMMKV;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.adapter.AuthChooseEnterpriseAdapter;
import com.taltevo.android.modual.auth.AuthUtils;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.enterprise.SearchEnterprisesRequest;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.community.admin.user_auth.AuthFormType;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.namespace.NamespaceCommunityType;
import com.taltevo.rest.userauth.UserAuthSearchEnterpriseCommand;
import com.taltevo.rest.userauth.controller.SearchEnterpriseRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthChooseEnterpriseActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra keys shared by both launch helpers and parseData.
     */
    private static final String KEY_COMMUNITY_ID = "communityId";
    private static final String KEY_ORGANIZATION_TYPE = "organizationType";
    private static final String KEY_RETURN_DATA = "returnData";
    /**
     * Stays null when the launcher passed no community; it is sent as the search's community
     * filter.
     */
    private Long communityId;
    private String organizationType;
    /**
     * True only when launched through newIntentForResult, so row taps return a result instead of
     * starting authentication.
     */
    private boolean returnData;

    private FrameLayout layoutContainer;
    private FrameLayout layoutToolbar;

    private AuthChooseEnterpriseAdapter adapter;

    /**
     * The same list instance is given to the adapter; it is cleared when a first page arrives and
     * appended to for later pages.
     */
    private List<EnterpriseDTO> dataList = new ArrayList<>();
    /**
     * The latest request sent; onRestComplete uses it to drop responses from earlier requests.
     */
    private SearchEnterprisesRequest searchEnterprisesRequest;

    private Byte communityType;

    // search
    private TextView tvTitle;
    private EditText editSearch;

    // 翻页使用
    private Long mPageAnchor = null;

    private String searchKeyword;

    /**
     * Set while a request is in flight so the scroll listener does not start a second page load.
     */
    private boolean isSearchRequestRunning;

    /**
     * Resetting the anchor makes the new keyword start from the first page, which in turn makes
     * onRestComplete clear the old results.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            uiProgress.loading();
            mPageAnchor = null;
            loadData();
        }
    };
    private RecyclerView recyclerView;
    private UiProgress uiProgress;

    /**
     * Marks returnData so the chosen enterprise comes back as a result; the caller should start it
     * for a result to receive it.
     */
    public static Intent newIntentForResult(Context context, Long communityId, String organizationType) {
        Intent intent = new Intent(context, AuthChooseEnterpriseActivity.class);
        if (communityId != null) {
            intent.putExtra(KEY_COMMUNITY_ID, communityId);
        }
        if (organizationType != null) {
            intent.putExtra(KEY_ORGANIZATION_TYPE, organizationType);
        }
        intent.putExtra(KEY_RETURN_DATA, true);
        return intent;
    }

    /**
     * Sets no returnData extra, so parseData reads false and a tap starts authentication.
     */
    public static void actionActivity(Context context, Long communityId, String organizationType) {
        Intent intent = new Intent(context, AuthChooseEnterpriseActivity.class);
        if (communityId != null) {
            intent.putExtra(KEY_COMMUNITY_ID, communityId);
        }
        if (organizationType != null) {
            intent.putExtra(KEY_ORGANIZATION_TYPE, organizationType);
        }
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        // Closes this screen when an authentication-finished event is delivered; the isFinishing
        // check avoids finishing twice.
        if (event == null) {
            return;
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_choose_address);
        // parseData must run before loadData because the request uses communityId; initViews must
        // run before it too, since the callbacks use uiProgress and the adapter.
        parseData();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.bg_white).autoStatusBarDarkModeEnable(true, 0.2f).init();
        initViews();
        loadData();
    }

    private void parseData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(KEY_COMMUNITY_ID)) {
            // The 0 default is never used because hasExtra was checked; without the extra
            // communityId stays null.
            communityId = intent.getLongExtra(KEY_COMMUNITY_ID, 0L);
        }
        if (intent.hasExtra(KEY_ORGANIZATION_TYPE)) {
            organizationType = intent.getStringExtra(KEY_ORGANIZATION_TYPE);
        }
        returnData = intent.getBooleanExtra(KEY_RETURN_DATA, false);
        // Reads the namespace's community type from MMKV, defaulting to the mixed code; an unknown
        // stored code makes fromCode return null, which is then treated as mixed.
        NamespaceCommunityType namespaceCommunityType = NamespaceCommunityType.fromCode(NamespaceMMKV.mmkv.decodeString("community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode()));
        if(namespaceCommunityType == null){
            namespaceCommunityType = NamespaceCommunityType.COMMUNITY_MIX;
        }

        // Commercial and residential namespaces map to the matching community type code; mixed
        // leaves communityType null.
        switch (namespaceCommunityType) {
            case COMMUNITY_COMMERCIAL:
                //园区企业
                communityType = CommunityType.COMMERCIAL.getCode();
                break;
            case COMMUNITY_RESIDENTIAL:
                //住宅小区
                communityType = CommunityType.RESIDENTIAL.getCode();
                break;
            case COMMUNITY_MIX:
                communityType = null;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any drag gesture hides the keyboard before the event goes on to the views.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            hideSoftInputFromWindow();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        // Hides the keyboard and drops focus before closing, so the input method is not left open
        // over the next screen.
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
        initTitle();

        editSearch = (EditText) findViewById(R.id.edit_search);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftInputFromWindow();
                    handled = true;
                }
                return handled;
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
                // Debounce: each change cancels the pending search and schedules a new one, so
                // typing "a" then "b" within 500 ms sends one search for "ab".
                searchKeyword = s.toString();
                editSearch.removeCallbacks(searchRunnable);
                editSearch.postDelayed(searchRunnable, 500);
            }
        });

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuthChooseEnterpriseAdapter(AuthChooseEnterpriseActivity.this, dataList);
        adapter.setOnClickCallback(new AuthChooseEnterpriseAdapter.OnClickCallback() {
            @Override
            public void onClick(EnterpriseDTO enterpriseDTO) {
                if (enterpriseDTO == null) {
                    return;
                }
                // Members pending or already approved get a tip instead of starting authentication
                GroupMemberStatus status = GroupMemberStatus.fromCode(enterpriseDTO.getContactStatus());
                // A null or unrecognised status falls through and starts authentication or returns
                // the result.
                if (status != null) {
                    switch (status) {
                        case WAITING_FOR_ACCEPTANCE:
                        case WAITING_FOR_APPROVAL:
                            showTopTip(getString(R.string.auth_address_waiting));
                            return;
                        case ACTIVE:
                            showTopTip(getString(R.string.auth_address_active));
                            return;
                        default:
                            break;
                    }
                }
                Bundle bundle = new Bundle();
                // The enterprise is passed as Gson JSON under "key_enterprise_dto" in both the
                // result and the auth bundle.
                bundle.putString("key_enterprise_dto", GsonHelper.toJson(enterpriseDTO));
                if (returnData) {
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    AuthChooseEnterpriseActivity.this.finish();
                }else{
                    AuthUtils.auth(AuthChooseEnterpriseActivity.this, AuthFormType.ORGANIZATION, bundle);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // Divider between rows, plus an 8 dp gap above only the first row.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl)));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dp2px(AuthChooseEnterpriseActivity.this, 8);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last adapter position visible,
                // for example position 19 of 20 items, since 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Set from onRestComplete when the server returned no next anchor.
                    if (adapter.isStopLoadingMore()) {
                        return;
                    }
                    if (isSearchRequestRunning)
                        return;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见view的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });


        uiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                // Empty, error and blocked-network retries all reload with the current keyword and
                // anchor.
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
        });
        uiProgress.attach(layoutContainer, recyclerView);
        uiProgress.setThemeColor(R.color.bg_white);
        uiProgress.loading();
    }

    private void initTitle() {
        tvTitle.setText(R.string.auth_please_choose_company);
    }

    private void loadData() {
        // Set right away, before any state callback, so a scroll event in between cannot start a
        // duplicate load.
        isSearchRequestRunning = true;
        UserAuthSearchEnterpriseCommand cmd = new UserAuthSearchEnterpriseCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setKeyword(searchKeyword);
        cmd.setPageAnchor(mPageAnchor);
        // Pages are 20 items; the next page is chosen by mPageAnchor, not by an offset.
        cmd.setPageSize(20);
        cmd.setCommunityId(communityId);
        searchEnterprisesRequest = new SearchEnterprisesRequest(this, cmd);
        searchEnterprisesRequest.setRestCallback(this);
        executeRequest(searchEnterprisesRequest.call());
    }

    private void updateData(String keyword) {
        // Picks the progress state: any items show the list; no items with a blank keyword show
        // the general empty tip; no items for a real keyword show the search-empty tip. A keyword
        // of spaces trims to empty and gets the general tip.
        if (CollectionUtils.isNotEmpty(dataList)) {
            uiProgress.loadingSuccess();
        } else if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_empty_tip));
        } else {
            uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_search_empty_tip));
        }
        adapter.setDataList(dataList);
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses from requests that have since been replaced, for example by a newer debounced
        // search, are acknowledged and ignored.
        if (request != searchEnterprisesRequest) {
            return true;
        }
        SearchEnterpriseRestResponse restResponse = (SearchEnterpriseRestResponse) response;
        List<EnterpriseDTO> enterpriseDTOS = restResponse.getResponse().getEnterprises();
        UserAuthSearchEnterpriseCommand requestCommand = (UserAuthSearchEnterpriseCommand) request.getCommand();
        // The first-page check uses the anchor the request was sent with, not the current field,
        // which may already have changed.
        if (requestCommand.getPageAnchor() == null) {
            dataList.clear();
        }

        mPageAnchor = restResponse.getResponse().getNextPageAnchor();
        // A null next anchor tells the adapter to stop loading more pages.
        adapter.setStopLoadingMore(mPageAnchor == null);
        if (enterpriseDTOS != null && enterpriseDTOS.size() > 0) {
            dataList.addAll(enterpriseDTOS);
        }

        // Uses the keyword of the request that produced this response, so the empty tip matches
        // what was searched.
        updateData(searchEnterprisesRequest.getKeyWord());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Any API error switches the progress view to its error state, whose retry reloads.
        uiProgress.apiError();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING and DONE track whether a request is in flight; QUIT also clears it and shows
        // no-network when disconnected, otherwise a blocked-network state.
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
}
