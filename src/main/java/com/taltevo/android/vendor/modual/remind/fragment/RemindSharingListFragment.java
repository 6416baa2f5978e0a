/*
 * Shows the members a reminder is shared with and lets the user replace that list. When the view
 * is created, the fragment reads its arguments, builds the progress and list views, then asks for
 * the reminder detail. That response decides whether the modify button shows and fills the
 * adapter. Tapping modify, or the empty state's action, opens the contact picker with current
 * members preselected; if the user's detail id is unknown, it first looks up their archive
 * contact. The picker's result becomes updateMembers and is sent in an update request, after a
 * scope prompt when the reminder repeats. All three REST calls report back to this fragment, told
 * apart by request id.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.remind.RemindUtils;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSharingListAdapter;
import com.taltevo.android.vendor.modual.remind.request.GetRemindDetailRequest;
import com.taltevo.android.vendor.modual.remind.request.UpdateRemindSharedMembersRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.remind.GetRemindCommand;
import com.taltevo.rest.remind.GetRemindDetailRestResponse;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.ShareMemberDTO;
import com.taltevo.rest.remind.UpdateRemindSharedMembersRestResponse;
import com.taltevo.rest.remind.command.UpdateRemindSharedMembersCommand;
import com.taltevo.rest.remind.constants.FixRemindType;
import com.taltevo.rest.remind.constants.RemindDataType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the RestCallback for every request it starts, so each request is tagged with one of the
 * REST_ ids before it runs.
 */
public class RemindSharingListFragment extends BaseFragment implements RestCallback {

    /**
     * Handed to the picker through setRequestCode and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 0x01;

    /**
     * These ids live apart from the activity request code, so the shared value 0x01 does not
     * collide.
     */
    private static final int REST_GET_DETAIL = 0x01;
    private static final int REST_FIND_ARCHIVES_CONTACT = 0x02;
    private static final int REST_UPDATE_SHARED_MEMBERS = 0x03;

    /**
     * Switches the content area between the loading, empty, error and network states for the
     * detail request.
     */
    private UiProgress uiProgress;

    private RemindSharingListAdapter adapter;

    private ViewGroup buttonContainer;
    private RecyclerView recyclerView;

    /**
     * Holds the last reminder returned by the detail or update call; onActivityResult uses it to
     * pick the update scope.
     */
    private RemindDTO remindDTO;
    /**
     * The server's current share list, used to preselect people in the picker and to feed the
     * adapter.
     */
    private List<ShareMemberDTO> shareMemberDTOS = new ArrayList<>();
    /**
     * The list the picker returns, sent whole as the new share list and cleared after the update
     * comes back.
     */
    private List<ShareMemberDTO> updateMembers = new ArrayList<>();

