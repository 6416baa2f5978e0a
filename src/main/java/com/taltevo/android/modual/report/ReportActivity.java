/*
 * Collects a feedback report about a target and sends it to the server. A launcher puts the
 * feedback type, target type, target id and an optional parameter and subject into the Intent, and
 * onCreate reads them back before building the views. The user picks a reason from a list loaded
 * from a string array and types some text. The confirm button builds a FeedbackCommand from the
 * stored fields, the chosen category, the first phone number of the cached user and the typed
 * text, then sends it. Because the activity is the request's RestCallback, it switches the button
 * state and, on a 200 response, shows a dialog whose confirm button closes the activity.
 */
package com.taltevo.android.modual.report;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.FeedbackRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.ListInScrollSupporter;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FeedbackCommand;
import com.taltevo.rest.user.UserInfo;

public class ReportActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Extra keys shared by the actionActivity launchers and parseArgument; a Bundle given to the
     * Bundle launcher must use these same keys.
     */
    private static final String KEY_FEEDBACK_TYPE = "feedback_type";
    private static final String KEY_TARGET_TYPE = "target_type";
    private static final String KEY_TARGET_ID = "target_id";

    private static final String KEY_TARGET_PARAM = "targetParam";
    private static final String KEY_SUBJECT = "subject";

    private ListView mListView;
    private CleanableEditText mEditText;
    private SubmitTextView mButton;
    private TextView tvDesc;

    private String[] mReportItem;
    private ReportListAdapter mAdapter;

    private Byte feedbackType;
    private Byte targetType;
    private long postId;        //反馈对象ID
    /**
     * Set only by the item click listener; it stays 0 and is sent as 0 if the user submits without
     * picking a reason.
     */
    private int contentCategory;
    private String targetParam;
    private String subject;     //反馈标题

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.report_button_confirm) {
                FeedbackCommand command = new FeedbackCommand();
                command.setFeedbackType(feedbackType);
                // A postId of 0, which is also what parseArgument reads when no extra was passed,
                // leaves the target id unset.
                if (postId != 0) {
                    command.setTargetId(postId);
                }
                command.setTargetType(targetType);

                // Optional fields are set only when non-empty, so launches that use the
                // three-argument launcher omit them.
                if (!Utils.isNullString(targetParam)) {
                    command.setTargetParam(targetParam);
                }

                UserInfo userInfo = UserInfoCache.getUserInfo();
                // The contact is the first phone of the cached user; with no user or no phones, no
                // contact is set.
                if (userInfo != null && userInfo.getPhones() != null && userInfo.getPhones().size() > 0) {
                    String contact = userInfo.getPhones().get(0);
                    command.setContact(contact);
                }

                command.setContentCategory((long) contentCategory);
                if (!Utils.isNullString(subject)) {
                    command.setSubject(subject);
                }

                command.setContent(mEditText.getText().toString());
                FeedbackRequest request = new FeedbackRequest(ReportActivity.this, command);
                // Results and state changes come back to this activity's RestCallback methods,
                // which update the button and show the success dialog.
                request.setRestCallback(ReportActivity.this);
                executeRequest(request.call());
            }
        }
    };

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks only the tapped row by hiding the icon on every other row; it expects a child
            // view for each report item at the matching index.
            for (int i = 0; i < mReportItem.length; i++) {
                ImageView ivSelect = (ImageView) mListView.getChildAt(i).findViewById(R.id.select_item_iv);
                if (i == position){
                    ivSelect.setVisibility(View.VISIBLE);
                }else {
                    ivSelect.setVisibility(View.INVISIBLE);
                }
            }
            // Positions 0 to 4 map to categories 11 to 15, so position 2 gives 13; any other
            // position gives 0.
            switch (position){
                case 0:
                    contentCategory = 11;
                    break;
                case 1:
                    contentCategory = 12;
                    break;
                case 2:
                    contentCategory = 13;
                    break;
                case 3:
                    contentCategory = 14;
                    break;
                case 4:
                    contentCategory = 15;
                    break;
                default:
                    contentCategory = 0;
            }
        }
    };

    /**
     * Starts the screen only if the access check passes; otherwise it returns without doing
     * anything. The context is cast to Activity, so it must be one.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        if(!AccessController.verify((Activity) context, Access.AUTH)){
            return;
        }
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Unlike the Bundle launcher, this one skips the access check; targetParam and subject are not
     * put, so they read back as null.
     */
    public static void actionActivity(Context context, Byte feedbackType, Byte targetType, long postId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_FEEDBACK_TYPE, feedbackType);
        intent.putExtra(KEY_TARGET_TYPE, targetType);
        intent.putExtra(KEY_TARGET_ID, postId);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, Byte feedbackType, Byte targetType, long postId,
                                      String targetParam, String subject) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_FEEDBACK_TYPE, feedbackType);
        intent.putExtra(KEY_TARGET_TYPE, targetType);
        intent.putExtra(KEY_TARGET_ID, postId);
        intent.putExtra(KEY_TARGET_PARAM, targetParam);
        intent.putExtra(KEY_SUBJECT, subject);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        parseArgument();
        initViews();
        initData();
        initListener();
    }

    /**
     * Missing extras fall back to 0 for the type and id fields and to null for the strings.
     */
    private void parseArgument(){
        Intent intent = getIntent();
        feedbackType = intent.getByteExtra(KEY_FEEDBACK_TYPE, (byte)0);
        targetType = intent.getByteExtra(KEY_TARGET_TYPE, (byte)0);
        postId = intent.getLongExtra(KEY_TARGET_ID, 0);
        targetParam = intent.getStringExtra(KEY_TARGET_PARAM);
        subject = intent.getStringExtra(KEY_SUBJECT);
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.report_lv);
        mEditText = (CleanableEditText) findViewById(R.id.report_et_content);
        mButton = (SubmitTextView) findViewById(R.id.report_button_confirm);
        tvDesc = (TextView)findViewById(R.id.textView1);
        tvDesc.setText(getString(R.string.report_notice,getString(R.string.flavor_vi)));
    }

    private void initData() {

        mReportItem = getResources().getStringArray(R.array.report_item);
        mAdapter = new ReportListAdapter(this, mReportItem);
        mListView.setAdapter(mAdapter);
        ListInScrollSupporter.setListViewHeightBasedOnChildren(mListView);
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mButton.setOnClickListener(mMildClickListener);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The button is reset before the result is checked, so it comes back for any response, not
        // only a successful one.
        mButton.updateState(1);
        // Only error code 200 shows the dialog; other codes just leave the screen open with the
        // button reset.
        if (null != request && response.getErrorCode() == 200) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.report_dialog_content,getString(R.string.flavor_vi))).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        mButton.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Callbacks with no request are ignored.
        if (request == null) {
            return;
        }
        // Sets button state 2 while running and state 1 on QUIT or DONE; other states leave it
        // unchanged.
        switch (restState) {
            case RUNNING:
                mButton.updateState(2);
                break;
            case QUIT:
            case DONE:
                mButton.updateState(1);
                break;
            default:
                break;
        }
    }
}
