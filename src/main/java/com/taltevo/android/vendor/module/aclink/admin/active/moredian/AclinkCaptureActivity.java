/*
 * Scans QR codes and barcodes from the live camera preview or from one picked gallery image, then
 * routes each decoded result. The camera starts only when it has both camera permission and a
 * surface: onResume, onPermissionGranted or surfaceCreated call initCamera, which opens the
 * CameraManager driver and creates the CaptureActivityHandler that delivers decoded frames to
 * handleDecode, and onPause stops the handler and closes the driver again. Decoded text goes one
 * of three ways. When the result_qr extra is set it is handed back to the caller through
 * setResult. When the isMoredian flag is set it goes to the activation or configuration calls of
 * MoredianViewModel. Otherwise it goes to Decoder, Router, UrlHandler or CheckBarcodeService,
 * whose outcome arrives as an EventBus event handled on the main thread.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian;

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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigCommand;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigResponse;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigRestResponse;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CheckBarcodeResultEvent;
import com.taltevo.android.support.qrcode.CheckBarcodeService;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.support.qrcode.EmptyActivity;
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
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.MoredianViewModel;
import com.taltevo.android.vendor.module.aclink.vo.Resource;
import com.taltevo.android.vendor.module.aclink.vo.Status;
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
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Scanner screen whose camera lifecycle is driven by the shared flags hasSurface and
 * hasRequestPermissions and by the handler field, which is non-null only while a preview is
 * running.
 */
