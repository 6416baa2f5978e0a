/*
 * The computer upload step screen: it shows the cached browser link and starts a scan via
 * UploadCaptureActivity. On ScanUploadIdSucEvent it opens SyncUploadFileActivity with the settings
 * JSON and the scanned upload id. It finishes when a SyncFileCompleteEvent arrives.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.scan.PcStepActivity;
import com.taltevo.rest.user.SystemInfoResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcUploadStepActivity extends PcStepActivity {

    /**
     * The settings JSON is kept as received and passed on unparsed.
     */
    private String mJsonStr;
    private static final String KEY_JSON_STRING = "jsonString";
    public static void actionActivity(Activity activity, String jsonStr) {
        Intent intent = new Intent(activity, PcUploadStepActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonStr);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseData();
    }

    private void parseData(){
        mJsonStr = getIntent().getStringExtra(KEY_JSON_STRING);
    }

    @Override
    protected String getLinkStr() {
        SystemInfoResponse systemInfoResponse = UserSystemInfoMMKV.getUserSystemInfo();
        // Shows an empty link when no system info is cached.
        return (systemInfoResponse == null) ? "" : systemInfoResponse.getUploadUrlInBrowser();
    }

    @Override
    protected void onBtnScanClick() {
        UploadCaptureActivity.actionActivity(this);
    }

    @Override
    protected int getIcLinkRes() {
        return R.drawable.donwload_steps1_instructions_icon;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        // Forwards the unparsed settings together with the scanned upload id.
        SyncUploadFileActivity.actionActivity(this, mJsonStr, event.getUploadId());
    }
}
