/*
 * Shows and edits the settings of one Bluetooth door-access device that an admin has already
 * activated. onCreate reads the BleDevice from the intent and builds the views. It then fetches
 * the door's admin info by hardware id, which fills the shared fields (door id, AES key, server
 * DTO, details JSON) that the click handlers rely on. Taps launch the name, description, location,
 * Wi-Fi, server, upgrade and details screens, or open the door over Bluetooth through
 * AclinkController. Replies from the controller arrive in aclinkControl, where the previous Wi-Fi
 * SSID and server host are also parsed for later Wi-Fi and server edits.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AclinkMessage;
import com.taltevo.aclink.rest.aclink.AclinkServerDTO;
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.ActivingRestResponse;
import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.GetAclinkMsgCmdRequest;
import com.taltevo.aclink.rest.aclink.GetDoorAccessAdminInfoRequest;
import com.taltevo.aclink.rest.aclink.GetDoorAccessAdminInfoRestResponse;
import com.taltevo.aclink.rest.aclink.GetDoorAccessByIdCommand;
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessCommand;
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessRequest;
import com.taltevo.android.aclink.proto.AclinkProtos;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ActiveResultEvent;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.WifiConfig;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AclinkMsgActivity extends BaseFragmentActivity implements View.OnClickListener
        , AclinkController.AclinkControlCallback, UiProgress.Callback {
    private static final String TAG = AclinkMsgActivity.class.getSimpleName();
    private UiProgress mUiProgress;
    private static final String EXTRA_DEVICE = "device";
    private int mFinishCount = 0;
    /**
     * Stays 0 until the admin-info reply arrives, so the Wi-Fi handler treats 0 as "not loaded
     * yet"; the other screens are given it as is.
     */
    private long mDoorId;
    private static final int INDEX_AGAIN = 1;
    private static final int REQUEST_MODIFY_NAME = 1;
    private static final int REQUEST_MODIFY_DESC = 2;
    private BottomDialog mCheckDialog;
    private BleDevice mDevice;
    /**
     * SSID the device currently uses. Set either by a WifiConfig event or by the command-15
     * device-info reply in aclinkControl, and passed on to the Wi-Fi screen.
     */
    private String mOldSsid;
    private AclinkServerDTO mAclinkServerDto;
    private DoorAccessDTO mDoorAccessDTO;
    /**
     * Server host without scheme or path, taken from the command-15 device-info reply; null until
     * that reply is parsed.
     */
    private String mOldServer;
    private LinearLayout mLayoutLocation;
    private TextView mLayoutShowDetails, mTvOpen, mTvActie, mLayoutWifiSetting;
    private LinearLayout mLayoutDesc;
    private LinearLayout mLayoutName;
    private TextView mLayoutServer;
    private TextView mLayoutVersion;
    private TextView mTvName;
    private TextView mTvDescription;
    private TextView mTvAddress;
    /**
     * Local AES key from the admin info, needed to open the door over Bluetooth; null until
     * loaded, in which case the open button only shows a toast.
     */
    private String mKey;
    /**
     * JSON of the whole DoorAccessDTO, handed to the details screen; null until the admin info has
     * loaded.
     */
    private String mDetailsData;

    /**
     * Entry point; the device travels as a parcelable extra, so onCreate fails if it is missing
     * because later code dereferences it.
     */
    public static void actionActivity(Context context, BleDevice device) {
        Intent intent = new Intent(context, AclinkMsgActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_msg);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // Order matters: the device must be parsed before loadData reads its MAC, and the views
        // must exist before the request callback writes to them.
        parseArguments();
        initView();
        loadData();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
    }

    private void initView() {
        mUiProgress = new UiProgress(this, this);
        // UiProgress overlays the content container and starts in the loading state until loadData
        // reports success or error.
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.content_container));
        mUiProgress.loading();
        mLayoutShowDetails = findViewById(R.id.layout_show_details);
        mTvOpen = findViewById(R.id.tv_bt_open);
        mTvActie = findViewById(R.id.tv_bt_active);
        mLayoutWifiSetting = findViewById(R.id.layout_wifi_setting);
        mLayoutName = findViewById(R.id.layout_name);
        mTvName = findViewById(R.id.tv_name);
        mLayoutLocation = findViewById(R.id.layout_location);
        mTvAddress = findViewById(R.id.tv_address);
        mLayoutDesc = findViewById(R.id.layout_desc);
        mTvDescription = findViewById(R.id.tv_description);
        mLayoutServer = findViewById(R.id.layout_server);
        mLayoutVersion = findViewById(R.id.layout_version);
        //设置点击事件
        mLayoutShowDetails.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
        mTvActie.setOnClickListener(this);
        mLayoutWifiSetting.setOnClickListener(this);

        // The row and the text inside it share the click listener, so either one starts the same
        // edit.
        mLayoutName.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mLayoutLocation.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mLayoutDesc.setOnClickListener(this);
        mTvDescription.setOnClickListener(this);
        mLayoutServer.setOnClickListener(this);
        mLayoutVersion.setOnClickListener(this);
    }

    private void obtainAclinkMsg() {
        if (mDevice.isNew()) {
            GetAclinkMsgCmdRequest aclinkMsgCmdRequest = new GetAclinkMsgCmdRequest(this);
            aclinkMsgCmdRequest.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                    if (null != request && null != response) {
                        ActivingRestResponse restResponse = (ActivingRestResponse) response;
                        DoorMessage doorMessage = restResponse.getResponse();
                        if (null != doorMessage) {
                            AclinkMessage message = doorMessage.getBody();
                            if (null != message) {
                                String enc = message.getEncrypted();
                                if (null != enc) {
                                    AclinkController.instance().getMsg(mDevice, enc, AclinkMsgActivity.this);
                                }
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

                }

                @Override
                public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                    return false;
                }
            });
            executeRequest(aclinkMsgCmdRequest.call());
        }
    }

    private void loadData() {
        // The hardware id is sent only when the device has a MAC; otherwise the command goes out
        // with that field left unset.
        mFinishCount = 0;
        GetDoorAccessByIdCommand cmd = new GetDoorAccessByIdCommand();
        if (!TextUtils.isEmpty(mDevice.getMac())) {
            cmd.setHardwareId(mDevice.getMac());
        }
        GetDoorAccessAdminInfoRequest doorAccessInfoRequest = new GetDoorAccessAdminInfoRequest(this, cmd);
        doorAccessInfoRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // With no response, the request leaves the progress overlay untouched.
                if (null == response) {
                    return false;
                }
                GetDoorAccessAdminInfoRestResponse restResponse = (GetDoorAccessAdminInfoRestResponse) response;
                mDoorAccessDTO = restResponse.getResponse();

                String name;
                String address;
                String description;
                if (null != mDoorAccessDTO) {
                    name = mDoorAccessDTO.getDisplayName();
                    address = mDoorAccessDTO.getAddress();
                    description = mDoorAccessDTO.getDescription();
                    mKey = mDoorAccessDTO.getLocalAesKey();

                    // The owner type defaults to the community code when the server omits it, and
                    // is stored in the "aclink" MMKV store for other screens to read.
                    byte ownerType = AclinkValueOwnerType.COMMUNITY.getCode();
                    if (null != mDoorAccessDTO.getOwnerType()) {
                        ownerType = mDoorAccessDTO.getOwnerType();
                    }
                    MMKV mmkv = MMKV.mmkvWithID("aclink");
                    mmkv.encode("ac_owner_type", ownerType);
                    mDetailsData = GsonHelper.toJson(mDoorAccessDTO);
                    mDoorId = mDoorAccessDTO.getId();

                    mTvName.setText(name);
                    mTvAddress.setText(Utils.isNullString(address) ? getString(R.string.aclink_null) : address);
                    mTvDescription.setText(Utils.isNullString(description) ? getString(R.string.aclink_null) : description);
                    mAclinkServerDto = mDoorAccessDTO.getServer();

                    mUiProgress.loadingSuccess();
                } else {
                    mUiProgress.error(R.drawable.uikit_blankpage_only_inside_icon, getString(R.string.aclink_lack_permissions), getString(R.string.aclink_reactive));
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // A request failure shows the server's message with the same reactivate button.
                mUiProgress.error(R.drawable.uikit_blankpage_only_inside_icon, message, getString(R.string.aclink_reactive));
                return false;
            }
        });
        executeRequest(doorAccessInfoRequest.call());
    }

    /**
     * The dialog is built once and reused on later calls; its single item relaunches activation
     * for this device in mode 1.
     */
    private void activeCheck() {
        if (null == mCheckDialog) {
            List<BottomDialogItem> items = new ArrayList<>(1);
            items.add(new BottomDialogItem(INDEX_AGAIN, R.string.aclink_reactive, 1));

            mCheckDialog = new BottomDialog(this, items, item -> {
                // 65536: cancel item
                if (item.id == 65536) {
                    return;
                }
                if (item.id == INDEX_AGAIN) {
                    AclinkActiveActivity1.actionActivity(AclinkMsgActivity.this, mDevice, 1);
                }
            });
            mCheckDialog.setMessage(R.string.aclink_reactive_msg);
        }
        mCheckDialog.show();
    }

    /**
     * A successful activation elsewhere closes this screen, since the data it shows no longer
     * applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent eve) {
        if (null != eve && eve.isSuccess()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigEvent(WifiConfig config) {
        if (null != config) {
            mOldSsid = config.getWifiSsid();
        }
    }

    private void updateLoaction(long door, double longitude, double latitude, String address) {
        showProgress(R.string.aclink_upgrading);
        UpdateDoorAccessCommand cmd = new UpdateDoorAccessCommand();
        cmd.setId(door);
        cmd.setLongitude(longitude);
        cmd.setLatitude(latitude);
        cmd.setAddress(address);
        UpdateDoorAccessRequest request = new UpdateDoorAccessRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onClick(View v) {
        // Each branch checks that the data it needs from loadData is present, and shows a toast
        // instead of navigating when it is missing.
        if (v.getId() == R.id.layout_show_details) {
            //跳转到详情页
            if (mDetailsData != null) {
                AclinkDetailsMsgActivity1.actionActivity(this, mDevice, mDetailsData);
            } else {
                ToastManager.showToastShort(this, R.string.aclink_empty_detail);
            }
        } else if (v.getId() == mTvOpen.getId()) {
            //蓝牙一键开门
            if (mKey != null) {
                // The progress started here is hidden by whichever controller callback comes next:
                // aclinkControl, onDisConnected or onConnectFail.
                showProgress(R.string.aclink_bluetooth_opening);
                AclinkController.instance().openDoor(mDevice, mKey, this);
            } else {
                ToastManager.show(this, R.string.aclink_empty_keys);
            }
        } else if (v.getId() == mTvActie.getId()) {
            activeCheck();
        } else if (v.getId() == mLayoutWifiSetting.getId()) {
            if (mDoorId != 0) {
                AclinkWifiActivity.actionActivity(this, mDevice, mOldSsid, mDoorId);
            } else {
                ToastManager.showToastShort(this, R.string.aclink_error_empty_info);
            }
            //门的名称
        } else if (v.getId() == mLayoutName.getId() || v.getId() == mTvName.getId()) {
            // Type 1 marks a name edit; the new text comes back through onActivityResult under
            // REQUEST_MODIFY_NAME.
            AclinkModifyActivity.actionActivityForResult(this, mDevice, mDoorId, 1,
                    mTvName.getText().toString().trim(), REQUEST_MODIFY_NAME);
            //地址
        } else if (v.getId() == mLayoutLocation.getId() || v.getId() == mTvAddress.getId()) {
            if (mDoorAccessDTO != null) {
                String address = Utils.isNullString(mDoorAccessDTO.getAddress()) ? "" : mDoorAccessDTO.getAddress();
                // A missing latitude or longitude becomes 0, so a door with no saved position
                // opens the map at 0,0 with an empty address.
                double latitude = mDoorAccessDTO.getLatitude() == null ? 0 : mDoorAccessDTO.getLatitude();
                double longitude = mDoorAccessDTO.getLongitude() == null ? 0 : mDoorAccessDTO.getLongitude();
                Bundle bundle = LocateAddressActivity.buildBundle(address,
                        latitude, longitude);
                LocateAddressActivity.actionActivity(this, bundle, true);
            } else {
                ToastManager.showToastShort(this, R.string.aclink_empty_location);
            }
            //描述
        } else if (v.getId() == mLayoutDesc.getId() || v.getId() == mTvDescription.getId()) {
            // Type 2 marks a description edit; the result is handled under REQUEST_MODIFY_DESC.
            AclinkModifyActivity.actionActivityForResult(this, mDevice, mDoorId, 2,
                    mTvDescription.getText().toString().trim(), REQUEST_MODIFY_DESC);
            //服务器
        } else if (v.getId() == mLayoutServer.getId()) {
            // Id 0 is passed when the door has no server record; mOldServer may also still be null
            // if no device info has been parsed.
            long id = 0l;
            if (null != mAclinkServerDto) {
                id = mAclinkServerDto.getId();
            }
            AclinkServerActivity.actionActivity(this, mDevice, mDoorId, mOldServer, id);
            //版本
        } else if (v.getId() == mLayoutVersion.getId()) {
            // The device's current version goes along with a fixed version string to the upgrade
            // screen.
            AclinkUpgradeActivity.actionActivity(this, mDevice, mDoorId, mDevice.getVersion(), "3.0.0.0");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits or missing data leave the labels unchanged; otherwise the edited text
        // arrives in the "content" extra.
        if (resultCode != Activity.RESULT_OK || null == data) {
            return;
        }
        String content = data.getStringExtra("content");
        if (requestCode == REQUEST_MODIFY_NAME) {
            //门禁名称
            if (null != content) {
                mTvName.setText(content);
            }
        } else if (requestCode == REQUEST_MODIFY_DESC) {
            //描述
            if (null != content) {
                mTvDescription.setText(content);
            }
        }
    }

    @Override
    public void aclinkControl(BleDevice device, byte cmd, int which, String result) {
        // Hides the open-door progress first, whichever command this reply belongs to.
        hideProgress();
        // Command 8 reporting which 0, or commands 2 to 5 reporting which 1, count as a successful
        // open: a toast plus a one-shot sound whose player releases itself on completion.
        if (cmd == 8 && which == 0) {
            ToastManager.showToastShort(this, R.string.aclink_shake_open_success);
            MediaPlayer player = MediaPlayer.create(this, R.raw.zl_opendoor);
            player.setLooping(false);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
            return;
        }

        if ((cmd == 2 || cmd == 3 || cmd == 4 || cmd == 5)
                && which == 1) {
            ToastManager.showToastShort(this, R.string.aclink_shake_open_success);
            MediaPlayer player = MediaPlayer.create(this, R.raw.zl_opendoor);
            player.setLooping(false);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
            return;
        }


        // Command 15 with which 1 carries a Base64 protobuf message whose device info holds the
        // gateway SSID and the websocket server URL.
        if (cmd == 15 && which == 1) {
            if (result != null) {
                try {
                    AclinkProtos.DeviceInfo deviceInfo = AclinkProtos.AclinkMessage.parseFrom(Base64.decode(result, Base64.NO_WRAP)).getDeviceInfo();
                    if (null != deviceInfo) {
                        String server = new String(deviceInfo.getWsServerUrl().toByteArray());
                        this.mOldSsid = new String(deviceInfo.getWifiGatewaySsid().toByteArray());
                        if (!Utils.isNullString(server)) {
                            if (server.contains("ws")) {
                                //去掉ws://
                                if (server.contains("wss")) {
                                    server = server.replace("wss://", "");
                                } else {
                                    server = server.replace("ws://", "");
                                }
                            }
                            int index = server.indexOf("/");
                            if (index != -1) {
                                String before = server.substring(0, index);
                                this.mOldServer = before;
                            } else {
                                this.mOldServer = server;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed payload is only logged; mOldServer keeps its previous value, and
                    // mOldSsid does too if the failure came before it was assigned.
                    Timber.e(e.toString());
                }
            }
        }
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, int errCode) {
        hideProgress();
    }

    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.show(this, R.string.aclink_bluetooth_error_connect_fail);
    }

    @Override
    public void onConnectSuccess(BleDevice device, int cmd) {
    }

    @Override
    public void todoAfterError() {
        activeCheck();
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
    }
}
