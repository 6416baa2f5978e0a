/*
 * Settings screen for one private or category conversation, where the user can clear its history,
 * toggle do-not-disturb and toggle blacklist membership. On creation it reads the launch extras,
 * binds the two switches and fetches the current notification setting from the server. A
 * do-not-disturb tap, a blacklist switch-off or a confirmed blacklist switch-on sends one update
 * request carrying both switches' checked states. REST callbacks keep the server's mute and
 * blacklist flags in two fields, save them as assist-info tags, and use them to reset the switches
 * when an update fails or quits. A successful update also posts an event and refreshes the stored
 * conversation snapshot.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.event.UpdateConversationSettingEvent;
import com.taltevo.android.rest.user.GetUserNotificationSettingRequest;
import com.taltevo.android.rest.user.UpdateUserNotificationSettingRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.message.notification.UserGetUserNotificationSettingRestResponse;
import com.taltevo.message.rest.message.notification.UserUpdateUserNotificationSettingRestResponse;
import com.taltevo.message.rest.notification.UserNotificationSettingDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.GetUserNotificationSettingCommand;
import com.taltevo.rest.user.UpdateUserNotificationSettingCommand;
import com.taltevo.rest.user.UserMuteNotificationFlag;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PrivateConversationDetailActivity extends BaseFragmentActivity implements RestCallback {

    private String mSessionIdentifier;
    private Long mTargetId;
    private SwitchCompat mSwitchNoDisturb;
    private SwitchCompat mSwitchBlackList;
    /**
     * Request ids let the shared RestCallback methods tell the initial fetch apart from an update.
     */
    private final int REST_GET_NOTIFICATION_SETTING = 1;
    private final int REST_UPDATE_NOTIFICATION_SETTING = 2;
    /**
     * Last mute state reported by the server; the no-disturb switch is reset to it when an update
     * fails or quits.
     */
    private boolean mIsNotificationMute = false;
    /**
     * Last blacklist state reported by the server, used the same way as the mute state for the
     * blacklist switch.
     */
    private boolean mInBlackList = false;
    /**
     * When true, requests target EntityType.MESSAGE_CATEGORY; otherwise they target
     * EntityType.USER.
     */
    private boolean mIsCategoryType = false;
    /**
     * Decides whether the blacklist row is shown at all.
     */
    private boolean mBlacklistSettingEnable;

    private BottomDialog mBottomDialog;

    /**
     * The extra keys written here must match the ones read in parseArgument.
     */
    public static void actionActivity(Activity activity, String mSessionIdentifier, Long mTargetId, boolean isCategoryType, boolean blacklistSettingEnable) {
        Intent intent = new Intent();
        intent.setClass(activity, PrivateConversationDetailActivity.class);
        intent.putExtra("sessionIdentifier", mSessionIdentifier);
        intent.putExtra("targetId", mTargetId);
        intent.putExtra("isCategoryType", isCategoryType);
        intent.putExtra("blacklistSettingEnable", blacklistSettingEnable);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_conversation_detail);
        parseArgument();
        initViews();
        initListeners();
        // The switches hold their layout state until this fetch completes and onRestComplete sets
        // them.
        getNotificationSetting();
    }

    private void parseArgument() {
        mSessionIdentifier = getIntent().getStringExtra("sessionIdentifier");
        // A missing targetId extra yields 0.
        mTargetId = getIntent().getLongExtra("targetId", 0);
        mIsCategoryType = getIntent().getBooleanExtra("isCategoryType", false);
        mBlacklistSettingEnable = getIntent().getBooleanExtra("blacklistSettingEnable", false);
    }

    private void initViews() {
        mSwitchNoDisturb = findViewById(R.id.switch_no_disturb);
        mSwitchBlackList = findViewById(R.id.switch_blacklist);
        findViewById(R.id.layout_blacklist).setVisibility(mBlacklistSettingEnable? View.VISIBLE : View.GONE);
    }

    private void initListeners() {
        findViewById(R.id.layout_clear_conversation).setOnClickListener(mMildClickListener);
        findViewById(R.id.switch_no_disturb).setOnClickListener(mMildClickListener);
        findViewById(R.id.switch_blacklist).setOnClickListener(mMildClickListener);
    }

    /**
     * The bottom dialog is built on first use and reused afterwards, so the item list and listener
     * are created only once.
     */
    private void handleClearConversation() {
        if(mBottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, R.string.conversation_clear_records, 1));
            mBottomDialog = new BottomDialog(this, items, new BottomDialog.OnItemClickListener() {
                @Override
                public void onItemClick(BottomDialogItem item) {
                    // Item id 0 is the only item added above; choosing it clears the
                    // conversation's records for this session identifier.
                    if(item.id == 0) {
                        TaltevoApp.getUserMessageApp().clearConversation(mSessionIdentifier);
                    }
                }
            });
        }
        mBottomDialog.show();
    }

    /**
     * Called after the click has already toggled the switch. Turning blacklist on needs
     * confirmation: Cancel or dismissing the dialog unchecks the switch again without sending
     * anything, and only Confirm sends the update. Turning it off sends the update at once.
     */
    private void handleAddToBlackList() {
        if(mSwitchBlackList.isChecked()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.msg_add_to_blacklist)
                    .setMessage(R.string.msg_add_to_blacklist_message)
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> mSwitchBlackList.setChecked(false))
                    .setOnCancelListener(dialogInterface -> mSwitchBlackList.setChecked(false))
                    .setPositiveButton(R.string.confirm, (dialogInterface, i) -> updateNotificationSetting())
                    .create();
            dialog.show();
        } else {
            updateNotificationSetting();
        }
    }

    /**
     * Routes clicks by view id: the clear row opens the bottom dialog, the no-disturb switch sends
     * an update directly, and the blacklist switch goes through the confirmation step.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.layout_clear_conversation) {
                handleClearConversation();
            } else if(v.getId() == R.id.switch_no_disturb) {
                updateNotificationSetting();
            } else if(v.getId() == R.id.switch_blacklist) {
                handleAddToBlackList();
            }
        }
    };

    /**
     * No progress indicator appears for this fetch, because onRestStateChanged shows progress only
     * for update requests.
     */
    private void getNotificationSetting() {
        GetUserNotificationSettingCommand cmd = new GetUserNotificationSettingCommand();
        cmd.setTargetId(mTargetId);
        if (mIsCategoryType) {
            cmd.setTargetType(EntityType.MESSAGE_CATEGORY.getCode());
        } else {
            cmd.setTargetType(EntityType.USER.getCode());
        }
        GetUserNotificationSettingRequest request = new GetUserNotificationSettingRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_NOTIFICATION_SETTING);
        executeRequest(request.call());
    }

    /**
     * Both flags are sent together from the switches' current states, so toggling one switch also
     * resends the other's value. For example, no-disturb checked and blacklist unchecked gives
     * muteFlag MUTE and blackFlag FALSE.
     */
    private void updateNotificationSetting() {
        UpdateUserNotificationSettingCommand cmd = new UpdateUserNotificationSettingCommand();

        cmd.setMuteFlag((mSwitchNoDisturb.isChecked())? UserMuteNotificationFlag.MUTE.getCode() : UserMuteNotificationFlag.NONE.getCode());
        cmd.setTargetId(mTargetId);
        cmd.setBlackFlag((mSwitchBlackList.isChecked()? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());
        if (mIsCategoryType) {
            cmd.setTargetType(EntityType.MESSAGE_CATEGORY.getCode());
        } else {
            cmd.setTargetType(EntityType.USER.getCode());
        }

        UpdateUserNotificationSettingRequest request = new UpdateUserNotificationSettingRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_UPDATE_NOTIFICATION_SETTING);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        if(request.getId() == REST_GET_NOTIFICATION_SETTING) {
            UserNotificationSettingDTO dto = ((UserGetUserNotificationSettingRestResponse)response).getResponse();
            if(dto != null) {
                // A null mute flag from the server counts as not muted.
                mIsNotificationMute = dto.getMuteFlag() != null && dto.getMuteFlag().byteValue() == UserMuteNotificationFlag.MUTE.getCode();
                mSwitchNoDisturb.setChecked(mIsNotificationMute);
                // A null blacklist flag counts as not blacklisted.
                mInBlackList = dto.getBlackFlag() != null && dto.getBlackFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
                mSwitchBlackList.setChecked(mInBlackList);
                saveAssistInfo();
            }
        } else if(request.getId() == REST_UPDATE_NOTIFICATION_SETTING) {
            // Switches are not set here because the user's tap already put them in the requested
            // state; only the confirmed fields are refreshed.
            UserNotificationSettingDTO dto = ((UserUpdateUserNotificationSettingRestResponse)response).getResponse();
            if(dto != null) {
                mIsNotificationMute = dto.getMuteFlag() != null && dto.getMuteFlag().byteValue() == UserMuteNotificationFlag.MUTE.getCode();
                mInBlackList = dto.getBlackFlag() != null && dto.getBlackFlag().byteValue() == TrueOrFalseFlag.TRUE.getCode().byteValue();
                saveAssistInfo();

                //update the snapshot also
                MessageSnapshot session = ConversationUtils.getMessageSnapshots(PrivateConversationDetailActivity.this, mSessionIdentifier);
                // Posts the target id, or 0 when it is null.
                EventBus.getDefault().post(new UpdateConversationSettingEvent(mTargetId == null ? 0L : mTargetId));
                // Only the mute state goes into the snapshot; its blacklist state is kept only in
                // the assist info.
                if(session != null) {
                    session.isMute = mIsNotificationMute;
                    ConversationUtils.updateSnapshots(PrivateConversationDetailActivity.this, session);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Only a failed update rolls the switches back to the last confirmed values; a failed
        // initial fetch leaves them as they are.
        hideProgress();
        if(request.getId() == REST_UPDATE_NOTIFICATION_SETTING) {
            mSwitchNoDisturb.setChecked(mIsNotificationMute);
            mSwitchBlackList.setChecked(mInBlackList);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress is shown only while an update runs. QUIT hides it and also restores both
        // switches to the last confirmed state.
        switch(state) {
            case RUNNING:
                if(request.getId() == REST_UPDATE_NOTIFICATION_SETTING)
                    showProgress();
                break;
            case QUIT:
                hideProgress();
                if(request.getId() == REST_UPDATE_NOTIFICATION_SETTING) {
                    mSwitchNoDisturb.setChecked(mIsNotificationMute);
                    mSwitchBlackList.setChecked(mInBlackList);
                }
                break;
        }
    }

    /**
     * One AssistInfo object is saved twice under different keys. For target 42 with mute on and
     * blacklist off, it saves "user/message/mute/42" = "1", then "user/inblacklist/42" = "0".
     */
    private void saveAssistInfo() {
        AssistInfo info = new AssistInfo();
        info.sessionIdentifier = mSessionIdentifier;
        info.tagKey = "user/message/mute/".concat(String.valueOf(mTargetId));
        info.tagValue = String.valueOf(mIsNotificationMute? 1 : 0);
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(info);

        info.tagKey = "user/inblacklist/".concat(String.valueOf(mTargetId));
        info.tagValue = String.valueOf(mInBlackList? 1 : 0);
        TaltevoApp.getUserMessageApp().getAssistInfoProvider().saveInfo(info);
    }
}
