/*
 * Shows a tabbed list of tasks. It reads the organization, the module and the location type from
 * the launching intent, then builds one TaskManageFragment per tab into a ViewPager that is linked
 * to a text tab layout. The index of the selected page is kept in currentPosition. That index
 * decides whether the floating action button shows and which fragment is told when the end-side
 * filter drawer closes. Fragments call back through ActivityCallback to rename tabs, place their
 * filter views, tint the filter button and close the drawer. An event bus handler switches pages
 * after a task is created.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.sdk.widget.zltablayout.OnTabSelectedListener;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DrawerLayoutUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.vendor.modual.task.TaskConstants.TaskTab;
import com.taltevo.android.vendor.modual.task.adapter.TaskManageFragmentAdapter;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.fragment.TaskManageFragment;
import com.taltevo.rest.flow.FlowCaseLocationType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TaskManageActivity extends BaseFragmentActivity implements TaskManageFragment.ActivityCallback {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ZLTextTabLayout tabLayout;
    private ViewPager viewPager;
    private FrameLayout layoutDrawerContent, layoutOrderFilter;
    private TextView btnFilter;
    private FloatingActionButton fab;

    /**
     * initViewPager fills these three lists in step, so index i in each one refers to the same
     * page. updateFab, updateTabName and the drawer listener all rely on that alignment.
     */
    private List<TaskManageFragment> fragments = new ArrayList<>();
    private List<TaskConstants.TaskTab> taskTabs = new ArrayList<>();
    private List<TabItem> tabItems = new ArrayList<>();
    private TaskManageFragmentAdapter adapter;
    /**
     * Index of the selected page. It starts at 0 and is updated both by tab selection and by page
     * changes, and it is used directly as an index into fragments and taskTabs.
     */
    private int currentPosition;

    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_FLOW_CASE_LOCATION_TYPE = "flowCaseLocationType";

    private FlowCaseLocationType flowCaseLocationType;
    private long organizationId;

    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_MODULE_TYPE = "moduleType";
    private long moduleId;
    private String moduleType;

    /**
     * A null organization id or location type leaves that extra out, so parseData falls back to
     * the workbench organization id and to TASK_MANAGEMENT. The module id and module type extras
     * are not set here, so screens started through this method get the parseData defaults for
     * them.
     */
    public static void actionActivity(Context context, Long organizationId, FlowCaseLocationType locationType, String title) {
        Intent intent = new Intent(context, TaskManageActivity.class);
        if (organizationId != null) {
            intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        }
        if (locationType != null) {
            intent.putExtra(KEY_FLOW_CASE_LOCATION_TYPE, locationType.getCode());
        }
        intent.putExtra("displayName", title);
        context.startActivity(intent);
    }

    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        if (event == null) {
            return;
        }
        if (!isFinishing() && viewPager != null) {
            if (flowCaseLocationType == FlowCaseLocationType.TASK_MANAGEMENT) {
                if (event.isSelf()) {
                    viewPager.setCurrentItem(TaskTab.TODO.ordinal());
                } else {
                    viewPager.setCurrentItem(TaskTab.APPLY.ordinal());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manage_layout);

        // The order matters. parseData sets flowCaseLocationType, which decides the tab set.
        // initViews fills the view fields that the later steps use. updateFab must follow
        // initViewPager, because while taskTabs is empty it returns without doing anything.
        parseData();
        initViews();
        initToolbar();
        initViewPager();
        updateFab();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // While the end drawer is open, back closes it instead of leaving the screen.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    private void parseData() {
        Intent intent = getIntent();
        organizationId = intent.getLongExtra(KEY_ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        // The module id defaults to 13000 and the module type defaults to "any-module" when the
        // extras are absent. Both values are only passed on to CreateTaskFragment.
        moduleId = getIntent().getLongExtra(KEY_MODULE_ID, 13000L);
        moduleType = getIntent().getStringExtra(KEY_MODULE_TYPE);
        if (moduleType == null) {
            moduleType = "any-module";
        }
        String flowCaseLocationTypeCode = intent.getStringExtra(KEY_FLOW_CASE_LOCATION_TYPE);
        flowCaseLocationType = FlowCaseLocationType.fromCode(flowCaseLocationTypeCode);
        // If fromCode yields null, the screen behaves as task management and gets every tab.
        if (flowCaseLocationType == null) {
            flowCaseLocationType = FlowCaseLocationType.TASK_MANAGEMENT;
        }
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // If the base class title is empty, the task_manage string is shown instead. The title
        // text lives in tv_title rather than in the toolbar.
        if (!Utils.isNullString(mActionBarTitle)) {
            tvTitle.setText(mActionBarTitle);
        } else {
            tvTitle.setText(R.string.task_manage);
        }

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Leaves a 40dp strip uncovered beside the open drawer.
        DrawerLayoutUtils.setMinDrawerMargin(drawerLayout, StaticUtils.dpToPixel(40));
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        tabLayout = (ZLTextTabLayout) findViewById(R.id.task_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        btnFilter = (TextView) findViewById(R.id.btn_filter);
        layoutOrderFilter = (FrameLayout) findViewById(R.id.layout_order_filter);
        layoutDrawerContent = (FrameLayout) findViewById(R.id.layout_drawer_content);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The button starts hidden without animation, and updateFab later decides whether it
        // appears for the first page. updateFilter(false) gives the filter button its unfiltered
        // colors.
        fab.hide(false);

        updateFilter(false);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.card_navigaticon_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The toolbar title is blanked because tv_title already shows the screen name.
        getSupportActionBar().setTitle("");
    }

    private void initViewPager() {
        // position doubles as the tab id and the page index, so the tab order follows the enum
        // order.
        int position = 0;
        // 个人中心的我的申请界面只有一个tab
        if (flowCaseLocationType == FlowCaseLocationType.PERSONAL_CENTER) {
            // The personal center gets a single APPLY page, so currentPosition 0 always refers to
            // APPLY there.
            TaskManageFragment fragment = TaskManageFragment.newInstance(organizationId, TaskTab.APPLY.getType(), flowCaseLocationType);
            fragment.setActivityCallback(this);
            fragments.add(fragment);
            taskTabs.add(TaskTab.APPLY);

            TabItem tabItem = new TabItem();
            tabItem.setId(0);
            tabItem.setPosition(0);
            tabItem.setName(TaskTab.APPLY.getName(flowCaseLocationType));
            tabItems.add(tabItem);
        } else {
            for (TaskTab taskTab: TaskTab.values()) {
                TaskManageFragment fragment = TaskManageFragment.newInstance(organizationId, taskTab.getType(), flowCaseLocationType);
                fragment.setActivityCallback(this);
                fragments.add(fragment);
                taskTabs.add(taskTab);

                TabItem tabItem = new TabItem();
                tabItem.setId(position);
                tabItem.setPosition(position);
                tabItem.setName(taskTab.getName(flowCaseLocationType));
                tabItems.add(tabItem);
                position++;
            }
        }

        adapter = new TaskManageFragmentAdapter(getSupportFragmentManager(), fragments,
                taskTabs, flowCaseLocationType);
        viewPager.setAdapter(adapter);
        // Keeps pages within three positions of the current one alive, so they are not recreated
        // while swiping.
        viewPager.setOffscreenPageLimit(3);

        // setTabItems supplies the tab names after the tab layout is linked. Tab taps drive the
        // pager, and page changes drive currentPosition and the button, which keeps the two
        // widgets in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabItems(tabItems);
        tabLayout.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                currentPosition = position;
                viewPager.setCurrentItem(currentPosition);
            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

                // 根据不同tab显示对应的fab状态
                updateFab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateFab() {
        TaskTab tab = null;
        // Guards against an index past the end of the list, for example while taskTabs is still
        // empty. In that case the button is left as it is.
        if (taskTabs.size() > currentPosition) {
            tab = taskTabs.get(currentPosition);
        }

        if (tab == null) {
            return;
        }

        if (tab.isShowFab(flowCaseLocationType)) {
            fab.show(true);
            fab.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.show_from_bottom));
        } else {
            fab.hide(false);
        }
    }

    private void setListener() {
        // The drawer is locked closed, so it cannot be swiped open and only the filter button
        // opens it. It is unlocked while open so it can be swiped shut, and it is relocked on
        // close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Lets the visible page's fragment respond to the filter drawer closing.
                if (fragments.get(currentPosition) != null) {
                    fragments.get(currentPosition).onDrawerClosed();
                }

                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        btnFilter.setOnClickListener(mildClickListener);
        fab.setOnClickListener(mildClickListener);
        findViewById(R.id.iv_search).setOnClickListener(mildClickListener);
    }

    /**
     * Dispatches clicks by view id. The filter button opens the end drawer. The button opens a
     * non-draggable full panel for creating a task, using the organization and module values from
     * parseData. Search opens SearchTaskActivity with the same organization and location type.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_filter) {
                if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.openDrawer(Gravity.END);
                }
            } else if (v.getId() == R.id.fab){
                new PanelFullDialog.Builder(TaskManageActivity.this)
                        .setDraggable(false)
                        .setPanelFragmentBuilder(CreateTaskFragment.createTask(organizationId, moduleId, moduleType))
                        .show();
            } else if (v.getId() == R.id.iv_search) {
                SearchTaskActivity.actionActivity(TaskManageActivity.this, organizationId, flowCaseLocationType);
            }
        }
    };


    // region ActivityCallback

    @Override
    public void updateTabName(TaskConstants.TaskTab taskTab, String tabName) {
        int position = 0;
        for (; position < taskTabs.size(); position++) {
            if (taskTabs.get(position) == taskTab) {
                break;
            }
        }
        if (position < tabItems.size()) {
            TabItem tabItem = tabItems.get(position);
            if (tabItem != null) {
                tabItem.setName(tabName);
            }
        }
        tabLayout.setTabItems(tabItems);
    }

    @Override
    public void closeDrawerLayout() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void layoutOrderFilterTagFlow(View contentView) {
        // Clears earlier content first, so only the latest view is shown. The filter strip wraps
        // its height.
        layoutOrderFilter.removeAllViewsInLayout();
        layoutOrderFilter.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void layoutDrawerLayoutContent(View contentView) {
        // Replaces the drawer content with the given view, which fills the whole drawer.
        layoutDrawerContent.removeAllViewsInLayout();
        layoutDrawerContent.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void updateFilter(boolean filtered) {
        // A new drawable is loaded on every call. When filtered, the icon and the text both take
        // the theme color. Otherwise the untinted icon is kept and the text uses sdk_color_106.
        // The icon sits at the start side of the button.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.task_management_filter_icon);
        if (filtered) {
            drawable = TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, R.color.theme));
            btnFilter.setTextColor(ContextCompat.getColor(this, R.color.theme));
        } else {
            btnFilter.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_106));
        }
        btnFilter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // endregion
}
