/*
 * Screen for viewing and editing the supervisors of one flow case. onCreate reads the organization
 * and flow case ids from the intent, builds the grid and a retrying progress view, then loads the
 * supervisors. The load result fills supervisorList, which the adapter shows, and sets whether
 * editing is allowed. Adding through the contact picker or deleting in the grid sets isChangeList,
 * which enables the save item. Save drops repeated user ids, confirms when there are any, and
 * sends an update carrying the version from the load. Success posts an update event and closes the
 * screen; one error code posts a refresh event instead.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.workflow.adapter.ChooseSupervisorAdapter;
import com.taltevo.android.vendor.modual.workflow.model.Supervisor;
import com.taltevo.android.vendor.modual.workflow.rest.GetSupervisorInFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.UpdateSupervisorInFlowCaseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowCaseSupervisorDTO;
import com.taltevo.rest.flow.FlowCaseUserDTO;
import com.taltevo.rest.flow.GetSupervisorInFlowCaseCommand;
import com.taltevo.rest.flow.GetSupervisorInFlowCaseRestResponse;
import com.taltevo.rest.flow.UpdateSupervisorInFlowCaseCommand;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles both of its REST requests itself as their RestCallback, telling them apart by the ids
 * set on each request.
 */
public class ChooseSupervisorActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_FLOW_CASE_ID = "flowCaseId";
    /**
     * Request ids used by onRestComplete, onRestError and onRestStateChanged to route callbacks;
     * the request code below must match the one given to the contact picker.
     */
    private static final int REST_ID_GET_SUPERVISOR = 1;
    private static final int REST_ID_UPDATE_SUPERVISOR = 2;
    private static final int REQUEST_CODE_KEY_CONTACT_LIST = 1;
    private FrameLayout layoutContainer;
    private RecyclerView recyclerView;
    private ChooseSupervisorAdapter adapter;

    private UiProgress uiProgress;
    private long organizationId;
    private long flowCaseId;
    /**
     * Last load response, kept because its supervisorVersion is sent with the update; stays null
     * until a load succeeds.
     */
    private FlowCaseSupervisorDTO flowCaseSupervisorDTO;
    /**
     * Becomes true on the first add or delete and never resets, so the save item stays enabled
     * afterwards.
     */
    private boolean isChangeList;
    /**
     * Set from the load response's modify flag; hides or shows the save item and is passed to the
     * adapter.
     */
    private boolean editable;

    /**
     * Single list shared with the adapter through setList; every edit changes it in place,
     * re-sorts it and then notifies the adapter.
     */
    private List<Supervisor> supervisorList = new ArrayList<>();

    /**
     * Callers pass the two ids read back by parseData.
     */
    public static void actionActivity(Context context, long organizationId, long flowCaseId) {
        Intent intent = new Intent(context, ChooseSupervisorActivity.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        intent.putExtra(KEY_FLOW_CASE_ID, flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_supervisor_layout);
        // initViews must run before getSupervisorReq, which calls uiProgress.loading() on the
        // object that initViews creates.
        parseData();
        initViews();
        getSupervisorReq();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // invalidateOptionsMenu calls this again after each state change, so the menu is cleared
        // before inflating to avoid adding the save item twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_save, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_action_save);
        // Enabled only after an edit; visible only when the server allows changes.
        menuItem.setEnabled(isChangeList);
        menuItem.setVisible(editable);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            // Splits the list by user id: the first entry for each id is kept and later ones are
            // collected as repeats, e.g. [A(1), B(2), A(1)] keeps [A, B] and sets aside one A.
            List<FlowCaseUserDTO> flowCaseUserDTOS = new ArrayList<>();
            List<FlowCaseUserDTO> flowCaseUserDuplicateDTOS = new ArrayList<>();
            for (Supervisor supervisor1 : supervisorList) {
                boolean isDuplicate = false;
                for (FlowCaseUserDTO flowCaseUserDTO1 : flowCaseUserDTOS) {
                    // Entries with a null user id are never counted as repeats, so all of them are
                    // kept.
                    if (supervisor1 != null && supervisor1.getFlowCaseUserDTO() != null
                            && supervisor1.getFlowCaseUserDTO().getUserId() != null
                            && flowCaseUserDTO1 != null
                            && supervisor1.getFlowCaseUserDTO().getUserId().equals(flowCaseUserDTO1.getUserId())) {
                        isDuplicate = true;
                        break;
                    }
                }

                if (isDuplicate) {
                    flowCaseUserDuplicateDTOS.add(supervisor1.getFlowCaseUserDTO());
                } else {
                    flowCaseUserDTOS.add(supervisor1.getFlowCaseUserDTO());
                }
            }

            // Repeats only change what the user sees; the request always sends the kept list.
            if (CollectionUtils.isNotEmpty(flowCaseUserDuplicateDTOS)) {
                // Sorts the repeats so the dialog names a predictable first person: names starting
                // with a digit first, then ASCII letters, then everything else, with ties settled
                // by Chinese-locale collation. For example "7Li" sorts before "Anna", which sorts
                // before a name starting with a Chinese character. A null name counts as empty,
                // and its '\0' first char is neither digit nor letter.
                Collections.sort(flowCaseUserDuplicateDTOS, new Comparator<FlowCaseUserDTO>() {
                    @Override
                    public int compare(FlowCaseUserDTO lhs, FlowCaseUserDTO rhs) {
                        String name1 = lhs.getUserName() == null ? "" : lhs.getUserName();
                        String name2 = rhs.getUserName() == null ? "" : rhs.getUserName();

                        char c1 = name1.isEmpty() ? '\0' : name1.charAt(0);
                        char c2 = name2.isEmpty() ? '\0' : name2.charAt(0);
                        if (!isNum(c1) && isNum(c2)) {
                            return 1;
                        } else if (isNum(c1) && !isNum(c2)) {
                            return -1;
                        }

                        if (!isLetterStr(c1) && isLetterStr(c2)) {
                            return 1;
                        } else if (isLetterStr(c1) && !isLetterStr(c2)) {
                            return -1;
                        }

                        // 汉字
                        Collator instance = Collator.getInstance(Locale.CHINA);
                        // Both names reach this point when their first chars fall in the same
                        // group, including two digit-led or two letter-led names.
                        CollationKey collationKey1 = instance.getCollationKey(name1);
                        CollationKey collationKey2 = instance.getCollationKey(name2);
                        return collationKey1.compareTo(collationKey2);
                    }

                    private boolean isNum(char c) {
                        return c >= '0' && c <= '9';
                    }

                    private boolean isLowerLetter(char c) {
                        return c >= 'a' && c <= 'z';
                    }

                    private boolean isUpperLetter(char c) {
                        return c >= 'A' && c <= 'Z';
                    }

                    private boolean isLetterStr(char c) {
                        return isLowerLetter(c) || isUpperLetter(c);
                    }
                });
                String content;
                // With several repeats the message shows the first sorted name plus the total
                // count; with one it shows just that name.
                if (flowCaseUserDuplicateDTOS.size() > 1) {
                    content = getString(R.string.task_many_have_been_add_supervisor, flowCaseUserDuplicateDTOS.get(0).getUserName(), flowCaseUserDuplicateDTOS.size());
                } else {
                    content = getString(R.string.task_one_have_been_add_supervisor, flowCaseUserDuplicateDTOS.get(0).getUserName());
                }
                // Saving happens only through the confirm button; closing the dialog any other way
                // leaves the list unsaved.
                new AlertDialog.Builder(ChooseSupervisorActivity.this)
                        .setMessage(content)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                updateSupervisor(flowCaseUserDTOS);
                            }
                        }).show();
            } else {
                updateSupervisor(flowCaseUserDTOS);
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are read from the static ListUtils.selectedStaticList, not from the
        // returned intent.
        if (requestCode == REQUEST_CODE_KEY_CONTACT_LIST && resultCode == Activity.RESULT_OK) {
            if (ListUtils.selectedStaticList != null && !ListUtils.selectedStaticList.isEmpty()) {
                for (OAContactsSelected oaContactsSelected : ListUtils.selectedStaticList) {
                    // Selections without member details cannot be turned into a FlowCaseUserDTO
                    // and are skipped.
                    if (oaContactsSelected.getDetailDTO() == null) {
                        continue;
                    }
                    FlowCaseUserDTO flowCaseUserDTO = new FlowCaseUserDTO();
                    flowCaseUserDTO.setAvatar(oaContactsSelected.getDetailDTO().getAvatar());
                    flowCaseUserDTO.setUserId(oaContactsSelected.getDetailDTO().getTargetId());
                    flowCaseUserDTO.setDetailId(oaContactsSelected.getDetailDTO().getDetailId());
                    flowCaseUserDTO.setUserName(oaContactsSelected.getDetailDTO().getContactName());
                    flowCaseUserDTO.setOrganizationId(oaContactsSelected.getDetailDTO().getTopOrganizationId());
                    // Added entries pass true as the second argument, while loaded entries pass
                    // true only for the current user's own id.
                    Supervisor supervisor = new Supervisor(flowCaseUserDTO, true);
                    // Appends rather than replaces, so any contact the picker returns that is
                    // already listed appears twice; the save handler's user id check catches such
                    // repeats.
                    supervisorList.add(supervisor);
                }
                Collections.sort(supervisorList);
                adapter.setList(supervisorList);
                adapter.notifyDataSetChanged();
                // Rebuilds the menu only on the first change, when the save item goes from
                // disabled to enabled.
                if (!isChangeList) {
                    isChangeList = true;
                    invalidateOptionsMenu();
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void parseData() {
        // Without an organization id in the intent, the workbench's current organization is used;
        // a missing flow case id becomes 0.
        organizationId = getIntent().getLongExtra(KEY_ORGANIZATION_ID, WorkbenchHelper.getOrgId());
        flowCaseId = getIntent().getLongExtra(KEY_FLOW_CASE_ID, 0);
    }

    private void initViews() {
        layoutContainer = findViewById(R.id.layout_container);
        recyclerView = findViewById(R.id.recycler_view);
        // Four columns; the decoration below assumes this count when it uses position % 4 and
        // position < 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int padding = StaticUtils.dpToPixel(10);
                int position = parent.getChildAdapterPosition(view);
                // Every cell gets right and bottom padding, and only the first column also gets
                // left padding, so gaps between columns are not doubled. With 10dp, position 4
                // gets 10dp left, right and bottom; position 5 gets right and bottom only.
                if (position % 4 == 0) {
                    outRect.set(padding, 0, padding, padding);
                } else {
                    outRect.set(0, 0, padding, padding);
                }

                // Only the first row gets top padding, giving one top edge instead of a gap
                // between rows.
                if (position < 4) {
                    outRect.top = padding;
                }
            }
        });
        adapter = new ChooseSupervisorAdapter(this);
        adapter.setOnClickItemListener(new ChooseSupervisorAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
            }

            @Override
            public void onClickAdd() {
                // An organization id of 0 means there is no company to pick contacts from, so the
                // picker is not opened.
                if (organizationId == 0) {
                    new AlertDialog.Builder(ChooseSupervisorActivity.this)
                            .setMessage(R.string.task_not_join_company_and_can_not_add_supervisor)
                            .setPositiveButton(R.string.confirm, null)
                            .show();
                    return;
                }
                // Current supervisors are converted into picker selections and passed as the
                // preset list.
                List<OAContactsSelected> oaContactsSelecteds = new ArrayList<>();
                for (int i = 0; i < supervisorList.size(); i++) {
                    FlowCaseUserDTO flowCaseUserDTO = supervisorList.get(i).getFlowCaseUserDTO();

                    OrganizationMemberDetailDTO detailDTO = new OrganizationMemberDetailDTO();
                    detailDTO.setTargetId(flowCaseUserDTO.getUserId());
                    detailDTO.setDetailId(flowCaseUserDTO.getDetailId());
                    detailDTO.setAvatar(flowCaseUserDTO.getAvatar());
                    detailDTO.setContactName(flowCaseUserDTO.getUserName());
                    detailDTO.setTopOrganizationId(flowCaseUserDTO.getOrganizationId());
                    OAContactsSelected oaContactsSelected = new OAContactsSelected(detailDTO);
                    // Adding the index gives each preset a distinct, increasing timestamp in list
                    // order, even when the loop runs within one millisecond.
                    oaContactsSelected.setCreateTimes(System.currentTimeMillis() + i);
                    oaContactsSelecteds.add(oaContactsSelected);
                }
                OAContactsSelectParamenter paramenter = new OAContactsSelectParamenter();
                paramenter.setOrganizationId(organizationId);// 企业id
                paramenter.setSelectType(2);// 多选还是单选
                paramenter.setPreprocessList(oaContactsSelecteds);// 预置员工列表
                paramenter.setCanChooseUnSignup(false);
                // This request code is what onActivityResult checks before reading the picker's
                // static result list.
                paramenter.setRequestCode(REQUEST_CODE_KEY_CONTACT_LIST);
                paramenter.setTitle(getString(R.string.task_add_supervisor));
                OAContactsSelectActivity.actionActivityForResult(ChooseSupervisorActivity.this, paramenter);
            }

            @Override
            public void onClickDelete(int position) {
                // Removes by the position the adapter reports, then re-sorts and refreshes just as
                // adding does.
                supervisorList.remove(position);
                Collections.sort(supervisorList);
                adapter.setList(supervisorList);
                adapter.notifyDataSetChanged();
                if (!isChangeList) {
                    isChangeList = true;
                    invalidateOptionsMenu();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Every retry path, whether empty, error or blocked network, simply repeats the load.
        uiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getSupervisorReq();
            }

            @Override
            public void todoAfterError() {
                getSupervisorReq();

            }

            @Override
            public void todoAfterNetworkBlocked() {
                getSupervisorReq();

            }
        });
        // The progress view covers layoutContainer, so loading and error states replace the grid.
        uiProgress.attach(layoutContainer, null);
    }

    private void getSupervisorReq() {
        // The load reports its progress through uiProgress; only the update request uses the
        // dialog-style progress in onRestStateChanged.
        uiProgress.loading();
        GetSupervisorInFlowCaseCommand cmd = new GetSupervisorInFlowCaseCommand();
        cmd.setFlowCaseId(flowCaseId);
        GetSupervisorInFlowCaseRequest request = new GetSupervisorInFlowCaseRequest(this, cmd);
        request.setId(REST_ID_GET_SUPERVISOR);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateSupervisor(List<FlowCaseUserDTO> supervisor) {
        // Nothing is sent until a load has succeeded, because the version to send comes from that
        // response.
        if (flowCaseSupervisorDTO == null) {
            return;
        }
        UpdateSupervisorInFlowCaseCommand cmd = new UpdateSupervisorInFlowCaseCommand();
        cmd.setFlowCaseId(flowCaseId);
        cmd.setSupervisor(supervisor);
        // Sends the version read at load time along with the new list.
        cmd.setSupervisorVersion(flowCaseSupervisorDTO.getSupervisorVersion());
        UpdateSupervisorInFlowCaseRequest request = new UpdateSupervisorInFlowCaseRequest(this, cmd);
        request.setId(REST_ID_UPDATE_SUPERVISOR);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The id set on each request picks the branch.
        switch (request.getId()) {
            case REST_ID_GET_SUPERVISOR:
                uiProgress.loadingSuccess();
                GetSupervisorInFlowCaseRestResponse resp = (GetSupervisorInFlowCaseRestResponse) response;
                flowCaseSupervisorDTO = resp.getResponse();
                // Cleared before refilling, so a retried load does not duplicate entries.
                supervisorList.clear();

                if (flowCaseSupervisorDTO != null) {
                    if (flowCaseSupervisorDTO.getSupervisor() != null) {
                        for (FlowCaseUserDTO flowCaseUserDTO : flowCaseSupervisorDTO.getSupervisor()) {
                            // Flags each loaded entry whose user id matches the cached current
                            // user id.
                            Supervisor supervisor = new Supervisor(flowCaseUserDTO,
                                    Long.valueOf(UserInfoCache.getUid()).equals(flowCaseUserDTO.getUserId()));
                            supervisorList.add(supervisor);
                        }
                    }
                    // If the response DTO is null, editable keeps its previous value and the menu
                    // is not rebuilt.
                    editable = TrueOrFalseFlag.fromCode(flowCaseSupervisorDTO.getSupervisorModifyFlag()) == TrueOrFalseFlag.TRUE;
                    adapter.setEditable(editable);
                    invalidateOptionsMenu();
                }
                Collections.sort(supervisorList);
                adapter.setList(supervisorList);
                adapter.notifyDataSetChanged();
                // An empty list shows the empty state only when editing is not allowed; when it
                // is, the grid stays so the user can add supervisors.
                if (supervisorList.isEmpty() && !editable) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.task_currently_no_supervisor));
                }
                return true;
            case REST_ID_UPDATE_SUPERVISOR:
                // On a successful update, other screens are told through EventBus which flow case
                // changed before this screen closes.
                EventBus.getDefault().post(new UpdateSupervisorEvent(flowCaseId));
                finish();
                return true;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed load switches the progress view to its error state, whose retry reloads.
        if (request.getId() == REST_ID_GET_SUPERVISOR) {
            uiProgress.apiError();
            return false;
        } else if (request.getId() == REST_ID_UPDATE_SUPERVISOR) {
            // For this one error code a non-cancelable dialog is shown, so the user must confirm;
            // confirming posts a refresh event for the flow case and closes the screen. Returns
            // true for this case and false for all other errors.
            if (errorCode == 100028) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.task_has_been_modify_save_supervisors_failure)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventBus.getDefault().post(new RefreshFlowCaseEvent(flowCaseId));
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the update request drives the blocking progress display; QUIT and DONE both hide
        // it, so it is hidden when the request ends either way.
        if (request.getId() == REST_ID_UPDATE_SUPERVISOR) {
            switch (state) {
                case RUNNING:
                    showProgress();
                    break;
                case QUIT:
                case DONE:
                    hideProgress();
            }
        }
    }
}
