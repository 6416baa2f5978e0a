/*
 * Shows one messaging conversation. Static launchers resolve a MessageSession from a type and id,
 * a session id, or channel pairs. Notice-type sessions go to a notice list; others get a
 * ConversationConfig passed as JSON in the intent. On creation the config is read back and given
 * default query and read-only settings. It then builds a Console whose message provider pushes
 * pages into the adapter through a load listener. The loadingMode field is set before each load
 * request or send, and tells that listener where to place the list selection when new packages
 * arrive.
 */
package com.taltevo.android.message.conversation.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationAdapter;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.ConversationDraft;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.UserMessageType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own permission callback, whose grant and deny hooks do nothing, and as the
 * proximity sensor listener that feeds readings to voice playback.
 */
public class ConversationActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener,SensorEventListener {

    private static final String TAG = ConversationActivity.class.getSimpleName();

    /**
     * Read by getConfig only when the KEY_CONFIG extra is absent; its value is looked up as a
     * session identifier.
     */
    public static final String KEY_SESSION_ID = "key_session_id";
    /**
     * Used only on the fallback path in getConfig; a missing extra means back2main is true.
     */
    public static final String KEY_BACK_TO_MAIN = "key_back_to_main";
    /**
     * UNKNOWN is the idle state set at the end of every load callback; loads that arrive in it
     * replace the list without moving the selection.
     */
    private static final int LOADINGMODE_UNKNOWN = -1;
    /**
     * FIRSTTIME is the starting value, so the first delivery after loadBestPage scrolls to the
     * newest message.
     */
    private static final int LOADINGMODE_FIRSTTIME = 0;
    /**
     * PREVIOUS is set when the user stops at the top and an older page is requested; the load
     * callback then keeps the same messages in view.
     */
    private static final int LOADINGMODE_PREVIOUS = 1;
    /**
     * END is set before sending text, audio or images, so the refreshed list lands on the bottom
     * row.
     */
    private static final int LOADINGMODE_END = 2;
    /**
     * Source-only annotation: it limits what lint accepts for loadingMode and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LOADINGMODE_UNKNOWN, LOADINGMODE_FIRSTTIME, LOADINGMODE_PREVIOUS, LOADINGMODE_END})
    private @interface LoadingMode {
    }

    private LinearLayout headLayout;
    /**
     * Key for the JSON-serialized ConversationConfig that every launcher in this class sets.
     */
    public static final String KEY_CONFIG = "key_config";
    private Console console;
    /**
     * Built only when console.inputSupport() is true, possibly later in onAssistInfoChanged; it
     * can stay null, so each use checks it first.
     */
    private ZLInputView inputView;
    private ListView listView;

    private BaseToolbar mBaseToolbar;
    private LinearLayout mRoot;
    private Toolbar mToolbar;
    private @LoadingMode int loadingMode = LOADINGMODE_FIRSTTIME;
    /**
     * Set from each load callback; the scroll listener requests an older page only while this is
     * true.
     */
    private boolean hasPrePage;
    /**
     * Page number last reported by the provider; the next older page requested is pageNumber + 1.
     */
    private int pageNumber = 1;
    private UserActionListener userActionListener;
    private ConversationAdapter conversationAdapter;
    private TextView tvUnreadCount;                 //未读条数View
    private int unreadCount=0;                      //未读条数
    /**
     * Written by each load callback; values of 0 or below keep the unread banner from showing and
     * from being cleared by scrolling.
     */
    private int unreadIndex = -1;                   //显示未读数的listview的位置
    /**
     * Held only after init passes validation; it stays null when init finishes the activity early.
     */
    private ConversationConfig config;

    /**
     * Shared player from TaltevoApp, driven by the volume keys and the proximity sensor and quit
     * in onDestroy.
     */
    private PlayVoice playVoice;
    /**
     * Proximity sensor passed to playVoice.setAudioMode with each reading.
     */
    private Sensor mProximiny;
    private SensorManager mSensorManager;

