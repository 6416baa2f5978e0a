/*
 * Shows one door-access key and offers ways to use it: open the door over Bluetooth, send a
 * remote-open request, show a QR image, view authorization rows, start a temporary grant, or call
 * a hotline. onCreate reads the launch extras, binds the views, reads a cached tip flag and, when
 * a key DTO was passed, requests the key details. onRestComplete hands that response to bindView,
 * which copies capability bytes, the Bluetooth secret, QR data and extra fields into instance
 * fields and then shows or hides views on the UI thread. The shared click listener reads those
 * same fields, so what each action does depends on whether the details response has arrived.
 * Bluetooth results come back through the AclinkControlCallback methods, and REST results come
 * back through onRestComplete and onRestError, keyed by request id.
 */
package com.taltevo.android.vendor.module.aclink.main.old.key;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.aclink.rest.aclink.AclinkExtraActionsItemType;
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.aclink.rest.aclink.AclinkKeyExtraActionsDTO;
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand;
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest;
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse;
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.utils.ScreenshotDetector;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.bluetooth.cache.SyncLogHelper;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.common.util.QrCodeUtil;
import com.taltevo.android.vendor.module.aclink.main.face.FaceFragment;
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeInfoActivity;
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeTempActivity;
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel;
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel;
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as the callback for both the BLE controller and every REST request it starts; the two REST
 * requests are told apart only by the ids set before they are executed.
 */
public class AclinkDetailsActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback ,RestCallback {

    private final String TAG = AclinkDetailsActivity.class.getSimpleName();
    /**
     * These extra keys are written by actionActivity and read by parseArguments, so a key renamed
     * in one place must be renamed in the other.
     */
    private static final String EXTRA_DTO = "dto";
    private static final String EXTRA_BACKGROUND = "background";
    private static final String EXTRA_DEVICE = "device";
    private static final String EXTRA_BACKGROUND_COLOR = "color";
    /**
     * Supplied by the caller; when it is null, a Bluetooth open attempt only shows a toast and
     * never reaches the controller.
     */
    private BleDevice mBleDevice;
    private LinearLayout mContainer, mLayoutFace;
    private FrameLayout mTopLayout;
    private RelativeLayout mLayoutTempTime;
    private TextView mTvName, mAuthorize, mTvTime, mTvCount, mTvCompany, mTvHotline;
    private String mHotlinePhone;
    private ImageView mQrImg;
    private Button mBtnBt, mBtnBt1, mBtnRemote, mKnownBtn;
    private LinearLayout mLayoutAuthorize, mLayoutTempAuth, mLayoutShowHotline, mLayoutScreenshot;
    private int mBackgroundId, mBackgroundColor;
    private String mBtKey;
    /**
     * Filled from the details response: 1 means the feature is on, and a null field in the
     * response is stored as 0. Until the response arrives, all of these stay 0, so clicks treat
     * every feature as off.
     */
    private byte isSupportQR, isSupportRemote, isSupportTempAuth, isSupportFaceOpen, isAuthByCount;
    /**
     * maxAuthDay falls back to 168 when the server sends no value, and maxAuthCount falls back to
     * 0; both are forwarded unchanged to AuthorizeTempActivity.
     */
    private int maxAuthCount, maxAuthDay;
    /**
     * True once the user has accepted the temporary-authorization warning; it is loaded from cache
     * in onCreate and set in the dialog's positive handler.
     */
    private boolean isTempAuthSwitch;
    private DoorAccessQRKeyDTO mDoorAccessQRKeyDTO;
    private DoorAuthLiteDTO mDoorAuthLiteDTO;
    private View mLineDot;
    /**
     * Ids stamped on outgoing requests so that onRestComplete and onRestError can route each
     * result to the right handling.
     */
    private final int REQUEST_DETAILS = 1, REQUEST_REMOTE = 2;
    private UiProgress mUiProgress;
    private ScreenshotDetector mScreenshotDetector;
    /**
     * Authorization rows sent by the server; when this list is null or empty, the auth click
     * builds four fallback rows instead.
     */
    private List<KeyAuthInfoDTO> mAuthInfo;
    private List<AclinkFormTitlesDTO> mCustomFields;

