/*
 * Lets the user create a new work report template, or edit or delete an existing one. A template
 * is a name, a report type, a set of receivers and the values of a server-defined form. Launch it
 * through actionActivityForResult: a JSON template summary in the extras opens edit mode, and
 * without one it opens add mode. On start it lists the active report types (request id 10002),
 * then fetches the template page for the chosen type and template id (10001), and updateUI fills
 * the name, receivers and form from that page. Save uploads any local form images one at a time
 * and then sends create/update (10005), while delete sends 10004; on success both post a
 * WorkReportModelEvent and finish. One RestCallback routes every response by response class or
 * request id.
 */
package com.taltevo.android.oa.workreport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.base.view.SmallProgress;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.workreport.adapter.OAWorkReportChooseListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportModelEvent;
import com.taltevo.android.oa.workreport.rest.CreateOrUpdateUserReportTemplateRequest;
import com.taltevo.android.oa.workreport.rest.DeleteUserReportTemplateRequest;
import com.taltevo.android.oa.workreport.rest.GetUserReportTemplatePageInfoRequest;
import com.taltevo.android.oa.workreport.rest.ListActiveWorkReportsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetUserReportTemplatePageInfoRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListActiveWorkReportsRestResponse;
import com.taltevo.officeauto.rest.workReport.CreateOrUpdateUserReportTemplateCommand;
import com.taltevo.officeauto.rest.workReport.DeleteUserReportTemplateCommand;
import com.taltevo.officeauto.rest.workReport.GetUserReportTemplatePageInfoCommand;
import com.taltevo.officeauto.rest.workReport.GetUserReportTemplatePageInfoResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsCommand;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportReceiverDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormValuesCommand;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class WorkReportModelEditActivity extends BaseFragmentActivity implements FormLayoutController.OnFormListener,
        UiProgress.Callback, SmallProgress.Callback, RestCallback {

    /**
     * Working copy of the form fields last rendered; it is cleared and refilled on each render
     * rather than replaced.
     */
    private List<GeneralFormFieldDTO> mComponents;
    private FormLayoutController mFormLayoutController;
    /**
     * Default organization, used unless the launching intent supplies one.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Full-page progress wrapping the whole scroll area, driven by the report type listing
     * (request 10002).
     */
    private UiProgress mProgress;
    private FrameLayout mFlContainer;
    private ScrollView mSvContainer;
    /**
     * Progress for the form area alone, driven by the template page request (10001), so a form
     * failure leaves the name and type rows usable.
     */
    private SmallProgress mFormProgress;
    private FrameLayout mFlFormContainer;
    private LinearLayout mllFormContainer;
    private LinearLayout mllFormContent;
    private LinearLayout mllSelectType;
    private PickerView mPickerView;
    private List<WorkReportDTO> mReportTypeList;
    private EditText mEditModelName;
    private NoScrollGridView mNsgvContractList;
    private OAWorkReportChooseListAdapter mAdapter;
    private TextView mTvSelectTypeValue;
    private TextView mTvDelete;
    /**
     * Id of the template being edited; stays null in add mode, so page requests then carry no
     * template id.
     */
    private Long mId;
    private UserReportTemplateSimpleDTO mSimpleDTO;
    /**
     * Set from the template summary, from the picker, from the first listed type in add mode, and
     * overwritten by every template page response.
     */
    private Long mReportId;         // 报告id
    private String mReportName;
    private TextView mTvSelectTypeTip;
    /**
     * True when no template summary was passed in; decides the title, delete visibility and
     * whether the type can be changed.
     */
    private boolean isAddModel;
    /**
     * Read from the summary's changed flag (1 means set). It also becomes true once a save fails
     * with error code 10008, which keeps that failure from posting more than one refresh event.
     */
    private boolean isChanged; // 是否是被删除点的数据

    // 表单区域出错或断网时重新加载模板详情
    private SmallProgress.Callback formCallback = new SmallProgress.Callback() {
        @Override
        public void todoAfterError() {
            getUserReportTemplatePageInfoRequest(mReportId, mId);
        }

        @Override
        public void todoAfterNetworkBlocked() {
            getUserReportTemplatePageInfoRequest(mReportId, mId);
        }

        @Override
        public void todoAfterEmpty() {

        }
    };

    /**
     * The summary travels as a JSON string under the "UserReportTemplateSimpleDTO" key. Passing
     * null leaves the key out, which parseArgument reads as add mode.
     */
    public static void actionActivityForResult(Activity activity, long organizationId, UserReportTemplateSimpleDTO simpleDTO, int requestCode) {
        Intent intent = new Intent(activity, WorkReportModelEditActivity.class);
        intent.putExtra("organizationId", organizationId);
        if (simpleDTO != null) {
            String jsonStr = GsonHelper.toJson(simpleDTO);
            intent.putExtra("UserReportTemplateSimpleDTO", jsonStr);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workreport_edit_model);
        initialize();
    }

    /**
     * Order matters: views must exist before listeners are bound, and initData starts the first
     * request, whose callbacks touch those views.
     */
    private void initialize() {
        setSupportHomeButtonFinish(false);
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An organizationId extra replaces the default; if the key is missing, the current
            // default is kept.
            mOrganizationId = extras.getLong("organizationId", mOrganizationId);
            String jsonStr = extras.getString("UserReportTemplateSimpleDTO","");
            // An empty or missing string skips decoding, so mId, mReportId and mReportName stay
            // null until the listing response picks a type.
            if(!TextUtils.isEmpty(jsonStr)){
                mSimpleDTO = GsonHelper.fromJson(jsonStr, UserReportTemplateSimpleDTO.class);
                mId = mSimpleDTO.getId();
                mReportId = mSimpleDTO.getReportId();
                mReportName = mSimpleDTO.getReportName();
            }
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSvContainer = (ScrollView) findViewById(R.id.sv_container);
        mEditModelName = (EditText) findViewById(R.id.edit_model_name);
        mllSelectType = (LinearLayout) findViewById(R.id.ll_select_type);
        mTvSelectTypeValue = (TextView) findViewById(R.id.tv_select_type_value);
        mllFormContent = (LinearLayout) findViewById(R.id.ll_form_content);
        mNsgvContractList = (NoScrollGridView) findViewById(R.id.nsgv_contact_list);
        mFlFormContainer = (FrameLayout) findViewById(R.id.fl_form_container);
        mllFormContainer = (LinearLayout) findViewById(R.id.ll_form_container);
        mTvSelectTypeTip = (TextView) findViewById(R.id.tv_select_type_tip);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);

        mAdapter = new OAWorkReportChooseListAdapter();
        mNsgvContractList.setAdapter(mAdapter);

        // The form controller renders server fields into mllFormContent and reports back through
        // this activity's OnFormListener methods.
        mFormLayoutController = new FormLayoutController(this, null);
        mFormLayoutController.setOnFormListener(this);

        mPickerView = new PickerView(this);
        // The picker is attached to the content root instead of the scroll view, so it overlays
        // the whole screen.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(mPickerView.getView());

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mSvContainer);

        mFormProgress = new SmallProgress(this, formCallback);
        mFormProgress.attach(mFlFormContainer, mllFormContainer);
        // Gives the form's loading and error views half the screen height, so they stay visible
        // before any fields exist.
        mFormProgress.getView().setMinimumHeight(StaticUtils.getDisplayHeight() / 2);
    }

    private void initListener() {
        mllSelectType.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Taking focus away from the name field and hiding the keyboard before showing the
                // picker keeps the keyboard from covering it.
                mllSelectType.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(WorkReportModelEditActivity.this);
                mPickerView.show();
            }
        });

        mTvDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showDeleteDialog();
            }
        });

        mAdapter.setOnAddContactsClickListener(() -> {// 点击添加联系人
            // The current receivers are passed as the preselected list, so the picker opens with
            // them checked and returns the full new selection.
            List<OAContactsSelected> alreadySelectContacts = mAdapter.getContactList(); // 获取已选的联系人

            OAContactsSelectParamenter commandParam = new OAContactsSelectParamenter();
            commandParam.setCanChooseUnSignup(false);
            commandParam.setOrganizationId(mOrganizationId);
            commandParam.setSelectType(2); // 默认只选人
            commandParam.setRequestCode(10001);
            commandParam.setPreprocessList(alreadySelectContacts); // 默认选中了alreadySelectContacts名人
            commandParam.setMode(1);
            // This second call leaves the request code at 10002, the value onActivityResult checks
            // for.
            commandParam.setRequestCode(10002);
            commandParam.setTitle(getString(R.string.oa_report_select_recipient));
            OAContactsSelectActivity.actionActivityForResult(this, commandParam);
        });

        mPickerView.setOnPositiveClickListener(position -> {
            // The position indexes mReportTypeList, while the picker shows the names built by
            // getReportTypeStrList.
            WorkReportDTO dto = mReportTypeList.get(position);

            // 如果没有选择任何汇报类型/或者要选择的和原来一样的，那么就什么也不做
            String showStr = mTvSelectTypeValue.getText().toString().trim();
            // Comparing against the displayed name, not the id, means picking the type already
            // shown sends no request.
            if (dto == null || showStr.equals(dto.getReportName())) {
                return;
            }
            mReportId = dto.getReportId();
            updateSelectType(dto.getReportName());
            // A newly chosen type is loaded with a null template id, so the request carries only
            // the report type.
            getUserReportTemplatePageInfoRequest(mReportId, null);
        });

        mEditModelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit of the name recomputes whether Save is enabled.
                updateInputEvent();
            }
        });
    }


    private void updateSelectType(String selectValue) {
        // A null name shows as an empty label rather than the text "null".
        mTvSelectTypeValue.setText(selectValue == null ? "" : selectValue);
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.oa_report_delete_template_message);
        builder.setPositiveButton(R.string.oa_report_button_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Deletion runs only after the user confirms; cancel just closes the dialog.
                deleteUserReportTemplateRequest();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void initData() {
        // For example, a launch with no summary gives isAddModel true: the title is "add", delete
        // is hidden and the type row stays clickable with an arrow.
        isAddModel = mSimpleDTO == null;
        String title;
        String cantSelectStr;
        if (isAddModel) {
            title = getString(R.string.workreport_add_model);
            cantSelectStr = getString(R.string.activity_workreport_edit_model_text_2);
        } else {
            // A null changed flag counts as not changed; only a byte value of exactly 1 switches
            // the title to the update wording.
            isChanged = mSimpleDTO.getChanged() != null && mSimpleDTO.getChanged().byteValue() == 1;
            title = isChanged ? getString(R.string.oa_report_update_template) : getString(R.string.oa_report_edit_template);
            // The tip explaining why the type is fixed embeds the title just chosen.
            cantSelectStr = String.format(getString(R.string.oa_report_cannot_select_report_type), title);
        }
        setTitle(title);

        mTvDelete.setVisibility(isAddModel ? View.GONE : View.VISIBLE);
        // In edit mode the type row and its label are disabled and the arrow is removed, so an
        // existing template's type cannot be changed.
        mllSelectType.setEnabled(isAddModel);
        Drawable right = isAddModel ? getResources().getDrawable(R.drawable.form_cell_arrow_icon) : null;
        mTvSelectTypeValue.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        mTvSelectTypeValue.setEnabled(isAddModel);
        mTvSelectTypeTip.setText(cantSelectStr);

        // Loading the type list comes last, after the mode is known, because its response uses
        // mSimpleDTO to decide whether to pick a default type.
        listActiveWorkReports();
    }

    private void updateFormUI(List<GeneralFormFieldDTO> GeneralFormFieldDTOList) {
        // Old fields are removed first, so a new report type never shows the previous type's
        // fields.
        mllFormContent.removeAllViews();
        // With an empty or null field list, the form area is left empty but still marked loaded
        // below.
        if (CollectionUtils.isNotEmpty(GeneralFormFieldDTOList)) {
            if (mComponents == null) {
                mComponents = new ArrayList<>();
            }
            mComponents.clear();
            mComponents.addAll(GeneralFormFieldDTOList);
            FormLayoutController.Config config = new FormLayoutController.Config();
            config.isEditMode = true;
            config.isVerticalViewer = false;
            config.orgId = mOrganizationId;
            mllFormContent.addView(mFormLayoutController.inflateLayout(mComponents, config));
            // This value is overwritten right after by updateInputEvent, which onRestComplete
            // calls once updateUI returns.
            isEnable = mFormLayoutController.checkRequireInput();
        }
        // Marking the form loaded here, inside updateUI, is what lets the following
        // updateInputEvent see the finished form state.
        mFormProgress.loadingSuccess();
    }


    public void listActiveWorkReports() {
        mProgress.loading();
        ListWorkReportsCommand command = new ListWorkReportsCommand();
        // The owner type and module id are fixed values sent with every listing.
        command.setOwnerType("EhOrganizations");
        command.setOwnerId(mOrganizationId);
        command.setModuleId(54000L);
        ListActiveWorkReportsRequest request = new ListActiveWorkReportsRequest(TaltevoApp.getContext(), command);
        // The id 10002 routes the response, error and network-quit callbacks to the full-page
        // progress.
        request.setId(10002);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 获取模板详情
     */
    private void getUserReportTemplatePageInfoRequest(Long reportId, Long id) {
        mFormProgress.loading();
        // Recomputes the save state just after the form area is switched to loading, so Save
        // reflects the form reloading.
        updateInputEvent();
        GetUserReportTemplatePageInfoCommand command = new GetUserReportTemplatePageInfoCommand();
        command.setId(id);
        command.setReportId(reportId);
        command.setOrganizationId(mOrganizationId);
        GetUserReportTemplatePageInfoRequest request = new GetUserReportTemplatePageInfoRequest(this, command);
        // The id 10001 routes the error and quit callbacks to the form-area progress. The success
        // case is matched by response class instead.
        request.setId(10001);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void deleteUserReportTemplateRequest() {
        showProgress(getString(R.string.in_the_request));
        DeleteUserReportTemplateCommand command = new DeleteUserReportTemplateCommand();
        // mId is the edited template's id; the delete button exists only in edit mode, where
        // parseArgument has set it.
        command.setId(mId);
        command.setOrganizationId(mOrganizationId);
        DeleteUserReportTemplateRequest request = new DeleteUserReportTemplateRequest(this, command);
        request.setId(10004);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void createOrUpdateUserReportTemplateRequest() {
        showProgress(getString(R.string.in_the_save));
        CreateOrUpdateUserReportTemplateCommand command = new CreateOrUpdateUserReportTemplateCommand();
        // An id is sent only when editing, so in add mode the same command creates a new template.
        if (mSimpleDTO != null) {
            command.setId(mSimpleDTO.getId());
        }
        command.setName(mEditModelName.getText().toString().trim());
        command.setOrganizationId(mOrganizationId);
        // Form values come from the controller's current inputs. When images were uploaded, the
        // controller was handed the uploaded URIs first.
        command.setPostFormValue(getFormValue());
        command.setReceiverDetailIds(getReceiverDetailIds());
        command.setReportId(mReportId);
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        CreateOrUpdateUserReportTemplateRequest request = new CreateOrUpdateUserReportTemplateRequest(this, command);
        request.setId(10005);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Receivers without a detail id are dropped silently. For example, three receivers with ids 5,
     * null and 9 send [5, 9].
     */
    private List<Long> getReceiverDetailIds() {
        List<Long> ids = new ArrayList<>();
        List<OAContactsSelected> selectedList = mAdapter.getContactList();
        for (OAContactsSelected selected : selectedList) {
            if (selected.getDetailDTO().getDetailId() != null) {
                ids.add(selected.getDetailDTO().getDetailId());
            }
        }
        return ids;
    }

    private PostGeneralFormValuesCommand getFormValue() {
        PostGeneralFormValuesCommand command = new PostGeneralFormValuesCommand();
        command.setFormFields(mFormLayoutController.getInputs());
        return command;
    }

    @Override
    public void onRequireInputCheck(boolean require) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10002
                && resultCode == RESULT_OK) {
            // The picker's selection is read from the shared static list in ListUtils, not from
            // the result intent.
            List<OAContactsSelected> selectedList = ListUtils.selectedStaticList;
            mAdapter.setContactList(selectedList, false);
        } else if (!mFormLayoutController.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed first by the form controller, then by an open picker, and only then
        // closes the activity.
        if (mFormLayoutController.onBackPressed()) {
            return;
        }

        if (mPickerView.isShow()) {
            mPickerView.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results belong to the form controller's own requests; the superclass gets
        // only the ones it does not handle.
        if (!mFormLayoutController.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        mFormLayoutController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void todoAfterError() {
        // Retry from the full-page error or network-blocked view restarts from the report type
        // listing.
        listActiveWorkReports();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listActiveWorkReports();
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Backs the enabled state of the Save menu item; onPrepareOptionsMenu reads it after
     * invalidateOptionsMenu.
     */
    private boolean isEnable;

    private void updateInputEvent() {
        // Save is enabled only when the trimmed name is non-empty and the form progress state
        // equals 2. A name of spaces alone therefore keeps it disabled.
        if (!TextUtils.isEmpty(mEditModelName.getText().toString().trim()) && mFormProgress.getProgress() == 2) {
            isEnable = true;
        } else {
            isEnable = false;
        }
        // Forces onPrepareOptionsMenu to run again, so the new isEnable value reaches the menu
        // item.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workreport_add_model, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_action_save);
        menuItem.setEnabled(isEnable);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            submit();
        } else if (item.getItemId() == android.R.id.home) {
            // The home button goes through onBackPressed, so it closes the form controller's UI
            // and the picker before leaving.
            onBackPressed();
        }
        return true;
    }

    private void submit() {
        // When uploads were started, the upload callback sends the save after the last one
        // finishes. Otherwise the save goes out now.
        if (!uploadAttachments(mFormLayoutController.getWaitingUploadImages())) {
            createOrUpdateUserReportTemplateRequest();
        }
    }

    /**
     * Maps each local image path to its uploaded URI and is kept across submits, so a path already
     * uploaded is not sent again on a later save.
     */
    private Map<String, UploadedUri> mAttachmentUriUrlMaps = new HashMap<>();  // local urlPath to url map;
    /**
     * Queue of uploads still to start; they run one at a time, each started from the previous
     * one's completion.
     */
    private List<UploadRequest> mUploadRequestList = new ArrayList<>();

    private UploadRestCallback mUploadRestCallback = new UploadRestCallback() {
        @Override
        public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
            // A completion without a response body records nothing for that path, yet the chain
            // still moves on.
            if (null != response.getResponse()) {
                mAttachmentUriUrlMaps.put(request.getKey(), response.getResponse());
            }
            // For example, with two queued uploads A and B: submit starts A, A's completion starts
            // B, and B's completion finds the queue empty and sends the save.
            if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
                UploadRequest uploadRequest = mUploadRequestList.remove(0);
                if (null != uploadRequest) {
                    uploadRequest.call();
                }
            } else {
                // The controller must receive the path-to-URI map before the command is built,
                // because getFormValue reads its inputs.
                mFormLayoutController.setAttachmentUriUrlMaps(mAttachmentUriUrlMaps);
                createOrUpdateUserReportTemplateRequest();
            }
        }

        @Override
        public void onUploadFailed(UploadRequest request, String message) {
            // A failure stops the chain, and no save is sent.
            hideProgress();
            ToastManager.show(WorkReportModelEditActivity.this, R.string.picture_upload_failed_tip);
        }
    };

    private boolean uploadAttachments(List<Image> images) {
        for (Image image : images) {
            // Images with an empty path or an already uploaded path are skipped, so a form whose
            // images are all uploaded goes straight to the save.
            if (!Utils.isNullString(image.urlPath) && !mAttachmentUriUrlMaps.containsKey(image.urlPath)) {
                UploadRequest uploadRequest = new UploadRequest(this, image.urlPath, mUploadRestCallback);
                uploadRequest.setNeedCompress(image.needCompress);
                // Setting the size limit to the largest int effectively removes the size limit for
                // these uploads.
                uploadRequest.setLimitSize(Integer.MAX_VALUE);
                // The key is the local path, which the completion callback uses as the map key.
                uploadRequest.setKey(image.urlPath);
                mUploadRequestList.add(uploadRequest);
            }
        }

        if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
            showProgress(getString(R.string.oa_report_uploading_file));
            // Only the first upload starts here; the rest follow from mUploadRestCallback.
            mUploadRequestList.remove(0).call();
            return true;
        }

        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The template page and listing responses are matched by response type, while delete and
        // save are matched by request id.
        if (response instanceof WorkReportGetUserReportTemplatePageInfoRestResponse) {
            GetUserReportTemplatePageInfoResponse userReportTemplatePageInfoResponse = ((WorkReportGetUserReportTemplatePageInfoRestResponse) response).getResponse();
            updateUI(userReportTemplatePageInfoResponse);
            updateInputEvent();
            mFormProgress.loadingSuccess();
            return true;
        }
        if (response instanceof WorkReportListActiveWorkReportsRestResponse) {
            // In add mode the first listed type becomes the default. In edit mode the type id and
            // name from the summary are kept.
            mReportTypeList = ((WorkReportListActiveWorkReportsRestResponse) response).getResponse().getReports();
            List<String> list = getReportTypeStrList(mReportTypeList);
            mPickerView.setDataList(list);

            if (CollectionUtils.isNotEmpty(mReportTypeList)) {
                if (mSimpleDTO == null) {
                    WorkReportDTO dto = mReportTypeList.get(0);
                    mReportId = dto.getReportId();
                    mReportName = dto.getReportName();
                }
                updateSelectType(mReportName);
                // mId is null in add mode, so the first page request for a new template carries
                // only the report type.
                getUserReportTemplatePageInfoRequest(mReportId, mId);
                mProgress.loadingSuccess();
            } else {
                // With no active report types, the whole page shows an empty state, because a
                // template cannot exist without a type.
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_report_no_report_type_choose), null);
            }
            return true;
        } else if (request.getId() == 10004) {
            hideProgress();
            ToastManager.showToastShort(this, R.string.delete_success);
            EventBus.getDefault().post(new WorkReportModelEvent());
            finish();
            return true;
        } else if (request.getId() == 10005) {
            hideProgress();
            ToastManager.showToastShort(this, R.string.toast_save_success);
            EventBus.getDefault().post(new WorkReportModelEvent());
            finish();
            return true;
        }

        // Every response is reported as handled, including ones no branch matched.
        return true;
    }

    private List<String> getReportTypeStrList(List<WorkReportDTO> list) {
        List<String> strList = new ArrayList<>();
        for (WorkReportDTO dto : list) {
            String reportName = dto.getReportName();
            // Types with an empty name are left out of the picker's labels.
            if (!TextUtils.isEmpty(reportName)) {
                strList.add(reportName);
            }
        }
        return strList;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Each request id picks which progress view shows the error. Delete and save only toast
        // and close the blocking dialog, so the edits stay on screen.
        if (request.getId() == 10001) {
            mFormProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
        } else if (request.getId() == 10002) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
        } else if (request.getId() == 10004) {
            ToastManager.showToastShort(this, message);
            hideProgress();
        } else if (request.getId() == 10005) {
            ToastManager.showToastShort(this, message);
            hideProgress();

            // 如果选的汇报类型已经被删除，那么编辑之前的模板也就相当于删除了
            if (errorCode == 10008 && !isChanged) {
                isChanged = true;
                EventBus.getDefault().post(new WorkReportModelEvent());
            }
        } else {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
            return true;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // On a network quit, form and listing requests show the blocked state in their own area,
        // and delete and save just close the dialog.
        switch (state) {
            case QUIT:
                if (request.getId() == 10001) {
                    mFormProgress.networkblocked();
                } else if (request.getId() == 10002) {
                    mProgress.networkblocked();
                } else if (request.getId() == 10004) {
                    hideProgress();
                } else if (request.getId() == 10005) {
                    hideProgress();
                } else {
                    mProgress.networkblocked();
                }
                break;
            default:
                break;
        }
    }

    private void updateUI(GetUserReportTemplatePageInfoResponse userReportTemplatePageInfoResponse) {
        List<GeneralFormFieldDTO> mFormFieldList = userReportTemplatePageInfoResponse.getFormField();
        String modelName = userReportTemplatePageInfoResponse.getName() == null ? "" : userReportTemplatePageInfoResponse.getName();
        List<WorkReportReceiverDTO> receiverList = userReportTemplatePageInfoResponse.getReceiverUserInfo();
        // The server's report id replaces the local one, so a later save uses the type the page
        // belongs to.
        mReportId = userReportTemplatePageInfoResponse.getReportId();
        // An empty name from the server leaves the field untouched, so in add mode whatever the
        // user typed stays.
        if (!TextUtils.isEmpty(modelName)) {
            mEditModelName.setText(modelName);
            mEditModelName.requestFocus();
            mEditModelName.setSelection(modelName.length());    // 光标位置设为文字尾端
        }
        List<OAContactsSelected> adapterList = getSelectedStaticListByContacts(receiverList);
        // Receivers are replaced, not merged, with the ones the server returned.
        mAdapter.setContactList(adapterList, false);
        updateFormUI(mFormFieldList);
    }

    /**
     * Each server receiver becomes a contact marked with select status 1, carrying only its detail
     * id, name and avatar. These are the fields getReceiverDetailIds and the adapter use.
     */
    private List<OAContactsSelected> getSelectedStaticListByContacts(List<WorkReportReceiverDTO> receiverList) {
        List<OAContactsSelected> adapterList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(receiverList)) {
            for (int i = 0; i < receiverList.size(); i++) {
                WorkReportReceiverDTO dto = receiverList.get(i);
                OrganizationMemberDetailDTO detailDTO = new OrganizationMemberDetailDTO();
                detailDTO.setDetailId(dto.getDetailId());
                detailDTO.setContactName(dto.getName());
                detailDTO.setAvatar(dto.getContactAvatar());
                OAContactsSelected selected = new OAContactsSelected(detailDTO);
                selected.setSelectStatus(1);
                adapterList.add(selected);
            }
        }
        return adapterList;
    }
}
