/*
 * Lets the user search materials in one warehouse category and pick one, showing results a page at
 * a time. onCreate reads the warehouse and category ids from the launch Intent, builds the toolbar
 * search box and list, wires listeners, then initData requests the first page. Submitting a search
 * or retrying after an error restarts from the first page, while scrolling to the bottom fetches
 * the next page. mNextPageAnchor is the shared paging state: null means the next response is a
 * first page (replace the list, drive the full-screen progress view), non-null means an appended
 * page. Tapping an unselected item posts it on the EventBus and closes the screen.
 */
package com.taltevo.android.oa.goodsreceive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.goodsreceive.GoodConstants;
import com.taltevo.android.oa.goodsreceive.adapter.GoodsSelectAdapter;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;
import com.taltevo.android.oa.goodsreceive.rest.SearchMaterialsByCategoryIdRequest;
import com.taltevo.android.oa.goodsreceive.utils.GoodsListUtils;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryCommand;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryDTO;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryIdRestResponse;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 物品选择
 */
public class GoodSearchActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback, OnLoadMoreListener {

    private BaseToolbar mBaseToolbar;
    private LinearLayout mllContainer;
    private NavigatorSearchView mNsvSearch;
    private FrameLayout mFlContainer;
    private UiProgress mProgress;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvList;
    private LinearLayoutManager mLayoutManager;
    private GoodsSelectAdapter mAdapter;
    private long mCategoryId, mWarehouseId;
    /**
     * Read once when the activity is created and sent with every request.
     */
    private int mNameSpaceId = TaltevoApp.getBaseConfig().getNamespace();
    /**
     * Anchor the server returned for the next page; null before the first response and after the
     * last page.
     */
    private Long mNextPageAnchor;
    /**
     * Null until the first keyboard search, so the initial request carries no material name.
     */
    private String mQueryStr;

