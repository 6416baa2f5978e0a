/*
 * Shows one step of the goods picker, a list of warehouses, categories or materials chosen by the
 * type argument, loaded from the server. Loading starts in lazyFetchData, which sets up the views,
 * makes a first request and registers on EventBus. Each load shows a progress state and posts the
 * request for the type after a delay. Responses become CommonSelectDto rows: warehouses and
 * categories arrive in one response, materials page by page through an anchor with load-more.
 * Tapping a row makes it the only selected one and posts it on EventBus, and an UpdateSelectEvent
 * for this type updates the ids and reloads.
 */
package com.taltevo.android.oa.goodsreceive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.goodsreceive.GoodConstants;
import com.taltevo.android.oa.goodsreceive.activity.GoodSearchActivity;
import com.taltevo.android.oa.goodsreceive.adapter.GoodsSelectAdapter;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;
import com.taltevo.android.oa.goodsreceive.model.event.UpdateSelectEvent;
import com.taltevo.android.oa.goodsreceive.rest.ListCategoriesByWarehouseIdRequest;
import com.taltevo.android.oa.goodsreceive.rest.ListWarehousesByCommunityRequest;
import com.taltevo.android.oa.goodsreceive.rest.SearchMaterialsByCategoryIdRequest;
import com.taltevo.android.oa.goodsreceive.utils.GoodsListUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.warehouse.ListCategoriesByWarehouseIdCommand;
import com.taltevo.rest.warehouse.ListCategoriesByWarehouseIdRestResponse;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityCommand;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityRestResponse;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryCommand;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryDTO;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryIdRestResponse;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonSelectFragment extends OABaseFragment implements RestCallback, UiProgress.Callback, OnLoadMoreListener {

    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private LinearLayout mllSearchBar;
    private RecyclerView mRvList;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Decides which list this fragment shows; it is compared against the GoodConstants.SELECT_
     * values throughout.
     */
    private int mType;
    private GoodsSelectAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private UiProgress mProgress;
    /**
     * Null means the next load is a first page, so its response replaces the list and its errors
     * show a full-page state; otherwise it holds the anchor for the next material page.
     */
    private Long mNextPageAnchor;
    /**
     * praseArgument replaces both ids with the values held in GoodConstants.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    private Long mCommunityId = CommunityHelper.getCommunityId();
    private int mNameSpaceId = TaltevoApp.getBaseConfig().getNamespace();
    /**
     * Both ids are 0 when nothing is chosen; they are set from the arguments and later from
     * UpdateSelectEvent.
     */
    private Long mWarehouseId;
    private Long mCategoryId;

    /**
     * Public for the framework to re-create the fragment; build new instances through getInstance
     * with arguments.
     */
    public CommonSelectFragment() {}

    /**
     * Builds a fragment with no category by passing 0.
     */
    public static CommonSelectFragment getInstance(int type, long warehouseId) {
        return getInstance(type, warehouseId, 0);
    }

    /**
     * These keys must match the ones read in praseArgument.
     */
    public static CommonSelectFragment getInstance(int type, long warehouseId, long categoryId) {
        Bundle args = new Bundle();
        args.putInt("SELECTE_TYPE", type);
        args.putLong("warehouseId", warehouseId);
        args.putLong("categoryId", categoryId);
        CommonSelectFragment fragment = new CommonSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_select, null);
    }

    /**
     * Registration happens in lazyFetchData, and the isRegistered check covers a view destroyed
     * before that ran.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Order matters: arguments come before views because the search bar depends on mType. Views
     * come before listeners, and all precede the first request, which uses mProgress and the
     * refresh layout.
     */
    private void initialize() {
        praseArgument();
        initView();
        initListener();
        toRequest(500);
    }

    private void praseArgument() {
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("SELECTE_TYPE", 0);
            mCategoryId = args.getLong("categoryId", 0);
            mWarehouseId = args.getLong("warehouseId", 0);
        }
        // The organization and community ids always come from GoodConstants, overriding the field
        // initialisers.
        mOrganizationId = GoodConstants.organizationId;
        mCommunityId = GoodConstants.communityId;
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mllSearchBar = (LinearLayout) findViewById(R.id.ll_search_bar);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setEnableRefresh(false);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvList.setLayoutManager(mLayoutManager);
        mAdapter = new GoodsSelectAdapter();
        mRvList.setAdapter(mAdapter);
        // Only the material list offers search.
        mllSearchBar.setVisibility(mType == GoodConstants.SELECT_GOODS ? View.VISIBLE : View.GONE);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mSmartRefreshLayout);
    }

    private void initListener() {
        mllSearchBar.setOnClickListener(mildClickListener);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // Clears the flag on every row, marks the tapped one and redraws, then posts the row
        // itself. GoodsSelectActivity receives it and either opens the next step or finishes.
        mAdapter.setOnItemClickListener((selectDto, position) -> {
            List<CommonSelectDto> list = mAdapter.getList();
            for (CommonSelectDto dto : list) {
                dto.setSelected(false);
            }
            selectDto.setSelected(true);
            mAdapter.setList(list);
            EventBus.getDefault().post(selectDto);
        });
    }

    /**
     * Every call loads a first page: the anchor goes back to null and the no-more-data flag is
     * cleared. The request runs on the main thread after delayMillis, and an unknown type falls
     * back to the material search.
     */
    private void toRequest(long delayMillis) {
        mProgress.loading();
        mNextPageAnchor = null;
        mSmartRefreshLayout.resetNoMoreData();
        mFlContainer.postDelayed(() -> {
            switch (mType) {
                case GoodConstants.SELECT_GOODS:
                    searchMaterialsByCategoryIdRequest();
                    break;
                case GoodConstants.SELECT_CLASSIFY:
                    listCategoriesByWarehouseIdRequest();
                    break;
                case GoodConstants.SELECT_WAREHOUSE:
                    listWarehousesByCommunityRequest();
                    break;
                default:
                    searchMaterialsByCategoryIdRequest();
                    break;
            }
        }, delayMillis);
    }

    /**
     * Opens search with this step's warehouse and category ids; the search is started from the
     * hosting activity, which receives its result.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.ll_search_bar:
                    GoodSearchActivity.actionActivityForResult(getActivity(), mWarehouseId, mCategoryId, GoodConstants.REQUEST_CODE_FOODS_SEARCH);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void lazyFetchData() {
        initialize();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void listWarehousesByCommunityRequest() {
        ListWarehousesByCommunityCommand cmd = new ListWarehousesByCommunityCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setCommunityId(mCommunityId);
        cmd.setNamespaceId(mNameSpaceId);
        ListWarehousesByCommunityRequest request = new ListWarehousesByCommunityRequest(getContext(), cmd);
        request.setId(GoodConstants.REQUEST_LIST_WARE_HOUSES_BY_COMMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listCategoriesByWarehouseIdRequest() {
        ListCategoriesByWarehouseIdCommand cmd = new ListCategoriesByWarehouseIdCommand();
        cmd.setNamespaceId(mNameSpaceId);
        cmd.setWarehouseId(mWarehouseId);
        ListCategoriesByWarehouseIdRequest request = new ListCategoriesByWarehouseIdRequest(getContext(), cmd);
        request.setId(GoodConstants.REQUEST_LIST_CATEGORIES_BY_WAREHOUSE_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Sends the current anchor, null for a first page, with GoodConstants.PAGE_SIZE; load-more
     * calls this too.
     */
    private void searchMaterialsByCategoryIdRequest() {
        SearchMaterialsByCategoryCommand cmd = new SearchMaterialsByCategoryCommand();
        cmd.setWarehouseId(mWarehouseId);
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(mNameSpaceId);
        cmd.setPageSize(GoodConstants.PAGE_SIZE);
        cmd.setPageAnchor(mNextPageAnchor);
        SearchMaterialsByCategoryIdRequest request = new SearchMaterialsByCategoryIdRequest(getContext(), cmd);
        request.setId(GoodConstants.REQUEST_SEARCH_MATERAILS_BY_CATEGORY_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Every fragment that receives the event copies its ids, with null becoming 0, even when its
     * type differs. Only the fragment of the matching type cancels further delivery and reloads.
     */
    @Subscribe
    public void UpdateSelectEvent(UpdateSelectEvent event) {
        int type = event.getType();
        mCategoryId = (Objects.isNull(event.getCategoryId())) ? 0 : event.getCategoryId();
        mWarehouseId = (Objects.isNull(event.getWarehouseId())) ? 0 : event.getWarehouseId();
        if (mType == type) {
            EventBus.getDefault().cancelEventDelivery(event);
            toRequest(500);
        }
    }

    /**
     * Dispatches on the id each request was given before being sent.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int flag = request.getId();
        List<?> list = null;
        switch (flag) {
            case GoodConstants.REQUEST_LIST_WARE_HOUSES_BY_COMMUNITY:
                if (response instanceof ListWarehousesByCommunityRestResponse) {
                    list = ((ListWarehousesByCommunityRestResponse) response).getResponse();
                    parseList(list, true);
                }
                // falls through
            case GoodConstants.REQUEST_LIST_CATEGORIES_BY_WAREHOUSE_ID:
                // Warehouse requests also reach this branch through the fall-through; the
                // instanceof check decides whether it parses anything.
                if (response instanceof ListCategoriesByWarehouseIdRestResponse) {
                    list = ((ListCategoriesByWarehouseIdRestResponse) response).getResponse();
                    parseList(list, true);
                }
                break;
            case GoodConstants.REQUEST_SEARCH_MATERAILS_BY_CATEGORY_ID:
                if (response instanceof SearchMaterialsByCategoryIdRestResponse) {
                    SearchMaterialsByCategoryResponse materialsResponse = ((SearchMaterialsByCategoryIdRestResponse) response).getResponse();
                    Long nextPageAnchor = materialsResponse.getNextPageAnchor();
                    list = materialsResponse.getMaterials();
                    // Whether this is a first page is read before the anchor is replaced. Example:
                    // the first load sends null, so refresh is true and the rows replace the list.
                    // If that response carries anchor 42, load-more sends 42, refresh is false and
                    // the rows are appended. A null anchor in a later response ends paging.
                    boolean refresh = mNextPageAnchor == null;
                    mNextPageAnchor = nextPageAnchor;
                    parseList(list, refresh);
                }
                break;
        }
        return true;
    }

    /**
     * Converts the raw list for this type into rows. Only a first page switches the progress view
     * to content or the empty state; appended pages leave it alone. Warehouse and category loads
     * never set an anchor, so load-more is marked as having no more data right after them.
     */
    private void parseList(List<?> list, boolean refresh) {
        List<CommonSelectDto> commonSelectList = GoodsListUtils.getCommonSelectListByWarehouses(list, mType);
        if (refresh) mAdapter.setList(commonSelectList);
        else mAdapter.addList(commonSelectList);
        if (refresh) {
            if (CollectionUtils.isEmpty(commonSelectList)) loadSuccessButEmpty();
            else loadSuccess();
        }
        if (mNextPageAnchor == null) mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        else mSmartRefreshLayout.finishLoadMore();
    }

    private void error(String error) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, error, getString(R.string.retry));
    }

    private void loadSuccess() {
        mProgress.loadingSuccess();
    }

    private void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.empty_hint_text), null);
    }

    /**
     * Stops any load-more spinner. A failed first page shows the error page with a retry label; a
     * failed later page only shows a toast and keeps the rows already loaded.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        mSmartRefreshLayout.finishLoadMore();
        if (mNextPageAnchor == null) error(message);
        else ToastManager.showToastShort(TaltevoApp.getContext(), message);
        return true;
    }

    /**
     * Only QUIT is handled: the spinner stops and, on a first page, the blocked-network page is
     * shown.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                mSmartRefreshLayout.finishLoadMore();
                if (mNextPageAnchor == null) mProgress.networkblocked();
                break;
            default:
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Retries at once from a first page, because toRequest resets the anchor.
     */
    @Override
    public void todoAfterError() {
        toRequest(0);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        toRequest(0);
    }

    /**
     * Continues the material list from mNextPageAnchor.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        searchMaterialsByCategoryIdRequest();
    }
}