public class AclinkCaptureActivity extends CaptureActivity implements
        SurfaceHolder.Callback, PermissionUtils.PermissionListener {

    private static final String TAG = AclinkCaptureActivity.class.getSimpleName();

    /**
     * Result extra holding the success boolean; it is read together with KEY_RESULT_QR_DATA and
     * KEY_RESULT_DATA_TYPE, which returnResult always sets as a group.
     */
    public static final String KEY_RESULT_QR_SCAN = "key_result_qr_scan";
    public static final String KEY_RESULT_QR_DATA = "key_result_qr_data";

    /**
     * When this extra is true, each scan outcome that does not already finish the screen finishes
     * it anyway.
     */
    public static final String KEY_IS_CLOSE_AFTER_SCAN = "key_is_close_after_scan";
    private boolean isCloseAfterScan;


    public static final String KEY_RESULT_DATA_TYPE = "key_result_data_type";//类型，1:条形码，2：二维码

    /**
     * Intent extra read into returnQr; when true, scans are reported back to the caller instead of
     * being acted on here.
     */
    private static final String KEY_RETURN_QR = "result_qr";

    /**
     * Scale factor passed to MediaPlayer.setVolume for both channels, so the beep plays at a tenth
     * of the music stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds, as taken by Vibrator.vibrate(long).
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Null until initCamera creates it and again after onPause quits it; getHandler exposes it, so
     * callers can see null while the screen is paused.
     */
    private CaptureActivityHandler handler;
    protected ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Set by both permission callbacks; once true, onResume goes straight to camera setup without
     * checking the camera permission again.
     */
    private boolean hasRequestPermissions;
    /**
     * Decode hints handed to the CaptureActivityHandler constructor; onResume and
     * onPermissionGranted reset both to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Created in onCreate and again after camera permission is granted, notified on each scan that
     * is not returned to the caller, and shut down in onDestroy.
     */
    protected InactivityTimer inactivityTimer;
    /**
     * Prepared once by initBeepSound and left null when the beep is disabled or the sound resource
     * fails to load.
     */
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    /**
     * Camera preview surface; its holder feeds initCamera, and its size is adjusted by
     * onChangePreviewSize.
     */
    private SurfaceView surfaceView;

    /**
     * Raw "data" extra, parsed as a ThirdPartActivingCommand in parseArguments and, in the
     * workflow case of handleDecode, as a FlowButtonDTO.
     */
    private String json;
    /**
     * Expected decoded QR text; when it and json are both non-empty, a live scan is checked
     * against it instead of being routed.
     */
    private String qrCodeUrl;

    /**
     * Activation command from the "data" extra; activeMoredian adds the scanned text to it and
     * does nothing while it is null.
     */
    private ThirdPartActivingCommand cmd;
    /**
     * Used both as the storage permission request code and as the image chooser request code, so
     * the chooser result is matched in onActivityResult.
     */
    public static final int REQUEST_CODE_ALBUM = 2;
    //是扫描的墨点二维码
    private boolean mIsMoredian;
    /**
     * Static check that shows a short toast and returns false when camera permission is missing.
     */
    public static boolean checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            ToastManager.showToastShort(context, R.string.toast_no_camera_permission);
            return false;
        }
        return true;
    }

    /**
     * Starts the scanner with startActivity; the result flag is stored under KEY_RETURN_QR and the
     * isMoredian flag decides whether QR scans go to the activation or configuration calls.
     */
    public static void actionActivity(Activity context, boolean result, boolean isCloseAfterScan, boolean isMoredian) {
        Intent intent = new Intent(context, AclinkCaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, result);
        intent.putExtra(KEY_IS_CLOSE_AFTER_SCAN, isCloseAfterScan);
        intent.putExtra("isMoredian", isMoredian);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also stores a "data" string, which parseArguments reads into
     * json and parses as the activation command.
     */
    public static void actionActivity(Activity context, boolean result, boolean isCloseAfterScan, boolean isMoredian, String from) {
        Intent intent = new Intent(context, AclinkCaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, result);
        intent.putExtra(KEY_IS_CLOSE_AFTER_SCAN, isCloseAfterScan);
        intent.putExtra("isMoredian", isMoredian);
        intent.putExtra("data", from);
        context.startActivity(intent);
    }

    /**
     * 是否是URL, 当前只判断字符串是否以http://，https://开头
     */
    public static boolean isUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }

        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static boolean isMoredianUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }

        // Substring match anywhere in the text, so any URL carrying "moredian" in its path or
        // query counts; when true, a scan goes to activeMoredian, and otherwise to configMoredian.
        return url.contains("moredian");
    }

    /**
     * 是否是系统自定义跳转链接
     */
    public static boolean isRouterUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        // Prefix test for the in-app route scheme; matching text is opened with Router.open before
        // any http check is made.
        return url.startsWith("zl://");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the display awake while the preview runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.othres_two_dimention_main);

        // Must run before the title and camera setup so that the flags and the activation command
        // are ready for the first scan.
        parseArguments();

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        // 初始化 CameraManager
        CameraManager.init(getApplication());

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // The surface does not exist yet, so the first camera start happens in surfaceCreated.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera opens only when permission is held or a permission callback has already run;
        // otherwise a request is made with code 4, which onPermissionGranted matches.
        if (hasRequestPermissions || PermissionUtils.hasPermissionForCamera(this)) {

            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                // The activity was paused but not stopped, so the surface still exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                initCamera(surfaceHolder);

                // Called after initCamera because it reads the aspect ratio from the opened
                // CameraManager.
                onChangePreviewSize();
            } else {
                // Install the callback and wait for surfaceCreated() to init the camera.
                surfaceHolder.addCallback(this);
                // This type setting is ignored on API 11 and later, where the platform sets it by
                // itself.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }

            decodeFormats = null;
            characterSet = null;

            // The sound is muted in silent or vibrate ringer modes, but vibration stays enabled in
            // every mode.
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            // Creates the player only on the first resume with sound enabled; later resumes reuse
            // it.
            initBeepSound();
            vibrate = true;

        } else {
            // The outcome arrives through onRequestPermissionsResult, which PermissionUtils routes
            // to onPermissionGranted or onPermissionDenied.
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears the menu first so that only the gallery item shown below appears.
        menu.clear();
        if (isVisibleMenu()) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_qr_from_gallery, menu);
        }

        return true;
    }

    @Override
    protected boolean isVisibleMenu() {
        // Always true here, so the gallery item is inflated every time.
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_qrcode_from_gallery) {

            // Without storage permission it only asks for it and returns; the user has to pick the
            // menu item again to open the chooser.
            if (!PermissionUtils.hasPermissionForStorage(this)) {
                PermissionUtils.requestPermissions(AclinkCaptureActivity.this, PermissionUtils.PERMISSION_STORAGE, REQUEST_CODE_ALBUM);
                return false;
            }

            Intent intent = new Intent(AclinkCaptureActivity.this, ImageChooserActivity.class);
            // Limits the chooser to one image; onActivityResult reads only the first entry of its
            // "files" list.
            intent.putExtra("img_request_num", 1);
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only the camera request code is handled; the storage code needs no work here.
        switch (requestCode) {
            case 4:
                hasRequestPermissions = true;
                try {
                    // Exceptions while creating the timer or the manager are printed and
                    // swallowed, so camera opening below is still attempted.
                    inactivityTimer = new InactivityTimer(this);
                    // 初始化 CameraManager
                    CameraManager.init(getApplication());
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Opens the camera straight away on the current holder rather than waiting for
                // surfaceCreated.
                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                initCamera(surfaceHolder);

                onChangePreviewSize();

                decodeFormats = null;
                characterSet = null;

                playBeep = true;
                AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                    playBeep = false;
                }
                initBeepSound();
                vibrate = true;
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial also sets the flag, so the next onResume goes on to camera setup instead of
        // asking again; the dialog is shown for the denied request code.
        hasRequestPermissions = true;
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, AclinkCaptureActivity.this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils returns true when it has already dispatched the result to this listener.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, AclinkCaptureActivity.this)) {
            //监听已经处理授权或授权失败时的逻辑
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful album pick; every other result goes to the superclass.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
            // 获取返回图片
            ArrayList<Image> mSelected = data.getParcelableArrayListExtra("files");
            // An empty selection or a null first entry is ignored and the screen stays open.
            if (mSelected.size() <= 0 || mSelected.get(0) == null) {
                return;
            }
            // Forces the activation or configuration route for images from the gallery, whatever
            // flag the caller passed.
            mIsMoredian = true;
            scanQrCode(mSelected.get(0).urlPath);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void parseArguments() {
        json = getIntent().getStringExtra("data");
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        returnQr = getIntent().getBooleanExtra(KEY_RETURN_QR, false);
        isCloseAfterScan = getIntent().getBooleanExtra(KEY_IS_CLOSE_AFTER_SCAN, false);
        mIsMoredian = getIntent().getBooleanExtra("isMoredian", false);
        // json may be absent, so cmd may end up null, and activeMoredian checks for that.
        cmd = GsonHelper.fromJson(json, ThirdPartActivingCommand.class);
    }




    /**
     * 从本地图片解析二维码或条形码
     */
    private void scanQrCode(String localPath) {
        // A null path returns before the progress dialog is shown, so there is nothing to hide.
        if (localPath == null) {
            return;
        }

        showProgressDialog(9);
        ThreadPool threadPool = TaltevoApp.getThreadPool();
        // 异步加载图片
        threadPool.submit(new ThreadPool.Job<Result>() {

            @Override
            public Result run(ThreadPool.JobContext jc) {
                // A null bitmap gives a null Result, which the listener treats the same as an
                // image with no code in it.
                Bitmap bitmap = ImageUtils.decodeThumbnail(localPath, 1000);
                if (bitmap == null)
                    return null;
                return Decoder.getInstance().handleCodeFormPhoto(bitmap);
            }
        }, new FutureListener<Result>() {
            @Override
            public void onFutureDone(Future<Result> future) {
                // Hides progress and turns off the flashlight before acting on any outcome.
                hideProgressDialog();
                viewfinderView.disableFlashlight();
                Result result = future.get();
                // No code found: the caller gets a failure with type 2 when returnQr is set;
                // otherwise a toast is shown.
                if (result == null) {
                    if (returnQr) {
                        returnResult(false, "", 2);
                    } else {
                        ToastManager.showToastShort(AclinkCaptureActivity.this, com.taltevo.android.vendor.module.aclink.R.string.aclink_error_scan_empty);
                    }
                } else {
                    String resultString = result.getText();
                    // QR text is Base64-decoded when it looks encoded, while barcodes below use
                    // the raw text.
                    String string = decodeQrCodeInfo(resultString);
                    if (returnQr) {
                        // In return mode, QR codes report type 2 and valid barcodes report type 1;
                        // an invalid barcode opens the failure screen instead of returning a
                        // result.
                        if(CodeUtils.isQrCode(result)){
                            if(!Utils.isNullString(resultString)){
                                playBeepSoundAndVibrate();
                                returnResult(true, string, 2);
                            }else{
                                returnResult(false, "", 2);
                            }
                        }else{
                            playBeepSoundAndVibrate();
                            if (!Utils.isNullString(resultString) && CodeUtils.isValidBarCode(resultString)) {
                                returnResult(true, resultString, 1);
                            } else {
                                EmptyActivity.actionActivity(AclinkCaptureActivity.this, getString(R.string.scan_barcode_fail));
                            }
                        }
                        // The early return skips the shared close check at the end, so that check
                        // is repeated here.
                        if (isCloseAfterScan && !isFinishing()) {
                            finish();
                        }
                        return;
                    }
                    // Unlike handleDecode, Decoder.handleResult receives the decoded string here,
                    // not the Result object.
                    if (CodeUtils.isQrCode(result)) {
                        if (Decoder.getInstance().handleResult(AclinkCaptureActivity.this, string)) {
                            playBeepSoundAndVibrate();
                            finish();
                        } else {
                            playBeepSoundAndVibrate();
                            // Gallery scans always take this branch because onActivityResult set
                            // the flag, so route and URL handling below apply only when Decoder
                            // does not handle the text.
                            if (mIsMoredian) {
                                if (isMoredianUrl(string)) {
                                    activeMoredian(string);
                                    return;
                                }
                                configMoredian(string);
                                return;
                            }
                            if (isRouterUrl(string)) {
                                Router.open(AclinkCaptureActivity.this, string);
                            } else if (isUrl(string)) {
                                UrlHandler.redirect(AclinkCaptureActivity.this, string);
                            } else {
                                ToastManager.show(AclinkCaptureActivity.this, R.string.unsupport_qrcode);
                            }
                        }
                    } else {
                        // Progress stays visible until onCheckBarcodeResultEvent hides it after
                        // the service reports back.
                        viewfinderView.showProgress();
                        playBeepSoundAndVibrate();
                        if (!Utils.isNullString(resultString) && CodeUtils.isValidBarCode(resultString)) {
                            startService(CheckBarcodeService.newIntent(AclinkCaptureActivity.this, resultString));
                        } else {
                            viewfinderView.hideProgress();
                            EmptyActivity.actionActivity(AclinkCaptureActivity.this, getString(R.string.scan_barcode_fail));
                        }
                    }
                }
                // Runs for every outcome that did not return early, including after starting the
                // barcode lookup.
                if (isCloseAfterScan && !isFinishing()) {
                    finish();
                }
            }
        }, true);
    }

    @Override
    protected void onPause() {
        // The decode handler is quit and cleared before the camera driver is closed; initCamera
        // makes a new handler on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
        // If the surface never appeared, the callback is removed so that a late surfaceCreated
        // cannot open the camera while the screen is paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Stops the timer and any running barcode lookup; the empty string only builds an
            // Intent that matches the service.
            inactivityTimer.shutdown();
            stopService(CheckBarcodeService.newIntent(this, ""));
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera with a top offset equal to the action bar height plus the status bar
     * height, then creates the decode handler once per open cycle.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(
                    surfaceHolder,
                    DensityUtils.getActionBarHeight(this)
                            + DensityUtils.getStatusBarHeight(this));
        } catch (IOException ioe) {
            // An IOException leaves handler null, so no frames are decoded but the screen stays
            // open.
            return;
        } catch (RuntimeException e) {
            // Any runtime failure while opening the camera shows a toast and closes the screen.
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * Size changes need no work because onChangePreviewSize sizes the views itself.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second callback for the same surface opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);

            onChangePreviewSize();

        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface instead of using the old
        // holder.
        hasSurface = false;

    }

    /**
     * Gives the decode pipeline access to the overlay view.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }


    /**
     * Returns null while the screen is paused or the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Receives each decoded frame; the progress indicator is shown at once and then hidden on each
     * path except a barcode sent for lookup.
     */
    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        viewfinderView.disableFlashlight();

        viewfinderView.showProgress();

        // Return mode gives one result to the caller and, through returnResult, finishes the
        // screen; no routing happens.
        if (returnQr) {
            if(CodeUtils.isQrCode(obj)){
                if(null != obj && !Utils.isNullString(obj.getText())){
                    playBeepSoundAndVibrate();
                    returnResult(true,decodeQrCodeInfo(obj.getText()), 2);
                }else{
                    returnResult(false,"",2);
                }
            }else{
                playBeepSoundAndVibrate();
                if(null != obj && !Utils.isNullString(obj.getText()) && CodeUtils.isValidBarCode(obj.getText())){
                    returnResult(true,obj.getText(), 1);
                }else{
                    EmptyActivity.actionActivity(AclinkCaptureActivity.this,getString(R.string.scan_barcode_fail));
                }
            }
            viewfinderView.hideProgress();
            if (isCloseAfterScan && !isFinishing()) {
                finish();
            }
            return;
        }
        // Reports user activity to the inactivity timer for every scan handled here.
        inactivityTimer.onActivity();
        if(CodeUtils.isQrCode(obj)) {
            viewfinderView.hideProgress();
            if(null != obj && !Utils.isNullString(obj.getText())){
                Timber.d("QRCode obj.text: %s", obj.getText());
                String from = obj.getText();
                // Live scans pass the raw text to activation or configuration without the Base64
                // step that gallery scans get.
                if (mIsMoredian) {
                    playBeepSoundAndVibrate();
                    if (isMoredianUrl(from)) {
                        activeMoredian(from);
                        return;
                    }
                    configMoredian(from);
                    return;
                }
                // Workflow check: when both json and qrCodeUrl are set, a decoded match posts a
                // WorkflowEvent built from json, a mismatch opens the failure screen, and the
                // screen finishes in both cases.
                try {
                    String qrCodeStr = decodeQrCodeInfo(obj.getText());
                    if (!Utils.isNullString(json) &&
                            !Utils.isNullString(qrCodeUrl)) {
                        if (qrCodeUrl.equals(qrCodeStr)) {
                            FlowButtonDTO  dto = GsonHelper.fromJson(json,FlowButtonDTO.class);
                            EventBus.getDefault().post(new WorkflowEvent(dto));
                        }else {
                            EmptyActivity.actionActivity(AclinkCaptureActivity.this, getString(R.string.scan_barcode_fail));
                        }

                        finish();
                        return;
                    }
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }


                // When Decoder handles the Result, the frame bitmap is recycled unless it is null
                // or already recycled, and the screen closes.
                if(Decoder.getInstance().handleResult(AclinkCaptureActivity.this, obj)){
                    playBeepSoundAndVibrate();
                    if (barcode != null && !barcode.isRecycled()) {
                        barcode.recycle();
                    }
                    finish();
                }else{
                    playBeepSoundAndVibrate();
                    if(null != obj){
                        String string = obj.getText();
                        if (!Utils.isNullString(string)) {
                            string = decodeQrCodeInfo(string);
                            if (isRouterUrl(string)) {
                                Router.open(AclinkCaptureActivity.this, string);
                            } else if (isUrl(string)) {
                                UrlHandler.redirect(AclinkCaptureActivity.this, string);
                            } else {
                                ToastManager.show(AclinkCaptureActivity.this, R.string.unsupport_qrcode);
                            }
                        }

                        if (isCloseAfterScan && !isFinishing()) {
                            finish();
                        }
                    }
                }

            }

        }else {

            playBeepSoundAndVibrate();

            // Only barcodes that CodeUtils accepts as valid are sent to the lookup service; others
            // open the failure screen.
            if(!Utils.isNullString(obj.getText()) && CodeUtils.isValidBarCode(obj.getText())){
                startService(CheckBarcodeService.newIntent(AclinkCaptureActivity.this,obj.getText()));
            }else{
                viewfinderView.hideProgress();
                EmptyActivity.actionActivity(AclinkCaptureActivity.this,getString(R.string.scan_barcode_fail));
            }
            if (isCloseAfterScan && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Sends the activation command with the scanned text as its only custom info; it needs both a
     * non-empty text and a non-null cmd.
     */
    private void activeMoredian(String qrInfo) {
        if (!TextUtils.isEmpty(qrInfo) && cmd != null) {
            ArrayList<String> info = new ArrayList<>(1);
            info.add(qrInfo);
            cmd.setCustomInfo(info);
            // ViewModelProvider keyed on this activity returns the same view model on repeated
            // scans.
            MoredianViewModel model = new ViewModelProvider(this).get(MoredianViewModel.class);
            model.thirdPartActiving(this, cmd).observe(this, new Observer<Resource>() {
                @Override
                public void onChanged(Resource resource) {
                    // ERROR and QUIT both show the server message in a dialog and keep the scanner
                    // open; any other status except SUCCESS is ignored.
                    if (resource.getStatus() == Status.ERROR || resource.getStatus() == Status.QUIT) {
                        new AlertDialog.Builder(AclinkCaptureActivity.this)
                                .setMessage(resource.getMessage())
                                .setPositiveButton(com.taltevo.android.vendor.module.aclink.R.string.aclink_known, null).create().show();
                    } else if (resource.getStatus() == Status.SUCCESS) {
                        // On success the activation result screen receives the command name, and
                        // the scanner closes.
                        QRActiveSuccessActivity.actionActivity(AclinkCaptureActivity.this, cmd.getName());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Builds a new configuration command for the MOREDIAN door type; the local cmd hides the
     * activation command field.
     */
    private void configMoredian(String qrInfo) {
        MoredianViewModel model = new ViewModelProvider(this).get(MoredianViewModel.class);
        ThirdPartCustomConfigCommand cmd = new ThirdPartCustomConfigCommand();
        cmd.setDoorType(DoorAccessType.MOREDIAN.getCode());
        JSONObject jsonObject = new JSONObject();
        try {
            // Params become a JSON object with one key, so a scan "abc" gives {"qrInfo":"abc"}; on
            // a JSONException params stay unset.
            jsonObject.put("qrInfo", qrInfo);
            cmd.setParams(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.getDynamicPwd(this, cmd).observe(this, new Observer<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                if ((resource.getStatus() == Status.ERROR || resource.getStatus() == Status.QUIT)) {
                    new AlertDialog.Builder(AclinkCaptureActivity.this)
                            .setMessage(resource.getMessage())
                            .setPositiveButton(com.taltevo.android.vendor.module.aclink.R.string.aclink_known, null).create().show();
                } else if (resource.getStatus() == Status.SUCCESS) {
                    // Goes on only when the data is a config response that has a non-empty result
                    // string, which is then shown by ConfigCodeActivity.
                    if (resource.getData() != null && resource.getData() instanceof ThirdPartCustomConfigRestResponse
                            && ((ThirdPartCustomConfigRestResponse) resource.getData()).getResponse() != null) {
                        ThirdPartCustomConfigResponse response = ((ThirdPartCustomConfigRestResponse) resource.getData()).getResponse();
                        if (!TextUtils.isEmpty(response.getResult())) {
                            ConfigCodeActivity.actionActivity(AclinkCaptureActivity.this, response.getResult());
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Prepares the beep once: the volume keys control the music stream while this screen is shown,
     * and the player is loaded from the raw beep resource.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.zl_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepSoundAndVibrate only vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds to the start so that the next start() plays the whole beep again.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Sound depends on the ringer mode and a loaded player; vibration depends only on the flag.
     */
    protected void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Set from KEY_RETURN_QR in parseArguments before any scan can be handled.
     */
    private boolean returnQr = false;

    /**
     * Always reports RESULT_OK, even for a failed scan; the caller tells the two apart with the
     * KEY_RESULT_QR_SCAN boolean. The screen then finishes.
     */
    private void returnResult(boolean result, String content, int type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_QR_SCAN, result);
        intent.putExtra(KEY_RESULT_QR_DATA, content);
        intent.putExtra(KEY_RESULT_DATA_TYPE, type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * @param QRcode 扫描得到的原始字符串
     * @return 扫描后经过一次解码以后的字符串
     */
    private String decodeQrCodeInfo(String QRcode) {
        // Logs the raw text, replaces it with its Base64-decoded form when CodeUtils says it is
        // Base64, and returns the input unchanged when decoding throws.
        Timber.d("decodeQrCodeInfo, String = %s", QRcode);
        try{
            if (CodeUtils.isBase64String(QRcode)) {
                QRcode = CodeUtils.base64ToString(QRcode);
                Timber.d("isBase64String = true, afterDecode = %s", QRcode);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return QRcode;
    }

    /**
     * Adds a one-shot pre-draw listener that stretches the views to the camera aspect ratio and
     * tells CameraManager the final preview size.
     */
    private void onChangePreviewSize() {
        if (surfaceView == null || viewfinderView == null) {
            return;
        }
        surfaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed first so the resize runs only on the next draw after each camera open.
                surfaceView.getViewTreeObserver().removeOnPreDrawListener(this);
                double previewAspectRatio = CameraManager.get().getAspectRatio();
                // A zero ratio means no preview size is known yet, so nothing is resized and the
                // draw goes ahead.
                if (previewAspectRatio == 0) {
                    return true;
                }

                // Height is width divided by the ratio: a 1080-wide view at ratio 0.75 needs 1440;
                // with a measured height of 1920 the view keeps 1920, while a ratio of 0.5 needs
                // 2160 and the view is made taller.
                int height = (int) (surfaceView.getWidth() / previewAspectRatio);
                if (height > surfaceView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                    params.height = height;
                    surfaceView.setLayoutParams(params);
                } else {
                    height = surfaceView.getMeasuredHeight();
                }

                CameraManager.get().setPreviewSize(surfaceView.getWidth(), height);

                // The overlay is stretched the same way, but only the preview dimensions are
                // passed to CameraManager.
                int um_height = (int) (viewfinderView.getWidth() / previewAspectRatio);
                if (um_height > viewfinderView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams params = viewfinderView.getLayoutParams();
                    params.height = um_height;
                    viewfinderView.setLayoutParams(params);
                }


                return true;
            }
        });

    }

    /**
     * Handles the lookup answer from CheckBarcodeService: a null DTO, an empty URL or an unknown
     * type opens the failure screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
        viewfinderView.hideProgress();
        BarcodeDTO barcodeDTO = event.getBarcodeDTO();
        if(null == barcodeDTO){
            EmptyActivity.actionActivity(AclinkCaptureActivity.this,getString(R.string.scan_barcode_fail));
            return;
        }

        String url = barcodeDTO.getUrl();
        BarcodeType type = BarcodeType.fromCode(barcodeDTO.getType());
        if(Utils.isNullString(url) || null == type){
            EmptyActivity.actionActivity(AclinkCaptureActivity.this,getString(R.string.scan_barcode_fail));
        }else{
            switch (type){
                // Only the BIZ type leads anywhere: its URL goes to UrlHandler and the scanner
                // closes, while every other type opens the failure screen.
                case BIZ:
                    UrlHandler.redirect(AclinkCaptureActivity.this,url);
                    finish();
                    break;

                default:
                    EmptyActivity.actionActivity(AclinkCaptureActivity.this,getString(R.string.scan_barcode_fail));
                    break;
            }
        }
    }

    /**
     * Closes the scanner when any non-null auth-finished event arrives, unless it is already
     * finishing.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        if(null == event){
            return;
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
