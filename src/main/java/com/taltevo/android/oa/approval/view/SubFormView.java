/*
 * Builds a repeatable sub-form: each item is its own ApprovalEditor rendered from the same form
 * definition, stacked in a container with an add button and per-item delete buttons. getView must
 * run first; it builds the root and the first item, then one item per saved draft entry, and the
 * add button calls inflaterNewView for more. commit then uploads attachments one item at a time:
 * upload queues requests, onUploadComplete records results and starts the next one, and nextStep
 * moves to the next item until an AttachmentUploadSuccessEvent is posted. getForms and getString
 * then read the items back, as upload payloads or as draft JSON.
 */
package com.taltevo.android.oa.approval.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditMultiSelectView;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.oa.approval.ApprovalEditor;
import com.taltevo.android.oa.approval.EditPunchExchange;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.vendor.modual.servicealliance.view.ServiceAllianceChooseOrganization;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormItem;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormSubformItemValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormSubformValue;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.user.FieldContentType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 子表单
 */
public class SubFormView extends EditView implements UploadRestCallback {
    /**
     * Kept from the first getView call and passed to every item's inflateLayout, so items added
     * later get the same request handler.
     */
    private OnRequest mOnRequest;
    /**
     * Form definition whose fields are laid out again for every item; when it is null,
     * inflaterNewView adds nothing.
     */
    private GeneralFormDTO mResponse;
    private Activity mActivity;

    /**
     * Root view built once by getView; while it is null, inflaterNewView goes through getView
     * instead of adding to it.
     */
    private ViewGroup mViewRoot;
    private ViewGroup mViewContainer;
    private View mRlAdd;
    private TextView mTvAdd;

    /**
     * JSON of this field's GeneralFormFieldDTO; a parent's getFormInput parses it to get the field
     * name and type of a nested sub-form.
     */
    private String mTag;
    private String mText;
    /**
     * Shown as the item title prefix ("Name1", "Name2", ...), and used as the key prefix for
     * DataPoolHelper entries.
     */
    private String mTagName;
    private String mSourceType;//标识哪儿使用了控件
    /**
     * One editor per visible item, in the same order as the children of mViewContainer; its index
     * is the item's number minus one.
     */
    private List<ApprovalEditor> mApprovalEditors = new ArrayList<>();

    //附件相关
    //子表单项对应附件
    private Map<ApprovalEditor, List<ApprovalActivity.AttachmentInfo>> mAttachmentMap = new HashMap<>();
    /**
     * Uploads still pending for the item at currentPosition; nextStep moves on only when it
     * reaches zero.
     */
    private int mAttachmentCount = 0;
    //上传用到的attachmentDTO
    private HashMap<Integer,AttachmentDTO> mAttachMap = new HashMap<>();
    //存储文件名
    private Map<Integer,String> mFileNameMap = new HashMap<>();

    /**
     * Index in mApprovalEditors of the item whose attachments are being uploaded; commit resets it
     * to 0 and nextStep advances it.
     */
    private int currentPosition = 0;
    //剩余任务
    private List<UploadRequest> mUploadRequestList = new ArrayList<>();

    //草稿箱
    private List<String> mFormValueList;

    /**
     * The text is passed to the base class and also kept as mTagName for titles and data-pool
     * keys.
     */
    public SubFormView(Activity activity, String tag, String sourceType, String text) {
        super(text);
        this.mActivity = activity;
        this.mTag = tag;
        this.mTagName = text;
        this.mSourceType = sourceType;
    }

    /**
     * Returns nothing; the layout of this view comes from getView(GeneralFormDTO, OnRequest).
     */
    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /**
     * 子表单布局生成
     * @param response
     * @param onRequest
     * @return
     */
    public View getView(GeneralFormDTO response, OnRequest onRequest) {

        // Repeated calls return the same root, so the items and their state are built only once.
        if (mViewRoot != null) return mViewRoot;

        // Returns before mViewRoot is set, so a later call with a form definition can still build
        // the view.
        if (response == null)
            return null;

        // The root is assigned before the first item is built, so even if inflateLayout fails
        // below, later calls return this root.
        mViewRoot = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.view_sub_form, null);
        mViewContainer = (ViewGroup)mViewRoot.findViewById(R.id.linear_container);

        mTvAdd = (TextView)mViewRoot.findViewById(R.id.tv_add);
        // Button text is the form_add string formatted with the sub-form's name.
        mTvAdd.setText(mActivity.getString(R.string.form_add,mTagName));

