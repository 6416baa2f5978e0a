/*
 * Shows the service hotline list for the current community, plus a floating card button that opens
 * a conversation. onCreate builds the views, then initData sends up to three requests. Their
 * results all arrive in onRestComplete, told apart by REST id: the subject request decides which
 * hotline list to load and which subject backs the card, the list request fills the adapter, and
 * the active-address request counts the user's addresses. updateIvCardVisibility is called after
 * both the subject and the address responses, and it waits until the card's subject is known.
 * starConversation uses the address count and the cached per-community address model to open a
 * conversation directly or to ask for an address first.
 */
package com.taltevo.android.modual.hotlines;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.hotlines.adapter.HotlinesRvAdapter;
import com.taltevo.android.modual.hotlines.model.HotlinesAddressInstance;
import com.taltevo.android.modual.hotlines.model.HotlinesAddressModels;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.hotline.GetHotlineListRequest;
import com.taltevo.android.rest.hotline.GetHotlineSubjectRequest;
import com.taltevo.android.rest.hotline.HotlineListActiveUserAddressRequest;
import com.taltevo.android.sdk.widget.AppBarStateChangeListener;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.servicehotline.GetHotlineListCommand;
import com.taltevo.rest.servicehotline.GetHotlineListResponse;
import com.taltevo.rest.servicehotline.GetHotlineListRestResponse;
import com.taltevo.rest.servicehotline.GetHotlineSubjectCommand;
import com.taltevo.rest.servicehotline.GetHotlineSubjectResponse;
import com.taltevo.rest.servicehotline.GetHotlineSubjectRestResponse;
import com.taltevo.rest.servicehotline.HotlineDTO;
import com.taltevo.rest.servicehotline.HotlineListActiveUserAddress;
import com.taltevo.rest.servicehotline.HotlineSubject;
import com.taltevo.rest.servicehotline.LayoutType;
import com.taltevo.rest.user.ListActiveUserAddressRestResponse;
import com.taltevo.rest.user.ListUserAddressResponse;
import com.taltevo.rest.user.UserAddressDTO;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 热线-热线页面
 */
public class HotlinesActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback, SwipeRefreshLayout.OnRefreshListener {

    private AppBarLayout mAppbar;
    private BaseToolbar mBaseToolbar2;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvHotlinesContent;
    private FrameLayout mLayoutRoot;
    private CoordinatorLayout mLayoutContent;
    private UiProgress mProgress;
    /**
     * Subjects from responses are added here, and the list is never cleared in this class.
     */
    private List<HotlineSubject> mHotlineSubjects=new ArrayList<>();
    /**
     * The same list instance the adapter was built with; list responses clear and refill it in
     * place.
     */
    private List<HotlineDTO> mHotlines=new ArrayList<>();
    private HotlinesRvAdapter mAdapter;
    /**
     * The subject whose layout type is SERVICE_HOTLINE. While it stays null,
     * updateIvCardVisibility skips the list and opens the conversation directly.
     */
    private HotlineSubject mServiceHotline;
    /**
     * The subject whose layout type is ZHUANSHU_SERVICE. updateIvCardVisibility does nothing until
     * it is set.
     */
    private HotlineSubject mServiceOnline;
    private ImageView mIvCard;
    /**
     * Community type from CommunityHelper, set only when the address cache holds addresses for the
     * current community. Null means the active-address request is never sent.
     */
    private Byte mAddressUserType;
    private HotlinesAddressModels mHotlinesAddressModels;
    /**
     * Total number of AddressDTO entries across all user addresses in the last non-empty
     * active-address response. It stays 0 when that request is skipped or returns nothing.
     */
    private int mAddressSum;
    /**
     * All user addresses from the last active-address response; updateIvCardVisibility saves them
     * as JSON.
     */
    private List<UserAddressDTO> mUserAddressDTOS;
    /**
     * The last user address that had at least one AddressDTO. starConversation reads its first
     * entry when the count is 1.
     */
    private UserAddressDTO mUserAddressDTO;
    /**
     * Toolbar shown over the root while the progress view covers the content; addProgressToolbar
     * creates it once.
     */
    private BaseToolbar mProgressBaseToolbar;

