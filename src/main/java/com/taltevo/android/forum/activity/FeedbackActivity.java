/*
 * Collects a text message and posts it as a new topic to the forum whose id came in the launch
 * intent. actionActivity puts that id in the intent, and onCreate reads it back (0 when absent)
 * and wires up the submit button. submit trims the text, refuses empty input with a toast and
 * builds a new-topic command. The command carries the scene token, the forum, the current
 * community and an empty subject. The button stays disabled while the request runs. On success a
 * toast is shown and the screen closes; on an error, or when the request ends, the button is
 * enabled again.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;
import com.taltevo.android.events.forum.NewPostEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends the user's feedback as a post to the feedback forum.
 */
public class FeedbackActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_FORUM_ID = "forumId";

    private EditText mEtContent;
    private Button mBtnSubmit;
    private long mForumId;

    public static void actionActivity(Context context, long forumId) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mForumId = getIntent().getLongExtra(KEY_FORUM_ID, 0L);
        mEtContent = findViewById(R.id.et_content);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(v -> submit());
    }


    /** A post was published (e.g. this feedback): the screen has nothing left to do. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // isFinishing is true once finish has run, so a second close is not attempted after the
        // success path has already closed the screen.
        if (!isFinishing()) {
            finish();
        }
    }

    private void submit() {
        // Trimming first means input made only of spaces counts as empty and is never sent.
        String content = mEtContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastManager.show(this, R.string.feedback_content_empty);
            return;
        }
        NewTopicBySceneCommand command = new NewTopicBySceneCommand();
        command.setSceneToken(ForumUtils.getSceneToken());
        command.setForumId(mForumId);
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setSubject("");
        command.setContentType(PostContentType.TEXT.getCode());
        command.setContent(content);
        NewTopicRequest request = new NewTopicRequest(this, command);
        request.setRestCallback(this);
        // Disabled before the call so a second tap cannot send the same text twice; onRestError
        // and the DONE/QUIT states enable it again.
        mBtnSubmit.setEnabled(false);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.show(this, R.string.feedback_sent);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // The user can try again, because the text is still in the field.
        mBtnSubmit.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows progress. DONE and QUIT both end the request, so both hide the progress
        // and make the button usable again. Other states change nothing.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                mBtnSubmit.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
