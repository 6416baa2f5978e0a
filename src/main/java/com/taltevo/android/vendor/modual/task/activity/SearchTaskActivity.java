/*
 * Runs a text search over tasks and shows the results as a flat list. actionActivity passes the
 * organization and the flow-case location type code as intent extras. The search or done key on
 * the keyboard trims the text into mKeyword and calls search, which sends a
 * ListGeneralTasksRequest; the reply arrives in onRestComplete. Task and workflow events from the
 * bus repeat the same search with the stored keyword, so the results follow changes made on other
 * screens. The screen unregisters from the default EventBus when it is destroyed.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.vendor.modual.task.adapter.TaskManageAdapter;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.SearchTaskSuccessEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskStatusEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateWorkflowEvent;
import com.taltevo.android.vendor.modual.task.model.GeneralTaskModel;
import com.taltevo.android.vendor.modual.task.rest.ListGeneralTasksRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;
import com.taltevo.rest.generaltask.ListGeneralTasksCommand;
import com.taltevo.rest.generaltask.ListGeneralTasksResponse;
import com.taltevo.rest.generaltask.ListGeneralTasksRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Searches the user's tasks by text; the list reloads when a task changes.
 */
public class SearchTaskActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_LOCATION_TYPE = "flowCaseLocationType";

    /**
     * 0 means no organization was passed, and search then leaves the organization off the command.
     */
    private long mOrganizationId;
    /**
     * The FlowCaseLocationType code, or null when none was given.
     */
    private String mLocationType;
    /**
     * The last keyword, already trimmed; it is kept so the event handlers can repeat the search.
     */
    private String mKeyword;
    private TaskManageAdapter mAdapter;

    public static void actionActivity(Context context, long organizationId, FlowCaseLocationType locationType) {
        Intent intent = new Intent(context, SearchTaskActivity.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        // Only the code string travels in the intent; a null type is stored as a null extra.
        intent.putExtra(KEY_LOCATION_TYPE, locationType == null ? null : locationType.getCode());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_task);
        mOrganizationId = getIntent().getLongExtra(KEY_ORGANIZATION_ID, 0L);
        mLocationType = getIntent().getStringExtra(KEY_LOCATION_TYPE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Results are later wrapped without group counts, so every row carries a null deadline
        // type.
        mAdapter = new TaskManageAdapter(this, GeneralTaskRelationType.TODO_LIST.getCode());
        recyclerView.setAdapter(mAdapter);
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Both the search and done IME actions start a search, and returning true consumes the
            // action. Any other action returns false and goes to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                mKeyword = v.getText().toString().trim();
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void search() {
        // A null or blank keyword clears the list without sending a request. This also applies
        // when an event arrives before any search has been made.
        if (TextUtils.isEmpty(mKeyword)) {
            mAdapter.clear();
            return;
        }
        ListGeneralTasksCommand cmd = new ListGeneralTasksCommand();
        cmd.setSearchText(mKeyword);
        if (mOrganizationId != 0) {
            cmd.setOrganizationId(mOrganizationId);
        }
        cmd.setLocationType(mLocationType);
        // At most 50 results are requested, and this screen never asks for a later page.
        cmd.setPageSize(50);
        ListGeneralTasksRequest request = new ListGeneralTasksRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null response body gives an empty list, because wrapList turns null into an empty
        // list.
        ListGeneralTasksResponse resp = ((ListGeneralTasksRestResponse) response).getResponse();
        mAdapter.setTasks(GeneralTaskModel.wrapList(resp == null ? null : resp.getTasks()));
        // Posted after the list is filled; this screen's own handler for the event does nothing.
        EventBus.getDefault().post(new SearchTaskSuccessEvent());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Failures leave the adapter untouched, so the previous results stay on screen.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Each of these bus handlers re-runs the last search, so the results reflect a created, edited
     * or re-statused task, a changed workflow or a changed supervisor.
     */
    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        search();
    }

    @Subscribe
    public void onUpdateTaskEvent(UpdateTaskEvent event) {
        search();
    }

    @Subscribe
    public void onUpdateTaskStatusEvent(UpdateTaskStatusEvent event) {
        search();
    }

    @Subscribe
    public void onUpdateWorkflowEvent(UpdateWorkflowEvent event) {
        search();
    }

    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        search();
    }

    @Subscribe
    public void onSearchTaskSuccessEvent(SearchTaskSuccessEvent event) {
        // Posted by this screen itself when results arrived; nothing more to do here.
    }
}