    /**
     * Request ids that onRestComplete, onRestError and onRestStateChanged switch on to tell the
     * three requests apart.
     */
    private static final int REST_ID_GET_HOTLINE_SUBJECT = 1;
    private static final int REST_ID_GET_HOTLINE_LIST = 2;
    private static final int REST_ID_LIST_ACTIVE_USER_ADDRESS = 3;

    /**
     * Packs the title and entry id into the "displayName" and "appId" extras and starts the
     * screen.
     */
    public static void actionActivity(Context context, String mActionBarTitle, long mEntryId) {
        Intent intent = new Intent(context, HotlinesActivity.class);
        intent.putExtra("displayName", mActionBarTitle);
        intent.putExtra("appId", mEntryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_hotlines_new);
        // initViews must run first, because initListView uses mAppbar, mRvHotlinesContent and
        // mLayoutRoot, and the callbacks from initData use the progress view and the toolbars.
        initViews();
        initListView();
        initData();
    }

    private void initData() {
        // The address cache singleton stores a user id. When that id differs from the logged-in
        // uid, the cache is cleared so an earlier user's cached addresses are not used for the
        // current one.
        if(HotlinesAddressInstance.getInstance(this).getUserId()!=UserInfoCache.getUid())
            HotlinesAddressInstance.getInstance(this).clean();
        getHotlineSubject();
        // Must run before the address request, because it sets the type that request needs. With
        // no cached addresses the type stays null and the request is skipped.
        getAddressUserType();
        getListActiveUserAddress(mAddressUserType);
    }

