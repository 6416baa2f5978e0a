/*
 * Adapts the shared task list page to one tab and reports back to the hosting screen through
 * ActivityCallback. newInstance puts the organization, the relation type and the location type
 * code into the fragment arguments, under keys from the base class. The screen must call
 * setActivityCallback for tab-name and filter updates to reach it; without a callback they are
 * dropped.
 */
package com.taltevo.android.vendor.modual.task.fragment;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.rest.flow.FlowCaseLocationType;

/**
 * One tab of the task screen (to do, done, applied, copied to me). It tells the screen the
 * number of tasks to do for the tab title and whether a filter is set.
 */
public class TaskManageFragment extends BaseTaskManageFragment {
    private ActivityCallback mActivityCallback;

    /** What a tab asks of the task screen. */
    public interface ActivityCallback {
        void updateTabName(TaskConstants.TaskTab taskTab, String tabName);

        void closeDrawerLayout();

        void layoutOrderFilterTagFlow(View contentView);

        void layoutDrawerLayoutContent(View contentView);

        void updateFilter(boolean filtered);
    }

    public static TaskManageFragment newInstance(long organizationId, byte relationType, FlowCaseLocationType locationType) {
        TaskManageFragment fragment = new TaskManageFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ORGANIZATION_ID, organizationId);
        args.putByte(KEY_RELATION_TYPE, relationType);
        args.putString(KEY_FLOW_CASE_LOCATION_TYPE, locationType == null ? null : locationType.getCode());
        fragment.setArguments(args);
        return fragment;
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        mActivityCallback = activityCallback;
    }

    /** The filter drawer was closed: the list is loaded again with the filter chosen. */
    public void onDrawerClosed() {
        // Before the first load there is no list to reload, so only the filter state is reported.
        if (!isFirst()) {
            changeFilterReq();
        }
        if (mActivityCallback != null) {
            mActivityCallback.updateFilter(isFilter());
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (mActivityCallback != null) {
            mActivityCallback.updateFilter(isFilter());
        }
    }

    @Override
    protected void updateTodoTaskCount(long totalNum) {
        if (mActivityCallback != null && taskTab != null) {
            String name = taskTab.getName(flowCaseLocationType);
            // A positive count is appended after a bullet and capped for display: 5 gives name•5,
            // 150 gives name•99+, and 0 leaves the plain name.
            mActivityCallback.updateTabName(taskTab, totalNum > 0 ? name + "\u2022" + (totalNum > 99 ? "99+" : String.valueOf(totalNum)) : name);
        }
    }
}
