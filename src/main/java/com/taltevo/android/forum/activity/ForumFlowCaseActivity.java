/*
 * Shows the outcome of a forum preview application. It fetches preview info for an id passed in
 * the intent and displays the applicant name and apply time, and its done button closes the
 * screen. onCreate calls parseArgument, initView, initListener and initData in that order. The
 * order matters because initData's request uses mProgress, which initView creates, and the id that
 * parseArgument reads. UiProgress switches between loading, error, network-blocked and content
 * states: the REST callbacks drive it to success or error, and its error and network-blocked retry
 * callbacks send the same request again.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.forum.GetPreviewInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.GetPreviewInfoCommand;
import com.taltevo.rest.forum.GetPreviewInfoResponse;
import com.taltevo.rest.forum.admin.ForumGetPreviewInfoRestResponse;

public class ForumFlowCaseActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    /**
     * The extra is put only for a non-null id; without it, parseArgument leaves mForumPreviewId
     * null.
     */
    public static void actionActivity(Context context, Long forumPreviewId) {
        Intent intent = new Intent(context, ForumFlowCaseActivity.class);
        if (forumPreviewId != null)
            intent.putExtra("forumPreviewId", forumPreviewId);
        context.startActivity(intent);
    }

    private Long mForumPreviewId;

    private UiProgress mProgress;
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;

    private TextView mTvApplyName;
    private TextView mTvApplyTime;
    private TextView mTvProcessor;

    private SubmitMaterialButton mSmbCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_flow_case);
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist but lack this key, the id defaults to 0, boxed into a Long.
            mForumPreviewId = bundle.getLong("forumPreviewId", 0);
        }
    }

    private void initView() {
        initToolbar();

        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);

        mTvApplyName = (TextView) findViewById(R.id.tv_apply_name);
        mTvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
        mTvProcessor = (TextView) findViewById(R.id.tv_processor);

        ImageView itvSucceed = (ImageView) findViewById(R.id.iv_add_timeline_success);
        ImageView itvDoing = (ImageView) findViewById(R.id.iv_add_timeline_processing);
        itvSucceed.setImageDrawable(TintUtils.tintDrawableRes(this, R.drawable.active_add_timeline_success_icon, R.color.sdk_color_theme));
        itvDoing.setImageDrawable(TintUtils.tintDrawableRes(this, R.drawable.active_add_timeline_processing_icon, R.color.sdk_color_theme));

        mSmbCommit = (SubmitMaterialButton) findViewById(R.id.smb_commit);
        mSmbCommit.setText(R.string.button_done);

        mProgress = new UiProgress(this, this);
        mProgress.setThemeColor(R.color.sdk_color_001);
        // Hands both containers to mProgress, which then controls what is shown while loading and
        // on error.
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        BaseActionBar toolbar = getBaseActionBar();
        if (toolbar != null) {
            toolbar.setShowDivide(false);
            // The title is blanked and the divider hidden, so the toolbar shows only the
            // navigation.
            toolbar.setTitle("");
        }
    }

    private void initListener() {
        mSmbCommit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        getPreviewInfoByPostIdRequest();
    }

    private void getPreviewInfoByPostIdRequest() {
        mProgress.loading();

        GetPreviewInfoCommand cmd = new GetPreviewInfoCommand();
        // The id may be null here if the intent carried no extras at all.
        cmd.setId(mForumPreviewId);
        GetPreviewInfoRequest request = new GetPreviewInfoRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * An empty result triggers nothing, so no retry is made from this state.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        getPreviewInfoByPostIdRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getPreviewInfoByPostIdRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Other response types are ignored, which leaves mProgress in its loading state.
        if (response instanceof ForumGetPreviewInfoRestResponse) {
            GetPreviewInfoResponse getPreviewInfoResponse = ((ForumGetPreviewInfoRestResponse) response).getResponse();
            updateUI(getPreviewInfoResponse);
            // loadingSuccess runs even when updateUI returned early because the response body was
            // null.
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMessage, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
        // Only QUIT is handled, switching to the network-blocked state; RUNNING and DONE are
        // covered by the loading call before the request and by loadingSuccess.
        case QUIT:
            mProgress.networkblocked();
            break;

        }
    }

    private void updateUI(GetPreviewInfoResponse response) {
        if (response == null) {
            return;
        }
        // Null fields become empty strings, so submit_apply_format receives "" instead of null and
        // the time view is simply left blank.
        String applicationName = response.getApplicationName() == null ? "" : response.getApplicationName();
        String applyTime = response.getApplyTime() != null ? response.getApplyTime() : "";
        mTvApplyName.setText(getString(R.string.submit_apply_format, applicationName));
        mTvApplyTime.setText(applyTime);
    }
}
