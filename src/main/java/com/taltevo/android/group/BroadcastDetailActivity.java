/*
 * Collects a subject and content and sends them as a NewBroadcastCommand for mGroupId. On success
 * it posts NewBroadcastEvent and finishes, so open broadcast lists reload. The group id extra is
 * read as a raw object so either a number or text is accepted.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.NewBroadcastCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes a new broadcast of a club (route group/broadcast). Sending it tells the club screens
 * (NewBroadcastEvent) and closes.
 */
public class BroadcastDetailActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_GROUP_ID = "groupId";

    private EditText mEtSubject;
    private EditText mEtContent;
    private long mGroupId;

    public static void actionActivity(Context context, long groupId) {
        Intent intent = new Intent(context, BroadcastDetailActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_detail);
        setTitle(R.string.club_new_broadcast);
        // Any Number or numeric String works; a missing extra, another type, or text that is not a
        // number all give 0.
        Object groupId = getIntent().getExtras() == null ? null : getIntent().getExtras().get(KEY_GROUP_ID);
        mGroupId = groupId instanceof Number ? ((Number) groupId).longValue()
                : groupId instanceof String ? parseLong((String) groupId) : 0L;
        mEtSubject = findViewById(R.id.et_subject);
        mEtContent = findViewById(R.id.et_content);
    }

    /**
     * Returns 0 instead of throwing on text that is not a whole number, such as "abc" or a value
     * beyond the long range.
     */
    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_broadcast_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_send) {
            send();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void send() {
        String subject = mEtSubject.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        // Both fields are required after trimming, so whitespace-only input is rejected with a
        // toast and nothing is sent.
        if (subject.isEmpty() || content.isEmpty()) {
            ToastManager.show(this, R.string.club_broadcast_empty);
            return;
        }
        NewBroadcastCommand cmd = new NewBroadcastCommand();
        cmd.setOwnerId(mGroupId);
        cmd.setOwnerType(BroadcastOwnerType.GROUP.getCode());
        cmd.setSubject(subject);
        cmd.setContent(content);
        // A generic request: the endpoint is set by path and the response parsed as the base type,
        // since only completion matters here.
        RestRequestBase request = new RestRequestBase(this, cmd);
        request.setApi("/group/newBroadcast");
        request.setResponseClazz(RestResponseBase.class);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed request counts as success; the event makes open broadcast lists reload
        // before this screen closes.
        EventBus.getDefault().post(new NewBroadcastEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On error the screen stays open with the text intact, so the user can send again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator shows only while the request runs and is hidden on every other
        // state, including errors.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
