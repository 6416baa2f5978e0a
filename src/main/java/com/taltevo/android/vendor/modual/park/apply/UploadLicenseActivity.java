/*
 * Drives one step of a multi-step document upload flow: each instance collects a front image and,
 * for two-sided documents, a back image from the camera or gallery, uploads them, and then either
 * starts a new instance of itself for the next document type or submits the parking card request.
 * Steps pass state forward through intent extras: the license codes, the 1-based step index, the
 * form fields and a growing list of uploaded attachments. mRequestCode records which slot is being
 * filled and links the chooser dialog, the permission callbacks and the activity results. When the
 * final request completes, a local broadcast makes every step instance still open finish.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.RegexMatchUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
import com.taltevo.android.vendor.modual.park.widget.KeyboardEditText;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.AttachmentDescriptor;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.parking.ParkingRequestParkingCardRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Serves as its own permission listener and upload callback, so both image uploads report back to
 * onUploadComplete or onUploadFailed on this instance.
 */
public class UploadLicenseActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, UploadRestCallback {

    private static final String TAG = UploadLicenseActivity.class.getSimpleName();

    private Intent intent;
    /**
     * Activity request codes: 0 and 1 route camera or PicturePicker results to the front or back
     * slot, and 2 and 3 route gallery chooser results, so each result names its slot without
     * reading another field.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE = 0;
    private static final int REQUEST_CODE_BACK_IMAGE = 1;
    /**
     * Ids of the chooser dialog items; they also give the permission request codes INDEX_CAMERA +
     * 4 = 4 and INDEX_ALBUM + 1 = 2.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int FRONT_INDEX_ALBUM = 2;
    private static final int BACK_INDEX_ALBUM = 3;

    /**
     * The slot, front or back, that the open dialog, a pending permission request and the next
     * picker result apply to; each container click sets it before its dialog shows.
     */
    private int mRequestCode;

    /**
     * License codes for the whole flow, in step order; licenses.get(index - 1) is this step's
     * code.
     */
    private ArrayList<String> licenses;

    private LinearLayout mContentContainer;
    private LinearLayout mFrontContainer;
    private LinearLayout mBackContainer;
    private LinearLayout mllTipContent;
    private StepsLineView mStepsLineView;
    private SubmitMaterialButton mBtnNextStep;
    private TextView mTvFront;
    private TextView mTvBack;
    private ImageView mImgFront;
    private ImageView mImgBack;
    private TextView mTip;
    private BottomDialog mFrontBottomDialog;
    private BottomDialog mBackBottomDialog;
    private KeyboardEditText mEtIdentity;
    /**
     * True only when the parking lot JSON reports identity card support; on an identity step it
     * shows the ID number field and turns on its validation.
     */
    private boolean identityCardFlag;

    private String identity;

    /**
     * Set to a temp file path as soon as a dialog item is chosen, before any picture exists; a
     * gallery pick later replaces it with the chosen image's path.
     */
    private String mFrontImagePath;
    private String mBackImagePath;

    /**
     * Document type of this step; it selects the labels, the tips, the number of images and the
     * content type recorded on each attachment.
     */
    private UploadLicenseType uploadLicenseType;

    /**
     * Attachments from earlier steps plus this step's own; the list is passed to the next step, so
     * the last step holds every attachment.
     */
    private ArrayList<UploadAttachment> attachments = new ArrayList<>();
    /**
     * Uploads still outstanding for this step: 2 for two-sided documents and 1 for BUSINESS and
     * CAR_PIC; onUploadComplete counts it down to 0.
     */
    private int imgCount = 2;

    /**
     * Labels for the progress line: one name per recognised license code, followed by the done
     * label.
     */
    private List<String> mTimeline = new ArrayList<>();

    private List<AttachmentDescriptor> mAttachmentDescriptors = new ArrayList<>();

    /**
     * 1-based position of this step in licenses; the next step receives index + 1.
     */
    private int index;

    private ParkingLotDTO mParkingLotDTO;

    /**
     * Record whether a picture was actually obtained for each slot, not just whether a path was
     * assigned; isUploadImage and the submit button depend on them.
     */
    private boolean isFrontImage;
    private boolean isBackImage;

