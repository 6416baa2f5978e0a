/*
 * Panel that hosts RemindTagSettingFragment and saves the chosen tag onto a remind. newBuilder
 * packs the arguments, onCreate reads them back, and initViews embeds the list fragment and
 * listens through its Callback, enabling the done button once a different tag is picked. Done
 * sends UpdateRemindTagRequest at once, or for repeated reminds first asks whether to change only
 * the current occurrence or the others too. Success shows a tip and closes the panel 1.5 s later;
 * failure shows a tip and restores the button.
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
import com.taltevo.android.vendor.modual.remind.request.UpdateRemindTagRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.UpdateRemindTagRestResponse;
import com.taltevo.rest.remind.command.UpdateRemindTagCommand;
import com.taltevo.rest.remind.constants.FixRemindType;
import com.taltevo.rest.remind.constants.RemindDataType;

import java.util.ArrayList;
import java.util.List;

public class RemindTagSettingPanelFragment extends BasePanelFullFragment implements RestCallback {

    /**
     * Picks the second option's label and its FixRemindType: ALL when true, FEATURE otherwise.
     */
    boolean isSharingFlag;
    private View layoutRunningHolder;
    private Long targetUserId;
    private Byte remindDataType;
    private SubmitMaterialButton buttonSubmit;
    private RemindTagSettingFragment fragment;
    /**
     * Current selection; replaced by every onSelected call and sent as the remind tag id.
     */
    private Long selectTypeId = 0L;
    private Long remindId;
    private String remindIdentifier;
    private Long organization = WorkbenchHelper.getOrgId();
    private RemindDTO remindDTO;

    /**
     * Uses the same keys as RemindTagSettingFragment.newBundle plus "remindDataType" and
     * "isSharingFlag"; null values are left out of the bundle.
     */
    public static Builder newBuilder(Long organizationId, Long selectedTypeId, Long remindId,  String remindIdentifier, Long targetUserId, Byte remindDataType, boolean isSharing) {
       Bundle bundle = new Bundle();
        if (targetUserId != null) {
            bundle.putLong("targetUserId", targetUserId);
        }
        if (organizationId != null) {
            bundle.putLong("organizationId", organizationId);
        }
        if (selectedTypeId != null ) {
            bundle.putLong("selectedTypeId", selectedTypeId);
        }
        if (remindId != null) {
            bundle.putLong("remindId", remindId);
        }
        if (remindIdentifier != null) {
            bundle.putString("remindIdentifier", remindIdentifier);
        }
        if (remindDataType != null) {
            bundle.putByte("remindDataType", remindDataType);
        }
        bundle.putBoolean("isSharingFlag", isSharing);
        Builder builder = new Builder().setPanelArguments(bundle).setPanelClassName(RemindTagSettingPanelFragment.class.getName());
        return builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached uid is the fallback when no "targetUserId" argument exists.
        targetUserId = UserInfoCache.getUid();
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetUserId = bundle.getLong("targetUserId", targetUserId);
            organization = bundle.getLong("organizationId", organization);
            selectTypeId = bundle.getLong("selectedTypeId", 0L);
            remindId = bundle.getLong("remindId", 0L);
            remindIdentifier = bundle.getString("remindIdentifier");
            // A missing type falls back to NORMAL_REMIND, so done sends the update without a
            // FixRemindType.
            remindDataType = bundle.getByte("remindDataType", RemindDataType.NORMAL_REMIND.getCode());
            isSharingFlag = bundle.getBoolean("isSharingFlag", false);
        }
    }

    /**
     * Posted on buttonSubmit with a delay and removed in onDestroyView, so the close cannot run
     * after the view is torn down.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            closeDialog();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        buttonSubmit.removeCallbacks(closeRunnable);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_remind_tag_setting_panel;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        View view = (View) LayoutInflater.from(getContext()).inflate(R.layout.menu_remind_create_done, null);
        buttonSubmit = (SubmitMaterialButton) view.findViewById(R.id.btn_done);
        // States set in this class: 0 until a different tag is picked, 1 when the save can be sent
        // or retried, 2 while the request runs.
        buttonSubmit.updateState(0);
        return new PanelTitleView.Builder(getActivity())
                .setTitle(getString(R.string.remind_modify_category))
                .setNavigatorType(1)
                .addMenuItem(view, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Repeated reminds need a scope before saving; any other type saves
                        // directly with a null scope.
                        if (RemindDataType.REPEATED_REMIND.equals(RemindDataType.fromCode(remindDataType))) {
                            List<ActionPanelDialog.Item> list = new ArrayList<>();
                            list.add(ActionPanelDialog.createListTypeItem(1, getString(R.string.remind_modify_current_only), null, null, 0));
                            list.add(ActionPanelDialog.createListTypeItem(2, isSharingFlag ? getString(R.string.remind_modify_all) : getString(R.string.remind_modify_feature), null, null, 0));
                            ActionPanelDialog.Builder dialog = new ActionPanelDialog.Builder(getActivity());
                            dialog.setListTypeItems(list);
                            dialog.setTitle(getString(R.string.remind_repeat_remind_tip));
                            dialog.setItemClickListener(new OnActionPanelItemClickListener() {
                                @Override
                                protected void onMildClick(ActionPanelDialog.Item item) {
                                    // Ids 1 and 2 match the ids given to the two
                                    // createListTypeItem entries above.
                                    switch ((int) item.getId()){
                                        case 1: // 仅限当前
                                            updateRequest(FixRemindType.ONLY_TODAY.getCode());
                                            break;
                                        case 2:
                                            updateRequest(isSharingFlag ? FixRemindType.ALL.getCode() : FixRemindType.FEATURE.getCode());
                                            break;
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            updateRequest(null);
                        }
                    }
                })
                .createTitleView();
    }

    @Override
    protected void initViews() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        fragment = RemindTagSettingFragment.newInstance(organization, selectTypeId, remindId, remindIdentifier, targetUserId);
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
        // The commit runs asynchronously, so the callback set just after is in place before the
        // child fragment can report a click.
        transaction.commitAllowingStateLoss();
        fragment.setCallback(new RemindTagSettingFragment.Callback() {
            @Override
            public void onSelected(Long tagId) {
                // The previous selection is compared, not the initial one. Example: starting at 0,
                // picking 7 gives rawId 0 versus 7, so state 0 becomes 1; picking 0 again keeps
                // state 1, since the button is never switched back.
                Long rawId = selectTypeId == null ? 0 : selectTypeId;
                selectTypeId = tagId;
                if(!rawId.equals(selectTypeId)) {
                    if (buttonSubmit.getState() == 0) {
                        buttonSubmit.updateState(1);
                    }
                }
            }
        });
        layoutRunningHolder = findViewById(R.id.layout_running_holder);
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }

    private void updateRequest(Byte fixRemindType) {
        // The busy state is set at once and again when the request reports RUNNING.
        buttonSubmit.updateState(2);
        UpdateRemindTagCommand command = new UpdateRemindTagCommand();
        command.setOwnerId(organization);
        command.setRemindId(remindId);
        command.setRemindIdentifier(remindIdentifier);
        command.setRemindTagId(selectTypeId);
        command.setFixRemindType(fixRemindType);
        command.setRemindUserId(targetUserId);
        UpdateRemindTagRequest request = new UpdateRemindTagRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only updateRequest registers this callback, so the response is always an
        // UpdateRemindTagRestResponse here.
        remindDTO = ((UpdateRemindTagRestResponse) response).getResponse();
        showTopTip(getString(R.string.toast_save_success));
        // The delay is attached to buttonSubmit so onDestroyView can cancel it through
        // removeCallbacks.
        buttonSubmit.postDelayed(closeRunnable, 1500L);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Returning the button to state 1 lets the user send the save again.
        showTopTip(getString(R.string.toast_save_fail));
        buttonSubmit.updateState(1);
        layoutRunningHolder.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the busy overlay and QUIT hides it and re-enables the button.
        switch (state){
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
}
