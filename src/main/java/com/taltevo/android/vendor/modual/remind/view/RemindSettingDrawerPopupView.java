/*
 * Shows a side drawer that holds a RemindSettingView for one target user's reminder settings: list
 * style, trustees and tags. The host builds it with a Fragment, supplies a Callback, then feeds it
 * state through setData, setRemindFilterSettingBean, setTrusteesList and setCurStyle; each setter
 * caches the value and pushes it to the view, and onShow pushes the cache again. Trustee changes
 * go out as REST requests that the host runs through Callback.executeRequest, and the three
 * request ids route the replies in onRestComplete, onRestError and onRestStateChanged. Adding a
 * trustee opens a contact picker whose result the host must forward to onActivityResult while
 * isListenerOnActivityResult is true. EventBus tag and trustee events make the host reload the
 * filter, and recycler must be called to unregister from the bus.
 */
package com.taltevo.android.vendor.modual.remind.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.remind.RemindFilterSettingBean;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.SetRemindTrusteeMeEvent;
import com.taltevo.android.vendor.modual.remind.fragment.CreateRemindTagFragment;
import com.taltevo.android.vendor.modual.remind.request.AddRemindTrusteeRequest;
import com.taltevo.android.vendor.modual.remind.request.DeleteRemindTrusteeRequest;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.remind.command.AddRemindTrusteeCommand;
import com.taltevo.rest.remind.command.DeleteRemindTrusteeCommand;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own RestCallback, so every request it builds reports back here and is told apart
 * only by the id set on it.
 */
public class RemindSettingDrawerPopupView extends DrawerPopupView implements RestCallback {

    /**
     * Request code given to the contact picker; onActivityResult acts only when the result carries
     * this code.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;
    /**
     * Set just after the contact picker is launched and cleared on any onActivityResult call, so
     * the host can tell whether a pending result belongs to this popup.
     */
    private boolean isListenerOnActivityResult;
    private Fragment fragment;
    private RemindSettingView remindSettingView;
    /**
     * Starts as the workbench organization, but setData replaces it with whatever is passed, null
     * included.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();
    private Long targetUserId;
    private String targetUserName;
    /**
     * A null or zero value makes onAddTrustee look the contact up on the server before opening the
     * picker.
     */
    private Long targetUserDetailId;
    private static final int REST_FIND_ARCHIVES_CONTACT = 2;
    private static final int REST_ADD_REMIND_TRUSTEE = 3;
    private static final int REST_DELETE_REMIND_TRUSTEE = 4;
    private List<RemindTrusteesDTO> trusteesList;
    private RemindFilterSettingBean remindFilterSettingBean;
    private int curStyle;
    private Callback callback;

    /**
     * Ignores events for other users; one for the current target makes the host reload the filter
     * and marks the view's filter as changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrUpdateRemindTagEvent(CreateOrUpdateRemindTagEvent event) {
        if (event.getTargetUserId() == null || !event.getTargetUserId().equals(targetUserId)) return;
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.setChangeFilter(true);
        }
    }

    /**
     * Same target-user check and reaction as the create/update handler, for deleted tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserRemindTagEvent(DeleteUserRemindTagEvent event) {
        if (event.getTargetUserId() == null || !event.getTargetUserId().equals(targetUserId)) return;
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.setChangeFilter(true);
        }
    }

    /**
     * Unlike the tag handlers, this one has no target-user check, so every such event triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRemindTrusteeMeEvent(SetRemindTrusteeMeEvent event) {
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.setChangeFilter(true);
        }
    }

    /**
     * The fragment is used right away by initViews for its activity, and later to launch the
     * picker and the tag dialogs.
     */
    public RemindSettingDrawerPopupView(Fragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        // The isRegistered check keeps a repeated register call from reaching the bus for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
        initViews();
    }

    /**
     * Must be called by the owner when the popup is no longer needed; the constructor registers
     * with the bus, and nothing else here unregisters.
     */
    public void recycler() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    /**
     * Pushes all cached state to the view again, so values set before the popup was shown are the
     * ones it displays, then asks the host for fresh filter data.
     */
    @Override
    protected void onShow() {
        super.onShow();
        remindSettingView.setOrganizationId(organizationId);
        remindSettingView.setTargetUser(targetUserId, targetUserName);
        remindSettingView.setRemindFilterSettingBean(remindFilterSettingBean);
        remindSettingView.setTrusteesDTOS(trusteesList);
        remindSettingView.setStyle(curStyle);
        if (callback != null) {
            callback.getRemindFilterRequest();
        }
        if (remindSettingView != null) {
            remindSettingView.registerAdapterDataObserver();
        }
    }

