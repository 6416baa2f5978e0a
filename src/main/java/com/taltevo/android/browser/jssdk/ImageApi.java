/*
 * Bridges web-page JavaScript calls to native image features: taking or choosing a photo, picking
 * one or several images into local resource storage, uploading images by local id, and opening a
 * full-screen preview of URLs. Each call parks its JsContext under a generated id with an option
 * tag through newJsContext. Later, a picker activity result or an upload callback looks the
 * context up by that id, resolves it with success, fail or cancel, and expires it. Per-call
 * options such as the count limit, edit flag, camera device and watermark settings live in
 * instance fields that each entry method resets before reading its arguments, so they apply to
 * whichever picker is launched next. Missing camera permission is requested over EventBus and the
 * parked call resumes on a PermissionGrantedEvent, which needs the instance registered from
 * construction until onRecycle.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.taltevo.android.R;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.picturepicker.PickerType;
import com.taltevo.android.gallery.picturepicker.PicturePickerWithoutCrop;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.message.core.client.FileStorage;
import com.taltevo.android.sdk.widget.WaterMarkHelper;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UploadRestCallback so that single-image uploads report straight back to this
 * instance, while multi-image uploads use their own per-batch callback.
 */
public class ImageApi extends ApiWrapper implements UploadRestCallback {
    private static final String TAG = ImageApi.class.getSimpleName();
    /**
     * Option tags are stored with each pending JsContext, and onActivityResult branches on them;
     * upload results arrive through callbacks rather than activity results.
     */
    private static final String OPTION_CHOOSE_IMAGE = "image_api_choose_image";
    private static final String OPTION_PICK_IMAGE = "image_api_pick_image";
    private static final String OPTION_PICK_IMAGES = "image_api_pick_images";
    private static final String OPTION_UPLOAD_IMAGE = "image_api_upload_image";
    /**
     * Ids given to the bottom-dialog items and compared with item.id in the click listener.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;


/**
 * Only the exact value "front" selects the front camera; null, empty or any other text falls back
 * to the rear camera.
 */
private String mCameraDevice;
private boolean mHideCameraSwitchButton = false;

    public ImageApi(FeatureProxy proxy) {
        super(proxy);

        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // construction from failing if this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onRecycle() {
        // Unregistering before the base recycle stops permission events from resuming a call on a
        // recycled instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void chooseImage(JsContext jsContext) {
        // Result is the picked image as Base64 JPEG data rather than a local id. The watermark
        // fields are not reset here because this option never uses them.
        String sourceType = null;
        try {
            mNumlimit = 1;
            disableEdit = false;
            mCameraDevice = "rear";
            mHideCameraSwitchButton = false;

            JSONObject jsonObject = jsContext.getArg();
            if (jsonObject != null) {
                if (jsonObject.has("sourceType")) {
                    sourceType = jsonObject.getString("sourceType");
                }
                if (jsonObject.has("cameraDevice")) {
                    mCameraDevice = jsonObject.getString("cameraDevice");
                }
                if (jsonObject.has("hideCameraSwitchButton")) {
                    mHideCameraSwitchButton = jsonObject.getBoolean("hideCameraSwitchButton");
                }

            }
        } catch (JSONException e) {
            // A malformed argument is only logged: sourceType stays null, so the chooser dialog is
            // shown, and any fields read before the failure keep their new values.
            e.printStackTrace();
        }

        // A missing or unrecognised sourceType lets the user choose in a dialog, while "album" or
        // "camera" skips straight to that picker.
        if (sourceType == null) {
            showImageChoosenDialog(jsContext, OPTION_CHOOSE_IMAGE);
        } else if (sourceType.equals("album")) {
            action4Image(jsContext, OPTION_CHOOSE_IMAGE, PickerType.TYPE_ALBUM);
        } else if (sourceType.equals("camera")) {
            action4Image(jsContext, OPTION_CHOOSE_IMAGE, PickerType.TYPE_CAMERA);
        } else {
            showImageChoosenDialog(jsContext, OPTION_CHOOSE_IMAGE);
        }
    }

