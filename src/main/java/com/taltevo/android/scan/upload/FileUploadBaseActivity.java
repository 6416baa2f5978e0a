/*
 * Lets the user add a file to an upload list, either from phone storage or the camera, or by
 * handing off to a computer-based flow. The list is returned as JSON when the activity finishes.
 * The upload settings come from a JSON intent extra. phoneUpload and cameraUpload check
 * permissions and canUpload, then launch a picker or the camera. onActivityResult passes the
 * returned path to handlePickFiles, which applies size limits before uploadImg starts the
 * requests. onUploadComplete stages results until the batch count reaches zero, then merges them
 * into mUploadedFiles and calls the subclass hook updateUploadFiles; pcUpload opens
 * PcUploadStepActivity, and a later SyncFileCompleteEvent triggers a query whose response replaces
 * the list.
 */
package com.taltevo.android.scan.upload;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.scan.upload.request.QueryUploadResultRequest;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.FileUtils2;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.QueryUploadResultRestResponse;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.contentserver.UploadFileInfoDTO;
import com.taltevo.rest.contentserver.UploadIdCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FileUploadBaseActivity extends BaseFragmentActivity implements
        UploadRestCallback, RestCallback, PermissionUtils.PermissionListener {

    /**
     * The same key names the incoming settings extra read in parseData and the outgoing result
     * extra written in finish.
     */
    public static final String KEY_JSON_STRING = "jsonString";
    /**
     * onActivityResult routes on these codes, and any other code makes it throw.
     */
    protected static final int REQUEST_CODE_PICK_FILES = 1;
    protected static final int REQUEST_CODE_ZLCAMERA = 2;
    protected String mTitle;
    /**
     * Staging list for one batch of phone uploads. It is cleared when a batch starts and on
     * failure, and moved into mUploadedFiles once every request in the batch has reported back.
     */
    protected List<UploadFileInfo> mPhoneUploadedFiles = new ArrayList<>();
    /**
     * The full result list. It is seeded from the settings, grows at the front with each finished
     * batch and is replaced wholesale by a query result; finish serializes it, and whether it is
     * empty decides the result code.
     */
    protected List<UploadFileInfo> mUploadedFiles = new ArrayList<>();
    protected List<UploadFileInfo> mSelectFiles = new ArrayList<>();
    protected List<UploadFileInfo> mCopySelectFiles = new ArrayList<>();
    /**
     * A null mLimitCount means no count limit in canUpload. A null mLimitSize means no per-file
     * limit; otherwise it is compared with File.length(), so it is in bytes.
     */
    protected Integer mLimitCount;
    protected Integer mLimitSize;
    /**
     * Number of uploads in the current batch that have not completed yet; onUploadComplete counts
     * it down.
     */
    protected int mImgCount;
    /**
     * Output path handed to the camera screen, then overwritten by the path that screen returns.
     */
    private String currentPicturePath;
    /**
     * Stays ALL_TYPE when the settings cannot be parsed.
     */
    protected UploadSupportType mSupportType = UploadSupportType.ALL_TYPE;

    protected BusinessUploadInfo mBusinessUploadInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings are parsed before the title check, so a missing or empty title from the
        // settings falls back to the default string.
        parseData();
        if (Utils.isNullString(mTitle)) {
            mTitle = getString(R.string.attachment_upload);
        }
    }

    private void parseData(){
        try {
            // A missing or malformed extra throws, and the catch leaves the defaults in place.
            // mBusinessUploadInfo may then stay null, which pcUpload checks for.
            mBusinessUploadInfo = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON_STRING),BusinessUploadInfo.class);
            mTitle = mBusinessUploadInfo.getTitle();
            mSupportType = UploadSupportType.fromCode(mBusinessUploadInfo.getUploadType());
            if(mBusinessUploadInfo.getInfos() != null){
                mUploadedFiles.addAll(mBusinessUploadInfo.getInfos());
            }
            mLimitCount = mBusinessUploadInfo.getLimitCount();
            mLimitSize = mBusinessUploadInfo.getLimitPerSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera result is ignored.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_PICK_FILES:
                Uri uri = data.getData();
                if(uri != null){
                    // FileUtils2.getPath turns the content Uri into a file path; a null path is
                    // dropped by handlePickFiles.
                    handlePickFiles(FileUtils2.getPath(this,uri));
                }
                break;
            case REQUEST_CODE_ZLCAMERA:
                if(data != null){
                    // The camera screen returns its file under the same "output_path" key that
                    // cameraUpload sends.
                    currentPicturePath = data.getStringExtra("output_path");
                    handlePickFiles(currentPicturePath);
                }
                break;
            default:
                throw new IllegalArgumentException("not support requestCode" + requestCode);
        }
    }

    /**
     * Missing paths and files that do not exist are ignored. Size checks run in order: over
     * mLimitSize is refused outright; over 20 MB asks the user to continue or switch to the
     * computer flow; otherwise the upload starts at once. For example, with mLimitSize at 10485760
     * a 15 MB file is refused, while with no limit a 25 MB file gets the dialog.
     */
    private void handlePickFiles(String filepath) {

        if (filepath == null) {
            return;
        }
        final File file = new File(filepath);
        if(file.exists()){
            if(mLimitSize != null && mLimitSize < file.length()){
                new AlertDialog.Builder(FileUploadBaseActivity.this)
                        .setMessage(R.string.file_large_upload_failure)
                        .setPositiveButton(R.string.contacts_i_know, null)
                        .show();
                return;
            }

            // 20 * 1024 * 1024 = 20971520 bytes; the int product fits and is widened to long.
            final long fileSize = 20 * 1024 * 1024;
            if (file.length() > fileSize) {
                new AlertDialog.Builder(FileUploadBaseActivity.this)
                        .setMessage(R.string.file_large_upload_to_the_computer)
                        .setNegativeButton(R.string.upload_to_the_computer, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pcUpload();
                            }
                        })
                        .setPositiveButton(R.string.continue_uploading, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String path = file.toString();
                                ArrayList<Image> picList = new ArrayList<Image>();
                                picList.add(new Image(path));
                                uploadImg(picList);
                            }
                        })
                        .show();
            }else{
                String path = file.toString();
                ArrayList<Image> picList = new ArrayList<Image>();
                picList.add(new Image(path));
                uploadImg(picList);
            }
        }
    }

    /**
     * mImgCount is set to the list size before any request is sent, so the countdown in
     * onUploadComplete knows when the batch is done. Each request reports back to this activity
     * and is sent uncompressed.
     */
    private void uploadImg(ArrayList<Image> picList) {
        if (CollectionUtils.isEmpty(picList)) {
            return;
        }

        showProgress(getString(R.string.uploading));
        mPhoneUploadedFiles.clear();
        mImgCount = picList.size();
        for (Image image: picList) {
            UploadRequest uploadRequest = new UploadRequest(this, image.urlPath, this);
            uploadRequest.setNeedCompress(false);
            uploadRequest.call();
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only hides progress; no item is recorded.
        if (response == null) {
            hideProgress();
            return;
        }

        // The name and size come from the local file; the server supplies the uri and url, which
        // stay unset if the response body is null.
        UploadFileInfo item = new UploadFileInfo();
        item.setFileName(FileUtils.getFileName(request.getFilePath()));
        item.setSize(new File(request.getFilePath()).length());
        if (response.getResponse() != null) {
            item.setUri(response.getResponse().getUri());
            item.setUrl(response.getResponse().getUrl());
        }
        mPhoneUploadedFiles.add(item);
        mImgCount--;

        // When the last pending upload reports, the batch goes ahead of the earlier files:
        // existing [A, B] plus batch [C] gives [C, A, B].
        if (mImgCount == 0) {
            hideProgress();
            mUploadedFiles.addAll(0, mPhoneUploadedFiles);
            mPhoneUploadedFiles.clear();
            updateUploadFiles();
        }

    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // A failed upload discards the staged items, then lets the subclass react before the
        // toast.
        mPhoneUploadedFiles.clear();
        uploadFailed();
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast matches the QueryUploadResultRequest that onSyncFileCompleteEvent registers
        // this activity on.
        UploadFileInfoDTO uploadFileInfoDTO = ((QueryUploadResultRestResponse) response).getResponse();
        if (uploadFileInfoDTO != null) {
            // The server's list replaces the local one entirely. A null body leaves both lists
            // untouched.
            mUploadedFiles.clear();
            mSelectFiles.clear();

            if(uploadFileInfoDTO.getInfos() != null){
                mUploadedFiles.addAll(uploadFileInfoDTO.getInfos());
            }
            updateUploadFiles();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        uploadFailed();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown while the request runs and hidden when it either finishes or quits.
        switch (state) {
            case QUIT:
            case DONE:
                hideProgress();
                break;

            case RUNNING:
                showProgress();
                break;
        }
    }

    /**
     * Blocks a new upload once the list already holds mLimitCount files: with a limit of 3 and 3
     * files, the tip dialog appears and false is returned. With a null limit it always allows.
     */
    private boolean canUpload() {

        if (mLimitCount == null) {
            return true;
        }

        if (mUploadedFiles.size() >= mLimitCount) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.upload_count_limit_tip, mLimitCount))
                    .setPositiveButton(R.string.known, null)
                    .create();
            dialog.show();
            return false;
        }

        return true;
    }

    protected abstract void updateUploadFiles();

    /**
     * Needs parsed settings. The current list is written back into the settings before
     * serializing, so the computer flow receives the files already uploaded.
     */
    protected void pcUpload(){
        if(mBusinessUploadInfo != null && canUpload()){
            mBusinessUploadInfo.setInfos(mUploadedFiles);
            PcUploadStepActivity.actionActivity(this,GsonHelper.toJson(mBusinessUploadInfo));
        }
    }

    /**
     * Without storage permission it requests it and returns; onPermissionGranted calls this method
     * again for code 2, so the pick resumes after the grant.
     */
    protected void phoneUpload(){
        if (!PermissionUtils.hasPermissionForStorage(this)) {
            // request code 2: storage permission
            PermissionUtils.requestPermissions(this,
                    PermissionUtils.PERMISSION_STORAGE, 2);
            return;
        }
        if(canUpload()){
            FileUtils.pickFiles(this, REQUEST_CODE_PICK_FILES);
        }
    }

    /**
     * Works like phoneUpload with code 4. The output path is created before launch and sent under
     * "output_path", which the camera result reads back.
     */
    protected void cameraUpload(){
        if (!PermissionUtils.hasPermissionForCamera(this)) {
            // request code 4: camera permission
            PermissionUtils.requestPermissions(
                    this,
                    PermissionUtils.PERMISSION_CAMERA,
                    4);
            return;
        }
        if(canUpload()){
            currentPicturePath = FileManager.createImagePath(this);
            Intent intent = new Intent();
            intent.setClass(this, ZlCameraActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("output_path", currentPicturePath);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
        }
    }

    protected abstract void uploadFailed();

    /**
     * Uses the event's upload id to query the final file list; the answer arrives in
     * onRestComplete or onRestError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        UploadIdCommand uploadIdCommand = new UploadIdCommand();
        uploadIdCommand.setUploadId(event.getUploadId());
        QueryUploadResultRequest request = new QueryUploadResultRequest(this,uploadIdCommand);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void finish() {
        // The guard keeps a second finish call, such as one from a subclass and one from a dismiss
        // listener, from building the result again.
        if(isFinishing()){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_JSON_STRING, GsonHelper.toJson(mUploadedFiles));
        // RESULT_OK is set only when at least one file is listed; the JSON extra is attached in
        // both cases.
        setResult((CollectionUtils.isEmpty(mUploadedFiles)) ? RESULT_CANCELED : RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils reports that it handled the result, the superclass is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Codes 2 and 4 match the requests in phoneUpload and cameraUpload, so a grant retries the
        // action that asked for it.
        switch (requestCode) {
            case 2:
                phoneUpload();
                break;
            case 4:
                cameraUpload();
                break;
        }
    }
}
