/*
 * Runs a scanning screen that reads QR codes and barcodes from the live camera preview or from one
 * picked gallery image. onResume either requests camera permission or starts the camera through
 * CameraManager once the preview surface exists. Camera results arrive in handleDecode, while
 * gallery images are decoded on the app ThreadPool in scanQrCode. When returnQr is set, results go
 * back to the caller through returnResult. Otherwise QR text is base64-decoded where possible,
 * offered to Decoder.handleResult, and then routed by its scheme. Barcodes go to
 * CheckBarcodeService, whose answer comes back through onCheckBarcodeResultEvent.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.aclink.CheckAuthEvent;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.qrcode.camera.CameraManager;
import com.taltevo.android.support.qrcode.decoding.CaptureActivityHandler;
import com.taltevo.android.support.qrcode.decoding.InactivityTimer;
import com.taltevo.android.support.qrcode.view.ViewfinderView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.barcode.BarcodeDTO;
import com.taltevo.rest.barcode.BarcodeType;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SurfaceHolder.Callback so camera start can wait for the preview surface, and
 * PermissionListener so PermissionUtils can report the outcome of the camera and storage requests.
 */
public class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, PermissionUtils.PermissionListener {

    /**
     * Set true after a camera grant or any denial. After that, onResume never requests again and
     * takes the camera branch even when permission is still missing.
     */
    private boolean hasRequestPermissions;
    /**
     * When true, every scan outcome goes back to the caller as a result Intent instead of being
     * routed inside the app.
     */
    private boolean returnQr = false;

    private static final String TAG = CaptureActivity.class.getSimpleName();

    protected ViewfinderView viewfinderView;
    /**
     * Recreated on a camera grant, poked in handleDecode only on the routing path, and shut down
     * in onDestroy.
     */
    protected InactivityTimer inactivityTimer;

    /**
     * Decides in onResume whether the camera can start right away or must wait for surfaceCreated.
     * It is set in surfaceCreated and cleared in surfaceDestroyed.
     */
    private boolean hasSurface;
    /**
     * Always reset to null before a camera start and passed unchanged into the
     * CaptureActivityHandler constructor, together with characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Built lazily by initCamera and quit and nulled in onPause, so each resume creates a fresh
     * handler.
     */
    private CaptureActivityHandler handler;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared when the ringer mode is not normal, so silent and vibrate modes get no beep; vibrate
     * itself is always turned on.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Read from the "data" extra. When it and qrCodeUrl are both present, a matching camera QR
     * code posts it, parsed as a FlowButtonDTO, inside a WorkflowEvent.
     */
    private String json;
    private String qrCodeUrl;

    /*** 是否显示相册扫描的功能**/
    private boolean mScanFromAlbumEnable = true;

    public static final String KEY_RESULT_QR_SCAN = "key_result_qr_scan";
    public static final String KEY_RESULT_QR_DATA = "key_result_qr_data";
    /**
     * Holds 2 for QR text and 1 for barcode text in every returnResult call in this class.
     */
    public static final String KEY_RESULT_DATA_TYPE = "key_result_data_type";

    /**
     * When true, the screen finishes after a scan that did not already finish it, such as after a
     * failure page or a routed link.
     */
    public static final String KEY_IS_CLOSE_AFTER_SCAN = "key_is_close_after_scan";

