/*
 * Runs a one-to-one service hotline chat. The current user is either the customer talking to an
 * assigned service agent or the agent talking to a customer, and the side and peer come from the
 * launch intent or from server replies. Three entry paths end in initConfig: an existing message
 * session is resolved through two chained requests (customer service by conversation id, then
 * conversation info); a non-zero sender uid opens the agent side at once; otherwise the customer
 * side first asks the server to assign an agent and then to start a conversation. Every request
 * reports back through onRestComplete, onRestError and onRestStateChanged, routed by the REST_ID
 * constants. Once initConfig has built the Console and adapter, pages arrive through
 * onDataLoadedListener, and the shared isEnd flag switches the screen between the input bar and
 * the ended view and decides which menu items appear.
 */
package com.taltevo.android.modual.hotlines;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.SessionIdentifierCache;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.core.data.BasePreferences;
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
import com.taltevo.android.message.conversation.SessionIdentifier;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.hotlines.event.ColseMsgFunctionEvent;
import com.taltevo.android.modual.hotlines.event.DeleteConversationItemEvent;
import com.taltevo.android.modual.hotlines.model.HotlinesAddressInstance;
import com.taltevo.android.modual.hotlines.model.HotlinesAddressModels;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.hotline.AssignationCustomerServiceRequest;
import com.taltevo.android.rest.hotline.CloseConversationRequest;
import com.taltevo.android.rest.hotline.GetConversationInfoRequest;
import com.taltevo.android.rest.hotline.GetCustomerServiceByConversationIdRequest;
import com.taltevo.android.rest.hotline.HotlineListActiveUserAddressRequest;
import com.taltevo.android.rest.hotline.StartConversationRequest;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.UserMessageType;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.servicehotline.AssignationCustomerServiceCommand;
import com.taltevo.rest.servicehotline.AssignationCustomerServiceRestResponse;
import com.taltevo.rest.servicehotline.CloseConversationsCommand;
import com.taltevo.rest.servicehotline.ConversationAddressDTO;
import com.taltevo.rest.servicehotline.CustomerDTO;
import com.taltevo.rest.servicehotline.CustomerServiceDto;
import com.taltevo.rest.servicehotline.GetConversationInfoCommand;
import com.taltevo.rest.servicehotline.GetConversationInfoResponse;
import com.taltevo.rest.servicehotline.GetConversationInfoRestResponse;
import com.taltevo.rest.servicehotline.GetCustomerServiceByConversationIdResponse;
import com.taltevo.rest.servicehotline.GetCustomerServiceByConversationIdRestResponse;
import com.taltevo.rest.servicehotline.GetCustomerServiceResponse;
import com.taltevo.rest.servicehotline.HotlineListActiveUserAddress;
import com.taltevo.rest.servicehotline.StartConversationRestResponse;
import com.taltevo.rest.servicehotline.StartConversationsCommand;
import com.taltevo.rest.servicehotline.StartConversationsResponse;
import com.taltevo.rest.user.ListActiveUserAddressRestResponse;
import com.taltevo.rest.user.ListUserAddressResponse;
import com.taltevo.rest.user.UserAddressDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own callback for permissions, the proximity sensor, every REST request it issues and
 * the progress overlay's empty, error and network-blocked actions.
 */
public class HotlinesConversationActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, SensorEventListener, RestCallback, UiProgress.Callback {

    private static final String TAG = HotlinesConversationActivity.class.getSimpleName();

    /**
     * Loading modes tell onDataLoad where to select after a page arrives: FIRSTTIME and END jump
     * to the last row, PREVIOUS offsets the selection by the earlier row count, and UNKNOWN only
     * swaps the data; onDataLoad resets the mode to UNKNOWN after each load.
     */
    private static final int LOADINGMODE_UNKNOWN = -1;
    private static final int LOADINGMODE_FIRSTTIME = 0;
    private static final int LOADINGMODE_PREVIOUS = 1;
    private static final int LOADINGMODE_END = 2;
    /**
     * Request ids are set on each outgoing request and read back with request.getId() to route the
     * shared REST callbacks.
     */
    private static final int REST_ID_ASSIGNATION_CUSTOMER_SERVICE = 1;
    private static final int REST_ID_START_CONVERSATION = 2;
    private static final int REST_ID_CLOSE_CONVERSATION = 3;
    private static final int REST_ID_GET_CUSTOMER_SERVICE = 4;
    private static final int REST_ID_LIST_ACTIVE_USER_ADDRESS = 5;
    private static final int REST_ID_GET_CONVERSATION_INFO = 6;

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static BaseFragmentActivity instance;
    public static final String KEY_SESSION_ID = "key_session_id";
    /**
     * Server-side conversation id; it comes from the intent, the existing session or the
     * start-conversation reply, and it is passed to the session lookup, the config and each sent
     * message's cached identifier.
     */
    public String mConversationId;
    private String mSessionID;
    private Long mServiceId;
    /**
     * True when the current user is the service side; the session is then looked up with
     * hotLineServer false, and the identifier cached on send stores the same inverse.
     */
    private boolean isServer;
    /**
     * Customer uid on the agent side, read from the intent with default 0, so 0 means the customer
     * path; onCreateOptionsMenu also uses it to choose between the end-session and phone menus.
     */
    private Long mSenderUid;
    /**
     * Uid of the assigned service agent, used as the peer when the current user is the customer.
     */
    private Long mServiceUserId;
    private Long mCommunityId;
    private String mRealName;
    /**
     * Category passed unchanged to the user-to-user session lookup.
     */
    private String mCategoryId = "6";
    private String mServicePhone;
    /**
     * While true, onDataLoad skips the ended-divider check; it turns false at once when a session
     * id or real name was supplied, otherwise 500 ms after a load.
     */
    private boolean isLoadFirstMsg = true;
    /**
     * Set once the close request is sent from the confirm dialog so the menu does not offer the
     * dialog again; a close error clears it.
     */
    private boolean isCloseConversation = false;