    private Long remindId;
    private String remindIdentifier;
    /**
     * Defaults to the workbench organization; a value in the arguments overrides it.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();
    private Long targetUserId;
    private Long targetUserDetailId;

    /**
     * Returns only the argument Bundle, not a fragment. A null value is left out, so parseData
     * falls back to its own defaults for that key.
     */
    public static Bundle newInstance(Long remindId, String remindIdentifier, Long organizationId, Long targetUserId, Long targetUserDetailId){
        Bundle args = new Bundle();
        if(remindId != null){
            args.putLong("remindId", remindId);
        }
        if(remindIdentifier != null){
            args.putString("remindIdentifier", remindIdentifier);
        }
        if(organizationId != null){
            args.putLong("organizationId", organizationId);
        }
        if(targetUserId != null){
            args.putLong("targetUserId", targetUserId);
        }
        if(targetUserDetailId != null){
            args.putLong("targetUserDetailId", targetUserDetailId);
        }

        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remind_sharing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: getDetailRequest calls uiProgress.loading(), and uiProgress only
        // exists after initViews has run.
        parseData();
        initViews();
        getDetailRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the share list unchanged and sends nothing.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_CHOOSE_MEMBER){
                @SuppressWarnings("unchecked")
                List<OAContactsSelected> selectedStaticList = ListUtils.selectedStaticList;
                if(updateMembers == null){
                    updateMembers = new ArrayList<>();
                }
                // Cleared first so that picks from an earlier round, or an update that never ran,
                // are not sent again.
                updateMembers.clear();

                for(OAContactsSelected oaContactsSelected : selectedStaticList){
                    // Entries with no member detail cannot supply a user or source id, so they are
                    // left out.
                    if(oaContactsSelected.getDetailDTO() == null)
                        continue;

                    ShareMemberDTO shareMemberDTO = new ShareMemberDTO();
                    shareMemberDTO.setUserId(oaContactsSelected.getDetailDTO().getTargetId());
                    shareMemberDTO.setContactAvatar(oaContactsSelected.getDetailDTO().getAvatar());
                    shareMemberDTO.setSourceId(oaContactsSelected.getDetailDTO().getDetailId());
                    shareMemberDTO.setSourceName(oaContactsSelected.getDetailDTO().getContactName());

                    updateMembers.add(shareMemberDTO);
                }

                // If the detail never loaded, the picks stay in updateMembers and no request is
                // sent.
                if(remindDTO == null)
                    return;

                // A repeating reminder asks whether the change applies to this occurrence only
                // (item 1, ONLY_TODAY) or to later ones too (item 2, FEATURE). Closing the dialog
                // without a choice sends nothing.
                if(RemindDataType.REPEATED_REMIND ==  RemindDataType.fromCode(remindDTO.getRemindDataType())){
                    List<ActionPanelDialog.Item> items = new ArrayList<>();
                    items.add(ActionPanelDialog.createListTypeItem(1L, getString(R.string.remind_modify_current_only), null, null, 0));
                    items.add(ActionPanelDialog.createListTypeItem(2L, getString(R.string.remind_modify_feature), null, null, 0));

                    new ActionPanelDialog.Builder(getActivity())
                            .setListTypeItems(items)
                            .setTitle(getString(R.string.remind_repeat_remind_tip))
                            .setItemClickListener(new OnActionPanelItemClickListener(){

                                @Override
                                protected void onMildClick(ActionPanelDialog.Item item) {
                                    long id = item.getId();
                                    if(id == 1){
                                        updateRemindSharedMembersRequest(FixRemindType.ONLY_TODAY.getCode());
                                    }else if(id == 2){
                                        updateRemindSharedMembersRequest(FixRemindType.FEATURE.getCode());
                                    }
                                }
                            })
                            .show();
                }else{
                    // A one-off reminder has no scope to choose, so the fix type is sent as null.
                    updateRemindSharedMembersRequest(null);
                }
            }
        }
    }

    /**
     * Sets targetUserId to the current user first, so that value stays when the Bundle has no
     * targetUserId. With no "remindId" or "targetUserDetailId" key, getLong gives 0; toAdd reads a
     * detail id of 0 as unknown.
     */
    private void parseData(){
        targetUserId = UserInfoCache.getUid();

        Bundle bundle = getArguments();
        if(bundle == null)
            return;

        remindId = bundle.getLong("remindId");
        remindIdentifier = bundle.getString("remindIdentifier");
        organizationId = bundle.getLong("organizationId", organizationId);
        targetUserId = bundle.getLong("targetUserId", targetUserId);
        targetUserDetailId = bundle.getLong("targetUserDetailId");
    }

    private void initViews(){
        setTitle(getString(R.string.activity_remind_detail_text_6));
        // The empty state's action button opens the add flow; an error or a blocked network
        // retries the detail request.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                toAdd();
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
        // UiProgress shows its state views in layout_container in place of layout_content.
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_container), findViewById(R.id.layout_content));

        buttonContainer = (ViewGroup) findViewById(R.id.button_container);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets an 8dp top offset; the other rows get no extra space.
                int position = parent.getChildAdapterPosition(view);
                //头部间隔
                if(position == 0){
                    outRect.set(0, DensityUtils.dp2px(getContext(), 8), 0, 0);
                }
            }
        });
        // Adds a divider drawable between rows. The meaning of the 1 and false arguments is not
        // shown here.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(),
                1,
                ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_margin_xl),
                false));
        adapter = new RemindSharingListAdapter();
        adapter.setCallback(new RemindSharingListAdapter.Callback() {
            @Override
            public void onItemClick(ShareMemberDTO shareMemberDTO) {
                if(shareMemberDTO == null)
                    return;

                // Tapping yourself opens your own profile editor; tapping anyone else opens their
                // contact page in this organization. An entry with no user id does nothing.
                Long targetUserId = shareMemberDTO.getUserId();
                if(targetUserId != null){
                    if(targetUserId.longValue() == UserInfoCache.getUid()){
                        MyProfileEditorActivity.actionActivity(getContext());
                        return;
                    }
                    ContactInfoFragment.newInstanceByOrganizationUser(getContext(), targetUserId, organizationId, null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_modify).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                toAdd();
            }
        });
    }

    /**
     * The picker needs the user's member detail id to preselect them. If it is unknown (null or
     * 0), the archive contact is fetched first, and that response calls addMembers.
     */
    private void toAdd(){
        if(targetUserDetailId != null && targetUserDetailId != 0){
            addMembers();
        }else{
            findArchivesContact();
        }
    }

    /**
     * Builds the preselected list: first the target user with select status 2, then each current
     * shared member with status 1. createTimes adds the loop index to the clock, so members read
     * in the same millisecond still get distinct, increasing times. For example, three members
     * read at time t get t, t+1 and t+2.
     */
    private void addMembers(){
        List<OAContactsSelected> selecteds = new ArrayList<>();
        //设置创建者信息
        OrganizationMemberDetailDTO targetDetailDTO = new OrganizationMemberDetailDTO();
        targetDetailDTO.setTargetId(targetUserId);
        targetDetailDTO.setDetailId(targetUserDetailId);
        targetDetailDTO.setTopOrganizationId(organizationId);
        OAContactsSelected creatorSelectedDetail = new OAContactsSelected(targetDetailDTO);
        creatorSelectedDetail.setCreateTimes(System.currentTimeMillis());
        creatorSelectedDetail.setSelectStatus(2);
        selecteds.add(creatorSelectedDetail);

        //已共享的成员
        if(CollectionUtils.isNotEmpty(shareMemberDTOS)) {
            for (int i = 0 ; i < shareMemberDTOS.size(); i++ ) {
                ShareMemberDTO memberDTO = shareMemberDTOS.get(i);
                OrganizationMemberDetailDTO organizationMemberDetailDTO = new OrganizationMemberDetailDTO();
                organizationMemberDetailDTO.setTargetId(memberDTO.getUserId());
                organizationMemberDetailDTO.setDetailId(memberDTO.getSourceId());
                organizationMemberDetailDTO.setContactName(memberDTO.getSourceName());
                organizationMemberDetailDTO.setTopOrganizationId(organizationId);
                OAContactsSelected selectedDetail = new OAContactsSelected(organizationMemberDetailDTO);
                selectedDetail.setCreateTimes(System.currentTimeMillis()+i);
                selectedDetail.setSelectStatus(1);
                selecteds.add(selectedDetail);
            }
        }
        OAContactsSelectParamenter paramenter = new OAContactsSelectParamenter();
        // Falls back to the workbench organization when organizationId is null.
        paramenter.setOrganizationId(organizationId != null ? organizationId : WorkbenchHelper.getOrgId());
        paramenter.setSelectType(2);
        paramenter.setPreprocessList(selecteds);
        paramenter.setCanChooseUnSignup(false);
        paramenter.setMode(1);
        // The picker's result comes back to onActivityResult under REQUEST_CODE_CHOOSE_MEMBER.
        paramenter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        paramenter.setTitle(getString(R.string.activity_remind_detail_text_6));
        OAContactsSelectActivity.actionActivityForResult(this, paramenter);
    }

    /**
     * Sends updateMembers as the full new share list for this reminder, addressed by both id and
     * identifier. fixRemindType is null for a one-off reminder, and the ONLY_TODAY or FEATURE code
     * for a repeating one.
     */
    private void updateRemindSharedMembersRequest(Byte fixRemindType){
        UpdateRemindSharedMembersCommand command = new UpdateRemindSharedMembersCommand();
        command.setOwnerId(organizationId);
        command.setRemindId(remindId);
        command.setRemindIdentifier(remindIdentifier);
        command.setShareToMembers(updateMembers);
        command.setFixRemindType(fixRemindType);
        UpdateRemindSharedMembersRequest request = new UpdateRemindSharedMembersRequest(getContext(), command);
        request.setId(REST_UPDATE_SHARED_MEMBERS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Looks up the target user's archive contact in the organization to get their target and
     * detail ids for the picker.
     */
    private void findArchivesContact(){
        FindArchivesContactCommand command = new FindArchivesContactCommand();
        command.setOrganizationId(organizationId);
        command.setUserId(targetUserId);
        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), command);
        request.setId(REST_FIND_ARCHIVES_CONTACT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Shows the loading state before the request starts; the retry callbacks come back through
     * here as well.
     */
    private void getDetailRequest(){
        uiProgress.loading();
        GetRemindCommand command = new GetRemindCommand();
        command.setId(remindId);
        command.setRemindIdentifier(remindIdentifier);
        command.setOwnerId(organizationId);
        // Asks for the reminder as it appears to targetUserId, who is the current user unless the
        // arguments name someone else.
        command.setRemindUserId(targetUserId);
        GetRemindDetailRequest request = new GetRemindDetailRequest(getContext(), command);
        request.setId(REST_GET_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_GET_DETAIL:
                remindDTO = ((GetRemindDetailRestResponse)response).getResponse();
                if(remindDTO != null){
                    // An empty sourceType counts as public data; editing is only offered for that.
                    boolean isPublicData = TextUtils.isEmpty(remindDTO.getSourceType());

                    // The modify button shows only when four things hold: the reminder is the
                    // user's own or one they manage as trustee, the data is public, manage info is
                    // present, and its sharing flag is not TRUE. An own public reminder with
                    // sharing flag TRUE hides it; the same reminder with any other flag shows it.
                    if((RemindUtils.isOwnSelfRemind(remindDTO) || RemindUtils.isTrusteeRemind(remindDTO)) && isPublicData) {
                        if (remindDTO.getRemindManageUserInfo() != null &&
                                TrueOrFalseFlag.fromCode(remindDTO.getRemindManageUserInfo().getSharingFlag()) != TrueOrFalseFlag.TRUE) {
                            buttonContainer.setVisibility(View.VISIBLE);
                        }else{
                            buttonContainer.setVisibility(View.GONE);
                        }
                    }else{
                        buttonContainer.setVisibility(View.GONE);
                    }

                    // Replaces the share list. When it is empty, the empty state gets an add
                    // action that leads into toAdd.
                    shareMemberDTOS = remindDTO.getShareToMembers();
                    adapter.setShareMemberDTOS(shareMemberDTOS);
                    if(CollectionUtils.isNotEmpty(shareMemberDTOS)){
                        uiProgress.loadingSuccess();
                    }else{
                        uiProgress.loadingSuccessButEmpty(-1, getString(R.string.remind_no_invitees), getString(R.string.menu_add));
                    }
                }else{
                    // With no reminder in the response, a plain empty state is shown.
                    uiProgress.loadingSuccessButEmpty();
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                // On success, stores the looked-up ids and opens the picker straight away. A null
                // response does nothing, so the picker does not open.
                ArchivesContactDTO archivesContactDTO = ((FindArchivesContactRestResponse)response).getResponse();
                if(archivesContactDTO != null){
                    targetUserId = archivesContactDTO.getTargetId();
                    targetUserDetailId = archivesContactDTO.getDetailId();
                    addMembers();
                }
                break;
            case REST_UPDATE_SHARED_MEMBERS:
                // The update response carries the reminder's new state, which replaces the list on
                // screen. updateMembers is emptied whether or not a reminder came back.
                remindDTO = ((UpdateRemindSharedMembersRestResponse)response).getResponse();
                if(updateMembers != null){
                    updateMembers.clear();
                }
                if(remindDTO != null){
                    shareMemberDTOS = remindDTO.getShareToMembers();
                    adapter.setShareMemberDTOS(shareMemberDTOS);
                    if(CollectionUtils.isEmpty(shareMemberDTOS)){
                        uiProgress.loadingSuccessButEmpty(-1, getString(R.string.remind_no_invitees), getString(R.string.menu_add));
                    }else{
                        uiProgress.loadingSuccess();
                    }
                }
                break;
            default:break;
        }
        // Returns true for every request id.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()){
            case REST_GET_DETAIL:
                uiProgress.error(-1, errorDescription, null);
                return true;
            default:return false;
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()){
            case REST_GET_DETAIL:
                switch (state){
                    case QUIT:
                        if(!TaltevoApp.getNetHelper().isConnected()){
                            uiProgress.networkNo();
                        }else{
                            uiProgress.networkblocked();
                        }
                        break;
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT:
            case REST_UPDATE_SHARED_MEMBERS:
                switch (state){
                    case QUIT:
                    case DONE:
                        hideProgress();
                        hideProgress();
                        break;
                    case RUNNING:
                        showProgress();
                        break;
                }
                break;
            default:break;
        }
    }
}