    /**
     * Kept so the dialog instance outlives the method while it is showing.
     */
    private BottomDialog imageChoosenDialog;
    /**
     * When true, or when watermarkString is non-empty, picked images go through WaterMarkHelper
     * instead of a plain copy.
     */
    private boolean addCurrentTimeMark;
    private String watermarkString;


    @JsInterface(RunOnType.UI_THREAD)
    public void pickImage(JsContext jsContext) {
        try {
            ELog.d(TAG, "pickImage, jsContext = "+jsContext.toString());

            String sourceType = null;
            JSONObject jsonObject = jsContext.getArg();
            mNumlimit = 1;
            addCurrentTimeMark = false;
            disableEdit = false;
            watermarkString = null;
            mCameraDevice = "rear";
            mHideCameraSwitchButton = false;

            if (jsonObject != null) {
                if (jsonObject.has("sourceType")) {
                    sourceType = jsonObject.getString("sourceType");
                }
                if (jsonObject.has("addCurrentTimeMark")) {
                    addCurrentTimeMark = jsonObject.getBoolean("addCurrentTimeMark");
                }
                if (jsonObject.has("cameraDevice")) {
                    mCameraDevice = jsonObject.getString("cameraDevice");
                }
                if (jsonObject.has("hideCameraSwitchButton")) {
                    mHideCameraSwitchButton = jsonObject.getBoolean("hideCameraSwitchButton");
                }
                if (jsonObject.has("disableEdit")) {
                    // disableEdit arrives as an integer, and only 1 turns editing off; for example
                    // 0 or 2 leave the picker editable.
                    disableEdit = jsonObject.getInt("disableEdit",0) == 1;
                }
                if (jsonObject.has("watermarkString")) {
                    watermarkString = jsonObject.getString("watermarkString");
                }
            }

            if (sourceType == null) {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGE);
            } else if (sourceType.equals("album")) {
                action4Image(jsContext, OPTION_PICK_IMAGE, PickerType.TYPE_ALBUM);
            } else if (sourceType.equals("camera")) {
                action4Image(jsContext, OPTION_PICK_IMAGE, PickerType.TYPE_CAMERA);
            } else {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.cancel();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pickImages(JsContext jsContext) {
        try {
            ELog.d(TAG, "pickImages, jsContext = "+jsContext.toString());

            String sourceType = null;
            JSONObject jsonObject = jsContext.getArg();

            mNumlimit = 1;
            addCurrentTimeMark = false;
            disableEdit = false;
            watermarkString = null;
            mCameraDevice = "rear";
            mHideCameraSwitchButton = false;
            if (jsonObject != null) {
                if (jsonObject.has("count")) {
                    // count only reaches the album picker; the camera path in action4Image ignores
                    // mNumlimit.
                    mNumlimit = jsonObject.getInt("count");
                }
                if (jsonObject.has("sourceType")) {
                    sourceType = jsonObject.getString("sourceType");
                }
                if (jsonObject.has("addCurrentTimeMark")) {
                    addCurrentTimeMark = jsonObject.getBoolean("addCurrentTimeMark");
                }
                if (jsonObject.has("cameraDevice")) {
                    mCameraDevice = jsonObject.getString("cameraDevice");
                }
                if (jsonObject.has("hideCameraSwitchButton")) {
                    mHideCameraSwitchButton = jsonObject.getBoolean("hideCameraSwitchButton");
                }
                if (jsonObject.has("disableEdit")) {
                    disableEdit = jsonObject.getInt("disableEdit", 0) == 1;
                }
                if (jsonObject.has("watermarkString")) {
                    watermarkString = jsonObject.getString("watermarkString");
                }
            }

            if (sourceType == null) {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGES);
            } else if (sourceType.equals("album")) {
                action4Image(jsContext, OPTION_PICK_IMAGES, PickerType.TYPE_ALBUM);
            } else if (sourceType.equals("camera")) {
                action4Image(jsContext, OPTION_PICK_IMAGES, PickerType.TYPE_CAMERA);
            } else {
                showImageChoosenDialog(jsContext, OPTION_PICK_IMAGES);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.cancel();
        }
    }


    @JsInterface(RunOnType.UI_THREAD)
    public void uploadImage(JsContext jsContext) {
        try {
            JSONObject jsonObject = jsContext.getArg();
            String contentServer = jsonObject.optString("contentServer");
            String token = jsonObject.optString("token");
            String localId = jsonObject.optString("localId");
            int isShowProgressTips = jsonObject.optInt("isShowProgressTips");
            // quality is clamped into 5..100, so 0 becomes 5 and 250 becomes 100; when absent it
            // stays null and is handed to the request as is.
            Integer quality = jsonObject.has("quality") ? Math.min(100, Math.max(5, jsonObject.getInt("quality"))) : null;

            String filePath = WebOfflineCache.fromLocalId(getActivity(), localId);
            if (filePath == null) {
                jsContext.cancel();
                return;
            }

            File file = new File(filePath);
            // A successful upload deletes the local file, so a missing file means it was uploaded
            // before, and the result cached in onUploadComplete is replayed instead of uploading
            // again.
            if (!file.exists()) {

                UploadedUri uri  = BrowserPerferences.getCacheUploadedUri(filePath);
                if (uri != null) {
                    JSONObject cachedResult = new JSONObject();
                    cachedResult.put("url",uri.getUrl());
                    cachedResult.put("uid",uri.getUri());

                    jsContext.success(cachedResult);
                    return;
                } else {
                    jsContext.fail();
                    return;
                }

            }

            // The context must be registered before the request starts, so that onUploadComplete
            // or onUploadFailed can find it by the request id.
            int id = contextIdGenerator();
            newJsContext(id, jsContext, OPTION_UPLOAD_IMAGE);
            uploadRequest(id, contentServer, token, filePath, quality);

            // Only the value 1 shows the uploading tip; 0, a missing key or anything else hides
            // any progress already on screen.
            if (1 == isShowProgressTips) {
                showProgress(R.string.uploading);
            } else {
                hideProgress();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void uploadImages(JsContext jsContext) {
        try {
            JSONObject jsonObject = jsContext.getArg();
            String contentServer = jsonObject.optString("contentServer");
            String token = jsonObject.optString("token");
            JSONArray localIds = jsonObject.optJSONArray("localIds");
            int isShowProgressTips = jsonObject.optInt("isShowProgressTips");
            Integer quality = jsonObject.has("quality") ? Math.min(100, Math.max(5, jsonObject.getInt("quality"))) : null;

            // A missing or empty localIds array cancels immediately without registering a context.
            if (localIds == null || localIds.length() == 0) {
                jsContext.cancel();
                return;
            }

            int id = contextIdGenerator();
            newJsContext(id, jsContext, OPTION_UPLOAD_IMAGE);

            // Progress is handled before the batch starts because, when every file has a cached
            // result, uploadImages answers synchronously and hides progress itself; showing it
            // afterwards would leave it on screen.
            if (1 == isShowProgressTips) {
                showProgress(R.string.uploading);
            } else {
                hideProgress();
            }

            uploadImages(id, contentServer, token, localIds, quality);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void viewImage(JsContext context) {
        try {
            JSONObject jsonObject = context.getArg();
            JSONArray urls = jsonObject.optJSONArray("urls");
            int index = jsonObject.optInt("index");

            ArrayList<Image> images = new ArrayList<>();
            if (urls != null) {
                for (int i = 0, size = urls.length(); i < size; i++) {
                    images.add(new Image(urls.getString(i)));
                }
            }
            AlbumPreviewActivity.activeActivity(getContext(), images, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JsContext jsContext = getJsContext(requestCode);
        String option = getOption(requestCode);
        // The context is expired before the result is examined, so each call resolves at most once
        // even though the local reference is still used below.
        expiredJsContext(requestCode);
        if (jsContext == null) {
            return;
        }

        // A user backing out, or a picker returning no data, cancels the call.
        if (resultCode != Activity.RESULT_OK || data == null) {
            jsContext.cancel();
            return;
        }

        if (option.equals(OPTION_CHOOSE_IMAGE)) {
            String picPath = data.getStringExtra("result-path");
            // The compress flag is only logged; the Base64 result is always produced as a JPEG at
            // quality 85.
            boolean needCompress = data.getBooleanExtra("need_compress", true);
            ELog.d(TAG, "picPath = " + picPath + ", needCompress = " + needCompress);
            if (picPath == null) {
                jsContext.cancel();
                return;
            }
            if (new File(picPath).exists()) {
                jsContext.success(result4ChooseImage(picPath));
            } else {
                jsContext.cancel();
            }
        } else if (option.equals(OPTION_PICK_IMAGE)) {
            String picPath = data.getStringExtra("result-path");
            ELog.d(TAG, "picPath = " + picPath);
            if (picPath == null || !new File(picPath).exists()) {
                jsContext.cancel();
                return;
            }

            // The resource name is "jsapi_" plus the current millis plus the source extension, for
            // example jsapi_<millis>.png for a PNG, and the returned localId is the ZL_RESOURCE
            // scheme prefix followed by that name.
            long timeMillis = System.currentTimeMillis();
            StringBuilder resourceId = new StringBuilder();
            resourceId.append("jsapi_");
            resourceId.append(timeMillis);
            resourceId.append(".");
            resourceId.append(FileUtils.getExtension(picPath));

            File oldFile = new File(picPath);
            File newFile = FileManager.getResourceFile(getContext(), resourceId.toString());

            ELog.e(TAG, "targetFilePath = " + newFile.getAbsolutePath());

            // With no watermark requested, the picked file is copied as is and the call resolves
            // synchronously.
            if (!addCurrentTimeMark && TextUtils.isEmpty(watermarkString)) {
                FileUtils.copyFile(oldFile, newFile);
                // The source is only marked for deletion at VM exit, not removed now.
                oldFile.deleteOnExit();

                jsContext.success(result4PickImage(WebResourceScheme.ZL_RESOURCE.getScheme()+resourceId));
            } else {
                // The watermark path writes into the same target file as the plain copy, and the
                // result is sent from the callback, with a waiting indicator shown meanwhile.
                WaterMarkHelper waterMarkHelper = new WaterMarkHelper(getContext());
                if (!TextUtils.isEmpty(watermarkString)) {
                    waterMarkHelper.setWaterMarkText(watermarkString);
                }
                waterMarkHelper.waterMark(picPath, newFile, new WaterMarkHelper.SimpleCallback() {

                    @Override
                    public void waterMarkStart() {
                        showProgress(R.string.waiting);
                    }

                    @Override
                    public void waterMarkCompleted(File outputFile) {
                        hideProgress();
                        String localId = WebResourceScheme.ZL_RESOURCE.getScheme()+resourceId;
                        jsContext.success(result4PickImage(localId));
                    }
                });
            }

        } else if (option.equals(OPTION_PICK_IMAGES)) {
            ArrayList<String> picPaths = data.getStringArrayListExtra("result-paths");
            ELog.d(TAG, "picPaths = " + picPaths);
            if (CollectionUtils.isEmpty(picPaths)) {
                jsContext.cancel();
                return;
            }

            final List<String> localIds = new ArrayList<>();
            if (!addCurrentTimeMark && TextUtils.isEmpty(watermarkString)) {
                for (String picPath : picPaths) {
                    // Files copied in the same millisecond are kept apart by the index suffix:
                    // three images picked at time T become jsapi_T_0, jsapi_T_1 and jsapi_T_2 with
                    // their own extensions.
                    StringBuilder resourceId = new StringBuilder();
                    resourceId.append("jsapi_");
                    resourceId.append(System.currentTimeMillis());
                    resourceId.append("_");
                    resourceId.append(localIds.size());
                    resourceId.append(".");
                    resourceId.append(FileUtils.getExtension(picPath));

                    FileUtils.copyFile(new File(picPath), FileManager.getResourceFile(getContext(), resourceId.toString()));

                    localIds.add(WebResourceScheme.ZL_RESOURCE.getScheme()+resourceId);
                }

                jsContext.success(result4PickImages(localIds));
            } else {
                // All target files are named up front so WaterMarkHelper can write picPaths[i]
                // into newFiles[i] in one batch call.
                final List<File> newFiles = new ArrayList<>();
                for (String picPath : picPaths) {
                    long timeMillis = System.currentTimeMillis();
                    String ext = FileUtils.getExtension(picPath);
                    StringBuilder resourceId = new StringBuilder();
                    resourceId.append("jsapi_");
                    resourceId.append(timeMillis);
                    resourceId.append("_");
                    resourceId.append(newFiles.size());
                    resourceId.append(".");
                    resourceId.append(ext);

                    File file = FileManager.getResourceFile(getContext(), resourceId.toString());
                    newFiles.add(file);
                }
                WaterMarkHelper waterMarkHelper = new WaterMarkHelper(getContext());
                if (!TextUtils.isEmpty(watermarkString)) {
                    waterMarkHelper.setWaterMarkText(watermarkString);
                }
                waterMarkHelper.waterMark(picPaths, newFiles, new WaterMarkHelper.SimpleCallback() {
                    @Override
                    public void waterMarkStart() {
                        showProgress(R.string.waiting);
                    }

                    @Override
                    public void waterMarkCompleted(List<File> files) {
                        hideProgress();

                        // Only outputs that exist are reported, so localIds can be shorter than
                        // the picked list; the file name equals the resource id, which makes the
                        // localId match the plain-copy form.
                        for (File file : files) {
                            if (file.exists()) {
                                localIds.add(WebResourceScheme.ZL_RESOURCE.getScheme()+file.getName());
                            }
                        }

                        jsContext.success(result4PickImages(localIds));
                    }

                    // This overload is required by the callback type but unused for file lists.
                    @Override
                    public void waterMarkCompleted(ArrayList<Image> newImages) {

                    }
                });
            }


        } else {
            // Any other option, including the upload tag, has no picker result to deliver.
            jsContext.cancel();
        }

    }

    /**
     * Shows an album/camera chooser; the choice either launches the picker or, when permission is
     * missing, parks the call until a permission event arrives.
     */
    private void showImageChoosenDialog(final JsContext jsContext, final String option) {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

        imageChoosenDialog = new BottomDialog(getActivity(), items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == INDEX_CAMERA) {
                    // Without camera permission, the request is posted with code 4, and the
                    // context and option are saved so that onPermissionGrantedEvent can relaunch
                    // the camera; only one parked call is kept, so a later one replaces it.
                    if(!PermissionUtils.hasPermissionForCamera(getActivity())){
                        EventBus.getDefault().post(new PermissionEvent(4));
                        mJsContext = jsContext;
                        mOption = option;
                        return;
                    }
                    action4Image(jsContext, option, PickerType.TYPE_CAMERA);
                } else if (item.id == INDEX_ALBUM) {
                    // The album choice performs the same permission check but posts code 2, which
                    // onPermissionGrantedEvent maps back to the album picker.
                    if(!PermissionUtils.hasPermissionForCamera(getActivity())){
                        EventBus.getDefault().post(new PermissionEvent(2));
                        mJsContext = jsContext;
                        mOption = option;
                        return;
                    }
                    action4Image(jsContext, option, PickerType.TYPE_ALBUM);
                }
            }
        });
        imageChoosenDialog.show();
    }

/**
 * Maximum number of images the album picker may return; reset to 1 by every entry method and
 * raised only by pickImages.
 */
private int mNumlimit = 1;
private boolean disableEdit = false;
/**
 * Registers the context under a fresh id and starts the picker with that id as the request code,
 * tying the later onActivityResult back to this call and its option.
 */
private void action4Image(JsContext jsContext, String option, PickerType pickertype) {
    if (pickertype == null) {
        jsContext.cancel();
        return;
    }

    int id =  contextIdGenerator();

    newJsContext(id, jsContext, option);

    Intent intent = null;
    switch (pickertype) {
        case TYPE_ALBUM:
            // The album picker gets the count limit, a fixed size argument and an editable flag
            // that is the inverse of disableEdit.
            intent = PicturePickerWithoutCrop.buildIntent(getActivity(), PickerType.TYPE_ALBUM, mNumlimit,
                    20000000, !disableEdit);
            break;
        case TYPE_CAMERA:
            PicturePickerWithoutCrop.Param param = new PicturePickerWithoutCrop.Param();
            param.type =  PickerType.TYPE_ZLCAMERA;
            // For example, cameraDevice "front" gives facing 1, while "rear", "FRONT" or null give
            // 0.
            param.cameraFacing = Utils.isNullString(mCameraDevice) || !mCameraDevice.equals("front") ? 0 : 1;
            param.hideCameraSwitchButton = mHideCameraSwitchButton;
            param.editable = !disableEdit;
            intent = PicturePickerWithoutCrop.buildIntent(getActivity(), param);

            break;
        // Picker types other than album and camera cancel the JS call.
        default:
            jsContext.cancel();
            break;
    }

    startActivityForResult(id, intent);
}

    /**
     * Decodes the picture scaled to the display size, re-encodes it as JPEG at 85, and returns it
     * in Base64 along with a format string taken from FileStorage.
     */
    private JSONObject result4ChooseImage(String picPath) {
        ELog.d(TAG, "result4ChooseImage, path = " + picPath);
        JSONObject jsonObject = new JSONObject();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int width = StaticUtils.getDisplayWidth();
            int height = StaticUtils.getDisplayHeight();
            Bitmap bitmap = ImageUtils.decodeFile(width, height, new File(picPath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            // Base64.DEFAULT inserts line breaks into long output, so the page receives wrapped
            // text.
            String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            FileStorage fileStorage = new FileStorage(picPath);
            jsonObject.put("base64", base64);
            jsonObject.put("format", fileStorage.getJsFormat());
        } catch (NullPointerException e) {
            return jsonObject;
        }

        ELog.d(TAG, "result4ChooseImage, result = " + jsonObject);
        return jsonObject;
    }

    private JSONObject result4PickImage(String localId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("localId", localId);
        return jsonObject;
    }

    /**
     * A null or empty list still produces {"localIds": []} rather than omitting the key.
     */
    private JSONObject result4PickImages(List<String> localIds) {
        JSONObject jsonObject = new JSONObject();
        JSONArray localIdArray = new JSONArray();
        if (CollectionUtils.isNotEmpty(localIds)) {
            for (String localid : localIds) {
                localIdArray.put(localid);
            }
        }
        jsonObject.put("localIds", localIdArray);
        return jsonObject;
    }

    private void result4UploadImage(int id, UploadRestResponse response, boolean success) {
        // Resolves a single-image upload: it fails when the upload failed or the response carries
        // no uploaded uri, and otherwise returns url and uid. It expires the context in both
        // cases.
        JsContext jsContext = getJsContext(id);
        if (jsContext == null) {
            return;
        }

        if (!success || response == null || response.getResponse() == null) {
            jsContext.fail();
            expiredJsContext(id);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", response.getResponse().getUrl());

        jsonObject.put("uid", response.getResponse().getUri());

        jsContext.success(jsonObject);
        expiredJsContext(id);
    }

    /**
     * The request reports to this instance's onUploadComplete or onUploadFailed, carrying the JS
     * context id so the result can be routed back.
     */
    private void uploadRequest(int id, String contentServer, String token, String filePath, Integer quality) {
        UploadRequest request = new UploadRequest(getActivity(), contentServer, token, filePath, this);
        request.setId(id);
        // Compression is always on; a null quality is passed through for the request to handle.
        request.setNeedCompress(true);
        request.setQuality(quality);
        request.call();
    }

    /**
     * Shared across one batch's callbacks; reset at the start of every uploadImages call.
     */
    private boolean mUploadFailed = false;

    /**
     * Synchronized because callbacks from the requests of one batch can reach it concurrently, and
     * it also runs synchronously when no request was needed.
     */
    private synchronized void result4UploadImages(int id, List<UploadedUri> uploadedUris) {
        JsContext jsContext = getJsContext(id);
        if (jsContext == null) {
            return;
        }

        // After any failure, the whole batch is reported as failed even if some files did upload.
        if (mUploadFailed) {
            hideProgress();
            jsContext.fail();
            return;
        }

        // Empty results, for instance when no localId resolved to a path, cancel the call.
        if (CollectionUtils.isEmpty(uploadedUris)) {
            hideProgress();
            jsContext.cancel();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // Null entries are skipped, so the files array can be shorter than the number of localIds.
        for (UploadedUri uploadedUri : uploadedUris) {
            if (uploadedUri != null) {
                JSONObject item = new JSONObject();
                item.put("url", uploadedUri.getUrl());
                item.put("uid", uploadedUri.getUri());
                jsonArray.put(item);
            }
        }


        jsonObject.put("files", jsonArray);

        hideProgress();
        jsContext.success(jsonObject);
        expiredJsContext(id);
    }

    /**
     * Builds one UploadRequest per resolvable localId that has no cached result, fires them
     * together, and reports once when all have finished or the first one fails.
     */
    private void uploadImages(final int id, String contentServer, String token, JSONArray localIds, Integer quality) {
        mUploadFailed = false;
        final List<UploadedUri> uploadedUris = new ArrayList<>();
        final List<UploadRequest> requests = new ArrayList<>();


        // A one-element array lets the anonymous callback increment a counter captured from this
        // method.
        final int[] finishCount = new int[]{0};
        UploadRestCallback cb = new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                synchronized (finishCount) {
                    finishCount[0]++;
                }

                if (response != null && response.getResponse() != null) {
                    uploadedUris.add(response.getResponse());
                }

                // Cached entries never enter requests, so only real uploads are counted: with
                // three ids, one cached, the result fires after the second request completes and
                // carries all three uris.
                if (finishCount[0] == requests.size()) {
                    if (!mUploadFailed) {
                        result4UploadImages(id, uploadedUris);
                    }
                }
            }

            @Override
            public void onUploadFailed(UploadRequest request, String errorMessage) {
                // The first failure flags the batch, detaches the callback from every request so
                // that later completions stay silent, and reports immediately.
                mUploadFailed = true;
                synchronized (finishCount) {
                    finishCount[0]++;
                }

                for (UploadRequest r : requests) {
                    r.setRestCallback(null);
                }

                result4UploadImages(id, uploadedUris);
            }
        };

        // LocalIds that fail to parse or resolve to no path are skipped silently and appear in
        // neither the requests nor the results.
        for (int i = 0, size = localIds.length(); i < size; i++) {
            String filePath = null;
            try {
                String localId = localIds.getString(i);
                filePath = WebOfflineCache.fromLocalId(getActivity(), localId);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (filePath != null) {
                File file = new File(filePath);
                if (!file.exists()) {//文件已上传并被删除时，使用缓存的上传结果
                    UploadedUri uri  = BrowserPerferences.getCacheUploadedUri(filePath);
                    if (uri != null) {
                        uploadedUris.add(uri);
                        continue;
                    }
                }
                UploadRequest request = new UploadRequest(getActivity(), contentServer, token, filePath, cb);
                request.setId(id);
                request.setNeedCompress(true);
                request.setQuality(quality);
                requests.add(request);
            }
        }


        // When every file was cached or unresolvable, the result is delivered at once without any
        // network call.
        if (CollectionUtils.isEmpty(requests)) {
            result4UploadImages(id, uploadedUris);
        } else {
            for (UploadRequest request : requests) {
                request.call();
            }
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        hideProgress();
        result4UploadImage(request.getId(), response, true);

        BrowserPerferences.cacheUploadedUri(request.getFilePath(),response.getResponse());

        String deleteFilePath = request.getFilePath();
        // If the path is a directory, its children are deleted first; for a plain file listFiles
        // returns null and only the file itself is removed below.
        File[] fileList = new File(deleteFilePath).listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                file.delete();
                ELog.d(TAG, "deleteX, path = "+file.getPath());
            }
        }
        if (new File(deleteFilePath).exists()) {
            new File(deleteFilePath).delete();
            ELog.d(TAG, "delete, path = "+deleteFilePath);
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        hideProgress();
        result4UploadImage(request.getId(), null, false);
    }

    /**
     * The one call parked while waiting for a permission grant; overwritten by each new request
     * from the chooser dialog.
     */
    private String mOption;
    private JsContext mJsContext;

    /**
     * Delivered on the main thread, so the picker launch happens on the UI thread just as the
     * direct JS calls do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        if (event == null) {
            return;
        }
        // Code 4 was posted for the camera choice and code 2 for the album choice; other codes are
        // ignored.
        if(event.requestCode == 4){
            action4Image(mJsContext, mOption, PickerType.TYPE_CAMERA);
        } else if(event.requestCode == 2){
            action4Image(mJsContext, mOption, PickerType.TYPE_ALBUM);
        }
    }
}
