/*
 * Drives a full-screen panel form that creates a reminder or edits an existing one, either for the
 * current user or for a trustee picked from a cached list, optionally with an invited user
 * prefilled as a sharer. The static builders pack arguments into a Bundle; onCreate registers with
 * EventBus and runs parseData, then initViews binds the views, builds default times and either
 * loads the reminder detail or shows the form at once. Most field update methods compare the
 * current value with the loaded remindDTO to set isEditChange, which, together with a non-blank
 * title, drives the submit button through updateSubmitButton. Notice, category, repeat and address
 * screens report back through EventBus events and member pickers through onActivityResult, while
 * every network reply is routed by request id in onRestComplete, onRestError and
 * onRestStateChanged.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.RemindTrusteesCache;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.address.model.Address;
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
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.vendor.modual.remind.Colleague;
import com.taltevo.android.vendor.modual.remind.RemindUtils;
import com.taltevo.android.vendor.modual.remind.activity.RemindTableActivity;
import com.taltevo.android.vendor.modual.remind.activity.RemindWorkmateGroupActivity;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSelectedTrusteeAdapter;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindCategoryEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindNoticeEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindRepeatEvent;
import com.taltevo.android.vendor.modual.remind.request.CreateRemindRequest;
import com.taltevo.android.vendor.modual.remind.request.GetCountOfRemindTimeReflectRequest;
import com.taltevo.android.vendor.modual.remind.request.GetRemindDetailRequest;
import com.taltevo.android.vendor.modual.remind.request.ListRemindTrusteesListRequest;
import com.taltevo.android.vendor.modual.remind.request.UpdateRemindRequest;
import com.taltevo.android.vendor.modual.remind.view.SelectTrusteePopupView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.remind.GetCountOfRemindTimeReflectRestResponse;
import com.taltevo.rest.remind.GetRemindCommand;
import com.taltevo.rest.remind.GetRemindDetailRestResponse;
import com.taltevo.rest.remind.RemindColleagueGroupDTO;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.RemindSettingDTO;
import com.taltevo.rest.remind.ShareMemberDTO;
import com.taltevo.rest.remind.command.CreateRemindCommand;
import com.taltevo.rest.remind.command.GetCountOfRemindTimeReflectCommand;
import com.taltevo.rest.remind.command.ListRemindTrusteesListCommand;
import com.taltevo.rest.remind.command.UpdateRemindCommand;
import com.taltevo.rest.remind.constants.FixRemindType;
import com.taltevo.rest.remind.constants.RemindDataType;
import com.taltevo.rest.remind.dto.RemindRepeatTypeDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.taltevo.rest.remind.response.RemindTimeReflectDTO;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own RestCallback for every request it sends and as the PermissionListener for the
 * location permission request raised from the address icon.
 */
public class CreateRemindFragment extends BasePanelFullFragment implements RestCallback, PermissionUtils.PermissionListener {
    /**
     * Activity-result code for the contact picker; it shares the value 1 with the location
     * permission code, which is harmless because permission results and activity results arrive
     * through separate callbacks.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;

    /**
     * Request ids are set on each outgoing request and read back with getId() in the three
     * RestCallback methods to choose the branch that handles the reply; they must stay distinct
     * from each other.
     */
    private static final int REST_ID_CREATE_REMIND = 1;
    private static final int REST_FIND_ARCHIVES_CONTACT = 2;
    /**
     * Same lookup as REST_FIND_ARCHIVES_CONTACT, but its reply fills the invite fields instead of
     * opening the member picker.
     */
    private static final int REST_FIND_ARCHIVES_CONTACT_INVITE = 3;
    private static final int REST_GET_DETAIL = 4;
    private static final int REST_UPDATE_REMIND = 5;
    private static final int REST_GET_COUNT_OF_REMIND_TIME_REFLECT = 6;

    /**
     * Request code passed to PermissionUtils and checked again in onPermissionGranted before the
     * address screen is opened.
     */
    private static final int REQUEST_PERMISSION_FOR_LOCATION = 1;

    /**
     * Activity-result code for the colleague group picker, whose result carries the group as JSON
     * in the "colleagueGroup" extra.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER_GROUP = 2;

    /**
     * Wraps the content layout with loading, empty and error states; all three retry callbacks
     * reload the reminder detail, so it is only meaningful in edit mode.
     */
    private UiProgress uiProgress;

    /**
     * Either a non-zero remindId or a non-empty remindIdentifier puts the form into edit mode, see
     * parseData.
     */
    private Long remindId;
    private String remindIdentifier;
    /**
     * Day on which the default start and end times are built; null or 0 makes initTime use the
     * current time.
     */
    private Long createDate;
    /**
     * Starts from the workbench organisation and is replaced by the "organizationId" argument when
     * one was passed.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();
    /**
     * User the reminder belongs to; parseData defaults it to the signed-in uid, and choosing a
     * trustee in the title drop-down replaces it and targetUserDetailId.
     */
    private Long targetUserId;
    /**
     * When null or 0, tapping the sharing row first looks up the contact archive to obtain it
     * before opening the picker.
     */
    private Long targetUserDetailId;
    /**
     * Invite fields come from the invite builder; when the detail id or name is missing, initViews
     * requests them from the archive lookup.
     */
    private Long inviteUserId;
    private Long inviteUserDetailId;
    private boolean isInviteUser;
    private String inviteUserName;

    private SubmitMaterialButton buttonSubmit;
    private PanelTitleView panelTitleView;
    /**
     * Shown while a create or update request is running and hidden when it quits or fails.
     */
    private View layoutRunningHolder;

    private EditText editTitle;
    private TextView tvStartDate;
    private TextView tvStartTime;
    private TextView tvEndDate;
    private TextView tvEndTime;
    private TextView tvSameDate;
    private EditText editAddress;
    private ImageView ivAddress;


    private TextView tvSharingMember;
    private TextView tvReflect;
    private TextView tvNotice;
    private TextView tvCategory;
    private ViewGroup layoutRepeat;
    private TextView tvRepeat;
    private EditText editRemark;


    /**
     * Location picked on the map screen; only a non-null address with non-zero latitude and
     * longitude is shown in the theme style, and typing in the address field clears it.
     */
    private Address address;
    /**
     * Start and end in epoch milliseconds; the time pickers keep start no later than end and the
     * span no longer than one year.
     */
    private long startTime;
    private long endTime;



    /**
     * Members the reminder is shared with; updateView replaces it with the loaded reminder's list,
     * so the picker paths check for null before reuse.
     */
    private List<ShareMemberDTO> shareMemberDTOS = new ArrayList<>();
    /**
     * Notice setting; null or 0 means none and clears the label in updateTvNotice.
     */
    private Integer remainTypeId;
    private String remainTypeName;
    /**
     * Category setting; null or 0 means none and clears the label in updateTvCategory.
     */
    private Long remindTagId;
    private String remindTagName;

    /**
     * Repeat setting; null or 0 means no repeat and clears the label in updateTvRepeat.
     */
    private Byte repeatType;
    private String repeatName;

    private boolean isEdit;
    /**
     * Dirty flag for edit mode; each update method overwrites it with the result of its own
     * comparison, so its value reflects the check made last, and it both enables submit and
     * triggers the discard prompt in closeDialog.
     */
    private boolean isEditChange;
    /**
     * Free text shown in the address field, from typing, from the picked address name or from the
     * loaded reminder.
     */
    private String addressName;
    /**
     * Reminder loaded in edit mode and the baseline every change check compares against; it stays
     * null while creating, so those checks report no change.
     */
    private RemindDTO remindDTO;
    /**
     * Holds the most recent count request so onRestComplete can drop replies from earlier requests
     * that finish later.
     */
    private GetCountOfRemindTimeReflectRequest getCountOfRemindTimeReflectRequest;


