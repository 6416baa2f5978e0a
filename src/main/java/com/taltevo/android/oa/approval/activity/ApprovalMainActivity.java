/*
 * Hosts three approval lists behind a bottom menu and keeps a pending-count badge on its third
 * item up to date. Creation reads the organization id, reuses any fragments already restored by
 * tag, reopens the last selected tab from preferences and sends a flow-case count request. Each
 * show method adds its fragment once, hides the other two and commits, and sets mPosition so the
 * options menu and search routing follow the visible tab. The count comes back through
 * onRestComplete, travels over EventBus into onApprovalUnReadCountChangedEvent and ends in
 * setSignal, while flow-case status updates trigger a fresh request.
 */
package com.taltevo.android.oa.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.approval.fragment.ApprovalListFragment;
import com.taltevo.android.oa.approval.fragment.ApprovalTaskFragment;
import com.taltevo.android.oa.approval.fragment.MyApprovalTaskFragment;
import com.taltevo.android.oa.approval.rest.GetFlowCaseCountRequest;
import com.taltevo.android.oa.widget.BottomMenuView;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.officeauto.rest.general_approval.GeneralApprovalStatus;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowModuleType;
import com.taltevo.rest.flow.FlowOwnerType;
import com.taltevo.rest.flow.GetFlowCaseCountResponse;
import com.taltevo.rest.flow.GetFlowCaseCountRestResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own bottom-menu listener and as the callback for its REST requests; the count
 * request is told apart from others by the REQUEST_COUNT_UNREAD_WORKREPORTS_VAL id.
 */