    private BaseToolbar mBaseToolbar;
    private ListView listView;
    private LinearLayout headLayout;
    private ZLInputView inputView;
    private Console console;
    private ConversationAdapter conversationAdapter;
    private ConversationConfig config;
    private PlayVoice playVoice;
    /**
     * True when the last loaded page is below the total page count, which lets a scroll to the top
     * request the next page.
     */
    private boolean hasPrePage;
    /**
     * Last page number reported by onDataLoad; the scroll handler asks for pageNumber + 1.
     */
    private int pageNumber = 1;
    private int loadingMode = LOADINGMODE_FIRSTTIME;
    private AssistInfoProvider mAssistInfoProvider;

    private SensorManager mSensorManager;
    private Sensor mProximiny;
    private TextView tvUnreadCount, tvAddress;
    private LinearLayout lltAddress;
    /**
     * Unread count captured when the console is created; cleared when the user taps the banner or
     * scrolls to the unread row.
     */
    private int unreadCount = 0;
    /**
     * List position of the first unread row as reported by onDataLoad; -1 until a load arrives.
     */
    private int unreadIndex = -1;
    private UserActionListener userActionListener;
    private FrameLayout rootContainer;
    private LinearLayout mRoot;
    private UiProgress mProgress;
    View mEndView;
    /**
     * Number of addresses the user can pick from; the address bar and the reselect button appear
     * only when it exceeds 1, and the active-address reply recounts it.
     */
    private int mAddressSum;
    private HotlinesAddressModels mHotlinesAddressModels;
    /**
     * True once the conversation is closed or cannot be opened; it replaces the input with the end
     * view and removes the end-session menu item.
     */
    private boolean isEnd;
    /**
     * Address the server attached to the conversation, used to pick the matching entry out of the
     * active-address list.
     */
    private ConversationAddressDTO mCconversationAddressDTO;

    /**
     * Opens the agent side: a non-zero senderUid makes onCreate skip the assignation requests and
     * open the session with this customer directly.
     */
    public static void actionConversation(Context context, Long senderUid, String conversationId, String realName) {
        Intent intent = new Intent(context, HotlinesConversationActivity.class);
        intent.putExtra("senderUid", senderUid);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("realName", realName);
        context.startActivity(intent);
    }

    /**
     * Opens the customer side; the service id goes under the key srviceId, which onCreate reads
     * back with the same spelling, and addressSum controls whether the address bar is shown.
     */
    public static void actionConversation(Context context, Long serviceId, int addressSum) {
        Intent intent = new Intent(context, HotlinesConversationActivity.class);
        intent.putExtra("srviceId", serviceId);
        intent.putExtra("addressSum", addressSum);
        context.startActivity(intent);
    }


    /**
     * Opens an existing message session by its id; onCreate then resolves both parties from the
     * server before building the console.
     */
    public static void actionActivity(Context context, String sessionID) {
        Intent intent = new Intent(context, HotlinesConversationActivity.class);
        intent.putExtra(KEY_SESSION_ID, sessionID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the music stream the one the volume keys control for this activity.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_hotlines_conversation);
        instance = this;
        mSessionID = getIntent().getStringExtra(KEY_SESSION_ID);
        mServiceId = getIntent().getLongExtra("srviceId", 0l);
        mSenderUid = getIntent().getLongExtra("senderUid", 0l);
        mConversationId = getIntent().getStringExtra("conversationId");
        isEnd = getIntent().getBooleanExtra("isEnd", false);
        mAddressSum = getIntent().getIntExtra("addressSum", 0);
        mRealName = getIntent().getStringExtra("realName");
        // initView must run first because initData needs rootContainer and mRoot from it, and
        // initAddress uses lltAddress and tvAddress.
        initView();
        initData();
        initAddress(CommunityHelper.getCommunityId());
        // getConfig fills messageSession only when a session id was passed, so its presence
        // selects the existing-session path.
        config = getConfig();
        if (config.messageSession != null) {
            // The title stays blank and isEnd stays true until the server replies; the
            // customer-service reply sets the title and the conversation-info reply decides the
            // final isEnd.
            mBaseToolbar.setTitle("");
            isEnd = true;
            // The conversation id is taken from the session and replaces any value from the
            // intent.
            mConversationId = config.messageSession.getHotlineConversationId();
            getCustomerServiceByConversationId(mConversationId);

        } else {
            // getLongExtra defaults to 0, so only an explicit non-zero sender uid selects the
            // agent side.
            if (mSenderUid != 0) {
                isServer = true;
                mProgress.loadingSuccess();
                lltAddress.setVisibility(View.GONE);
                mBaseToolbar.setTitle(mRealName);
                initConfig(mSenderUid);
            } else {
                isServer = false;
                mBaseToolbar.setTitle(getResources().getString(R.string.service_hotline_housekeeper));
                // The loading state stays until the assignation reply either starts the
                // conversation or shows an empty or blocked state.
                mProgress.loading();
                assignationCustomerService(mServiceId);
            }
        }

    }