    //从Bundle读取参数启动会话 type:会话类型 id:用户或群组id title:标题 back2main:是否回主页面 intentFlag:Intent标志
    public static void conversation(final Context context,Bundle bundle){
        // Missing keys take Bundle defaults: type 0, id 0, null title, back2main false and flag 0.
        // Type 0 matches neither session type, so the call ends with the invalid-params toast.
        actionConversation(context, bundle.getInt("type"), bundle.getLong("id"), bundle.getString("title")
                , bundle.getBoolean("back2main"),bundle.getInt("intentFlag"),null);
    }

    /**
     * Keeps back-to-main on and passes no title, so initView takes the title from the
     * conversation.
     */
    public static void actionConversation(Context context, int type, long id, int intentFlag) {
        actionConversation(context, type, id, null, true, intentFlag, null);
    }

    public static void actionConversation(Context context, int type, long id) {
        actionConversation(context, type, id, null,true, 0, null);
    }

    /**
     * realName is later appended to the toolbar title inside full-width parentheses.
     */
    public static void actionConversation(Context context,String realName, int type, long id) {
        actionConversation(context, type, id, null,true, 0, realName);
    }

    public static void actionConversation(Context context, int type, long id, boolean back2main) {
        actionConversation(context, type, id, null,back2main, 0, null);
    }

    public static void actionConversation(Context context, int type, long id, String title) {
        actionConversation(context, type, id, title,true, 0, null);
    }