    /**
     * Builds the panel for a new reminder; only non-null values are stored, and missing keys later
     * read back as 0 through Bundle.getLong in parseData.
     */
    public static BasePanelFullFragment.Builder create(Long ownerId, Long targetUserId, Long targetUserDetailId, Long createDate){

        Bundle bundle = new Bundle();
        if (Objects.nonNull(ownerId)) {
            bundle.putLong("organizationId", ownerId);
        }

        if (Objects.nonNull(targetUserId)){
            bundle.putLong("targetUserId", targetUserId);
        }

        if (Objects.nonNull(targetUserDetailId)){
            bundle.putLong("targetUserDetailId", targetUserDetailId);
        }

        if (Objects.nonNull(createDate)) {
            bundle.putLong("createDate", createDate);
        }

        return new BasePanelFullFragment
                .Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(CreateRemindFragment.class.getName());
    }

    /**
     * Builds the panel for editing; the remind id or identifier stored here is what switches
     * parseData into edit mode.
     */
    public static BasePanelFullFragment.Builder edit(Long ownerId, Long remindId, String remindIdentifier, Long targetUserId, Long targetUserDetailIid){
        Bundle bundle = new Bundle();
        if (Objects.nonNull(ownerId)) {
            bundle.putLong("organizationId", ownerId);
        }

        if (Objects.nonNull(remindId)) {
            bundle.putLong("remindId", remindId);
        }

        if (Objects.nonNull(remindIdentifier)) {
            bundle.putString("remindIdentifier", remindIdentifier);
        }

        if (targetUserId != null) {
            bundle.putLong("targetUserId", targetUserId);
        }

        if (targetUserDetailIid != null) {
            bundle.putLong("targetUserDetailId", targetUserDetailIid);
        }

        return new BasePanelFullFragment
                .Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(CreateRemindFragment.class.getName());
    }

    /**
     * Builds the panel for a new reminder with the invited user preset as the first sharer; the
     * name is stored even when null.
     */
    public static BasePanelFullFragment.Builder invite(Long ownerId, Long inviteUserId, Long inviteUserDetailId, String inviteUserName, Long createDate){
        Bundle bundle = new Bundle();
        if (Objects.nonNull(ownerId)) {
            bundle.putLong("organizationId", ownerId);
        }

        if (Objects.nonNull(inviteUserId)) {
            bundle.putLong("inviteUserId", inviteUserId);
        }

        if (Objects.nonNull(inviteUserDetailId)) {
            bundle.putLong("inviteUserDetailId", inviteUserDetailId);
        }

        if (Objects.nonNull(createDate)) {
            bundle.putLong("createDate", createDate);
        }

        bundle.putString("inviteUserName", inviteUserName);

        return new BasePanelFullFragment
                .Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(CreateRemindFragment.class.getName());
    }

