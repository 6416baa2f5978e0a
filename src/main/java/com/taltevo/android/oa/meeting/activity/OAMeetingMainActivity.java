/*
 * Hosts two tab fragments, "my meetings" and meeting minutes, and switches between them through a
 * bottom menu. Picking a tab adds its fragment on first use, hides the other one, sets the toolbar
 * title and toggles one options-menu item through `showMenu`. Startup runs `parseArgument`,
 * `initView`, `initListener` and then `initData`, which selects tab 0 in code. The options item
 * opens the template list with the organization id taken from the intent, or with the
 * `WorkbenchHelper` id when the intent has none.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.meeting.fragment.OAMeetingMinutesFragment;
import com.taltevo.android.oa.meeting.fragment.OAMyMeetingFragment;
import com.taltevo.android.oa.widget.BottomMenuView;

/**
 * OA会议主界面
 */
public class OAMeetingMainActivity extends BaseFragmentActivity implements BottomMenuView.OnWorkReportBottomMenuItemClickListener {

    private BaseToolbar mBaseToolbar;
    private LinearLayout mllContainer;
    private BottomMenuView mBmvBottomMenu;

    private OAMyMeetingFragment mOAMyMeetingFragment;
    private OAMeetingMinutesFragment mOAMeetingMinutesFragment;

    /**
     * Default value, replaced in `parseArgument` when the intent carries an "organizationId"
     * extra.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Read by `onPrepareOptionsMenu`: true while tab 0 is shown, false for tab 1.
     */
    private boolean showMenu = true;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAMeetingMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_main);
        // After the activity is recreated, the fragment manager may already hold these fragments
        // under their class-name tags. Looking them up first lets the show methods reuse them
        // instead of adding duplicates; null here means they are created on first selection.
        mOAMyMeetingFragment = (OAMyMeetingFragment) getSupportFragmentManager().findFragmentByTag(OAMyMeetingFragment.class.getName());
        mOAMeetingMinutesFragment = (OAMeetingMinutesFragment) getSupportFragmentManager().findFragmentByTag(OAMeetingMinutesFragment.class.getName());
        initialize();
    }

    private void initialize() {
        // Order matters: the listener and the initial tab selection both use views that `initView`
        // creates, and `initData` sets the toolbar title through `mBaseToolbar`.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        mOrganizationId = getIntent().getLongExtra("organizationId", mOrganizationId);
    }

    private void initView() {
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mllContainer);
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_001));

        mBmvBottomMenu = (BottomMenuView) findViewById(R.id.wrbmv_workreport_bottom_menu);
    }

    private void initListener() {
        mBmvBottomMenu.addOnWorkReportBottomMenuItemClickListener(this);
    }

    private void initData() {
        mBmvBottomMenu.setSelectedItem(0);
        // The handler is called directly because it never reads the view, so null is passed. This
        // shows the first fragment and title at startup.
        onWorkReportBottomMenuItemClick(null, 0);
    }

    @Override
    public void onWorkReportBottomMenuItemClick(View view, int index) {
        // Only indices 0 and 1 are handled; any other index changes nothing.
        // `invalidateOptionsMenu` makes `onPrepareOptionsMenu` run again so the new `showMenu`
        // value takes effect.
        switch (index) {
            case 0:
                showTableMyMeeting();
                showMenu = true;
                invalidateOptionsMenu();
                break;
            case 1:
                showTableMeetingMinutes();
                showMenu = false;
                invalidateOptionsMenu();
                break;
        }
    }

    private void showTableMyMeeting() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The fragment is added only once under its class-name tag. Later switches just hide and
        // show it, so its view state is kept.
        if (mOAMyMeetingFragment == null) {
            mOAMyMeetingFragment = new OAMyMeetingFragment();
            fragmentTransaction.add(R.id.content_container, mOAMyMeetingFragment, OAMyMeetingFragment.class.getName());
        }
        if (mOAMeetingMinutesFragment != null) {
            fragmentTransaction.hide(mOAMeetingMinutesFragment);
        }
        fragmentTransaction.show(mOAMyMeetingFragment);
        // `commitAllowingStateLoss` lets the switch run even after instance state has been saved,
        // at the cost of the change possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();

        mBaseToolbar.setTitle(this.getString(R.string.oa_meeting_my_meeting));

    }

    private void showTableMeetingMinutes() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mOAMyMeetingFragment != null) {
            fragmentTransaction.hide(mOAMyMeetingFragment);
        }
        if (mOAMeetingMinutesFragment == null) {
            mOAMeetingMinutesFragment = new OAMeetingMinutesFragment();
            fragmentTransaction.add(R.id.content_container, mOAMeetingMinutesFragment, OAMeetingMinutesFragment.class.getName());
        }
        fragmentTransaction.show(mOAMeetingMinutesFragment);
        fragmentTransaction.commitAllowingStateLoss();

        mBaseToolbar.setTitle(this.getString(R.string.oa_meeting_meeting_minute));
    }

    /**
     * Only valid after `initView` has created `mBaseToolbar`.
     */
    public Toolbar getToolbar() {
        return mBaseToolbar.getToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_meeting_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem oneItem = menu.findItem(R.id.menu_action_model);
        // The item is expected in `menu_oa_meeting_main`; its visibility follows the tab that was
        // last selected.
        oneItem.setVisible(showMenu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Opens the template list for the organization resolved in `parseArgument`, and consumes
        // the event.
        if (item.getItemId() == R.id.menu_action_model) {
            OAMeetingModelListActivity.actionActivity(OAMeetingMainActivity.this, mOrganizationId);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