public class ApprovalMainActivity extends BaseFragmentActivity implements BottomMenuView.OnWorkReportBottomMenuItemClickListener, RestCallback {
    /**
     * Preference key holding the last tapped bottom-menu position, so a new instance reopens the
     * same tab.
     */
    private static final String KEY_APPROVAL_BOTTOM_MENU_ITEM_SELECTED = "approval_bottom_menu_item_selected";
    private static final String TAG = ApprovalMainActivity.class.getSimpleName();
    private static final int REQUEST_COUNT_UNREAD_WORKREPORTS_VAL = 1;
    private BottomMenuView mBmvBottomMenu;
    /**
     * The three fragment fields start null. They are filled either from the fragment manager on
     * recreation or lazily by the matching show method, and a non-null field means that fragment
     * has already been added.
     */
    private ApprovalListFragment mApprovalTableListFragment;
    private ApprovalTaskFragment mApprovalReporterListFragment;
    private MyApprovalTaskFragment mApprovalReciverListFragment;
    /**
     * Index of the visible tab, 0 to 2, read by onPrepareOptionsMenu and onOptionsItemSelected to
     * decide the menu and the search route.
     */
    private int mPosition;
    private ApprovalMainActivity mActivity;
    /**
     * Starts as the workbench org id; parseArgument replaces it only when the launching intent
     * carries "organizationId".
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * The extras are copied onto the intent so that parseArgument can read "organizationId" from
     * them.
     */
    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, ApprovalMainActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_main);

        initialize();
    }

    private void initialize() {
        // The order matters: mActivity and mOrganizationId must be set before initData saves
        // preferences and builds fragment arguments, and the listener needs the bottom menu that
        // initViews looks up.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mActivity = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOrganizationId = extras.getLong("organizationId", mOrganizationId);
        }
    }
    
    private void initViews() {
        mBmvBottomMenu = (BottomMenuView) findViewById(R.id.wrbmv_workreport_bottom_menu);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments are looked up by their class-name tag, the same tag the show methods use when
        // adding them. After a recreation the existing instances are therefore reused instead of a
        // second copy being stacked in content_container.
        mApprovalTableListFragment = (ApprovalListFragment) fragmentManager.findFragmentByTag(ApprovalListFragment.class.getName());
        mApprovalReporterListFragment = (ApprovalTaskFragment) fragmentManager.findFragmentByTag(ApprovalTaskFragment.class.getName());
        mApprovalReciverListFragment = (MyApprovalTaskFragment) fragmentManager.findFragmentByTag(MyApprovalTaskFragment.class.getName());
    }
    
    private void initListener() {
        mBmvBottomMenu.addOnWorkReportBottomMenuItemClickListener(this);
    }
    
    private void initData() {
        // Defaults to 0, the first tab. A stored value outside 0 to 2 is still passed to the menu
        // but shows no fragment, and the count request runs in every case.
        int position = BasePreferences.getInt(mActivity, KEY_APPROVAL_BOTTOM_MENU_ITEM_SELECTED, 0);
        mBmvBottomMenu.setSelectedItem(position);
        switch (position) {
        case 0:
            showTableApproval();
            break;
        case 1:
            showReportApproval();
            break;
        case 2:
            showReciveApproval();
            break;
        default:
            break;
        }
        // Sent on every creation so the badge starts from the server's figure.
        getFlowCaseCountRequest();
    }

    private void getFlowCaseCountRequest(){
        SearchFlowCaseCommand command = new SearchFlowCaseCommand();
        // Asks for the to-do count of module 52000 in the app's namespace and the current
        // organization; the result drives the badge on menu position 2.
        command.setFlowCaseSearchType(FlowCaseSearchType.TODO_LIST.getCode());
        command.setModuleId(52000L);
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setOrganizationId(this.mOrganizationId);

        GetFlowCaseCountRequest request = new GetFlowCaseCountRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(this);
        // The id lets onRestComplete and onRestError recognise this response; the activity's
        // toString is the tag the request is queued under.
        request.setId(REQUEST_COUNT_UNREAD_WORKREPORTS_VAL);
        RestRequestManager.addRequest(request.call(), this.toString());
    }
    
    @Override
    public void onWorkReportBottomMenuItemClick(View view, int position) {
        // Saved before switching, so the next launch restores this tab even if the show method
        // skips its commit.
        BasePreferences.saveInt(mActivity, KEY_APPROVAL_BOTTOM_MENU_ITEM_SELECTED, position);
        switch (position) {
        case 0:
            showTableApproval();
            break;
        case 1:
            showReportApproval();
            break;
        case 2:
            showReciveApproval();
            break;
        default:
            break;
        }
    }
    
    private void showTableApproval() {
        // mPosition is set before the menu is invalidated so that the rebuilt menu matches the new
        // tab; for tab 0, onPrepareOptionsMenu defers to the superclass.
        mPosition = 0;
        invalidateOptionsMenu();
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        // Created and added only the first time. Its arguments make the organization both the org
        // and the owner, with module 52000 and the running approval status.
        if (mApprovalTableListFragment == null) {
            mApprovalTableListFragment = new ApprovalListFragment();
            
            Bundle args = new Bundle();
            args.putLong("organizationId", mOrganizationId);
            args.putLong("ownerId", mOrganizationId);
            args.putString("ownerType", EntityType.ORGANIZATIONS.getCode());
            args.putLong("moduleId", 52000L);
            args.putString("moduleType", FlowModuleType.NO_MODULE.getCode());
            args.putByte("status", GeneralApprovalStatus.RUNNING.getCode());
            mApprovalTableListFragment.setArguments(args);

            transaction.add(R.id.content_container, mApprovalTableListFragment, ApprovalListFragment.class.getName());
        }
        
        if (mApprovalReporterListFragment != null) {
            transaction.hide(mApprovalReporterListFragment);
        }
        if (mApprovalReciverListFragment != null) {
            transaction.hide(mApprovalReciverListFragment);
        }
        
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but that change is dropped if the saved state is later restored.
        if (!isFinishing()) {
            transaction.show(mApprovalTableListFragment);
            transaction.commitAllowingStateLoss();
            setTitle(R.string.oa_approval_submit_apply);
        }
    }
    
    private void showReportApproval() {
        mPosition = 1;
        invalidateOptionsMenu();
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        if (mApprovalReporterListFragment == null) {
            mApprovalReporterListFragment = new ApprovalTaskFragment();
            
            Bundle args = new Bundle();
            args.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
            args.putByte("caseStatus", (byte) -1);
            args.putBoolean("needEvaluate", true);
            args.putLong("organizationId", mOrganizationId);
            // userId is put only when the cached user has an id; otherwise the fragment receives
            // no userId argument.
            UserInfo userInfo = UserInfoCache.getUserInfo();
            if (userInfo.getId() != null)
                args.putLong("userId", userInfo.getId());
            args.putLong("moduleId", 52000L);
            args.putString("emptyHint", getString(R.string.oa_approval_not_application));
            mApprovalReporterListFragment.setArguments(args);

            transaction.add(R.id.content_container, mApprovalReporterListFragment, ApprovalTaskFragment.class.getName());
        }
        
        if (mApprovalTableListFragment != null) {
            transaction.hide(mApprovalTableListFragment);
        }
        if (mApprovalReciverListFragment != null) {
            transaction.hide(mApprovalReciverListFragment);
        }
        
        if (!isFinishing()) {
            transaction.show(mApprovalReporterListFragment);
            transaction.commitAllowingStateLoss();
            setTitle(R.string.oa_approval_my_submitted);
        }
    }
    
    private void showReciveApproval() {
        mPosition = 2;
        invalidateOptionsMenu();
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        
        if (mApprovalReciverListFragment == null) {
            mApprovalReciverListFragment = new MyApprovalTaskFragment();
            
            // The fragment is given the badge value shown at the moment it is first created; later
            // badge changes do not update this argument.
            int todoSignal = mBmvBottomMenu.getSignal(2);
            Bundle args = new Bundle();
            args.putLong("organizationId", mOrganizationId);
            args.putInt("todoSignal", todoSignal);
            mApprovalReciverListFragment.setArguments(args);

            transaction.add(R.id.content_container, mApprovalReciverListFragment, MyApprovalTaskFragment.class.getName());
        }
        
        if (mApprovalTableListFragment != null) {
            transaction.hide(mApprovalTableListFragment);
        }
        if (mApprovalReporterListFragment != null) {
            transaction.hide(mApprovalReporterListFragment);
        }
        
        if (!isFinishing()) {
            transaction.show(mApprovalReciverListFragment);
            transaction.commitAllowingStateLoss();
            setTitle(R.string.oa_approval_my_approval);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the count request is handled here. Its count, or 0 when the response or its count
        // is missing, is posted as an event that this activity's own subscriber then applies to
        // the badge.
        if (request.getId() == REQUEST_COUNT_UNREAD_WORKREPORTS_VAL){
            GetFlowCaseCountResponse getFlowCaseCountResponse = ((GetFlowCaseCountRestResponse)response).getResponse();
            ApprovalUnReadCountChangeEvent unReadCountChangeEvent = new ApprovalUnReadCountChangeEvent(0);
            unReadCountChangeEvent.setCount((getFlowCaseCountResponse != null && getFlowCaseCountResponse.getCount() != null) ? getFlowCaseCountResponse.getCount().intValue() : 0);
            EventBus.getDefault().post(unReadCountChangeEvent);
        }
        // The callback is cleared after every completion, and onRestError and the QUIT state do
        // the same.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        // A failed count request changes nothing, so the badge keeps its previous value.
        int id = request.getId();
        switch (id) {
            case REQUEST_COUNT_UNREAD_WORKREPORTS_VAL:
                break;
        }
        request.setRestCallback(null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case QUIT:
                request.setRestCallback(null);
                break;
        }
    }

    /**
     * 订阅内容更新的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalUnReadCountChangedEvent(ApprovalUnReadCountChangeEvent event) {
        // Events that arrive before initViews has found the bottom menu are dropped.
        if (mBmvBottomMenu == null) {
            return;
        }
        // An event with an explicit count sets the badge directly. Without one, a change of 0 asks
        // the server again, and any other change is added to the current badge and re-posted as an
        // absolute count that comes back through this handler; for example, a badge of 5 and a
        // change of -1 posts 4, which then reaches setSignal.
        Integer count = event.getCount();
        if (count == null) {
            int changeCount = event.getChangeCount();
            if (changeCount == 0) {
                getFlowCaseCountRequest();
            }else {
                int newCount = mBmvBottomMenu.getSignal(2) + changeCount;

                ApprovalUnReadCountChangeEvent unReadCountChangeEvent = new ApprovalUnReadCountChangeEvent(0);
                unReadCountChangeEvent.setCount(newCount);
                EventBus.getDefault().post(unReadCountChangeEvent);
            }
        }else{
            setSignal(count, 2);
        }
    }

    private void setSignal(int count, int position){
        mBmvBottomMenu.setSignal(count, position);
        // Besides updating the menu item, the same count is broadcast as a
        // WorkReportUpdateUnReadCountEvent for other subscribers.
        EventBus.getDefault().post(new WorkReportUpdateUnReadCountEvent(count));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tab 0 has no search route and falls through to the superclass. Tabs 1 and 2 open the
        // workflow search screen with the same owner type, module and organization, but with
        // different searchType and sourceType values.
        if (item.getItemId() == R.id.menu_action_search) {
            switch (mPosition) {
                case 0:
                    break;
                case 1:
                    Router.open(new Route.Builder(mActivity).path("zl://workflow/search")
                            .withParam("searchType", Byte.valueOf(FlowCaseSearchType.APPLIER.getCode()))
                            .withParam("sourceType", Integer.valueOf(1))
                            .withParam("ownerType", FlowOwnerType.GENERAL_APPROVAL.getCode())
                            .withParam("module_id", Long.valueOf(52000L))
                            .withParam("organization_id", Long.valueOf(mOrganizationId))
                            .build());
                    return true;
                case 2:
                    // The search type follows the list the receiver fragment is currently showing,
                    // and falls back to the to-do list when that fragment was never created.
                    Router.open(new Route.Builder(mActivity).path("zl://workflow/search")
                            .withParam("searchType", Byte.valueOf(mApprovalReciverListFragment == null ? FlowCaseSearchType.TODO_LIST.getCode() : mApprovalReciverListFragment.getSearchType()))
                            .withParam("sourceType", Integer.valueOf(0))
                            .withParam("ownerType", FlowOwnerType.GENERAL_APPROVAL.getCode())
                            .withParam("module_id", Long.valueOf(52000L))
                            .withParam("organization_id", Long.valueOf(mOrganizationId))
                            .build());
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        switch (mPosition) {
            case 0:
                return super.onPrepareOptionsMenu(menu);
            case 1:
            case 2:
                // The menu is inflated only when the search item is absent, so repeated
                // invalidateOptionsMenu calls on tab switches do not add it twice.
                if (menu.findItem(R.id.menu_action_search) == null) {
                    getMenuInflater().inflate(R.menu.menu_approval_main, menu);
                }
                return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are matched against FlowCaseSearchType codes. Done, supervisor and to-do
        // results refresh the receiver list, applier results refresh the submitted list, and each
        // refresh runs only if that fragment exists; resultCode is not checked.
        if (requestCode == FlowCaseSearchType.DONE_LIST.getCode()) {
            if (mApprovalReciverListFragment != null)
                mApprovalReciverListFragment.onRefresh();
        } else if (requestCode == FlowCaseSearchType.SUPERVISOR.getCode()) {
            if (mApprovalReciverListFragment != null)
                mApprovalReciverListFragment.onRefresh();
        } else if (requestCode == FlowCaseSearchType.TODO_LIST.getCode()) {
            if (mApprovalReciverListFragment != null)
                mApprovalReciverListFragment.onRefresh();
        } else if (requestCode == FlowCaseSearchType.APPLIER.getCode()) {
            if (mApprovalReporterListFragment != null)
                mApprovalReporterListFragment.onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 订阅内容更新的消息：审批列表的tab红点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowCaseStatusUpdatedEvent(FlowCaseStatusUpdatedEvent event) {
        // Any flow-case status change fetches the count again instead of adjusting the badge
        // locally.
        getFlowCaseCountRequest();
    }
}
