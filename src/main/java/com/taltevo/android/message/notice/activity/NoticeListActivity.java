/*
 * Shows a paged list of notice messages for one message session. The session is resolved from
 * intent extras into a ConversationConfig and a Console, which loads pages through its
 * MessagePackageProvider. Either actionActivity overload launches it; the Bundle form first
 * derives a session from channel extras, then passes its identifier, peer id, type code and
 * category to the other. Loaded pages arrive on the provider's listener and reach the adapter on
 * the UI thread. Scrolling to the end requests the next page while any remain.
 */
package com.taltevo.android.message.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.MessagePackageProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.notice.NoticeMessagePerferences;
import com.taltevo.android.message.notice.adapter.NoticeAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.utils.Utils;
import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseFragmentActivity implements UiProgress.Callback {
    private NoticeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private FrameLayout mLayoutContainer;
    private UiProgress mProgress;

    /**
     * Last visible adapter position, updated on every scroll so the idle check can tell whether
     * the end of the list is showing.
     */
    private int lastVisibleItem;

    private ConversationConfig config;
    private Console console;

    /**
     * Object id, type code and category read from the intent; a category of 0 in the extras is
     * stored as null.
     */
    private Long mObjectId;
    private int mObjectType;
    private Long mCategoryId;

    /**
     * Both are set from each load result. hasPrePage stays true while pageCount exceeds the loaded
     * pageNumber, and the next request asks for pageNumber + 1.
     */
    private boolean hasPrePage;
    private int pageNumber = 1;

    /**
     * A non-null categoryId is written as a long extra. Since parseArgument maps 0 back to null,
     * passing 0 and passing null give the same result.
     */
    public static void actionActivity(Context context, String sessionIdentifier, long id, int type, Long categoryId) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sessionIdentifier", sessionIdentifier);
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        if (categoryId != null) {
            bundle.putLong("categoryId", categoryId);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds a participant list from the channel extras and lets MessageSession infer its type,
     * then replaces it with the manager's session of that type. Missing numeric extras default to
     * 0, and a categoryId of 0 goes to the manager as null.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        String dstChannel = bundle.getString("dstChannel");
        String srcChannel = bundle.getString("srcChannel");
        long dstChannelId = bundle.getLong("dstChannelId", 0);
        long srcChannelId = bundle.getLong("srcChannelId", 0);
        long senderUid = bundle.getLong("senderUid", 0);
        long categoryId = bundle.getLong("categoryId", 0);

        MessageSessionManager sessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();

        // generate session
        List<MessageChannel> messageChannelList = new ArrayList<>();
        // The destination channel is added only when its name is non-empty and its id is positive.
        if (!Utils.isNullString(dstChannel) && dstChannelId > 0) {
            messageChannelList.add(new MessageChannel(dstChannel, String.valueOf(dstChannelId)));
        }
        // Without a usable source, the second participant comes from the destination type. A GROUP
        // destination adds a channel with a null type and id "0", and a USER destination adds the
        // sender's uid as a user channel. Any other or unknown type adds nothing.
        if (!Utils.isNullString(srcChannel) && srcChannelId > 0) {
            messageChannelList.add(new MessageChannel(srcChannel, String.valueOf(srcChannelId)));
        } else {
            ChannelType channelType = ChannelType.fromCode(dstChannel);
            if (channelType != null) {
                if (channelType == ChannelType.GROUP) {
                    messageChannelList.add(new MessageChannel(null, "0"));
                } else if (channelType == ChannelType.USER) {
                    messageChannelList.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(senderUid)));
                }
            }
        }
        MessageSession session = new MessageSession();
        session.setParticipants(messageChannelList);
        MessageSessionType sessionType = session.getSessionType();
        // The type codes here must match getConfig. Only 2, 5 and 6 resolve a session there.
        int type = 5;
        // A session type not listed here keeps the default code 5 and the locally built session,
        // whose identifier and peer id are then used as they are.
        switch (sessionType) {
            case U2U_SESSION:
                type = 5;
                // When senderUid is 0, the destination channel id is used as the peer instead.
                session = sessionManager.getUserToUserSession(senderUid == 0 ? dstChannelId : senderUid, categoryId == 0 ? null : String.valueOf(categoryId));
                break;
            case U2G_SESSION:
                type = 2;
                session = sessionManager.getUserToGroupSession(UserInfoCache.getUid(), dstChannelId, categoryId == 0 ? null : String.valueOf(categoryId));
                break;
            case GROUP_SESSION:
                type = 6;
                session = sessionManager.getGroupSession(dstChannelId, categoryId == 0 ? null : String.valueOf(categoryId));
                break;
            case U2U_CONTEXT_SESSION:
                type = 5;
                session = sessionManager.getUserToUserSession(senderUid, categoryId == 0 ? null : String.valueOf(categoryId));
                break;
        }

        // The value returned for the current user becomes the "id" extra that parseArgument reads
        // as mObjectId.
        actionActivity(context, session.getSessionIdentifier(), session.getSessionPeerMemberId(UserInfoCache.getUid()), type, categoryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);

        // Order matters: parseArgument fills mCategoryId before initViews creates the adapter with
        // it, and initViews must create mAdapter before init calls setConsole on it.
        parseArgument();
        initViews();
        initListeners();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session is marked active only while the activity is visible; onStop marks every
        // message read before clearing it.
        TaltevoApp.getUserMessageApp().setActiveMessageSession(config.messageSession);
    }

    @Override
    protected void onStop() {
        console.getConversation().setAllMessage2Read();
        TaltevoApp.getUserMessageApp().setActiveMessageSession(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // On exit, the id of the newest loaded message is saved. The key is key_history_id,
            // with the session identifier appended only when a category is set, so each category
            // list keeps its own history mark.
            MessagePackage mp = mAdapter.getLatestMessagePackage();
            if (mp != null && mp.getData() instanceof GeneralMsg) {
                GeneralMsg msg = (GeneralMsg) mp.getData();
                if (msg != null) {
                    NoticeMessagePerferences.saveInt(this, "key_history_id" + (mCategoryId == null ? "" : config.messageSession.getSessionIdentifier()), msg.conversationMessageId);
                }
            }
        }
        console.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first so that each invalidateOptionsMenu from updateData rebuilds the menu from
        // the console's current state.
        menu.clear();
        console.createMenu(getMenuInflater(), menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Home acts as back; every other item goes to the console and is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        console.onMenuSelected(item);
        return true;
    }

    private void parseArgument() {
        mObjectId = getIntent().getLongExtra("id", 0);
        mObjectType = getIntent().getIntExtra("type", 0);
        // getLongExtra defaults to 0, so both a missing extra and an explicit 0 give a null
        // category.
        mCategoryId = getIntent().getLongExtra("categoryId", 0) == 0 ? null : getIntent().getLongExtra("categoryId", 0);
    }

    private void init() {
        // The config must hold its session and defaults before the Console is built from it.
        config = getConfig();
        initConversationConfig(config);
        console = new Console(this, config);
        // Attached before saveHistoryId and loadBestPage run, so results from that first load can
        // reach onDataLoad.
        console.getMessagePackageProvider().setOnDataLoadedListener(onDataLoadedListener);

        // A null config title falls back to the conversation's own title.
        if (config.title == null) {
            setTitle(console.getConversation().getTitle());
        } else {
            setTitle(config.title);
        }
        console.getConversation().setAllMessage2Read();

        mAdapter.setConsole(console);
        console.getMessagePackageProvider().saveHistoryId();
        console.getMessagePackageProvider().loadBestPage();
    }

    /**
     * Codes 2 and 6 both resolve a group session from mObjectId. Any other code leaves
     * messageSession null, which makes initConversationConfig return without filling defaults.
     */
    private ConversationConfig getConfig() {
        ConversationConfig config = new ConversationConfig();
        MessageSessionManager sessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        switch (mObjectType) {
            case 2:
            case 6:
                config.messageSession = sessionManager.getGroupSession(mObjectId, mCategoryId == null ? null : String.valueOf(mCategoryId));
                break;
            case 5:
                config.messageSession = sessionManager.getUserToUserSession(mObjectId, mCategoryId == null ? null : String.valueOf(mCategoryId));
                break;
        }
        return config;
    }

    private void initConversationConfig(ConversationConfig config) {
        if (config == null || config.messageSession == null) {
            return;
        }
        if (config.selection == null) {
            // Defaults are set only where the config leaves them null. The selection is a SQL
            // WHERE clause on session_identifier built by string concatenation, and rows sort
            // ascending by message sequence, then store sequence, then row id.
            config.selection = "session_identifier='" + config.messageSession.getSessionIdentifier() + "'";
        }
        if (config.sortOrder == null) {
            config.sortOrder = "message_sequence ASC, store_sequence ASC, _id ASC ";
        }
        if (config.readOnly == null) {
            config.readOnly = false;
        }
        // showExtraInfo is forced off whatever value it had before.
        config.showExtraInfo = false;
    }

    private void initViews() {
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new NoticeAdapter(this, mCategoryId);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when scrolling stops, the last adapter item is
                // visible and more pages remain. Example: pageCount 3 and pageNumber 1 give
                // hasPrePage true, so reaching the bottom calls setActivePage(2).
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && hasPrePage) {
                    console.getMessagePackageProvider().setActivePage(pageNumber + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private MessagePackageProvider.OnDataLoadedListener onDataLoadedListener = new MessagePackageProvider.OnDataLoadedListener() {
        @Override
        public void onDataLoad(int pageCount, final int pageNumber, final MessagePackage[] messagePackages, int gid, List<ConversationMessage> list) {
            // The paging fields update immediately. Adapter and view changes go through
            // runOnUiThread, which runs at once when already on the UI thread. After the last
            // page, setStopLoadingMore(true) hides the footer spinner.
            NoticeListActivity.this.hasPrePage = pageCount > pageNumber;
            NoticeListActivity.this.pageNumber = pageNumber;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateData(messagePackages);
                    mAdapter.setStopLoadingMore(!hasPrePage);
                }
            });
        }

        @Override
        public void onAssistInfoChanged() {

        }
    };

    private void updateData(MessagePackage[] messagePackages) {
        // The adapter always receives the new packages, even when they are null or empty.
        mAdapter.setMessagePackageList(messagePackages, config.messageSession.getSessionIdentifier());

        // An empty result creates a UiProgress over the list container the first time it is needed
        // and shows the empty page. A later non-empty result dismisses it only if it was created.
        if (messagePackages != null && messagePackages.length != 0) {
            if (mProgress != null) {
                mProgress.loadingSuccess();
            }
        } else {
            if (mProgress == null) {
                mProgress = new UiProgress(this, this);
                mProgress.attach(mLayoutContainer, mRecyclerView);
            }
            mProgress.error(R.drawable.uikit_blankpage_empty_icon, getString(R.string.conversation_no_new), null);
        }

        // Triggers onPrepareOptionsMenu so the console rebuilds the menu after each load.
        invalidateOptionsMenu();
    }

    /**
     * The UiProgress callbacks are no-ops, so the empty page shown by updateData starts nothing
     * further in this activity.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }
}
