package com.taltevo.android.oa.approval.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.approval.adapter.MyApprovalTaskFragmentPagerAdapter;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.rest.flow.FlowCaseSearchType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts three approval lists (to do, done, copied to me) in a tabbed pager; views and the event
 * subscription are set up lazily on first fetch, not in onCreateView.
 */
public class MyApprovalTaskFragment extends OABaseFragment {

    private static final String TAG = MyApprovalTaskFragment.class.getSimpleName();
    private View mRoot;
    private ZLTextTabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyApprovalTaskFragmentPagerAdapter mMyApprovalTaskFragmentPagerAdapter;

    private ApprovalTaskFragment mFragmentTodo;
    private ApprovalTaskFragment mFragmentDone;
    private ApprovalTaskFragment mFragmentSupervisor;

    /**
     * Default organization; an "organizationId" argument overrides it in initData.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    public static MyApprovalTaskFragment newInstance() {
        MyApprovalTaskFragment fragment = new MyApprovalTaskFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.activity_my_task, null);
        return mRoot;
    }

    @Override
    protected void lazyFetchData() {
        // Views must be bound and the adapter built before registering, because the count handler
        // dereferences the adapter.
        initialize();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here because registration happens in lazyFetchData, which may run after view
        // creation; the check keeps a never-registered fragment from failing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initialize() {
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = (ZLTextTabLayout) mRoot.findViewById(R.id.layout_tab);
        mViewPager = (ViewPager) mRoot.findViewById(R.id.view_pager);
    }

    private void initData() {
        int todoSignal = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            todoSignal = bundle.getInt("todoSignal", 0);
            // Keeps the workbench org id when the argument is absent.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
        // data
        bundle = new Bundle();
        bundle.putLong("organizationId", mOrganizationId);
        bundle.putLong("moduleId", 52000L);
        bundle.putByte("caseStatus", (byte) -1);
        bundle.putBoolean("needEvaluate", false);

        // todo list
        mFragmentTodo = ApprovalTaskFragment.newInstance(FlowCaseSearchType.TODO_LIST.getCode(), (byte) -1);
        Bundle bundleNA = mFragmentTodo.getArguments();
        bundleNA.putString("emptyHint", getString(R.string.oa_approval_not_need_dispose));
        // putAll runs after emptyHint, so a key present in both bundles takes the shared value.
        bundleNA.putAll(bundle);
        // done list
        mFragmentDone = ApprovalTaskFragment.newInstance(FlowCaseSearchType.DONE_LIST.getCode(), (byte) -1);
        Bundle bundleNA2 = mFragmentDone.getArguments();
        bundleNA2.putString("emptyHint", getString(R.string.oa_approval_not_approval_is_pending));
        bundleNA2.putAll(bundle);
        // supervisor list
        mFragmentSupervisor = ApprovalTaskFragment.newInstance(FlowCaseSearchType.SUPERVISOR.getCode(), (byte) -1);
        Bundle bundleNA3 = mFragmentSupervisor.getArguments();
        bundleNA3.putString("emptyHint", getString(R.string.oa_approval_no_cc_me_yet));
        bundleNA3.putAll(bundle);

        List<TabItem> tabItems = getTabItems();
        // Tabs map to adapter pages by index: 0 to do, 1 done, 2 copied to me; the count badge
        // relies on the to-do fragment's index.
        mMyApprovalTaskFragmentPagerAdapter = new MyApprovalTaskFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        mMyApprovalTaskFragmentPagerAdapter.addFragment(tabItems.get(0).getName(), mFragmentTodo);
        mMyApprovalTaskFragmentPagerAdapter.addFragment(tabItems.get(1).getName(), mFragmentDone);
        mMyApprovalTaskFragmentPagerAdapter.addFragment(tabItems.get(2).getName(), mFragmentSupervisor);
        // A limit of 2 keeps all three pages alive, so switching tabs never recreates a list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mMyApprovalTaskFragmentPagerAdapter);
        mTabLayout.setTabItems(tabItems);
        mTabLayout.setupWithViewPager(mViewPager);

        // A positive count passed in is posted as an event so the to-do tab title shows it at
        // once, without waiting for a fetch.
        if (todoSignal > 0) {
            ApprovalUnReadCountChangeEvent event = new ApprovalUnReadCountChangeEvent(0);
            event.setCount(todoSignal);
            EventBus.getDefault().post(event);
        }
    }

    private List<TabItem> getTabItems() {
        List<TabItem> tabItems = new ArrayList<>();
        TabItem tabItem = new TabItem();
        tabItem.setId(0);
        tabItem.setPosition(0);
        tabItem.setName(getString(R.string.waiting_for_approval));
        tabItems.add(tabItem);
        tabItem = new TabItem();
        tabItem.setId(1);
        tabItem.setPosition(1);
        tabItem.setName(getString(R.string.approval_access));
        tabItems.add(tabItem);
        tabItem = new TabItem();
        tabItem.setId(2);
        tabItem.setPosition(2);
        tabItem.setName(getString(R.string.oa_approval_copy_to_me));
        tabItems.add(tabItem);
        return tabItems;
    }

    public byte getSearchType() {
        // Returns -1 when the current page is not an ApprovalTaskFragment.
        Fragment fragment = mMyApprovalTaskFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment instanceof ApprovalTaskFragment) {
            return ((ApprovalTaskFragment)fragment).getSearchType();
        }
        return -1;
    }

    /**
     * Refreshes every page, not only the visible one.
     */
    public void onRefresh() {
        int count = mMyApprovalTaskFragmentPagerAdapter.getCount();
        for (int index = 0; index < count; index++) {
            Fragment fragment = mMyApprovalTaskFragmentPagerAdapter.getItem(index);
            if (fragment instanceof ApprovalTaskFragment) {
                ((ApprovalTaskFragment)fragment).onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalUnReadCountChangedEvent(ApprovalUnReadCountChangeEvent event){
        Integer totalCount = event.getCount();

        int index = mMyApprovalTaskFragmentPagerAdapter.indexof(mFragmentTodo);

        if (null != totalCount && totalCount > 0) {
            // Caps the badge at 999, e.g. 1500 shows as "•999"; null, zero or negative counts
            // restore the plain title.
            int count = totalCount > 999 ? 999 : totalCount;
            mMyApprovalTaskFragmentPagerAdapter.updateTitle(getString(R.string.waiting_for_approval) + "\u2022" + count, index);
        } else {
            mMyApprovalTaskFragmentPagerAdapter.updateTitle(getString(R.string.waiting_for_approval), index);
        }

        // Needed so the tab layout rereads the updated page title.
        mMyApprovalTaskFragmentPagerAdapter.notifyDataSetChanged();
    }
}
