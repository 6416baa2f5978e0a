/*
 * Scans nearby Wi-Fi networks, shows them grouped by SSID with a checkbox per group, and uploads
 * the access points of the chosen groups to the server together with a token taken from the
 * fragment arguments. onViewCreated reads the token, binds the views, registers a receiver for
 * scan-result broadcasts, wires the listeners and then either asks for location permission or
 * starts a scan. When results arrive, the receiver rebuilds mWifis and the row views. mWifis holds
 * all groups and mChooseWifis the selected subset; both are kept in step with the row checkboxes
 * and the choose-all box through the isCheckAll and isAllCheck guards.
 */
package com.taltevo.android.oa.punch.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.oa.punch.model.PunchWifiInfo;
import com.taltevo.android.oa.punch.rest.AddPunchWifisRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.PunchComfirnDialog;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.techpark.punch.AddPunchWifisCommand;
import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UploadWifiInfoFragment extends BaseFragment implements NetHelper.NetStateListener {

    private static final String TAG = UploadWifiInfoFragment.class.getSimpleName();

    private FragmentActivity mActivity;

    private RelativeLayout mRlHint;
    private TextView mTvHintTitle;
    private TextView mTvHintContent;
    private TextView mTvListTitle;
    private LinearLayout mLlListContainer;
    private CheckBox mCbChooseAll;
    private TextView mTvChooseHint;
    private TextView mTvSubmit;

    private WifiManager wifiManager;
    private String mToken;

    /**
     * All groups from the latest scan, one per SSID key. initWifis replaces the whole list, and
     * onStop writes it to preferences.
     */
    private List<PunchWifiInfo> mWifis = new ArrayList<>();
    /**
     * Groups currently selected. The submit button flattens their DTOs into one upload, and adds
     * are guarded by contains checks so a group appears at most once.
     */
    private List<PunchWifiInfo> mChooseWifis = new ArrayList<>();

    // true while the "choose all" box is updating the item boxes
    private boolean isCheckAll = false;
    // true while an item click is updating the "choose all" box
    private boolean isAllCheck = false;


    /**
     * Reacts only to scan-results broadcasts. Each one hides the scan progress and rebuilds the
     * list from the newest results, which also resets the current selection.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (null==action) {
                return;
            }

            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                hideProgress();

                initWifis();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the parent does not apply the layout params declared on
        // the XML root.
        View root = inflater.inflate(R.layout.fragment_upload_wifi_info, null);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.oa_punch_get_the_wifi_mac_address);
        mActivity = getActivity();

        //解析参数
        parseArgument();
        //初始化View
        initViews();
        //初始化广播接收器
        initReceiver();
        //初始化监听事件
        initListener();

        // Runs last because startScan needs wifiManager from initReceiver, and the scan results
        // are rendered into views bound in initViews.
        initData();
    }

    /**
     * 解析参数
     */
    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mToken stays null when there are no arguments or no "token" key, and addPunchWifis
            // sends it unchanged.
            mToken = bundle.getString("token");
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mRlHint = findViewById(R.id.relative_hint);
        mTvHintTitle = findViewById(R.id.tv_hint_title);
        mTvHintContent = findViewById(R.id.tv_hint_content);

        mTvListTitle = findViewById(R.id.tv_list_title);
        mLlListContainer = findViewById(R.id.linear_list_container);
        mCbChooseAll = findViewById(R.id.cb_choose_all);
        mTvChooseHint = findViewById(R.id.tv_choose_hint);
        mTvSubmit = findViewById(R.id.tv_submit);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        mTvSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Concatenates the DTO lists of every selected group and skips null lists. An
                // empty result makes addPunchWifis return without sending a request.
                List<PunchWiFiDTO> punchWiFiDTOS = new ArrayList<>();
                for(PunchWifiInfo info : mChooseWifis) {
                    List<PunchWiFiDTO> dtos = info.getPunchWifiDTO();
                    if(dtos != null) {
                        punchWiFiDTOS.addAll(dtos);
                    }
                }
                addPunchWifis(punchWiFiDTOS);
            }
        });

        mCbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                //再次赋值为true时  直接屏蔽
                if(isAllCheck) {
                    // Ignores changes made by a row click that is syncing this box. Without this
                    // check, a row click that unchecks this box (for example, 2 of 3 groups left
                    // selected) would clear the whole selection.
                    return;
                }

                // Raised for the duration of the row updates below. Row click handlers check it
                // and skip syncing this box while it is set.
                isCheckAll = true;
                if (isChecked) {
                    mChooseWifis.clear();
                    // Select-all copies every group from mWifis, so the counter then shows
                    // mWifis.size().
                    mChooseWifis.addAll(mWifis);
                    int childCount = mLlListContainer.getChildCount();
                    if (childCount > 0) {
                        for (int i = 0; i < childCount; i++) {
                            View childAt = mLlListContainer.getChildAt(i);
                            View cbChoose = childAt.findViewById(R.id.cb_choose);
                            // Rows without a CheckBox under cb_choose are left untouched.
                            if (cbChoose != null && cbChoose instanceof  CheckBox) {
                                ((CheckBox) cbChoose).setChecked(true);
                            }
                        }
                    }
                } else {
                    // Clearing the box empties the selection and unchecks every row.
                    mChooseWifis.clear();
                    int childCount = mLlListContainer.getChildCount();
                    if (childCount > 0) {
                        for (int i = 0; i < childCount; i++) {
                            View childAt = mLlListContainer.getChildAt(i);
                            View cbChoose = childAt.findViewById(R.id.cb_choose);
                            if (cbChoose != null && cbChoose instanceof  CheckBox) {
                                ((CheckBox) cbChoose).setChecked(false);
                            }
                        }
                    }
                }
                isCheckAll = false;
                // Refreshes the counter after either branch so that it matches the new selection.
                mTvChooseHint.setText(getString(R.string.oa_punch_selected_num_format, mChooseWifis.size()));
            }
        });
    }

    private void initReceiver() {
        // Uses the application context to obtain the WifiManager that startScan and openWifiDialog
        // use.
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on the host activity. The matching unregister in onDestroyView has to stay
        // paired with this call.
        mActivity.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(mReceiver);
    }

    private void initData() {
        if(!PermissionUtils.hasPermissionForLocation(getContext())) {
            // Request code 1 is the code that onRequestPermissionsResult matches before scanning.
            requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
        } else {
            startScan();
        }

    }


    /**
     * Time of the last accepted startScan call, used to throttle repeated calls.
     */
    private long lastTimes = 0;
    private void startScan() {
        long currentTimeMillis = System.currentTimeMillis();
        // Drops calls made within 1000 ms of the last accepted one. For example, a permission
        // grant at t=0 and a network-state change at t=400 ms start only one scan.
        if(currentTimeMillis - lastTimes < 1000) {
            return;
        }
        // Recorded before the Wi-Fi check, so a call that only opens the Wi-Fi dialog also blocks
        // further calls for the next second.
        lastTimes = currentTimeMillis;
        if(!NetHelper.isWifiOpened(mActivity)) {
            openWifiDialog();
            return;
        }

        showProgress(getString(R.string.oa_punch_wifi_scan));
        // On success the progress stays up until the receiver hides it. On failure it is hidden
        // here and a toast is shown.
        boolean success = wifiManager.startScan();
        if(!success) {
            hideProgress();
            ToastManager.show(mActivity, getString(R.string.oa_punch_wifi_scan_failed_tip));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked. An empty results array counts as a denial and
        // falls through to the dialog branch.
        if(requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else if(requestCode == 1){
            // Any denial for request 1 shows the app's permission dialog, and no scan is started.
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, requestCode);
        }
    }



    private void openWifiDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.oa_punch_open_the_wifi)
                .setMessage(R.string.oa_punch_wifi_not_open_tip)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.oa_punch_open, (dialog1, which) -> {
                    // Enables Wi-Fi only if it is still off when the button is pressed. No scan
                    // starts here; a later startScan call, for example from onStateChange, does
                    // that.
                    if(!NetHelper.isWifiOpened(mActivity)) {
                        dialog1.dismiss();
                        wifiManager.setWifiEnabled(true);
                    }
                }).create();
        dialog.show();
    }

    private void initWifis() {
        // An empty scan result leaves the previous rows on screen, because parseWifis is skipped.
        mWifis = getWifis();

        if(mWifis != null && !mWifis.isEmpty()) {
            parseWifis(mWifis);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added in onResume and removed in onPause, so network-state changes trigger scans only
        // while the fragment is resumed.
        TaltevoApp.getNetHelper().addWeakListener(this);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stores the latest scan groups as JSON under the preference key "punch_wifi_info" every
        // time the fragment stops.
        saveWifis(mWifis);
    }

    private void parseWifis(List<PunchWifiInfo> wifis) {
        // Rebuilds from scratch, discarding the previous rows and the previous selection.
        mLlListContainer.removeAllViews();
        mChooseWifis.clear();
        // Strips the surrounding quotes that the reported SSID may carry, so that it can be
        // compared with the group keys.
        String currentWifiSSID = NetHelper.getCurrentWifiSSID(mActivity);
        currentWifiSSID = fomatSSID(currentWifiSSID);
        boolean currentChecked = false;
        View currentWifiView = null;
        for(PunchWifiInfo info : wifis) {
            // Groups whose key matches the current SSID, ignoring case, are preselected and
            // inserted at the top. All other groups are appended in the map's iteration order.
            if(info.getKey().equalsIgnoreCase(currentWifiSSID)) {
                if(!mChooseWifis.contains(info)){
                    mChooseWifis.add(info);
                }
                currentWifiView = parseWifi(info);
                mLlListContainer.addView(currentWifiView, 0);
                currentChecked = true;
            } else {
                View view = parseWifi(info);
                mLlListContainer.addView(view);
            }
        }

        if(currentChecked) {
            // Setting the box directly does not fire the row's click listener, which is why
            // mChooseWifis is filled in the loop above instead.
            CheckBox checkBox = currentWifiView.findViewById(R.id.cb_choose);
            checkBox.setChecked(true);
        }

        // The counter shows 1 when the connected network was found among the groups, and 0
        // otherwise.
        mTvChooseHint.setText(getString(R.string.oa_punch_selected_num_format, mChooseWifis.size()));
    }

    private View parseWifi(PunchWifiInfo wifiInfo) {
        // Inflated without a parent, like the fragment root, before being added to
        // mLlListContainer.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_wifi_info, null);
        CheckBox cbChoose = view.findViewById(R.id.cb_choose);
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The row click toggles the box by hand and updates the selection from the
                // previous state. For example, an unchecked box becomes checked and its group is
                // added.
                boolean checked = cbChoose.isChecked();
                cbChoose.setChecked(!checked);

                if(!checked) {
                    if(!mChooseWifis.contains(wifiInfo)) {
                        mChooseWifis.add(wifiInfo);
                    }
                } else {
                    mChooseWifis.remove(wifiInfo);
                }
                // Syncs choose-all so that it is checked only when every group is selected, for
                // example 3 of 3. isAllCheck makes the choose-all listener return early instead of
                // rewriting the selection.
                if (!isCheckAll) {
                    isAllCheck = true;
                    if (mWifis != null && mChooseWifis.size() == mWifis.size()) {
                        mCbChooseAll.setChecked(true);
                    } else {
                        mCbChooseAll.setChecked(false);
                    }
                    isAllCheck = false;
                }
                mTvChooseHint.setText(getString(R.string.oa_punch_selected_num_format, mChooseWifis.size()));
            }
        });

        TextView tvWifiSsid = view.findViewById(R.id.tv_wifi_ssid);
        TextView tvWifiBssid = view.findViewById(R.id.tv_wifi_bssid);
        TextView tvCurrentWifi = view.findViewById(R.id.tv_current_wifi);
        // A null key is shown as an empty SSID.
        String ssid = wifiInfo.getKey() == null ? "" : wifiInfo.getKey();
        String bssid = getValuesByList(wifiInfo.getList());
        tvWifiSsid.setText(ssid);
        tvWifiBssid.setText(bssid);
        // Recomputed for each row, so the current-network label matches the same quote-stripped,
        // case-insensitive comparison used in parseWifis.
        String currentWifiSSID = fomatSSID(NetHelper.getCurrentWifiSSID(mActivity));
        if(currentWifiSSID.equalsIgnoreCase(wifiInfo.getKey())) {
            tvCurrentWifi.setVisibility(View.VISIBLE);
        } else {
            tvCurrentWifi.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Shows the first BSSID plus a count when there are more. Three results give the first BSSID
     * followed by the formatted count 3, one result gives just its BSSID, and a null or empty list
     * gives "".
     */
    private String getValuesByList(List<ScanResult> list) {
        String bssid = "";
        if(list != null && !list.isEmpty()) {
            bssid = bssid + list.get(0).BSSID;
            if(list.size() > 1) {
                bssid += " " + getString(R.string.oa_punch_num_address_format, list.size());
            }
        }
        return bssid;
    }

    private void addPunchWifis(List<PunchWiFiDTO> dtos) {
        // Nothing is sent when no DTO was collected.
        if(dtos == null || dtos.size() <= 0) {
            return;
        }

        AddPunchWifisCommand command = new AddPunchWifisCommand();
        command.setQrToken(mToken);
        command.setWifis(dtos);

        AddPunchWifisRequest request = new AddPunchWifisRequest(mActivity, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Shows the success dialog. Unchecking choose-all then runs its listener, because
                // isAllCheck is false here, which clears the selection and every row box.
                hideProgress();
                PunchComfirnDialog dialog = new PunchComfirnDialog(mActivity);
                dialog.setTitle(R.string.oa_punch_report_the_success);
                dialog.setContent(getString(R.string.oa_punch_return_administrative_settings));
                dialog.setSubmitText(getString(R.string.dialog_confirm));
                dialog.hideClose();
                dialog.setDialogType(0);
                dialog.show();
                mCbChooseAll.setChecked(false);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                if (errorCode==10100) {
                    // Error code 10100 finishes the host activity before the progress is hidden.
                    getActivity().finish();
                }
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // A QUIT state also hides the progress, so the spinner does not stay up when
                    // neither completion callback runs.
                    case QUIT:
                        hideProgress();
                        break;
                }
            }
        });
        // Progress is shown before the request runs, and the success, error or QUIT path hides it.
        showProgress(R.string.oa_punch_in_the_report);
        executeRequest(request.call());
    }


    private void saveWifis(List<PunchWifiInfo> wifis) {
        String json = GsonHelper.toJson(wifis);
        BasePreferences.saveString(mActivity, "punch_wifi_info", json);
    }

    private List<PunchWifiInfo> getWifis() {
        // Each map key becomes one PunchWifiInfo holding the scan results stored under that key.
        // The order follows HashMap iteration and is not defined.
        HashMap<String, List<ScanResult>> wifiMaps = NetHelper.getWifiMaps(mActivity);
        Set<String> keySet = wifiMaps.keySet();
        List<PunchWifiInfo> list = new ArrayList<>();
        String key = "";
        List<ScanResult> listResult;
        for(Iterator it= keySet.iterator();it.hasNext();){
            key=(String)it.next();
            listResult = wifiMaps.get(key);
            list.add(new PunchWifiInfo(key, listResult));
        }
        return list;
    }

    @Override
    public void onStateChange(boolean isConnected) {
        // Any connectivity change, whether connected or not, requests a scan, subject to the
        // one-second throttle in startScan.
        startScan();
    }

    private String fomatSSID(String ssid) {
        // Strips quotes only when both ends are quoted. For example, "\"Office\"" becomes Office,
        // while a string with a quote at only one end is returned unchanged.
        boolean startsWith = ssid.startsWith("\"");
        boolean endsWith = ssid.endsWith("\"");
        if(startsWith && endsWith) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