    // 监听蓝牙状态
    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case; intermediate states such as
            // turning on or off are ignored too, so the button keeps its last look.
            int action = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (action) {
                case BluetoothAdapter.STATE_OFF:
                    mBtnBt.setClickable(false);
                    mBtnBt.setBackgroundResource(R.drawable.aclink_entrance_guard_key_detail_bluetooth_off_icon);
                    break;
                case BluetoothAdapter.STATE_ON:
                    mBtnBt.setClickable(true);
                    mBtnBt.setBackgroundResource(R.drawable.aclink_selector_ac_bt_switch);
                    break;
            }

        }
    };


    /**
     * Static launcher; context must be an Activity, because it is cast to one in order to set the
     * open transition. The DTO travels as a Serializable extra and the device as a Parcelable
     * extra.
     */
    public static void actionActivity(Context context, DoorAuthLiteDTO keyDTO, int backgroundId, int color, BleDevice device) {
        Intent intent = new Intent(context, AclinkDetailsActivity.class);
        intent.putExtra(EXTRA_DTO, keyDTO);
        intent.putExtra(EXTRA_BACKGROUND, backgroundId);
        intent.putExtra(EXTRA_BACKGROUND_COLOR, color);
        intent.putExtra(EXTRA_DEVICE, device);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.aclink_activity_open_enter, R.anim.aclink_activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the bars are tinted from the first frame.
        setWindowStatusBarColor(this, "#32353E");
        setContentView(R.layout.aclink_activity_aclink_details);
        // Broadcasts registered this way are delivered on the main thread after onCreate returns,
        // so mBtnBt has already been assigned by initView when onReceive first runs.
        registerReceiver(btStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        parseArguments();
        initView();
        // Must run before any click, because the temp-auth click branches on the loaded flag.
        loadCache();
        // Without a DTO no request is sent, and the loading overlay started in initView stays on
        // screen.
        if (mDoorAuthLiteDTO != null)
            loadData(mDoorAuthLiteDTO.getId());
    }

    private void parseArguments() {
        // Falls back to a default gradient drawable; a color extra of 0 means the authorize label
        // keeps its layout colour.
        mBackgroundId = getIntent().getIntExtra(EXTRA_BACKGROUND, R.drawable.aclink_shape_bg_top_rectangle_gradient_blackish_green);
        mBleDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
        mBackgroundColor = getIntent().getIntExtra(EXTRA_BACKGROUND_COLOR, 0);
        mDoorAuthLiteDTO = (DoorAuthLiteDTO) getIntent().getSerializableExtra(EXTRA_DTO);
    }

    private void initView() {
        mTvName = findViewById(R.id.tv_name);
        mTvCompany = findViewById(R.id.tv_company);
        mTvTime = findViewById(R.id.tv_time);
        mTvCount = findViewById(R.id.tv_count);
        mAuthorize = findViewById(R.id.tv_authorize);
        mQrImg = findViewById(R.id.img_qr);
        mBtnBt = findViewById(R.id.btn_bt);
        mContainer = findViewById(R.id.container);
        mBtnBt1 = findViewById(R.id.btn_bt1);
        mBtnRemote = findViewById(R.id.btn_remote);
        mLayoutFace = findViewById(R.id.layout_face);
        mLayoutAuthorize = findViewById(R.id.layout_show_auth);
        mLayoutTempAuth = findViewById(R.id.layout_temp_auth);
        mLayoutShowHotline = findViewById(R.id.layout_show_hotline);
        mTvHotline = findViewById(R.id.tv_hotline);
        mLayoutTempTime = findViewById(R.id.layout_temp_time);
        mLineDot = findViewById(R.id.line_temp);
        mLayoutScreenshot = findViewById(R.id.layout_screenshot_tip);
        mKnownBtn = findViewById(R.id.btn_know);

        // Only an explicit 0 from the caller skips this, since the default above is a real
        // drawable.
        if (mBackgroundId != 0) {
            mContainer.setBackgroundResource(mBackgroundId);
        }

        mTopLayout = findViewById(R.id.activity_access_control_details);
        // The overlay covers content_container inside the top layout. Its callbacks are empty, so
        // the empty, blocked and error states offer no retry action.
        mUiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {

            }

            @Override
            public void todoAfterNetworkBlocked() {

            }

            @Override
            public void todoAfterError() {

            }
        }
        );
        mUiProgress.attach(mTopLayout, findViewById(R.id.content_container));
        mUiProgress.getView().setBackgroundColor(Color.parseColor("#32353E"));
        // Stays in the loading state until onRestComplete or onRestError switches it.
        mUiProgress.loading();

        //设置点击事件监听
        mBtnBt.setOnClickListener(mOnClickListener);
        // Both Bluetooth buttons share one handler; bindView shows mBtnBt1 instead of mBtnBt when
        // QR is supported.
        mBtnBt1.setOnClickListener(mOnClickListener);
        mLayoutAuthorize.setOnClickListener(mOnClickListener);
        mLayoutFace.setOnClickListener(mOnClickListener);
        mLayoutTempAuth.setOnClickListener(mOnClickListener);
        mBtnRemote.setOnClickListener(mOnClickListener);
        mLayoutShowHotline.setOnClickListener(mOnClickListener);
        mKnownBtn.setOnClickListener(mOnClickListener);
    }

    private void loadCache() {
        isTempAuthSwitch = CacheAccessControl.loadTempAuthTipHaveShow();
    }

    /**
     * Created only from bindView when QR is supported. Any screenshot reveals the tip layout, and
     * btn_know hides it again; onStart and onPause restart and stop the listening.
     */
    private void initScreenshotDetector() {
        mScreenshotDetector = ScreenshotDetector.newInstance(this);
        mScreenshotDetector.setListener(path -> {
            // 截屏事件
            mLayoutScreenshot.setVisibility(View.VISIBLE);
        });
        mScreenshotDetector.startListen();
    }


    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private MildClickListener mOnClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bt1:
                case R.id.btn_bt:
                    // The device check comes before the key check, so with neither present the
                    // user sees only the "not nearby" message.
                    if (mBleDevice == null) {
                        ToastManager.showToastShort(AclinkDetailsActivity.this, "门禁不在附近");
                    } else if (mBtKey == null) {
                        ToastManager.showToastShort(AclinkDetailsActivity.this, "开门钥匙为空");
                    } else {
                        showProgress("正在开门");
                        // openDoorV2 is chosen only when the QR driver equals the ZUOLIN_V2 code,
                        // ignoring case; any other driver, or no QR info, uses openDoor. The
                        // progress shown above is hidden later by aclinkControl, onConnectFail or
                        // onDisConnected.
                        String doorDriver = mDoorAccessQRKeyDTO != null ? mDoorAccessQRKeyDTO.getQrDriver() : null;
                        if (mDoorAccessQRKeyDTO != null && doorDriver != null && doorDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                            AclinkController.instance().openDoorV2(mBleDevice, mBtKey, AclinkDetailsActivity.this);
                        } else {
                            AclinkController.instance().openDoor(mBleDevice, mBtKey, AclinkDetailsActivity.this);
                        }
                    }
                    break;
                case R.id.layout_face:
                    Bundle args = new Bundle();
                    args.putString("title", "人脸照片");
                    FragmentLaunch.launch(AclinkDetailsActivity.this, FaceFragment.class.getName(), args);
                    break;
                case R.id.layout_show_auth:
                    // Rows supplied by the server take priority over the locally built summary.
                    if (mAuthInfo != null && mAuthInfo.size() > 0) {
                        ExtraKeyAuthInfoModel model = new ExtraKeyAuthInfoModel();
                        model.setObject(mAuthInfo);
                        String json = GsonHelper.toJson(model);
                        AuthorizeInfoActivity.actionActivity(AclinkDetailsActivity.this, json);
                    } else {
                        // Builds a slash-joined list of methods; for example, isSupportQR 1 with
                        // isSupportFaceOpen 0 gives "蓝牙/二维码/其它". Bluetooth and the trailing
                        // "other" entry are always included.
                        String methods = "蓝牙/";
                        if (isSupportQR == 1) {
                            methods = methods + "二维码/";
                        }
                        if (isSupportFaceOpen == 1) {
                            methods = methods + "人脸识别/";
                        }
                        methods = methods + "其它";

                        List<KeyAuthInfoDTO> dtos = new ArrayList<>();
                        // A single space stands in for a missing door name, so the row is never
                        // given a null value.
                        dtos.add(new KeyAuthInfoDTO("被授权门禁",
                                (mDoorAccessQRKeyDTO == null || mDoorAccessQRKeyDTO.getDoorDisplayName() == null) ? " " : mDoorAccessQRKeyDTO.getDoorDisplayName()));
                        dtos.add(new KeyAuthInfoDTO("允许开门方式", methods));
                        dtos.add(new KeyAuthInfoDTO("临时授权", 1 == isSupportTempAuth ? "允许" : "不允许"));
                        dtos.add(new KeyAuthInfoDTO("远程开门", 1 == isSupportRemote ? "允许" : "不允许"));

                        ExtraKeyAuthInfoModel model = new ExtraKeyAuthInfoModel();
                        model.setObject(dtos);
                        String json = GsonHelper.toJson(model);
                        AuthorizeInfoActivity.actionActivity(AclinkDetailsActivity.this, json);
                    }

                    break;

                case R.id.layout_temp_auth:
                    // The first use shows the warning dialog, which opens the grant screen itself
                    // on confirm; later uses go straight there. Both paths read mDoorAuthLiteDTO
                    // without a null check.
                    if (!isTempAuthSwitch) {
                        showAlertDialog(AclinkDetailsActivity.this);
                    } else {
                        ExtraCustomFieldModel model = new ExtraCustomFieldModel();
                        // The custom form fields are wrapped in ExtraCustomFieldModel and
                        // serialized to JSON, because the next activity takes them as a string.
                        model.setData(mCustomFields);
                        String json = GsonHelper.toJson(model);
                        AuthorizeTempActivity.actionActivity(AclinkDetailsActivity.this, mDoorAuthLiteDTO.getHardwareId(), mDoorAuthLiteDTO.getDoorId(), mDoorAuthLiteDTO.getDoorName(), isAuthByCount == 1, maxAuthCount, maxAuthDay, json);
                    }
                    break;
                case R.id.btn_remote:
                    // remoteOpenDoor also skips an id of 0, in which case no progress is shown.
                    if (mDoorAuthLiteDTO != null) {
                        remoteOpenDoor(mDoorAuthLiteDTO.getId());
                    }

                    break;
                case R.id.layout_show_hotline:
                    // 显示拨打电话的弹窗
                    showCallAlert(AclinkDetailsActivity.this, mHotlinePhone);
                    break;
                case R.id.btn_know:
                    mLayoutScreenshot.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Fields are assigned on the calling thread before the UI block is posted, so click handlers
     * can use them even before the views change. A null response leaves every field at its
     * previous value.
     */
    private void bindView(GetUserKeyInfoResponse response) {
        if (response == null) {
            return;
        }
        mDoorAccessQRKeyDTO = response.getQrInfo();
        isSupportQR = response.getIsSupportQR() == null ? 0 : response.getIsSupportQR();
        isSupportRemote = response.getIsSupportRemote() == null ? 0 : response.getIsSupportRemote();
        isSupportTempAuth = response.getIsSupportTempAuth() == null ? 0 : response.getIsSupportTempAuth();
        isSupportFaceOpen = response.getIsSupportFaceOpen() == null ? 0 : response.getIsSupportFaceOpen();
        int openRemainCount = response.getOpenRemainCount() == null ? 0 : response.getOpenRemainCount();
        isAuthByCount = response.getIsAuthByCount() == null ? 0 : response.getIsAuthByCount();
        // 168 is the fallback when the server omits a maximum duration.
        maxAuthDay = response.getMaxDuration() == null ? 168 : response.getMaxDuration();
        maxAuthCount = response.getMaxCount() == null ? 0 : response.getMaxCount();
        mAuthInfo = response.getAuthInfo();
        mBtKey = response.getBlueToothSecret();
        mCustomFields = response.getCustomFields();
        List<AclinkKeyExtraActionsDTO> extraActions = response.getExtraActions();

        // If this already runs on the main thread, the block executes immediately; otherwise it is
        // queued to the main thread.
        runOnUiThread(() -> {
            if (mDoorAuthLiteDTO != null) {
                mTvCompany.setText(mDoorAuthLiteDTO.getOwnerName());

                // authType 0 hides the temporary-grant labels and 1 shows them; any other value
                // leaves these views as the layout defines them.
                if (mDoorAuthLiteDTO.getAuthType() == 0) {
                    mAuthorize.setVisibility(View.GONE);
                    mLayoutTempTime.setVisibility(View.GONE);
                    mLineDot.setVisibility(View.GONE);
                } else if (1 == mDoorAuthLiteDTO.getAuthType()) {
                    mAuthorize.setVisibility(View.VISIBLE);
                    // The caller's color, when non-zero, tints the authorize label to match the
                    // key card.
                    if (mBackgroundColor != 0) {
                        mAuthorize.setTextColor(mBackgroundColor);
                    }
                    mLayoutTempTime.setVisibility(View.VISIBLE);
                    mLineDot.setVisibility(View.VISIBLE);
                    if (1 == isAuthByCount) {
                        mTvCount.setVisibility(View.VISIBLE);
                        // The remaining open count is formatted into a string resource; it reads 0
                        // when the server sent none.
                        mTvCount.setText(getString(R.string.aclink_bluetooth_detail_temp_auth_remain_count, openRemainCount));
                    } else {
                        mTvCount.setVisibility(View.GONE);
                    }
                }
            }

            // QR support swaps which of the two Bluetooth buttons is visible, and it starts
            // screenshot detection because the QR image is now on screen.
            if (1 == isSupportQR) {
                mQrImg.setVisibility(View.VISIBLE);
                mBtnBt.setVisibility(View.GONE);
                mBtnBt1.setVisibility(View.VISIBLE);
                initScreenshotDetector();
            } else {
                mQrImg.setVisibility(View.GONE);
                mBtnBt.setVisibility(View.VISIBLE);
                mBtnBt1.setVisibility(View.GONE);
            }
            if (1 == isSupportRemote) {
                mBtnRemote.setVisibility(View.VISIBLE);
            } else {
                mBtnRemote.setVisibility(View.GONE);
            }

            if (1 == isSupportFaceOpen) {
                mLayoutFace.setVisibility(View.VISIBLE);
            } else {
                mLayoutFace.setVisibility(View.GONE);
            }

            if (1 == isSupportTempAuth) {
                mLayoutTempAuth.setVisibility(View.VISIBLE);
            } else {
                mLayoutTempAuth.setVisibility(View.GONE);
            }

            if (mDoorAccessQRKeyDTO != null) {
                mTvName.setText((mDoorAccessQRKeyDTO.getDoorDisplayName() == null) ? " " : mDoorAccessQRKeyDTO.getDoorDisplayName());

                // Shows the validity window from the QR info's create and expire times.
                String startTime = DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getCreateTimeMs());
                String endTime = DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getExpireTimeMs());
                mTvTime.setText(getString(R.string.aclink_expiry_date, startTime, endTime));
                // The image is drawn only when a QR key string is present; otherwise mQrImg may be
                // visible but left empty.
                if (!TextUtils.isEmpty(mDoorAccessQRKeyDTO.getQrCodeKey())) {
                    // 二维码超时时间，未下发时默认为 10 分钟后
                    long timeout = mDoorAccessQRKeyDTO.getQrImageTimeout() == null ?
                            (System.currentTimeMillis() + 10 * 60 * 1000)
                            : mDoorAccessQRKeyDTO.getQrImageTimeout();
                    // For the WEIGEN driver, the key's expiry replaces the image timeout whenever
                    // an expiry is present. For example, with qrImageTimeout T and expire time E,
                    // the timeout becomes E.
                    if (mDoorAccessQRKeyDTO.getQrDriver() != null
                            && mDoorAccessQRKeyDTO.getQrDriver().equals(DoorAccessDriverType.WEIGEN.getCode())
                            && mDoorAccessQRKeyDTO.getExpireTimeMs() != null)
                        timeout = mDoorAccessQRKeyDTO.getExpireTimeMs();
                    // The same override applies by door type, for WEIGEN or WEIGEN_UNION doors,
                    // whatever the driver, provided an expiry exists.
                    if (mDoorAccessQRKeyDTO.getDoorType() != null &&
                            (mDoorAccessQRKeyDTO.getDoorType() == DoorAccessType.WEIGEN.getCode() ||
                                    mDoorAccessQRKeyDTO.getDoorType() == DoorAccessType.WEIGEN_UNION.getCode()) &&
                            mDoorAccessQRKeyDTO.getExpireTimeMs() != null)
                        timeout = mDoorAccessQRKeyDTO.getExpireTimeMs();
                    // A null door type is passed as 0, which falls outside the door-type branches
                    // of the driver cases that test it.
                    showQr(mQrImg, mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType(), mDoorAccessQRKeyDTO.getQrDriver(),
                            mDoorAccessQRKeyDTO.getQrCodeKey(), mDoorAccessQRKeyDTO.getCurrentTime(), timeout);
                }
            }

            // Only HOTLINE actions are used; each one overwrites mHotlinePhone, so the last entry
            // wins. With no HOTLINE entry, the hotline layout keeps its layout visibility.
            if (extraActions != null && extraActions.size() > 0) {
                for (int i = 0; i < extraActions.size(); i++) {
                    AclinkKeyExtraActionsDTO dto = extraActions.get(i);
                    if (dto != null && dto.getExtraActionType() == AclinkExtraActionsItemType.HOTLINE.getCode()) {
                        mHotlinePhone = dto.getExtraActionContent();
                        mTvHotline.setText(mHotlinePhone);
                        if (mHotlinePhone != null) {
                            mLayoutShowHotline.setVisibility(View.VISIBLE);
                        }
                        else {
                            mLayoutShowHotline.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Requests the key details under REQUEST_DETAILS, with this activity receiving the result.
     */
    private void loadData(long authId) {
        GetUserKeyInfoCommand command = new GetUserKeyInfoCommand();
        command.setAuthId(authId);
        GetUserKeyInfoRequest request = new GetUserKeyInfoRequest(this, command);
        request.setId(REQUEST_DETAILS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void remoteOpenDoor(long authId) {
        // An authId of 0 is skipped silently. Otherwise the progress dialog stays up until
        // onRestComplete or onRestError hides it.
        if (0l != authId) {
            showProgress("开始远程开门");
            AclinkRemoteOpenCommand command = new AclinkRemoteOpenCommand();
            command.setAuthId(authId);
            AclinkRemoteOpenRequest request = new AclinkRemoteOpenRequest(this, command);
            request.setId(REQUEST_REMOTE);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }


    /**
     * On API 21 and above, tints the status bar, action bar and navigation bar with one colour.
     * Any exception, for example from parsing the colour string or a missing action bar, is caught
     * and printed, so onCreate continues.
     */
    public void setWindowStatusBarColor(Activity activity, String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
                window.setNavigationBarColor(Color.parseColor(color));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null message is replaced by a generic error text, and the progress dialog is hidden
     * whether or not a toast is shown.
     */
    private void showOpendoorResult(String msg, boolean isShowToast) {
        if (isShowToast) {
            ToastManager.showToastShort(this, msg == null ? "未知错误" : msg);
        }
        hideProgress();
    }

    @Override
    public void onDisConnected(boolean isManual, BleDevice bleDevice, int status) {
        hideProgress();
        ToastManager.showToastShort(AclinkDetailsActivity.this, "连接已断开!");
    }

    /**
     * Plays the door sound once and releases the player when it finishes, then syncs the open log
     * for the current DTO.
     */
    private void openDoorSuccess() {
        showOpendoorResult("开门成功", true);
        MediaPlayer op = MediaPlayer.create(this, R.raw.zl_opendoor);
        op.setLooping(false);
        op.setOnCompletionListener(MediaPlayer::release);
        op.start();

        // 同步开门日志
        SyncLogHelper logHelper = new SyncLogHelper(this);
        logHelper.syncLog(mDoorAuthLiteDTO);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int status) {

    }

    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.showToastShort(AclinkDetailsActivity.this, "门禁不在附近");
    }

    @Override
    public void aclinkControl(BleDevice bleDevice, byte mCmdType, int errCode, String errDesc) {

        // Command types 2, 3 and 4 share one branch, where errCode 1 means success, while type 8
        // counts errCode 0 as success; any other combination does nothing here.
        switch (mCmdType) {
            case 2:

            case 3:

            case 4:
                // openDoorSuccess hides progress, shows the toast, plays the sound and syncs the
                // log.
                if (errCode == 1) {
                    // 开门成功
                    openDoorSuccess();
                }
                break;
            case 8:
                if (errCode == 0) {
                    openDoorSuccess();
                }
                break;
        }
    }

    /**
     * Chooses the QR payload format first by driver and then by door type before drawing it into
     * imageView.
     */
    private void showQr(ImageView imageView, byte doorType, String doorDriver, String qrString, long curTime, long timeoutTime) {

        // An unknown or null driver code gives null here, and the raw string is then drawn as is.
        if (DoorAccessDriverType.fromCode(doorDriver) != null) {
            switch (DoorAccessDriverType.fromCode(doorDriver)) {
                case ZUOLIN:
                    // For ZUOLIN, WIFI, NOWIFI and GROUP doors get a wrapped payload, while V3,
                    // UNION and WEIGEN doors get the raw string; any other door type draws
                    // nothing.
                    if (doorType == DoorAccessType.ZLACLINK_WIFI.getCode() || doorType == DoorAccessType.ZLACLINK_NOWIFI.getCode() || doorType == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                        QRCodeUtil.displayQRImage(imageView, QrCodeUtil.createZlQrCode(qrString));
                    } else if (doorType == DoorAccessType.ZUOLIN_V3.getCode() || doorType == DoorAccessType.ZLACLINK_UNION.getCode() || doorType == DoorAccessType.WEIGEN.getCode()) {
                        QRCodeUtil.displayQRImage(imageView, qrString);
                    }
                    break;
                // ZUOLIN_V2 payloads carry the timeout, the V3 and UNION form also carries the
                // server's current time, and WEIGEN doors use the WeiGen V2 format.
                case ZUOLIN_V2:
                    if (doorType == DoorAccessType.ZLACLINK_WIFI.getCode() || doorType == DoorAccessType.ZLACLINK_NOWIFI.getCode() || doorType == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                        String qrCodeString = QrCodeUtil.createZlQrCodeForFlapDoor(qrString, timeoutTime);
                        QRCodeUtil.displayQRImage(imageView, qrCodeString);
                    } else if (doorType == DoorAccessType.ZUOLIN_V3.getCode() || doorType == DoorAccessType.ZLACLINK_UNION.getCode()) {
                        String qrCodeString = QrCodeUtil.createZlQrCodeForFlapDoorNew(qrString, curTime, timeoutTime);
                        QRCodeUtil.displayQRImage(imageView, qrCodeString);
                    } else if (doorType == DoorAccessType.WEIGEN.getCode() || doorType == DoorAccessType.WEIGEN_UNION.getCode()) {
                        Timber.d("curTime, " + timeoutTime);
                        String qrCodeString = QrCodeUtil.createWeiGenV2QrCode(qrString, curTime, timeoutTime);
                        Timber.d("mmm\n" + qrCodeString);
                        QRCodeUtil.displayQRImage(imageView, qrCodeString);
                    }
                    break;
                // The WEIGEN driver always uses the WeiGen V2 format, whatever the door type.
                case WEIGEN:
                    Timber.d(curTime + ", " + timeoutTime);
                    String qrCodeString = QrCodeUtil.createWeiGenV2QrCode(qrString, curTime, timeoutTime);
                    Timber.d("mmm\n" + qrCodeString);
                    QRCodeUtil.displayQRImage(imageView, qrCodeString);
                    break;
                // Other known drivers draw the raw string.
                default:
                    QRCodeUtil.displayQRImage(imageView, qrString);
                    break;

            }
        }else {
            QRCodeUtil.displayQRImage(imageView, qrString);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns true only when a response was handled as a success; each request id has its own
        // branch.
        if (request == null) {
            return false;
        }

        switch (request.getId()) {
            case REQUEST_DETAILS:
                if (response == null) {
                    return false;
                }

                // Assumes every REQUEST_DETAILS response is a GetUserKeyInfoRestResponse, the type
                // paired with GetUserKeyInfoRequest.
                GetUserKeyInfoResponse result = ((GetUserKeyInfoRestResponse) response).getResponse();
                if (result == null) {
                    // An empty inner response shows the empty-state picture and text in place of
                    // the details.
                    mUiProgress.loadingSuccessButEmpty(R.drawable.aclink_entrance_guard_key_list_none_img, "暂无数据", "");
                    return false;
                } else {
                    bindView(result);
                }
                // Clears the loading overlay once bindView has stored the fields and posted the
                // view updates.
                mUiProgress.loadingSuccess();
                return true;
            case REQUEST_REMOTE:
                if (request == null || response == null) {
                    return false;
                }
                // Success here means the server accepted the open command; the door's own result
                // is not reported back to this screen.
                ToastManager.showToastShort(this, "开门指令发送成功");
                hideProgress();
                return true;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // A failed details load shows the error page, and a failed remote open only hides the
        // progress dialog.
        int requestId = request.getId();
        switch (requestId) {
            case REQUEST_DETAILS:
                mUiProgress.error(getString(R.string.load_data_error_2));
                return false;
            case REQUEST_REMOTE:
                hideProgress();
                return false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The detector exists only after bindView has seen QR support, so listening resumes only
        // on that path.
        if (mScreenshotDetector != null && isSupportQR == 1) {
            mScreenshotDetector.startListen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops whenever the screen pauses and resumes in onStart.
        if (mScreenshotDetector != null) {
            mScreenshotDetector.stopListen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is removed for each instance
        // that added it.
        unregisterReceiver(btStateBroadcastReceiver);
    }

    /**
     * Confirming both persists and sets the flag, so later clicks skip this dialog; cancelling
     * leaves the flag false, so the warning appears again next time.
     */
    public void showAlertDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("使用提示")
                .setMessage("请谨慎使用门禁临时授权功能，避免向未知用户授权，以防安全隐患")
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.aclink_known, (dialog, which) -> {
                    isTempAuthSwitch = true;
                    CacheAccessControl.cacheTempAuthTipHaveShow(true);
                    ExtraCustomFieldModel model = new ExtraCustomFieldModel();
                    model.setData(mCustomFields);
                    String json = GsonHelper.toJson(model);
                    AuthorizeTempActivity.actionActivity(context, mDoorAuthLiteDTO.getHardwareId(), mDoorAuthLiteDTO.getDoorId(), mDoorAuthLiteDTO.getDoorName(), isAuthByCount == 1, maxAuthCount, maxAuthDay, json);
                })
                .create()
                .show();
    }

    /**
     * A null phone number shows no dialog. The positive button dials the current mHotlinePhone
     * field, which is the same value the click handler passes in.
     */
    public void showCallAlert(Context context, String phone) {
        if (phone == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(phone)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("呼叫",
                        (dialog, which) -> DeviceUtils.call(this, mHotlinePhone))
                .create()
                .show();
    }
}
