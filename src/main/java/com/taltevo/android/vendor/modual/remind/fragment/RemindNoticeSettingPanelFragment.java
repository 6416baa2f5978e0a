/*
 * Lets the user change how one reminder notifies, then saves that choice to the server. newBuilder
 * packs the reminder's identifiers into a Bundle, and onCreate reads them back into fields.
 * initViews hosts a RemindNoticeSettingFragment whose selection callback updates selectTypeId and
 * moves the title-bar submit button from state 0 to state 1 once the value differs. Tapping the
 * button calls updateRequest, going through a choice dialog first when the reminder is a repeated
 * one. The request callbacks drive the button state and the running overlay, and a success closes
 * the panel after 1.5 seconds.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.vendor.modual.remind.request.UpdateRemindNoticeTypeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.UpdateRemindTypeRestResponse;
import com.taltevo.rest.remind.command.UpdateRemindTypeCommand;
import com.taltevo.rest.remind.constants.FixRemindType;
import com.taltevo.rest.remind.constants.RemindDataType;

import java.util.ArrayList;
import java.util.List;

public class RemindNoticeSettingPanelFragment extends BasePanelFullFragment implements RestCallback {
    private View layoutRunningHolder;
    private SubmitMaterialButton buttonSubmit;

    private Long remindId;
    private String remindIdentifier;
    private Byte remindDataType;
    private RemindDTO remindDTO;
    /**
     * Holds the last selected type: onSelected compares against it to detect a change, and
     * updateRequest sends it as the remain type id.
     */
    private Integer selectTypeId = 0;
    /**
     * Read once at construction and used as the fallback when the arguments carry no
     * organizationId.
     */
    private Long organization = WorkbenchHelper.getOrgId();
    private Long targetUserId;
    /**
     * Decides both the wording and the fix type of the second option in the repeated-reminder
     * dialog.
     */
    private boolean isSharingFlag;

    /**
     * Each nullable argument is written only when non-null, so onCreate falls back to its own
     * defaults for absent keys; selectedTypeId is coerced to 0 first, so that key is always
     * present. The returned builder carries this class's name for the panel host.
     */
    public static BasePanelFullFragment.Builder newBuilder(Long targetUserId, Long organizationId, Integer selectedTypeId, Long remindId, String remindIdentifier, Byte remindDataType,boolean isSharingFlag) {
        if (selectedTypeId == null) {
            selectedTypeId = 0;
        }
        Bundle arguments = new Bundle();
        if (targetUserId != null) {
            arguments.putLong("targetUserId", targetUserId);
        }
        if (organizationId != null) {
            arguments.putLong("organizationId", organizationId);
        }
        if (selectedTypeId != null) {
            arguments.putInt("selectedTypeId", selectedTypeId);
        }
        if (remindId != null) {
            arguments.putLong("remindId", remindId);
        }
        if (remindIdentifier != null) {
            arguments.putString("remindIdentifier", remindIdentifier);
        }
        if (remindDataType != null) {
            arguments.putByte("remindDataType", remindDataType);
        }
        arguments.putBoolean("isSharingFlag",isSharingFlag);
        BasePanelFullFragment.Builder builder = new BasePanelFullFragment.Builder();
        builder.setPanelArguments(arguments)
                .setPanelClassName(RemindNoticeSettingPanelFragment.class.getName());
        return builder;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_remind_notice_setting_panel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With arguments present, targetUserId defaults to the current user's uid. With no
            // arguments at all, targetUserId and remindId stay null and selectTypeId stays 0.
            targetUserId = UserInfoCache.getUid();
            targetUserId = arguments.getLong("targetUserId", targetUserId);
            organization = arguments.getLong("organizationId", organization);
            selectTypeId = arguments.getInt("selectedTypeId", 0);
            // An absent remindId becomes 0L here, not null.
            remindId = arguments.getLong("remindId", 0L);
            remindIdentifier = arguments.getString("remindIdentifier");
            // An absent data type counts as a normal reminder, so the submit goes straight to
            // updateRequest(null) without the dialog.
            remindDataType = arguments.getByte("remindDataType", RemindDataType.NORMAL_REMIND.getCode());
            isSharingFlag = arguments.getBoolean("isSharingFlag", false);
        }
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        PanelTitleView titleView = null;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_remind_create_done, null);
        buttonSubmit = view.findViewById(R.id.btn_done);
        // Starts in state 0; only a changed selection in onSelected moves it to state 1.
        buttonSubmit.updateState(0);
        PanelTitleView.Builder builder = new PanelTitleView.Builder(getActivity());
        builder.setTitle(getString(R.string.remind_modify_reminder))
                .setNavigatorType(1)
                .addMenuItem(view, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Repeated reminders ask where the change applies: item 1 sends
                        // ONLY_TODAY, and item 2 sends ALL when sharing or FEATURE otherwise. For
                        // example, with isSharingFlag false, picking item 2 sends FEATURE's code.
                        // Every other data type sends a null fix type.
                        if (RemindDataType.REPEATED_REMIND == RemindDataType.fromCode(remindDataType)) {
                            List<ActionPanelDialog.Item> items = new ArrayList<>();
                            items.add(ActionPanelDialog.createListTypeItem(1, getString(R.string.remind_modify_current_only), null, null, 0));
                            items.add(ActionPanelDialog.createListTypeItem(2, isSharingFlag?getString(R.string.remind_modify_all):getString(R.string.remind_modify_feature), null, null, 0));
                            new ActionPanelDialog.Builder(getActivity())
                                    .setListTypeItems(items)
                                    .setTitle(getString(R.string.remind_repeat_remind_tip))
                                    .setItemClickListener(new OnActionPanelItemClickListener() {
                                        @Override
                                        protected void onMildClick(ActionPanelDialog.Item item) {
                                            // These ids match the ids given to createListTypeItem
                                            // above; any other id does nothing.
                                            if (item.getId() == 1){
                                                updateRequest(FixRemindType.ONLY_TODAY.getCode());
                                            } else if (item.getId() == 2){
                                                updateRequest(isSharingFlag?FixRemindType.ALL.getCode():FixRemindType.FEATURE.getCode());
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            updateRequest(null);
                        }
                    }
                });
        titleView = builder.createTitleView();
        return titleView;
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }

    @Override
    protected void initViews() {
        // 1. add fragment
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The child receives the current selection and the reminder's id and identifier, and is
        // tagged with its class name. commitAllowingStateLoss lets the commit run even after the
        // state has been saved, at the cost of losing it if that state is later restored.
        fragment = RemindNoticeSettingFragment.newInstance(selectTypeId, remindId, remindIdentifier);
        ft.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        ft.commitAllowingStateLoss();
        // The commit is scheduled rather than run at once, so a callback set right after it is
        // already in place before the child is created.
        fragment.setCallback(new RemindNoticeSettingFragment.Callback() {
            @Override
            public void onSelected(Integer selectTypeId) {
                // A null current value counts as 0. For example, going from 0 to 3 moves the
                // button from state 0 to 1, while picking 0 again changes nothing. The button is
                // never moved back to state 0, even if the original value is chosen again.
                Integer previousSelectTypeId = RemindNoticeSettingPanelFragment.this.selectTypeId == null ? 0 : RemindNoticeSettingPanelFragment.this.selectTypeId;
                RemindNoticeSettingPanelFragment.this.selectTypeId = selectTypeId;
                if (previousSelectTypeId.equals(RemindNoticeSettingPanelFragment.this.selectTypeId)) {
                    // no change
                } else {
                    if (buttonSubmit.getState() == 0) {
                        buttonSubmit.updateState(1);
                    }
                }
            }
        });

        // 2. init views
        layoutRunningHolder = findViewById(R.id.layout_running_holder);
    }

    /**
     * Builds the command from the fields filled in by onCreate and onSelected, with a null
     * fixRemindType for non-repeated reminders. Because this fragment is the callback, results
     * arrive in onRestComplete and onRestError, and progress arrives in onRestStateChanged.
     */
    private void updateRequest(Byte fixRemindType) {
        UpdateRemindTypeCommand cmd = new UpdateRemindTypeCommand();
        cmd.setOwnerId(organization);
        cmd.setRemindId(remindId);
        cmd.setRemindIdentifier(remindIdentifier);
        cmd.setRemainTypeId(selectTypeId);
        cmd.setFixRemindType(fixRemindType);
        cmd.setRemindUserId(targetUserId);
        UpdateRemindNoticeTypeRequest request = new UpdateRemindNoticeTypeRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because this callback is attached only to the
        // UpdateRemindNoticeTypeRequest built in updateRequest. The close is delayed 1500 ms so
        // the success tip can be seen first.
        remindDTO = ((UpdateRemindTypeRestResponse) response).getResponse();
        showTopTip(getString(R.string.toast_save_success));
        buttonSubmit.postDelayed(closeRunnable, 1500);
        return true;
    }

    /**
     * Kept as a field so that onDestroyView can remove this same instance.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Puts the button back to state 1 and hides the overlay so the user can submit again.
        showTopTip(getString(R.string.toast_save_fail));
        buttonSubmit.updateState(1);
        layoutRunningHolder.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the overlay with the button in state 2, QUIT restores state 1, and other
        // states are ignored.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending close so that closeDialog does not run after the view is gone.
        buttonSubmit.removeCallbacks(closeRunnable);
    }

    /**
     * Assigned in initViews and used only there.
     */
    private RemindNoticeSettingFragment fragment;
}