    /**
     * Both ids travel as Intent extras under the keys that parseArgument reads back.
     */
    public static void actionActivityForResult(Activity activity, long warehouseId, long categoryId, int requestCode) {
        Intent goodSearchIntent = new Intent(activity, GoodSearchActivity.class);
        goodSearchIntent.putExtra("warehouseId", warehouseId);
        goodSearchIntent.putExtra("categoryId", categoryId);
        activity.startActivityForResult(goodSearchIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        initialize();
    }

    /**
     * The order matters: the ids must be parsed and the views and progress helper built before
     * initData starts a request that uses them.
     */
    private void initialize(){
        parseArgument();
        initView();
        initListener();
        initData();
    }
    private void parseArgument(){
        Intent intent = getIntent();
        // A missing extra falls back to 0 for either id.
        mWarehouseId = intent.getLongExtra("warehouseId", 0);
        mCategoryId = intent.getLongExtra("categoryId", 0);

    }
    private void initView(){
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        //不需要下拉刷新
        mSmartRefreshLayout.setEnableRefresh(false);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(ModuleApplication.getContext());
        mRvList.setLayoutManager(mLayoutManager);
        mAdapter = new GoodsSelectAdapter();
        mRvList.setAdapter(mAdapter);
        initToolbar();
        mProgress = new UiProgress(this, this);
        // The progress helper swaps the list for loading, empty, error or blocked states inside
        // the frame container.
        mProgress.attach(mFlContainer, mRvList);
    }



    private void initToolbar() {
        mBaseToolbar = new BaseToolbar(this);
        View toolbarView = mBaseToolbar.initToolbar(mllContainer);
        mllContainer.addView(toolbarView, 0);
        // 添加搜索栏
        mNsvSearch = new NavigatorSearchView(this);
        mBaseToolbar.setCustomView(mNsvSearch);

        EditText editText = mNsvSearch.getEditText();
        editText.setTextSize(16.0f);
        editText.setTextColor(getResources().getColor(R.color.sdk_color_008));
        editText.setEnabled(true);
        editText.setHint(R.string.search);
        mNsvSearch.showButton(false);

        mBaseToolbar.setShowDivide(true);
    }

    private void initListener(){
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // Tapping an item that is already selected does nothing; otherwise every other item is
        // cleared so that only one stays selected before the item is posted and the screen closes.
        mAdapter.setOnItemClickListener((itemData, position) -> {
            boolean selected = itemData.isSelected();
            List<CommonSelectDto> list = mAdapter.getList();
            if (!selected) {
                for (CommonSelectDto dto : list) {
                    dto.setSelected(false);
                }
                itemData.setSelected(true);
                mAdapter.setList(list);
                EventBus.getDefault().post(itemData);
                finish();
            }
        });
        mNsvSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false for other actions
            // leaves them to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                //输入法搜索
                mNsvSearch.clearFocus();
                SoftInputUtils.hideSoftInputFromWindow(mNsvSearch);
                // The trimmed text becomes the query for this and every later page until the next
                // search.
                mQueryStr = mNsvSearch.getEditText().getText().toString().trim();
                initData();
                return true;
            }
            return false;
        });
    }

    /**
     * Resets paging before requesting, so the response is treated as a refresh and a previous "no
     * more data" state no longer blocks load-more.
     */
    private void initData(){

        mProgress.loading();
        mNextPageAnchor = null;
        mSmartRefreshLayout.resetNoMoreData();
        searchMaterialsByCategoryIdRequest();
    }

    private void searchMaterialsByCategoryIdRequest() {
        SearchMaterialsByCategoryCommand cmd = new SearchMaterialsByCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        cmd.setWarehouseId(mWarehouseId);
        cmd.setNamespaceId(mNameSpaceId);
        cmd.setMaterialName(mQueryStr);
        cmd.setPageSize(GoodConstants.PAGE_SIZE);
        // A null anchor asks for the first page; otherwise the anchor from the previous response
        // picks the next one.
        cmd.setPageAnchor(mNextPageAnchor);
        SearchMaterialsByCategoryIdRequest request = new SearchMaterialsByCategoryIdRequest(ModuleApplication.getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The retry on the error and blocked states re-runs the search from the first page with the
     * current query.
     */
    @Override
    public void todoAfterError() {
        initData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    /**
     * The empty state offers no action, so nothing is re-requested here.
     */
    @Override
    public void todoAfterEmpty() {
        //Empty do nothing
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        if (restResponse instanceof SearchMaterialsByCategoryIdRestResponse){
            SearchMaterialsByCategoryResponse response = ((SearchMaterialsByCategoryIdRestResponse) restResponse).getResponse();
            Long nextPageAnchor = response.getNextPageAnchor();
            List<SearchMaterialsByCategoryDTO> materials = response.getMaterials();
            // This must be computed before the anchor is overwritten: for example, the first
            // response arrives with the anchor still null, so isRefresh is true, and if it returns
            // anchor 20, the next load-more sends 20 and that response sees a non-null anchor and
            // appends.
            boolean isRefresh = mNextPageAnchor == null;
            mNextPageAnchor = nextPageAnchor;
            parseList(materials, isRefresh);
        }
        return true;
    }

    private void parseList(List<?> list, boolean isRefresh) {
        // Server DTOs are converted into the adapter's selectable item type.
        List<CommonSelectDto> commonSelectListByWarehouses = GoodsListUtils.getCommonSelectListByWarehouses(list, 2);
        if (isRefresh){
            mAdapter.setList(commonSelectListByWarehouses);
        }else {
            mAdapter.addList(commonSelectListByWarehouses);
        }
        // Only a first page decides between the empty state and the list; an empty later page just
        // leaves the list as it is.
        if (isRefresh){
            if (CollectionUtils.isEmpty(commonSelectListByWarehouses)) {
                loadSuccessButEmpty();
            }else {
                loadSuccess();
            }
        }

        // After a response, a null anchor means the server has no further pages, so load-more is
        // turned off until initData resets it.
        if (mNextPageAnchor == null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }



    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // A failed first page replaces the list with the error state and its retry button; a
        // failed later page keeps the loaded items, shows a toast and stops the load-more spinner
        // so the user can pull again.
        if (mNextPageAnchor == null) {
            error(errorMessage);
        } else {
            ToastManager.showToastShort(TaltevoApp.getContext(), errorMessage);
            mSmartRefreshLayout.finishLoadMore();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // A request that quits is handled like an error: the full-screen blocked state for
                // a first page, or just ending the load-more spinner for a later page.
                if (mNextPageAnchor == null) {
                    mProgress.networkblocked();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
                break;
            default:
                break;
        }
    }

    private void error(String errorMessage) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMessage, getString(R.string.retry));
    }

    private void loadSuccess() {
        mProgress.loadingSuccess();
    }

    private void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.empty_hint_text), null);
    }

    /**
     * Unlike initData, this keeps the current anchor and query, so it fetches the page after the
     * last one loaded.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        searchMaterialsByCategoryIdRequest();
    }
}