    /**
     * Builds the toolbar inside rootContainer and attaches the progress overlay over mRoot, offset
     * below the toolbar.
     */
    private void initData() {
        mCommunityId = CommunityHelper.getCommunityId();
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(rootContainer);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_001));
        mProgress = new UiProgress(this, this);
        mProgress.attach(rootContainer, mRoot, 8);
        mProgress.setTopMargin(mBaseToolbar.getToolbar());
        // Posting defers reading the toolbar height until after layout, because getHeight returns
        // 0 before the first layout pass; mRoot is then pushed down by that height.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mRoot.getLayoutParams();
                mlp.topMargin = mBaseToolbar.getToolbar().getHeight();
                mRoot.setLayoutParams(mlp);
            }
        });
    }

    /**
     * Looks up the cached address model for the community and shows the clickable address bar only
     * when a model exists and more than one address is available; e.g. addressSum 3 shows the
     * address followed by " >", and addressSum 1 hides the bar.
     */
    private void initAddress(Long communityId) {
        mHotlinesAddressModels = HotlinesAddressInstance.getInstance(this).getModelsMap().get(communityId);
        if (mHotlinesAddressModels != null && mAddressSum > 1) {
            lltAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(mHotlinesAddressModels.getAddress() + " >");
            lltAddress.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    HotlinesSelectAddressActivity.actionActivity(HotlinesConversationActivity.this, mServiceId, mAddressSum, mCommunityId);
                }
            });

        } else {
            lltAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to assign a service agent for the current community and user; the reply
     * continues in onRestComplete, which starts the conversation.
     */
    private void assignationCustomerService(Long id) {
        AssignationCustomerServiceCommand cmd = new AssignationCustomerServiceCommand();
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCustomerUid(UserInfoCache.getUid());
        // A null or non-positive id leaves the command's id unset.
        if (id != null && id > 0) {
            cmd.setId(id);
        }
        // Without a cached address model the address id is sent as -1 and no organization id is
        // set.
        if (mHotlinesAddressModels == null) {
            cmd.setAddressId(-1L);
        } else {
            cmd.setOrganizationId(mHotlinesAddressModels.getOrganizationId());
            cmd.setAddressId(mHotlinesAddressModels.getAddressId());
        }

        AssignationCustomerServiceRequest request = new AssignationCustomerServiceRequest(this, cmd);
        request.setId(REST_ID_ASSIGNATION_CUSTOMER_SERVICE);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    /**
     * Starts the conversation with the assigned service; the same id fills both id and
     * customerServiceId, and the reply's conversation id feeds initConfig.
     */
    private void startConversation(Long id) {
        StartConversationsCommand cmd = new StartConversationsCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOwnerId(CommunityHelper.getCommunityId());
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setId(id);
        cmd.setCustomerUid(UserInfoCache.getUid());
        cmd.setCustomerServiceId(id);

        // The community type is sent only together with an address model.
        if (mHotlinesAddressModels == null) {
            cmd.setAddressId(-1L);
        } else {
            cmd.setAddressId(mHotlinesAddressModels.getAddressId());
            cmd.setOrganizationId(mHotlinesAddressModels.getOrganizationId());
            cmd.setType(CommunityHelper.getCommunityType());
        }

        StartConversationRequest request = new StartConversationRequest(this, cmd);
        request.setId(REST_ID_START_CONVERSATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Fetches the conversation's state; the reply's close status decides isEnd before initConfig
     * runs.
     */
    private void getConversationInfo(String conversationId) {
        GetConversationInfoCommand cmd = new GetConversationInfoCommand();
        cmd.setConversationId(conversationId);
        GetConversationInfoRequest request = new GetConversationInfoRequest(this, cmd);
        request.setId(REST_ID_GET_CONVERSATION_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Resolves which user is the agent and which is the customer for an existing conversation; the
     * conversation id travels in a CloseConversationsCommand.
     */
    private void getCustomerServiceByConversationId(String conversationId) {
        CloseConversationsCommand cmd = new CloseConversationsCommand();
        cmd.setConversationId(conversationId);
        GetCustomerServiceByConversationIdRequest request = new GetCustomerServiceByConversationIdRequest(this, cmd);
        request.setId(REST_ID_GET_CUSTOMER_SERVICE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Sends the close request for the current conversation, and sends nothing when there is no
     * conversation id; on success the handler switches the screen to the ended state.
     */
    private void closeConversation() {
        if (Utils.isNullString(mConversationId)) {
            return;
        }
        CloseConversationsCommand cmd = new CloseConversationsCommand();
        cmd.setConversationId(mConversationId);
        CloseConversationRequest request = new CloseConversationRequest(this, cmd);
        request.setId(REST_ID_CLOSE_CONVERSATION);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Requests the user's active addresses for the given organization type; a null type sends
     * nothing, so the address bar stays as it was.
     */
    private void getListActiveUserAddress(Byte organizatType) {
        if (organizatType == null) {
            return;
        }
        HotlineListActiveUserAddress cmd = new HotlineListActiveUserAddress();
        cmd.setType(organizatType);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        HotlineListActiveUserAddressRequest request = new HotlineListActiveUserAddressRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_LIST_ACTIVE_USER_ADDRESS);
        executeRequest(request.call());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils gets the result first, and when it reports the result as handled the
        // framework default is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A new intent replaces this screen: the current instance finishes and a fresh one starts with
     * the new extras, since all the extras are read only in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    /**
     * Builds the console for the peer with the given id and wires the list, sensor and input to
     * it; each path of onCreate ends here, directly or through a REST reply.
     */
    private void initConfig(Long id) {
        // Without a session, one is looked up for the peer; with an existing session, the peer id
        // is read from the first participant's channel token and stored on the side that is not
        // the current user.
        if (config.messageSession == null) {
            config.messageSession = getMessageSessionManager(id, !isServer);
        } else {
            // Take the peer id from the existing session's first participant
            try {
                MessageChannel channel = config.messageSession.getParticipants().get(0);
                if (isServer) {
                    mSenderUid = Long.valueOf(channel.getChannelToken());
                } else {
                    mServiceUserId = Long.valueOf(channel.getChannelToken());
                }
            } catch (Exception e) {
                // An empty participant list or a non-numeric token is caught here, leaving the
                // peer id fields unchanged.
                e.printStackTrace();
            }
        }
        constructConfig(config);
        // An invalid config finishes the activity and returns, so the setup below does not run.
        if (!ConversationConfig.isValid(config)) {
            ToastManager.showToastShort(this, R.string.conversation_invalid);
            finish();
            return;
        }
        playVoice = TaltevoApp.getPlayVoice();
        console = new Console(this, config);
        conversationAdapter = new ConversationAdapter(console);
        console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);
        // Read before setAllMessage2Read below marks the messages as read.
        unreadCount = console.getConversation().getUnreadCount();
        this.mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mProximiny = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        listView.setAdapter(conversationAdapter);
        // 出现会话时，将所有未读切换为已读
        console.getConversation().setAllMessage2Read();
        // Triggers the first page load; the result arrives through onDataLoadedListener with
        // loadingMode still FIRSTTIME, which selects the last row.
        console.getMessagePackageProvider().loadBestPage();

        // A console without input support gets neither view; an ended conversation gets the end
        // view only when a non-zero peer id is known, and an open one gets the input bar.
        if (console.inputSupport()) {
            if (isEnd) {
                if (id != null && id != 0) {
                    initEndView();
                }
            } else {
                initInputView();
            }
        }
        // The listener is registered here and again in onResume; onPause removes it.
        if (null != mSensorManager) {
            mSensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Marks this session as the active one and refreshes its snapshot, the same steps onStart
        // repeats.
        if (config.messageSession != null) {
            TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
            ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);
        }

    }

    /**
     * Returns a config whose messageSession is set only when a session id was given; the other
     * fields are left for constructConfig.
     */
    private ConversationConfig getConfig() {
        ConversationConfig config = new ConversationConfig();
        if (mSessionID != null) {
            config.messageSession = TaltevoApp.getUserMessageApp().getMessageSession(mSessionID);
        }
        return config;

    }

    /**
     * Gets the user-to-user session for the peer and reads the per-user mute value stored as
     * assist info under the session's key.
     */
    private MessageSession getMessageSessionManager(long peerId, boolean hotLineServer) {
        MessageSession messageSession = TaltevoApp.getUserMessageApp().getMessageSessionManager().getUserToUserSession(peerId, mCategoryId, mConversationId, hotLineServer);
        mAssistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        String muteInfo = mAssistInfoProvider.getInfoValue(messageSession.getSessionIdentifier(), "user/message/mute/" + messageSession.getSessionAssistInfoKey(UserInfoCache.getUid()));
        // When the stored mute value equals the NOTICE type code, the notice list for this session
        // is opened as well; the session is returned either way.
        if (!Utils.isNullString(muteInfo)) {
            if (muteInfo.equals(UserMessageType.NOTICE.getCode())) {
                NoticeListActivity.actionActivity(this, messageSession.getSessionIdentifier(), messageSession.getSessionPeerMemberId(UserInfoCache.getUid()).longValue(),
                        5, null);
            }
        }
        return messageSession;
    }

    /**
     * Fills only the query fields that are still null, so values already on the config survive;
     * the selection limits rows to this session's identifier, and the sort is by message sequence,
     * then store sequence, then row id.
     */
    private void constructConfig(ConversationConfig config) {
        if (config != null && config.messageSession != null) {
            if (config.selection == null) {
                config.selection = "session_identifier='" + config.messageSession.getSessionIdentifier() + "'";
            }
            if (config.sortOrder == null) {
                config.sortOrder = "message_sequence ASC, store_sequence ASC, _id ASC ";
            }
            if (config.readOnly == null) {
                config.readOnly = false;
            }
            config.conversationId = mConversationId;

            // For a group session the conversation becomes read-only when the group is not cached,
            // has no privacy flag, or is public.
            if (config.messageSession != null && config.messageSession.getParticipants() != null
                    && config.messageSession.getParticipants().get(0) != null &&
                    config.messageSession.getParticipants().get(0).getChannelType().equals(ChannelType.GROUP.getCode())) {
                GroupDTO group = GroupCacheSupport.getByGroupId(this, Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken()));
                if (group == null || null == group.getPrivateFlag() || group.getPrivateFlag().byteValue() == GroupPrivacy.PUBLIC.getCode()) {
                    config.readOnly = true;
                }
            }

        }
    }

    /**
     * Each time the screen becomes visible its session is marked active again, undoing the reset
     * done in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (config.messageSession != null) {
            TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
            ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mSensorManager) {
            mSensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Saves the current input text as the session draft so initInputView can restore it; inputView
     * only exists after initConfig has set messageSession.
     */
    @Override
    protected void onPause() {
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
        }

        if (inputView != null) {
            ConversationEditCache.update(this, config.messageSession.getSessionIdentifier(), inputView.getTextContent());
        }
        if (config.messageSession != null) {
            ConversationUtils.conversationUpdateMessageSnapshot(this, config.messageSession);
        }
        super.onPause();
    }

    /**
     * Marks everything read on leaving and clears the active session set in onStart and
     * initConfig.
     */
    @Override
    protected void onStop() {
        if (console != null && console.getConversation() != null) {
            console.getConversation().setAllMessage2Read();
        }
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    /**
     * Each resource is checked for null because initConfig, which creates them, may never have
     * run, for example when assignation failed or the config was invalid.
     */
    @Override
    protected void onDestroy() {
        if (console != null) {
            console.destroy();
        }
        if (playVoice != null) {
            playVoice.quit();
        }
        if (conversationAdapter != null) {
            conversationAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //关闭会话
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built only while the conversation is open: the agent side, marked by a
        // non-zero sender uid, gets the end-session item and the customer side gets the phone
        // item; the invalidateOptionsMenu calls elsewhere rebuild it when isEnd changes.
        if (!isEnd) {
            if (mSenderUid != 0) {
                getMenuInflater().inflate(R.menu.menu_conversation_end_session, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_conversation_phone, menu);
            }
        }
        return true;
    }

    //只要会话关闭，即隐藏关闭会话按钮
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isEnd) {
            MenuItem menu_end_session = menu.findItem(R.id.menu_end_session);
            if (menu_end_session != null) {
                menu_end_session.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toolbar items: home goes back, phone dials the agent number from the assignation or
     * customer-service reply, and end-session either confirms the ended state or asks before
     * closing.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (item.getItemId() == R.id.menu_phone) {
            DeviceUtils.call(this, mServicePhone);
            return true;

        } else if (item.getItemId() == R.id.menu_end_session) {
            // When the conversation has already ended, the end state is applied again and the user
            // is told the session is closed, and no close request is sent.
            if (isEnd) {
                colseMsgFunction();
                ToastManager.show(this, getString(R.string.session_closed));
            } else if (!isCloseConversation) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(R.string.hotlines_close_conversation_title)
                        .setMessage(R.string.hotlines_close_conversation_message)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeConversation();
                                // Set after the request is queued; onRestError clears it on
                                // failure so the dialog can be opened again.
                                isCloseConversation = true;
                            }
                        })
                        .setNegativeButton(R.string.cancel, null);
                builder.show();

            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and the volume keys go to the voice player; every key returns
        // true and super is never called, so the activity's default key handling runs for none of
        // them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
                if (null != playVoice) {
                    playVoice.raiseVolume();
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (null != playVoice) {
                    playVoice.lowerVolume();
                }
                break;

            default:
                break;
        }
        return true;
    }


    /**
     * Finds the views and adds the loading-note header as the list's first row, so position 0 is
     * the header and message rows start at position 1.
     */
    private void initView() {
        lltAddress = (LinearLayout) findViewById(R.id.llt_conversation_address);
        tvAddress = (TextView) findViewById(R.id.tv_conversation_address);
        rootContainer = (FrameLayout) findViewById(R.id.root_container);
        mRoot = (LinearLayout) findViewById(R.id.sms_thread_main_layout);
        View view = LayoutInflater.from(this).inflate(R.layout.conversation_list_note_head, null);
        headLayout = (LinearLayout) view.findViewById(R.id.conversation_note_head);
        listView = (ListView) findViewById(R.id.conversation_family_list_view);
        userActionListener = new UserActionListener();
        // One listener handles both touch, which collapses the input panels, and scroll, which
        // loads more pages and clears the unread banner.
        listView.setOnTouchListener(userActionListener);
        listView.setOnScrollListener(userActionListener);
        listView.addHeaderView(view);
        headLayout.setVisibility(View.GONE);
        tvUnreadCount = (TextView) findViewById(R.id.tv_unread_count);
        // Tapping the unread banner clears the count, hides the banner and jumps to the first
        // unread row.
        tvUnreadCount.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                unreadCount = 0;
                tvUnreadCount.setVisibility(View.GONE);
                listView.setSelection(unreadIndex);

            }
        });
    }

    /**
     * Inflates the ended-conversation view into the container on first use and only shows it again
     * on later calls, so repeated calls never add a second copy.
     */
    private void initEndView() {
        lltAddress.setVisibility(View.GONE);
        if (null == mEndView) {
            mEndView = LayoutInflater.from(this).inflate(R.layout.activity_conversation_end, null);
            ViewGroup conversationContainer = (ViewGroup) findViewById(R.id.conversation_container);
            conversationContainer.addView(mEndView);
        } else {
            mEndView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the input bar on demand and hides the end view if one exists; called from initConfig
     * and when assist info turns input support on.
     */
    private void initInputView() {
        if (null != mEndView) {
            mEndView.setVisibility(View.GONE);
        }

        // Both send overrides set loadingMode to END so the reload caused by the new message
        // selects the last row, and both go through getSendConversation so the identifier is
        // cached first.
        inputView = new ZLInputView(this) {
            @Override
            public void sendText() {
                String content = mEtContent.getText().toString();
                // Empty text is rejected with a toast and nothing is sent.
                if (Utils.isNullString(content)) {
                    ToastManager.showToastShort(HotlinesConversationActivity.this.getApplicationContext(), R.string.toast_input_null_content);

                } else {
                    mEtContent.setText("");
                    inputView.setInputFlag(2);
                    loadingMode = LOADINGMODE_END;
                    getSendConversation().sendText(content);
                }
            }

            @Override
            public void sendRecord(String localPath, int recordLength) {
                loadingMode = LOADINGMODE_END;
                getSendConversation().sendAudio(localPath, recordLength);
            }
        };

        inputView.init(this, listView, playVoice, false, false, true);
        inputView.setMaxImageCount(9);

        ViewGroup conversationContainer = (ViewGroup) findViewById(R.id.conversation_container);
        conversationContainer.addView(inputView);

        // Lets a request to address a user append a mention to the input.
        console.getConversation().setOnOperationListener(onOperationListener);

        // Runs once before the first draw: sets the hint, unregisters itself, then restores any
        // draft that onPause saved for this session.
        inputView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                inputView.setEditHintText(getString(R.string.toast_input_null_content));
                inputView.getViewTreeObserver().removeOnPreDrawListener(this);

                // 读取输入框草稿
                ConversationDraft cacheData = ConversationEditCache.getEditTextCache(HotlinesConversationActivity.this,
                        config.messageSession.getSessionIdentifier());
                if (cacheData != null) {
                    inputView.setTextContent(cacheData.getText());
                }
                return true;
            }
        });
    }

    private Conversation.OnOperationListener onOperationListener = new Conversation.OnOperationListener() {

        @Override
        public void onApplyUser(long uid, String name) {
            if (null != inputView) {
                inputView.setTextContent(inputView.getTextContent() + "@" + name + " ");
                inputView.setFocus();
            }
        }
    };

    /**
     * Every send goes through here, so the session identifier with its hotline flags is cached and
     * the draft cleared before the message leaves.
     */
    private Conversation getSendConversation() {
        addIdentifier();
        return console.getConversation();
    }

    /**
     * The cached identifier records the conversation id and the hotline-server flag, stored as the
     * inverse of isServer.
     */
    private void addIdentifier() {
        SessionIdentifier si = new SessionIdentifier();
        si.setIdentifier(config.messageSession.getSessionIdentifier());
        si.setHotLineServer(!isServer);
        si.setHotLineConversationId(mConversationId);
        SessionIdentifierCache.update(this, si);

        // 发送消息后清空会话草稿
        ConversationEditCache.update(this, config.messageSession.getSessionIdentifier(), null);

    }

    /**
     * Only OK results are handled, and the console gets the first chance; camera and album results
     * that it does not take are sent as images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (console.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        switch (requestCode) {
            case ConversationAttachView.REQUEST_CODE_CAMERA:
                // The camera path comes from the attach view that launched the capture, and the
                // image is sent without compression.
                String url = inputView.mConversationAttachView.getCameraPicturePath();
                loadingMode = LOADINGMODE_END;

                Image image = new Image();
                image.urlPath = url;
                image.needCompress = false;
                getSendConversation().sendImage(image);

                break;

            case ConversationAttachView.REQUEST_CODE_ALBUM:
                if (data == null) {
                    break;
                }

                ArrayList<Image> files = data.getParcelableArrayListExtra("files");
                // loadingMode is set before the null check, so an album result without files still
                // makes the next load select the last row.
                loadingMode = LOADINGMODE_END;
                if (null == files) {
                    break;
                }

                // Each non-null image is sent separately, so each one passes through
                // getSendConversation and caches the identifier again.
                for (int i=0; i<files.size(); ++i) {
                    if (null != files.get(i)) {
                        getSendConversation().sendImage(files.get(i));
                    }
                }
                break;
        }
    }

    /**
     * Receives page and assist-info updates from the message provider; both post their UI work
     * with runOnUiThread.
     */
    private MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {

        @Override
        public void onAssistInfoChanged() {
            runOnUiThread(new Runnable() {
                public void run() {
                    conversationAdapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                    // While the conversation is open, input follows console.inputSupport(): the
                    // bar is shown or hidden, the keyboard is closed when input is lost, and a bar
                    // is created when support appears and none exists.
                    if (!isEnd) {
                        if (inputView != null) {
                            inputView.setVisibility(console.inputSupport() ? View.VISIBLE : View.GONE);
                            if (!console.inputSupport()) {
                                hideSoftInputFromWindow();
                            }
                        } else {
                            if (console.inputSupport()) {
                                initInputView();
                            }
                        }
                    }

                }
            });
        }

        @Override
        public void onDataLoad(final int totalPage, final int page, final MessagePackage[] messagePackages, final int unreadIndex, final List<ConversationMessage> imageMessageList) {
            // Paging state is stored before posting so the scroll handler sees it; e.g. totalPage
            // 3 and page 1 give hasPrePage true, and the next scroll to the top asks for page 2.
            ELog.d(TAG, "onDataLoad , " + totalPage + ", " + page + ", " + messagePackages.length + ", unreadIndex=" + unreadIndex);
            hasPrePage = totalPage > page;
            pageNumber = page;
            HotlinesConversationActivity.this.unreadIndex = unreadIndex;
            runOnUiThread(new Runnable() {
                public void run() {
                    // A session id or real name means an existing conversation was opened, so the
                    // ended-divider check runs on this very load; on the assignation path it waits
                    // for the delayed reset below.
                    if (!Utils.isNullString(mSessionID) || !Utils.isNullString(mRealName)) {
                        isLoadFirstMsg = false;
                    }

                    // A closing divider as the last message means the conversation has ended
                    if (null != messagePackages && messagePackages.length > 0 && !isLoadFirstMsg) {
                        MessagePackage messagePackage = messagePackages[messagePackages.length - 1];
                        if (messagePackage.getType().name().equals("DIVIDER")) {
                            DividerMsg dividerMsg = (DividerMsg) messagePackage.getData();
                            if (dividerMsg.getText().toString().contains("关闭会话") || dividerMsg.getText().toString().contains("超时") || dividerMsg.getText().toString().contains("结束")) {
                                colseMsgFunction();
                            }
                        }
                    }

                    // 500 ms after any load the flag is cleared, so later loads run the divider
                    // check too.
                    headLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadFirstMsg = false;
                        }
                    }, 500);

                    // The banner appears only for at least 10 unread messages with a positive
                    // index; e.g. 12 unread at index 30 shows it, while 9 unread or index 0 hides
                    // it.
                    if (unreadCount < 10 || unreadIndex <= 0) {
                        tvUnreadCount.setVisibility(View.GONE);
                    } else {
                        tvUnreadCount.setVisibility(View.VISIBLE);
                        tvUnreadCount.setText(getString(R.string.message_new_with_num, unreadCount));
                    }

                    conversationAdapter.setImageMessages(imageMessageList);
                    switch (loadingMode) {
                        case LOADINGMODE_FIRSTTIME:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            listView.setSelection(conversationAdapter.getCount());
                            break;

                        case LOADINGMODE_PREVIOUS:
                            // PREVIOUS selects the new count minus (old count minus 1); e.g. 21
                            // rows before and 41 after give oldPosition 20 and a selection of 21.
                            int oldPosition = conversationAdapter.getCount() - 1;
                            conversationAdapter.setMessagePackageList(messagePackages);
                            listView.setSelection(conversationAdapter.getCount() - oldPosition);
                            break;

                        case LOADINGMODE_END:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            listView.setSelection(conversationAdapter.getCount());
                            break;

                        default:
                            conversationAdapter.setMessagePackageList(messagePackages);
                            break;
                    }

                    // The header that showed the loading note is hidden and the mode reset, so
                    // unrelated reloads only replace the data.
                    headLayout.setVisibility(View.GONE);
                    loadingMode = LOADINGMODE_UNKNOWN;
                }
            });
        }
    };

    /**
     * Passes the proximity reading to the voice player, which sets its audio mode from it.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (null != playVoice) {
            playVoice.setAudioMode(mProximiny, event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Routes each successful reply by request id; a null response returns at once without touching
     * any state.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response == null) {
            return true;
        }
        switch (request.getId()) {
            //分配客服
            case REST_ID_ASSIGNATION_CUSTOMER_SERVICE:
                // A reply with an agent sets the title and agent fields and chains
                // startConversation; with no agent the screen ends in an empty state whose
                // reselect button appears only when there is more than one address.
                GetCustomerServiceResponse cmdResponse = ((AssignationCustomerServiceRestResponse) response).getResponse();
                if (cmdResponse != null) {
                    mBaseToolbar.setTitle(cmdResponse.getNickName());
                    mServiceUserId = cmdResponse.getUid();
                    mServiceId = cmdResponse.getId();
                    mServicePhone = cmdResponse.getPhone();
                    startConversation(cmdResponse.getId());
                } else {
                    isEnd = true;
                    invalidateOptionsMenu();
                    String emptyButtonText = getString(R.string.hotlines_reselect_location);
                    if (mAddressSum <= 1) {
                        emptyButtonText = "";
                    }
                    mProgress.loadingSuccessButEmpty(-1, getString(R.string.hotlines_no_customer_service_butlers), emptyButtonText);
                }
                break;

            //开始会话
            case REST_ID_START_CONVERSATION:
                // The loading state ends here even when the reply body is null, in which case no
                // console is built.
                mProgress.loadingSuccess();
                StartConversationsResponse startConversationsResponse = ((StartConversationRestResponse) response).getResponse();
                if (startConversationsResponse != null) {
                    mConversationId = startConversationsResponse.getConversationId();
                    initConfig(mServiceUserId);
                }
                break;

            //根据会话id获取当前会话的信息
            case REST_ID_GET_CUSTOMER_SERVICE:
                // Compares the agent uid with the current uid to decide the side: as agent, the
                // customer becomes the peer and the address bar is hidden; as customer, the
                // agent's details are kept and a positive conversation address id triggers an
                // address lookup.
                GetCustomerServiceByConversationIdResponse getCustomerServiceByConversationIdResponse = ((GetCustomerServiceByConversationIdRestResponse) response).getResponse();
                if (getCustomerServiceByConversationIdResponse != null) {
                    CustomerServiceDto customerServiceDto = getCustomerServiceByConversationIdResponse.getCustomerServiceInfo();
                    if (customerServiceDto != null) {
                        mServiceUserId = customerServiceDto.getUid();
                        if (mServiceUserId.longValue() == UserInfoCache.getUid()) {
                            isServer = true;
                            CustomerDTO customerDTO = getCustomerServiceByConversationIdResponse.getCustomerInfo();
                            if (customerDTO != null) {
                                mSenderUid = customerDTO.getId();
                                mBaseToolbar.setTitle(customerDTO.getNickName());
                            }
                            lltAddress.setVisibility(View.GONE);
                        } else {
                            isServer = false;
                            mServiceId = customerServiceDto.getId();
                            mServicePhone = customerServiceDto.getPhone();
                            mBaseToolbar.setTitle(customerServiceDto.getNickName());
                            mCconversationAddressDTO = getCustomerServiceByConversationIdResponse.getConversationAddressDTO();
                            if (null != mCconversationAddressDTO && mCconversationAddressDTO.getAddressId() != null && mCconversationAddressDTO.getAddressId() > 0) {
                                getListActiveUserAddress(mCconversationAddressDTO.getType());
                            }
                        }
                    }
                    // Runs whenever the reply body exists, even without agent info, and its reply
                    // builds the console.
                    getConversationInfo(mConversationId);
                }

                break;

            //获取当前地址
            case REST_ID_LIST_ACTIVE_USER_ADDRESS:
                // Counts every address across all groups, stamps each with its group's id and name
                // as city fields, and keeps the one whose group id and address id match the
                // conversation address.
                ListUserAddressResponse listUserAddressResponse = ((ListActiveUserAddressRestResponse) response).getResponse();
                List<UserAddressDTO> list = new ArrayList<>();
                if (listUserAddressResponse != null && CollectionUtils.isNotEmpty(listUserAddressResponse.getDtos())) {
                    // The count is reset only when the reply has entries, so an empty reply keeps
                    // the earlier value.
                    mAddressSum = 0;
                    AddressDTO dto = null;
                    for (UserAddressDTO userAddressDTO : listUserAddressResponse.getDtos()) {
                        if (CollectionUtils.isNotEmpty(userAddressDTO.getAddressDTOS())) {
                            List<AddressDTO> addressDTOList = new ArrayList<>();
                            for (AddressDTO addressDTO : userAddressDTO.getAddressDTOS()) {
                                addressDTO.setCityId(userAddressDTO.getId());
                                addressDTO.setCityName(userAddressDTO.getName());
                                addressDTOList.add(addressDTO);
                                mAddressSum++;
                                // A null id makes the comparison throw; the exception is caught
                                // and that address is simply not matched.
                                try {
                                    if (addressDTO.getCityId().longValue() == mCconversationAddressDTO.getOrganizationId().longValue() &&
                                            addressDTO.getId().longValue() == mCconversationAddressDTO.getAddressId().longValue()) {
                                        dto = addressDTO;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            userAddressDTO.setAddressDTOS(addressDTOList);
                        }
                        list.add(userAddressDTO);
                    }
                    // The chosen address is stored in the shared model map under the conversation
                    // owner's id, the full list is saved as JSON, and the address bar is redrawn
                    // from the new count.
                    mCommunityId = mCconversationAddressDTO.getOwnerId();
                    HotlinesAddressModels hotlinesAddressModels = HotlinesAddressModels.changeModel(dto);
                    HotlinesAddressInstance.getInstance(this).getModelsMap().put(mCommunityId, hotlinesAddressModels);
                    BasePreferences.saveString(this, "userAddressDTO", GsonHelper.toJson(list));
                    initAddress(mCommunityId);
                }
                break;

            case REST_ID_GET_CONVERSATION_INFO:
                GetConversationInfoResponse getConversationInfoResponse = ((GetConversationInfoRestResponse) response).getResponse();
                if (getConversationInfoResponse != null) {
                    mProgress.loadingSuccess();
                    // Any non-null close status ends the conversation; the menu is rebuilt either
                    // way, and the console is then built for the peer on the current side.
                    if (getConversationInfoResponse.getCloseStatus() != null) {
                        colseMsgFunction();
                        isEnd = true;
                    } else {
                        isEnd = false;
                    }
                    invalidateOptionsMenu();

                    if (isServer) {
                        initConfig(mSenderUid);
                    } else {
                        initConfig(mServiceUserId);
                    }
                }

                break;

            case REST_ID_CLOSE_CONVERSATION:
                // A successful close switches to the ended state and posts the delete event.
                colseMsgFunction();
                break;

            default:
                break;
        }
        return false;
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case REST_ID_ASSIGNATION_CUSTOMER_SERVICE:
            case REST_ID_START_CONVERSATION:
                isEnd = true;
                invalidateOptionsMenu();
                if (10013 == errorCode) {
                    mProgress.loadingSuccessButEmpty(getString(R.string.hotlines_customers_service_is_not_enabled));
                    return true;
                }
                mProgress.networkblocked();
                break;

            case REST_ID_GET_CUSTOMER_SERVICE:
                // Error code 10005 on the customer-service lookup returns true; other codes fall
                // through to the shared false return.
                if (10005 == errorCode) {
                    return true;
                }
                break;

            case REST_ID_CLOSE_CONVERSATION:
                // Clears the pending flag so the user can ask to close again.
                isCloseConversation = false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A setup request that quits leaves the screen in the same ended, network-blocked state as
        // a setup error.
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case REST_ID_ASSIGNATION_CUSTOMER_SERVICE:
                    case REST_ID_START_CONVERSATION:
                        isEnd = true;
                        invalidateOptionsMenu();
                        mProgress.networkblocked();
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        // The empty state's button opens address selection with the current service, address count
        // and community, then this screen finishes.
        HotlinesSelectAddressActivity.actionActivity(this, mServiceId, mAddressSum, mCommunityId);
        finish();
    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry always restarts from assignation, even after a failed start, since a successful
        // assignation calls startConversation again.
        assignationCustomerService(mServiceId);
    }

    /**
     * Switches to the ended state: hides the input, sets isEnd, rebuilds the menu, shows the end
     * view, closes the keyboard and posts DeleteConversationItemEvent to subscribers.
     */
    private void colseMsgFunction() {
        if (inputView != null) {
            inputView.setVisibility(View.GONE);
        }
        isEnd = true;
        invalidateOptionsMenu();
        initEndView();
        hideSoftKeyBoard();
        EventBus.getDefault().post(new DeleteConversationItemEvent());
    }

    private void hideSoftKeyBoard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Delivered on the main thread, where the view changes in colseMsgFunction have to run; a null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColseMsgFunctionEvent(ColseMsgFunctionEvent event) {
        if (null == event) return;
        isEnd = true;
        colseMsgFunction();
    }

    /**
     * Collapses the input panels on touch and drives paging and the unread banner on scroll.
     */
    private class UserActionListener implements View.OnTouchListener, AbsListView.OnScrollListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On a touch down the extra panel and smiley picker close, the input reverts and the
            // keyboard is hidden if shown; returning false lets the list still scroll.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (inputView != null) {
                        inputView.isShowOthers(false);
                        inputView.isShowSmileyPicker(false);
                        inputView.inputRevert();
                        // 隐藏软键盘
                        if (SmileyUtils.isKeyBoardShow(HotlinesConversationActivity.this)) {
                            SmileyUtils.hideSoftInput(HotlinesConversationActivity.this, inputView.mEtContent);
                        }
                    }
                    break;

                default:
                    break;
            }
            return false;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    break;

                case SCROLL_STATE_TOUCH_SCROLL:
                    break;

                // At rest with the header row visible and more pages left, the header shows, the
                // mode becomes PREVIOUS and page pageNumber + 1 is requested; resting on the
                // unread row clears the banner.
                case SCROLL_STATE_IDLE:
                    if (listView.getFirstVisiblePosition() == 0 && hasPrePage) {
                        headLayout.setVisibility(View.VISIBLE);
                        loadingMode = LOADINGMODE_PREVIOUS;
                        console.getMessagePackageProvider().setActivePage(pageNumber + 1);
                    }
                    if (listView.getFirstVisiblePosition() == unreadIndex && unreadIndex > 0) {
                        unreadCount = 0;
                        tvUnreadCount.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Lists the four loading-mode constants as the allowed values of an int annotation kept only
     * in source.
     */
    @IntDef(value = {
            LOADINGMODE_UNKNOWN,
            LOADINGMODE_FIRSTTIME,
            LOADINGMODE_PREVIOUS,
            LOADINGMODE_END})
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoadingMode {

    }

}
