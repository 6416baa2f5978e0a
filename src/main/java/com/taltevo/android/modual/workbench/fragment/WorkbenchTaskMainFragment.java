/*
 * Shows a button that opens task management for the current organization. It listens on the
 * default EventBus while its view exists and opens the task list again when a CreateTaskEvent
 * arrives.
 */
package com.taltevo.android.modual.workbench.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.rest.flow.FlowCaseLocationType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The task entry of the work platform: opens the task management of the current organization,
 * and does so again when the user creates a task from here.
 */
public class WorkbenchTaskMainFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workbench_task_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView pairs the two per view, so events
        // reach the fragment only while its view exists.
        EventBus.getDefault().register(this);
        view.findViewById(R.id.btn_task_manage).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                openTasks();
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        // isAdded guards openTasks, because getString fails on a fragment that is not attached.
        if (event != null && isAdded()) {
            openTasks();
        }
    }

    private void openTasks() {
        // The organization id is read at the moment of the tap or event, so it follows
        // organization changes.
        TaskManageActivity.actionActivity(getContext(), WorkbenchHelper.getOrgId(), FlowCaseLocationType.TASK_MANAGEMENT, getString(R.string.workbench_task_title));
    }
}
