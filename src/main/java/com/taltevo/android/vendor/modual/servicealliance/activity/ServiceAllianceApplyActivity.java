/*
 * Builds an application form from a request template fetched from the server, then submits the
 * filled-in values as a custom request. onCreate reads the ServiceAllianceDTO (as JSON) and a type
 * from the intent, then asks mHandler for the template of that DTO's template type.
 * onRequestComplete turns each template field into a text, image-attachment or file editor and
 * keeps each kind in its own list. Tapping confirm checks every editor and uploads each image
 * attachment as a separate request. commit then builds the field values into a JSON string, adds
 * file entries and sends the request, either right away when there are no attachments or from
 * onUploadComplete once the pending count reaches zero.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.post.PostEditorOfDefault;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.user.FieldContentType;
import com.taltevo.rest.user.FieldDTO;
import com.taltevo.rest.user.FieldType;
import com.taltevo.rest.user.GetCustomRequestTemplateRestResponse;
import com.taltevo.rest.user.RequestAttachmentsDTO;
import com.taltevo.rest.user.RequestTemplateDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;

/**
 * This activity handles three kinds of callback: editor requests (OnRequest), completions of
 * attachment UploadRequests and permission results, so picker, upload and permission flows all
 * come back here.
 */
public class ServiceAllianceApplyActivity extends BaseFragmentActivity implements OnRequest, UploadRestCallback, PermissionUtils.PermissionListener {

    /**
     * Key of the intent extra that holds the ServiceAllianceDTO serialized as JSON; parseArguments
     * turns it back into an object with GsonHelper.
     */
    private static final String EXTRA_NAME_DATA = "data";
    private static final String EXTRA_NAME_TYPE = "type";

    private LinearLayout mContentLayout;
    /**
     * These single-editor fields only ever hold the editor of each kind built most recently; the
     * lists further down keep all of them.
     */
    private EditTextInput mEditText;
    private EditVerticalDivider mEditVerticalDivider;
    private EditAttachments mEditAttachments;
    private EditGapLine mEditGapLine;
    private EditFile mEditFile;
    /**
     * Collects every editor view in the order onRequestComplete builds them, dividers and gap
     * lines included.
     */
    private PostEditorOfDefault mEditor;

    private SubmitTextView mTvConfirm;

    private ServiceAllianceDTO mServiceAllianceDTO;

    /**
     * Number of image uploads still outstanding in the current attempt. attachTransaction sets it,
     * each matched onUploadComplete lowers it, and onUploadFailed resets it to 0.
     */
    private int mAttachmentCount = 0;
    /**
     * Maps the random id given to each UploadRequest to its attachment, so that onUploadComplete
     * can tell which attachment a response belongs to.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    /**
     * Attachment payload sent with addCustomRequest. attachTransaction clears it at the start of
     * each attempt, uploads add image entries, and commit adds file entries.
     */
    private List<RequestAttachmentsDTO> mAttachments = new ArrayList<>();
    /**
     * Holds the uri of the first image or file upload completed in the current attempt; null until
     * then.
     */
    private String mPostUri = null;
    /**
     * Read from the type extra (0 when absent) and passed unchanged to addCustomRequest.
     */
    private long mType;
    private OnRequestListener mOnRequestListener;
    /**
     * Picker intent and request code saved while permissions are requested; onPermissionGranted
     * starts them.
     */
    private Intent mPermissionIntent;
    private int mPermissionRequestCode;

    /**
     * The editor lists are kept in template order; upload checks them and commit reads values from
     * them.
     */
    private List<EditTextInput> editTexts = new ArrayList<>();
    private List<EditAttachments> editAttachmentses = new ArrayList<>();
    private List<EditFile> editFiles = new ArrayList<>();

    private final static String TAG = ServiceAllianceApplyActivity.class.getSimpleName();

    /**
     * data must be the JSON of a ServiceAllianceDTO, because parseArguments and loadData
     * dereference the parsed object without a null check.
     */
    public static void actionActivity(Context context, String data, long type) {
        Intent intent = new Intent(context, ServiceAllianceApplyActivity.class);
        intent.putExtra(EXTRA_NAME_DATA, data);
        intent.putExtra(EXTRA_NAME_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_alliance_apply);

        // The order matters. Views must exist before the template response adds fields to
        // mContentLayout, and parseArguments must run before loadData, which reads the template
        // type from the parsed DTO.
        initView();
        initListener();
        parseArguments();
        loadData();
    }

    private void initView(){
        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mTvConfirm = (SubmitTextView) findViewById(R.id.tv_confirm);
        mEditor = new PostEditorOfDefault(this);
    }