    /**
     * Besides detaching the adapter observer that onShow attached, asks the host to reload the
     * reminders by date, which lets settings changed in the drawer show up in the list behind it.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (remindSettingView != null) {
            remindSettingView.unregisterAdapterDataObserver();
        }
        if (callback != null) {
            callback.getSelfRemindsByDateRequest();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_remind_settting;
    }

    /**
     * The host must forward results here. The flag is cleared first, whatever the request code or
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        isListenerOnActivityResult = false;
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_MEMBER:
                if (Activity.RESULT_OK == resultCode) {
                    RemindTrusteesDTO remindTrusteesDTO = null;
                    // Reads the picker's selection from a static list rather than from the Intent,
                    // so it relies on the picker having filled that list.
                    List<OAContactsSelected> selectedStaticList = ListUtils.selectedStaticList;
                    // Only the first entry that has a member detail is turned into a trustee; the
                    // break stops after it, and if none qualifies no request is sent.
                    for (OAContactsSelected selected : selectedStaticList) {
                        if (selected.getDetailDTO() == null) continue;
                        remindTrusteesDTO = new RemindTrusteesDTO();
                        remindTrusteesDTO.setOrganizationId(organizationId);
                        remindTrusteesDTO.setTargetUid(selected.getDetailDTO().getTargetId());
                        remindTrusteesDTO.setTargetDetailId(selected.getDetailDTO().getDetailId());
                        remindTrusteesDTO.setTargetContactName(selected.getDetailDTO().getContactName());
                        remindTrusteesDTO.setTargetAvatar(selected.getDetailDTO().getAvatar());
                        break;
                    }
                    if (remindTrusteesDTO != null) {
                        addRemindTrusteeRequest(remindTrusteesDTO);
                    }
                }
                break;
        }
    }

    /**
     * Looks up the inner view, sizes it, wires its callbacks to this popup and hands it the
     * current state.
     */
    private void initViews() {
        remindSettingView = findViewById(R.id.setting_view);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) remindSettingView.getLayoutParams();
        if (marginLayoutParams == null)
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves a 40dp strip beside the drawer: on a 1080px-wide screen where 40dp is 120px, the
        // view is 960px wide.
        marginLayoutParams.width = StaticUtils.getDisplayWidth() - StaticUtils.dpToPixel(40);
        // Pushes the content below the status bar of the fragment's activity.
        marginLayoutParams.topMargin = DensityUtils.getStatusBarHeight(fragment.getActivity());
        remindSettingView.setLayoutParams(marginLayoutParams);

