/*
 * Turns server-defined approval form fields into editor widgets and lays them into one parent
 * layout. getEditView reads a field's type code and dispatches to one builder per widget kind.
 * Each builder reads the field's visibility, required flag, display text, saved value and JSON
 * extra settings, inflates the widget, and appends it unless it is hidden. It then lets a cached
 * value override the saved one. Sub-form rows reuse the same builders: a row position set on the
 * mapping changes the cache key to "name.position", and parseSubFormValues turns a saved sub-form
 * value into that cached shape.
 */
package com.taltevo.android.oa.approval;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditAttendanceApproval;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditFormName;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditMultiSelectView;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditOvertimeApproval;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditPunchException;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.oa.approval.view.SubFormView;
import com.taltevo.android.oa.punch.bean.PunchAbnormalParameter;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.servicealliance.view.ServiceAllianceChooseOrganization;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDataVisibleType;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDateDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDateType;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDropBoxDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFileDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFileValue;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFileValueDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormImageDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormImageValue;
import com.taltevo.officeauto.rest.general_approval.GeneralFormMultiSelectDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormNumDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSubFormValue;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSubFormValueDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSubformDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormTextDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one parent layout. setFormValues, setPosition and setParentTagName change
 * how later builder calls restore values, so they need to be called before the fields are built.
 * Builders read this state only while building and never revisit widgets they have already
 * returned.
 */
public class ApprovalMapping {

    /**
     * Gravity applied to the text or content area of the input widgets. The constructor always
     * overwrites this initial LEFT with the caller's textGravity.
     */
    private int mInputTextGravity = Gravity.LEFT;
    /**
     * Request callback passed to each widget through setOnEditViewRequest, and to sub-forms
     * through getView. The mapping stores it and hands it on but never invokes it itself.
     */
    private OnRequest mOnRequest;
    /**
     * Set once from the activity's toString(). Only the number input receives it, as its last
     * constructor argument.
     */
    private final String mKey;
    /**
     * Every non-hidden widget built here is appended with addView in the order the builders are
     * called, so the call order is the display order.
     */
    private ViewGroup mRootLayout;
    private LayoutInflater mInflater;
    private Activity mActivity;
    private String mSourceType;
    /**
     * Read only when getEditView dispatches to getEditPunchException, which looks for a
     * "metaObject" string in it.
     */
    private Bundle mBundle;
    /**
     * -1 marks a top-level field. Any value of 0 or more makes every builder look up cached values
     * under "fieldName.position"; for example, field "amount" in row 2 uses "amount.2". The number
     * input also receives it through setPosition.
     */
    private int mPosition = -1;// 子表单mapping位置
    /**
     * Used only by the number input, through addToPool. It stays null unless setParentTagName is
     * called.
     */
    private String mParentTagName;// 父表单的key
    /**
     * Cached values by key, replaced as a whole by setFormValues. When null, builders skip cache
     * restoration. When set, a non-empty cached entry wins over the field's own value because it
     * is applied last.
     */
    private Map<String, String> mFormValues;

    public ApprovalMapping(ViewGroup parent,
                           LayoutInflater inflater,
                           OnRequest onEditViewRequest,
                           Activity activity,
                           String sourceType,
                           Bundle bundle,
                           int textGravity
    ) {
        mRootLayout = parent;
        mOnRequest = onEditViewRequest;
        mInflater = inflater;
        mActivity = activity;
        mSourceType = sourceType;
        mBundle = bundle;
        mInputTextGravity = textGravity;
        // The activity must be non-null here, since its toString() is called to derive mKey.
        mKey = mActivity.toString();
    }