    private void initListener(){
        mTvConfirm.setOnClickListener(mMildClickListener);
    }

    private void parseArguments(){
        Intent intent = getIntent();
        String serviceAllianceDTO = intent.getStringExtra(EXTRA_NAME_DATA);
        mServiceAllianceDTO = GsonHelper.fromJson(serviceAllianceDTO, ServiceAllianceDTO.class);
        mType = intent.getLongExtra(EXTRA_NAME_TYPE, 0);
    }

    private void loadData(){
        // The reply comes back through mHandler.onComplete into onRequestComplete under
        // REST_GET_CUSTOM_REQUEST_TEMPLATE, where the form is built.
        mHandler.getCustomRequestTemplate(mServiceAllianceDTO.getTemplateType());
    }

    /**
     * Checks text editors first, then attachment editors, then file editors, and returns at the
     * first invalid one before any busy state is set, so a failed check leaves the confirm button
     * usable.
     */
    private void upload() {

        for (int i = 0; i < editTexts.size(); i++) {
            EditTextInput editText = editTexts.get(i);
            if (!editText.checkValid()) {
                return;
            }
        }

        for (int i = 0; i < editAttachmentses.size(); i++) {
            EditAttachments editAttachments = editAttachmentses.get(i);
            if (!editAttachments.checkValid()) {
                return;
            }
        }

        for (int i = 0; i < editFiles.size(); i++) {
            EditFile editFile = editFiles.get(i);
            if (!editFile.checkValid()) {
                return;
            }
        }

        // The busy state is set before any request starts, so a tap during the upload only shows
        // the progress dialog again instead of starting a second submission.
        showProgress(getString(R.string.uploading));
        mTvConfirm.updateState(2);
        isLoading = true;

        // attachTransaction returns true once it has started at least one upload; commit is then
        // left to onUploadComplete. With no attachments, commit runs here.
        if (!attachTransaction()) {
            commit();
        }
    }

    /**
     * Builds the request body by hand from the text editors, adds every uploaded file as a FILE
     * attachment and sends it all in one addCustomRequest call.
     */
    private void commit(){
        StringBuilder jsonValue = new StringBuilder();
        jsonValue.append("{");
        for (int i = 0; i < editTexts.size(); i++) {
            EditTextInput editText = editTexts.get(i);

            // Empty inputs are left out completely, so an unfilled optional field does not appear
            // as a key.
            if(TextUtils.isEmpty(editText.getString())) {
                continue;
            }

            // The tag is the FieldDTO JSON given to the editor in onRequestComplete; parsing it
            // back supplies the field name and type.
            FieldDTO fieldDTO = GsonHelper.fromJson(editText.getTag(), FieldDTO.class);
            // NUMBER and DECIMAL values are written unquoted; others are escaped with
            // JSONObject.quote. For example, a text "Li" and a number 5 give {"name":"Li","age":5.
            if (FieldType.NUMBER.getCode().equals(fieldDTO.getFieldType()) || FieldType.DECIMAL.getCode().equals(fieldDTO.getFieldType())) {
                jsonValue.append("\"" + fieldDTO.getFieldName() + "\":" +  editText.getString() + ",");
            } else {
                jsonValue.append("\"" + fieldDTO.getFieldName() + "\":" +  org.json.JSONObject.quote(editText.getString()) + ",");
            }
        }

        // Removes the trailing comma left by the last appended field: {"a":"x", becomes {"a":"x"
        // and then {"a":"x"}. When nothing was appended the builder holds only "{" and the result
        // is "{}".
        if(jsonValue.toString().contains(",")) {
            jsonValue.deleteCharAt(jsonValue.lastIndexOf(","));
        }
        jsonValue.append("}");

        // Each file uploaded through each EditFile becomes one attachment entry, tagged with that
        // editor's metadata (the field's display name) as the target field.
        for (int i = 0; i < editFiles.size(); i++) {
            EditFile editFile = editFiles.get(i);
            List<UploadFileInfo> uploadFileInfoList = editFile.getUploadFileInfoList();
            for( UploadFileInfo uploadFileInfo : uploadFileInfoList) {
                RequestAttachmentsDTO requestAttachmentsDTO = new RequestAttachmentsDTO();
                requestAttachmentsDTO.setFileName(uploadFileInfo.getFileName());
                requestAttachmentsDTO.setContentType(FieldContentType.FILE.getCode());
                requestAttachmentsDTO.setTargetFieldName(editFile.getMetaData());
                requestAttachmentsDTO.setContentUri(uploadFileInfo.getUri());
                mAttachments.add(requestAttachmentsDTO);
            }
        }

        mHandler.addCustomRequest(jsonValue.toString(),  mServiceAllianceDTO.getTemplateType(), "community", mServiceAllianceDTO.getOwnerId(), mType, mServiceAllianceDTO.getCategoryId(), EntityHelper.getEntityContextId(), mServiceAllianceDTO.getId(), mAttachments);
    }

