/*
 * A form field for attaching images from the album or the camera, shown in a grid and saved as a
 * JSON field value. createView reads the limits, editable flag and watermark settings from the
 * field extra, then fills the grid from any saved value. Picking a source in a bottom dialog
 * checks the permission, then starts the chooser or camera activity. onActivityResult may
 * watermark the result and then calls addImages, which fills the map shared with
 * GridImageContainer. A preview click opens the viewer and marks this instance in a static field,
 * so only it applies DeleteImageEvent. getInput turns the attachments into
 * PostGeneralFormImageValueItems, using upload results from the controller.
 */
package com.taltevo.android.modual.form.component.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.utils.RegexUtils;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.WaterMarkHelper;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.support.camera.ZlCameraActivity;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormImageDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormImageValue;
import com.taltevo.rest.generalformv2.PostGeneralFormImageValueItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaInputView extends BaseComponent implements GridImageContainer.OnImageKeeperChanged, PermissionUtils.PermissionListener {

    /**
     * Request codes for the started activities and for the storage permission; the camera
     * permission request uses the literal 4 instead, in both the dialog listener and
     * onPermissionGranted.
     */
    private static final int REQUEST_CODE_ZLCAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;

    /**
     * Ids of the two bottom dialog items, matched on item.id in AttachMediaChoosenListener.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_ALBUM = 1;

    private View mRoot;
    private TextView mCountLimitHint;

    private TextView mTvTitle;
    private TextView mTvFieldDesc;

    private GridImageContainer mImageKeeperView;
    private View mMediaTypeChooserView;

    private ProgressDialog mProgressDialog;

    private BottomDialog mMediaBottomDialog;

    /**
     * Defaults of 9 images and no per-file size limit; createView replaces each one only when the
     * field extra gives a non-null value.
     */
    private int mAttachmentNumLimit = 9;
    private int mLimitPerSize = Integer.MAX_VALUE;
    private boolean editable = true;

    /**
     * Starts as TEXT, so getAttachments returns null and isInputEmpty is true until addImages
     * switches the type to IMAGE.
     */
    private String mMediaFileType = PostContentType.TEXT.getCode();

    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();
    /**
     * Handed to the grid in createView. Keys are random ints from addImages, or positions 0..n-1
     * after a delete event. LinkedHashMap keeps insertion order, so getAttachments lists images in
     * the order they were put in.
     */
    private LinkedHashMap<Integer, AttachmentDTO> imageMap = new LinkedHashMap<>();

    /**
     * Handles the empty-state tile shown in place of the grid; its dialog is built on the first
     * click and reused after that.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.media_type_chooser) {
                mTvTitle.requestFocus();
                if (mMediaBottomDialog == null) {
                    ArrayList<BottomDialogItem> items = new ArrayList<>();
                    items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                    items.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
                    mMediaBottomDialog = new BottomDialog(mContext, items, mAttachMediaChoosenListener);
                }
                mMediaBottomDialog.show();
            }
        }
    };
    /**
     * A second dialog with the same two items, opened from the grid's add button instead of the
     * empty-state tile.
     */
    private BottomDialog mPicBottomDialog;
    // The field whose preview last opened the image viewer; only it applies delete events.
    private static MediaInputView sViewerOwner;
    
    /**
     * Watermarking runs when the flag is set or when a non-empty watermark text is given, even if
     * the flag is off.
     */
    private boolean waterMarkFlag;
    private String watermarkString;


    /**
     * Applies the list of images left after a delete in the viewer. The event is ignored unless
     * this field opened the viewer. The grid's map is cleared in place and refilled with keys
     * equal to list positions: three images left give keys 0, 1 and 2. A null entry leaves its
     * index unused. An empty list swaps the grid back to the chooser tile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        if (event == null || sViewerOwner != this) {
            return;
        }
        ArrayList<Image> images;
        if (event.getImages() == null) {
            images = new ArrayList<>();
        } else {
            images = event.getImages();
        }
        // This local hides the field. Clearing the grid's own map is what makes the grid see the
        // new contents when notifyImageChanged is called.
        LinkedHashMap<Integer, AttachmentDTO> imageMap = mImageKeeperView.getRealImageMap();
        int len = images.size();
        imageMap.clear();
        if (len > 0) {
            Image image;
            for (int i = 0; i < len; i++) {
                image = images.get(i);
                if (image != null) {
                    AttachmentDTO attachmentDTO = getAttachmentDTO(image);
                    imageMap.put(i, attachmentDTO);
                }
            }
            this.imageMap = imageMap;
        } else {
            mMediaTypeChooserView.setVisibility(View.VISIBLE);
            mImageKeeperView.setVisibility(View.GONE);
        }
        mImageKeeperView.notifyImageChanged();
        updateLimitHint();
        refreshImageClick();
    }

    public MediaInputView(Context context, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        super(context, controller, formFieldDTO);
    }

    @Override
    public View createView() {
        // Only one of the two ViewStubs is inflated, so every later findViewById runs on the
        // vertical or the horizontal layout, as mIsVerticalMode chooses.
        View rootView = mLayoutInflator.inflate(R.layout.form_component_input_media, null, false);

        if (mIsVerticalMode) {
            mRoot = ((ViewStub) rootView.findViewById(R.id.viewstub_vertical)).inflate();
        } else {
            mRoot = ((ViewStub) rootView.findViewById(R.id.viewstub_horizontal)).inflate();
        }

        mCountLimitHint = (TextView) mRoot.findViewById(R.id.tv_count_limit);
        mTvTitle = (TextView) mRoot.findViewById(R.id.tv_title);
        mMediaTypeChooserView = mRoot.findViewById(R.id.media_type_chooser);
        // Sizes the chooser tile like one grid cell; see getDefaultLayoutParams.
        mMediaTypeChooserView.setLayoutParams(getDefaultLayoutParams());
        FormUtils.formatTitle(mTvTitle, mFormFieldDTO.getFieldName(), mIsRequire);

        mImageKeeperView = (GridImageContainer) mRoot.findViewById(R.id.image_showcase);
        mImageKeeperView.setImageMap(imageMap, this);

        GeneralFormImageDTO dto = null;
        // If the extra is missing or invalid, the exception is swallowed and the defaults stay. If
        // fromJson returns null, the getter call throws into the same catch, and finally swaps in
        // an empty DTO so the reads below never see null.
        try {
            dto = GsonHelper.fromJson(mFormFieldDTO.getFieldExtra(), GeneralFormImageDTO.class);
            if(dto.getLimitCount() != null)
                mAttachmentNumLimit = dto.getLimitCount();
            
            if(dto.getLimitPerSize() != null)
                 mLimitPerSize = dto.getLimitPerSize();
        } catch (Exception e) {
        } finally {
            if (dto == null) {
                dto = new GeneralFormImageDTO();
            }
        }

        // Only a code that maps to TRUE turns these on; any other value leaves editing or
        // watermarking off.
        this.editable = TrueOrFalseFlag.fromCode(dto.getEditable()) == TrueOrFalseFlag.TRUE;
        this.waterMarkFlag = TrueOrFalseFlag.fromCode(dto.getWaterMarkFlag()) == TrueOrFalseFlag.TRUE;
        this.watermarkString = dto.getWaterMark();
        mImageKeeperView.setMediaLimit(mAttachmentNumLimit);


        mTvFieldDesc = (TextView) mRoot.findViewById(R.id.tv_field_desc);
        mTvFieldDesc.setVisibility(View.GONE);
        // The description is shown only when it has non-whitespace text; otherwise the view stays
        // GONE.
        if (dto.getDescription() != null && !TextUtils.isEmpty(dto.getDescription().trim())) {
            mTvFieldDesc.setText(dto.getDescription());
            mTvFieldDesc.setVisibility(View.VISIBLE);
        }

        // Restores a saved value by turning each stored item back into an Image, with the stored
        // url in urlPath so getAttachmentDTO treats it as remote. A parse failure is ignored and
        // the field starts empty.
        try {
            PostGeneralFormImageValue value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormImageValue.class);
            if (value != null) {
                List<PostGeneralFormImageValueItem> list = value.getFiles();
                if (list != null) {
                    ArrayList<Image> images = new ArrayList<>();
                    for (PostGeneralFormImageValueItem val : list) {
                        Image image = new Image();
                        image.fileName = val.getFileName();
                        image.uri = val.getUri();
                        image.urlPath = val.getUrl();
                        images.add(image);
                    }
                    addImages(images);
                }
            }
        } catch (Exception e) {
        }

        // Run even with no images, so the hint shows a count of zero and a FormInputUpdateEvent is
        // posted.
        updateLimitHint();

        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and gives up viewer ownership, so the static field does not
        // keep a destroyed component.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (sViewerOwner == this) {
            sViewerOwner = null;
        }
        super.onDestroy();
    }


    private void initListeners() {
        mMediaTypeChooserView.setOnClickListener(mMildClickListener);

        // EventBus throws when one subscriber is registered twice, so the check allows createView
        // to run again on the same instance.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * Cell size for four cells per row with three 4dp gaps. For example, a 1080px screen with no
     * margins, 32px padding on each side and 12px gaps gives (1016 - 36) / 4 = 245px square, plus
     * a 12dp top margin.
     */
    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        ViewGroup.MarginLayoutParams clp = null;
        if (mRoot.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            clp = (ViewGroup.MarginLayoutParams) mRoot.getLayoutParams();
        }
        int margins = (clp == null) ? 0 : clp.leftMargin + clp.rightMargin;
        int parentSpace = DensityUtils.displayWidth(mContext) - margins - mRoot.getPaddingLeft()
                - mRoot.getPaddingRight();

        int itemSpace = StaticUtils.dpToPixel(4);

        int itemHeight = (parentSpace - itemSpace * 3) / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
        layoutParams.topMargin = DensityUtils.dp2px(mContext, 12);
        return layoutParams;
    }

    /**
     * Called by the grid when its contents change. Once the last image is gone, the chooser tile
     * takes the grid's place.
     */
    @Override
    public void onImageKeeperChanged() {
        updateLimitHint();
        if (getImageCount() == 0) {
            mMediaTypeChooserView.setVisibility(View.VISIBLE);
            mImageKeeperView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageKeeperAddClicked() {
        if (null == mPicBottomDialog) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
            items.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
            mPicBottomDialog = new BottomDialog(mContext, items, mAttachMediaChoosenListener);
        }
        mPicBottomDialog.show();
    }

    /**
     * Returns 0 before createView has created the grid.
     */
    private int getImageCount() {
        return mImageKeeperView == null ? 0 : mImageKeeperView.getRealMapSize();
    }

    private String currentPicturePath;

    /**
     * Only results with RESULT_OK are handled. The album branch returns true once it has data; the
     * camera branch adds its image and then falls through to return false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                if (data != null) {
                    ArrayList<Image> selectedPictures = data.getParcelableArrayListExtra("files");
                    // Watermarking runs through a callback: a progress dialog is shown, and the
                    // images are added and the hint updated only when it completes.
                    if (this.waterMarkFlag || !TextUtils.isEmpty(this.watermarkString)) {
                        WaterMarkHelper waterMarkHelper = new WaterMarkHelper(mContext);
                        if (!TextUtils.isEmpty(this.watermarkString)) {
                            waterMarkHelper.setWaterMarkText(this.watermarkString);
                        }
                        waterMarkHelper.waterMark(selectedPictures, new WaterMarkHelper.SimpleCallback() {
                            @Override
                            public void waterMarkStart() {
                                showProgress(mContext.getString(R.string.waiting));
                            }

                            @Override
                            public void waterMarkCompleted(ArrayList<Image> changedFiles) {
                                hideProgress();
                                addImages(changedFiles);
                                updateLimitHint();
                            }
                        });
                    } else {
                        addImages(selectedPictures);
                        updateLimitHint();
                    }

                    return true;
                }
                break;
            case REQUEST_CODE_ZLCAMERA:
                if (data != null) {
                    // The path is read back from the result, replacing the one created before
                    // launch, and the single photo is wrapped as a one-item list.
                    currentPicturePath = data.getStringExtra("output_path");
                    ArrayList<Image> selectedPictures = new ArrayList<>();
                    selectedPictures.add(new Image(currentPicturePath));
                    if (this.waterMarkFlag || !TextUtils.isEmpty(this.watermarkString)) {
                        WaterMarkHelper waterMarkHelper = new WaterMarkHelper(mContext);
                        if (!TextUtils.isEmpty(this.watermarkString)) {
                            waterMarkHelper.setWaterMarkText(this.watermarkString);
                        }
                        waterMarkHelper.waterMark(selectedPictures, new WaterMarkHelper.SimpleCallback() {
                            @Override
                            public void waterMarkStart() {
                                showProgress(mContext.getString(R.string.waiting));
                            }

                            @Override
                            public void waterMarkCompleted(ArrayList<Image> changedFiles) {
                                hideProgress();
                                addImages(changedFiles);
                                updateLimitHint();
                            }
                        });
                    } else {
                        addImages(selectedPictures);
                        updateLimitHint();
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils reports back through onPermissionGranted or onPermissionDenied on this
        // listener; results it does not handle go to the base class.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return true;
        }
        return super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each image gets a random key from a UUID hash. On a key collision the image is dropped
     * rather than replacing an existing one. The hint is not updated here, so every caller calls
     * updateLimitHint afterwards. The preview clicks are rebound because the grid's children
     * change.
     */
    private void addImages(ArrayList<Image> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        Image image;
        for (int i = 0; i < images.size(); i++) {
            image = images.get(i);
            if (image != null) {
                int key = UUID.randomUUID().hashCode();
                if (!imageMap.containsKey(key)) {
                    AttachmentDTO attachmentDTO = getAttachmentDTO(image);
                    imageMap.put(key, attachmentDTO);
                }
            }
        }
        mMediaFileType = PostContentType.IMAGE.getCode();
        mImageKeeperView.setVisibility(View.VISIBLE);
        mImageKeeperView.notifyImageChanged();
        mMediaTypeChooserView.setVisibility(View.GONE);
        refreshImageClick();
    }

    /**
     * Binds a click to the preview of each grid child, matching child i to attachment i. The
     * listener rebuilds the image list at click time, so it sees deletions made since binding; the
     * clicked index is captured in position.
     */
    private void refreshImageClick() {
        final ArrayList<AttachmentDTO> dtos = getAttachments();
        if (dtos != null && dtos.size() > 0) {
            int size = dtos.size();
            for (int i = 0; i < size; i++) {
                final int position = i;
                View preview = mImageKeeperView.getChildAt(i).findViewById(R.id.preview);
                preview.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        ArrayList<AttachmentDTO> dtos = getAttachments();
                        int size = dtos.size();
                        ArrayList<Image> images = new ArrayList<>();
                        AttachmentDTO attachmentDTO;
                        for (int i = 0; i < size; i++) {
                            attachmentDTO = dtos.get(i);
                            String contentUri = attachmentDTO.getContentUri();
                            String contentUrl = attachmentDTO.getContentUrl();
                            String name = attachmentDTO.getFileName();
                            Image image = new Image();
                            image.fileName = name;
                            image.uri = contentUri;
                            image.needCompress = AttachmentUtils.isNeedCompress(attachmentDTO);
                            // The viewer gets the remote url when there is one, otherwise the
                            // local uri. Attachments with neither are left out of the list.
                            if (!TextUtils.isEmpty(contentUrl)) {
                                image.urlPath = contentUrl;
                                images.add(image);
                            } else if (!TextUtils.isEmpty(contentUri)) {
                                image.urlPath = contentUri;
                                images.add(image);
                            }
                        }
                        // Ownership is set before launch, so the DeleteImageEvent posted back from
                        // the viewer is applied by this field and not by other image fields on the
                        // form.
                        sViewerOwner = MediaInputView.this;
                        ImageViewerActivity
                                .activeActivity(v.getContext(), images, position, 2, editable);
                    }
                });
            }
        }
    }

    /**
     * Returns null unless the type is IMAGE. It re-reads the grid's map and stores it in the
     * field, so imageMap follows any map the grid has swapped in. The result is a new list;
     * changing it does not change the map.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        switch (PostContentType.fromCode(mMediaFileType)) {
            case IMAGE:
                imageMap = mImageKeeperView.getRealImageMap();
                Collection<AttachmentDTO> attachments = imageMap.values();
                return new ArrayList<>(attachments);
            default:
                return null;
        }
    }

    /**
     * When RegexUtils.isURL accepts urlPath, it becomes the content url and image.uri is kept as
     * the uri; otherwise urlPath itself is stored as the uri. The content type is set to IMAGE
     * even for a null image.
     */
    private AttachmentDTO getAttachmentDTO(Image image) {
        AttachmentDTO attachmentDTO = new AttachmentDTO();
        if (image != null) {
            String filePath = image.urlPath;
            boolean isUrl = RegexUtils.isURL(filePath);
            String fileName = image.fileName;
            if (isUrl) {
                attachmentDTO.setContentUrl(filePath);
                attachmentDTO.setContentUri(image.uri);
            } else {
                attachmentDTO.setContentUri(filePath);
            }
            attachmentDTO.setFileName(fileName);
            AttachmentUtils.setNeedCompress(attachmentDTO, image.needCompress);
        }
        attachmentDTO.setContentType(PostContentType.IMAGE.getCode());
        return attachmentDTO;
    }

    /**
     * Passes the current count and the limit, for example 3 and 9, to the form_count_limit string,
     * then posts FormInputUpdateEvent so listeners on the form can react to the change.
     */
    private void updateLimitHint() {
        int count = mImageKeeperView.getRealMapSize();
        mCountLimitHint.setText(mContext.getString(R.string.form_count_limit, count, mAttachmentNumLimit));
        EventBus.getDefault().post(new FormInputUpdateEvent());
    }


    /**
     * A required field with no images fails with the empty-field message; every other case is left
     * to the base check.
     */
    @Override
    public CheckResult checkInput(boolean saveOrSubmit) {
        if (mIsRequire) {
            if (isInputEmpty()) {
                return new CheckResult(true, false, mContext.getString(R.string.form_edit_empty_hint, mFormFieldDTO.getFieldName()));
            }
        }
        return super.checkInput(saveOrSubmit);
    }

    @Override
    public boolean isInputEmpty() {
        // True both when the type is not IMAGE, which makes getAttachments return null, and when
        // the map is empty.
        return CollectionUtils.isEmpty(getAttachments());
    }

    /**
     * Builds one item per non-null attachment. The uri and url come from the controller's upload
     * map when the attachment is listed there, otherwise from the DTO, with the url falling back
     * to the uri. The upload time is set to the current time. If there are no items, the field
     * value is set to null rather than to JSON with an empty list.
     */
    @Override
    public GeneralFormFieldDTO getInput() {
        PostGeneralFormImageValue value = new PostGeneralFormImageValue();
        List<PostGeneralFormImageValueItem> list = new ArrayList<>();
        List<AttachmentDTO> dtos = getAttachments();
        
        if (!isInputEmpty()) {
            for (AttachmentDTO dto : dtos) {
                if (dto != null) {
                    PostGeneralFormImageValueItem item = new PostGeneralFormImageValueItem();
                    item.setFileName(dto.getFileName());
                    
                    Image convertedImage = this.convertToImage(dto);
                    
                    // The lookup key is the attachment's content uri, since convertToImage copies
                    // it into urlPath; the same value is used in getWaitingUploadImages.
                    UploadedUri uploadedUrl = mFormLayoutController.getAttachmentUriUrlMaps().get(convertedImage.urlPath);
                    item.setUri(uploadedUrl == null ? dto.getContentUri() :  uploadedUrl.getUri());
                    
                    String url = dto.getContentUrl();
                    if(url == null) url = dto.getContentUri();


                    item.setUrl(uploadedUrl == null ? url : uploadedUrl.getUrl());
                    item.setUploadTime(DateUtils.getCurrentDate().getTime());
                    list.add(item);
                }
            }
        }
        value.setFiles(list);

        if (CollectionUtils.isEmpty(list)) {
            mFormFieldDTO.setFieldValue(null);
        } else {
            mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        }
        return mFormFieldDTO;
    }
    
    @Override
    public List<Image> getWaitingUploadImages() {
        List<AttachmentDTO> dtos = getAttachments();
        
        if(CollectionUtils.isNotEmpty(dtos)) {
            List<Image> convertedImages = new ArrayList<>();
            
            for(AttachmentDTO dto: dtos){
                
                if(dto != null && !dto.getContentUri().startsWith("cs://")) {
                    convertedImages.add(convertToImage(dto));
                }
            }
            return convertedImages;
        } else {
            return super.getWaitingUploadImages();
        }
    }
    
    /**
     * Only the uri and the compress flag are carried over; urlPath here holds the content uri, not
     * a remote url.
     */
    private Image convertToImage(AttachmentDTO dto) {
        Image image = new Image();
        image.urlPath = dto.getContentUri();
        image.needCompress = AttachmentUtils.isNeedCompress(dto);
        return image;
    }

    /**
     * Runs the step that was waiting for permission once it is granted. The count is checked
     * again, since images may have changed while the request was open.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        int count = getImageCount();
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                if (count < mAttachmentNumLimit) {
                    Intent intent = new Intent(mContext, ImageChooserActivity.class);
                    // The chooser is asked only for the slots still free; for example 3 images
                    // with a limit of 9 requests 6. The per-file size limit is passed as on the
                    // direct path in the dialog listener.
                    intent.putExtra("img_request_num", mAttachmentNumLimit - count);
                    intent.putExtra("img_size_limit", mLimitPerSize);
                    intent.putExtra("editable", editable);
                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                } else {
                    ToastManager.showToastShort(mContext,
                            mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                }
                break;
            case 4:
                // camera permission request
                if (count < mAttachmentNumLimit) {
                    // A fresh output path is created and passed to the camera; onActivityResult
                    // later takes the path from the result extra instead.
                    currentPicturePath = FileManager.createImagePath(mContext);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ZlCameraActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("output_path", currentPicturePath);
                    bundle.putBoolean("editable", editable);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
                } else {
                    ToastManager.showToastShort(mContext,
                            mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                }
                break;
        }
    }

    /**
     * A denial does nothing: no activity is started and no message is shown.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Swallows the back key, so the progress dialog cannot be dismissed while watermarking runs;
     * touches outside are disabled in showProgress.
     */
    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                return true;
            }
            return false;
        }
    };
    /**
     * Reuses one dialog for the life of the component and does nothing when the title is null.
     */
    private void showProgress(String title) {
        if (null == title) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }

        mProgressDialog.setMessage(title);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    /**
     * Safe to call before any dialog exists; it dismisses only when one was created.
     */
    private void hideProgress() {
        if (mProgressDialog != null ) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shared by both bottom dialogs. When the permission is missing, it requests it with the code
     * that onPermissionGranted uses to resume the same step. Otherwise it starts the chooser or
     * camera while the count is under the limit, and shows a toast with the limit once it is full.
     */
    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            int count = getImageCount();
            switch (item.id) {
                case ATTACH_ALBUM:
                    if (!PermissionUtils.hasPermissionForStorage(mContext)) {
                        requestPermissions(REQUEST_CODE_ALBUM, PermissionUtils.PERMISSION_STORAGE);
                    } else {
                        if (count < mAttachmentNumLimit) {
                            Intent intent = new Intent(mContext, ImageChooserActivity.class);
                            intent.putExtra("img_request_num", mAttachmentNumLimit - count);
                            intent.putExtra("img_size_limit", mLimitPerSize);
                            intent.putExtra("editable", editable);
                            startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        } else {
                            ToastManager.showToastShort(mContext,
                                    mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                        }
                    }
                    break;
                case ATTACH_CAMERA:
                    if (!PermissionUtils.hasPermissionForCamera(mContext)) {
                        requestPermissions(4, PermissionUtils.PERMISSION_CAMERA);
                    } else {
                        if (count < mAttachmentNumLimit) {
                            // The camera is given a new image path from FileManager, together with
                            // the editable flag.
                            currentPicturePath = FileManager.createImagePath(mContext);
                            Intent intent = new Intent();
                            intent.setClass(mContext, ZlCameraActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("output_path", currentPicturePath);
                            bundle.putBoolean("editable", editable);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_CODE_ZLCAMERA);
                        } else {
                            ToastManager.showToastShort(mContext,
                                    mContext.getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                        }
                    }
                    break;
            }
        }
    }
}