    /**
     * Only types 5 and 2 resolve a session. Any other type leaves messageSession null, which shows
     * an invalid-params toast and starts nothing.
     */
    public static void actionConversation(Context context, int type, long id, String title, boolean back2main, int intentFlag, String realName) {
        String category ="";
        MessageSessionManager sessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();

        MessageSession messageSession = null;

        // 5: 用户对用户会话, 2: 群组会话
        if (type == 5) {
            messageSession = sessionManager.getUserToUserSession(id, null);
            category = "user/message/type/";
        } else if (type == 2) {
            messageSession = sessionManager.getGroupSession(id, null);
            category = "group/message/type/";
        }

        if(messageSession == null){
            ELog.w(TAG, "actionConversation type="+type+", id="+id);
            ToastManager.showToastShort(context, R.string.conversation_invalid_params);
            return;
        }

        AssistInfoProvider provider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        // The lookup key is the type's category plus the session's assist key for the current
        // user, e.g. "user/message/type/" followed by that key. The stored value decides whether
        // the session is a notice feed.
        String value = provider.getInfoValue(messageSession.getSessionIdentifier(), category + messageSession.getSessionAssistInfoKey(UserInfoCache.getUid()));
        // A session flagged as a notice opens NoticeListActivity with the peer member id, and no
        // conversation screen is started.
        if (!Utils.isNullString(value) && value.equals(UserMessageType.NOTICE.getCode())) {
            NoticeListActivity.actionActivity(context, messageSession.getSessionIdentifier(), messageSession.getSessionPeerMemberId(UserInfoCache.getUid()), type, null);
            return;
        }

        // selection, sortOrder and readOnly are left unset here and get their defaults from
        // initConversationConfig in the new activity.
        ConversationConfig conversationConfig = new ConversationConfig();
        conversationConfig.messageSession = messageSession;
        conversationConfig.back2main = back2main;
        conversationConfig.title = title;
        conversationConfig.realName = realName;

        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(conversationConfig));
        // A flag value of 0 means the intent keeps its default flags.
        if (intentFlag != 0) {
            intent.setFlags(intentFlag);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike actionConversation, this skips the notice redirect and the null check; the session is
     * judged later by ConversationConfig.isValid in init.
     */
    public static void actionActivity(Context context, String sessionId, boolean back2main){
        MessageSession messageSession = TaltevoApp.getUserMessageApp().getMessageSession(sessionId);

        ConversationConfig config = new ConversationConfig();
        config.messageSession = messageSession;
        config.back2main = back2main;

        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
        context.startActivity(intent);
    }

    /**
     * Builds a probe session from up to two channel pairs only to learn its session type. It then
     * replaces the probe with the manager's session for that type before the notice check.
     */
    public static void actionActivity(Context context, String channelType1, long channelToken1, String channelType2, long channelToken2, long contextId, Long extraId, String assistInfo) {
        MessageSessionManager sessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        MessageSession messageSession = new MessageSession();
        List<MessageChannel> messageChannels = new ArrayList<>();
        // A pair counts only when its type is non-empty and its token is positive; if both are
        // skipped, the participant list is empty.
        if(!Utils.isNullString(channelType1) && channelToken1 > 0){
            MessageChannel messageChannel = new MessageChannel(channelType1, String.valueOf(channelToken1));
            messageChannels.add(messageChannel);
        }
        if(!Utils.isNullString(channelType2) && channelToken2 > 0){
            MessageChannel messageChannel = new MessageChannel(channelType2, String.valueOf(channelToken2));
            messageChannels.add(messageChannel);
        }
        messageSession.setParticipants(messageChannels);
        String categroy = "";
        // Starts as 5, the user-to-user type. An unmatched session type keeps the probe session,
        // an empty category and this value.
        int type = 5;
        switch (messageSession.getSessionType()) {
            case U2U_CONTEXT_SESSION:
                ELog.e(TAG, "sessionType:U2U_CONTEXT_SESSION");
                // extraId goes through String.valueOf on the boxed Long, which yields the text
                // "null" when it is null.
                messageSession = sessionManager.getUserToUserSession(contextId, String.valueOf(extraId));
                categroy = "user/message/type/";
                type = 5;
                break;
            case U2U_SESSION:
                ELog.e(TAG, "sessionType:U2U_SESSION");
                // A zero contextId falls back to the first channel token, e.g. contextId 0 with
                // channelToken1 42 asks for the user session keyed by 42.
                messageSession = sessionManager.getUserToUserSession(contextId != 0L ? contextId : channelToken1, String.valueOf(extraId));
                categroy = "user/message/type/";
                type = 5;
                break;
            case U2G_SESSION:
                ELog.e(TAG, "sessionType:U2G_SESSION");
                // The current uid is the user side, and channelToken1 is the group.
                messageSession = sessionManager.getUserToGroupSession(UserInfoCache.getUid(), channelToken1, String.valueOf(extraId));
                categroy = "group/message/type/";
                type = 2;
                break;
            case GROUP_SESSION:
                ELog.e(TAG, "sessionType:GROUP_SESSION");
                messageSession = sessionManager.getGroupSession(channelToken1, String.valueOf(extraId));
                categroy = "group/message/type/";
                type = 6;
                break;
        }

        AssistInfoProvider provider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        String value;
        // A caller-supplied assistInfo replaces the stored lookup, so the notice decision needs no
        // provider read.
        if (Utils.isNullString(assistInfo)) {
            value = provider.getInfoValue(messageSession.getSessionIdentifier(), categroy + messageSession.getSessionAssistInfoKey(UserInfoCache.getUid()));
        } else {
            value = assistInfo;
        }


        // Same notice redirect as actionConversation, but extraId is also forwarded.
        if (!Utils.isNullString(value) && value.equals(UserMessageType.NOTICE.getCode())) {
            NoticeListActivity.actionActivity(context, messageSession.getSessionIdentifier(), messageSession.getSessionPeerMemberId(UserInfoCache.getUid()), type, extraId);
            return;
        }

        ConversationConfig config = new ConversationConfig();
        // Back always returns to the previous screen from sessions opened this way, never to
        // MainActivity.
        config.back2main = false;
        config.messageSession = messageSession;

        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(KEY_CONFIG, ConversationConfig.toJson(config));
        context.startActivity(intent);
    }

    /**
     * Each callback does its view work inside runOnUiThread, so the provider may invoke it from a
     * background thread.
     */
    private MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {
        // Assist info can change the menu, whether input is allowed, and the watermark, so all
        // three are refreshed here along with the list rows.
        @Override
        public void onAssistInfoChanged() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    conversationAdapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                    // An existing input bar is only shown or hidden. If none was built at startup
                    // and input has become supported, one is created now.
                    if(inputView != null){
                        inputView.setVisibility(console.inputSupport() ? View.VISIBLE : View.GONE);
                        if(!console.inputSupport()){
                            hideSoftInputFromWindow();
                        }
                    } else if (console.inputSupport()) {
                        initInputView();
                    }
                    showWaterMark();
                }
            });
        }

        // The three fields below are written on the calling thread before the UI post; the scroll
        // listener reads them later.
        @Override
        public void onDataLoad(int priority, int hasNext, MessagePackage[] messagePackages, int unreadIndex, List<ConversationMessage> imageMessages) {
            // Older pages remain when priority exceeds hasNext, e.g. priority 3 with hasNext 1
            // gives true. hasNext also becomes the current page number.
            hasPrePage = priority > hasNext ? true : false;
            pageNumber = hasNext;
            ConversationActivity.this.unreadIndex = unreadIndex;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The jump banner needs at least 10 unread messages and a positive index, e.g.
                    // 12 unread at index 30 shows it, while 9 unread never does.
                    if (unreadCount >= 10 && unreadIndex > 0) {
                        tvUnreadCount.setVisibility(View.VISIBLE);
                        tvUnreadCount.setText(getString(R.string.message_new_with_num, unreadCount));
                    } else {
                        tvUnreadCount.setVisibility(View.GONE);
                    }

                    conversationAdapter.setImageMessages(imageMessages);

                    // loadingMode was set by whatever triggered this load; it is reset to UNKNOWN
                    // once the new data is placed.
                    switch (loadingMode) {
                        case LOADINGMODE_FIRSTTIME:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            // List positions include the header row, so the adapter count is the
                            // position of the last message.
                            listView.setSelection(conversationAdapter.getCount());
                            break;
                        case LOADINGMODE_PREVIOUS:
                            // Keeps the old first message in view. With 20 rows before and 40
                            // after, count is 19 and the selection is 21: the header plus 20 newly
                            // loaded older rows. The -1 makes up for the header's offset.
                            int count = conversationAdapter.getCount()-1;
                            conversationAdapter.setMessagePackageList(messagePackages);
                            listView.setSelection(conversationAdapter.getCount()-count);
                            break;
                        case LOADINGMODE_END:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            listView.setSelection(conversationAdapter.getCount());
                            break;
                        default:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            break;
                    }
                    // Hides the "loading older" header that the scroll listener showed.
                    headLayout.setVisibility(View.GONE);
                    loadingMode = LOADINGMODE_UNKNOWN;
                }
            });
        }
    };

    /**
     * Applies title updates on the main thread with the same realName suffix that initView uses;
     * the toolbar null check covers events that arrive before initView has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateConversationTitleEvent(UpdateConversationTitleEvent event) {
        if (event != null && !Utils.isNullString(event.title) && mBaseToolbar != null) {
            if (Utils.isNullString(config.realName)) {
                mBaseToolbar.setTitle(event.title);
            } else {
                mBaseToolbar.setTitle(event.title + "（" + config.realName + "）");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys default to the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_conversation);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull  String[] permissions, @NonNull  int[] grantResults) {
        // PermissionUtils handles the result first; only requests it does not claim reach the
        // superclass.
        if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {}
    @Override
    public void onPermissionDenied(int requestCode) {}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent replaces this screen: the instance finishes and a fresh one starts, so
        // config, console and views are rebuilt for the new session.
        finish();
        startActivity(intent);
    }

    /**
     * Order matters here. Defaults are filled before validation, the load listener is attached
     * before loadBestPage, and the views exist before any data can reach onDataLoad.
     */
    private void init() {
        ConversationConfig config = getConfig();
        initConversationConfig(config);
        // An invalid config finishes the activity and returns, so nothing below is built.
        if(!ConversationConfig.isValid(config)){
            ToastManager.showToastShort(this, R.string.conversation_invalid);
            finish();
            return;
        }

        playVoice = TaltevoApp.getPlayVoice();
        this.config = config;
        this.console = new Console(this, config);
        this.conversationAdapter = new ConversationAdapter(this.console);
        this.console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);
        // Taken before the messages are marked read below, so the banner can still report how many
        // were new.
        this.unreadCount = this.console.getConversation().getUnreadCount();
        //监测距离感应器
        mSensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
        // Registration waits for onResume and is undone in onPause.
        mProximiny=mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        initView();

        this.console.getConversation().setAllMessage2Read();
        // Loading starts last with loadingMode still FIRSTTIME, so the first result scrolls to the
        // bottom.
        this.console.getMessagePackageProvider().loadBestPage();
    }

    /**
     * Prefers the JSON config. Without it, builds one from the session-id and back-to-main extras,
     * and leaves the session null when no id is given.
     */
    private ConversationConfig getConfig(){
        String configJson = getIntent().getStringExtra(KEY_CONFIG);
        if(configJson == null){
            ConversationConfig conversationConfig = new ConversationConfig();

            String sessionId = getIntent().getStringExtra(KEY_SESSION_ID);
            if(sessionId != null){
                conversationConfig.messageSession = TaltevoApp.getUserMessageApp().getMessageSession(sessionId);
            }
            conversationConfig.back2main = getIntent().getBooleanExtra(KEY_BACK_TO_MAIN, true);

            return conversationConfig;
        }
        return ConversationConfig.fromJson(configJson);
    }

    private void initConversationConfig(ConversationConfig config){
        // A null config or session is left as is for init's validity check.
        if(config == null || config.messageSession == null){
            return;
        }

        // Defaults: a filter on this session's identifier, ordered by message sequence, then store
        // sequence, then row id, all ascending, so older messages come first.
        if(config.selection == null){
            config.selection = "session_identifier='" + config.messageSession.getSessionIdentifier() + "'";
        }
        if(config.sortOrder == null){
            config.sortOrder = "message_sequence ASC, "
                    + "store_sequence ASC, "
                    + "_id ASC ";
        }
        if(config.readOnly == null){
            config.readOnly = false;
        }
        if(config.back2main == null){
            config.back2main = true;
        }

        /**
         * 设置只读：群组信息缺失或为公开组的对话框不允许发送消息
         */
        if(config.messageSession != null && config.messageSession.getParticipants() != null
                && config.messageSession.getParticipants().get(0) != null
                && config.messageSession.getParticipants().get(0).getChannelType().equals(ChannelType.GROUP.getCode()) ) {
            // The first participant's token is parsed as the group id. readOnly is forced on when
            // the cached group is missing, has no privacy flag, or is public, even if the caller
            // passed false.
            GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken()));
            if(groupDTO == null || groupDTO.getPrivateFlag() == null || groupDTO.getPrivateFlag() == GroupPrivacy.PUBLIC.getCode()){
                config.readOnly = true;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Marks this session active while the screen is visible; onStop clears it.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
        ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensor events are received only while resumed, paired with the unregister in onPause.
        mSensorManager.registerListener(this,mProximiny,SensorManager.SENSOR_DELAY_NORMAL);
    }



    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(this);
        if(inputView!=null) {
            // Unsent text is stored under the session identifier; initView's pre-draw listener
            // restores it next time.
            ConversationEditCache.update(this, config.messageSession.getSessionIdentifier(), inputView.getTextContent());
        }
        ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);

        super.onPause();
    }

    @Override
    protected void onStop() {
        // Messages that arrived while the screen was visible are marked read before the active
        // session is cleared.
        this.console.getConversation().setAllMessage2Read();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // These can be null when init finished early on an invalid config.
        if(this.console != null) {
            this.console.destroy();
        }
        if(playVoice != null) {
            playVoice.quit();
        }
        if(this.conversationAdapter != null) {
            this.conversationAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With back2main, MainActivity is brought forward with CLEAR_TOP and SINGLE_TOP, reusing
        // an existing instance and removing activities above it, before this one finishes.
        if(this.config.back2main){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The console builds the menu; onAssistInfoChanged calls invalidateOptionsMenu to rebuild
        // it when session info changes.
        this.console.createMenu(getMenuInflater(), menu);
        return true;
    }

    /**
     * Home goes through onBackPressed so back2main applies; other items go to the console, and
     * true is returned for each item.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                this.console.onMenuSelected(item);
                break;
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key is consumed. Back calls finish directly, bypassing onBackPressed and its
        // back2main step, and the volume keys step the player's volume instead of the system's.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(playVoice!=null){
                    playVoice.raiseVolume();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
               if(playVoice!=null){
                   playVoice.lowerVolume();
               }
                break;
        }
        return true;
    }

    private void initView() {
        //初始化主界面
        mRoot = (LinearLayout) findViewById(R.id.sms_thread_main_layout);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(mRoot);
        mBaseToolbar.setTitleEllipsize(TextUtils.TruncateAt.MIDDLE);

        //初始化留言列表布局
        View view = LayoutInflater.from(this).inflate(R.layout.conversation_list_note_head, null);
        // The inflated layout becomes the list header, so list positions run one ahead of adapter
        // positions.
        headLayout = (LinearLayout) view.findViewById(R.id.conversation_note_head);
        //初始化留言列表
        ListView listView = (ListView) findViewById(R.id.conversation_family_list_view);
        this.listView = listView;
        userActionListener = new UserActionListener();
        // One object serves as both touch and scroll listener, so panel collapsing and paging
        // share the list's events.
        this.listView.setOnTouchListener(userActionListener);
        this.listView.setOnScrollListener(userActionListener);
        this.listView.addHeaderView(view);
        this.listView.setAdapter(conversationAdapter);
        headLayout.setVisibility(View.GONE);

        tvUnreadCount = (TextView) findViewById(R.id.tv_unread_count);
        tvUnreadCount.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Tapping the banner clears the count and jumps to the first-unread position from
                // the last load.
                unreadCount = 0;
                tvUnreadCount.setVisibility(View.GONE);
                listView.setSelection(unreadIndex);
            }
        });

        //初始化标题
        String title = null;
        // A title from the launcher wins; otherwise the conversation supplies one.
        if(this.config.title == null){
            title = this.console.getConversation().getTitle(true);
        } else {
            title = this.config.title;
        }
        if (Utils.isNullString(config.realName)) {
            mBaseToolbar.setTitle(title);
        } else {
            mBaseToolbar.setTitle(title + "（" + config.realName + "）");
        }

        if(this.console.inputSupport()){
            initInputView();
            // The hint and saved draft are applied on the first pre-draw, after layout, and the
            // listener removes itself so this runs once.
            inputView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    inputView.setEditHintText(getString(R.string.toast_input_null_content));
                    inputView.getViewTreeObserver().removeOnPreDrawListener(this);

                    ConversationDraft cache = ConversationEditCache.getEditTextCache(ConversationActivity.this, config.messageSession.getSessionIdentifier());
                    if (cache != null) {
                        inputView.setTextContent(cache.getText());
                    }

                    return true;
                }
            });
        }

        showWaterMark();
    }


    /**
     * Builds the input bar with its send hooks, appends it to the conversation container and
     * registers the mention listener; called from initView or later from onAssistInfoChanged.
     */
    private void initInputView(){
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                String value = this.mEtContent.getText().toString();
                // Blank text only shows a toast and leaves the field unchanged.
                if(Utils.isNullString(value)){
                    ToastManager.showToastShort(getApplicationContext(), R.string.toast_input_null_content);
                } else {
                    // The field and the stored draft are both cleared, so sent text is not
                    // restored later as a draft.
                    this.mEtContent.setText("");
                    inputView.setInputFlag(2);
                    loadingMode = LOADINGMODE_END;
                    console.getConversation().sendText(value);

                    ConversationEditCache.update(ConversationActivity.this, config.messageSession.getSessionIdentifier(), null);
                }
            }

            @Override
            public void sendRecord(String voiceString, int videoTime) {
                loadingMode = LOADINGMODE_END;
                console.getConversation().sendAudio(voiceString, videoTime);
            }
        };
        inputView.init(this, listView, playVoice,false, false, true);
        // Caps the number of images one pick can attach at 9.
        inputView.setMaxImageCount(9);

        ViewGroup vgRoot = (ViewGroup) findViewById(R.id.conversation_container);
        vgRoot.addView(inputView);
        console.getConversation().setOnOperationListener(onOperationListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and the console may consume a result before the
        // attachment request codes are checked.
        if(resultCode != RESULT_OK){
            return;
        }

        if(this.console.onActivityResult(requestCode, resultCode, data)){
            return;
        }

        switch(requestCode) {
            // 拍照
            case ConversationAttachView.REQUEST_CODE_CAMERA:
                // The photo path is read back from the attach view and sent with compression off.
                String cameraPicturePath = inputView.mConversationAttachView.getCameraPicturePath();
                loadingMode = LOADINGMODE_END;

                Image image = new Image();
                image.urlPath = cameraPicturePath;
                image.needCompress = false;
                console.getConversation().sendImage(image);
                break;
            // 相册
            case ConversationAttachView.REQUEST_CODE_ALBUM:

                if(data == null){
                    return;
                }

                ArrayList<Image> files = data.getParcelableArrayListExtra("files");
                loadingMode = LOADINGMODE_END;

                // Null entries in the picked list are skipped; every other image is sent as its
                // own message.
                if(files == null){
                    return;
                }

                for (int i = 0; i < files.size(); i++) {
                    if(files.get(i) == null){
                        continue;
                    }

                    console.getConversation().sendImage(files.get(i));
                }
                break;
            default:
                break;
        }
    }

    private Conversation.OnOperationListener onOperationListener = new Conversation.OnOperationListener() {

        @Override
        public void onApplyUser(long applyUserId, String contactToken) {
            if(inputView != null){
                inputView.setTextContent(inputView.getTextContent() + "@" + contactToken + " ");
                inputView.setFocus();
            }
        }
    };

    private class UserActionListener implements View.OnTouchListener, AbsListView.OnScrollListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch on the list collapses the attach, smiley and keyboard panels; returning
            // false lets the list still scroll and handle item clicks.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                if(inputView != null){
                    //隐藏语音和图片布局
                    inputView.isShowOthers(false);
                    //隐藏表情布局
                    inputView.isShowSmileyPicker(false);
                    //恢复输入框状态，键盘显示时隐藏虚拟键盘
                    inputView.inputRevert();
                    if (SmileyUtils.isKeyBoardShow(ConversationActivity.this)){
                        SmileyUtils.hideSoftInput(ConversationActivity.this,inputView.mEtContent);
                    }
                }
            }
            return false;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Paging and banner checks run only once scrolling has stopped.
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Stopping on the header row while older pages remain shows the loading header and
                // requests the next page; PREVIOUS makes onDataLoad keep the viewport in place.
                if (listView.getFirstVisiblePosition() == 0 && hasPrePage) {
                    headLayout.setVisibility(View.VISIBLE);
                    loadingMode = LOADINGMODE_PREVIOUS;

                    console.getMessagePackageProvider().setActivePage(pageNumber+1);
                }
                // Stopping with the first unread row at the top clears the banner, just as tapping
                // it does.
                if (listView.getFirstVisiblePosition() == unreadIndex && unreadIndex > 0) {
                    unreadCount = 0;
                    tvUnreadCount.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(playVoice!=null) {
            // The first value is the proximity reading; playVoice uses it together with the sensor
            // to choose its audio mode.
            playVoice.setAudioMode(mProximiny,event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 企业私有群会话中显示用户信息水印
     */
    private void showWaterMark(){
        // The watermark text comes from the assist value "group/organization/userinfo/" plus the
        // current uid, parsed as a SceneContactV2DTO. When no text results, the list is left
        // unchanged.
        String waterMarkText = "";

        if (config.messageSession != null && config.messageSession.getParticipants() != null
                && config.messageSession.getParticipants().get(0) != null
                && config.messageSession.getParticipants().get(0).getChannelType().equals(ChannelType.GROUP.getCode())){
            GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken()));

            // Every condition must hold: a cached group with a privacy flag equal to PRIVATE and a
            // discriminator equal to ENTERPRISE.
            if (groupDTO != null && groupDTO.getPrivateFlag() != null
                    && groupDTO.getPrivateFlag().byteValue() == GroupPrivacy.PRIVATE.getCode()
                    && groupDTO.getDiscriminator() != null
                    && groupDTO.getDiscriminator().equals(GroupDiscriminator.ENTERPRISE.getCode())){
                AssistInfoProvider provider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
                String value = provider.getInfoValue(config.messageSession.getSessionIdentifier(), "group/organization/userinfo/" + UserInfoCache.getUid());
                if (!Utils.isNullString(value)){
                    waterMarkText = ContactHelper.parseWaterMarkText(GsonHelper.fromJson(value, SceneContactV2DTO.class));
                }
            }
        }

        if (listView != null && !Utils.isNullString(waterMarkText)){
            // Drawn over the list on a transparent background in the SDK text color.
            ContactHelper.setWaterMarkText(waterMarkText, listView, getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.sdk_color_124));
        }
    }
}
