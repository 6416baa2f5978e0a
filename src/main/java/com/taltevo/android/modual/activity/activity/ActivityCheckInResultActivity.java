/*
 * Turns a check-in response, passed in as JSON, into on-screen feedback; this activity sets no
 * layout of its own. On result code 200 it opens a success dialog and posts HideActivityBtnEvent
 * for the activity. Confirming the dialog posts CloseActivityEvent and opens the activity detail
 * page, and any dismissal finishes this screen. Any other code shows the error text as a toast and
 * finishes, and a missing response finishes at once.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.event.CloseActivityEvent;
import com.taltevo.android.modual.activity.event.HideActivityBtnEvent;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CheckinRestResponse;

import org.greenrobot.eventbus.EventBus;

public class ActivityCheckInResultActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener {

    private static final String KEY_CHECKIN_RESPONSE = "checkin_response";

    private CheckinRestResponse mCheckinRestResponse;
    private ActivityDTO mActivityDTO;

    public static void actionActivity(Context context, CheckinRestResponse checkinRestResponse) {
        Intent intent = new Intent(context, ActivityCheckInResultActivity.class);
        // The new-task flag lets callers start this from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The response goes across as a JSON string and is decoded again in parseArguments.
        intent.putExtra(KEY_CHECKIN_RESPONSE, GsonHelper.toJson(checkinRestResponse));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        // With no decoded response or no result code there is nothing to report, so the screen
        // closes straight away.
        if (mCheckinRestResponse != null && mCheckinRestResponse.getErrorCode() != null) {
            if (mCheckinRestResponse.getErrorCode() == 200) {
                showConfirmDialog();
                // An id of 0 is posted when the response carries no activity.
                EventBus.getDefault().post(new HideActivityBtnEvent(mActivityDTO == null ? 0 : mActivityDTO.getActivityId()));
            } else {
                if (!Utils.isNullString(mCheckinRestResponse.getErrorDescription())) {
                    ToastManager.show(this, mCheckinRestResponse.getErrorDescription());
                }
                finish();
            }
        } else {
            finish();
        }
    }

    private void parseArguments() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String jsonCheckinResponse = bundle.getString(KEY_CHECKIN_RESPONSE);
            if (!Utils.isNullString(jsonCheckinResponse)) {
                mCheckinRestResponse = GsonHelper.fromJson(jsonCheckinResponse, CheckinRestResponse.class);
                // The activity inside the response feeds the event ids and the detail page; it
                // stays null when decoding gave nothing.
                mActivityDTO = mCheckinRestResponse == null ? null : mCheckinRestResponse.getResponse();
            }
        }
    }

    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.activity_checkin_success)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts the close event before opening the detail page, passing the
                        // activity as JSON or an empty string when absent.
                        EventBus.getDefault().post(new CloseActivityEvent(mActivityDTO == null ? 0 : mActivityDTO.getActivityId()));
                        ActivityDetailActivity.actionActivityForNewTask(ActivityCheckInResultActivity.this, mActivityDTO == null ? "" : GsonHelper.toJson(mActivityDTO));
                    }
                }).setOnDismissListener(this)
                .show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after the confirm button as well as after any other dismissal, so this screen never
        // outlives its dialog.
        finish();
    }
}
