/*
 * Runs a full-screen panel that creates or edits a reminder colleague group: a group name plus a
 * grid of shared members. paresData reads the arguments in onCreate and sets isEdit when a
 * non-zero group id arrives; initViews then either loads the group detail or shows an empty form.
 * Adding members may first need a server lookup for the user's own detail id, then opens the
 * contacts picker, whose selection comes back through onActivityResult. Every server call reports
 * to the single RestCallback implementation, and the REST_* ids tell the three callbacks which
 * request they are handling. The submit button is enabled only when both a name and at least one
 * member are present.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.remind.adapter.CreateRemindWorkmateGroupAdapter;
import com.taltevo.android.vendor.modual.remind.request.CreateOrUpdateRemindColleagueGroupRequest;
import com.taltevo.android.vendor.modual.remind.request.DeleteRemindColleagueGroupRequest;
import com.taltevo.android.vendor.modual.remind.request.GetRemindColleagueGroupDetailRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.remind.GetRemindColleagueGroupDetailRestResponse;
import com.taltevo.rest.remind.RemindColleagueGroupDTO;
import com.taltevo.rest.remind.ShareMemberDTO;
import com.taltevo.rest.remind.command.CreateOrUpdateRemindColleagueGroupCommand;
import com.taltevo.rest.remind.command.DeleteRemindColleagueGroupCommand;
import com.taltevo.rest.remind.command.GetRemindColleagueGroupDetailCommand;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CreateRemindWorkmateGroupFragment extends BasePanelFullFragment implements RestCallback {

    /**
     * Request ids for the RestCallback switches; REQUEST_CODE_CHOOSE_MEMBER shares the value 1 but
     * belongs to the activity-result channel, so the two never collide.
     */
    private static final int REST_FIND_ARCHIVES_CONTACT = 0x01;   //  获取targetId
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;
    private static final int REST_CREATE_OR_UPDATE = 0x02;
    private static final int REST_GET_DETAIL = 0x03;
    private static final int REST_DELETE = 0x04;

    /**
     * Only non-null ids are written, so a missing key later reads back as 0 from Bundle.getLong,
     * and paresData treats 0 as absent.
     */
    public static BasePanelFullFragment.Builder newBuilder(Long organizationId,
                                                           Long colleagueGroupId, Long targetUserId, Long targetUserDetailId) {
        Bundle bundle = new Bundle();
        if (organizationId != null) {
            bundle.putLong("organizationId", organizationId);
        }
        if (colleagueGroupId != null) {
            bundle.putLong("colleagueGroupId", colleagueGroupId);
        }
        if (targetUserId != null) {
            bundle.putLong("targetUserId", targetUserId);
        }
        if (targetUserDetailId != null) {
            bundle.putLong("targetUserDetailId", targetUserDetailId);
        }

        return new BasePanelFullFragment.Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(CreateRemindWorkmateGroupFragment.class.getName());
    }

    /**
     * Shows state 0 when name or members are missing, 1 when both are present, and 2 while a save
     * request is running.
     */
    private SubmitMaterialButton buttonSubmit;
    private Long colleagueGroupId;
    private EditText editName;
    private RecyclerView recyclerView;
    private CreateRemindWorkmateGroupAdapter adapter;
    private boolean isEdit;

    private UiProgress uiProgress;
    private View layoutRunningHolder;

    /**
     * Default used when no arguments arrive, and also as the fallback for a missing organizationId
     * key.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();
    private Long targetUserId;
    private Long targetUserDetailId;  //  同事录id，为空时通过档案查询获取
    /**
     * Handed to the adapter at construction; the detail response replaces this reference, so every
     * replacement is passed to adapter.setShareMemberDTOS again.
     */
    private List<ShareMemberDTO> shareMemberDTOS = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paresData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in setListener and drops a pending delayed close, so
        // closeRunnable cannot run after the view is gone.
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
        editName.removeCallbacks(closeRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_MEMBER: {
                    // 成员选择
                    List<OAContactsSelected> selectedStaticList = ListUtils.selectedStaticList;
                    // The detail response may have replaced the list with a null value from the
                    // server.
                    if(shareMemberDTOS == null){
                        shareMemberDTOS =  new ArrayList<>();
                    }
                    for(OAContactsSelected oaContactsSelected : selectedStaticList){
                        if(oaContactsSelected.getDetailDTO() != null){
                            ShareMemberDTO shareMemberDTO = new ShareMemberDTO();
                            shareMemberDTO.setUserId(oaContactsSelected.getDetailDTO().getTargetId());
                            shareMemberDTO.setContactAvatar(oaContactsSelected.getDetailDTO().getAvatar());
                            shareMemberDTO.setSourceId(oaContactsSelected.getDetailDTO().getDetailId());
                            shareMemberDTO.setSourceName(oaContactsSelected.getDetailDTO().getContactName());
                            shareMemberDTOS.add(shareMemberDTO);
                        }
                    }

                    // Hands the list to the adapter again; when the adapter reports a full data
                    // change, the registered observer re-checks the submit button.
                    adapter.setShareMemberDTOS(shareMemberDTOS);
                    break;
                }
            }
        }
    }

    private void paresData() {
        // Defaults to the logged-in user and is overridden only when the arguments carry
        // targetUserId.
        targetUserId = UserInfoCache.getUid();


        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        organizationId = bundle.getLong("organizationId", organizationId);
        // Reads 0 when the key is absent, so isEdit ends up false and the panel creates a new
        // group; for example, a builder given a null colleagueGroupId produces create mode.
        colleagueGroupId = bundle.getLong("colleagueGroupId");
        targetUserId = bundle.getLong("targetUserId", targetUserId);
        isEdit = colleagueGroupId != null && colleagueGroupId != 0;
        // Also 0 when absent, which onAddClick treats the same as null and resolves through
        // findArchivesContact.
        targetUserDetailId = bundle.getLong("targetUserDetailId");
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_add_workmate_group;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        // Relies on isEdit, which paresData has already set in onCreate.
        String title = getString(isEdit ? R.string.remind_edit_colleague_group : R.string.remind_create_colleague_group);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_remind_create_done, null);
        buttonSubmit = view.findViewById(R.id.btn_done);
        // Starts disabled; setListener's watchers decide the later state.
        buttonSubmit.updateState(0);
        return new PanelTitleView.Builder(getActivity())
                .setTitle(title)
                .setNavigatorType(1)
                .addMenuItem(view, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        hideSoftKeyBoard();
                        createOrUpdateList();
                    }
                })
                .createTitleView();
    }

    private void hideSoftKeyBoard() {
        if(getActivity() == null){
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager !=null){
            // Uses the window's decor view token so the keyboard closes whichever field holds
            // focus.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void initViews() {
        editName = findViewById(R.id.edit_name);
        // Caps the group name at 20 characters and shows the max_input_char message with that
        // limit.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editName, 20, getString(R.string.max_input_char, 20));
        recyclerView = findViewById(R.id.recycler_view);

        adapter = new CreateRemindWorkmateGroupAdapter(shareMemberDTOS);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 0,
                ContextCompat.getDrawable(getContext(), R.drawable.shape_transparent));
        itemDecoration.setWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small));
        DividerItemDecoration secondItemDecoration = new DividerItemDecoration(getContext(), 1,
                ContextCompat.getDrawable(getContext(), R.drawable.shape_transparent));
        itemDecoration.setHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(secondItemDecoration);
        // Six members per row; nested scrolling is turned off because the grid sits inside the
        // outer scroll view.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Each retry path (empty, error, network blocked) simply re-issues the detail request.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getDetailRequest();
            }

            @Override
            public void todoAfterError() {
                getDetailRequest();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                getDetailRequest();
            }
        });
        uiProgress.attach((ViewGroup) findViewById(R.id.root), findViewById(R.id.scrollView));

        layoutRunningHolder = findViewById(R.id.layout_running_holder);

        // Only edit mode has server data to load; create mode shows the form at once.
        if (isEdit) {
            getDetailRequest();
        } else {
            uiProgress.loadingSuccess();
        }
        //  设置View所有状态及监听
        setListener();
    }

    private void setListener() {
        ObservableNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only a scroll the user drives by touch hides the keyboard.
                if (scrollView.isTouch()){
                    hideSoftKeyBoard();
                }
            }
        });
        View viewDelete = findViewById(R.id.btn_delete);
        // A group can be deleted only after it exists, so the button shows only in edit mode.
        viewDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        viewDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The delete request is sent only after the user confirms in the action panel.
                new ActionPanelDialog.Builder(getActivity())
                        .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(getString(R.string.menu_delete), ActionPanelDialog.Item.OperationStyle.NORMAL))
                        .setTitle(getString(R.string.remind_confirm_delete_colleague_group))
                        .setItemClickListener(new OnActionPanelItemClickListener() {
                            @Override
                            protected void onMildClick(ActionPanelDialog.Item item) {
                                deleteRequest();
                            }
                        })
                        .show();
            }
        });

        adapter.setCallback(new CreateRemindWorkmateGroupAdapter.Callback() {
            @Override
            public void onAddClick() {
                // With a known detail id the picker opens directly; otherwise the archive lookup
                // fetches targetId and detailId first, and its success handler calls addMembers.
                if (targetUserDetailId != null && targetUserDetailId != 0) {
                    addMembers();
                } else {
                    findArchivesContact();
                }
            }
        });
        adapter.registerAdapterDataObserver(adapterDataObserver);
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }
        });
    }

    /**
     * Only onChanged is overridden, so the button is re-checked on full data-set notifications but
     * not on item-range notifications.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateSubmitButtonState();
        }
    };

    private void updateSubmitButtonState() {
        // For example, name "Team" with two members gives state 1, while an empty name with two
        // members gives 0.
        buttonSubmit.updateState(!TextUtils.isEmpty(editName.getText()) && CollectionUtils.isNotEmpty(shareMemberDTOS)
                ? 1 : 0);
    }

    /**
     * Preloads the picker with the current user at select status 2, followed by each existing
     * member at select status 3.
     */
    private void addMembers() {
        List<OAContactsSelected> oaContactsEntityList = new ArrayList<>();

        OrganizationMemberDetailDTO memberDetailDTO = new OrganizationMemberDetailDTO();
        memberDetailDTO.setTargetId(targetUserId);
        memberDetailDTO.setDetailId(targetUserDetailId);
        memberDetailDTO.setTopOrganizationId(organizationId);

        OAContactsSelected oaContactsSelectedBase = new OAContactsSelected(memberDetailDTO);
        oaContactsSelectedBase.setCreateTimes(System.currentTimeMillis());
        oaContactsSelectedBase.setSelectStatus(2);
        oaContactsEntityList.add(oaContactsSelectedBase);

        ShareMemberDTO shareMemberDTO;
        for (int i = 0; shareMemberDTOS != null && i < shareMemberDTOS.size(); i++) {
            shareMemberDTO = shareMemberDTOS.get(i);
            memberDetailDTO = new OrganizationMemberDetailDTO();
            memberDetailDTO.setTargetId(shareMemberDTO.getUserId());
            memberDetailDTO.setDetailId(shareMemberDTO.getSourceId());
            memberDetailDTO.setContactName(shareMemberDTO.getSourceName());
            memberDetailDTO.setTopOrganizationId(organizationId);

            OAContactsSelected oaContactsSelected = new OAContactsSelected(memberDetailDTO);
            // Adding i gives every existing member a distinct, rising timestamp in list order, and
            // each one is later than the user's own entry.
            oaContactsSelected.setCreateTimes(System.currentTimeMillis() + i);
            oaContactsSelected.setSelectStatus(3);
            oaContactsEntityList.add(oaContactsSelected);
        }

        OAContactsSelectParamenter oaContactsSelectParamenter = new OAContactsSelectParamenter();
        // Falls back to the workbench organization when none is set.
        oaContactsSelectParamenter.setOrganizationId(organizationId == null ? WorkbenchHelper.getOrgId() : organizationId);
        oaContactsSelectParamenter.setSelectType(2);
        oaContactsSelectParamenter.setPreprocessList(oaContactsEntityList);
        oaContactsSelectParamenter.setCanChooseUnSignup(false);
        oaContactsSelectParamenter.setMode(0);
        oaContactsSelectParamenter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        oaContactsSelectParamenter.setTitle(getString(R.string.remind_add_member));
        OAContactsSelectActivity.actionActivityForResult(this, oaContactsSelectParamenter);
    }

    private void getDetailRequest() {
        // Shows loading before the request; the result moves uiProgress to success, empty or an
        // error state in the callbacks.
        uiProgress.loading();
        GetRemindColleagueGroupDetailCommand command = new GetRemindColleagueGroupDetailCommand();
        command.setId(colleagueGroupId);
        command.setOwnerId(organizationId);
        GetRemindColleagueGroupDetailRequest request = new GetRemindColleagueGroupDetailRequest(getContext(), command);
        request.setId(REST_GET_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void findArchivesContact() {
        FindArchivesContactCommand command = new FindArchivesContactCommand();
        command.setOrganizationId(organizationId);
        command.setUserId(targetUserId);
        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), command);
        request.setId(REST_FIND_ARCHIVES_CONTACT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void createOrUpdateList() {
        // Disables the button straight away so a second tap cannot send a duplicate request before
        // the RUNNING state arrives.
        buttonSubmit.updateState(2);
        CreateOrUpdateRemindColleagueGroupCommand command = new CreateOrUpdateRemindColleagueGroupCommand();
        // The command carries a group id only in edit mode; without one it creates a new group.
        if (isEdit) {
            command.setId(colleagueGroupId);
        }
        command.setOwnerId(organizationId);
        command.setName(editName.getText().toString());
        // Sends the same list instance the adapter shows, including any members just appended from
        // the picker.
        command.setShareToMembers(shareMemberDTOS);
        command.setTargetId(targetUserId);
        CreateOrUpdateRemindColleagueGroupRequest request = new CreateOrUpdateRemindColleagueGroupRequest(getContext(), command);
        request.setId(REST_CREATE_OR_UPDATE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void deleteRequest() {
        DeleteRemindColleagueGroupCommand command = new DeleteRemindColleagueGroupCommand();
        command.setId(colleagueGroupId);
        command.setOwnerId(organizationId);
        // Scoped by group id, owner organization and target user, the same values the
        // create/update command sends.
        command.setTargetId(targetUserId);
        DeleteRemindColleagueGroupRequest request = new DeleteRemindColleagueGroupRequest(getContext(), command);
        request.setId(REST_DELETE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every success returns true; each case works out its own UI outcome.
        switch (request.getId()) {
            case REST_DELETE:
                ToastManager.show(getContext(), getString(R.string.toast_delete_success));
                closeDialog();
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                ArchivesContactDTO archivesContactDTO = ((FindArchivesContactRestResponse) response).getResponse();
                // A null contact leaves the ids unchanged and does not open the picker.
                if (archivesContactDTO != null) {
                    targetUserId = archivesContactDTO.getTargetId();
                    targetUserDetailId = archivesContactDTO.getDetailId();
                    addMembers();
                }
                break;
            case REST_GET_DETAIL:
                RemindColleagueGroupDTO remindColleagueGroupDTO = ((GetRemindColleagueGroupDetailRestResponse) response).getResponse();
                // A null group moves uiProgress to its empty state, whose retry calls
                // getDetailRequest again.
                if (remindColleagueGroupDTO != null) {
                    uiProgress.loadingSuccess();
                    editName.setText(remindColleagueGroupDTO.getName());
                    shareMemberDTOS = remindColleagueGroupDTO.getShareToMembers();
                    adapter.setShareMemberDTOS(shareMemberDTOS);
                } else {
                    uiProgress.loadingSuccessButEmpty();
                }
                break;
            case REST_CREATE_OR_UPDATE:
                showTopTip(getString(isEdit ? R.string.toast_save_success : R.string.toast_add_success));
                // Waits 1.5 seconds so the top tip stays visible before the panel closes;
                // onDestroyView removes this callback if the view goes away first.
                editName.postDelayed(closeRunnable, 1500);
                break;
        }
        return true;
    }

    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns true where this fragment shows its own failure message, and false for the detail
        // request, the archive lookup and any unknown id.
        switch (request.getId()) {
            case REST_GET_DETAIL:
                uiProgress.apiError();
                return false;
            case REST_FIND_ARCHIVES_CONTACT:
                return false;
            case REST_CREATE_OR_UPDATE:
                showTopTip(getString(isEdit ? R.string.toast_save_fail : R.string.toast_add_failure));
                // Restores the button from current input, undoing the state 2 set when the save
                // started.
                updateSubmitButtonState();
                layoutRunningHolder.setVisibility(View.GONE);
                return true;
            case REST_DELETE:
                ToastManager.show(getContext(), getString(R.string.toast_delete_failure));
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Progress handling differs per request: delete and archive lookup use the blocking
        // progress, detail uses uiProgress, and save uses the button plus the running overlay.
        switch (request.getId()) {
            case REST_DELETE:
            case REST_FIND_ARCHIVES_CONTACT:
                switch (restState) {
                    case RUNNING:
                        showProgress();
                        break;
                    case DONE:
                    case QUIT:
                        hideProgress();
                        hideProgress();
                        break;
                }
                break;
            case REST_GET_DETAIL:
                // Only QUIT is handled here; the network check picks between the no-network and
                // blocked states.
                if (restState == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        uiProgress.networkNo();
                    } else {
                        uiProgress.networkblocked();
                    }
                }
                break;
            case REST_CREATE_OR_UPDATE:
                switch (restState) {
                    case RUNNING:
                        buttonSubmit.updateState(2);
                        layoutRunningHolder.setVisibility(View.VISIBLE);
                        break;
                    // DONE is not handled for save; on success the panel closes through
                    // closeRunnable instead.
                    case QUIT:
                        updateSubmitButtonState();
                        layoutRunningHolder.setVisibility(View.GONE);
                        break;
                }

                break;
        }
    }

    /**
     * Left empty; the panel needs no extra work when it is shown or hidden.
     */
    @Override
    protected void show() {

    }

    @Override
    protected void hide() {

    }
}