        mRlAdd = mViewRoot.findViewById(R.id.linear_add);
        // Each tap adds one item and then refreshes delete buttons, which become visible once
        // there are two items.
        mRlAdd.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                inflaterNewView();
                updateDelButton();
            }
        });

        mResponse = response;
        mOnRequest = onRequest;

        final LinearLayout childViewRoot = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.view_sub_form_item, null);
        // The first item is built here rather than through inflaterNewView, because that method
        // calls back into getView while the root is null.
        final ApprovalEditor approvalEditor = new ApprovalEditor(mActivity, 5, mSourceType, new Bundle());

        // Draft values are matched to items by position: the item about to become index n takes
        // draft entry n, if the draft has that many.
        if(mFormValueList != null && mApprovalEditors.size() < mFormValueList.size()) {
            approvalEditor.setFormValues(GsonHelper.newGson().fromJson(mFormValueList.get(mApprovalEditors.size()), new TypeToken<Map<String,String>>(){}.getType()));
        }
        approvalEditor.setParentTagName(mTagName);
        // Position equals the item's index in mApprovalEditors; deleteConfirm shifts it down when
        // an earlier item is removed.
        approvalEditor.setPosition(mApprovalEditors.size());
        ViewGroup contentContainer = (ViewGroup)childViewRoot.findViewById(R.id.linear_item_container);

        // When inflateLayout returns false, the item is not added and null is returned.
        boolean result = approvalEditor.inflateLayout(contentContainer, (mResponse==null?null:mResponse.getFormFields()), mOnRequest);

        if (!result)
            return null;

        mApprovalEditors.add(approvalEditor);

        mViewContainer.addView(childViewRoot);
        ((TextView)childViewRoot.findViewById(R.id.tv_title)).setText(mTagName+mApprovalEditors.size());
        ((TextView)childViewRoot.findViewById(R.id.tv_del)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                deleteConfirm(approvalEditor, childViewRoot);
            }
        });

        // With a single item this hides its delete button, so the last item cannot be removed.
        updateDelButton();

        // The first item already took draft entry 0, so size minus one more are added: a draft of
        // 3 entries adds two items, which take entries 1 and 2. An empty draft list adds none.
        if(mFormValueList != null) {
            // 草稿箱逻辑，挨个添加子表单项
            for (int i = 0; i < mFormValueList.size() - 1; i++) {
                inflaterNewView();
                updateDelButton();
            }
        }

        return mViewRoot;
    }

    /**
     * Renumbers all titles from 1 after a deletion, e.g. after removing item 2 of 3, the old item
     * 3 becomes "Name2".
     */
    private void reNameItem(){
        int count = mViewContainer.getChildCount();
        for(int i=0; i < count; i++) {
            TextView tvTitle = (TextView)mViewContainer.getChildAt(i).findViewById(R.id.tv_title);
            tvTitle.setText(mTagName+(i+1));
        }
    }

    /**
     * Adds one item to the existing container, following the same steps as the first item in
     * getView.
     */
    private void inflaterNewView() {
        // Before the root exists, getView is called instead; it builds the first item, so that
        // call adds exactly one item.
        if (mViewRoot == null) {
            getView(mResponse, mOnRequest);
            return;
        }

        if (mResponse == null)
            return;

        final LinearLayout childViewRoot = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.view_sub_form_item, null);
        final ApprovalEditor approvalEditor = new ApprovalEditor(mActivity, 5, mSourceType, new Bundle());

        // Reads draft entry n for the item at index n, the step that lets getView's draft loop
        // fill each new item in turn.
        if(mFormValueList != null && mApprovalEditors.size() < mFormValueList.size()) {
            approvalEditor.setFormValues(GsonHelper.newGson().fromJson(mFormValueList.get(mApprovalEditors.size()), new TypeToken<Map<String,String>>(){}.getType()));
        }

        approvalEditor.setParentTagName(mTagName);
        // The title below uses the count after adding, so the item at position n is titled
        // mTagName plus n+1.
        approvalEditor.setPosition(mApprovalEditors.size());
        ViewGroup contentContainer = (ViewGroup)childViewRoot.findViewById(R.id.linear_item_container);
        boolean result = approvalEditor.inflateLayout(contentContainer, (mResponse==null?null:mResponse.getFormFields()), mOnRequest);

        // A failed layout leaves no trace: the editor is not kept and no view is added.
        if (!result)
            return;

        mApprovalEditors.add(approvalEditor);

        mViewContainer.addView(childViewRoot);
        ((TextView)childViewRoot.findViewById(R.id.tv_title)).setText(mTagName+mApprovalEditors.size());
        ((TextView)childViewRoot.findViewById(R.id.tv_del)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                deleteConfirm(approvalEditor, childViewRoot);
            }
        });
    }

    /**
     * Shows delete on every item when there are two or more, and hides it on the only one; an
     * empty container is left alone.
     */
    private void updateDelButton() {
        if(mViewContainer != null && mViewContainer.getChildCount() > 0) {
            int count = mViewContainer.getChildCount();
            if (count > 1) {
                for (int i=0;i<count;i++) {
                    mViewContainer.getChildAt(i).findViewById(R.id.tv_del).setVisibility(View.VISIBLE);
                }
            } else {
                mViewContainer.getChildAt(0).findViewById(R.id.tv_del).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 附件上传
     * @return
     */
    public boolean commit() {
        // One entry per attachment editor across all items, true when it holds attachments; only
        // whether any is true matters.
        List<Boolean> booleanList = new ArrayList<>();
        for (int p=0;p<mApprovalEditors.size();p++) {
            ApprovalEditor ae = mApprovalEditors.get(p);
            for (int j=0;j<ae.getEditAttachmentses().size();j++) {
                if (CollectionUtils.isNotEmpty(ae.getEditAttachmentses().get(j).getAttachments())) {
                    booleanList.add(true);
                }else {
                    booleanList.add(false);
                }
            }
        }
        // Each commit restarts from the first item, even when only later items have attachments;
        // nextStep then steps past those with none.
        currentPosition = 0;
        // When nothing has attachments, false is returned and no upload or event happens.
        boolean result = booleanList.contains(true);
        if (result) {
            upload(mApprovalEditors.get(currentPosition),true);
        }
        return result;
    }

    /**
     * Uploads the attachments of one item; isFirstTime clears the results and queue left by an
     * earlier commit.
     */
    private void upload(ApprovalEditor approvalEditor, boolean isFirstTime) {
        if (isFirstTime) {
            mAttachmentMap.clear();
            mAttachMap.clear();
            mFileNameMap.clear();
            mUploadRequestList.clear();
        }
        // The counter is per item: it is reset here and raised by each attachment list of this
        // item.
        mAttachmentCount = 0;
        for (int i=0;i<approvalEditor.getEditAttachmentses().size();i++) {
            List<AttachmentDTO> attachmentDTOs = approvalEditor.getEditAttachmentses().get(i).getAttachments();
            if (CollectionUtils.isNotEmpty(attachmentDTOs)) {
                mAttachmentCount += attachmentDTOs.size();

                for (AttachmentDTO attachmentDTO:attachmentDTOs) {
                    // A random int serves as both the request id and the key into mAttachMap and
                    // mFileNameMap.
                    int id = UUID.randomUUID().hashCode();
                    String uri = attachmentDTO.getContentUri();
                    String url = attachmentDTO.getContentUrl();
                    // An attachment that already has a URL is not uploaded again; it is counted
                    // out at once and its result recorded as is.
                    if(!TextUtils.isEmpty(url)){
                        synchronized (this){
                            mAttachmentCount--;
                        }
                        ApprovalActivity.AttachmentInfo info = new ApprovalActivity.AttachmentInfo();
                        String metaStr = attachmentDTO.getMetadata();
                        try {
                            JSONObject metadata = new JSONObject(metaStr);
                            info.targetFieldName = metadata.optString("meta_fieldname");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        info.contentType = attachmentDTO.getContentType();
                        info.file.setUri(uri);
                        info.file.setFileName(attachmentDTO.getFileName());
                        info.url = url;
                        // Results are grouped by the editor at currentPosition, which commit and
                        // nextStep make the same editor as the one passed in.
                        List<ApprovalActivity.AttachmentInfo> infos = mAttachmentMap.get(mApprovalEditors.get(currentPosition));
                        if (infos == null){
                            infos = new ArrayList<>();
                            mAttachmentMap.put(mApprovalEditors.get(currentPosition), infos);
                        }
                        infos.add(info);
                        // Skips the request creation below, so only attachments without a URL are
                        // queued.
                        continue;
                    }

                    // The content URI is used as a local file path: the upload reads it and the
                    // file name is taken from it.
                    final UploadRequest request = new UploadRequest(mActivity, uri, this);
                    request.setNeedCompress(true);
                    request.setId(id);
                    mAttachMap.put(id,attachmentDTO);
                    File file = new File(uri);
                    mFileNameMap.put(id,file.getName());
                    mUploadRequestList.add(request);
                }

                // Starts one queued request after each attachment list; every later request is
                // started from onUploadComplete as one finishes.
                if (mUploadRequestList.size() > 0){
                    UploadRequest request = mUploadRequestList.remove(0);
                    request.call();
                }
            }
        }
        // Covers items whose attachments all had URLs or that had none: the count is already zero,
        // so the next item starts at once.
        nextStep();
    }

    /**
     * Does nothing while uploads are pending. Example with three items: after item 2 finishes,
     * currentPosition becomes 2 and item 3 uploads; after item 3, it becomes 3 and success is
     * posted.
     */
    private void nextStep(){
        if(mAttachmentCount == 0){
            currentPosition++;
            // 所有子表单附件上传完成,发EventBus
            if (currentPosition >= mApprovalEditors.size()) {
                notifyCommit(true);
            } else{  //子表单某项所有附件上传完成
                upload(mApprovalEditors.get(currentPosition),false);
            }
        }
    }

    /**
     * Stops at the first invalid item; with no items the result is true.
     */
    @Override
    public boolean checkValid() {
        boolean result = true;
        for (ApprovalEditor ae:mApprovalEditors) {
            result = result && ae.checkValid();
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * True only when every item is empty, and true when there are no items.
     */
    @Override
    public boolean isEmpty() {
        boolean result = true;
        for (ApprovalEditor ae:mApprovalEditors) {
            result = result && ae.isEmpty();
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Records one finished upload, starts the next queued request and advances when the current
     * item has no pending uploads.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Ignores responses whose id is not in mAttachMap, such as a request whose entry was
        // cleared by a new commit.
        if(mAttachMap == null || !mAttachMap.containsKey(request.getId())){
            return;
        }

        // The next request is started before this result is recorded, so the queue keeps moving
        // one request after another.
        if (mUploadRequestList.size() > 0){
            UploadRequest uploadRequest = mUploadRequestList.remove(0);
            uploadRequest.call();
        }

        // The pending count is changed under the instance lock, as in upload.
        synchronized (this){
            mAttachmentCount--;
        }
        ApprovalActivity.AttachmentInfo info  = new ApprovalActivity.AttachmentInfo();
        AttachmentDTO attachmentDTO = mAttachMap.get(request.getId());
        if(attachmentDTO != null){
            String metaStr = attachmentDTO.getMetadata();
            try {
                JSONObject metadata = new JSONObject(metaStr);
                info.targetFieldName = metadata.optString("meta_fieldname");
            } catch (Exception e) {
                e.printStackTrace();
            }

            info.contentType = attachmentDTO.getContentType();
            // Uses the server's URI and URL from the response, while the file name is the local
            // one kept under the same id.
            info.file.setUri(response.getResponse().getUri());
            info.file.setFileName(mFileNameMap.get(request.getId()));
            info.url = response.getResponse().getUrl();
            List<ApprovalActivity.AttachmentInfo> infos = mAttachmentMap.get(mApprovalEditors.get(currentPosition));
            if (infos == null){
                infos = new ArrayList<>();
                mAttachmentMap.put(mApprovalEditors.get(currentPosition), infos);
            }
            infos.add(info);
        }
        // When the last pending upload of the item ends, the next item starts, or success is
        // posted after the last one.
        if(mAttachmentCount == 0){
            nextStep();
        }
    }

    /**
     *
     * @param isNotify
     *      true:  通知Activity所有附件上传成功
     *      false: 通知Activity上传失败
     */
    private void notifyCommit(boolean isNotify) {
        EventBus.getDefault().post(new AttachmentUploadSuccessEvent(isNotify));
    }

    /**
     * Posts a failure event; the remaining queued requests are not started and currentPosition
     * does not change.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String errorDescription) {
        notifyCommit(false);
    }

    /**
     * Turns one item's fields into upload entries; for most field types the name and type come
     * from parsing the view's tag as GeneralFormFieldDTO, and the value from getString.
     */
    private List<PostApprovalFormItem> getFormInput(ApprovalEditor approvalEditor) {
        List<PostApprovalFormItem> list = new ArrayList<PostApprovalFormItem>();

        List<EditView> views = approvalEditor.getEditViews();
        for(int i=0, size=views.size(); i<size; i++) {
            EditView view = views.get(i);
            if (view instanceof EditNumberInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditNumberInput) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }else if(view instanceof EditNewDateTimePicker) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditNewDateTimePicker) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }else if(view instanceof EditPickerInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditPickerInput) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }else if(view instanceof SubFormView) {
                SubFormView subFormView = (SubFormView)view;
                if (subFormView.getForms() != null) {
                    GeneralFormFieldDTO dto = GsonHelper.fromJson(subFormView.getTag(), GeneralFormFieldDTO.class);
                    PostApprovalFormItem item = new PostApprovalFormItem();
                    item.setFieldName(dto.getFieldName());
                    PostApprovalFormSubformValue values = new PostApprovalFormSubformValue();
                    values.setForms(subFormView.getForms());
                    item.setFieldValue(GsonHelper.toJson(values));
                    item.setFieldType(dto.getFieldType());
                    list.add(item);
                }
            }else if(view instanceof EditTextInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditTextInput) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }else if(view instanceof EditTextMultiLineInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditTextMultiLineInput) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }else if (view instanceof EditAttachments) {
                String tagName = ((EditAttachments) view).getTagName();
                PostApprovalFormImageValue value = new PostApprovalFormImageValue();
                value.setUris(new ArrayList<String>());
                value.setUrls(new ArrayList<String>());
                value.setImageNames(new ArrayList<String>());
                // Infos are looked up by this item's editor, so images from other items never leak
                // in.
                List<ApprovalActivity.AttachmentInfo> infos = mAttachmentMap.get(approvalEditor);
                if (infos != null) {
                    for (ApprovalActivity.AttachmentInfo info : infos) {
                        // Only infos aimed at this field and typed as IMAGE are added; other
                        // content types are skipped.
                        if(!TextUtils.isEmpty(info.contentType) && info.targetFieldName.equals(tagName)){
                            switch (FieldContentType.fromCode(info.contentType)){
                                case IMAGE:
                                    PostApprovalFormFileDTO dto = info.file;
                                    // Null parts become "", so the uris, urls and names lists stay
                                    // the same length and line up by index.
                                    String url = info.url == null ? "" : info.url;
                                    String uri = dto.getUri() == null? "" : dto.getUri();
                                    String imageName = dto.getFileName() == null ? "" : dto.getFileName();
                                    value.getUris().add(uri);
                                    value.getUrls().add(url);
                                    value.getImageNames().add(imageName);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(tagName);
                item.setFieldValue(GsonHelper.toJson(value));
                item.setFieldType(GeneralFormFieldType.IMAGE.getCode());
                list.add(item);
            }else if(view instanceof EditFile){
                String tagName = ((EditFile) view).getTagName();
                PostApprovalFormFileValue values = new PostApprovalFormFileValue();
                values.setFiles(new ArrayList<PostApprovalFormFileDTO>());
                values.setUrls(new ArrayList<String>());
                // Each UploadFileInfo adds one entry to files and one to urls, keeping both lists
                // aligned.
                ArrayList<UploadFileInfo> list1= ((EditFile) view).getUploadFileInfoList();
                if(list1!=null){
                    for (UploadFileInfo e : list1) {
                        PostApprovalFormFileDTO dto = new PostApprovalFormFileDTO();
                        dto.setFileName(e.getFileName());
                        dto.setUri(e.getUri());
                        values.getFiles().add(dto);
                        values.getUrls().add(e.getUrl());
                    }
                }
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(tagName);
                item.setFieldValue(GsonHelper.toJson(values));
                item.setFieldType(GeneralFormFieldType.FILE.getCode());
                list.add(item);
            } else if (view instanceof EditMultiSelectView) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditMultiSelectView) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }else if(view instanceof  EditPunchExchange){
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditPunchExchange) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }else if(view instanceof ServiceAllianceChooseOrganization){
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((ServiceAllianceChooseOrganization) view).getTag(), GeneralFormFieldDTO.class);
                PostApprovalFormItem item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(view.getString());
                item.setFieldType(dto.getFieldType());
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Does nothing; draft state for this view goes through getString and setFormValues.
     */
    @Override
    public void saveDraft(String savedInstanceState, SparseArray<String> traversal) {
    }

    @Override
    public void useDraft(String savedInstanceState, SparseArray<String> traversal) {
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    /**
     * One entry per item, in display order, each with the values getFormInput builds for that
     * item.
     */
    public List<PostApprovalFormSubformItemValue> getForms() {
        List<PostApprovalFormSubformItemValue> list = new ArrayList<>();
        for (ApprovalEditor editor : mApprovalEditors) {
            List<PostApprovalFormItem> items = getFormInput(editor);
            PostApprovalFormSubformItemValue value = new PostApprovalFormSubformItemValue();
            value.setValues(items);
            list.add(value);
        }
        return list;
    }

    /**
     * 子表单数据删除提示
     */
    public void deleteConfirm(final ApprovalEditor approvalEditor, final View view) {
        // The index is taken when the dialog opens and is the same index shown in its message,
        // e.g. "Name2" for index 1.
        final int index = mApprovalEditors.indexOf(approvalEditor);
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setMessage(mActivity.getString(R.string.form_delete_format,mTagName + (index + 1)));
        dialog.setPositiveButton(R.string.button_delete,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The data pool is keyed by this activity's toString, and the sub-form's data is
                // removed at the item's index.
                DataPoolHelper.register(mActivity.toString()).removeData(mTagName,index);
                mApprovalEditors.remove(approvalEditor);
                // The bounds check skips the draft entry when there is no draft list or it is
                // shorter than the number of items.
                if (mFormValueList != null && index >= 0 && index < mFormValueList.size()) {
                    mFormValueList.remove(index);
                }
                mViewContainer.removeView(view);

                for (ApprovalEditor editor:mApprovalEditors) {
                    // Positions above the removed index move down by one, e.g. removing index 1 of
                    // 0..2 turns position 2 into 1, so positions again match list indexes.
                    int position = (editor.getPosition()>index)?(editor.getPosition()-1):editor.getPosition();
                    editor.setPosition(position);
                }

                reNameItem();

                //通知子表单中Number类型数据发生变化
                for (EditNumberInput input:approvalEditor.getEditNumberInputs()){
                    // Keys have the form subFormName.fieldName; listeners of each number field of
                    // the removed item are told its data changed.
                    String dataKey = mTagName + "." + input.getTagName();
                    DataPoolHelper.notifyChange(mActivity.toString(), dataKey);
                }

                // Deleting down to one item hides that item's delete button again.
                updateDelButton();
            }
        });
        dialog.setNegativeButton(R.string.cancel,null);
        dialog.show();
    }

    /**
     * Returns the live list, so changes by the caller affect this view.
     */
    public List<ApprovalEditor> getApprovalEditors() {
        return mApprovalEditors;
    }

    /**
     * Collects all items' field views into one new list, skipping items with none; with no items
     * the list is empty.
     */
    public List<EditView> getEditViews() {
        List<EditView> list = new ArrayList<>();
        if (mApprovalEditors == null || mApprovalEditors.isEmpty()) {
            return list;
        }

        for (ApprovalEditor editor : mApprovalEditors) {
            List<EditView> views = editor.getEditViews();
            if (views == null || views.isEmpty()) {
                continue;
            }

            list.addAll(views);
        }

        return list;
    }

    /**
     * Expects a JSON array of strings, each a JSON object of field values for one item, the format
     * getString writes.
     */
    public void setFormValues(String values) {
        Gson mGson = GsonHelper.newGson();
        mFormValueList = mGson.fromJson(values, new TypeToken<List<String>>(){}.getType());
    }

    /**
     * Also replaces mFormValueList with the current values. Example: two items give a JSON array
     * of two strings, each the JSON map of one item's values.
     */
    @Override
    public String getString() {
        int count = mApprovalEditors.size();
        // Rebuilt each call, so a later getView or inflaterNewView reads current values rather
        // than the old draft.
        mFormValueList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ApprovalEditor ae = mApprovalEditors.get(i);
            Map<String, String> valueMap = ae.getFormValues();
            mFormValueList.add(GsonHelper.toJson(valueMap));
        }
        return GsonHelper.toJson(mFormValueList);
    }

    /**
     * Largest title size over all items; 0 when there are none.
     */
    @Override
    public int getTitleSize() {
        int result = 0;
        for (ApprovalEditor editor:mApprovalEditors) {
            int titleSize = editor.getTitleSize();
            if (titleSize > result) {
                result = titleSize;
            }
        }
        return result;
    }

    /**
     * Gives every item the same title size, for example the one getTitleSize returned.
     */
    @Override
    public void setTitleSize(int length) {
        for (ApprovalEditor editor:mApprovalEditors) {
            editor.setTitleSize(length);
        }
    }
}