    /**
     * Typing in the address field drops any picked location so stale coordinates are not submitted
     * with free text; updateEditAddress detaches this watcher around its own setText to avoid
     * running again.
     */
    private TextWatcher addressTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (address != null) {
                address = null;
            }
            addressName = s.toString();
            updateEditAddress();
        }
    };

    /**
     * parseData must run here, before initViews, because title, trustee drop-down and edit mode
     * all read the parsed fields; the registration check keeps a second register call from being
     * made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        parseData();
    }


    /**
     * Asks for confirmation only when editing with a pending change; after a successful save
     * isEditChange is cleared first, so the delayed close goes straight through.
     */
    @Override
    public void closeDialog() {
        if (isEdit && isEditChange) {
            new ActionPanelDialog.Builder(getActivity())
                    .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(getString(R.string.remind_give_up_modify), ActionPanelDialog.Item.OperationStyle.NORMAL))
                    .setTitle(getString(R.string.remind_confirm_give_up_modify))
                    .setItemClickListener(new OnActionPanelItemClickListener() {
                        @Override
                        protected void onMildClick(ActionPanelDialog.Item item) {
                            superCloseActivity();
                        }
                    })
                    .show();
        }else {
            superCloseActivity();
        }
    }

    /**
     * State 1 enables the button and 0 disables it; for example a blank or whitespace-only title
     * always disables it, and in edit mode an unchanged form does too.
     */
    private void updateSubmitButton(){
        boolean isCreateEmpty = editTitle.getText() == null || TextUtils.isEmpty(editTitle.getText().toString().trim());
        boolean enable = true;
        if (isCreateEmpty || (isEdit && !isEditChange)) {
            enable = false;
        }
        buttonSubmit.updateState(enable ? 1 : 0);
    }

    /**
     * Lets the anonymous dialog listener reach the base closeDialog and bypass the confirmation
     * override.
     */
    private void superCloseActivity() {
        super.closeDialog();
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_create_remind_laoyut;
    }

    /**
     * The submit button is inflated as a menu item and starts disabled until the title gets text;
     * its click chooses between create and the update paths.
     */
    @Override
    protected PanelTitleView createPanelTitleView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_remind_create_done, null);
        buttonSubmit = view.findViewById(R.id.btn_done);
        buttonSubmit.updateState(0);


        panelTitleView = new PanelTitleView.Builder(getActivity())
                .setTitle(getTitle())
                .setNavigatorType(1)
                .addMenuItem(view, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        hideSoftKeyBoard();
                        if (isEdit) {
                            // Without a loaded reminder there is nothing to update, so a click
                            // before the detail arrives does nothing.
                            if (remindDTO == null) {
                                return;
                            }

                            // For a repeated reminder whose repeat type is unchanged, the user
                            // chooses option 1 (ONLY_TODAY) or option 2 (FEATURE); when the repeat
                            // type changed only a confirm for FEATURE is offered, and a
                            // non-repeated reminder is updated with a null fix type.
                            if (RemindDataType.REPEATED_REMIND == RemindDataType.fromCode(remindDTO.getRemindDataType())) {
                                // A missing server repeat type is compared as 0; a local null
                                // repeatType never equals it, so that case takes the confirm
                                // branch.
                                Byte repeatType = remindDTO.getRepeatType() == null ? (byte) 0 : remindDTO.getRepeatType();
                                if (repeatType.equals(CreateRemindFragment.this.repeatType)) {
                                    List<ActionPanelDialog.Item> itemList = new ArrayList<>();
                                    itemList.add(ActionPanelDialog.createListTypeItem(1, getString(R.string.remind_modify_current_only), null, null, 0));
                                    itemList.add(ActionPanelDialog.createListTypeItem(2, getString(R.string.remind_modify_feature), null, null, 0));
                                    new ActionPanelDialog.Builder(getActivity())
                                            .setListTypeItems(itemList)
                                            .setTitle(getString(R.string.remind_repeat_remind_tip))
                                            .setItemClickListener(new OnActionPanelItemClickListener() {
                                                @Override
                                                protected void onMildClick(ActionPanelDialog.Item item) {
                                                    if (item.getId() == 1) {
                                                        updateRemindRequest(FixRemindType.ONLY_TODAY.getCode());
                                                    }else if (item.getId() == 2){
                                                        updateRemindRequest(FixRemindType.FEATURE.getCode());
                                                    }
                                                }
                                            })
                                            .show();
                                }else {
                                    new ActionPanelDialog.Builder(getActivity())
                                            .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(getString(R.string.edit), ActionPanelDialog.Item.OperationStyle.NORMAL))
                                            .setTitle(getString(R.string.remind_modify_feature_confirm))
                                            .setItemClickListener(new OnActionPanelItemClickListener() {
                                                @Override
                                                protected void onMildClick(ActionPanelDialog.Item item) {
                                                    updateRemindRequest(FixRemindType.FEATURE.getCode());
                                                }
                                            })
                                            .show();
                                }
                            }else {
                                updateRemindRequest(null);
                            }
                        } else {
                            createRemindRequest();
                        }
                    }
                }).createTitleView();
        return panelTitleView;
    }

    /**
     * Chooses among the create and edit titles; with trustees it uses the trustee variant naming
     * the current trustee, defaulting to the first list entry, which parseData prepends as the
     * user's own entry.
     */
    private String getTitle(){
        boolean isTrustees = CollectionUtils.isNotEmpty(trusteesList);
        String title;
        if (isEdit) {
            if (isTrustees) {
                if (currentTrusteesDTO == null) {
                    currentTrusteesDTO = trusteesList.get(0);
                }
                title = getString(R.string.edit_trustee_remind_title, currentTrusteesDTO.getTargetContactName());
            }else {
                title = getString(R.string.edit_remind_title);
            }
        }else {
            if (isTrustees) {
                if (currentTrusteesDTO == null) {
                    currentTrusteesDTO = trusteesList.get(0);
                }
                title = getString(R.string.create_trustee_remind_title, currentTrusteesDTO.getTargetContactName());
            }else {
                title = getString(R.string.create_remind_title);
            }
        }

        return title;
    }



    /**
     * Hides the keyboard through the fragment's root view token; does nothing once the view is
     * gone.
     */
    private void hideSoftKeyBoard(){
        if (getView() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Views must be found before initTime and updateTvSharing run because both write into them;
     * the title is capped at 200 characters and the remark at 1000.
     */
    @Override
    protected void initViews() {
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
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_root), findViewById(R.id.layout_content));


        layoutRunningHolder = findViewById(R.id.layout_running_holder);

        editTitle = findViewById(R.id.edit_title);
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editTitle, 200, getString(R.string.max_input_char, 200));

        tvStartDate = findViewById(R.id.tv_start_date);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvSameDate = findViewById(R.id.tv_same_date);
        editAddress = findViewById(R.id.edit_address);
        ivAddress = findViewById(R.id.iv_address);



        tvSharingMember = findViewById(R.id.tv_sharing_member);
        tvReflect = findViewById(R.id.tv_reflect);
        tvNotice = findViewById(R.id.tv_notice);
        tvCategory = findViewById(R.id.tv_category);
        layoutRepeat = findViewById(R.id.layout_repeat);
        tvRepeat = findViewById(R.id.tv_repeat);
        editRemark = findViewById(R.id.edit_remark);
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editRemark, 1000, getString(R.string.max_input_char, 1000));

        initTime();
        updateTvSharing();
        setListener();

        // Edit mode waits for the detail request before showing content; create mode shows the
        // form immediately.
        if (isEdit) {
            getDetailRequest();
        }else {
            uiProgress.loadingSuccess();
        }

        if (isInviteUser) {
            // The invite lookup runs only when the builder lacked a detail id or name, and its
            // reply updates the invite fields but not the sharer entry already added in parseData.
            if (inviteUserDetailId == null || inviteUserDetailId == 0 || TextUtils.isEmpty(inviteUserName)) {
                findArchivesContact(inviteUserId, REST_FIND_ARCHIVES_CONTACT_INVITE);
            }
        }
        // Reset because the update calls made during setup set the flag as a side effect, and a
        // fresh form must not count as changed.
        isEditChange = false;
        initSelectTrusteePopupView();
        // With an invited sharer this queries the count at once; with no sharers it only hides the
        // count line.
        getCountOfRemindTimeReflectRequest();
    }

    private SelectTrusteePopupView selectTrusteePopupView;

    /**
     * The title becomes a drop-down only when creating with a non-empty trustee list; otherwise
     * just the arrow is hidden.
     */
    private void initSelectTrusteePopupView(){
        if (isEdit || CollectionUtils.isEmpty(trusteesList)) {
            panelTitleView.setDropDownBoxArrow(false);
            return;
        }

        panelTitleView.setDropDownBox(true);
        panelTitleView.setDropDownBoxArrow(false);
        panelTitleView.setTitleViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelTitleView.setDropDownBoxArrow(true);
                // The popup is built once on first tap and reused; each tap refreshes its list and
                // selection before toggling it.
                if (selectTrusteePopupView == null) {
                    selectTrusteePopupView = (SelectTrusteePopupView) new XPopup.Builder(getContext())
                            .atView(layoutTitleContainer)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {

                                }

                                @Override
                                public void beforeShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // Resets the arrow when the popup closes by any route.
                                    panelTitleView.setDropDownBoxArrow(false);
                                }

                                @Override
                                public boolean onBackPressed(BasePopupView popupView) {
                                    return false;
                                }

                                @Override
                                public void beforeDismiss(BasePopupView popupView) {

                                }


                            })
                            .asCustom(new SelectTrusteePopupView(getContext()));



                    // Caps the popup at the display height minus status bar, action bar and 100 dp
                    // so it fits below the title.
                    selectTrusteePopupView.setMaxHeight(DensityUtils.displayHeight(getActivity())
                            - DensityUtils.getStatusBarHeight(getActivity())
                            - DensityUtils.getActionBarHeight(getActivity())
                            - DensityUtils.dp2px(getActivity(), 100));
                    selectTrusteePopupView.setOnItemClickListener(new RemindSelectedTrusteeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RemindTrusteesDTO trusteesDTO) {
                            if (trusteesDTO == null) {
                                return;
                            }

                            // Picking the trustee already selected only closes the popup and keeps
                            // the form as it is.
                            if (trusteesDTO.getTargetUid() != null && currentTrusteesDTO != null && trusteesDTO.getTargetUid().equals(currentTrusteesDTO.getTargetUid())) {
                                selectTrusteePopupView.dismiss();
                                return;
                            }

                            // Sharers and category belong to the previous target user, so
                            // switching trustee clears both and hides the count line.
                            if (CollectionUtils.isNotEmpty(shareMemberDTOS)) {
                                shareMemberDTOS.clear();
                                updateTvSharing();
                                updateReflectCount(0);
                            }
                            remindTagId = null;
                            updateTvCategory();


                            currentTrusteesDTO = trusteesDTO;

                            selectTrusteePopupView.setTrusteesDTO(trusteesDTO);
                            panelTitleView.setTitle(getTitle());
                            // Later requests send targetUserId, so the selected trustee becomes
                            // the reminder's owner from here on.
                            targetUserId = currentTrusteesDTO.getTargetUid();
                            targetUserDetailId = currentTrusteesDTO.getTargetDetailId();

                            selectTrusteePopupView.dismiss();
                        }
                    });
                }
                selectTrusteePopupView.setTrusteesDTOList(trusteesList);
                selectTrusteePopupView.setTrusteesDTO(currentTrusteesDTO);
                selectTrusteePopupView.toggle();
            }
        });

    }
    /**
     * Start is the next full hour on createDate's day and end one hour later; for example, with
     * the current time 14:25 start becomes 15:00 and end 16:00, and at 23:10 adding one hour rolls
     * start to 00:00 of the following day.
     */
    private void initTime(){
        Long currentTime = System.currentTimeMillis();
        if (createDate == null || createDate == 0) {
            createDate = currentTime;
        }

        Calendar currentCalendar = Calendar.getInstance();
        Calendar createCalendar = Calendar.getInstance();
        createCalendar.setTimeInMillis(createDate);
        createCalendar.set(Calendar.HOUR_OF_DAY, currentCalendar.get(Calendar.HOUR_OF_DAY));
        createCalendar.add(Calendar.HOUR_OF_DAY, 1);
        createCalendar.set(Calendar.MINUTE, 0);
        createCalendar.set(Calendar.SECOND, 0);
        createCalendar.set(Calendar.MILLISECOND, 0);
        startTime = createCalendar.getTimeInMillis();
        createCalendar.add(Calendar.HOUR_OF_DAY, 1);
        endTime = createCalendar.getTimeInMillis();

        updateTvTime();
    }
    /**
     * When both ends fall on the same day a single combined date label is shown and the separate
     * ones are made invisible; otherwise each end shows its own date.
     */
    private void updateTvTime(){
        if (DateUtils.isSameDay(new Date(startTime), new Date(endTime))) {
            tvStartDate.setVisibility(View.INVISIBLE);
            tvEndDate.setVisibility(View.INVISIBLE);
            tvSameDate.setVisibility(View.VISIBLE);
            tvSameDate.setText(RemindUtils.getCreateRemindTime(startTime));
        }else {
            tvStartDate.setVisibility(View.VISIBLE);
            tvStartDate.setText(RemindUtils.getCreateRemindTime(startTime));
            tvEndDate.setVisibility(View.VISIBLE);
            tvEndDate.setText(RemindUtils.getCreateRemindTime(endTime));
            tvSameDate.setVisibility(View.INVISIBLE);
        }

        tvStartTime.setText(DateUtils.getHourAndMinTime(startTime));
        tvEndTime.setText(DateUtils.getHourAndMinTime(endTime));

        if (remindDTO != null) {
            // The loaded start is planDate plus planTime, the same split used when submitting;
            // both ends are compared at minute precision, so a change under a minute does not
            // count.
            Long remindStartTime = remindDTO.getPlanDate() == null ? 0 : remindDTO.getPlanDate();
            Long remindStartTimeTime = remindDTO.getPlanTime() == null ? 0 : remindDTO.getPlanTime();
            remindStartTime = remindStartTime + remindStartTimeTime;
            Long remindEndTime = remindDTO.getPlanEndDate() == null ? 0 : remindDTO.getPlanEndDate();
            if (DateUtils.isSameMinute(new Date(this.startTime), new Date(remindStartTime))
                    && DateUtils.isSameMinute(new Date(this.endTime), new Date(remindEndTime))) {
                isEditChange = false;
            }else {
                isEditChange = true;
            }
        }else {
            isEditChange = false;
        }

        updateSubmitButton();

    }

    /**
     * Clears the label for no sharers, shows the name for one, and for several shows the first
     * name with the total, for example three sharers show the first name and 3.
     */
    private void updateTvSharing(){
        // Any sharing refresh marks the form changed, unlike the other update methods, which
        // compare against the loaded reminder.
        isEditChange = true;
        if (CollectionUtils.isEmpty(shareMemberDTOS)) {
            tvSharingMember.setText(null);
        }else if (shareMemberDTOS.size() == 1){
            tvSharingMember.setText(shareMemberDTOS.get(0).getSourceName());
        }else if (shareMemberDTOS.size() > 1){
            tvSharingMember.setText(getString(R.string.create_remind_sharing_count, shareMemberDTOS.get(0).getSourceName(), shareMemberDTOS.size()));
        }

        updateSubmitButton();
    }

    /**
     * A null or 0 type clears both label and name; in edit mode the reminder's type, with null
     * read as 0, is compared with the current id.
     */
    private void updateTvNotice(){
        if (remainTypeId == null || remainTypeId == 0) {
            remainTypeName = null;
            tvNotice.setText(null);
        }else {
            tvNotice.setText(remainTypeName);
        }

        if (remindDTO != null) {
            int remindTypeId = remindDTO.getRemindTypeId() == null ? 0 : remindDTO.getRemindTypeId();
            isEditChange = !Integer.valueOf(remindTypeId).equals(remainTypeId);
        }else {
            isEditChange = false;
        }

        updateSubmitButton();
    }

    /**
     * Same scheme as updateTvNotice for the category, comparing the loaded category id, with null
     * read as 0, against remindTagId.
     */
    private void updateTvCategory(){
        if (remindTagId == null || remindTagId == 0) {
            remindTagName = null;
            tvCategory.setText(null);
        }else {
            tvCategory.setText(remindTagName);
        }

        if (remindDTO != null) {
            long remindCategory = remindDTO.getRemindCategoryId() == null ? 0 : remindDTO.getRemindCategoryId();
            isEditChange = !Long.valueOf(remindCategory).equals(remindTagId);
        }else {
            isEditChange = false;
        }

        updateSubmitButton();
    }

    /**
     * Same scheme for repeat, comparing the loaded repeat type as a byte, with null read as 0,
     * against repeatType.
     */
    private void updateTvRepeat(){
        if (repeatType == null || repeatType == 0) {
            repeatName = null;
            tvRepeat.setText(null);
        }else {
            tvRepeat.setText(repeatName);
        }

        if (remindDTO != null) {
            byte type = remindDTO.getRepeatType() == null ? (byte) 0 : remindDTO.getRepeatType();
            isEditChange = !Byte.valueOf(type).equals(repeatType);
        }else {
            isEditChange = false;
        }

        updateSubmitButton();
    }



    /**
     * A picked address with non-zero coordinates shows its name in the theme colour with a tinted
     * icon; anything else shows addressName in plain colour with the default icon.
     */
    private void updateEditAddress(){
        if (address != null && address.getLatitude() != 0 && address.getLongitude() != 0) {
            // The watcher is removed around setText so that showing a picked address does not
            // clear it through afterTextChanged.
            editAddress.removeTextChangedListener(addressTextWatcher);
            editAddress.setText(address.getName());
            editAddress.addTextChangedListener(addressTextWatcher);
            editAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_calendar_new_location_btn);
            Drawable tintDrawable = TintUtils.tintDrawableStateList(Objects.requireNonNull(drawable), ContextCompat.getColorStateList(getContext(), R.color.selector_sdk_theme_color));
            tintDrawable.setBounds(0, 0, tintDrawable.getMinimumWidth(), tintDrawable.getMinimumHeight());
            ivAddress.setImageDrawable(tintDrawable);
        }else {
            editAddress.removeTextChangedListener(addressTextWatcher);
            editAddress.setText(addressName);
            editAddress.addTextChangedListener(addressTextWatcher);
            editAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_104));
            ivAddress.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_calendar_new_location_btn));
        }

        // Places the cursor at the end of whatever text was just set.
        editAddress.setSelection(TextUtils.isEmpty(editAddress.getText()) ? 0 : editAddress.getText().length());


        // The form counts as unchanged only when latitude, longitude and the shown text all equal
        // the loaded reminder's values, with missing values read as 0 or empty.
        if (remindDTO != null) {
            String dtoAddressName = remindDTO.getAddressName() == null ? "" : remindDTO.getAddressName();
            String editAddress = this.editAddress.getText() == null ? "" : this.editAddress.getText().toString();
            Double latitude = remindDTO.getLatitude() == null ? 0d : remindDTO.getLatitude();
            Double latAddress = address == null ? 0d : address.getLatitude();
            Double longitude = remindDTO.getLongitude() == null ? 0d : remindDTO.getLongitude();
            Double longAddress = address == null ? 0d : address.getLongitude();
            if (latitude.equals(latAddress) && longitude.equals(longAddress) && dtoAddressName.equals(editAddress)) {
                isEditChange = false;
            }else {
                isEditChange = true;
            }
        }else {
            isEditChange = false;
        }


        updateSubmitButton();
    }

    /**
     * A null or 0 count hides the line; otherwise the HTML string's links are replaced by UrlSpan
     * so a tap opens the schedule table instead of following a URL.
     */
    private void updateReflectCount(Integer count){
        if (count == null || count == 0){
            tvReflect.setVisibility(View.GONE);
        }else {
            tvReflect.setVisibility(View.VISIBLE);
            tvReflect.setText(Html.fromHtml(getString(R.string.create_remind_reflect_count, count)));
            tvReflect.setMovementMethod(LinkMovementMethod.getInstance());
            // Transparent highlight prevents a coloured flash when the link is tapped.
            tvReflect.setHighlightColor(getResources().getColor(android.R.color.transparent));
            CharSequence text = tvReflect.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable spannable = (Spannable) tvReflect.getText();

                URLSpan[] spans = spannable.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
                // The builder is cleared of all spans and only the link ranges are re-added, so
                // the original URL spans cannot act alongside the new ones.
                spannableBuilder.clearSpans();// should clear old spans
                for (URLSpan urlSpan : spans) {
                    spannableBuilder.setSpan(new UrlSpan(), spannable.getSpanStart(urlSpan),
                            spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tvReflect.setText(spannableBuilder);
            }
        }
    }

    /**
     * Copies the loaded reminder into fields and views; an Address is rebuilt only when both
     * coordinates are non-null and non-zero, so a name alone stays free text.
     */
    private void updateView(){
        if (remindDTO == null) {
            return;
        }


        editTitle.setText(remindDTO.getPlanDescription());

        Long dateTime = remindDTO.getPlanDate() == null ? 0 : remindDTO.getPlanDate();
        Long timeTime = remindDTO.getPlanTime() == null ? 0 : remindDTO.getPlanTime();
        startTime = dateTime+timeTime;
        endTime = remindDTO.getPlanEndDate() == null ? 0 : remindDTO.getPlanEndDate();

        if (remindDTO.getLatitude() != null
                && remindDTO.getLatitude() != 0
                && remindDTO.getLongitude() != null
                && remindDTO.getLongitude() != 0) {
            address = new Address();
            address.setName(remindDTO.getAddressName());
            address.setLatitude(remindDTO.getLatitude());
            address.setLongitude(remindDTO.getLongitude());
        }
        addressName = remindDTO.getAddressName();

        shareMemberDTOS = remindDTO.getShareToMembers();
        remainTypeId = remindDTO.getRemindTypeId();
        remainTypeName = remindDTO.getRemindDisplayName();
        remindTagId = remindDTO.getRemindCategoryId();
        remindTagName = remindDTO.getDisplayCategoryName();
        editRemark.setText(remindDTO.getRemark());

        this.repeatType = remindDTO.getRepeatType();
        this.repeatName = remindDTO.getRepeateTypeName();
        // A reminder with data type REPEATED_TO_NORMAL_REMIND hides the repeat row, so its repeat
        // setting cannot be changed here.
        if (RemindDataType.REPEATED_TO_NORMAL_REMIND == RemindDataType.fromCode(remindDTO.getRemindDataType())) {
            layoutRepeat.setVisibility(View.GONE);
        }else {
            layoutRepeat.setVisibility(View.VISIBLE);
        }

        // These refresh the labels from the fields just set; they also set isEditChange and the
        // button, which is why both are reset after them.
        updateTvTime();
        updateEditAddress();
        updateTvSharing();
        updateTvNotice();
        updateTvRepeat();
        updateTvCategory();

        buttonSubmit.updateState(0);
        isEditChange = false;

        // The count query runs again because sharers and times now come from the loaded reminder.
        getCountOfRemindTimeReflectRequest();
    }

    /**
     * Clickable text in the count line that opens the schedule table for the sharers and the
     * current start and end times.
     */
    private class UrlSpan extends ClickableSpan {
        private long preClickTime;
        @Override
        public void onClick(View widget) {
            long nowTime = System.currentTimeMillis();
            // A second tap within 500 ms of the last accepted one is ignored so the table is not
            // opened twice.
            if (nowTime - preClickTime < 500) {
                return;
            } else {
                preClickTime = nowTime;
            }
            if (CollectionUtils.isEmpty(shareMemberDTOS)) {
                return;
            }

            List<Colleague> colleagues = new ArrayList<>();

            // Only sharers with a user id become colleagues for the table; others are skipped.
            for (ShareMemberDTO shareMemberDTO: shareMemberDTOS){
                if (shareMemberDTO != null && shareMemberDTO.getUserId() != null) {
                    Colleague colleague = new Colleague();
                    colleague.setSourceId(shareMemberDTO.getUserId());
                    colleague.setSourceName(shareMemberDTO.getSourceName());
                    colleagues.add(colleague);
                }
            }
            RemindTableActivity.actionActivity(getContext(), getString(R.string.create_remind_table_title), null, null, startTime, endTime, colleagues, organizationId,
                    targetUserId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the theme colour without an underline.
            ds.setColor(getResources().getColor(R.color.sdk_color_theme));
            ds.setUnderlineText(false);

        }
    }

    /**
     * Text watchers set the change flag, a scroll started by touch hides the keyboard, and all
     * selector rows share one click listener.
     */
    private void setListener(){
        editTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In edit mode the title counts as changed whenever it differs from the loaded
                // description, with a missing description read as empty; in create mode only the
                // button refresh runs.
                if (isEdit) {
                    String title = remindDTO == null || remindDTO.getPlanDescription() == null ? "" : remindDTO.getPlanDescription();
                    String startTitle = s == null ? "" : s.toString();
                    isEditChange = remindDTO != null && !title.equals(startTitle);
                }

                updateSubmitButton();
            }
        });
        editAddress.addTextChangedListener(addressTextWatcher);

        editRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same comparison as the title watcher, using the loaded remark.
                if (isEdit) {
                    String remark = remindDTO == null || remindDTO.getRemark() == null ? "" : remindDTO.getRemark();
                    String startTitle = s == null ? "" : s.toString();
                    isEditChange = remindDTO != null && !remark.equals(startTitle);
                }

                updateSubmitButton();
            }
        });

        ObservableNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener(){

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only scrolls caused by the user's finger hide the keyboard, so programmatic
                // scrolls leave it open.
                if(scrollView.isTouch()){
                    hideSoftKeyBoard();
                }
            }
        });


        findViewById(R.id.layout_start_time).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_end_time).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_sharing).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_notice).setOnClickListener(mildClickListener);
        findViewById(R.id.layout_category).setOnClickListener(mildClickListener);
        findViewById(R.id.iv_sharing_group).setOnClickListener(mildClickListener);
        layoutRepeat.setOnClickListener(mildClickListener);
        ivAddress.setOnClickListener(mildClickListener);
    }

    /**
     * Dispatches taps on the selector rows by view id; each tap hides the keyboard first.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();

            hideSoftKeyBoard();

            if (id == R.id.layout_start_time) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), TimePickerDialog.PickerType.MM_DD_E_HH_MM);
                timePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                    @Override
                    public void onConfirm(String date, long time) {
                        CreateRemindFragment.this.startTime = time;
                        // A start after the end pushes the end to start plus 3,600,000 ms, one
                        // hour.
                        if (CreateRemindFragment.this.startTime > CreateRemindFragment.this.endTime) {
                            CreateRemindFragment.this.endTime = CreateRemindFragment.this.startTime + 1000*60*60;
                        }

                        // The span is then capped at one year; for example, start at 10:00 and an
                        // end fourteen months later makes the end exactly one year after start, at
                        // 10:00.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(CreateRemindFragment.this.endTime);
                        calendar.add(Calendar.YEAR, -1);
                        if (calendar.getTimeInMillis() > CreateRemindFragment.this.startTime){
                            calendar.setTimeInMillis(CreateRemindFragment.this.startTime);
                            calendar.add(Calendar.YEAR, 1);
                            CreateRemindFragment.this.endTime = calendar.getTimeInMillis();
                        }


                        updateTvTime();
                        getCountOfRemindTimeReflectRequest();
                    }

                    @Override
                    public void onClear() {

                    }
                });
                timePickerDialog.showClear(false);
                timePickerDialog.setInitialPickerTime(CreateRemindFragment.this.startTime);
                timePickerDialog.show(getActivity());
            }else if (id == R.id.layout_end_time) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), TimePickerDialog.PickerType.MM_DD_E_HH_MM);
                timePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                    @Override
                    public void onConfirm(String date, long time) {
                        CreateRemindFragment.this.endTime = time;
                        // An end before the start pulls the start to one hour before the end.
                        if (CreateRemindFragment.this.startTime > CreateRemindFragment.this.endTime) {
                            CreateRemindFragment.this.startTime = CreateRemindFragment.this.endTime - 1000*60*60;
                        }

                        // Mirrors the start picker: when the end is more than one year after
                        // start, the start moves to exactly one year before the end.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(CreateRemindFragment.this.startTime);
                        calendar.add(Calendar.YEAR, 1);
                        if (calendar.getTimeInMillis() < CreateRemindFragment.this.endTime){
                            calendar.setTimeInMillis(CreateRemindFragment.this.endTime);
                            calendar.add(Calendar.YEAR, -1);
                            CreateRemindFragment.this.startTime = calendar.getTimeInMillis();
                        }


                        updateTvTime();
                        getCountOfRemindTimeReflectRequest();
                    }

                    @Override
                    public void onClear() {

                    }
                });
                timePickerDialog.showClear(false);
                timePickerDialog.setInitialPickerTime(CreateRemindFragment.this.endTime);
                timePickerDialog.show(getActivity());

            }else if (id == R.id.layout_sharing) {
                // Without a detail id the archive lookup runs first and its reply opens the
                // picker; otherwise the picker opens directly.
                if (targetUserDetailId == null || targetUserDetailId == 0) {
                    findArchivesContact(targetUserId, REST_FIND_ARCHIVES_CONTACT);
                }else {
                    addMembers();
                }
            }else if (id == R.id.layout_notice) {
                // The notice, category and repeat screens report their choice back through
                // EventBus, handled by the onSelect methods below.
                FragmentLaunch.launch(getContext(), RemindNoticeSettingFragment.class.getName(), RemindNoticeSettingFragment.newBundle(remainTypeId, remindId, remindIdentifier));
            }else if (id == R.id.layout_category) {
                FragmentLaunch.launch(getContext(), RemindTagSettingFragment.class.getName(), RemindTagSettingFragment.newBundle(organizationId, remindTagId, remindId, remindIdentifier, targetUserId));
            }else if (id == R.id.iv_address) {
                // Without location permission it asks first and onPermissionGranted continues to
                // the address screen.
                if (!PermissionUtils.hasPermissionForLocation(getContext())) {
                    PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_LOCATION, REQUEST_PERMISSION_FOR_LOCATION);
                }else {
                    actionLocateAddressActivity();
                }
            }else if (id == R.id.iv_sharing_group) {
                RemindWorkmateGroupActivity.actionActivityForResult(CreateRemindFragment.this, organizationId, targetUserId, targetUserDetailId, REQUEST_CODE_CHOOSE_MEMBER_GROUP);
            }else if (id == R.id.layout_repeat) {
                FragmentLaunch.launch(getContext(), RemindRepeatSettingFragment.class.getName(), RemindRepeatSettingFragment.newBundle(repeatType));
            }
        }
    };

    /**
     * Opens the contact picker with the target user as the first preset entry with status 2 and
     * each current sharer after it with status 1.
     */
    private void addMembers() {
        ArrayList<OAContactsSelected> preprocessList = new ArrayList<>();

        OrganizationMemberDetailDTO detailDTO = new OrganizationMemberDetailDTO();
        detailDTO.setTargetId(targetUserId);
        detailDTO.setDetailId(targetUserDetailId);
        detailDTO.setTopOrganizationId(organizationId);

        OAContactsSelected oaContactsSelected = new OAContactsSelected(detailDTO);
        oaContactsSelected.setCreateTimes(System.currentTimeMillis());
        oaContactsSelected.setSelectStatus(2);

        preprocessList.add(oaContactsSelected);

        if (shareMemberDTOS != null) {
            for (int i = 0; i < shareMemberDTOS.size(); i++) {
                ShareMemberDTO shareMemberDTO = shareMemberDTOS.get(i);
                OrganizationMemberDetailDTO organizationMemberDetailDTO = new OrganizationMemberDetailDTO();
                organizationMemberDetailDTO.setTargetId(shareMemberDTO.getUserId());
                organizationMemberDetailDTO.setDetailId(shareMemberDTO.getSourceId());
                organizationMemberDetailDTO.setContactName(shareMemberDTO.getSourceName());
                organizationMemberDetailDTO.setTopOrganizationId(organizationId);


                OAContactsSelected preSelected = new OAContactsSelected(organizationMemberDetailDTO);
                // Adding the index gives each sharer a distinct timestamp increasing in list
                // order.
                preSelected.setCreateTimes(System.currentTimeMillis() + i);
                preSelected.setSelectStatus(1);

                preprocessList.add(preSelected);
            }
        }

        OAContactsSelectParamenter oaContactsSelectParamenter = new OAContactsSelectParamenter();
        // Falls back to the workbench organisation when none is set.
        oaContactsSelectParamenter.setOrganizationId(organizationId == null ? WorkbenchHelper.getOrgId() : organizationId);
        oaContactsSelectParamenter.setSelectType(2);
        oaContactsSelectParamenter.setPreprocessList(preprocessList);
        oaContactsSelectParamenter.setCanChooseUnSignup(false);
        oaContactsSelectParamenter.setMode(1);
        oaContactsSelectParamenter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        oaContactsSelectParamenter.setTitle(getString(R.string.activity_remind_detail_text_6));
        OAContactsSelectActivity.actionActivityForResult(this, oaContactsSelectParamenter);

    }

    /**
     * Passes the current picked address so the map opens on it; the chosen place comes back as an
     * Address event.
     */
    private void actionLocateAddressActivity() {
        if (address != null) {
            LocateAddressActivity.actionActivity(getActivity(), LocateAddressActivity.buildBundle(address.getAddress(), address.getName(),
                    address.getLatitude(), address.getLongitude()), false);
        }else {
            LocateAddressActivity.actionActivity(getActivity(), LocateAddressActivity.buildBundle(null, null), false);
        }
    }
    /**
     * Switches to the loading state and requests the reminder by id and identifier for the
     * organisation and target user; the reply is handled under REST_GET_DETAIL.
     */
    private void getDetailRequest(){
        uiProgress.loading();
        GetRemindCommand command = new GetRemindCommand();
        command.setId(remindId);
        command.setRemindIdentifier(remindIdentifier);
        command.setOwnerId(organizationId);
        command.setRemindUserId(targetUserId);
        GetRemindDetailRequest request = new GetRemindDetailRequest(getContext(), command);
        request.setId(REST_GET_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The id argument decides which reply branch handles the result, the sharing picker or the
     * invite fields.
     */
    private void findArchivesContact(Long targetId, int id){
        FindArchivesContactCommand findArchivesContactCommand = new FindArchivesContactCommand();
        findArchivesContactCommand.setOrganizationId(organizationId);
        findArchivesContactCommand.setUserId(targetId);
        FindArchivesContactRequest findArchivesContactRequest = new FindArchivesContactRequest(getContext(), findArchivesContactCommand);
        findArchivesContactRequest.setId(id);
        findArchivesContactRequest.setRestCallback(this);
        executeRequest(findArchivesContactRequest.call());
    }

    /**
     * Sends the form as an update; start is split into a date part and a time part, coordinates
     * are sent only with a picked address, and fixRemindType is null for non-repeated reminders.
     */
    private void updateRemindRequest(Byte fixRemindType){
        if (remindDTO == null) {
            return;
        }

        UpdateRemindCommand command = new UpdateRemindCommand();
        command.setId(remindDTO.getId());
        command.setRemindIdentifier(remindDTO.getRemindIdentifier());
        command.setPlanDate(RemindUtils.getDateMillis(startTime));
        command.setPlanTime(RemindUtils.getTimeMillis(startTime));
        command.setPlanEndDate(endTime);
        command.setOwnerId(organizationId);
        // Title, remark and address are sent as shown in the fields, including any free-text
        // address without coordinates.
        command.setPlanDescription(editTitle.getText().toString());
        command.setRemark(editRemark.getText().toString());
        command.setAddressName(editAddress.getText().toString());
        if (address != null) {
            command.setLatitude(address.getLatitude());
            command.setLongitude(address.getLongitude());
        }
        command.setRemainTypeId(remainTypeId);
        command.setShareToMembers(shareMemberDTOS);
        command.setRemindTagId(remindTagId);
        command.setTargetId(targetUserId);
        command.setFixRemindType(fixRemindType);
        command.setRepeatType(repeatType);
        UpdateRemindRequest request = new UpdateRemindRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(REST_UPDATE_REMIND);

        executeRequest(request.call());
    }

    /**
     * Same fields as the update without id, identifier or fix type; the reply closes the panel
     * after a short delay.
     */
    private void createRemindRequest(){
        CreateRemindCommand command = new CreateRemindCommand();
        command.setPlanDate(RemindUtils.getDateMillis(startTime));
        command.setPlanTime(RemindUtils.getTimeMillis(startTime));
        command.setPlanEndDate(endTime);
        command.setOwnerId(organizationId);
        command.setPlanDescription(editTitle.getText().toString());
        command.setRemark(editRemark.getText().toString());
        command.setAddressName(editAddress.getText().toString());
        if (address != null) {
            command.setLatitude(address.getLatitude());
            command.setLongitude(address.getLongitude());
        }
        command.setRemainTypeId(remainTypeId);
        command.setShareToMembers(shareMemberDTOS);
        command.setRemindTagId(remindTagId);
        command.setTargetId(targetUserId);

        command.setRepeatType(repeatType);
        CreateRemindRequest request = new CreateRemindRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(REST_ID_CREATE_REMIND);
        executeRequest(request.call());
    }

    /**
     * Asks how many sharers are busy in the selected time range; with no sharers it hides the line
     * without a request.
     */
    private void getCountOfRemindTimeReflectRequest(){
        if (CollectionUtils.isEmpty(shareMemberDTOS)) {
            updateReflectCount(0);
            return;
        }

        GetCountOfRemindTimeReflectCommand command = new GetCountOfRemindTimeReflectCommand();
        command.setOwnerId(organizationId);
        command.setStartTime(startTime);
        command.setEndTime(endTime);
        List<Long> ids = new ArrayList<>();
        // Sharers without a user id are left out of the query.
        for (ShareMemberDTO shareMemberDTO : shareMemberDTOS) {
            if (shareMemberDTO != null && shareMemberDTO.getUserId() != null) {
                ids.add(shareMemberDTO.getUserId());
            }
        }
        command.setIds(ids);

        // When editing, the reminder's id and identifier are included with the query.
        if (remindDTO != null) {
            command.setRemindId(remindDTO.getId());
            command.setRemindIdentifier(remindDTO.getRemindIdentifier());
        }

        getCountOfRemindTimeReflectRequest = new GetCountOfRemindTimeReflectRequest(getContext(), command);
        getCountOfRemindTimeReflectRequest.setId(REST_GET_COUNT_OF_REMIND_TIME_REFLECT);
        getCountOfRemindTimeReflectRequest.setRestCallback(this);
        executeRequest(getCountOfRemindTimeReflectRequest.call());
    }


    /**
     * Routes every successful reply by request id; it always returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_ID_CREATE_REMIND:
                showTopTip(getString(R.string.toast_create_success));
                isEditChange = false;
                // The close waits 1500 ms so the success tip stays visible; it is posted on
                // editTitle so onDestroyView can cancel it, and isEditChange is cleared so
                // closeDialog does not prompt.
                editTitle.postDelayed(closeRunnable, 1500);
                break;

            case REST_GET_DETAIL:
                // A null detail shows the empty state, whose retry reloads it; otherwise the form
                // is filled.
                this.remindDTO = ((GetRemindDetailRestResponse) response).getResponse();
                if (this.remindDTO == null) {
                    uiProgress.loadingSuccessButEmpty();
                }else {
                    uiProgress.loadingSuccess();
                    updateView();
                }
                break;

            case REST_UPDATE_REMIND:
                isEditChange = false;
                showTopTip(getString(R.string.toast_save_success));
                editTitle.postDelayed(closeRunnable, 1500);
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                ArchivesContactDTO contactDTO = ((FindArchivesContactRestResponse) response).getResponse();
                // With the archive reply the target ids are filled and the picker opens; with a
                // null reply nothing happens.
                if (contactDTO != null) {
                    targetUserId = contactDTO.getTargetId();
                    targetUserDetailId = contactDTO.getDetailId();
                    addMembers();
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT_INVITE:
                ArchivesContactDTO inviteDetail = ((FindArchivesContactRestResponse) response).getResponse();
                if (inviteDetail != null) {
                    inviteUserId = inviteDetail.getTargetId();
                    inviteUserDetailId = inviteDetail.getDetailId();
                    inviteUserName = inviteDetail.getContactName();
                }
                break;
            case REST_GET_COUNT_OF_REMIND_TIME_REFLECT:
                // Replies from count requests superseded by a newer one are dropped, so a slow
                // earlier reply cannot overwrite the current count.
                if (request == getCountOfRemindTimeReflectRequest) {
                    RemindTimeReflectDTO remindTimeReflectDTO = ((GetCountOfRemindTimeReflectRestResponse) response).getResponse();
                    if (remindTimeReflectDTO != null) {
                        updateReflectCount(remindTimeReflectDTO.getCount());
                    }else {
                        updateReflectCount(0);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * On create or update failure the button is re-enabled and the progress holder hidden; a
     * detail failure shows the error state, whose retry reloads the detail.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()){
            case REST_ID_CREATE_REMIND:
            case REST_UPDATE_REMIND:
                buttonSubmit.updateState(1);
                layoutRunningHolder.setVisibility(View.GONE);
                return false;


            case REST_GET_DETAIL:
                uiProgress.error(-1, errorDescription, null);
                return true;
            case REST_FIND_ARCHIVES_CONTACT:
            case REST_FIND_ARCHIVES_CONTACT_INVITE:
            default:
                return false;
        }
    }

    /**
     * While create or update runs the button shows state 2 and the holder blocks the form; on quit
     * both return to normal.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()){
            case REST_ID_CREATE_REMIND:
            case REST_UPDATE_REMIND:

                switch (state) {
                    case RUNNING:
                        buttonSubmit.updateState(2);
                        layoutRunningHolder.setVisibility(View.VISIBLE);
                        break;
                    case QUIT:
                        buttonSubmit.updateState(1);
                        layoutRunningHolder.setVisibility(View.GONE);
                        break;
                }

                break;
            case REST_GET_DETAIL:
                switch (state) {
                    case RUNNING:
                        break;
                    case QUIT:
                        // When the detail request quits, the state shown depends on whether the
                        // device has a connection.
                        if(!TaltevoApp.getNetHelper().isConnected()){
                            uiProgress.networkNo();
                        }else {
                            uiProgress.networkblocked();
                        }
                        break;
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                // The archive lookup for sharing shows a progress indicator while it runs and
                // hides it when it quits or completes.
                switch (state) {
                    case RUNNING:
                        showProgress();
                        break;
                    case QUIT:
                    case DONE:
                        hideProgress();
                        hideProgress();
                        break;
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT_INVITE:
                break;
        }

    }

    /**
     * Posted after a successful save and removed in onDestroyView.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only the location request code continues to the address screen.
        if(requestCode == REQUEST_PERMISSION_FOR_LOCATION){
            actionLocateAddressActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils reports the result through onPermissionGranted or onPermissionDenied;
        // the base handler runs only when it did not handle the result.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }


    /**
     * Unregisters from EventBus and removes a pending close so neither runs against a destroyed
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        editTitle.removeCallbacks(closeRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its selection through the static ListUtils.selectedStaticList rather
        // than the intent; the sharer list is rebuilt from it, skipping entries without member
        // details.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_MEMBER) {
            List<OAContactsSelected> oaContactsSelectedList = ListUtils.selectedStaticList;
            if (shareMemberDTOS == null) {
                shareMemberDTOS = new ArrayList<>();
            }
            shareMemberDTOS.clear();
            for (OAContactsSelected oaContactsSelected : oaContactsSelectedList){
                if (oaContactsSelected.getDetailDTO() == null) {
                    continue;
                }
                ShareMemberDTO shareMemberDTO = new ShareMemberDTO();
                shareMemberDTO.setUserId(oaContactsSelected.getDetailDTO().getTargetId());
                shareMemberDTO.setContactAvatar(oaContactsSelected.getDetailDTO().getAvatar());
                shareMemberDTO.setSourceId(oaContactsSelected.getDetailDTO().getDetailId());
                shareMemberDTO.setSourceName(oaContactsSelected.getDetailDTO().getContactName());
                shareMemberDTOS.add(shareMemberDTO);
            }
            updateTvSharing();
            getCountOfRemindTimeReflectRequest();
        }

        // The group result arrives as JSON in the "colleagueGroup" extra; a missing extra or
        // unparsable group leaves the sharers unchanged, otherwise the group's members replace
        // them.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_MEMBER_GROUP) {
            if (data == null) {
                return;
            }
            String json = data.getStringExtra("colleagueGroup");
            RemindColleagueGroupDTO colleagueGroupDTO = GsonHelper.fromJson(json, RemindColleagueGroupDTO.class);
            if (colleagueGroupDTO == null) {
                return;
            }
            if (shareMemberDTOS == null) {
                shareMemberDTOS = new ArrayList<>();
            }
            shareMemberDTOS.clear();

            if (colleagueGroupDTO.getShareToMembers() != null) {
                shareMemberDTOS.addAll(colleagueGroupDTO.getShareToMembers());
            }
            updateTvSharing();
            getCountOfRemindTimeReflectRequest();
        }
    }

    /**
     * targetUserId defaults to the signed-in uid even without arguments; because getLong returns 0
     * for missing keys, the id fields end up 0 rather than null once a bundle exists.
     */
    private void parseData(){
        targetUserId = UserInfoCache.getUid();

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        remindId = bundle.getLong("remindId");
        remindIdentifier = bundle.getString("remindIdentifier");
        createDate = bundle.getLong("createDate", 0);
        organizationId = bundle.getLong("organizationId", organizationId);
        targetUserId = bundle.getLong("targetUserId", targetUserId);
        targetUserDetailId = bundle.getLong("targetUserDetailId");

        inviteUserId = bundle.getLong("inviteUserId");
        inviteUserDetailId = bundle.getLong("inviteUserDetailId");
        inviteUserName = bundle.getString("inviteUserName");
        // A non-zero invite id adds the invited user as a sharer before any view exists, so
        // initViews and the first count query already see it.
        isInviteUser = inviteUserId != null && inviteUserId != 0;
        if (isInviteUser) {
            if (shareMemberDTOS == null) {
                shareMemberDTOS = new ArrayList<>();
            }
            ShareMemberDTO shareMemberDTO = new ShareMemberDTO();shareMemberDTO.setUserId(inviteUserId);
            shareMemberDTO.setSourceId(inviteUserDetailId);
            shareMemberDTO.setSourceName(inviteUserName);
            shareMemberDTOS.add(shareMemberDTO);
        }

        // Edit mode needs a non-zero remindId or a non-empty remindIdentifier.
        isEdit = (remindId != null && remindId != 0) || !Utils.isNullString(remindIdentifier);

        // The trustee list is read from the cache under the trustee-list request's API key; when
        // present, an entry for the signed-in user is put first and the entry matching
        // targetUserId becomes the current one.
        trusteesList = RemindTrusteesCache.getRemindTrusteesDTOS(getContext(), getListRemindTrusteeRequestApiKey());
        if (CollectionUtils.isNotEmpty(trusteesList)) {
            RemindTrusteesDTO mineTrusteesDTO = new RemindTrusteesDTO();
            mineTrusteesDTO.setTargetContactName(getString(R.string.remind_mine));
            mineTrusteesDTO.setTargetUid(UserInfoCache.getUid());
            trusteesList.add(0, mineTrusteesDTO);
            for (RemindTrusteesDTO trusteesDTO : trusteesList){
                if (trusteesDTO != null && targetUserId.equals(trusteesDTO.getTargetUid())) {
                    currentTrusteesDTO = trusteesDTO;
                    break;
                }
            }
        }
    }
    private List<RemindTrusteesDTO> trusteesList;
    private RemindTrusteesDTO currentTrusteesDTO;

    /**
     * The map screen's pick replaces the address and its name becomes the field text; events
     * arriving after the fragment lost its context are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address){
        if (address == null || getContext() == null) {
            return;
        }
        this.address = address;
        addressName = address.getName();
        updateEditAddress();
    }

    /**
     * An empty payload clears the notice; otherwise the JSON is read as a RemindSettingDTO for
     * name and type id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectRemindNoticeEvent(SelectRemindNoticeEvent event){
        if (getContext() == null) {
            return;
        }
        if (event == null || Utils.isNullString(event.getRemindNotice())) {
            remainTypeName = null;
            remainTypeId = null;
            updateTvNotice();
            return;
        }

        RemindSettingDTO remindSettingDTO = GsonHelper.newGson().fromJson(event.getRemindNotice(), RemindSettingDTO.class);
        remainTypeName = remindSettingDTO.getRemindDisplayName();
        remainTypeId = remindSettingDTO.getRemindTypeId();

        updateTvNotice();

    }

    /**
     * An empty payload clears the category; otherwise the JSON is read as a RemindTagsDTO for id
     * and name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectRemindCategoryEvent(SelectRemindCategoryEvent event){
        if (getContext() == null) {
            return;
        }
        if (event == null || Utils.isNullString(event.getRemindCategory())) {
            remindTagId = null;
            remindTagName = null;
            updateTvCategory();
            return;
        }

        RemindTagsDTO remindTagsDTO = GsonHelper.newGson().fromJson(event.getRemindCategory(), RemindTagsDTO.class);
        remindTagId = remindTagsDTO.getId();
        remindTagName = remindTagsDTO.getName();

        updateTvCategory();
    }

    /**
     * An empty payload clears the repeat; otherwise the JSON is read as a RemindRepeatTypeDTO,
     * whose id becomes repeatType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectRemindRepeatEvent(SelectRemindRepeatEvent event){
        if (getContext() == null) {
            return;
        }
        if (event == null || Utils.isNullString(event.getRemindRepeat())) {
            repeatName = null;
            repeatType = null;
            updateTvRepeat();
            return;
        }

        RemindRepeatTypeDTO remindTypeDTO = GsonHelper.newGson().fromJson(event.getRemindRepeat(), RemindRepeatTypeDTO.class);
        repeatName = remindTypeDTO.getName();
        repeatType = remindTypeDTO.getId();
        updateTvRepeat();
    }

    /**
     * Builds the trustee list request only to read its API key, which is the cache key used in
     * parseData; the request is never sent.
     */
    private String getListRemindTrusteeRequestApiKey(){
        ListRemindTrusteesListCommand command = new ListRemindTrusteesListCommand();
        command.setOwnerId(organizationId);
        ListRemindTrusteesListRequest request = new ListRemindTrusteesListRequest(getContext(), command);
        return request.getApiKey();
    }
}