    private void initViews() {
        if (!Utils.isNullString(mActionBarTitle))
            setTitle(mActionBarTitle);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_hotlines_content);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        // Pulling down does not start a refresh, because the layout is disabled.
        mSwipeRefreshLayout.setEnabled(false);
        mRvHotlinesContent = (RecyclerView) findViewById(R.id.rv_hotlines_content);
        mLayoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        mLayoutContent = (CoordinatorLayout) findViewById(R.id.layout_content);
        // The progress view covers the content inside the root and stays in the loading state
        // until a response arrives.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mLayoutRoot, mLayoutContent, 8);
        mProgress.loading();
        // The card button is inflated from its own layout and added to the root so it floats above
        // the content. A tap starts a conversation.
        View inflate = LayoutInflater.from(this).inflate(R.layout.iv_hotlines_servoce_btn, null);
        mIvCard = inflate.findViewById(R.id.iv_hotlines_service);
        mLayoutRoot.addView(inflate);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Two toolbars share the collapsing toolbar. This titled white one starts fully
        // transparent, and mBaseToolbar2, which has no title, is the one seen while the app bar is
        // expanded.
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mCollapsingToolbar);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setTitle(getResources().getString(R.string.service_hotline));
        mBaseToolbar.setBackgroundColor(Color.WHITE);
        mBaseToolbar.getToolbar().setAlpha(0);
        mBaseToolbar2 = new BaseToolbar(this);
        mBaseToolbar2.getView(mCollapsingToolbar);
        mBaseToolbar2.setShowDivide(false);
        mBaseToolbar2.setType(1);
        mBaseToolbar2.setTitle("");
        mIvCard.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                starConversation();
            }
        });
    }

    private void starConversation() {
        // Checks run in this order. A cached model for the current community goes straight to the
        // conversation. Otherwise, exactly one address is cached and used. More than one address,
        // with a known type, leads to address selection first. No addresses, or a null type, opens
        // the conversation without an address. Example: mAddressSum 3 with a non-null type opens
        // HotlinesSelectAddressActivity.
        mHotlinesAddressModels = HotlinesAddressInstance.getInstance(HotlinesActivity.this).getModelsMap().get(CommunityHelper.getCommunityId());
        if(mHotlinesAddressModels!=null&&mHotlinesAddressModels.getCommunityId()==CommunityHelper.getCommunityId()){
            HotlinesConversationActivity.actionConversation(HotlinesActivity.this, 0L, mAddressSum);
        }else {
            if (mAddressSum == 1) {
                // With a count of 1, mUserAddressDTO is the only user address that had entries, so
                // its first entry is the single one. That entry gets the owner's id, as the list
                // response does, and is cached under the community id so the next tap takes the
                // first branch.
                AddressDTO addressDTO = mUserAddressDTO.getAddressDTOS().get(0);
                addressDTO.setCityId(mUserAddressDTO.getId());
                HotlinesAddressModels model = HotlinesAddressModels.changeModel(addressDTO);
                HotlinesAddressInstance.getInstance(HotlinesActivity.this).getModelsMap().put(CommunityHelper.getCommunityId(), model);
                HotlinesConversationActivity.actionConversation(HotlinesActivity.this, 0L, mAddressSum);
            } else if (mAddressSum != 0&&mAddressUserType!=null) {
                HotlinesSelectAddressActivity.actionActivity(HotlinesActivity.this, 0L, mAddressSum, CommunityHelper.getCommunityId());
            } else {
                HotlinesConversationActivity.actionConversation(HotlinesActivity.this, 0L, mAddressSum);
            }
        }
    }

    private void addProgressToolbar() {
        // Offsets the progress view by the toolbar's minimum height so the toolbar added over the
        // root does not cover it.
        mProgress.setTopMargin(mBaseToolbar.getToolbar().getMinimumHeight());
        if(mProgressBaseToolbar==null){
            mProgressBaseToolbar = new BaseToolbar(this);
            mProgressBaseToolbar.getView(mLayoutRoot);
            mProgressBaseToolbar.setTitle(getResources().getString(R.string.service_hotline));
        }else {
            mProgressBaseToolbar.getToolbar().setVisibility(View.VISIBLE);
        }
    }


    private void initListView() {
        mAdapter = new HotlinesRvAdapter(this,mHotlines);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvHotlinesContent.setLayoutManager(layoutManager);
        mRvHotlinesContent.setAdapter(mAdapter);
        // Expanded shows the untitled toolbar and hides the titled one. Collapsed does the
        // reverse. Any state in between hides the untitled one and shows the titled one half
        // transparent.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    mBaseToolbar2.getToolbar().setVisibility(View.VISIBLE);
                    mBaseToolbar.getToolbar().setAlpha(0);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mBaseToolbar2.getToolbar().setVisibility(View.INVISIBLE);
                    mBaseToolbar.getToolbar().setAlpha(1);
                } else {
                    mBaseToolbar2.getToolbar().setVisibility(View.INVISIBLE);
                    //抑或是中间状态
                    mBaseToolbar.getToolbar().setAlpha(0.5F);
                }
            }
        });

        // When an event reaches this root listener, DOWN restores the card to full opacity and
        // MOVE dims it. Returning false leaves the event unconsumed.
        mLayoutRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN :
                        updateCardAlpha(false);
                        break;
                    case MotionEvent.ACTION_MOVE :
                        updateCardAlpha(true);
                        break;
                    case MotionEvent.ACTION_UP :
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs before any view sees the event, so it dims the card on every ACTION_DOWN and restores
     * it on every ACTION_UP anywhere on the screen. It then passes the event on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
                updateCardAlpha(true);
                break;
            case MotionEvent.ACTION_MOVE :
                break;
            case MotionEvent.ACTION_UP :
                updateCardAlpha(false);
                break;
        }
        return super.dispatchTouchEvent(event); }



    private void getHotlineSubject() {
        GetHotlineSubjectCommand cmd = new GetHotlineSubjectCommand();
        // Subjects are requested with the current community as owner, and the response decides
        // which hotline list to load.
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        GetHotlineSubjectRequest mRequest = new GetHotlineSubjectRequest(this, cmd);
        mRequest.setId(REST_ID_GET_HOTLINE_SUBJECT);
        mRequest.setRestCallback(this);
        executeRequest(mRequest.call());
    }

    private void getHotlineList(Byte type) {
        GetHotlineListCommand cmd = new GetHotlineListCommand();
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        // Marks the request as coming from the client. The service type is set only when the
        // subject carried one; otherwise it is left unset.
        cmd.setIsClient(1);
        if(type!=null)
            cmd.setServiceType(type);
        GetHotlineListRequest mRequest = new GetHotlineListRequest(this, cmd);
        mRequest.setRestCallback(this);
        mRequest.setId(REST_ID_GET_HOTLINE_LIST);
        executeRequest(mRequest.call());
    }

    private void getAddressUserType() {
        // Reads the cached addresses for the app context's current community; only a non-empty
        // list sets the type from CommunityHelper.
        List<AddressModel> addresses = AddressCache.getAddressesByCommunity(ContextHelper.getAppContext().getCommunityId());
        if (addresses!=null&&!addresses.isEmpty()) {
            mAddressUserType = CommunityHelper.getCommunityType();
        }
    }

    private void getListActiveUserAddress(Byte type) {
        // With a null type nothing is sent, so no address response arrives and mAddressSum keeps
        // its value.
        if (type!=null) {
            HotlineListActiveUserAddress command = new HotlineListActiveUserAddress();
            command.setType(type);
            command.setCommunityId(CommunityHelper.getCommunityId());
            HotlineListActiveUserAddressRequest request = new HotlineListActiveUserAddressRequest(this, command);
            request.setRestCallback(this);
            request.setId(REST_ID_LIST_ACTIVE_USER_ADDRESS);
            executeRequest(request.call());
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_ID_GET_HOTLINE_SUBJECT:
                GetHotlineSubjectResponse getHotlineSubjectResponse = ((GetHotlineSubjectRestResponse) response).getResponse();
                if (getHotlineSubjectResponse != null)
                    mHotlineSubjects.addAll(getHotlineSubjectResponse.getSubjects());
                // An empty subject list, whether the response was missing or held no subjects,
                // ends loading in the toBeContinued state with the progress toolbar. No hotline
                // list is requested.
                if(mHotlineSubjects.size()==0){
                    mProgress.toBeContinued();
                    addProgressToolbar();
                    break;
                }
                // Each SERVICE_HOTLINE subject sends its own list request with its service type,
                // and the last one seen becomes mServiceHotline. Each list response replaces the
                // previous list, so with two such subjects the response that arrives last is
                // shown. The last ZHUANSHU_SERVICE subject becomes mServiceOnline, and subjects
                // without a layout type are skipped.
                for (HotlineSubject hotlineSubject : mHotlineSubjects) {
                    if(hotlineSubject.getLayoutType()!=null) {
                        if (hotlineSubject.getLayoutType().equals(LayoutType.SERVICE_HOTLINE.getCode())){//服务热线
                            mServiceHotline = hotlineSubject;
                            getHotlineList(hotlineSubject.getServiceType());
                        }
                        else if (hotlineSubject.getLayoutType().equals(LayoutType.ZHUANSHU_SERVICE.getCode())){//专属管家
                            mServiceOnline = hotlineSubject;
                        }
                    }
                }
                // Runs after the loop so both subjects are set before the card decision.
                updateIvCardVisibility();
                break;
            case REST_ID_GET_HOTLINE_LIST:
                // Stops the refresh indicator whatever the response holds.
                mSwipeRefreshLayout.setRefreshing(false);
                GetHotlineListResponse getHotlineListResponse = ((GetHotlineListRestResponse) response).getResponse();
                // A non-empty list replaces the current items and ends loading. A missing or empty
                // one shows the no-service message with the progress toolbar.
                if (getHotlineListResponse != null&&CollectionUtils.isNotEmpty(getHotlineListResponse.getHotlines())){
                    mHotlines.clear();
                    mHotlines.addAll(getHotlineListResponse.getHotlines());
                    mAdapter.setHotlines(mHotlines);
                    mProgress.loadingSuccess();
                }else{
                    mProgress.loadingSuccessButEmpty(getString(R.string.hotlines_no_service_available));
                    addProgressToolbar();
                }
                break;
            case REST_ID_LIST_ACTIVE_USER_ADDRESS:
                ListUserAddressResponse responses = ((ListActiveUserAddressRestResponse) response).getResponse();
                // A new list is made on each response, so an empty response leaves
                // mUserAddressDTOS empty and skips updateIvCardVisibility.
                mUserAddressDTOS = new ArrayList<>();
                if (responses != null && CollectionUtils.isNotEmpty(responses.getDtos())) {
                    // Counts every AddressDTO across all user addresses, and puts each one's owner
                    // id and name into its city fields. Example: two user addresses holding 2 and
                    // 1 entries give mAddressSum 3, and mUserAddressDTO ends as the second.
                    mAddressSum = 0;
                    for (UserAddressDTO userAddressDTO : responses.getDtos()) {
                        if(CollectionUtils.isNotEmpty(userAddressDTO.getAddressDTOS())){
                            List<AddressDTO> addressDTOS = new ArrayList<>();
                            for (AddressDTO addressDTO : userAddressDTO.getAddressDTOS()) {
                                addressDTO.setCityId(userAddressDTO.getId());
                                addressDTO.setCityName(userAddressDTO.getName());
                                addressDTOS.add(addressDTO);
                                mAddressSum++;
                            }
                            userAddressDTO.setAddressDTOS(addressDTOS);
                            mUserAddressDTO = userAddressDTO;
                        }
                        // User addresses with no entries are still kept in the list, but they are
                        // not counted.
                        mUserAddressDTOS.add(userAddressDTO);
                    }
                    updateIvCardVisibility();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()){
            case REST_ID_GET_HOTLINE_SUBJECT:
                mProgress.networkblocked();
                addProgressToolbar();
                break;
            case REST_ID_GET_HOTLINE_LIST:
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed list request closes this screen and goes straight to a conversation,
                // using whatever address data has arrived so far.
                finish();
                starConversation();
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // On QUIT, a subject request shows the no-network state with the progress toolbar, and
            // a list request only stops the refresh indicator.
            case QUIT:
                switch (request.getId()){
                    case REST_ID_GET_HOTLINE_SUBJECT:
                        mProgress.networkNo();
                        addProgressToolbar();
                        break;
                    case REST_ID_GET_HOTLINE_LIST:
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retries the subject request and hides the progress toolbar, which addProgressToolbar
        // created when the blocked state was shown.
        getHotlineSubject();
        mProgressBaseToolbar.getToolbar().setVisibility(View.INVISIBLE);
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
    }

    /**
     * Dims the card to 0.3 or restores full opacity, but only while the card is visible.
     */
    public void updateCardAlpha(boolean needAlpha) {
        if(mIvCard.getVisibility()==View.VISIBLE) {
            mIvCard.setAlpha(needAlpha?0.3f:1);
        }
    }

    public void updateIvCardVisibility() {
        // Does nothing until the ZHUANSHU_SERVICE subject is known, or once the screen is
        // finishing. Whichever of the subject and address responses arrives first may therefore
        // return early here.
        if(mServiceOnline==null||isFinishing())
            return;
        if(mServiceOnline.getLayoutType().equals(LayoutType.ZHUANSHU_SERVICE.getCode())) {
            // 用户住过的所有楼栋
            BasePreferences.saveString(this, "userAddressDTO", GsonHelper.toJson(mUserAddressDTOS));
            // Without a SERVICE_HOTLINE subject, the conversation opens and this screen closes.
            // Otherwise the card button appears over the list.
            if (mServiceHotline==null){
                starConversation();
                finish();
            }
            else
                mIvCard.setVisibility(View.VISIBLE);
        }else mIvCard.setVisibility(View.GONE);
    }
}
