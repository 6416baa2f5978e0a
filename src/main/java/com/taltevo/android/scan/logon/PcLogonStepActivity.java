/*
 * Step screen for logging in on a PC by scanning a code. It keeps the JSON string it was launched
 * with and shows a server link read from cached system info. Its scan button opens
 * LogonCaptureActivity. A ScanLogonIdSucEvent forwards the scanned logon id and the saved JSON to
 * ScanLogonActivity, and a LogonSucByScanEvent closes this screen.
 */
package com.taltevo.android.scan.logon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.scan.PcStepActivity;
import com.taltevo.rest.user.SystemInfoResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcLogonStepActivity extends PcStepActivity {

    private static final String KEY_JSON_STRING = "jsonString";
    private String mJsonStr;

    public static void actionActivity(Activity activity , String jsonString) {
        Intent intent = new Intent(activity , PcLogonStepActivity.class);
        intent.putExtra(KEY_JSON_STRING , jsonString);
        activity.startActivity(intent);
        // Called right after startActivity so that this transition applies to the launch just
        // made.
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mJsonStr is set before any event handler can use it.
        parseData();
    }

    private void parseData() {
        mJsonStr = getIntent().getStringExtra(KEY_JSON_STRING);
    }

    @Override
    protected String getLinkStr() {
        SystemInfoResponse resp = UserSystemInfoMMKV.getUserSystemInfo();
        // Falls back to an empty link when no system info is cached.
        return resp == null ? "" : resp.getScanForLogonServer();
    }


    @Override
    protected void onBtnScanClick() {
        LogonCaptureActivity.actionActivity(this);
    }

    @Override
    protected int getIcLinkRes() {
        return R.drawable.club_login_scan_steps1_instructions_icon;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanLogonIdSucEvent(ScanLogonIdSucEvent event) {
        // mJsonStr is passed through as received and is null if the activity was started without
        // that extra.
        ScanLogonActivity.actionActivity(this , event.getLogonId() , mJsonStr);
    }

    // 电脑端扫码登录成功，关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonSucByScanEvent(LogonSucByScanEvent event) {
        finish();
    }

}
