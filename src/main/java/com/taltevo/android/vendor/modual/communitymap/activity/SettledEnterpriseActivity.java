/*
 * Shows a paged list of community-map search results for one building, either organizations,
 * buildings or shops, chosen by a content-type code passed in the launching Intent. onCreate reads
 * the extras, attaches a UiProgress overlay, builds the ListView with a loading footer and an
 * adapter picked by content type, then sends the first search with a null page anchor. Responses
 * come back through the ParkMapHandler callbacks to onRequestComplete, which clears the list for a
 * first page, appends each returned group and stores the next page anchor. onScroll asks for
 * further pages while the footer is neither loading nor at the end, and item taps open a detail
 * screen or a browser route by type.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.adapter.BuildingAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.SettledEnterpriseAdapter;
import com.taltevo.android.vendor.modual.communitymap.adapter.ShopAdapter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.CommunityMapShopFlag;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsResponse;
import com.taltevo.rest.community_map.SearchCommunityMapContentsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 入驻企业/商户列表
 */
public class SettledEnterpriseActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener,
        UiProgress.Callback{

    /**
     * Raw list holding whichever DTO type the content type returns; it is handed to the adapter
     * once in onCreate and afterwards only cleared and appended in place, each change followed by
     * notifyDataSetChanged.
     */
    private List mDTOs = new ArrayList();

    private BaseAdapter mAdapter;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    /**
     * True only between a touch scroll and the next idle state; a fling leaves it unchanged, so a
     * fling started by a drag can still trigger paging, while scroll callbacks from layout alone
     * are ignored.
     */
    private boolean isUserOperation;
    /**
     * Null means the next request fetches the first page; after each response it holds the
     * server's next anchor, and null there means no more pages.
     */
    private Long mPageAnchor;
    private Long buildingId;
    private String keyword;
    private String contentType;

    private FrameLayout mRootContainer;
    private LinearLayout mLayoutContainer;
    private UiProgress mProgress;

    /**
     * The extra keys must match parseArguments exactly, including the capital W in "keyWord";
     * contentType is a CommunityMapSearchContentType code string.
     */
    public static void actionActivity(Context context, Long buildingId, String keyword, String contentType){
        Intent intent = new Intent(context, SettledEnterpriseActivity.class);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("keyWord", keyword);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settled_enterprise);

        // Must run before getAdapter and the click handling, since the adapter choice, the keyword
        // and the building come from these extras.
        parseArguments();
        // The overlay has to exist before loadData, which may switch it to the no-network state.
        initTipView();

        mListView = (ListView) findViewById(R.id.list);
        // add footer
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added as non-selectable; its count is used in onScroll to tell a list with
        // no data rows apart.
        mListView.addFooterView(mLoadingFooter.getView(), null, false);



        // Null when contentType is empty or matches none of the three handled types.
        mAdapter = getAdapter(contentType, mDTOs);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty content type a tap does nothing.
                if(!Utils.isNullString(contentType)) {
                    switch (CommunityMapSearchContentType.fromCode(contentType)) {
                        case ORGANIZATION:
                            CommunityMapOrganizationDTO dto = (CommunityMapOrganizationDTO) parent.getItemAtPosition(position);
                            // 找到名称或别名包含关键字的楼栋，跳转到该组织详情
                            if(CollectionUtils.isNotEmpty(dto.getBuildings())){
                                List<CommunityMapBuildingDTO> buildingDTOs = dto.getBuildings();
                                int count = buildingDTOs.size();
                                // The loop does not stop at the first hit: every building whose
                                // name or alias contains the keyword starts one
                                // OrganizationDetailActivity with that building's id, and an empty
                                // keyword or no match opens nothing.
                                for (int i = 0; i < count; i++) {
                                    CommunityMapBuildingDTO buildingDTO = buildingDTOs.get(i);
                                    if(!Utils.isNullString(keyword) && ((!Utils.isNullString(buildingDTO.getName()) && buildingDTO.getName().contains(keyword)) || ((!Utils.isNullString(buildingDTO.getAliasName())) && buildingDTO.getAliasName().contains(keyword)))){
                                        OrganizationDetailActivity.actionActivity(SettledEnterpriseActivity.this, dto.getId(), dto.getName(), keyword, buildingDTO.getId());
                                    }
                                }
                            }
                            break;
                        case BUILDING:
                            CommunityMapBuildingDTO buildingDTO = (CommunityMapBuildingDTO) parent.getItemAtPosition(position);
                            // The alias wins over the name; if both are empty the detail screen is
                            // opened with a null name.
                            String buildingName = null;
                            if (!Utils.isNullString(buildingDTO.getAliasName())) {
                                buildingName = buildingDTO.getAliasName();
                            } else if (!Utils.isNullString(buildingDTO.getName())) {
                                buildingName = buildingDTO.getName();
                            }
                            BuildingDetailActivity.actionActivity(SettledEnterpriseActivity.this, buildingDTO.getId(), buildingName);
                            break;
                        case SHOP:
                            CommunityMapShopDTO dto1 = (CommunityMapShopDTO) parent.getItemAtPosition(position);
                            // NOT_OPEN_IN_BIZ 且有店铺编号时跳转店铺详情，否则打开店铺网页
                            if(dto1.getShopFlag() != null && dto1.getShopFlag() == CommunityMapShopFlag.NOT_OPEN_IN_BIZ.getCode() && !Utils.isNullString(dto1.getShopNo())){
                                // The shop number has to be a decimal string, because it is
                                // converted with Long.parseLong.
                                ShopDetailActivity.actionActivity(SettledEnterpriseActivity.this, Long.parseLong(dto1.getShopNo()));
                            }else if (!Utils.isNullString(dto1.getAppUserShopUrl())) {
                                // Builds an in-app browser route carrying the shop URL as its
                                // "url" parameter; a shop with neither the flag and number nor a
                                // URL does nothing on tap.
                                String url = new Route.Builder(SettledEnterpriseActivity.this).path("zl://browser/i")
                                        .withParam("url", dto1.getAppUserShopUrl())
                                        .build().url;
                                Router.open(SettledEnterpriseActivity.this, url);
                            }
                            break;
                    }


                }
            }
        });

        // mPageAnchor is still null here, so onRequestComplete treats this response as the first
        // page.
        loadData();
    }

    /**
     * 初始化提示界面
     */
    private void initTipView() {
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mRootContainer, mLayoutContainer, View.GONE);
        // Shows the loading state at once, before the first request is sent.
        mProgress.loading();
    }

    /**
     * RUNNING sets the footer to Loading, which locks paging in onScroll until DONE returns it to
     * Idle; QUIT and onError switch the whole screen to the network-blocked state.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this){
        @Override
        public void onStateChanged(RestRequestBase restRequest, RestRequestBase.RestState restState) {
            switch (restState){
                case RUNNING:
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case QUIT:
                    mProgress.networkblocked();
                    break;
                case DONE:
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    break;
            }
        }

        @Override
        public void onComplete(RestRequestBase restRequest, RestResponseBase restResponse) {
            onRequestComplete(restRequest, restResponse);
        }

        @Override
        public boolean onError(RestRequestBase restRequest, int errorCode, String errorDescription) {
            // The error code is passed on to the overlay, and true is returned from the callback.
            mProgress.networkblocked(errorCode);
            return true;
        }



        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void call(Request request) {
            // Requests built by the handler are sent through the activity's own executeRequest,
            // and cancellations through executeCancel.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }
    };


    /**
     * 加载数据
     */
    private void loadData(){
        // Offline, no request is sent and only the no-network state is shown.
        if(TaltevoApp.getNetHelper().isConnected()){
            // Same arguments as the paging request in onScroll: an empty string third, no sixth
            // argument, and the GAO_DE geo type code.
            mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId, "", contentType,
                    mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
        }else{
            mProgress.networkNo();
        }
    }

    private void parseArguments(){
        Intent intent = getIntent();
        buildingId = (Long) intent.getSerializableExtra("buildingId");
        keyword = intent.getStringExtra("keyWord");
        contentType = intent.getStringExtra("contentType");

        if(!Utils.isNullString(contentType)){
            switch (CommunityMapSearchContentType.fromCode(contentType)){
                case ORGANIZATION:
                    setTitle("入驻企业");
                    break;
                case SHOP:
                    setTitle("入驻商户");
                    break;
            }

        }
    }

    private void onRequestComplete(RestRequestBase restRequest, RestResponseBase restResponse){

        // The anchor is read from the command that produced this response rather than from
        // mPageAnchor, so the first-page check follows the request: anchor null clears the old
        // rows, anchor 20 appends to them.
        Long provisionalPageAnchor = ((SearchCommunityMapContentsCommand) restRequest.getCommand()).getPageAnchor();
        if (provisionalPageAnchor == null) {
            mDTOs.clear();
            mAdapter.notifyDataSetChanged();
        }

        // The cast assumes this handler only completes community-map content searches.
        SearchCommunityMapContentsRestResponse response = (SearchCommunityMapContentsRestResponse) restResponse;
        SearchCommunityMapContentsResponse searchCommunityMapContentsResponse = response.getResponse();
        // A null response body skips the appends, the anchor update and loadingSuccess, so
        // mPageAnchor keeps its previous value.
        if (searchCommunityMapContentsResponse != null) {
            List<CommunityMapOrganizationDTO> organizationDTOs = searchCommunityMapContentsResponse.getOrganizations();
            List<CommunityMapBuildingDTO> buildingDTOs = searchCommunityMapContentsResponse.getBuildings();
            List<CommunityMapShopDTO> shopDTOs = searchCommunityMapContentsResponse.getShops();

            if(CollectionUtils.isNotEmpty(organizationDTOs)){
                mDTOs.addAll(organizationDTOs);
                mAdapter.notifyDataSetChanged();
            }

            if(CollectionUtils.isNotEmpty(buildingDTOs)){
                mDTOs.addAll(buildingDTOs);
                mAdapter.notifyDataSetChanged();
            }

            if(CollectionUtils.isNotEmpty(shopDTOs)){
                mDTOs.addAll(shopDTOs);
                mAdapter.notifyDataSetChanged();
            }

            // Example: next anchor 40 sets the footer Idle and the next scroll to the end requests
            // from 40; null sets TheEnd, which blocks further paging.
            mPageAnchor = searchCommunityMapContentsResponse.getNextPageAnchor();
            if (mPageAnchor != null) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            } else {
                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
            }
            mProgress.loadingSuccess();
        }

        // Emptiness is judged only on a first-page response, so an empty later page never shows
        // the empty state.
        if (provisionalPageAnchor == null && mAdapter.getCount() == 0) {
            mProgress.loadingSuccessButEmpty();
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only these two states change isUserOperation; fling and any other state leave it as it
        // was.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;

            case SCROLL_STATE_FLING:
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (!isUserOperation) {
            return;
        }

        //判断是否到了页尾
        boolean isEnd = (i + i1 >= i2);
        // 是否锁定状态
        boolean isLocked = (mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd);
        if (isEnd && !isLocked) {
            // A total equal to headers plus footers means no data rows, e.g. only the footer gives
            // 1 == 0 + 1 and no request; an empty adapter is also skipped.
            if (i2 != 0 && i2 != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount() && mAdapter.getCount() > 0) {
                // Uses the anchor stored by the last response and, unlike loadData, does not check
                // connectivity first.
                mParkMapHandler.searchCommunityMapContents(SceneHelper.getToken(), buildingId, "", contentType,
                        mPageAnchor, null, CommunityMapGeoType.GAO_DE.getCode());
            }
        }
    }

    /**
     * Organization and shop adapters also receive the keyword read in parseArguments; the building
     * adapter gets only the list. Returns null for an empty or unhandled type.
     */
    private BaseAdapter getAdapter(String contentType, List dtos){
        if(Utils.isNullString(contentType))
            return null;
        switch (CommunityMapSearchContentType.fromCode(contentType)){
            case ORGANIZATION:
                return new SettledEnterpriseAdapter(dtos, keyword);
            case BUILDING:
                return new BuildingAdapter(dtos);
            case SHOP:
                return new ShopAdapter(dtos, keyword);
        }
        return null;
    }

    /**
     * The three UiProgress.Callback hooks take no action here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }
}