    /**
     * Starts a new step with the caller's extras copied over and the accumulated attachments
     * stored under "attachments", which onCreate reads back.
     */
    public static void actionActivity(Context context,Bundle extras, ArrayList<UploadAttachment> attachments) {
        Intent intent = new Intent(context, UploadLicenseActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("attachments", attachments);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_license);
        initView();
        initListener();
        initReceiver();

        // Kept in a field because the final request and onRequestComplete read the form extras
        // from it.
        intent = getIntent();
        ArrayList<UploadAttachment> attachments = intent.getParcelableArrayListExtra("attachments");
        if (CollectionUtils.isNotEmpty(attachments)) {
            this.attachments.addAll(attachments);
        }
        String json = intent.getStringExtra("json");
        // The parking lot JSON is optional at this point, but the final submission reads
        // mParkingLotDTO, so the extra has to be present on the last step.
        if (!Utils.isNullString(json)) {
            mParkingLotDTO = GsonHelper.fromJson(json, ParkingLotDTO.class);
            identityCardFlag = mParkingLotDTO.getIdentityCardFlag() != null && mParkingLotDTO.getIdentityCardFlag() == ParkingConfigFlag.SUPPORT.getCode();
        }
        // licenses must be present, since the loop dereferences it; codes with no matching type
        // add no timeline entry.
        licenses = intent.getStringArrayListExtra("licenses");
        for (String license : licenses) {
            UploadLicenseType type = UploadLicenseType.fromCode(license);
            if (type != null) {
                mTimeline.add(type.getName());
            }
        }
        mTimeline.add(getString(R.string.button_done));
        // Defaults to 1, the first step; the subtraction turns it into a list position, e.g. index
        // 2 with licenses [A, B] selects B.
        index = intent.getIntExtra("index", 1);
        uploadLicenseType = UploadLicenseType.fromCode(licenses.get(index - 1));

        mStepsLineView.setup(mTimeline, index);
        int visible = intent.getIntExtra("progress_visible", View.VISIBLE);
        mStepsLineView.setVisibility(visible);
        // With the progress line hidden the screen stands alone, so the title shows the document
        // name and the button reads as a post action instead of a next step.
        if (visible == View.GONE) {
            setTitle(uploadLicenseType.getName());
            mBtnNextStep.setText(R.string.park_post);
        }
        // Stays disabled until onActivityResult finds every required side present through
        // isUploadImage.
        mBtnNextStep.setEnabled(false);

        // The ID number field appears only on an identity step of a lot that supports identity
        // cards; it is laid out under the content container.
        if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
            mEtIdentity.setVisibility(View.VISIBLE);
            mEtIdentity.setShowUnderView(mContentContainer);
        } else {
            mEtIdentity.setVisibility(View.GONE);
        }
        // Single-image documents expect one upload and hide the back slot; the front container's
        // layout weight is set to 0.
        if (uploadLicenseType == UploadLicenseType.BUSINESS || uploadLicenseType == UploadLicenseType.CAR_PIC) {
            imgCount = 1;
            mBackContainer.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)mFrontContainer.getLayoutParams()).weight = 0;
        }
        if (uploadLicenseType == UploadLicenseType.IDENTITY) {
            mTvFront.setText(R.string.park_identity_card_home);
            mTvBack.setText(R.string.park_identity_card_vice);
            mTip.setText(R.string.park_upload_identity_card_tip);
        } else if (uploadLicenseType == UploadLicenseType.DRIVER) {
            mTvFront.setText(R.string.park_home_page);
            mTvBack.setText(R.string.park_vice_page);
            mTip.setText(R.string.park_upload_license_tip);
        } else if (uploadLicenseType == UploadLicenseType.BUSINESS) {
            mTvFront.setText(R.string.park_add_photos);
            mTip.setText(R.string.park_upload_business_tip);
        } else if (uploadLicenseType == UploadLicenseType.DRIVING) {
            mTvFront.setText(R.string.park_home_page);
            mTvBack.setText(R.string.park_vice_page);
            mTip.setText(R.string.park_upload_driving_tip);
        } else if (uploadLicenseType == UploadLicenseType.CAR_PIC) {
            mTvFront.setText(R.string.park_add_photos);
            mTip.setText(R.string.park_upload_car_pic_tip);
        }
        // removeAllViews runs before the inflate so the CAR_PIC tip layout is never added twice to
        // the container.
        if (uploadLicenseType == UploadLicenseType.CAR_PIC) {
            mllTipContent.setVisibility(View.VISIBLE);
            mllTipContent.removeAllViews();
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_park_upload_car_pic_tip, mllTipContent, false);
            mllTipContent.addView(inflate);
        } else {
            mllTipContent.setVisibility(View.GONE);
        }
    }


    /**
     * Each step instance registers for the finish notifier, so one broadcast closes the whole
     * chain of steps.
     */
    private void initReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaySuccessReceiver, new IntentFilter(ParkConstants.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
    }

    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    };

    /**
     * Removes the receiver registered in onCreate, so a destroyed step gets no later broadcasts.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }

    private void initView() {
        mContentContainer = (LinearLayout) findViewById(R.id.container);
        mFrontContainer = (LinearLayout) findViewById(R.id.front_container);
        mBackContainer = (LinearLayout) findViewById(R.id.back_container);
        mllTipContent = (LinearLayout) findViewById(R.id.ll_tip_content);
        mTvFront = (TextView) findViewById(R.id.tv_front);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mImgFront = (ImageView) findViewById(R.id.img_front);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTip = (TextView) findViewById(R.id.tip);
        mBtnNextStep = (SubmitMaterialButton) findViewById(R.id.btn_next_step);
        mEtIdentity = (KeyboardEditText) findViewById(R.id.et_identity_card);
        mStepsLineView = (StepsLineView) findViewById(R.id.stepsline_view);
    }

    private void initListener() {
        // A slot click records its side before the dialog shows; each side's dialog is built on
        // the first click and reused after that.
        mFrontContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_FRONT_IMAGE;
                if (mFrontBottomDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mFrontBottomDialog = new BottomDialog(UploadLicenseActivity.this, items, new AvatarListener());
                }
                mFrontBottomDialog.show();
            }
        });
        mBackContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mRequestCode = REQUEST_CODE_BACK_IMAGE;
                if (mBackBottomDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mBackBottomDialog = new BottomDialog(UploadLicenseActivity.this, items, new AvatarListener());
                }
                mBackBottomDialog.show();
            }
        });
        mBtnNextStep.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Checks run in order: front image, then the back image only for types with a
                // non-empty tip2, then the ID number when that field is shown; the first failure
                // shows its tip and stops.
                if (Utils.isNullString(mFrontImagePath)) {
                    ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip1());
                    return;
                }
                if (!Utils.isNullString(uploadLicenseType.getTip2()) && Utils.isNullString(mBackImagePath)) {
                    ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip2());
                    return;
                }
                if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
                    identity = mEtIdentity.getText().toString();
                    if (Utils.isNullString(identity)) {
                        ToastManager.show(UploadLicenseActivity.this, getString(R.string.park_input_id_number_tip));
                        return;
                    }
                    // Inner spaces are removed along with outer ones before the format check, e.g.
                    // " 12 34 " becomes "1234".
                    identity = identity.trim().replace(" ", "");
                    if (!RegexMatchUtils.isIdentityCard(identity)) {
                        ToastManager.show(UploadLicenseActivity.this, getString(R.string.park_incorrect_format_id_number));
                        return;
                    }
                }

                // Both uploads start together and each reports to onUploadComplete on its own, in
                // no fixed order; the progress stays visible until a failure or the final request
                // completes.
                showProgress(getString(R.string.uploading));
                UploadRequest uploadRequest = new UploadRequest(UploadLicenseActivity.this, mFrontImagePath, UploadLicenseActivity.this);
                uploadRequest.setNeedCompress(false);
                uploadRequest.call();

                uploadRequest = new UploadRequest(UploadLicenseActivity.this, mBackImagePath, UploadLicenseActivity.this);
                uploadRequest.setNeedCompress(false);
                uploadRequest.call();
            }
        });
    }

    /**
     * Returns true once the front is picked and, for types with a non-empty tip2, the back as
     * well; otherwise it shows the tip for the first missing side, so picking only the front of a
     * two-sided document prompts for the back.
     */
    private Boolean isUploadImage() {
        if (!isFrontImage) {
            ToastManager.show(this, uploadLicenseType.getTip1());
            return false;
        }
        if (!Utils.isNullString(uploadLicenseType.getTip2()) && !isBackImage) {
            ToastManager.show(this, uploadLicenseType.getTip2());
            return false;
        }
        return true;
    }

    /**
     * Handles the camera / album choice from the bottom dialog for the current image slot.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // 65536 is the dialog's dismiss item
            if (item.id == 65536) {
                return;
            }
            // A new timestamped temp file is assigned to the current slot before either branch
            // runs, giving the camera an output path; a gallery result overwrites it later.
            File tmpfile = FileManager.getTempFile(TaltevoApp.getContext(), "parking_tmp_" + System.currentTimeMillis() + ".jpg");
            switch (mRequestCode) {
                case REQUEST_CODE_FRONT_IMAGE:
                    mFrontImagePath = tmpfile.toString();
                    break;
                case REQUEST_CODE_BACK_IMAGE:
                    mBackImagePath = tmpfile.toString();
                    break;
            }
            if (item.id == INDEX_CAMERA) {
                if (!PermissionUtils.hasPermissionForCamera(UploadLicenseActivity.this)) {
                    // Without camera permission the request uses code 4, which onPermissionGranted
                    // handles by opening PicturePicker instead of this capture intent.
                    PermissionUtils.requestPermissions(UploadLicenseActivity.this, PermissionUtils.PERMISSION_CAMERA, INDEX_CAMERA + 4);
                } else {
                    String path = mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath;
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT directs the camera to write into the slot's temp file; the
                        // result comes back with request code 0 or 1 and is accepted only if that
                        // file exists.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(UploadLicenseActivity.this, path));
                        startActivityForResult(intent, mRequestCode);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        ToastManager.show(UploadLicenseActivity.this, R.string.no_camera_apps);
                    }
                }
            } else if (item.id == INDEX_ALBUM) {
                if (!PermissionUtils.hasPermissionForStorage(UploadLicenseActivity.this)) {
                    // This permission request code is kept apart from the activity request codes
                    // used for gallery results below.
                    PermissionUtils.requestPermissions(UploadLicenseActivity.this, PermissionUtils.PERMISSION_STORAGE, INDEX_ALBUM + 1);
                } else {
                    Intent intent = new Intent(UploadLicenseActivity.this, ImageChooserActivity.class);
                    // Asks the chooser for one image with no size limit; it returns a "files"
                    // list.
                    intent.putExtra("img_request_num",1);
                    intent.putExtra("img_size_limit",Integer.MAX_VALUE);
                    // The slot-specific request code lets onActivityResult tell which side the
                    // chosen image belongs to.
                    int index = mRequestCode == REQUEST_CODE_FRONT_IMAGE ? FRONT_INDEX_ALBUM : BACK_INDEX_ALBUM;
                    startActivityForResult(intent,index);
                }
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // These codes match the ones AvatarListener requests; both cases open PicturePicker with
        // mRequestCode and the slot's temp path, so its result goes through the camera branch of
        // onActivityResult for that slot.
        switch (requestCode) {
            case INDEX_CAMERA + 4:
                PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 600, 400, 3, 2, mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                break;
            case INDEX_ALBUM + 1:
                PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 600, 400, 3, 2, mRequestCode == REQUEST_CODE_FRONT_IMAGE ? mFrontImagePath : mBackImagePath);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles the result first, and only codes it leaves unhandled reach the
        // superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the slot's flag unchanged, so the button state stays
        // as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_FRONT_IMAGE:
                // The existence check confirms that the camera or PicturePicker actually wrote to
                // the temp path; the preview is decoded at display size, and the placeholder text
                // is hidden.
                if (mFrontImagePath != null && new File(mFrontImagePath).exists()) {

                    isFrontImage = true;
                    mBtnNextStep.setEnabled(isUploadImage());

                    Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mFrontImagePath));
                    mImgFront.setImageBitmap(bitmap);
                    mImgFront.setVisibility(View.VISIBLE);
                    mTvFront.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_BACK_IMAGE:
                if (mBackImagePath != null && new File(mBackImagePath).exists()) {

                    isBackImage = true;
                    mBtnNextStep.setEnabled(isUploadImage());

                    Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mBackImagePath));
                    mImgBack.setImageBitmap(bitmap);
                    mImgBack.setVisibility(View.VISIBLE);
                    mTvBack.setVisibility(View.GONE);
                }
                break;
            case FRONT_INDEX_ALBUM:
            case BACK_INDEX_ALBUM:
                // Only the first entry is used, which matches the one-image request; the slot's
                // path switches from the temp file to the chosen image's path.
                ArrayList<Image> files = data.getParcelableArrayListExtra("files");
                if(CollectionUtils.isNotEmpty(files)){
                    if(requestCode == FRONT_INDEX_ALBUM){
                        isFrontImage = true;
                        mBtnNextStep.setEnabled(isUploadImage());
                        mFrontImagePath =  files.get(0).urlPath;
                        Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mFrontImagePath));
                        mImgFront.setImageBitmap(bitmap);
                        mImgFront.setVisibility(View.VISIBLE);
                        mTvFront.setVisibility(View.GONE);
                    }else{
                        isBackImage = true;
                        mBtnNextStep.setEnabled(isUploadImage());
                        mBackImagePath =  files.get(0).urlPath;
                        Bitmap bitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mBackImagePath));
                        mImgBack.setImageBitmap(bitmap);
                        mImgBack.setVisibility(View.VISIBLE);
                        mTvBack.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response hides the progress without counting down, so the step stays incomplete
        // and the button can be pressed again.
        if (response == null) {
            hideProgress();
            return;
        }
        String contentUrl = response.getResponse().getUrl();
        String contentUri = response.getResponse().getUri();
        UploadAttachment attachment = new UploadAttachment();
        attachment.type = uploadLicenseType.getContentType().getCode();
        attachment.url = contentUrl;
        attachment.uri = contentUri;
        attachments.add(attachment);

        imgCount--;
        ELog.d(TAG, "imgCount:" + imgCount);
        if (imgCount == 0) {
            index += 1;
            if (index < licenses.size() + 1) {
                // getIntent returns the same object held in the field, so these extras also change
                // this activity's own intent; the next step inherits every form extra together
                // with the new index.
                Intent intent = getIntent();
                if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
                    intent.putExtra("identityCard", identity);
                }
                intent.putExtra("index", index);//下一页面的index
                UploadLicenseActivity.actionActivity(this, intent.getExtras(), attachments);
            }else {
                // Each accumulated attachment becomes an image descriptor whose information type
                // is the content type code of its document.
                int size = attachments.size();
                for (int i = 0; i < size; i++) {
                    UploadAttachment attachment1 = attachments.get(i);
                    AttachmentDescriptor descriptor=new AttachmentDescriptor();
                    descriptor.setContentUri(attachment1.uri);
                    descriptor.setContentUrl(attachment1.url);
                    descriptor.setContentType(PostContentType.IMAGE.getCode());
                    descriptor.setInformationType(attachment1.type);
                    mAttachmentDescriptors.add(descriptor);
                }
                // Extras missing from the intent become null or 0; addressId and invoiceType are
                // read as Serializable and cast to Long, so either can be null.
                mHandler.requestParkingCard(mParkingLotDTO.getId(),
                        intent.getStringExtra("plateNumber"),
                        intent.getStringExtra("name"),
                        intent.getLongExtra("carSeriesId",0l),
                        intent.getStringExtra("carSeriesName"),
                        intent.getStringExtra("carBrand"),
                        intent.getStringExtra("carColor"),
                        intent.getStringExtra("cardTypeId"),
                        intent.getLongExtra("organizationId",0l),
                        intent.getStringExtra("organizationName"),
                        (Long) intent.getSerializableExtra("addressId"),
                        intent.getStringExtra("addressName"),
                        (Long) intent.getSerializableExtra("invoiceType"),
                        mAttachmentDescriptors,
                        intent.getStringExtra("identityCard"),
                        mParkingLotDTO.getOwnerId(),
                        intent.getLongExtra("referId",0l),
                        intent.getStringExtra("phone"));
            }
            // After the hand-off or submission, the count is reset and the increment of index is
            // undone, so this instance keeps its own step position.
            imgCount = 2;
            index--;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The postfix decrement puts the current index into the intent and lowers the field
        // afterwards.
        intent.putExtra("index",index--);
    }

    /**
     * Sends parking requests through this activity's request queue; only onError and onComplete
     * act, and the progress callbacks do nothing here because the activity shows and hides its own
     * progress.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
            // A failed parking card request resets the pending count and hides the progress, so
            // the button can be used again.
            imgCount = 2;
            hideProgress();
            return false;
        }

        @Override
        public void call(Request request) {
            UploadLicenseActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestId) {

        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState fsmState) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

    };

    @Override
    public void onUploadFailed(UploadRequest request, String errorCode) {
        hideProgress();
        ToastManager.show(UploadLicenseActivity.this, R.string.upload_failed);
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();

        // flowCaseId is passed only for the parking card request, and other request ids pass null;
        // the broadcast then reaches every registered step, this one included, and each one
        // finishes.
        UploadSuccessActivity.actionActivity(this, intent.getExtras(), 0, request.getId() ==ParkHandler.REST_REQUEST_PARKING_CARD ? ((ParkingRequestParkingCardRestResponse)response).getResponse().getFlowCaseId() :null);
         Intent intent = new Intent(ParkConstants.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER);
         LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
