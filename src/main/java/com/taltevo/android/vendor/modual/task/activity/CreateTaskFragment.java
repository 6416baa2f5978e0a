package com.taltevo.android.vendor.modual.task.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.expand.ExpandableLayout;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskStatusEvent;
import com.taltevo.android.vendor.modual.task.rest.CreateGeneralTaskRequest;
import com.taltevo.android.vendor.modual.task.rest.GetGeneralTaskByIdRequest;
import com.taltevo.android.vendor.modual.task.rest.UpdateGeneralTaskRequest;
import com.taltevo.android.vendor.modual.task.rest.UpdateGeneralTaskStatusRequest;
import com.taltevo.android.vendor.modual.task.view.CreateTaskFileUploadView;
import com.taltevo.android.vendor.modual.task.view.CreateTaskPicUploadView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.generaltask.CreateGeneralTaskCommand;
import com.taltevo.rest.generaltask.CreateGeneralTaskRestResponse;
import com.taltevo.rest.generaltask.GeneralTaskDTO;
import com.taltevo.rest.generaltask.GeneralTaskFileValue;
import com.taltevo.rest.generaltask.GeneralTaskImageValue;
import com.taltevo.rest.generaltask.GeneralTaskUserDTO;
import com.taltevo.rest.generaltask.GetGeneralTaskByIdCommand;
import com.taltevo.rest.generaltask.GetGeneralTaskByIdRestResponse;
import com.taltevo.rest.generaltask.UpdateGeneralTaskCommand;
import com.taltevo.rest.generaltask.UpdateGeneralTaskRestResponse;
import com.taltevo.rest.generaltask.UpdateGeneralTaskStatusCommand;
import com.taltevo.rest.generaltask.UpdateGeneralTaskStatusRestResponse;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.user.UserInfo;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class CreateTaskFragment extends BasePanelFullFragment implements RestCallback,
        PermissionUtils.PermissionListener, UploadRestCallback {

    /**
     * Argument keys are written by createTask, createSubTask and editTask and read back in
     * parseData, so a key must stay identical on both sides or the value silently falls back to
     * its default.
     */
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_PARENT_ID = "parentId";
    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_MODULE_TYPE = "moduleType";

    /**
     * Request ids are set on each outgoing request and switched on in onRestComplete, onRestError
     * and onRestStateChanged, so every id must be distinct or a response would be routed to the
     * wrong handler.
     */
    private static final int REST_ID_GET_TASK = 1;
    private static final int REST_ID_CREATE_TASK = 2;
    private static final int REST_ID_UPDATE_TASK = 3;
    private static final int REST_ID_UPDATE_TASK_STATUS = 4;
    private static final int REST_FIND_ARCHIVES_CONTACT = 5;

    /**
     * Activity request codes are compared in onActivityResult; camera, album and document results
     * are forwarded to the upload views, while the two contact-picker codes are handled here.
     */
    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_CODE_ALBUM = 1;
    public static final int REQUEST_CODE_DOC = 2;
    public static final int REQUEST_CODE_CHOOSE_PROCESS = 3;
    public static final int REQUEST_CODE_CHOOSE_COPY = 4;

    /**
     * These are ids for the actionable rows of the delete BottomDialog; header rows use id 0,
     * which matches neither case in onBottomDialogClickListener, so tapping a header does nothing.
     */
    private static final int INDEX_DELETE_TASK = 1;
    private static final int INDEX_DELETE_TASK_AND_SUB = 2;

    /**
     * Display pattern for the deadline, shared by updateDeadline and the picker's onConfirm so
     * both render the same way.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Comes from the arguments or WorkbenchHelper's default; a value of 0 makes both contact
     * pickers show a dialog and refuse to open.
     */
    private long organizationId;
    /**
     * Nonzero means an existing task is being edited; the same id is the target of the update and
     * delete commands.
     */
    private long taskId;
    /**
     * Nonzero means a sub-task is being created; it changes the panel title and is sent only in
     * createTaskRequest.
     */
    private long parentId;
    private long moduleId;
    private String moduleType;
    /**
     * Derived once in parseData from taskId; createPanelTitleView and initViews branch on it.
     */
    private boolean isEditTask;

    private FrameLayout layoutRoot;
    private EditText editTitle;
    private EditText editContent;
    private TextView tvContentLeftCount;
    private TextView tvProcess;
    private ExpandableLayout layoutExpandable;
    private View layoutMore;
    private TextView tvTaskDeadline;
    private TextView tvTaskCopy;
    private FrameLayout layoutPicUpload;
    private FrameLayout layoutFileUpload;
    private MaterialButton btnDeleteTask;
    /**
     * Overlay shown while a create, update or delete request runs, and hidden again on QUIT or on
     * error.
     */
    private View layoutRunningHolder;
    private UiProgress uiProgress;
    private SubmitMaterialButton buttonSubmit;

    /**
     * Task loaded in edit mode; it stays null in create mode, which makes showDeleteDialog return
     * without showing anything.
     */
    private GeneralTaskDTO generalTaskDTO;
    /**
     * 处理人
     */
    private GeneralTaskUserDTO processUser;
    /**
     * 截止时间
     */
    private Long deadline;
    /**
     * 抄送人
     */
    private List<GeneralTaskUserDTO> copyUsers;

    private CreateTaskPicUploadView picUploadView;
    private CreateTaskFileUploadView fileUploadView;

    /**
     * Replaced by hasUploadMedia with the picture view's attachments; uploadMedia then walks this
     * same list, and onUploadComplete rewrites entries in place, so these calls must run in that
     * order.
     */
    private ArrayList<AttachmentDTO> attachmentDTOS = new ArrayList<>();
    /**
     * Number of picture uploads still in flight; submit runs only when onUploadComplete brings it
     * back to zero.
     */
    private int uploadCount;

    /**
     * A single click handler for every tappable row and the delete button, dispatched on view id.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // This branch only expands; once the section opens, the expansion listener in
            // setListener hides this row, so there is no tap that collapses it again.
            if (v.getId() == R.id.layout_more) {
                if (!layoutExpandable.isExpanded()) {
                    layoutExpandable.expand();
                }
            } else if (v.getId() == R.id.layout_task_process) {// 添加处理人
                // Without an organization there is no directory to pick from, so a dialog is shown
                // and the picker is never launched.
                if (organizationId == 0) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.not_join_company_and_can_not_add_process_people)
                            .setPositiveButton(R.string.confirm, null).show();
                    return;
                }

                // Holds at most one entry, the current handler, so the single-select picker opens
                // with that person already chosen.
                List<OAContactsSelected> oaContactsSelecteds = new ArrayList<>();// 预选中处理人
                if (processUser != null) {
                    OrganizationMemberDetailDTO dto = new OrganizationMemberDetailDTO();
                    dto.setTargetId(processUser.getUserId());
                    dto.setDetailId(processUser.getDetailId());
                    dto.setContactName(processUser.getUserName());
                    dto.setTopOrganizationId(organizationId);

                    OAContactsSelected selected = new OAContactsSelected(dto);
                    selected.setCreateTimes(System.currentTimeMillis());
                    oaContactsSelecteds.add(selected);
                }

                OAContactsSelectParamenter param = new OAContactsSelectParamenter();
                param.setOrganizationId(organizationId);
                param.setSelectType(1);// 单选类型
                param.setPreprocessList(oaContactsSelecteds);
                param.setCanChooseUnSignup(false);// 不能选待审批的
                param.setRequestCode(REQUEST_CODE_CHOOSE_PROCESS);// 跳转类型
                param.setTitle(getString(R.string.choose_process_people));// 标题
                // The choice comes back in onActivityResult under REQUEST_CODE_CHOOSE_PROCESS and
                // is read from ListUtils.selectedStaticList.
                OAContactsSelectActivity.actionActivityForResult(CreateTaskFragment.this, param);
            } else if (v.getId() == R.id.layout_task_deadline) {// 时间截止
                // The local variable shadows the field; when no deadline is set, the picker starts
                // at the current time.
                long deadline = CreateTaskFragment.this.deadline == null ? System.currentTimeMillis() : CreateTaskFragment.this.deadline;
                TimePickerDialog dialog = new TimePickerDialog(getActivity(), TimePickerDialog.PickerType.MM_DD_E_HH_MM);
                dialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                    @Override
                    public void onClear() {
                        // Clearing sets the field back to null, so the following create or update
                        // command carries a null deadline.
                        CreateTaskFragment.this.deadline = null;
                        tvTaskDeadline.setText("");
                    }

                    @Override
                    public void onConfirm(String pattern, long timestamp) {
                        CreateTaskFragment.this.deadline = timestamp;
                        tvTaskDeadline.setText(DateUtils.changeStringTime(CreateTaskFragment.this.deadline, TIME_PATTERN));
                    }
                });
                dialog.showClear(true);// 显示清除按钮
                dialog.setInitialPickerTime(deadline);
                dialog.show(CreateTaskFragment.this.getActivity());
            } else if (v.getId() == R.id.layout_task_copy) {// 抄送人
                if (organizationId == 0) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.not_join_company_and_can_not_add_copy_people)
                            .setPositiveButton(R.string.confirm, null).show();
                    return;
                }

                // Created on demand so the loop below and the later result handling can assume the
                // list is non-null.
                if (copyUsers == null) {
                    copyUsers = new ArrayList<>();
                }
                List<OAContactsSelected> oaContactsSelecteds = new ArrayList<>();// 设置预选中人
                for (int i = 0; i < copyUsers.size(); i++) {
                    GeneralTaskUserDTO dto = copyUsers.get(i);

                    OrganizationMemberDetailDTO detailDTO = new OrganizationMemberDetailDTO();
                    detailDTO.setTargetId(dto.getUserId());
                    detailDTO.setDetailId(dto.getDetailId());
                    detailDTO.setContactName(dto.getUserName());
                    detailDTO.setTopOrganizationId(organizationId);

                    OAContactsSelected selected = new OAContactsSelected(detailDTO);
                    // Adding i gives each preselected entry a distinct value that increases in
                    // list order; three users get now, now+1 and now+2.
                    selected.setCreateTimes(System.currentTimeMillis() + i);
                    // Marks each existing copy user as already selected in the multi-select
                    // picker.
                    selected.setSelectStatus(1);
                    oaContactsSelecteds.add(selected);
                }
                OAContactsSelectParamenter param = new OAContactsSelectParamenter();
                param.setOrganizationId(organizationId);
                param.setSelectType(2);// 多选类型
                param.setPreprocessList(oaContactsSelecteds);
                param.setCanChooseUnSignup(false);// 不能选待审批的
                param.setRequestCode(REQUEST_CODE_CHOOSE_COPY);// 跳转类型
                param.setTitle(getString(R.string.choose_copy_people));// 标题
                OAContactsSelectActivity.actionActivityForResult(CreateTaskFragment.this, param);
            } else if (v.getId() == R.id.btn_delete_task) {// 删除任务
                // Does nothing in create mode, because showDeleteDialog needs a loaded
                // generalTaskDTO.
                showDeleteDialog();
            }
        }
    };

    // 删除子任务的选择框
    private BottomDialog.OnBottomDialogClickListener onBottomDialogClickListener = new BottomDialog.OnBottomDialogClickListener() {
        @Override
        public void onClick(BottomDialogItem bottomDialogItem) {
            // Header rows carry id 0 and fall through the switch; the two delete ids map to
            // deleting only this task or deleting it together with its sub-tasks.
            switch (bottomDialogItem.getId()) {
                case INDEX_DELETE_TASK:
                    deleteTask(false);
                    break;
                case INDEX_DELETE_TASK_AND_SUB:
                    deleteTask(true);
                    break;
            }
        }
    };

    /**
     * Posted with a 1.5 second delay after a successful create or update so the success toast is
     * seen before the panel closes.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    /**
     * Posted after a successful delete; it is kept as a separate object so onDestroyView can
     * cancel it on its own.
     */
    private Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    /**
     * Null arguments are left out of the bundle, so parseData applies its defaults (workbench
     * organization, module id and "any-module" type) for them.
     */
    public static Builder createTask(Long organizationId, Long moduleId, String moduleType) {
        Bundle arguments = new Bundle();
        if (organizationId != null) {
            arguments.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        if (moduleId != null) {
            arguments.putLong(KEY_MODULE_ID, moduleId);
        }
        if (moduleType != null) {
            arguments.putString(KEY_MODULE_TYPE, moduleType);
        }

        return new Builder().setPanelArguments(arguments)
                .setPanelClassName(CreateTaskFragment.class.getName());
    }

    /**
     * Identical to createTask except that parentId is also stored, which changes the title and
     * adds the parent to the create command.
     */
    public static Builder createSubTask(Long parentId, Long organizationId, Long moduleId, String moduleType) {
        Bundle arguments = new Bundle();
        if (parentId != null) {
            arguments.putLong(KEY_PARENT_ID, parentId);
        }
        if (organizationId != null) {
            arguments.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        if (moduleId != null) {
            arguments.putLong(KEY_MODULE_ID, moduleId);
        }
        if (moduleType != null) {
            arguments.putString(KEY_MODULE_TYPE, moduleType);
        }

        return new Builder().setPanelArguments(arguments)
                .setPanelClassName(CreateTaskFragment.class.getName());
    }

    /**
     * A nonzero taskId puts the panel into edit mode; no module data is stored because only
     * createTaskRequest sends it.
     */
    public static Builder editTask(Long taskId, Long organizationId) {
        Bundle arguments = new Bundle();
        if (taskId != null) {
            arguments.putLong(KEY_TASK_ID, taskId);
        }
        if (organizationId != null) {
            arguments.putLong(KEY_ORGANIZATION_ID, organizationId);
        }

        return new Builder().setPanelArguments(arguments)
                .setPanelClassName(CreateTaskFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields such as isEditTask and parentId must be set here, because createPanelTitleView
        // and initViews read them later.
        parseData();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyBoard() {
        // The fragment may already be detached, and then there is no window to take the token
        // from.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Using the decor view's window token hides the keyboard whichever field currently has
            // focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_create_task_layout;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        // Edit mode takes priority over sub-task: taskId 5 with parentId 7 gives the edit title,
        // while taskId 0 with parentId 7 gives the create-child title.
        String title = isEditTask ? getString(R.string.edit_task) : parentId != 0 ? getString(R.string.create_child_task) : getString(R.string.create_task);

        View doneView = LayoutInflater.from(getContext()).inflate(R.layout.menu_task_create_done, null);
        buttonSubmit = doneView.findViewById(R.id.btn_done);
        // The done button starts in state 0; the title watcher moves it to 1 once the title is
        // non-blank.
        buttonSubmit.updateState(0);
        return new PanelTitleView.Builder(getActivity())
                .setTitle(title)
                .setNavigatorType(1)
                .addMenuItem(doneView, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        hideSoftKeyBoard();
                        // checkVail may show a blocking dialog and return false, which stops the
                        // submit here.
                        if (checkVail()) {
                            // If a picture still needs uploading, submit is deferred until
                            // onUploadComplete sees the last upload finish.
                            if (hasUploadMedia()) {
                                uploadMedia();
                            } else {
                                submit();
                            }
                        }
                    }
                })
                .createTitleView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go straight to the base class, so the handler and copy users
        // stay unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == REQUEST_CODE_CAMERA) {// 相机回调
            if (picUploadView != null) {
                picUploadView.onCameraResult();
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {// 相册回调
            if (picUploadView != null) {
                picUploadView.onAlbumResult(data);
            }
        } else if (requestCode == REQUEST_CODE_DOC) {// 文件回调
            if (fileUploadView != null) {
                fileUploadView.onActivityResult(data);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_PROCESS) {// 处理人
            // The picker hands its selection back through the shared static list; if that list is
            // empty, the previous handler is kept and the label is simply refreshed.
            if (ListUtils.selectedStaticList != null && !ListUtils.selectedStaticList.isEmpty()) {
                OAContactsSelected selected = ListUtils.selectedStaticList.get(0);
                if (selected != null) {
                    processUser = new GeneralTaskUserDTO();
                    processUser.setUserName(selected.getDetailDTO().getContactName());
                    processUser.setUserId(selected.getDetailDTO().getTargetId());
                    processUser.setDetailId(selected.getDetailDTO().getDetailId());
                    // Freshly picked people are marked as not having quit, so they pass the
                    // resignation check in checkVail.
                    processUser.setQuitFlag(TrueOrFalseFlag.FALSE.getCode());
                }
            }
            updateProcessUser();
        } else if (requestCode == REQUEST_CODE_CHOOSE_COPY) {// 抄送人
            if (copyUsers == null) {
                copyUsers = new ArrayList<>();
            }
            // The copy list is replaced wholesale, so confirming an empty selection removes every
            // copy user.
            copyUsers.clear();

            List<OAContactsSelected> selectedList = ListUtils.selectedStaticList;
            if (selectedList != null && !selectedList.isEmpty()) {
                for (OAContactsSelected selected : selectedList) {
                    // Entries without member details cannot supply a name or id, so they are
                    // skipped.
                    if (selected.getDetailDTO() == null) {
                        continue;
                    }

                    GeneralTaskUserDTO dto = new GeneralTaskUserDTO();
                    dto.setUserName(selected.getDetailDTO().getContactName());
                    dto.setUserId(selected.getDetailDTO().getTargetId());
                    dto.setDetailId(selected.getDetailDTO().getDetailId());
                    dto.setQuitFlag(TrueOrFalseFlag.FALSE.getCode());
                    copyUsers.add(dto);
                }
            }
            updateCopyUsers();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The upload views are destroyed and nulled so that late activity or permission results
        // find nothing to forward to.
        if (fileUploadView != null) {
            fileUploadView.onDestroy();
            fileUploadView = null;
        }
        if (picUploadView != null) {
            picUploadView.onDestroy();
            picUploadView = null;
        }
        // Cancels any pending close, so a delayed closeDialog cannot run after the view is gone.
        layoutRoot.removeCallbacks(finishRunnable);
        layoutRoot.removeCallbacks(deleteRunnable);
    }

    private void parseData() {
        Bundle arguments = getArguments();
        // Without arguments every field keeps its Java default: organizationId 0, create mode, no
        // module data.
        if (arguments == null) {
            return;
        }
        // The workbench's current organization is used when the caller gave none.
        organizationId = arguments.getLong(KEY_ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        taskId = arguments.getLong(KEY_TASK_ID, 0);
        parentId = arguments.getLong(KEY_PARENT_ID, 0);
        isEditTask = taskId != 0;
        // Fallback module id and type are used when the caller supplied none; both are sent only
        // on create.
        moduleId = arguments.getLong(KEY_MODULE_ID, 13000L);
        moduleType = arguments.getString(KEY_MODULE_TYPE);
        // Bundle.getString returns null for a missing key, so the type default is applied by hand.
        if (moduleType == null) {
            moduleType = "any-module";
        }
    }

    @Override
    protected void initViews() {
        layoutRoot = findViewById(R.id.layout_root);
        editTitle = findViewById(R.id.edit_title);

        SmileyUtils.showKeyBoard(getContext(), editTitle);
        // The title is capped at 40 and the content at 500, the same limit the counter text shows.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editTitle, 40, null);

        editContent = findViewById(R.id.edit_content);
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editContent, 500, null);
        tvContentLeftCount = findViewById(R.id.tv_content_left_count);
        // Initial counter text; the content watcher updates it on every edit.
        tvContentLeftCount.setText("0/500");
        tvProcess = findViewById(R.id.tv_task_process);
        ImageView icMore = findViewById(R.id.ic_more);
        icMore.setImageDrawable(TintUtils.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.task_management_new_task_more_icon), ContextCompat.getColor(getContext(), R.color.theme)));
        layoutMore = findViewById(R.id.layout_more);
        layoutExpandable = findViewById(R.id.layout_expandable);
        tvTaskDeadline = findViewById(R.id.tv_task_deadline);
        tvTaskCopy = findViewById(R.id.tv_task_copy);
        layoutPicUpload = findViewById(R.id.layout_pic_upload);
        layoutFileUpload = findViewById(R.id.layout_file_upload);
        btnDeleteTask = findViewById(R.id.btn_delete_task);
        // Hidden by default; updateUi shows it only to the user who created the task.
        btnDeleteTask.setVisibility(View.GONE);
        layoutRunningHolder = findViewById(R.id.layout_running_holder);

        // All three retry actions re-run the task fetch, which is the only load this progress view
        // tracks.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getTaskRequest();
            }

            @Override
            public void todoAfterError() {
                getTaskRequest();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                getTaskRequest();
            }
        });
        uiProgress.attach(layoutRoot, findViewById(R.id.layout_content));
        // In edit mode the upload views are built in updateUi, after the fetch, so they can be
        // seeded with the task's images and files; in create mode they are built now with null
        // lists.
        if (isEditTask) {// 编辑任务 获取任务详情
            getTaskRequest();
        } else {
            uiProgress.loadingSuccess();
            picUploadView = new CreateTaskPicUploadView(this, layoutPicUpload, null);
            fileUploadView = new CreateTaskFileUploadView(this, layoutFileUpload, null);

            layoutPicUpload.addView(picUploadView.createView());
            layoutFileUpload.addView(fileUploadView.createView());

            // Collapses without animation so the optional section starts closed for a new task.
            if (layoutExpandable.isExpanded()) {
                layoutExpandable.collapse(false);
            }
            // Presets the handler to the current user through the contact lookup, with a fallback
            // handled in both REST callbacks.
            findArchivesContact();
        }
        setListener();
    }

    private void setListener() {
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank title gives state 1 unless the button is in state 2, and every other
                // case gives 0; a title of only spaces gives 0.
                buttonSubmit.updateState(isSubmitEnable() && buttonSubmit.getState() != 2 ? 1 : 0);
            }
        });

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s == null ? 0 : s.length();
                // Reaching the limit switches the counter colour; at 500 characters the text reads
                // "500/500" in the alternate colour.
                if (length >= 500) {
                    tvContentLeftCount.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_016));
                } else {
                    tvContentLeftCount.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_106));
                }
                tvContentLeftCount.setText(length + "/500");
            }
        });

        layoutExpandable.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // States 0 and 1 show the "more" row and states 2 and 3 hide it, so the row
                // disappears as the section opens.
                if (state == 0 || state == 1) {
                    layoutMore.setVisibility(View.VISIBLE);
                } else if (state == 2 || state == 3) {
                    layoutMore.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.layout_task_process).setOnClickListener(mildClickListener);
        layoutMore.setOnClickListener(mildClickListener);
        findViewById(R.id.layout_task_deadline).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_task_copy).setOnClickListener(mildClickListener);
        btnDeleteTask.setOnClickListener(mildClickListener);

        ObservableNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Reacts only to user-driven scrolls, so programmatic scrolling leaves the
                // keyboard open.
                if (scrollView.isTouch()) {
                    hideSoftKeyBoard();
                }
            }
        });
    }

    /**
     * 提交的某一个接口
     */
    private void submit() {
        // Branches on taskId, which matches isEditTask, so an edit panel never creates a new task.
        if (taskId != 0L) {// 编辑任务
            updateTaskRequest();
        } else {// 创建任务
            createTaskRequest();
        }
    }

    /**
     * 是否需要展示删除子任务的弹窗
     */
    private void showDeleteDialog() {
        if (generalTaskDTO == null) {
            return;
        }
        ArrayList<BottomDialogItem> list = new ArrayList<>();
        // With sub-tasks the dialog shows a header plus two choices; without them it shows a
        // header plus a single delete row.
        if (CollectionUtils.isNotEmpty(generalTaskDTO.getSubTasks())) {
            // 有子任务，需要展示是否需要删除子任务
            list.add(new BottomDialogItem(0, getString(R.string.task_have_child_task), 2));
            list.add(new BottomDialogItem(INDEX_DELETE_TASK, getString(R.string.task_only_delete_this), 1));
            list.add(new BottomDialogItem(INDEX_DELETE_TASK_AND_SUB, getString(R.string.task_delete_all_task), 1));
        } else {
            // 无子任务
            list.add(new BottomDialogItem(0, getString(R.string.task_confirm_delete), 2));
            list.add(new BottomDialogItem(INDEX_DELETE_TASK, getString(R.string.task_delete), 1));
        }
        BottomDialog dialog = new BottomDialog(getContext(), list);
        dialog.setOnBottomDialogClickListener(onBottomDialogClickListener);
        dialog.show();
    }

    private boolean isSubmitEnable() {
        // A title made only of whitespace counts as empty once trimmed.
        if (editTitle.getText() == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(editTitle.getText().toString().trim());
        }
    }

    /**
     * 更新处理人
     */
    private void updateProcessUser() {
        if (processUser != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(processUser.getUserName());
            // A handler who has quit is shown with a resignation note in full-width parentheses
            // after the name.
            if (TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(processUser.getQuitFlag())) {
                stringBuilder.append("（");
                stringBuilder.append(getString(R.string.resignation));
                stringBuilder.append("）");
            }
            tvProcess.setText(stringBuilder.toString());
        } else {
            tvProcess.setText("");
        }
    }

    /**
     * 任务截止时间
     */
    private void updateDeadline() {
        if (deadline != null) {
            tvTaskDeadline.setText(DateUtils.changeStringTime(deadline, TIME_PATTERN));
        } else {
            tvTaskDeadline.setText("");
        }
    }

    /**
     * 抄送人名字
     */
    private void updateCopyUsers() {
        if (CollectionUtils.isNotEmpty(copyUsers)) {
            StringBuilder stringBuilder = new StringBuilder();
            // With more than two copy users, only the first name plus the total count is
            // formatted; five users show the first name and 5.
            if (copyUsers.size() > 2) {
                stringBuilder.append(copyUsers.get(0).getUserName());
                if (TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(copyUsers.get(0).getQuitFlag())) {
                    stringBuilder.append("（");
                    stringBuilder.append(getString(R.string.resignation));
                    stringBuilder.append("）");
                }
                tvTaskCopy.setText(getString(R.string.task_create_copy_user_num, stringBuilder.toString(), copyUsers.size()));
            } else {
                // With one or two users, the names are joined by "、", each one marked if that
                // person has quit.
                int len = Math.min(2, copyUsers.size());
                for (int i = 0; i < len; i++) {
                    GeneralTaskUserDTO dto = copyUsers.get(i);
                    stringBuilder.append(dto.getUserName());
                    if (TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(dto.getQuitFlag())) {
                        stringBuilder.append("（");
                        stringBuilder.append(getString(R.string.resignation));
                        stringBuilder.append("）");
                    }
                    if (i < len - 1) {
                        stringBuilder.append("、");
                    }
                }
                tvTaskCopy.setText(stringBuilder.toString());
            }
        } else {
            tvTaskCopy.setText("");
        }
    }

    /**
     * 刷新界面
     */
    private void updateUi() {
        // Skips the update when there is no task or the panel is closing.
        if (generalTaskDTO == null || isFinishing()) {
            return;
        }
        FlowCaseStatus flowCaseStatus = FlowCaseStatus.fromCode(generalTaskDTO.getStatus());
        // An unknown or missing status code is treated as in progress, so the form is still
        // filled.
        if (flowCaseStatus == null) {
            flowCaseStatus = FlowCaseStatus.PROCESS;
        }

        // A deleted task shows the empty state with a message and leaves every field unfilled.
        if (flowCaseStatus == FlowCaseStatus.INVALID) {
            uiProgress.loadingSuccessButEmpty(getString(R.string.task_has_been_deleted));// 任务已经删除
            return;
        }

        // 显示删除按钮
        btnDeleteTask.setVisibility(generalTaskDTO.getApplyUserId() != null && generalTaskDTO.getApplyUserId() == UserInfoCache.getUid() ? View.VISIBLE : View.GONE);

        // Setting the text fires the title watcher, which turns the done button on for a non-blank
        // title.
        editTitle.setText(generalTaskDTO.getTitle());
        editContent.setText(generalTaskDTO.getContent());
        // 处理人
        processUser = generalTaskDTO.getProcessUser();
        updateProcessUser();
        // 任务截止时间
        deadline = generalTaskDTO.getDeadline();
        updateDeadline();

        // 抄送人名字
        copyUsers = generalTaskDTO.getCarbonCopyUsers();
        updateCopyUsers();

        List<GeneralTaskImageValue> imageValueList = generalTaskDTO.getImages();
        List<GeneralTaskFileValue> fileValueList = generalTaskDTO.getFiles();
        // The optional section opens without animation when any optional value exists, and closes
        // otherwise.
        if (deadline != null || CollectionUtils.isNotEmpty(copyUsers) || CollectionUtils.isNotEmpty(imageValueList) || CollectionUtils.isNotEmpty(fileValueList)) {
            if (!layoutExpandable.isExpanded()) {
                layoutExpandable.expand(false);
            }
        } else {
            if (layoutExpandable.isExpanded()) {
                layoutExpandable.collapse(false);
            }
        }

        // Upload views are seeded with the task's existing images and files, so those show as
        // already attached.
        picUploadView = new CreateTaskPicUploadView(this, layoutPicUpload, imageValueList);
        fileUploadView = new CreateTaskFileUploadView(this, layoutFileUpload, fileValueList);

        layoutPicUpload.addView(picUploadView.createView());
        layoutFileUpload.addView(fileUploadView.createView());
    }

    private boolean isPicUploaded(String contentUri) {
        if (contentUri != null) {
            return contentUri.startsWith("cs://");
        }
        return false;
    }

    /**
     * Besides answering the question, this refreshes attachmentDTOS from the picture view, which
     * uploadMedia depends on; only pictures are checked, not files.
     */
    private boolean hasUploadMedia() {
        boolean flag = false;
        if (picUploadView != null) {
            attachmentDTOS = picUploadView.getAttachments();

            for (AttachmentDTO attachmentDTO : attachmentDTOS) {
                if (attachmentDTO == null) {
                    continue;
                }
                if (!isPicUploaded(attachmentDTO.getContentUri())) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    private void uploadMedia() {
        // Every pending picture is uploaded at once and counted first; with three attachments of
        // which one is already uploaded, uploadCount ends at 2.
        uploadCount = 0;
        for (AttachmentDTO attachmentDTO : attachmentDTOS) {
            if (attachmentDTO == null) {
                continue;
            }
            if (!isPicUploaded(attachmentDTO.getContentUri())) {
                uploadCount++;
                showProgress(getString(R.string.uploading_1));
                // State 2 marks the done button busy until onUploadComplete or onUploadFailed
                // changes it.
                buttonSubmit.updateState(2);
                UploadRequest uploadRequest = new UploadRequest(getContext(), attachmentDTO.getContentUri(), this);
                uploadRequest.setNeedCompress(AttachmentUtils.isNeedCompress(attachmentDTO));
                uploadRequest.call();
            }
        }
    }

    private boolean checkVail() {
        // A handler with an id is required; without one the last branch asks the user to choose
        // one.
        if (processUser != null && processUser.getUserId() != null) {
            // 判断处理人
            if (TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(processUser.getQuitFlag())) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.please_choose_process_people_resignation)
                        .setPositiveButton(R.string.task_btn_know, null)
                        .setCancelable(false)
                        .show();
                return false;
            }

            if (CollectionUtils.isNotEmpty(copyUsers)) {
                for (GeneralTaskUserDTO dto : copyUsers) {
                    // A copy user passes only if non-null, with an id, and not quit; the first one
                    // that fails stops the loop and shows a dialog.
                    if (dto != null && dto.getUserId() != null && TrueOrFalseFlag.TRUE != TrueOrFalseFlag.fromCode(dto.getQuitFlag())) {
                        continue;
                    }

                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.please_choose_copy_people_resignation)
                            .setPositiveButton(R.string.task_btn_know, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismissing the dialog removes every failing copy user with
                                    // the same test, and the user then taps done again to submit.
                                    Iterator<GeneralTaskUserDTO> iterator = copyUsers.iterator();
                                    while (iterator.hasNext()) {// 移除离职抄送人
                                        GeneralTaskUserDTO resignationDTO = iterator.next();

                                        if (resignationDTO != null && resignationDTO.getUserId() != null && TrueOrFalseFlag.TRUE != TrueOrFalseFlag.fromCode(resignationDTO.getQuitFlag())) {
                                            continue;
                                        }
                                        iterator.remove();
                                    }
                                }
                            })
                            .setCancelable(false)
                            .show();
                    return false;
                }
            }
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.please_choose_process_people)// 请选择处理人
                    .setPositiveButton(R.string.task_btn_know, null)
                    .setCancelable(false)
                    .show();
            return false;
        }
        return true;
    }

    //
    // network.
    //
    private void getTaskRequest() {
        // Shows the loading state; the result arrives in onRestComplete or onRestError under
        // REST_ID_GET_TASK.
        uiProgress.loading();
        GetGeneralTaskByIdCommand command = new GetGeneralTaskByIdCommand();
        command.setTaskId(taskId);
        GetGeneralTaskByIdRequest request = new GetGeneralTaskByIdRequest(getContext(), command);
        request.setId(REST_ID_GET_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void createTaskRequest() {
        CreateGeneralTaskCommand command = new CreateGeneralTaskCommand();
        // The title is sent as typed, without trimming; isSubmitEnable only checks that its
        // trimmed form is non-empty.
        command.setTitle(editTitle.getText().toString());// 标题
        if (editContent.getText() != null) {
            command.setContent(editContent.getText().toString());// 内容
        }
        command.setProcessUser(processUser);// 设置处理人
        command.setDeadline(deadline);// 时间截止
        // An empty copy list is simply not set on the command.
        if (CollectionUtils.isNotEmpty(copyUsers)) {
            command.setCarbonCopyUsers(copyUsers);// 设置抄送人员
        }

        // Pictures and files are sent only when their views exist and hold input.
        if (picUploadView != null && CollectionUtils.isNotEmpty(picUploadView.getInput())) {
            command.setImages(picUploadView.getInput());
        }
        if (fileUploadView != null && CollectionUtils.isNotEmpty(fileUploadView.getInput())) {
            command.setFiles(fileUploadView.getInput());
        }
        // Namespace, organization, parent and module are sent only when creating, never on update.
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // 对应的organization
        command.setOrganizationId(organizationId);
        if (parentId != 0) {
            command.setParentId(parentId);
        }
        // moduleId falls back to a nonzero default in parseData, so it is sent unless a caller
        // passed 0 explicitly.
        if (moduleId != 0) {
            command.setModuleId(moduleId);
        }
        if (moduleType != null) {
            command.setModuleType(moduleType);
        }

        CreateGeneralTaskRequest request = new CreateGeneralTaskRequest(getContext(), command);
        request.setId(REST_ID_CREATE_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateTaskRequest() {
        UpdateGeneralTaskCommand command = new UpdateGeneralTaskCommand();
        // An update carries the same editable fields as a create, keyed by taskId.
        command.setId(taskId);
        command.setTitle(editTitle.getText().toString());// 标题
        if (editContent.getText() != null) {
            command.setContent(editContent.getText().toString());// 内容
        }
        command.setProcessUser(processUser);// 设置处理人
        command.setDeadline(deadline);// 时间截止
        if (CollectionUtils.isNotEmpty(copyUsers)) {
            command.setCarbonCopyUsers(copyUsers);// 设置抄送人员
        }

        if (picUploadView != null && CollectionUtils.isNotEmpty(picUploadView.getInput())) {
            command.setImages(picUploadView.getInput());
        }
        if (fileUploadView != null && CollectionUtils.isNotEmpty(fileUploadView.getInput())) {
            command.setFiles(fileUploadView.getInput());
        }
        UpdateGeneralTaskRequest request = new UpdateGeneralTaskRequest(getContext(), command);
        request.setId(REST_ID_UPDATE_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Deleting is a status change to INVALID; childTask sets the flag that also covers sub-tasks.
     */
    private void deleteTask(boolean childTask) {
        UpdateGeneralTaskStatusCommand command = new UpdateGeneralTaskStatusCommand();
        command.setId(taskId);
        command.setStatus(FlowCaseStatus.INVALID.getCode());
        command.setImplicatedChildren(childTask ? TrueOrFalseFlag.TRUE.getCode() : TrueOrFalseFlag.FALSE.getCode());

        UpdateGeneralTaskStatusRequest request = new UpdateGeneralTaskStatusRequest(getContext(), command);
        request.setId(REST_ID_UPDATE_TASK_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void findArchivesContact() {
        FindArchivesContactCommand command = new FindArchivesContactCommand();
        // Looks up the current user's record in the organization so the handler can be preset to
        // that user.
        command.setOrganizationId(organizationId);// 公司ID
        command.setUserId(UserInfoCache.getUid());// 用户ID

        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), command);
        request.setId(REST_FIND_ARCHIVES_CONTACT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_GET_TASK: {
                // An empty body shows the empty state, whose retry runs getTaskRequest again.
                generalTaskDTO = ((GetGeneralTaskByIdRestResponse) response).getResponse();
                if (generalTaskDTO == null) {
                    uiProgress.loadingSuccessButEmpty();
                } else {
                    uiProgress.loadingSuccess();
                    updateUi();
                }
                break;
            }
            case REST_ID_CREATE_TASK: {
                CreateGeneralTaskRestResponse restResponse = (CreateGeneralTaskRestResponse) response;
                if (restResponse.getResponse() != null) {
                    buttonSubmit.updateState(0);
                    ToastManager.showToastShort(getContext(), R.string.toast_submit_success);
                    // The event records whether the new task's handler is the current user.
                    EventBus.getDefault().post(new CreateTaskEvent(processUser != null && processUser.getUserId() != null && processUser.getUserId() == UserInfoCache.getUid()));
                    // Closing waits 1.5 seconds so the success toast is visible; onDestroyView
                    // cancels it if the view goes first.
                    layoutRoot.postDelayed(finishRunnable, 1500);
                } else {
                    ToastManager.showToastShort(getContext(), R.string.toast_submit_failure);
                }
                break;
            }
            case REST_ID_UPDATE_TASK: {
                UpdateGeneralTaskRestResponse restResponse = (UpdateGeneralTaskRestResponse) response;
                GeneralTaskDTO dto = restResponse.getResponse();
                if (dto != null) {
                    buttonSubmit.updateState(0);
                    ToastManager.showToastShort(getContext(), R.string.toast_submit_success);
                    // Listeners receive the updated task returned by the server.
                    EventBus.getDefault().post(new UpdateTaskEvent(dto));
                    layoutRoot.postDelayed(finishRunnable, 1500);
                } else {
                    ToastManager.showToastShort(getContext(), R.string.toast_submit_failure);
                }
                break;
            }
            case REST_ID_UPDATE_TASK_STATUS: {
                UpdateGeneralTaskStatusRestResponse restResponse = (UpdateGeneralTaskStatusRestResponse) response;
                GeneralTaskDTO dto = restResponse.getResponse();
                if (dto != null) {
                    ToastManager.showToastShort(getContext(), R.string.toast_delete_success);
                    // Listeners receive the task with its new status, and the panel closes after
                    // the same 1.5 second delay.
                    EventBus.getDefault().post(new UpdateTaskStatusEvent(dto, true));
                    layoutRoot.postDelayed(deleteRunnable, 1500);
                } else {
                    ToastManager.showToastShort(getContext(), R.string.toast_delete_failure);
                }
                break;
            }
            case REST_FIND_ARCHIVES_CONTACT: {// 获取当前用户的信息
                FindArchivesContactRestResponse restResponse = (FindArchivesContactRestResponse) response;
                ArchivesContactDTO dto = restResponse.getResponse();

                // A roster record gives a name, id and detail id; otherwise the cached user info
                // supplies a nickname and id with no detail id.
                if (dto != null) {// 有花名册
                    processUser = new GeneralTaskUserDTO();
                    processUser.setUserName(dto.getContactName());
                    processUser.setUserId(dto.getTargetId());
                    processUser.setDetailId(dto.getDetailId());
                } else {
                    UserInfo userInfo = UserInfoCache.getUserInfo();
                    if (userInfo != null) {
                        processUser = new GeneralTaskUserDTO();
                        processUser.setUserName(userInfo.getNickName());
                        processUser.setUserId(userInfo.getId());
                    }
                }
                updateProcessUser();
                break;
            }
        }
        // Every successful response, whatever its id, returns true.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case REST_ID_GET_TASK: {
                // The error message is shown with a retry that calls getTaskRequest again.
                uiProgress.error(errorDescription);
                break;
            }
            case REST_ID_CREATE_TASK:
            case REST_ID_UPDATE_TASK: {
                // The running overlay is hidden here as well, so a failed request does not leave
                // it showing.
                layoutRunningHolder.setVisibility(View.GONE);
                ToastManager.showToastShort(getContext(), R.string.toast_submit_failure);
                break;
            }
            case REST_ID_UPDATE_TASK_STATUS: {
                layoutRunningHolder.setVisibility(View.GONE);
                ToastManager.showToastShort(getContext(), R.string.toast_delete_failure);
                break;
            }
            case REST_FIND_ARCHIVES_CONTACT: {// 获取当前用户信息
                // If the contact lookup fails, the handler falls back to the cached user info, as
                // it does when the lookup returns no record.
                UserInfo userInfo = UserInfoCache.getUserInfo();
                if (userInfo != null) {
                    processUser = new GeneralTaskUserDTO();
                    processUser.setUserName(userInfo.getNickName());
                    processUser.setUserId(userInfo.getId());
                    updateProcessUser();
                }
                // This case alone returns false; every other case returns true.
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Create and update share one mapping for the done button: busy (2) while running, 1 when
        // done or quit, and a successful response then sets 0.
        if (request.getId() == REST_ID_CREATE_TASK || request.getId() == REST_ID_UPDATE_TASK) {
            switch (state) {
                case RUNNING:
                    layoutRunningHolder.setVisibility(View.VISIBLE);
                    buttonSubmit.updateState(2);
                    break;
                case DONE:
                    buttonSubmit.updateState(1);
                    break;
                case QUIT:
                    layoutRunningHolder.setVisibility(View.GONE);
                    buttonSubmit.updateState(1);
                    break;
                default:
                    break;
            }
        } else if (request.getId() == REST_ID_UPDATE_TASK_STATUS) {
            switch (state) {
                case RUNNING:
                    layoutRunningHolder.setVisibility(View.VISIBLE);
                    // Deletion does not touch the done button; it shows a progress message
                    // instead.
                    showProgress(getString(R.string.deleting_1));
                    break;
                case DONE:
                    hideProgress();
                    break;
                case QUIT:
                    layoutRunningHolder.setVisibility(View.GONE);
                    hideProgress();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If PermissionUtils handles the result, it calls back onPermissionGranted or
        // onPermissionDenied.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The grant is forwarded only when the picture view is the one waiting for a permission.
        if (picUploadView != null && picUploadView.isRequestingPermission()) {
            picUploadView.onPermissionGranted(requestCode);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        if (getActivity() == null) {
            return;
        }
        // A denial shows the shared permission dialog; it needs an attached activity, so a
        // detached fragment skips it.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
    }

    @Override
    public void onUploadComplete(UploadRequest uploadRequest, UploadRestResponse uploadRestResponse) {
        // A missing response counts as failure: progress hides, the button goes back to state 1,
        // and uploadCount is left unchanged.
        if (uploadRestResponse == null || uploadRestResponse.getResponse() == null) {
            hideProgress();
            buttonSubmit.updateState(1);
            // 上传失败
            ToastManager.showToastShort(getContext(), R.string.upload_failed);
            return;
        }

        //保存图片的url
        synchronized (this) {
            // The decrement is synchronized on the fragment, so concurrent completions each count
            // exactly once.
            uploadCount--;
        }
        if (picUploadView != null) {
            for (AttachmentDTO attachmentDTO : attachmentDTOS) {
                if (attachmentDTO == null) {
                    continue;
                } else {
                    // The attachment is matched by its local path; the local path moves to
                    // contentUrl and the server URI replaces contentUri, so isPicUploaded treats
                    // it as uploaded next time.
                    if (attachmentDTO.getContentUri() != null && attachmentDTO.getContentUri().equals(uploadRequest.getFilePath())) {
                        attachmentDTO.setContentUrl(attachmentDTO.getContentUri());
                        attachmentDTO.setContentUri(uploadRestResponse.getResponse().getUri());
                    }
                }
            }
        }

        // Only the last completion triggers submit: with two uploads the count goes 2, 1, 0, and
        // the second one submits.
        if (uploadCount == 0) {
            // 图片全部上传完成后提交
            if (picUploadView != null) {
                picUploadView.refreshImageClick();
            }
            hideProgress();
            submit();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest uploadRequest, String description) {
        // Any failure shows the same toast and sets the button back to 1, so the user can tap done
        // again.
        hideProgress();
        buttonSubmit.updateState(1);
        // 上传失败
        ToastManager.showToastShort(getContext(), R.string.upload_failed);
    }

    /**
     * Both show and hide are empty overrides, so panel visibility changes need no extra work here.
     */
    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }
}