        remindSettingView.setCallback(new RemindSettingView.Callback() {

            @Override
            public void onChangeListStyle(int style) {
                if (callback != null) {
                    callback.onChangeListStyle(style);
                }
                dismiss();
            }

            @Override
            public void onAddTrustee() {
                // Without a detail id the picker cannot pre-mark the target user, so the contact
                // is fetched first and onRestComplete then calls addMembers.
                if (targetUserDetailId == null || targetUserDetailId == 0L) {
                    findArchivesContact();
                } else {
                    addMembers();
                }
            }

            @Override
            public void onDeleteTrustee(RemindTrusteesDTO remindTrusteesDTO) {
                if (remindTrusteesDTO != null) {
                    deleteRemindTrusteeRequest(remindTrusteesDTO);
                }
            }

            @Override
            public void onAddTag() {
                if (fragment == null || fragment.getActivity() == null) return;
                // Passes 0L where onEditTag passes the chosen tag's id.
                new PanelFullDialog.Builder(fragment.getActivity())
                        .setDraggable(false)
                        .setPanelFragmentBuilder(CreateRemindTagFragment.newBuilder(organizationId, 0L, targetUserId)).show();
            }

            @Override
            public void onEditTag(RemindTagsDTO remindTagsDTO) {
                if (fragment == null || fragment.getActivity() == null) return;
                new PanelFullDialog.Builder(fragment.getActivity())
                        .setDraggable(false)
                        .setPanelFragmentBuilder(CreateRemindTagFragment.newBuilder(organizationId, remindTagsDTO.getId(), targetUserId)).show();
            }
        });
        remindSettingView.setOrganizationId(organizationId);
        remindSettingView.setTargetUser(targetUserId, targetUserName);
        remindSettingView.setRemindFilterSettingBean(remindFilterSettingBean);
        remindSettingView.setTrusteesDTOS(trusteesList);
        remindSettingView.setStyle(curStyle);
    }

    public boolean isListenerOnActivityResult() {
        return isListenerOnActivityResult;
    }

    public boolean isChangeFilter() {
        if (remindSettingView == null) return false;
        return remindSettingView.isChangeFilter();
    }

    public void setChangeFilter(boolean isChangeFilter) {
        if (remindSettingView == null) return;
        remindSettingView.setChangeFilter(isChangeFilter);
    }

    /**
     * Looks up the archive contact of the target user; nothing is sent if no Callback is set,
     * since only the host can run the request.
     */
    private void findArchivesContact() {
        FindArchivesContactCommand cmd = new FindArchivesContactCommand();
        cmd.setOrganizationId(organizationId);
        cmd.setUserId(targetUserId);
        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), cmd);
        request.setId(REST_FIND_ARCHIVES_CONTACT);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    /**
     * Builds the picker's preset list, then opens it through the fragment so the result reaches
     * the fragment and is then forwarded here.
     */
    private void addMembers() {
        // The target user comes first with select status 2; each current trustee follows with
        // select status 3.
        List<OAContactsSelected> preprocessList = new ArrayList<>();
        OrganizationMemberDetailDTO detailDTO = new OrganizationMemberDetailDTO();
        detailDTO.setTargetId(targetUserId);
        detailDTO.setDetailId(targetUserDetailId);
        detailDTO.setTopOrganizationId(organizationId);
        OAContactsSelected oaContactsSelected = new OAContactsSelected(detailDTO);
        oaContactsSelected.setCreateTimes(System.currentTimeMillis());
        oaContactsSelected.setSelectStatus(2);
        preprocessList.add(oaContactsSelected);
        if (trusteesList != null) {
            for (int i = 0; i < trusteesList.size(); i++) {
                RemindTrusteesDTO trusteesDTO = trusteesList.get(i);
                OrganizationMemberDetailDTO memberDetailDTO = new OrganizationMemberDetailDTO();
                memberDetailDTO.setTargetId(trusteesDTO.getTargetUid());
                memberDetailDTO.setDetailId(trusteesDTO.getTargetDetailId());
                memberDetailDTO.setContactName(trusteesDTO.getTargetContactName());
                memberDetailDTO.setTopOrganizationId(organizationId);
                OAContactsSelected selected = new OAContactsSelected(memberDetailDTO);
                // Adding the index keeps each entry's time distinct: with a base of 1000 and three
                // trustees they get 1000, 1001 and 1002, while the target user also gets roughly
                // 1000 from its own earlier call.
                selected.setCreateTimes(System.currentTimeMillis() + i);
                selected.setSelectStatus(3);
                preprocessList.add(selected);
            }
        }

        OAContactsSelectParamenter paramenter = new OAContactsSelectParamenter();
        // Falls back to the workbench organization when setData left organizationId null.
        paramenter.setOrganizationId(organizationId == null ? WorkbenchHelper.getOrgId() : organizationId);
        paramenter.setSelectType(1);
        paramenter.setPreprocessList(preprocessList);
        paramenter.setCanChooseUnSignup(false);
        paramenter.setMode(0);
        paramenter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        // The picker's title string is passed as is.
        paramenter.setTitle("授权代管");
        OAContactsSelectActivity.actionActivityForResult(fragment, paramenter);
        // Set only after the launch call, so the host sees true from then until onActivityResult
        // runs.
        isListenerOnActivityResult = true;
    }

    /**
     * Sends the trustee picked in onActivityResult; the organization id goes in as the owner id,
     * and success or failure is only reported by a toast.
     */
    private void addRemindTrusteeRequest(RemindTrusteesDTO remindTrusteesDTO) {
        AddRemindTrusteeCommand cmd = new AddRemindTrusteeCommand();
        cmd.setOwnerId(organizationId);
        cmd.setTargetDetailId(remindTrusteesDTO.getTargetDetailId());
        cmd.setTargetId(remindTrusteesDTO.getTargetUid());
        AddRemindTrusteeRequest request = new AddRemindTrusteeRequest(getContext(), cmd);
        request.setId(REST_ADD_REMIND_TRUSTEE);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    /**
     * Sends the row's own id together with the same owner and target fields used when adding; like
     * the add request, nothing is sent without a Callback.
     */
    private void deleteRemindTrusteeRequest(RemindTrusteesDTO remindTrusteesDTO) {
        DeleteRemindTrusteeCommand cmd = new DeleteRemindTrusteeCommand();
        cmd.setId(remindTrusteesDTO.getId());
        cmd.setOwnerId(organizationId);
        cmd.setTargetDetailId(remindTrusteesDTO.getTargetDetailId());
        cmd.setTargetId(remindTrusteesDTO.getTargetUid());
        DeleteRemindTrusteeRequest request = new DeleteRemindTrusteeRequest(getContext(), cmd);
        request.setId(REST_DELETE_REMIND_TRUSTEE);
        request.setRestCallback(this);
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    /**
     * Stores the target user and organization; only these two go to the view right away, while the
     * detail id stays here for onAddTrustee.
     */
    public void setData(Long organizationId, Long targetUserId, Long targetUserDetailId, String targetUserName) {
        this.organizationId = organizationId;
        this.targetUserId = targetUserId;
        this.targetUserDetailId = targetUserDetailId;
        this.targetUserName = targetUserName;
        if (remindSettingView == null) return;
        remindSettingView.setOrganizationId(organizationId);
        remindSettingView.setTargetUser(targetUserId, targetUserName);
    }

    public void setRemindFilterSettingBean(RemindFilterSettingBean remindFilterSettingBean) {
        this.remindFilterSettingBean = remindFilterSettingBean;
        if (remindSettingView == null) return;
        remindSettingView.setRemindFilterSettingBean(remindFilterSettingBean);
    }

    public void setTrusteesList(List<RemindTrusteesDTO> trusteesList) {
        // Keeps the same list reference; addMembers later reads it to preset the current trustees
        // as existing selections.
        this.trusteesList = trusteesList;
        if (remindSettingView == null) return;
        remindSettingView.setTrusteesDTOS(trusteesList);
    }

    public void setCurStyle(int curStyle) {
        this.curStyle = curStyle;
        if (remindSettingView == null) return;
        remindSettingView.setStyle(curStyle);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case REST_FIND_ARCHIVES_CONTACT:
                FindArchivesContactRestResponse resp = (FindArchivesContactRestResponse) response;
                ArchivesContactDTO dto = resp.getResponse();
                // When the lookup returns a contact, its ids and name replace the target user's,
                // then the picker opens; with a null contact nothing further happens.
                if (dto != null) {
                    targetUserId = dto.getTargetId();
                    targetUserDetailId = dto.getDetailId();
                    targetUserName = dto.getContactName();
                    addMembers();
                }
                break;
            case REST_ADD_REMIND_TRUSTEE:
                ToastManager.show(getContext(), "授权成功");
                break;
            case REST_DELETE_REMIND_TRUSTEE:
                ToastManager.show(getContext(), "删除成功");
                break;
        }
        // Returns true for every request id, known or not.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorDescription) {
        int id = request.getId();
        switch (id) {
            case REST_ADD_REMIND_TRUSTEE:
                ToastManager.show(getContext(), "授权失败");
                break;
            case REST_DELETE_REMIND_TRUSTEE:
                ToastManager.show(getContext(), "删除失败");
                break;
        }
        // Returns false for every id.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        int id = request.getId();
        switch (id) {
            case REST_FIND_ARCHIVES_CONTACT:
                switch (state) {
                    case RUNNING:
                        if (callback != null) {
                            // The contact lookup shows progress with a null message, while add and
                            // delete pass their own text.
                            callback.showProgress(null);
                        }
                        break;
                    case DONE:
                    case QUIT:
                        if (callback != null) {
                            callback.hideProgress();
                        }
                        break;
                }
                break;
            case REST_ADD_REMIND_TRUSTEE:
                switch (state) {
                    case RUNNING:
                        if (callback != null) {
                            callback.showProgress("授权中");
                        }
                        break;
                    case DONE:
                    case QUIT:
                        if (callback != null) {
                            callback.hideProgress();
                        }
                        break;
                }
                break;
            case REST_DELETE_REMIND_TRUSTEE:
                switch (state) {
                    case RUNNING:
                        if (callback != null) {
                            callback.showProgress("删除中");
                        }
                        break;
                    case DONE:
                    case QUIT: {
                        if (callback != null) {
                            callback.hideProgress();
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Without a Callback no request is executed and no progress, reload or style change reaches
     * the host.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Host-side hooks: it runs the requests built here, shows and hides progress, applies a chosen
     * list style and reloads the filter and the reminders by date.
     */
    public interface Callback {
        void executeRequest(Request request);

        void showProgress(String message);

        void hideProgress();

        void onChangeListStyle(int style);

        void getRemindFilterRequest();

        void getSelfRemindsByDateRequest();
    }

}