    /**
     * Returns the built widget for one field, or null. Null comes back for an empty or
     * unrecognised type code, for a type the switch does not list, and whenever the chosen builder
     * returns null, so callers must check the result before keeping it. The integer given to
     * several builders is only forwarded unchanged as the widget's view type.
     */
    public EditView getEditView(GeneralFormFieldDTO dto) {

        String fieldType = dto.getFieldType();
        if (TextUtils.isEmpty(fieldType)) {
            return null;
        }

        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);
        // fromCode on an unknown code may return null, and a switch on a null enum throws
        // NullPointerException, so an unknown field type is skipped and null is returned.
        if (formFieldType == null) {
            return null;
        }
        switch (formFieldType) {
            // Plain text and integer text share one text input. getEditTextInput later picks an
            // integer or text keyboard from the same type code.
            case SINGLE_LINE_TEXT:
            case INTEGER_TEXT:
                return getEditTextInput(dto, 2);
            case NUMBER_TEXT:
                return getEditNumberInput(dto, 1);
            case MULTI_LINE_TEXT:
                return getEditTextMultiLineInput(dto, 3);
            case DATE:
                return getEditNewDateTimePicker(dto, 6);
            case IMAGE:
                return getEditAttachments(dto);
            case FILE:
                return getEditFile(dto);
            case DROP_BOX:
                return getEditPickerInput(dto, 7);
            case SUBFORM:
                return getSubFormView(dto);
            case CONTACT:
                return getEditEnterpriseContact(dto, 8);
            // Business trip and going out both build an EditAttendanceApproval. Their builders
            // differ only in the integer passed to its constructor, 2 here and 3 for going out.
            case BUSINESS_TRIP:
                return getOnBusinessApproval(dto);
            case OVERTIME:
                return getEditOvertimeApproval(dto);
            case GO_OUT:
                return getGoOutApproval(dto);
            case ABNORMAL_PUNCH:
                // The abnormal-punch builder is the only one that reads the bundle given to the
                // constructor.
                return getEditPunchException(dto, mBundle);
            case EMPLOY_APPLICATION:
                return getRegularizationApproval(dto);
            case DISMISS_APPLICATION:
                return getDimissionApproval(dto);
            case MULTI_SELECT:
                return getMultiSelect(dto, 9);
            case EXCHANGE:
                return getEditPunchExchange(dto);
        }
        return null;
    }

    /**
     * Builds the numeric input. Unlike the other builders, it forwards mKey, the row position and
     * the parent tag name, so the widget can register itself in a pool under them. Values arrive
     * in this order: the saved field value, then setDefaultValue and the length limit from
     * fieldExtra, then any non-empty cached value. Each step runs only when its input is present.
     */
    public EditNumberInput getEditNumberInput(GeneralFormFieldDTO dto, int viewType) {
        EditNumberInput editView;
        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        editView = new EditNumberInput(viewType, metaObject, metaName, title, hint, content, isRequired, mKey);
        // -1 is the top-level marker, so only sub-form rows pass a position on to the widget.
        if (mPosition != -1) {
            editView.setPosition(mPosition);
        }
        editView.addToPool(mParentTagName);
        editView.setOnEditViewRequest(mOnRequest);

        // The view is inflated against mRootLayout but only added below, after the visibility
        // check. The tv_is_important and tv_title lookups assume the inflated layout contains
        // those ids.
        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        // Caps the label at about ten ems and ellipsizes at the end, so long display names end in
        // an ellipsis.
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden fields are built but never attached. Clearing the required flag stops a field the
        // user cannot see from being demanded. The widget is still returned, so it stays in the
        // caller's list.
        if (type == GeneralFormDataVisibleType.HIDDEN) {
            editView.setRequire(false);
            editView.setVisibility(false);
        } else {
            mRootLayout.addView(view);
        }
        EditText editText = editView.getEditText();
        editText.setGravity(mInputTextGravity);
        // Read-only is enforced only by removing focus. Text is still set programmatically below.
        if (type == GeneralFormDataVisibleType.READONLY) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }

        if (!Utils.isNullString(fieldValue)) {
            editView.setText(fieldValue);
        }

        // fieldExtra is optional JSON. A parse failure is printed and the widget keeps its
        // defaults rather than aborting the whole build.
        try {
            GeneralFormNumDTO formNumDTO = GsonHelper.fromJson(fieldExtra, GeneralFormNumDTO.class);
            if (formNumDTO != null) {
                editView.setDefaultValue(formNumDTO.getDefaultValue());
                // The length limit is optional inside the extra settings. Without it, no limit is
                // set here.
                if (formNumDTO.getLimitLength() != null) {
                    editView.setTextNumLimit(formNumDTO.getLimitLength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editText.setEllipsize(TextUtils.TruncateAt.END);

        //Object Pool
        if (mFormValues != null) {
            // Top-level fields use the bare field name and sub-form rows add ".position". For
            // example, field "days" with mPosition 1 reads "days.1", and with mPosition -1 it
            // reads "days". An absent or empty entry leaves the earlier value in place.
            String key = mPosition >= 0 ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                editView.setText(value);
            }
        }
        return editView;
    }

    /**
     * Builds the single-line text input used for both SINGLE_LINE_TEXT and INTEGER_TEXT. It
     * follows the number input's steps without pool registration. It also picks the keyboard type
     * and applies a length limit, with a fallback when none is configured.
     */
    public EditTextInput getEditTextInput(GeneralFormFieldDTO dto, int viewType) {
        EditTextInput editView;
        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        // Recomputes the enum from the code. It is used only for the keyboard choice below.
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new EditTextInput(viewType, metaObject, metaName, title, hint, content, isRequired);
        editView.setOnEditViewRequest(mOnRequest);

        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (type == GeneralFormDataVisibleType.HIDDEN) {
            editView.setRequire(false);
            editView.setVisibility(false);
        } else {
            mRootLayout.addView(view);
        }
        EditText editText = editView.getEditText();
        editText.setGravity(mInputTextGravity);
        if (type == GeneralFormDataVisibleType.READONLY) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        } else {
            // The keyboard type is changed only for fields that are not read-only. Read-only ones
            // keep whatever their layout declares.
            updateEditInputType(editText, formFieldType);
        }

        if (!Utils.isNullString(fieldValue)) {
            editView.setText(fieldValue);
        }

        try {
            GeneralFormTextDTO formTextDTO = GsonHelper.fromJson(fieldExtra, GeneralFormTextDTO.class);
            // Uses limitWord from fieldExtra when it is present. Otherwise a visible field falls
            // back to 24; for example, an extra of {} on an editable field gives a limit of 24,
            // while a hidden field gets no limit at all. A parse exception skips both branches.
            if (formTextDTO != null && (formTextDTO.getLimitWord() != null)) {
                editView.setTextNumLimit(formTextDTO.getLimitWord());// 限制输入框的字数
            } else {
                if (type != GeneralFormDataVisibleType.HIDDEN) {
                    editView.setTextNumLimit(24);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editText.setEllipsize(TextUtils.TruncateAt.END);

        //Object Pool
        if (mFormValues != null) {
            // Same cache lookup as the other builders: "name" at top level, "name.position" in a
            // sub-form row.
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                editView.setText(value);
            }
        }
        return editView;
    }

    /**
     * Builds the multi-line text input. Its constructor takes only the activity, view type, field
     * name and hint, so the required flag, tag, title and content are pushed in afterwards through
     * setters. Editability is set with setEditable rather than focus flags.
     */
    public EditTextMultiLineInput getEditTextMultiLineInput(GeneralFormFieldDTO dto, int viewType) {
        EditTextMultiLineInput editView;
        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new EditTextMultiLineInput(mActivity, viewType, metaName, hint);
        // Required is set before the hidden check, so a hidden field's setRequire(false) below
        // takes effect over it.
        editView.setRequire(isRequired);
        editView.setOnEditViewRequest(mOnRequest);

        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        contentView.setEllipsize(TextUtils.TruncateAt.END);

        // Hidden multi-line fields are still configured with a title, content and value below,
        // even though the view is not attached.
        if (type == GeneralFormDataVisibleType.HIDDEN) {
            editView.setRequire(false);
            editView.setVisibility(false);
        } else {
            mRootLayout.addView(view);
        }
        editView.setInputTextGravity(mInputTextGravity);

        // Stores the full field JSON as the widget's tag; other builders pass this same string to
        // their widget constructors.
        editView.setTag(metaObject);
        editView.setTitle(title);
        editView.setContent(content);

        if (type == GeneralFormDataVisibleType.READONLY) {
            editView.setEditable(false);// 不可编辑
        } else {
            editView.setEditable(true);
        }

        if (!Utils.isNullString(fieldValue)) {
            editView.setText(fieldValue);
        }

        try {
            GeneralFormTextDTO formTextDTO = GsonHelper.fromJson(fieldExtra, GeneralFormTextDTO.class);
            // There is no fallback limit here, unlike the single-line input's 24.
            if (formTextDTO != null && (formTextDTO.getLimitWord() != null)) {
                editView.setTextNumLimit(formTextDTO.getLimitWord());// 限制输入框的字数
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                editView.setText(value);
            }
        }
        return editView;
    }

    /**
     * Builds the image attachment widget with audio input turned off. A saved value is JSON with
     * parallel url, uri and name lists, which are zipped into AttachmentDTOs. A cached value is
     * already a JSON array of AttachmentDTO, the same shape parseSubFormValues produces for IMAGE
     * fields in sub-form rows.
     */
    public EditAttachments getEditAttachments(GeneralFormFieldDTO dto) {
        EditAttachments editView;
        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new EditAttachments("attachments", metaName, true, isRequired);
        editView.setAudioEnable(false);
        editView.setOnEditViewRequest(mOnRequest);

        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点
        if (type == GeneralFormDataVisibleType.HIDDEN) {
            editView.setRequire(false);
            editView.setVisibility(false);
        } else {
            mRootLayout.addView(view);
        }

        editView.setTitle(title);
        // Stores the field name under the "meta_fieldname" metadata key of the widget.
        editView.setMetaData("meta_fieldname", metaName);
        editView.setHint(hint);
        if (!Utils.isNullString(fieldValue)) {
            GeneralFormImageValue formImageValue = GsonHelper.fromJson(fieldValue, GeneralFormImageValue.class);
            if (formImageValue != null) {
                List<String> urls = formImageValue.getUrls();
                List<String> uris = formImageValue.getUris();
                List<String> imageNames = formImageValue.getImageNames();
                // A missing name list is replaced by an empty one, so every image then gets a null
                // file name.
                if (null == imageNames) {
                    imageNames = new ArrayList<>();
                }
                // The url and uri lists must both exist and have equal length, or nothing is
                // restored from the saved value. For example, 3 urls, 3 uris and 2 names give
                // three attachments, the third with a null name, while 3 urls and 2 uris give
                // none.
                if (urls != null && uris != null && urls.size() == uris.size()) {
                    int size = urls.size();
                    String url;
                    String uri;
                    String imageName;
                    ArrayList<AttachmentDTO> attachmentDTOs = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        url = urls.get(i);
                        uri = uris.get(i);
                        imageName = null;
                        if (null != imageNames && i < imageNames.size()) {
                            imageName = imageNames.get(i);
                        }

                        AttachmentDTO dto1 = new AttachmentDTO();
                        dto1.setContentUrl(url);
                        dto1.setContentUri(uri);
                        dto1.setFileName(imageName);

                        attachmentDTOs.add(dto1);
                    }
                    editView.setAttachmentList(attachmentDTOs);
                }
            }
        }

        try {
            GeneralFormImageDTO formImageDTO = GsonHelper.fromJson(fieldExtra, GeneralFormImageDTO.class);
            if (formImageDTO != null) {
                if (formImageDTO.getLimitPerSize() != null) {
                    // The per-file size limit is narrowed to an int with intValue() before it is
                    // passed on.
                    editView.setFileSizeLimit(formImageDTO.getLimitPerSize().intValue());
                }
                if (formImageDTO.getLimitCount() != null) {
                    // The attachment count limit is applied only when the extra settings carry
                    // one.
                    editView.setAttachmentNumLimit(formImageDTO.getLimitCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                Gson gson = GsonHelper.newGson();
                // A TypeToken is needed because a generic ArrayList type cannot be named as a
                // class literal. This list replaces any list set from the saved value above.
                ArrayList<AttachmentDTO> fromJson = gson.fromJson(value, new TypeToken<ArrayList<AttachmentDTO>>() {
                }.getType());
                editView.setAttachmentList(fromJson);
            }
        }
        return editView;
    }

    /**
     * Builds the file attachment widget. Each entry in a saved value's files list is copied into
     * an UploadFileInfo with name, uri and url. A cached value is already a JSON array of
     * UploadFileInfo, the same shape parseSubFormValues produces for FILE fields.
     */
    public EditFile getEditFile(GeneralFormFieldDTO dto) {
        EditFile editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new EditFile("category_file", metaName, true, isRequired);
        editView.setOnEditViewRequest(mOnRequest);

        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点
        if (type == GeneralFormDataVisibleType.HIDDEN) {
            editView.setRequire(false);
            editView.setVisibility(false);
        } else {
            mRootLayout.addView(view);
        }
        editView.setTitle(title);
        editView.setMetaData(metaName);
        editView.setHint(hint);

        if (!Utils.isNullString(fieldValue)) {
            GeneralFormFileValue formFileValue = GsonHelper.fromJson(fieldValue, GeneralFormFileValue.class);
            if (formFileValue != null) {
                List<GeneralFormFileValueDTO> formFileValueDTOs = formFileValue.getFiles();
                if (formFileValueDTOs != null) {
                    int size = formFileValueDTOs.size();
                    GeneralFormFileValueDTO valueDTO;

                    ArrayList<UploadFileInfo> uploadFileInfoDTOs = new ArrayList<>();

                    // Each file entry becomes one UploadFileInfo. An empty files list still sets
                    // an empty list on the widget rather than being skipped.
                    for (int i = 0; i < size; i++) {
                        valueDTO = formFileValueDTOs.get(i);
                        UploadFileInfo info = new UploadFileInfo();
                        info.setFileName(valueDTO.getFileName());
                        info.setUri(valueDTO.getUri());
                        info.setUrl(valueDTO.getUrl());

                        uploadFileInfoDTOs.add(info);
                    }
                    editView.setUploadFileInfoList(uploadFileInfoDTOs);
                }
            }
        }

        try {
            GeneralFormFileDTO formFileDTO = GsonHelper.fromJson(fieldExtra, GeneralFormFileDTO.class);
            if (formFileDTO != null) {
                if (formFileDTO.getLimitCount() != null) {
                    // The count limit and the size limit below are each applied only when present
                    // in the extra settings.
                    editView.setFileNumLimit(formFileDTO.getLimitCount());
                }
                if (formFileDTO.getLimitPerSize() != null) {
                    editView.setFileSizeLimit(formFileDTO.getLimitPerSize().intValue());
                }

                // A null or whitespace-only extension string is passed as null. Otherwise the
                // untrimmed original is passed, so " pdf " reaches the widget with its spaces.
                if (formFileDTO.getFileExtension() != null && !Utils.isNullString(formFileDTO.getFileExtension().trim())) {
                    editView.setSupportFileExtensions(formFileDTO.getFileExtension());
                } else {
                    editView.setSupportFileExtensions(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                Gson gson = GsonHelper.newGson();
                // Same restore as the image widget: a typed list read from JSON replaces the list
                // set from the saved value.
                ArrayList<UploadFileInfo> fromJson = gson.fromJson(value, new TypeToken<ArrayList<UploadFileInfo>>() {
                }.getType());
                editView.setUploadFileInfoList(fromJson);
            }
        }
        return editView;
    }

    /**
     * Builds the date/time picker. The time granularity comes from a type code in fieldExtra. The
     * saved field value is applied with no emptiness check, so a null value is passed to setText
     * as well.
     */
    public EditNewDateTimePicker getEditNewDateTimePicker(GeneralFormFieldDTO dto, int viewType) {
        EditNewDateTimePicker editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new EditNewDateTimePicker(viewType, metaObject, metaName, title, hint, content, isRequired);
        editView.setOnEditViewRequest(mOnRequest);

        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        if (type == GeneralFormDataVisibleType.HIDDEN) {
            editView.setRequire(false);
            editView.setVisibility(false);
        } else {
            mRootLayout.addView(view);
        }

        try {
            GeneralFormDateDTO formDateDTO = GsonHelper.fromJson(dto.getFieldExtra(), GeneralFormDateDTO.class);
            // Without a type code in fieldExtra, setTimeType is never called and the picker keeps
            // its own default.
            if (formDateDTO != null && formDateDTO.getType() != null) {
                GeneralFormDateType formDateType = GeneralFormDateType.fromCode(formDateDTO.getType());
                // DATE_TIME is preselected, so a recognised code that matches no case still gives
                // date and time. Any exception in this block is printed and leaves the picker's
                // time type as it was.
                EditNewDateTimePicker.TimeType timeType = EditNewDateTimePicker.TimeType.DATE_TIME;
                switch (formDateType) {
                    case DATE:
                        timeType = EditNewDateTimePicker.TimeType.DATE;
                        break;
                    case DATETIME:
                        timeType = EditNewDateTimePicker.TimeType.DATE_TIME;
                        break;
                    case TIME:
                        timeType = EditNewDateTimePicker.TimeType.TIME;
                        break;
                }
                editView.setTimeType(timeType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editView.getContentView().setEllipsize(TextUtils.TruncateAt.END);
        // Set after the visibility and time-type setup. A non-empty cached value replaces it just
        // below.
        editView.setText(fieldValue);

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                editView.setText(value);
            }
        }
        return editView;
    }

    /**
     * Builds the drop-down picker, whose options are the selectValue list from fieldExtra. Like
     * the date picker, it applies the saved value with no emptiness check and then lets a cached
     * value override it.
     */
    public EditPickerInput getEditPickerInput(GeneralFormFieldDTO dto, int viewType) {
        EditPickerInput editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new EditPickerInput(mActivity, viewType, metaObject, metaName, title, hint, content, isRequired);
        editView.setOnEditViewRequest(mOnRequest);

        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        if (type == GeneralFormDataVisibleType.HIDDEN) {
            editView.setRequire(false);
            editView.setVisibility(false);
        } else {
            mRootLayout.addView(view);
        }
        try {
            GeneralFormDropBoxDTO formDropBoxDTO = GsonHelper.fromJson(fieldExtra, GeneralFormDropBoxDTO.class);
            if (formDropBoxDTO != null) {
                // If fieldExtra parses to null, no option list is set. A parse exception is
                // printed and also leaves the list unset.
                editView.setDataList(formDropBoxDTO.getSelectValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editView.getContentView().setEllipsize(TextUtils.TruncateAt.END);
        editView.setText(fieldValue);

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                editView.setText(value);
            }
        }
        return editView;
    }

    /**
     * 子表单
     *
     * @param dto
     * @return
     */
    public SubFormView getSubFormView(GeneralFormFieldDTO dto) {
        // Builds a nested sub-form. Values are given to it before its view is built. The saved
        // value is converted by parseSubFormValues into per-row maps keyed "name.row", and a
        // cached value, already in that shape, replaces it. The inner field list comes from
        // fieldExtra and is rendered through getView with the same request callback.
        SubFormView editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new SubFormView(mActivity, metaObject, mSourceType, metaName);

        if (!Utils.isNullString(fieldValue)) {
            // The conversion gives the server value the same local shape as a cached value, so
            // setFormValues always receives one format.
            editView.setFormValues(parseSubFormValues(fieldValue));
        }

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                // A cached value replaces the saved one without conversion, since it is stored
                // already in the row-map shape.
                editView.setFormValues(value);
            }
        }

        try {
            // Any exception in this block is printed, and the sub-form is still returned without
            // having been attached to the layout.
            GeneralFormSubformDTO formSubformDTO = GsonHelper.fromJson(fieldExtra, GeneralFormSubformDTO.class);
            GeneralFormDTO formDTO = new GeneralFormDTO();
            formDTO.setFormFields(formSubformDTO.getFormFields());
            View view = editView.getView(formDTO, mOnRequest);
            // A null view from the sub-form makes this whole field null, so getEditView returns
            // null for it too.
            if (view == null) {
                return null;
            }
            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                // Hidden sub-forms are not added, and only their visibility is cleared here.
                editView.setVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return editView;
    }

    /**
     * 企业通讯录
     *
     * @param dto
     * @param viewType
     * @return
     */
    public EditEnterpriseContact getEditEnterpriseContact(GeneralFormFieldDTO dto, int viewType) {
        // Builds the enterprise contact widget from the contact settings in fieldExtra. The whole
        // build runs inside one try block, so any exception, like a null inflated view, yields
        // null instead of a widget.
        EditEnterpriseContact editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        try {
            GeneralFormContactDTO contactDTO = GsonHelper.fromJson(fieldExtra, GeneralFormContactDTO.class);
            editView = new EditEnterpriseContact(mActivity, viewType, metaObject, metaName, title, contactDTO);
            View view = editView.getView(mInflater, mRootLayout);
            // Past this check, the four label TextViews are capped at ten ems. The inflated layout
            // must contain all four ids or a lookup throws, which the catch turns into a null
            // result.
            if (view == null) {
                return null;
            }
            ((TextView) view.findViewById(R.id.tv_enterprise_lable)).setMaxEms(10);
            ((TextView) view.findViewById(R.id.tv_building_lable)).setMaxEms(10);
            ((TextView) view.findViewById(R.id.tv_contact_lable)).setMaxEms(10);
            ((TextView) view.findViewById(R.id.tv_phonenumber_lable)).setMaxEms(10);

            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                editView.setVisibility(false);
            }

            // The saved value is applied first and then overridden by a non-empty cached value, as
            // in the other builders.
            if (!Utils.isNullString(fieldValue)) {
                editView.setText(fieldValue);
            }

            //Object Pool
            if (mFormValues != null) {
                String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
                String value = mFormValues.get(key);
                if (!TextUtils.isEmpty(value)) {
                    editView.setText(value);
                }
            }
            return editView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 出差申请
     *
     * @param dto
     * @return
     */
    public EditAttendanceApproval getOnBusinessApproval(GeneralFormFieldDTO dto) {
        // Builds the business-trip widget. Editable unless the visible type is READONLY, so a
        // missing or unrecognised visible type also yields an editable widget. Any exception or a
        // null view yields null.
        EditAttendanceApproval editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        try {
            editView = new EditAttendanceApproval(mActivity, metaObject, metaName, 2, isRequired);
            View view = editView.getView(mInflater, mRootLayout);
            if (view == null) {
                return null;
            }
            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                editView.setVisibility(false);
            }

            // Editability is set before any value is written. The overtime builder does these two
            // steps the other way round.
            editView.setEditable(type == GeneralFormDataVisibleType.READONLY ? false : true);

            if (!Utils.isNullString(fieldValue)) {
                editView.setText(fieldValue);
            }

            // Same cache lookup as elsewhere; a non-empty cached value replaces the saved one.
            if (mFormValues != null) {
                String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
                String value = mFormValues.get(key);
                if (!TextUtils.isEmpty(value)) {
                    editView.setText(value);
                }
            }
            return editView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加班申请
     *
     * @param dto
     * @return
     */
    public EditOvertimeApproval getEditOvertimeApproval(GeneralFormFieldDTO dto) {
        // Builds the overtime widget from the field JSON and name alone. Any exception or a null
        // view yields null.
        EditOvertimeApproval editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        try {
            editView = new EditOvertimeApproval(mActivity, metaObject, metaName);
            View view = editView.getView(mInflater, mRootLayout);
            if (view == null) {
                return null;
            }
            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                editView.setVisibility(false);
            }

            if (!Utils.isNullString(fieldValue)) {
                editView.setText(fieldValue);
            }

            // Applied after the saved value here, with the same READONLY rule as the attendance
            // widgets.
            editView.setEditable(type == GeneralFormDataVisibleType.READONLY ? false : true);

            if (mFormValues != null) {
                String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
                String value = mFormValues.get(key);
                if (!TextUtils.isEmpty(value)) {
                    editView.setText(value);
                }
            }
            return editView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 外出申请
     *
     * @param dto
     * @return
     */
    public EditAttendanceApproval getGoOutApproval(GeneralFormFieldDTO dto) {
        // Builds the going-out widget. It shares everything with getOnBusinessApproval except the
        // integer constructor argument.
        EditAttendanceApproval editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        try {
            // Same class as the business-trip builder; only the integer 3 differs.
            editView = new EditAttendanceApproval(mActivity, metaObject, metaName, 3, isRequired);
            View view = editView.getView(mInflater, mRootLayout);
            if (view == null) {
                return null;
            }
            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                editView.setVisibility(false);
            }

            editView.setEditable(type == GeneralFormDataVisibleType.READONLY ? false : true);

            if (!Utils.isNullString(fieldValue)) {
                editView.setText(fieldValue);
            }

            //Object Pool
            if (mFormValues != null) {
                String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
                String value = mFormValues.get(key);
                if (!TextUtils.isEmpty(value)) {
                    editView.setText(value);
                }
            }
            return editView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异常打卡
     *
     * @param dto
     * @param bundle
     * @return
     */
    public EditPunchException getEditPunchException(GeneralFormFieldDTO dto, Bundle bundle) {
        // Builds the abnormal-punch widget. Its date, rule time, punch type and interval come from
        // a PunchAbnormalParameter JSON stored under "metaObject" in the bundle. A missing bundle
        // or key leaves the date and rule time at 0, the type at ON_DUTY and the interval at 0.
        EditPunchException editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        long exceptionDate = 0L;
        long punchRuleTime = 0L;
        PunchType punchType = PunchType.ON_DUTY;
        int intervalNo = 0;

        if (bundle != null) {
            String metaObjectBundle = bundle.getString("metaObject");
            if (!TextUtils.isEmpty(metaObjectBundle)) {
                PunchAbnormalParameter parameter = GsonHelper.fromJson(metaObjectBundle, PunchAbnormalParameter.class);
                // Each nullable field falls back to zero. A missing punch type is looked up as
                // code 0 through fromCode, rather than keeping the ON_DUTY preset.
                exceptionDate = parameter.getQueryDateTimes() == null ? 0L : parameter.getQueryDateTimes();
                punchRuleTime = parameter.getRuleTime() == null ? 0L : parameter.getRuleTime();
                punchType = PunchType.fromCode(parameter.getPunchType() == null ? (byte) 0 : parameter.getPunchType());
                intervalNo = parameter.getPunchIntervalNo() == null ? 0 : parameter.getPunchIntervalNo();
            }
        }


        try {
            // The punch settings are pushed into the widget before getView is called, so they are
            // already in place when its view is created.
            editView = new EditPunchException(metaObject, metaName);
            editView.setExceptionDate(exceptionDate);
            editView.setPunchRuleTime(punchRuleTime);
            editView.setPunchType(punchType);
            editView.setPunchIntervalNo(intervalNo);
            View view = editView.getView(mInflater, mRootLayout);
            if (view == null) {
                return null;
            }

            // From here on the usual pattern applies: attach unless hidden, apply the saved value,
            // then the cached one.
            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                editView.setVisibility(false);
            }

            if (!Utils.isNullString(fieldValue)) {
                editView.setText(fieldValue);
            }

            //Object Pool
            if (mFormValues != null) {
                String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
                String value = mFormValues.get(key);
                if (!TextUtils.isEmpty(value)) {
                    editView.setText(value);
                }
            }
            return editView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转正申请
     *
     * @param dto
     * @return
     */
    public RegularizationApproval getRegularizationApproval(GeneralFormFieldDTO dto) {
        // Builds the regularization widget. Unlike most builders, it fills itself from fieldExtra
        // through setTextByFiled, not from fieldValue. It restores a cached value through
        // setTextByCached, a different method from the initial fill. Any exception or a null view
        // yields null.
        RegularizationApproval editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        try {
            // The source type given to this mapping is forwarded to the widget, as it is for the
            // sub-form and dismissal widgets.
            editView = new RegularizationApproval(mActivity, metaObject, metaName, mSourceType);
            editView.setOnEditViewRequest(mOnRequest);
            View view = editView.getView(mInflater, mRootLayout);
            if (view == null) {
                return null;
            }

            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                editView.setVisibility(false);
            }

            // Editable unless READONLY; a missing visible type counts as editable.
            editView.setEditable(type == GeneralFormDataVisibleType.READONLY ? false : true);

            if (!Utils.isNullString(fieldExtra)) {
                editView.setTextByFiled(fieldExtra);
            }


            //Object Pool
            if (mFormValues != null) {
                String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
                String value = mFormValues.get(key);
                if (!TextUtils.isEmpty(value)) {
                    editView.setTextByCached(value);
                }
            }
            return editView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 离职申请
     *
     * @param dto
     * @return
     */
    public DimissionApproval getDimissionApproval(GeneralFormFieldDTO dto) {
        // Builds the dismissal widget in the same way as the regularization widget: initial
        // content from fieldExtra and cached content through setTextByCached. Any exception or a
        // null view yields null.
        DimissionApproval editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        try {
            editView = new DimissionApproval(mActivity, metaObject, metaName, mSourceType);
            editView.setOnEditViewRequest(mOnRequest);
            View view = editView.getView(mInflater, mRootLayout);
            if (view == null) {
                return null;
            }

            if (type != GeneralFormDataVisibleType.HIDDEN) {
                mRootLayout.addView(view);
            } else {
                editView.setVisibility(false);
            }

            editView.setEditable(type == GeneralFormDataVisibleType.READONLY ? false : true);

            // Emptiness is checked with TextUtils.isEmpty here, where the regularization builder
            // uses Utils.isNullString.
            if (!TextUtils.isEmpty(fieldExtra)) {
                editView.setTextByFiled(fieldExtra);
            }


            //Object Pool
            if (mFormValues != null) {
                String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
                String value = mFormValues.get(key);
                if (!TextUtils.isEmpty(value)) {
                    editView.setTextByCached(value);
                }
            }
            return editView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 多选
     *
     * @param dto
     * @return
     */
    private EditView getMultiSelect(GeneralFormFieldDTO dto, int viewType) {
        // Builds the multi-select widget. Unlike most builders, its option settings are parsed
        // from fieldExtra outside any try block. Selections are applied as the saved value, then
        // any non-empty cached value.
        EditMultiSelectView editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();
        GeneralFormFieldType formFieldType = GeneralFormFieldType.fromCode(fieldType);

        editView = new EditMultiSelectView(viewType, metaObject, metaName, title, hint, content, isRequired);
        editView.setOnEditViewRequest(mOnRequest);

        View view = editView.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点

        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // The content TextView, rather than an EditText, receives the shared input gravity.
        TextView contentView = editView.getContentTextView();
        contentView.setGravity(mInputTextGravity);
        // Multi-select handles visibility with a switch. A missing or unknown visible type is
        // treated as editable, as in the other getters.
        switch (type == null ? GeneralFormDataVisibleType.EDITABLE : type) {
            case EDITABLE:
                mRootLayout.addView(view);

                editView.setEditable(true);
                break;

            case READONLY:
                mRootLayout.addView(view);
                editView.setEditable(false);
                break;

            // Hidden multi-selects are not attached and are no longer required, matching the other
            // simple fields.
            case HIDDEN:
                editView.setRequire(false);
                editView.setVisibility(false);
                break;
        }

        GeneralFormMultiSelectDTO selectDTO = GsonHelper.fromJson(fieldExtra, GeneralFormMultiSelectDTO.class);
        // The parsed settings are handed to the widget even when they are null.
        editView.setGeneralFormMultiSelectDTO(selectDTO);

        if (!Utils.isNullString(fieldValue)) {
            editView.setSelectedValue(fieldValue);
        }

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                editView.setSelectedValue(value);
            }
        }

        return editView;
    }

    /**
     * 调休申请
     *
     * @param dto
     * @return
     */
    private EditView getEditPunchExchange(GeneralFormFieldDTO dto) {
        // Builds the EditPunchExchange widget. There is no try block here, so exceptions from
        // construction or getView reach the caller. A null view still yields null.
        EditPunchExchange editView;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        String title = dto.getFieldDisplayName();
        String hint = dto.getFieldDesc();
        String content = ApprovalUtils.getDynamicFieldContent(dto);
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldExtra = dto.getFieldExtra();

        String fieldType = dto.getFieldType();

        editView = new EditPunchExchange(mActivity, metaObject, metaName);
        editView.setOnEditViewRequest(mOnRequest);
        View view = editView.getView(mInflater, mRootLayout);
        if (view == null) {
            return null;
        }

        // Attach unless hidden, then apply the saved value and finally any cached value.
        if (type != GeneralFormDataVisibleType.HIDDEN) {
            mRootLayout.addView(view);
        } else {
            editView.setVisibility(false);
        }

        if (!Utils.isNullString(fieldValue)) {
            editView.setText(fieldValue);
        }

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                editView.setText(value);
            }
        }
        return editView;
    }


    /**
     * 服务联盟参数展示设置
     *
     * @param dto
     * @return
     */
    private EditView getServiceAllianceChooseOrganizaiton(GeneralFormFieldDTO dto) {
        // Builds the organization chooser from the field's display name and description. The
        // required marker and flag are set after inflation. Visibility and value restoration
        // follow the common pattern.
        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);
        String metaObject = GsonHelper.toJson(dto);
        String metaName = dto.getFieldName();
        boolean isRequired = ApprovalUtils.isRequired(dto.getRequiredFlag());

        String fieldValue = dto.getFieldValue();
        String fieldDesc = dto.getFieldDesc();
        String fieldDisplayName = dto.getFieldDisplayName();
        ServiceAllianceChooseOrganization chooseOrganization = new ServiceAllianceChooseOrganization(mActivity, metaObject, metaName, fieldDisplayName, fieldDesc);
        chooseOrganization.setOnEditViewRequest(mOnRequest);
        View view = chooseOrganization.getView(mInflater, mRootLayout);
        final TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        tvIsImportant.setText(isRequired ? "*" : " ");//如果必填，则显示红点
        // Required is set explicitly here because the constructor does not receive the flag.
        chooseOrganization.setRequire(isRequired);
        if (type != GeneralFormDataVisibleType.HIDDEN) {
            mRootLayout.addView(view);
        } else {
            chooseOrganization.setVisibility(false);
        }

        if (!Utils.isNullString(fieldValue)) {
            chooseOrganization.setText(fieldValue);
        }

        //Object Pool
        if (mFormValues != null) {
            String key = (mPosition >= 0) ? (metaName + "." + mPosition) : metaName;
            String value = mFormValues.get(key);
            if (!TextUtils.isEmpty(value)) {
                chooseOrganization.setText(value);
            }
        }
        return chooseOrganization;
    }

    public void addFormName(String title) {
        // Creates a title widget from the given text. The method does not call addView itself, so
        // any placement in mRootLayout is left to the widget's getView.
        EditFormName editView = new EditFormName(title);
        editView.getView(mInflater, mRootLayout);
    }

    /**
     * Decides whether a divider should follow the widgets built so far, using dto only for its
     * visible type. editViews must be non-null.
     */
    public void addLineDivider(GeneralFormFieldDTO dto, List<EditView> editViews) {
        // Always true, so the divider is always created visible.
        boolean visibility = true;

        String visibleType = dto.getVisibleType();
        GeneralFormDataVisibleType type = GeneralFormDataVisibleType.fromCode(visibleType);

        int length = editViews.size();
        // No divider for an empty list or when this field is hidden.
        if (length <= 0 || type == GeneralFormDataVisibleType.HIDDEN) {
            return;
        }

        EditView mView = null;
        // Walks back from the end to the last visible widget. For example, [A visible, B hidden, C
        // hidden] stops at A. If none is visible, the loop ends on the first element, which is
        // invisible, and the check below returns.
        for (int i = 1; i <= length; i++) {
            mView = editViews.get(length - i);
            if (mView.visibility) {
                break;
            }
        }

        if (!mView.visibility) {
            return;
        }

        // Composite widgets get no divider after them, even when visible.
        if (mView instanceof SubFormView
                || mView instanceof EditEnterpriseContact
                || mView instanceof EditAttendanceApproval
                || mView instanceof EditPunchException
                || mView instanceof EditOvertimeApproval
                ) {
            return;
        }

        EditVerticalDivider editView = new EditVerticalDivider(null, visibility);
        // As with the title, the method adds nothing itself and relies on getView for placement.
        editView.getView(mInflater, mRootLayout);
    }

    public void addGapLine() {
        // The gap height is read as whole pixels from a dimension resource, so it scales with
        // screen density.
        int gapHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.divider_module_default);
        EditGapLine editView = new EditGapLine(null, gapHeight, false, false);
        editView.getView(mInflater, mRootLayout);
    }

    public void setFormValues(Map<String, String> cachedValues) {
        // Stores the map itself, so later changes to its entries are seen by builders that run
        // after this call.
        mFormValues = cachedValues;
    }

    /**
     * Only the two single-line types change the keyboard; the switch does nothing for any other
     * type. INTEGER_TEXT allows a signed whole number such as -12, but no decimal point.
     */
    private void updateEditInputType(EditText editText, GeneralFormFieldType type) {
        switch (type) {
            case INTEGER_TEXT:// 设置单行数字文本
                editText.setInputType(EditorInfo.TYPE_NUMBER_FLAG_SIGNED | EditorInfo.TYPE_CLASS_NUMBER);
                break;

            case SINGLE_LINE_TEXT:// 单行文本
                editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * 模板值 转本地缓存
     *
     * @param values
     * @return
     */
    private String parseSubFormValues(String values) {
        // Converts a saved sub-form value into the cached shape: a JSON array holding one
        // JSON-object string per row, each mapping "fieldName.row" to a value. For example, two
        // rows with field "cost" valued 5 and 8 become
        // ["{\"cost.0\":\"5\"}","{\"cost.1\":\"8\"}"]. Empty input, a null parse or no rows gives
        // "[]".
        ArrayList<String> subform = new ArrayList<>();
        if (TextUtils.isEmpty(values)) {
            return GsonHelper.toJson(subform);
        }

        GeneralFormSubFormValue formSubFormValue = GsonHelper.fromJson(values, GeneralFormSubFormValue.class);
        if (formSubFormValue != null) {
            List<GeneralFormSubFormValueDTO> formValueDTOs = formSubFormValue.getSubForms();
            if (formValueDTOs == null || formValueDTOs.size() <= 0) {
                return GsonHelper.toJson(subform);
            }

            String key;
            String value = "";
            // Row index, incremented once per row even for rows without fields, so positions
            // follow the server's row order. A row with no fields becomes "{}".
            int position = 0;

            for (GeneralFormSubFormValueDTO formValueDTO : formValueDTOs) {

                Map<String, String> hashMap = new HashMap<>();
                List<GeneralFormFieldDTO> fieldDTOs = formValueDTO.getFormFields();
                if (fieldDTOs != null && fieldDTOs.size() > 0) {
                    int size = fieldDTOs.size();
                    GeneralFormFieldDTO fieldDTO;
                    for (int i = 0; i < size; i++) {
                        fieldDTO = fieldDTOs.get(i);
                        // Types other than FILE and IMAGE keep the raw saved value, which may be
                        // null.
                        value = fieldDTO.getFieldValue();

                        GeneralFormFieldType type = GeneralFormFieldType.fromCode(fieldDTO.getFieldType());
                        if (null != type) {
                            switch (type) {
                                // Rewritten as a JSON array of UploadFileInfo, the format
                                // getEditFile restores from the cache. A value that parses to null
                                // becomes an empty array.
                                case FILE:
                                    GeneralFormFileValue formFileValue = GsonHelper.fromJson(value, GeneralFormFileValue.class);
                                    ArrayList<UploadFileInfo> uploadFileInfoDTOs = new ArrayList<>();
                                    if (formFileValue != null) {
                                        List<GeneralFormFileValueDTO> formFileValueDTOs = formFileValue.getFiles();
                                        if (formFileValueDTOs != null) {
                                            int length = formFileValueDTOs.size();
                                            GeneralFormFileValueDTO valueDTO;
                                            for (int j = 0; j < length; j++) {
                                                valueDTO = formFileValueDTOs.get(j);
                                                UploadFileInfo info = new UploadFileInfo();
                                                info.setFileName(valueDTO.getFileName());
                                                info.setUri(valueDTO.getUri());
                                                info.setUrl(valueDTO.getUrl());

                                                uploadFileInfoDTOs.add(info);
                                            }
                                        }
                                    }
                                    value = GsonHelper.toJson(uploadFileInfoDTOs);
                                    break;

                                // Rewritten as a JSON array of AttachmentDTO, the format
                                // getEditAttachments restores. Missing or unequal url and uri
                                // lists give an empty array.
                                case IMAGE:
                                    ArrayList<AttachmentDTO> attachmentDTOs = new ArrayList<>();
                                    GeneralFormImageValue formImageValue = GsonHelper.fromJson(value, GeneralFormImageValue.class);
                                    if (formImageValue != null) {
                                        List<String> urls = formImageValue.getUrls();
                                        List<String> uris = formImageValue.getUris();
                                        List<String> imageNames = formImageValue.getImageNames();
                                        if (urls != null && uris != null && urls.size() == uris.size()) {
                                            int length = urls.size();
                                            String url;
                                            String uri;
                                            String imageName = null;
                                            for (int j = 0; j < length; j++) {
                                                url = urls.get(j);
                                                uri = uris.get(j);
                                                // image names may be missing or shorter than the url list
                                                imageName = (imageNames != null && j < imageNames.size()) ? imageNames.get(j) : null;

                                                AttachmentDTO dto1 = new AttachmentDTO();
                                                dto1.setContentUrl(url);
                                                dto1.setContentUri(uri);
                                                dto1.setFileName(imageName);

                                                attachmentDTOs.add(dto1);
                                            }
                                        }
                                    }
                                    value = GsonHelper.toJson(attachmentDTOs);
                                    break;
                            }
                        }

                        // Keys carry the row index. A field name repeated within one row
                        // overwrites its earlier value in the map.
                        hashMap.put(fieldDTO.getFieldName() + "." + position, value);
                    }
                }

                // Each row map is serialised on its own, so the outer array holds strings rather
                // than nested objects.
                subform.add(GsonHelper.toJson(hashMap));
                position++;
            }
        }
        return GsonHelper.toJson(subform);
    }

    public void setParentTagName(String tagName) {
        // Passed to number inputs built afterwards; it has no effect on widgets already built.
        mParentTagName = tagName;
    }

    public void setPosition(int position) {
        // Must be set before a row's fields are built. Setting -1 returns the builders to
        // top-level lookup.
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Dismisses every open picker and overtime widget in the list, descending into sub-forms and
     * dismissal widgets, and returns true if at least one was open. It does not stop at the first:
     * every open one is hidden. A null or empty list returns false.
     */
    public boolean isShow(List<EditView> editViews) {
        boolean extraShow = false;
        if (editViews == null || editViews.isEmpty()) {
            return false;
        }
        for (EditView editView : editViews) {
            if (editView instanceof EditPickerInput) {
                EditPickerInput pickerInput = (EditPickerInput) editView;
                if (!pickerInput.isShow()) {
                    continue;
                }
                // Hidden before the flag is set, so a true result means the widget was actually
                // closed.
                pickerInput.hide();
                extraShow = true;
            } else if (editView instanceof SubFormView) {
                // The recursive call hides the open widgets inside the sub-form itself; this level
                // only records that something was open.
                boolean isShow = isShow(((SubFormView) editView).getEditViews());
                if (!isShow) {
                    continue;
                }
                extraShow = true;
            } else if (editView instanceof DimissionApproval) {
                boolean isShow = isShow(((DimissionApproval) editView).getEditViews());
                if (!isShow) {
                    continue;
                }
                extraShow = true;
            } else if (editView instanceof EditOvertimeApproval) {
                EditOvertimeApproval overtime = (EditOvertimeApproval) editView;
                if (!overtime.isShow()) {
                    continue;
                }
                overtime.hide();
                extraShow = true;
            }
        }
        return extraShow;
    }

    /**
     * Collects pickers from the top level of the list only, in their original order, without
     * looking inside sub-forms.
     */
    public List<EditPickerInput> getEditPickerInputs(List<EditView> editViews) {
        List<EditPickerInput> pickerInputs = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditPickerInput) {
                pickerInputs.add((EditPickerInput) editView);
            }
        }
        return pickerInputs;
    }

    /**
     * Collects the sub-forms at the top level of the list, in their original order; nested
     * sub-forms are not searched.
     */
    public List<SubFormView> getSubFormViews(List<EditView> editViews) {
        List<SubFormView> subFormViews = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof SubFormView) {
                subFormViews.add((SubFormView) editView);
            }
        }
        return subFormViews;
    }

}
