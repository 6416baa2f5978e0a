/*
 * Hosts FormEditFragment so the form of an approval node can be filled in again, and reports
 * success back to the caller. actionActivityForReuslt packs the button, organization, flow case,
 * node and step count into the intent. onCreate passes these extras unchanged to the fragment as
 * its arguments. When an AttachmentUploadSuccessEvent reports success, the activity's result
 * becomes RESULT_OK for the caller's requestCode.
 */
package com.taltevo.android.oa.approval.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.form.ui.FormEditFragment;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the form of an approval's current node again (the "re-submit" button): the form
 * editor for the flow case, which fires the button when the form is posted.
 */
public class OAApprovalEditActivity extends BaseFragmentActivity {

    public static void actionActivityForReuslt(int requestCode, Activity activity, Long flowButtonId, String buttonName,
                                               Long organizationId, Long flowCaseId, Long flowNodeId, Long stepCount) {
        Intent intent = new Intent(activity, OAApprovalEditActivity.class);
        intent.putExtra("flowButtonId", flowButtonId);
        // onCreate also uses this as the screen title.
        intent.putExtra("title", buttonName);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("flowCaseId", flowCaseId);
        intent.putExtra("flowNodeId", flowNodeId);
        intent.putExtra("stepCount", stepCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_approval_edit);
        setTitle(getIntent().getStringExtra("title"));
        // On recreation the fragment manager restores the fragment itself; adding another here
        // would stack a second form in the container.
        if (savedInstanceState == null) {
            FormEditFragment fragment = new FormEditFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The form's attachments are uploaded; the form has been posted with them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event) {
        if (event.isSuccess) {
            // Only the result is set; the activity stays open, and a failed upload leaves the
            // result as it was.
            setResult(RESULT_OK);
        }
    }
}
