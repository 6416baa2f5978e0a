/*
 * Presents FileUploadBaseActivity's upload choices as a bottom dialog and ends the activity when
 * uploads are applied or the dialog is dismissed without a choice. The dialog is built in onCreate
 * but shown from onWindowFocusChanged, with a dismiss listener that finishes the activity.
 * Choosing an item detaches that listener before the chosen flow starts, so the flow can run
 * without the activity closing.
 */
package com.taltevo.android.scan.upload;

import android.content.DialogInterface;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;

import java.util.ArrayList;

public class FileUploadDialogActivity extends FileUploadBaseActivity {

    /**
     * Item ids that the click listener switches on.
     */
    private static final int INDEX_PC_UPLOAD = 1;
    private static final int INDEX_PHONE_UPLOAD= 2;
    private static final int INDEX_CAMERA_UPLOAD = 3;

    private BottomDialog bottomDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The dialog is shown again each time the window regains focus, for example after
        // returning from the picker or camera. This is skipped while the base class's progress
        // dialog is visible, so it does not cover an upload in progress.
        if(hasFocus && bottomDialog!=null && !bottomDialog.isShowing()){
            if(mProgressDialog==null || !mProgressDialog.isShowing()){
                bottomDialog.setOnDismissListener(onDismissListener);
                bottomDialog.show();
            }
        }
    }

    private void initViews(){
        final ArrayList<BottomDialogItem> items = new ArrayList<>();
        // PC_TYPE offers only the computer option, PHONE_TYPE offers phone and camera, and any
        // other type offers all three.
        if(mSupportType == UploadSupportType.PC_TYPE){
            items.add(new BottomDialogItem(
                    INDEX_PC_UPLOAD,
                    getString(R.string.upload_from_computer),
                    0));
        }else if(mSupportType == UploadSupportType.PHONE_TYPE){
            items.add(new BottomDialogItem(
                    INDEX_PHONE_UPLOAD,
                    getString(R.string.upload_from_phone),
                    0));
            items.add(new BottomDialogItem(
                    INDEX_CAMERA_UPLOAD,
                    getString(R.string.picture_camera),
                    0));
        }else{
            items.add(new BottomDialogItem(
                    INDEX_PHONE_UPLOAD,
                    getString(R.string.upload_from_phone),
                    0));
            items.add(new BottomDialogItem(
                    INDEX_PC_UPLOAD,
                    getString(R.string.upload_from_computer),
                    0));
            items.add(new BottomDialogItem(
                    INDEX_CAMERA_UPLOAD,
                    getString(R.string.picture_camera),
                    0));
        }

        bottomDialog = new BottomDialog(this,items);
        bottomDialog.setOnBottomDialogClickListener(new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                switch (item.getId()){
                    case INDEX_PC_UPLOAD:
                        //电脑端上传
                        bottomDialog.setOnDismissListener(null);
                        pcUpload();
                        break;
                    case INDEX_PHONE_UPLOAD:
                        //手机端上传
                        bottomDialog.setOnDismissListener(null);
                        phoneUpload();
                        break;
                    case INDEX_CAMERA_UPLOAD:
                        //拍照
                        bottomDialog.setOnDismissListener(null);
                        cameraUpload();
                        break;
                }
            }
        });
    }

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids close the activity without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void updateUploadFiles() {
        // Once a batch or a query result updates the list, finishing hands it back through the
        // base finish.
        finish();
    }

    @Override
    protected void uploadFailed() {
        // After a failure the dialog returns with its dismiss listener, so the user can retry or
        // dismiss it to leave.
        if (bottomDialog != null) {
            bottomDialog.setOnDismissListener(onDismissListener);
            bottomDialog.show();
        } else {
            finish();
        }
    }
}
