/*
 * Shows one activity: a PostDetailFragment for the activity's post fills fragment_container, with
 * a sign-up button over it. The screen is opened either with activity JSON, whose parsed
 * ActivityDTO then supplies the ids, or with forum and topic ids, in which case loadActivity
 * fetches the post and parses the ActivityDTO from its embedded JSON. mActivityDTO and the three
 * ids are shared state: the ids feed every PostDetailFragment built here, and the DTO decides
 * whether the button shows and what it opens. The subscriber methods match events against the
 * shown activity through isThisActivity, then finish, hide the button, swap the DTO or rebuild the
 * fragment.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.activity.PostDetailFragment;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.CloseActivityEvent;
import com.taltevo.android.modual.activity.event.HideActivityBtnEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.event.UpdatePostDTOEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An activity (routes activity/d and activity/detail: forumId, topicId, activityId): its post in a
 * PostDetailFragment, and a sign-up button that opens the sign-up details.
 */
public class ActivityDetailActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys. In onCreate the ids parsed from the JSON under KEY_ACTIVITY_JSON override
     * the id extras wherever the DTO carries a non-null value.
     */
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_ACTIVITY_JSON = "activityDTO";

    /**
     * Null when the screen is opened by ids, until loadActivity's response parses one. While it is
     * null the button starts hidden and its clicks do nothing.
     */
    private ActivityDTO mActivityDTO;
    /**
     * The ids use 0 for unknown. A 0 activity id never matches an event in isThisActivity.
     */
    private long mForumId;
    private long mTopicId;
    private long mActivityId;
    private Button mBtnSignUp;

    /**
     * Carries ids only, so onCreate hides the button and fetches the post to find its activity. A
     * topicId of 0 means nothing is fetched.
     */
    public static void actionActivity(Context context, long forumId, long topicId) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    /**
     * The JSON must parse as an ActivityDTO; its forum, post and activity ids become the screen's
     * ids.
     */
    public static void actionActivity(Context context, String activityJson) {
        context.startActivity(buildIntent(context, activityJson));
    }

    /** From a screen outside a task (e.g. after a check-in). */
    public static void actionActivityForNewTask(Context context, String activityJson) {
        Intent intent = buildIntent(context, activityJson);
        // Android requires this flag when startActivity is called on a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shared by both JSON launchers. It puts no id extras, so the ids come only from the parsed
     * DTO.
     */
    private static Intent buildIntent(Context context, String activityJson) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY_JSON, activityJson);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        Intent intent = getIntent();
        String json = intent.getStringExtra(KEY_ACTIVITY_JSON);
        // A missing or empty extra leaves mActivityDTO null, which selects the load-by-ids path
        // below.
        if (!TextUtils.isEmpty(json)) {
            mActivityDTO = GsonHelper.fromJson(json, ActivityDTO.class);
        }
        // The extras are read first as defaults, 0 when absent. A non-null DTO getter then
        // overrides each one. For example, extra forumId 5 with DTO forumId 7 gives 7; a null DTO
        // forumId keeps 5.
        mForumId = intent.getLongExtra(KEY_FORUM_ID, 0L);
        mTopicId = intent.getLongExtra(KEY_TOPIC_ID, 0L);
        mActivityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0L);
        if (mActivityDTO != null) {
            if (mActivityDTO.getForumId() != null) {
                mForumId = mActivityDTO.getForumId();
            }
            if (mActivityDTO.getPostId() != null) {
                mTopicId = mActivityDTO.getPostId();
            }
            if (mActivityDTO.getActivityId() != null) {
                mActivityId = mActivityDTO.getActivityId();
            }
        }
        mBtnSignUp = findViewById(R.id.btn_sign_up);
        mBtnSignUp.setVisibility(mActivityDTO == null ? View.GONE : View.VISIBLE);
        // The click re-checks the DTO because events may replace it after the listener is set.
        mBtnSignUp.setOnClickListener(v -> {
            if (mActivityDTO != null) {
                ActivityApplyDetailActivity.actionActivity(this, mActivityDTO);
            }
        });
        // The fetch needs a topic id. Opened with topicId 0 and no JSON, the button stays hidden
        // for good unless an event supplies a DTO.
        if (mActivityDTO == null && mTopicId != 0L) {
            loadActivity();
        }
        // After recreation the fragment manager restores the existing fragment, so it is added
        // only on a fresh start; otherwise a second fragment would replace the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, PostDetailFragment.newInstance(mForumId, mTopicId, null, null, null))
                    .commit();
        }
    }

    /** Opened by ids: the activity is the one its post embeds (as the post lists read it). */
    private void loadActivity() {
        // The request reuses the ids onCreate settled on, plus the current community id from
        // CommunityHelper.
        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(mForumId);
        cmd.setTopicId(mTopicId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        GetTopicRequest request = new GetTopicRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                PostDTO post = ((GetTopicRestResponse) response).getResponse();
                // A missing post or empty embedded JSON changes nothing, and the button keeps its
                // current state.
                if (post != null && !TextUtils.isEmpty(post.getEmbeddedJson())) {
                    mActivityDTO = GsonHelper.fromJson(post.getEmbeddedJson(), ActivityDTO.class);
                    // mActivityId is updated only when the parsed DTO carries an id, so id-matched
                    // events can recognise this screen afterwards.
                    if (mActivityDTO != null && mActivityDTO.getActivityId() != null) {
                        mActivityId = mActivityDTO.getActivityId();
                    }
                    mBtnSignUp.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The post fragment gets the back press first. If its onBackPressed returns true, it
        // consumed the press and the screen stays open.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 0 never matches, so events sent with id 0, or arriving before an id is known, are ignored.
     * For example, mActivityId 12 and event id 12 match.
     */
    private boolean isThisActivity(long activityId) {
        return activityId != 0L && activityId == mActivityId;
    }

    /**
     * Builds a fresh PostDetailFragment from the current ids, including a topic id changed by
     * onUpdatePostDTOEvent. commitAllowingStateLoss lets an event that arrives after
     * onSaveInstanceState still swap the fragment, where commit would throw IllegalStateException;
     * the swap may then be lost on restore.
     */
    private void reload() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, PostDetailFragment.newInstance(mForumId, mTopicId, null, null, null))
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentCountEvent(UpdateCommentCountEvent event) {
        // The post page counts its own comments; nothing else on this screen shows the count.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageCloseEvent(CloseActivityEvent event) {
        // Only the screen showing this activity closes; other detail screens in the back stack
        // stay open.
        if (event != null && isThisActivity(event.getActivityId())) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBtnEvent(HideActivityBtnEvent event) {
        // Another screen hid the button for this activity.
        // UpdateActivityDetailFloatingActionButtonEvent or UpdateActivityDTOEvent can show it
        // again.
        if (event != null && isThisActivity(event.getActivityId())) {
            mBtnSignUp.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDetailFloatingActionButtonEvent(UpdateActivityDetailFloatingActionButtonEvent event) {
        // This is ignored while no DTO is held, so a screen with no activity behind it never shows
        // a button that would do nothing.
        if (event != null && mActivityDTO != null) {
            mBtnSignUp.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        // The DTO is swapped only when it carries this screen's activity id. The next click then
        // opens the sign-up details with the cancelled state. The button's visibility is left as
        // it is.
        if (event != null && event.getActivityDTO() != null && event.getActivityDTO().getActivityId() != null
                && isThisActivity(event.getActivityDTO().getActivityId())) {
            mActivityDTO = event.getActivityDTO();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityModify(ActivityModifyEvent event) {
        if (event != null && isThisActivity(event.getActivityId())) {
            reload();
        }
    }

    /**
     * There is no id check, so every PaymentNotifyEvent rebuilds the post fragment, whichever
     * activity was paid for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // A paid sign-up changes the activity's state: show it again.
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDTOEvent(UpdateActivityDTOEvent event) {
        // Any non-null DTO is taken without an id check and shows the button. mActivityId is not
        // updated, so isThisActivity keeps matching the previous id.
        if (event != null && event.getActivityDTO() != null) {
            mActivityDTO = event.getActivityDTO();
            mBtnSignUp.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePostDTOEvent(UpdatePostDTOEvent event) {
        // Only mTopicId changes. The shown fragment keeps its old post until the next reload
        // builds a new one.
        if (event != null && event.getPostDTO() != null && event.getPostDTO().getId() != null) {
            mTopicId = event.getPostDTO().getId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        // The post page reports shares of its post itself.
    }
}