    /**
     * Dispatches completed requests by id: the template response builds the form, and the add
     * response finishes the submission.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case ServiceAllianceHandler.REST_GET_CUSTOM_REQUEST_TEMPLATE:

                GetCustomRequestTemplateRestResponse getCustomRequestTemplateRestResponse = (GetCustomRequestTemplateRestResponse) response;
                RequestTemplateDTO requestTemplateDTO = getCustomRequestTemplateRestResponse.getResponse();
                // The button title becomes the screen title. A missing template or an empty field
                // list leaves the form with no editors.
                if (requestTemplateDTO != null) {
                    setTitle(requestTemplateDTO.getButtonTitle());
                }

                if (requestTemplateDTO == null || !CollectionUtils.isNotEmpty(requestTemplateDTO.getDtos())) {
                    break;
                }

                List<FieldDTO> commonFields = requestTemplateDTO.getDtos();
                int commonFieldsSize = commonFields.size();

                for (int i = 0; i < commonFieldsSize; i++) {

                    FieldDTO fieldDTO = commonFields.get(i);
                    String fieldContentType = fieldDTO.getFieldContentType();

                    // Fields without a content type are skipped, but i still advances, so each
                    // editor's index stays its position in the template.
                    if(TextUtils.isEmpty(fieldContentType)){
                        continue;
                    }

                    FieldContentType ft = FieldContentType.fromCode(fieldContentType);

                    switch (ft) {
                        case TEXT:

                            String hintString = "";
                            String defaultValue = "";

                            // A non-zero dynamic flag means fieldDesc names a value to prefill
                            // from the cached user info: the nickname for userName, the first
                            // phone for mobile, and nothing for organizationName or any other
                            // name.
                            if (null != fieldDTO.getDynamicFlag() && fieldDTO.getDynamicFlag() != 0) {
                                switch (fieldDTO.getFieldDesc()) {
                                    case "userName":
                                        if (UserInfoCache.getUserInfo() != null && !Utils.isNullString(UserInfoCache.getUserInfo().getNickName())) {
                                            defaultValue = UserInfoCache.getUserInfo().getNickName();
                                        }
                                        break;
                                    case "mobile":
                                        if (UserInfoCache.getUserInfo() != null && CollectionUtils.isNotEmpty(UserInfoCache.getUserInfo().getPhones())) {
                                            defaultValue = UserInfoCache.getUserInfo().getPhones().get(0);
                                        }
                                        break;
                                    case "organizationName":
                                        break;
                                    default:
                                        break;
                                }
                                // For dynamic fields the hint is the same as the prefilled value,
                                // so both stay empty when the cache has nothing.
                                hintString = defaultValue;
                            } else {
                                // Static fields use their description as the hint and get no
                                // default value.
                                hintString = fieldDTO.getFieldDesc();
                            }

                            // The serialized FieldDTO passed here is what commit later reads back
                            // through getTag.
                            mEditText = new EditTextInput(i, GsonHelper.toJson(fieldDTO), fieldDTO.getFieldName(), fieldDTO.getFieldDisplayName(), hintString, defaultValue, isRequired(fieldDTO.getRequiredFlag()));

                            mEditText.setOnEditViewRequest(this);
                            mEditor.addEditView(mEditText);
                            mContentLayout.addView(mEditText.getView(LayoutInflater.from(this), mContentLayout));
                            editTexts.add(mEditText);


                            // Sets the keyboard from the field type; a missing or unhandled type
                            // keeps the editor's default input type.
                            String fieldType = fieldDTO.getFieldType();
                            if(!TextUtils.isEmpty(fieldType)) {
                                FieldType fieldType1 = FieldType.fromCode(fieldType);

                                switch (fieldType1) {
                                    case NUMBER:
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                        break;
                                    case STRING:
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                                        break;
                                    case DECIMAL:
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        break;
                                    case DATETIME:
                                        mEditText.getEditText().setInputType(InputType.TYPE_CLASS_DATETIME);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            mEditVerticalDivider = new EditVerticalDivider(null, true);
                            mEditor.addEditView(mEditVerticalDivider);
                            mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);

                            break;
                        case IMAGE:

                            // The gap line above each image group is 10dp tall, converted to
                            // pixels.
                            mEditGapLine = new EditGapLine(null, StaticUtils.dpToPixel(10), false, false);
                            mEditor.addEditView(mEditGapLine);
                            mEditGapLine.getView(LayoutInflater.from(this), mContentLayout);

                            // Image fields get an attachment editor with audio turned off; its
                            // required flag comes from the field's requiredFlag through
                            // isRequired.
                            mEditAttachments = new EditAttachments("attachments", true, isRequired(fieldDTO.getRequiredFlag()));
                            mEditAttachments.setAudioEnable(false);
                            mEditAttachments.setOnEditViewRequest(this);
                            mEditor.addEditView(mEditAttachments);
                            mContentLayout.addView(mEditAttachments.getView(LayoutInflater.from(this), mContentLayout));
                            mEditAttachments.setTitle(fieldDTO.getFieldDisplayName());
                            // Stores the display name under meta_fieldname; onUploadComplete reads
                            // that key from each attachment's metadata JSON to set the target
                            // field name.
                            mEditAttachments.setMetaData("meta_fieldname", fieldDTO.getFieldDisplayName());
                            editAttachmentses.add(mEditAttachments);

                            mEditVerticalDivider = new EditVerticalDivider(null, true);
                            mEditor.addEditView(mEditVerticalDivider);
                            mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);

                            break;
                        case FILE:

                            mEditVerticalDivider = new EditVerticalDivider(null, true);
                            mEditor.addEditView(mEditVerticalDivider);
                            mEditVerticalDivider.getView(LayoutInflater.from(this), mContentLayout);

                            mEditFile = new EditFile("category_file", true, isRequired(fieldDTO.getRequiredFlag()));
                            mEditFile.setOnEditViewRequest(this);
                            mEditor.addEditView(mEditFile);
                            mContentLayout.addView(mEditFile.getView(LayoutInflater.from(this), mContentLayout));
                            mEditFile.setTitle(fieldDTO.getFieldDisplayName());
                            // commit uses this metadata as the target field name for every file in
                            // this editor.
                            mEditFile.setMetaData(fieldDTO.getFieldDisplayName());
                            editFiles.add(mEditFile);

                            break;
                        default:
                            break;
                    }
                }

                break;
            // The submission succeeded: busy state is cleared, the success screen opens and this
            // screen finishes, so the filled form is not kept.
            case ServiceAllianceHandler.REST_ADD_CUSTOM_REQUEST:
                hideProgress();
                isLoading = false;
                ToastManager.showToastShort(this, "上传成功!");
                mTvConfirm.updateState(1);
                ServiceAllianceApplySuccessActivity.actionActivity(this);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        mOnRequestListener = onRequestListener;
        // Permissions are requested only when both storage and camera are missing. If either one
        // is granted, the picker intent starts directly; else it waits for the grant.
        if (!PermissionUtils.hasPermissionForStorage(this) && !PermissionUtils.hasPermissionForCamera(this)) {
            mPermissionIntent = intent;
            mPermissionRequestCode = requestCode;
            // The permission request uses code 1; onPermissionGranted ignores the code and starts
            // whichever intent was saved.
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Resets all per-attempt state first, so a retry starts with no old ids, counts or payload. It
     * then starts one upload per attachment and reports whether any started. For example, groups
     * with 2 and 0 attachments give a count of 2 and a result of true.
     */
    private boolean attachTransaction() {
        List<Boolean> attachmentses = new ArrayList<>();

        mAttachments.clear();
        mPostUri = null;
        mAttachmentCount = 0;
        mAttachMap.clear();

        for (int i = 0; i < editAttachmentses.size(); i++) {
            EditAttachments editAttachments = editAttachmentses.get(i);
            ArrayList<AttachmentDTO> attachmentDTOs = editAttachments.getAttachments();

            if (CollectionUtils.isNotEmpty(attachmentDTOs)) {
                // The count and map are accumulated across all non-empty attachment fields, so
                // every field's uploads are tracked for the completion check.
                mAttachmentCount += attachmentDTOs.size();

                for (AttachmentDTO attachmentDTO : attachmentDTOs) {
                    // A random UUID hashed to an int becomes the request id; onUploadComplete uses
                    // it to look up the attachment in mAttachMap.
                    int uuid = UUID.randomUUID().hashCode();
                    mAttachMap.put(uuid, attachmentDTO);
                    UploadRequest uploadRequest = new UploadRequest(this, attachmentDTO.getContentUri(), this);
                    // Whether to compress is decided per attachment by the editor that holds it.
                    uploadRequest.setNeedCompress(editAttachments.isNeedCompress(attachmentDTO));
                    uploadRequest.setId(uuid);
                    uploadRequest.call();
                }
                attachmentses.add(true);
            } else {
                attachmentses.add(false);
            }
        }
        return attachmentses.contains(true) ? true : false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceAllianceApplyActivity.this.finish();
                    }

                })
                .create()
                .show();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            hideProgress();
            mTvConfirm.updateState(1);
            isLoading = false;
            return;
        }

        boolean isInheritance = false;
        // A response whose id is not in the map is ignored; this happens after onUploadFailed
        // clears the map while other uploads are still running.
        if (null != mAttachMap && mAttachMap.containsKey(request.getId())) {

            synchronized (this) {
                mAttachmentCount--;
            }

            RequestAttachmentsDTO requestAttachmentsDTO = new RequestAttachmentsDTO();
            AttachmentDTO attachmentDTO = mAttachMap.get(request.getId());
            if (attachmentDTO != null) {
                String metadata = attachmentDTO.getMetadata();
                try {
                    // If the metadata cannot be parsed, the target field name stays unset, but the
                    // attachment is still added.
                    JSONObject jsonObject = new JSONObject(metadata);
                    String fieldName = jsonObject.optString("meta_fieldname");
                    requestAttachmentsDTO.setTargetFieldName(fieldName);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                requestAttachmentsDTO.setContentType(attachmentDTO.getContentType());
                // The payload entry stores the response URL, while mPostUri below takes the
                // response URI.
                requestAttachmentsDTO.setContentUri(response.getResponse().getUrl());
                mAttachments.add(requestAttachmentsDTO);

                // Only the first IMAGE or FILE content type in an attempt sets mPostUri; later
                // uploads leave it as it is.
                isInheritance = attachmentDTO.getContentType().equals(FieldContentType.IMAGE.getCode())
                        || attachmentDTO.getContentType().equals(FieldContentType.FILE.getCode());

                if(mPostUri == null && isInheritance) {
                    mPostUri = response.getResponse().getUri();
                    ELog.e(TAG, "mPostUri = " + mPostUri);
                }

                // Submit only once every tracked upload has succeeded. The count covers all
                // attachment groups in attachTransaction, so it reaches 0 only after every upload.
                if (mAttachmentCount == 0) {
                    //附件全部上传完成后提交
                    commit();
                }
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String response) {
        hideProgress();
        mTvConfirm.updateState(1);
        isLoading = false;
        mAttachMap.clear();
        mAttachments.clear();
        mAttachmentCount = 0;
        mPostUri = null;
        ToastManager.showToastShort(this, R.string.upload_failed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only a non-null flag whose code maps to TRUE makes a field required; null or any other code
     * means optional.
     */
    private boolean isRequired(Byte byteValue) {
        if (byteValue != null) {
            TrueOrFalseFlag trueOrFalseFlag = TrueOrFalseFlag.fromCode(byteValue);
            switch (trueOrFalseFlag) {
                case TRUE:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The grant starts the request that waited for it, for the view that asked.
        if (mPermissionIntent != null) {
            startActivityForResult(mPermissionIntent, mPermissionRequestCode);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * True from validation until the submission completes, fails or quits; the confirm listener
     * checks it to block a second submission.
     */
    private boolean isLoading;
    /**
     * Sends template and submission requests and passes their results back to this activity.
     */
    private ServiceAllianceHandler mHandler = new ServiceAllianceHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // On QUIT the busy state is cleared, as it is on failure, so the user can confirm
            // again.
            switch (state) {
                case QUIT:
                    ServiceAllianceApplyActivity.this.hideProgress();
                    mTvConfirm.updateState(1);
                    isLoading = false;
                    break;
            }
        }

        @Override
        public void onComplete(final RestRequestBase request, final RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            if (request.getId() != REST_GET_CUSTOM_REQUEST_TEMPLATE) {
                ServiceAllianceApplyActivity.this.hideProgress();
                mTvConfirm.updateState(1);
                isLoading = false;
                ToastManager.showToastShort(ServiceAllianceApplyActivity.this, "上传失败!");
            }
            return false;
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener l, final Intent intent, final int requestCode) {
        }

        @Override
        public void call(Request request) {
            ServiceAllianceApplyActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // While a submission is running, a tap only shows the progress dialog again; otherwise
            // it starts upload.
            switch (v.getId()) {
                case R.id.tv_confirm:
                    if (isLoading) {
                        ServiceAllianceApplyActivity.this.showProgress(getString(R.string.uploading));
                    } else {
                        upload();
                    }
                    break;
            }
        }
    };

}
