/*
 * Lets the user type a comment for one task and send it with a done action in the toolbar.
 * actionActivity passes the task id as an intent extra. The done item trims the text, rejects
 * empty text with a toast, and otherwise sends an AddGeneralTaskCommentRequest that reports back
 * through the RestCallback methods below. A progress indicator shows while the request runs.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.task.event.TaskCommentSucEvent;
import com.taltevo.android.vendor.modual.task.rest.AddGeneralTaskCommentRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generaltask.AddGeneralTaskCommentCommand;
import com.taltevo.rest.generaltask.AddGeneralTaskCommentRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes a comment on a task. Once the server keeps it, a TaskCommentSucEvent with its operation
 * record tells the task detail to reload, and this screen closes.
 */
public class TaskCommentEditActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_TASK_ID = "taskId";

    /**
     * 0 when the extra is missing; the command is then sent with task id 0.
     */
    private long taskId;
    private EditText etContent;

    public static void actionActivity(Context context, long taskId) {
        Intent intent = new Intent(context, TaskCommentEditActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_comment_edit);
        taskId = getIntent().getLongExtra(KEY_TASK_ID, 0);
        etContent = findViewById(R.id.et_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item is added in code with the always-show flag, so it appears in the action
        // bar and not in the overflow menu.
        menu.add(0, R.id.menu_action_done, 0, R.string.button_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            String content = etContent.getText().toString().trim();
            // Because of the trim, text of only whitespace counts as empty. The toast shows and
            // the item still counts as handled, so no request is sent.
            if (content.isEmpty()) {
                ToastManager.show(this, getString(R.string.task_comment_empty));
                return true;
            }
            AddGeneralTaskCommentCommand cmd = new AddGeneralTaskCommentCommand();
            cmd.setTaskId(taskId);
            cmd.setContent(content);
            AddGeneralTaskCommentRequest request = new AddGeneralTaskCommentRequest(this, cmd);
            request.setRestCallback(this);
            executeRequest(request.call());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The event carries taskId, so listeners can tell which task's detail to reload. The
        // response body is passed on untyped.
        EventBus.getDefault().post(new TaskCommentSucEvent(taskId, ((AddGeneralTaskCommentRestResponse) response).getResponse()));
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Errors are not handled here: the screen stays open and keeps the typed text.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Every state other than RUNNING hides the progress indicator.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