    /*** 是否关闭页面（扫码返回时）**/
    private boolean isCloseAfterScan;
    /**
     * Only checks and shows a toast when the permission is missing; it never requests the
     * permission.
     */
    public static boolean checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            ToastManager.showToastShort(context, R.string.toast_no_camera_permission);
            return false;
        }

        return true;
    }

    /**
     * Opens the routing mode (returnQr defaults to false) and closes after each scan.
     */
    public static void actionActivity(Activity context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(KEY_IS_CLOSE_AFTER_SCAN, true);
        context.startActivity(intent);
    }

    /**
     * Stores the title under "displayName"; close-after-scan stays false, so the screen remains
     * open after routing.
     */
    public static void actionActivity(Activity context, String title) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("displayName", title);
        context.startActivity(intent);
    }

    public static void actionActivity(Activity context, boolean resultQr, boolean isClose) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, resultQr);
        intent.putExtra(KEY_IS_CLOSE_AFTER_SCAN, isClose);
        context.startActivity(intent);
    }

    /**
     * Request code used to launch ImageChooserActivity from the gallery menu item.
     */
    public static final int REQUEST_CODE_ALBUM = 1;

    /**
     * The caller reads KEY_RESULT_QR_SCAN, KEY_RESULT_QR_DATA and KEY_RESULT_DATA_TYPE from the
     * returned Intent. The result code is always RESULT_OK, even on failure.
     */
    public static void actionActivityForResult(Activity activity, boolean returnQr, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * The result goes to the fragment's onActivityResult instead of the host activity's.
     */
    public static void actionActivity(Fragment fragment, boolean returnQr, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        fragment.startActivityForResult(intent, requestCode);
    }
    /**
     * 构造含有参数的Intent
     * @param isFromScan 是否允许从图库拿图片进行扫描
     * @param returnQr 是否在扫描完成后直接返回二维码的内容而不进行跳转
     */
    public static Intent buildIntent(Activity context, boolean isFromScan, boolean returnQr) {
        // The caller launches this Intent itself. Passing isFromScan false removes the gallery
        // menu item in onCreateOptionsMenu.
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(KEY_SCAN_FROM_ALBUM, isFromScan);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        return intent;
    }

    /**
     * Supplies the activation pair that handleDecode checks. The "qrCodeUrl" value must equal the
     * decoded QR text for the WorkflowEvent to be posted.
     */
    public static void actionActivity(Activity activity, boolean returnQr, int requestCode,String data,String qrCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        intent.putExtra("qrCodeUrl",qrCode);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.othres_two_dimention_main);

        // Runs before the title check so that the flags read from the Intent are set before
        // anything else uses them.
        parseArguments();
        if(!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        // Must come before any CameraManager.get() call in onResume, initCamera or
        // onChangePreviewSize.
        CameraManager.init(getApplication());
        surfaceView = findViewById(R.id.preview_view);
        viewfinderView = findViewById(R.id.viewfinder_view);

        // Stays false until surfaceCreated, so the first onResume registers the callback instead
        // of opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Request code 4 is the one onPermissionGranted checks. Once hasRequestPermissions is set,
        // the else branch runs even if the user denied the permission.
        if (!hasRequestPermissions && !PermissionUtils.hasPermissionForCamera(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                // The activity was paused but not stopped, so the surface still exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                initCamera(surfaceHolder);
                onChangePreviewSize();
            } else {
                // Install the callback and wait for surfaceCreated() to init the camera.
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }

            // Legacy stuff
            decodeFormats = null;
            characterSet = null;

            // The same audio setup is repeated in onPermissionGranted, because that path starts
            // the camera without going through this branch.
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();
            vibrate = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that a subclass returning false from isVisibleMenu gets an empty menu.
        menu.clear();
        if (!isVisibleMenu()) {
            return true;
        }

        getMenuInflater().inflate(R.menu.menu_qr_from_gallery, menu);

        // Removed when the launcher passed false for KEY_SCAN_FROM_ALBUM; the default from
        // parseArguments is true.
        if (!mScanFromAlbumEnable) {
            menu.removeItem(R.id.menu_qrcode_from_gallery);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();

        // Storage uses request code 2, which onPermissionGranted does not handle. After granting,
        // the user has to tap the item again to open the chooser.
        if (id == R.id.menu_qrcode_from_gallery) {
            if (!PermissionUtils.hasPermissionForStorage(this)) {
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, 2);
                return false;
            }
            Intent intent = new Intent(this, ImageChooserActivity.class);
            // Only the first entry of the returned "files" list is used by onActivityResult.
            intent.putExtra("img_request_num", 1);
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only the camera request gets a follow-up here; a storage grant does nothing further.
        if (requestCode == 4) {
            hasRequestPermissions = true;
            try {
                // Rebuilds the timer and reinitializes CameraManager, then opens the camera
                // directly instead of waiting for surfaceCreated. Init exceptions are only
                // printed.
                inactivityTimer = new InactivityTimer(this);
                CameraManager.init(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
            }
            initCamera(surfaceView.getHolder());
            onChangePreviewSize();
            // Legacy stuff
            decodeFormats = null;
            characterSet = null;
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();
            vibrate = true;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Marks the request as made so onResume does not ask again, then shows the dialog that
        // explains the permission.
        hasRequestPermissions = true;
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles results it recognizes and calls back onPermissionGranted or
        // onPermissionDenied; other results fall through to super.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries data is treated as a
        // chooser result. The first image path is then decoded.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("files");
            if (images.size() > 0 && images.get(0) != null) {
                scanQrCode(images.get(0).urlPath);
            }
        }
    }


    /**
     * Defaults when extras are absent: returnQr false, isCloseAfterScan false, gallery scanning
     * enabled.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        json = intent.getStringExtra("data");
        qrCodeUrl = intent.getStringExtra("qrCodeUrl");
        returnQr = intent.getBooleanExtra(KEY_RETURN_QR, false);
        isCloseAfterScan = intent.getBooleanExtra(KEY_IS_CLOSE_AFTER_SCAN, false);

        mScanFromAlbumEnable = intent.getBooleanExtra(KEY_SCAN_FROM_ALBUM, true);
    }
    /**
     * Loads a thumbnail of the image, with 1000 passed to decodeThumbnail, and decodes it on the
     * thread pool. The listener handles the outcome: an unreadable bitmap returns null and takes
     * the same path as an image with no code.
     */
    private void scanQrCode(final String path) {
        if(path == null) return;
        showProgressDialog(9);
        ThreadPool.Job<Result> job = new ThreadPool.Job<Result>() {
            @Override
            public Result run(ThreadPool.JobContext jc) {
                Bitmap bitmap = ImageUtils.decodeThumbnail(path,1000);
                if (bitmap == null) return null;

                Decoder.getInstance();
                return Decoder.handleCodeFormPhoto(bitmap);
            }
        };
        TaltevoApp.getThreadPool().submit(job, new FutureListener<Result>() {
            @Override
            public void onFutureDone(Future<Result> future) {
                // Runs first in every outcome, so the progress dialog never outlives the job.
                hideProgressDialog();
                viewfinderView.disableFlashlight();
                Result obj = future.get();
                if(obj != null) {
                    String rawString = obj.getText();
                    String qrResult = decodeQrCodeInfo(rawString);
                    // In return mode, QR text is sent with dataType 2 and barcode text with
                    // dataType 1. An invalid barcode opens the failure page and sends no result.
                    boolean isQr = CodeUtils.isQrCode(obj);
                    if (returnQr) {
                        if (isQr) {
                            if (!Utils.isNullString(rawString)) {
                                playBeepSoundAndVibrate();
                                returnResult(true, qrResult, 2);
                            } else {
                                returnResult(false, "", 2);
                            }
                        } else {
                            playBeepSoundAndVibrate();
                            if(!Utils.isNullString(rawString) && CodeUtils.isValidBarCode(rawString)) {
                                returnResult(true, rawString, 1);
                            } else {
                                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                            }
                        }
                        // returnResult already finishes, so this only matters after the barcode
                        // failure page.
                        if (isCloseAfterScan) {
                            if (!isFinishing()) {
                                CaptureActivity.this.finish();
                            }
                        }
                        return;
                    }
                    if (isQr) {
                        if (Decoder.getInstance().handleResult(CaptureActivity.this, qrResult)) {
                            playBeepSoundAndVibrate();
                            CaptureActivity.this.finish();
                        } else {
                            playBeepSoundAndVibrate();
                            ELog.e("CaptureActivity scanQrCode", qrResult);
                            if (isAclinkUrl(qrResult)) {
                                EventBus.getDefault().post(new CheckAuthEvent(qrResult));
                            } else if (isRouterUrl(qrResult)) {
                                Router.open(CaptureActivity.this, qrResult);
                            } else if (isUrl(qrResult)) {
                                UrlHandler.redirect(CaptureActivity.this, qrResult);
                            } else {
                                ToastManager.show(CaptureActivity.this, R.string.unsupport_qrcode);
                            }
                        }
                    } else {
                        //显示加载的loading
                        viewfinderView.showProgress();
                        // A valid barcode starts CheckBarcodeService and returns early. The screen
                        // stays open with the progress showing until onCheckBarcodeResultEvent
                        // hides it.
                        playBeepSoundAndVibrate();
                        if(!Utils.isNullString(rawString) && CodeUtils.isValidBarCode(rawString)) {
                            startService(CheckBarcodeService.newIntent(CaptureActivity.this, rawString));
                            return;
                        } else {
                            viewfinderView.hideProgress();
                            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                        }
                    }
                }else {
                    // In return mode, "no code found" is reported as returnResult(false, "", 2)
                    // rather than a toast.
                    if (returnQr) {
                        returnResult(false, "", 2);
                        return ;
                    }
                    ToastManager.showToastShort(CaptureActivity.this, R.string.scan_no_code);
                }
                // Reached after QR routing, a failed barcode, or the no-code toast; a valid
                // barcode returns before this point.
                if (isCloseAfterScan) {
                    if (!isFinishing()) {
                        CaptureActivity.this.finish();
                    }
                }
            }
        },true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped synchronously before the driver closes, so decoding does not keep
        // using the camera after it is released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        // The camera is released on every pause and reopened on the next resume, through
        // initCamera or surfaceCreated.
        if (CameraManager.get() != null)
            CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        try {
            // stopService matches the service by component, so the empty barcode in this Intent
            // does not matter.
            inactivityTimer.shutdown();
            stopService(CheckBarcodeService.newIntent(this, ""));
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera, passing action bar height plus status bar height to openDriver, then
     * creates the handler if there is none. An IOException is swallowed and leaves handler null. A
     * RuntimeException shows a toast and closes the screen.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder, DensityUtils.getActionBarHeight(this) +
                    DensityUtils.getStatusBarHeight(this));
            // Creating the handler starts the preview, which can also throw a RuntimeException.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
            }

        } catch (IOException ioe) {
        } catch (RuntimeException e) {
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);

            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
            onChangePreviewSize();
        }

    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of using a dead surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Receives each camera decode. Progress is shown at the start, and each QR path hides it. A
     * barcode with a valid value leaves it showing while CheckBarcodeService runs.
     */
    public void handleDecode(Result obj, Bitmap bitmap) {
        // 二维码不需要加载loading动画，一维码需要加载loading
        viewfinderView.disableFlashlight();
        viewfinderView.showProgress();
        // Mirrors the return-mode rules of scanQrCode: QR text is base64-decoded and sent with
        // dataType 2, and barcode text is sent raw with dataType 1.
        if (returnQr) {
            if (CodeUtils.isQrCode(obj)) {
                if (obj == null || Utils.isNullString(obj.getText())) {
                    returnResult(false, "", 2);
                } else {
                    playBeepSoundAndVibrate();
                    returnResult(true, decodeQrCodeInfo(obj.getText()), 2);
                }
            } else {
                playBeepSoundAndVibrate();
                if(obj == null || Utils.isNullString(obj.getText()) || !CodeUtils.isValidBarCode(obj.getText())) {
                    EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                }else{
                    returnResult(true, obj.getText(), 1);
                }
            }
            viewfinderView.hideProgress();
            if (isCloseAfterScan) {
                if (!isFinishing()) {
                    CaptureActivity.this.finish();
                }
            }
            return;
        }
        // Only the routing path resets the inactivity timer; return mode finishes instead.
        inactivityTimer.onActivity();
        if (CodeUtils.isQrCode(obj)) {
            viewfinderView.hideProgress();
            if (obj == null || Utils.isNullString(obj.getText())) {
                return;
            }
            ELog.d(TAG, "QRCode obj.text:" + obj.getText());
            String rawString = obj.getText();
            String afterDecode;
            try{
             afterDecode = decodeQrCodeInfo(rawString);
                //判断激活连接
                if(!Utils.isNullString(json)&&!Utils.isNullString(qrCodeUrl)){
                    if(qrCodeUrl.equals(afterDecode)){
                        FlowButtonDTO  flowButtonDTO = GsonHelper.fromJson(json, FlowButtonDTO.class);
                        EventBus.getDefault().post(new WorkflowEvent(flowButtonDTO));
                        finish();
                    }else{
                        EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                        finish();
                    }
                    return;
                }
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
            // Here the raw Result is passed to handleResult, while scanQrCode passes the decoded
            // string. When the result is accepted, the frame bitmap is recycled before finishing.
            if (Decoder.getInstance().handleResult(this, obj)) {
                playBeepSoundAndVibrate();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                CaptureActivity.this.finish();
            } else {
                playBeepSoundAndVibrate();
                if(obj!=null){
                    if(!Utils.isNullString(obj.getText())) {
                        // The text is decoded again here, because afterDecode may be unset if the
                        // activation block threw.
                        afterDecode = decodeQrCodeInfo(obj.getText());
                        if (isAclinkUrl(afterDecode)){
                            EventBus.getDefault().post(new CheckAuthEvent(afterDecode));
                        } else if(isRouterUrl(afterDecode)) {
                            Router.open(this, afterDecode);
                        } else if (isUrl(afterDecode)) {
                            UrlHandler.redirect(this, afterDecode);
                        } else {
                            ToastManager.show(this, R.string.unsupport_qrcode);
                        }
                    }
                    if (isCloseAfterScan) {
                        if (!isFinishing()) {
                            CaptureActivity.this.finish();
                        }
                    }
                }
            }

        } else {
            playBeepSoundAndVibrate();
            // A valid barcode goes to CheckBarcodeService and returns with progress still visible;
            // an invalid one hides progress and opens the failure page.
            if(!Utils.isNullString(obj.getText()) &&CodeUtils.isValidBarCode(obj.getText())){
                startService(CheckBarcodeService.newIntent(this, obj.getText()));
                return;
            } else {
                viewfinderView.hideProgress();
                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
            }
            if (isCloseAfterScan) {
                if (!isFinishing()) {
                    CaptureActivity.this.finish();
                }
            }
        }
    }

    /**
     * Builds the player once; later calls see mediaPlayer set and do nothing. If preparing fails,
     * mediaPlayer stays null and playBeepSoundAndVibrate only vibrates.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.zl_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed right after setDataSource, because the player has
                // already taken the source.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * 播放声音并震动
     */
    protected void playBeepSoundAndVibrate() {
        // Both checks are needed, because playBeep can be true while the player failed to prepare.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }


    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds to the start so the next start() plays the whole beep again.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Applied to both the left and right channels in initBeepSound.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final String KEY_SCAN_FROM_ALBUM = "scan_from_album";
    private static final String KEY_RETURN_QR = "result_qr";

    /**
     * Always sets RESULT_OK and reports failure only through the boolean extra. For example,
     * returnResult(false, "", 2) means "no QR found", and it always finishes the screen.
     */
    private void returnResult(boolean isSuccess, String data, int dataType) {
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_QR_SCAN, isSuccess);
        intent.putExtra(KEY_RESULT_QR_DATA, data);
        intent.putExtra(KEY_RESULT_DATA_TYPE, dataType);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the base64-decoded text only when CodeUtils.isBase64String accepts the input;
     * otherwise, or if decoding throws IllegalArgumentException, the input comes back unchanged.
     * The parameter named String hides the type name only inside this method.
     */
    private String decodeQrCodeInfo(String String) {
        String afterDecode = String;
        ELog.d(TAG, "decodeQrCodeInfo, String = " + String);
        try{
            if (CodeUtils.isBase64String(String)) {
                afterDecode = CodeUtils.base64ToString(String);
                ELog.d(TAG, "isBase64String = true, afterDecode = " + afterDecode);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        return afterDecode;
    }

    public static boolean isUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    public static boolean isMoredianUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        if (url.contains("moredian")) {
            return true;
        }
        return false;
    }

    public static boolean isRouterUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        if (url.startsWith("zl://")) {
            return true;
        }
        return false;
    }

    /* 判断是否为门禁启用的url */
    public static boolean isAclinkUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        // Matched strings are posted as a CheckAuthEvent instead of being opened directly.
        if (url.startsWith("aclink://")) {
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses; returning false leaves the options menu empty.
     */
    protected boolean isVisibleMenu() {
        return true;
    }

    /**
     * 监听视频大小变化动画
     */
    private void onChangePreviewSize() {
        if (surfaceView == null || viewfinderView == null) {
            return;
        }

        surfaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the adjustment runs only once per call.
                surfaceView.getViewTreeObserver().removeOnPreDrawListener(this);
                double cameraPerviewRatio = CameraManager.get().getAspectRatio();
                // A ratio of 0 means there is no usable camera ratio; the frame draws unchanged,
                // because returning true lets drawing proceed.
                if (cameraPerviewRatio == 0) {
                    return true;
                }

                // Example: width 1080 with ratio 0.5625 gives 1920. If the measured height is
                // 1600, the view grows to 1920. With ratio 1.5 it gives 720, which is below 1600,
                // so the measured 1600 is kept and sent to setPreviewSize.
                int height = (int) (surfaceView.getWidth() / cameraPerviewRatio);
                if (height > surfaceView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                    params.height = height;
                    surfaceView.setLayoutParams(params);
                } else {
                    height = surfaceView.getMeasuredHeight();
                }

                CameraManager.get().setPreviewSize(surfaceView.getWidth(), height);

                // The viewfinder is only ever made taller, never shorter, using the same
                // width-over-ratio rule.
                int previewHeight = (int) (viewfinderView.getWidth() / cameraPerviewRatio);
                if (previewHeight > viewfinderView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams params = viewfinderView.getLayoutParams();
                    params.height = previewHeight;
                    viewfinderView.setLayoutParams(params);
                }
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
        viewfinderView.hideProgress();
        BarcodeDTO barcodeDTO = event.getBarcodeDTO();
        if (barcodeDTO == null) {
            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
            return;
        }

        String url = barcodeDTO.getUrl();
        BarcodeType type = BarcodeType.fromCode(barcodeDTO.getType());

        if (Utils.isNullString(url) || type == null) {
            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
            return;
        }

        switch (type) {
            case BIZ:
                UrlHandler.redirect(CaptureActivity.this, url);
                finish();
                break;
            default:
                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        if (event == null){
            return;
        }

        if (!isFinishing()){
            finish();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
