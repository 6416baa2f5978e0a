/*
 * Shows the user's message sessions, read from a local cache provider, and lets the user open,
 * delete or start conversations. On creation the arguments are parsed, the views and a UiProgress
 * are built, and, only when logged in, a ChangeNotifier on the snapshot URI and the SessionAdapter
 * are set up. onRefresh queries the snapshots on the thread pool, sorts them, and futureListener
 * hands the list to the adapter, whose DataSetObserver switches the progress view between content
 * and an empty hint. Starting a session returns through onActivityResult: one contact opens a
 * direct conversation, while several create a group over REST, invite them, and then open the
 * group conversation. The same class serves as the main tab (mIndex) and as the hotline group list
 * (isHotLineServerGroupSession), which changes the query, toolbar and menu.
 */
package com.taltevo.android.message.session;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.message.MessageNotificationUtils;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.hotlines.HotlinesConversationActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.push.mipush.MIPushUtils;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.rest.group.InviteToJoinRequest;
import com.taltevo.android.rest.messagePrompt.GetMessagePushOpenPromptUrlRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.message.message.MessagePromptGetMessagePushOpenPromptUrlRestResponse;
import com.taltevo.message.rest.messaging.UserMessageType;
import com.taltevo.message.rest.messaging.message_prompt.GetMessagePushOpenPromptUrlCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.group.discussion_group.DiscussionGroupType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Besides being a fragment, it is the long-click listener for the list, the listener for cache
 * changes on the snapshot URI, the callback for its three REST requests and the UiProgress
 * callback for the logged-out error state.
 */
public class SessionFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, ChangeNotifier.ContentListener, RestCallback, UiProgress.Callback {

    private static final String TAG = SessionFragment.class.getSimpleName();

    /**
     * Ids tag each REST request so onRestComplete can tell them apart; they must stay distinct
     * from each other.
     */
    private static final int REST_ID_CREATE_GROUP = 2;
    private static final int REST_ID_INVITE_TO_JOIN_GROUP_CHAT = 3;
    private static final int REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL = 4;

    /**
     * Passed to CreateSessionActivity and matched in onActivityResult; other codes go to the
     * superclass.
     */
    private static final int REQUEST_CODE_CREATE_SESSION = 1;
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_IS_HOT_LINE_SERVER_GROUP_SESSION = "key_is_hot_line_server_group_session";

    /**
     * When true, loadData keeps only snapshots with a non-null hot_line_conversation_id, the title
     * switches to the hotline string, and the options menu is not inflated.
     */
    private boolean isHotLineServerGroupSession;

    private ContentResolver mContentResolver;
    private ChangeNotifier mNoteObserver;
    private BottomDialog mBottomDialog;

    private SessionAdapter mAdapter;
    private ListView mListView;
    private Toolbar mToolbar;
    private TextView mTvNotificationDisableTip;
    /**
     * True when embedded as a main-page tab: the fragment then draws its own toolbar, pads for the
     * status bar and uses a dark status-bar font, and skips onCreateOptionsMenu.
     */
    public boolean mIndex = false;

    /**
     * Kept from onActivityResult until the create-group response arrives, so the invite goes to
     * the same contacts the user chose.
     */
    private ArrayList<Contact> mSelectedContact;
    private ArrayList<FamilyMemberDTO> mSelectedFamilyMembers;
    /**
     * Set in onRefresh and cleared in futureListener, so at most one snapshot load runs at a time.
     */
    private boolean isRefreshing = false;
    /**
     * True only between onResume and onPause; onContentDirty refreshes only while this is set.
     */
    private boolean isActive;
    private SmartRefreshLayout smartRefreshLayout;

    private FrameLayout mLayoutContainer;
    private View mLayoutNetworkUnavailable;

    private UiProgress mProgress;

    /**
     * Held in a field so the listener object lives as long as the fragment; it is registered with
     * addWeakListener in onViewCreated.
     */
    private NetHelper.NetStateListener mNetStateListener = isConnected -> updateNetworkHint();

    public static SessionFragment newInstance(boolean index) {
        SessionFragment fragment = new SessionFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a new screen in hotline-group mode; KEY_INDEX is absent, so mIndex falls back to false
     * there.
     */
    public static void actionHotLineServerGroupSessionActivity(Context context) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_HOT_LINE_SERVER_GROUP_SESSION, true);
        FragmentLaunch.launch(context, SessionFragment.class.getName(), args);
    }

    /**
     * Writes KEY_INDEX=false into the caller's own bundle before launching, so a standalone screen
     * never takes the tab layout.
     */
    public static void actionActivity(Context context, Bundle args){
        args.putBoolean(SessionFragment.KEY_INDEX, false);
        FragmentLaunch.launch(context, SessionFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // parseArguments must run before initViews, because initToolbar reads mIndex and
        // isHotLineServerGroupSession.
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        initViews(view);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mLayoutContainer, mListView);
        // Shows the list first; the logged-out branch below replaces it with an error state whose
        // button text is the sign-in string.
        mProgress.loadingSuccess();

        // initData runs only when logged in; otherwise mContentResolver stays null, so onRefresh
        // never starts a load and the adapter is never created.
        if (LogonHelper.isLoggedIn()) {
            initData();
        } else {
            mProgress.error(R.drawable.message_unlogin_icon, getString(R.string.msg_session_unlogin_hint), getString(R.string.sign_in));
        }

        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    private void parseArguments(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getBoolean(KEY_INDEX, false);
            isHotLineServerGroupSession = bundle.getBoolean(KEY_IS_HOT_LINE_SERVER_GROUP_SESSION, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs when the tab becomes visible or hidden; a refresh and network check happen only on
        // becoming visible.
        super.setUserVisibleHint(isVisibleToUser);
        useStatusBarDarkFont();
        if (isVisibleToUser) {
            onRefresh();
            updateNetworkHint();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        useStatusBarDarkFont();
    }

    /**
     * Applies only in tab mode and only while the activity is alive, since ImmersionBar needs a
     * live activity.
     */
    private void useStatusBarDarkFont() {
        if (mIndex && getActivity() != null && !getActivity().isFinishing()) {
            ImmersionBar.with(getActivity())
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In tab mode the menu is inflated straight into the fragment's own toolbar by
        // initToolbar, so it is not added here.
        if (mIndex) {
            return;
        }
            if (isHotLineServerGroupSession) {
                return;
            }
        inflater.inflate(R.menu.menu_msg_new, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Shares the handling with the toolbar listener set in initToolbar, so both menu paths act
        // the same.
        if (onMenuItemClicked(item)) {
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // In-app message notifications are turned off while this list is in front and turned back
        // on in onPause; pending MIPush notifications are cleared too.
        TaltevoApp.getUserMessageApp().enableNotification(false);
        MIPushUtils.clearMiPushNotification();
        onRefresh();     //onResume刷新下
        //检测是否开启通知
        if (MessageNotificationUtils.areNotificationsEnabled()){
            mTvNotificationDisableTip.setVisibility(View.GONE);
        }else{
            mTvNotificationDisableTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE_CREATE_SESSION is handled here; the chosen contacts and family members
        // come back as JSON strings in the extras.
        switch (requestCode) {
            case REQUEST_CODE_CREATE_SESSION:
                if (resultCode == Activity.RESULT_OK) {
                    // Old selections are cleared first; if data is null the lists stay empty, and
                    // the branches below return without action.
                    if (mSelectedContact != null) {
                        mSelectedContact.clear();
                    }
                    if(mSelectedFamilyMembers != null){
                        mSelectedFamilyMembers.clear();
                    }
                    String contacts = null;
                    String familyMembers = null;
                    // Defaults to 0 when the extra is missing and is only used as the crowd id
                    // when a group is created.
                    long organizationId = 0;
                    if (data != null ) {
                        contacts = data.getStringExtra("key_contact_choose_list");
                        familyMembers = data.getStringExtra("key_family_member_choose_list");
                        organizationId = data.getLongExtra("key_organization", 0);
                        Gson gson = GsonHelper.newGson();
                        // Gson returns null for a null JSON string, so a missing extra leaves the
                        // list null and the size checks below skip it.
                        mSelectedContact = gson.fromJson(contacts, new TypeToken<ArrayList<Contact>>(){}.getType());
                        mSelectedFamilyMembers = gson.fromJson(familyMembers, new TypeToken<ArrayList<FamilyMemberDTO>>(){}.getType());
                    }
                    // Contacts take precedence over family members. Example: three contacts chosen
                    // gives createGroupChat with the organization discussion code, and the create
                    // response then invites all three.
                    if (mSelectedContact != null && mSelectedContact.size() > 0) {
                        if (mSelectedContact.size() == 1) {
                            Contact contact = mSelectedContact.get(0);
                            if(contact==null || contact.getUserId() == null){
                                return;
                            }
                            // A single contact opens a direct conversation with its user id; an
                            // entry without a user id does nothing.
                            ConversationActivity.actionConversation(getActivity(), contact.getDisplayName(), 5, contact.getUserId().longValue());
                        } else {
                            if(data == null){
//                            不可能走到
                                return;
                            }
//                            多选可去讨论组
                            createGroupChat(DiscussionGroupType.ORGANIZATION_DISCUSSION_GROUP.getCode(), organizationId);
                        }
                    } else{
                        // Family members are handled only when no contact was chosen, and only a
                        // single member opens a conversation; two or more do nothing.
                        if(mSelectedFamilyMembers == null || mSelectedFamilyMembers.size()<=0){
                            return;
                        }
                        if (mSelectedFamilyMembers.size() == 1) {
                            FamilyMemberDTO member = mSelectedFamilyMembers.get(0);
                            if(member==null || member.getMemberUid() == null){
                                return;
                            }
                            ConversationActivity.actionConversation(getActivity(), 5, member.getMemberUid().longValue());
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onPause() {
        // Re-enables the notifications turned off in onResume.
        TaltevoApp.getUserMessageApp().enableNotification(true);
        isActive = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Both observers are created only in initData, so the null checks cover the logged-out
        // case where it never ran.
        if (mNoteObserver != null) {
            mNoteObserver.unregister();
        }
        if(mAdapter != null) {
            mAdapter.unregisterDataSetObserver(dataSetObserver);
        }

        super.onDestroyView();
    }

    private void initViews(View view) {
        initToolbar();
        mTvNotificationDisableTip = (TextView) view.findViewById(R.id.tv_notifications_disable_tip);
        mTvNotificationDisableTip.setText(Html.fromHtml(getString(R.string.msg_open_notifications_hint)));
        mLayoutContainer = (FrameLayout) view.findViewById(R.id.layout_container);
        mLayoutNetworkUnavailable = view.findViewById(R.id.layout_network_unavailable);
        mListView = (ListView) view.findViewById(R.id.fragment_main_note_listview);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is allowed only for a logged-in user, and loading more is off because
        // the whole list is reloaded each time.
        smartRefreshLayout.setEnableRefresh(LogonHelper.isLoggedIn());
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
        // Tapping the notifications-disabled tip fetches a server URL and opens it, through the
        // REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL case of onRestComplete.
        mTvNotificationDisableTip.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                getMessagePsuhOpenPromptUrl();
            }
        });
    }

    private void initToolbar(){
        if (mIndex) {
            // On KitKat and above the root view is padded by the status-bar height so the tab's
            // toolbar sits below the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            findViewById(R.id.layout_toolbar).setVisibility(View.VISIBLE);
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            // The new-message menu is only offered to a logged-in user.
            if (LogonHelper.isLoggedIn()) {
                mToolbar.inflateMenu(R.menu.menu_msg_new);
            }

            // A custom title view is added to the toolbar and the toolbar's own title is blanked,
            // so only one title shows.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
            TextView textView = view.findViewById(R.id.tv_title);

            // Removes any drawables the title layout brings with it.
            textView.setCompoundDrawables(null, null, null, null);

            mToolbar.addView(view);
            mToolbar.setTitle("");

            textView.setText(isHotLineServerGroupSession ? R.string.service_hotline_server_group_session : R.string.main_tab_msg);

            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    onMenuItemClicked(item);
                    return true;
                }
            });
        } else {
            // Outside tab mode the host's title is set instead of a toolbar.
            setTitle(isHotLineServerGroupSession ? R.string.service_hotline_server_group_session : R.string.main_tab_msg);
        }
    }

    /**
     * Can be called from the network listener or from setUserVisibleHint, possibly before
     * initViews has stored the view, so the view is looked up again and the call returns quietly
     * if it is still absent.
     */
    private void updateNetworkHint() {
        if (mLayoutNetworkUnavailable == null) {
            mLayoutNetworkUnavailable = findViewById(R.id.layout_network_unavailable);
        }
        if (mLayoutNetworkUnavailable == null) {
            return;
        }
        if (NetHelper.isNetworkConnected(getContext())) {
            // Visibility is changed only when it differs, so repeated network events do not reset
            // the view.
            if (mLayoutNetworkUnavailable.getVisibility() != View.GONE) {
                mLayoutNetworkUnavailable.setVisibility(View.GONE);
            }
        } else {
            if (mLayoutNetworkUnavailable.getVisibility() != View.VISIBLE) {
                mLayoutNetworkUnavailable.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        mContentResolver = getActivity().getContentResolver();
        // The notifier calls onContentDirty whenever the MESSAGE_SNAPSHOT URI changes, which
        // drives automatic reloads.
        mNoteObserver = new ChangeNotifier(getActivity(),
                new Uri[]{
                        CacheProvider.CacheUri.MESSAGE_SNAPSHOT
                }, this).register();

        mAdapter = new SessionAdapter(getActivity());
        mAdapter.registerDataSetObserver(dataSetObserver);

        // The empty header and footer are added with null data and are not selectable; they shift
        // list positions by one, so click handlers use mListView.getItemAtPosition instead of an
        // adapter index and get null for these two rows.
        mListView.addHeaderView(new LinearLayout(getActivity()), null, false);
        mListView.addFooterView(new LinearLayout(getActivity()), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnItemLongClickListener(this);
    }

    /**
     * Returns true only for the two known items, letting the caller fall back to the superclass
     * for others; the group-chat item opens PrivateGroupListFragment with argument 2.
     */
    private boolean onMenuItemClicked(MenuItem item) {
        if (item.getItemId() == R.id.menu_option_msg_new) {
            createNewSession();
            return true;
        } else if (item.getItemId() == R.id.menu_option_group_chat) {
            PrivateGroupListFragment.actionActivity(getActivity(), 2);
            return true;
        }
        return false;
    }

    /**
     * Runs on every adapter change: a non-empty adapter shows the list, and an empty or missing
     * adapter shows the no-message hint.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mProgress != null) {
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    mProgress.loadingSuccess();
                } else {
                    mProgress.loadingSuccessButEmpty(-1, getString(R.string.msg_session_no_message), null);
                }
            }
        }
    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Null here means the header or footer row was pressed.
        MessageSnapshot messageSnapshot = (MessageSnapshot) mListView.getItemAtPosition(position);
        if (messageSnapshot == null) {
            return true;
        }
        // The menu is offered only when the snapshot's messageType maps to a known
        // UserMessageType; the event is consumed either way, so no item click follows.
        UserMessageType userMessageType = UserMessageType.fromCode(messageSnapshot.messageType);
        if (userMessageType != null) {
            showMenuForMessage(messageSnapshot);
        }
        return true;
    }

    private void showMenuForMessage(final MessageSnapshot messageSnapshot) {
        // Only one entry exists, so any selection leads to the delete confirmation.
        final CharSequence[] items = new CharSequence[]{
                getActivity().getString(R.string.button_delete),
        };
        new AlertDialog.Builder(getActivity())
                .setTitle(messageSnapshot.title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDelete(messageSnapshot);
                    }
                })
                .create()
                .show();
    }

    private void confirmDelete(final MessageSnapshot messageSnapshot) {
        // The dialog is built once and reused, but its listener is replaced on each call so it
        // always acts on the snapshot passed in now.
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, getString(R.string.msg_session_delete_confirm), 1));
            mBottomDialog = new BottomDialog(getContext(), items);
        }
        mBottomDialog.setOnBottomDialogClickListener(new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                // Item id 0 is the delete-confirm entry added above.
                if (item.id == 0) {
                    deleteMessageSnapshot(messageSnapshot);
                }
            }
        });
        mBottomDialog.show();
    }

    private void deleteMessageSnapshot(MessageSnapshot messageSnapshot) {
        // Only plain message sessions are deleted; a hotline-group entry is ignored.
        if (messageSnapshot.type == MessageSnapshotType.MESSAGE_SESSION) {
            TaltevoApp.getUserMessageApp().deleteMessage(messageSnapshot.key);
        }
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            MessageSnapshot messageSnapshot = (MessageSnapshot) mListView.getItemAtPosition(position);
            if (messageSnapshot == null) {
                return;
            }

            if (messageSnapshot.type == MessageSnapshotType.MESSAGE_SESSION) {
                UserMessageType userMessageType = UserMessageType.fromCode(messageSnapshot.messageType);
                // Notices open the notice list with the session key, channel token, type 5 and
                // category id.
                if (userMessageType != null && userMessageType == UserMessageType.NOTICE) {
                    NoticeListActivity.actionActivity(getActivity(), messageSnapshot.key, messageSnapshot.peerChannelToken, 5, messageSnapshot.categoryId);
                } else {
                    // 热线服务会话列表和消息会话列表同场公用，通过categoryId来区分进入
                        if (messageSnapshot.key.contains("categoryId")) {
                            HotlinesConversationActivity.actionActivity(getActivity(), messageSnapshot.key);
                        } else {
                            ConversationActivity.actionActivity(getActivity(), messageSnapshot.key, false);
                        }
                }
            } else if (messageSnapshot.type == MessageSnapshotType.HOT_LINE_SERVER_GROUP_SESSION) {
                // The hotline-group entry opens another instance of this fragment in hotline mode.
                SessionFragment.actionHotLineServerGroupSessionActivity(getContext());
            }
        }
    };

    // load data in thread pool.
    private void loadData() {
        // The query runs on the thread pool, not the UI thread; the result goes to futureListener.
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<ArrayList<MessageSnapshot>>() {
            @Override
            public ArrayList<MessageSnapshot> run(ThreadPool.JobContext jc) {
                ArrayList<MessageSnapshot> msgSnapshots = new ArrayList<>();
                // Gives "hot_line_conversation_id IS NULL " for the main list and "IS NOT NULL "
                // for the hotline list, so each shows only its own sessions.
                String selection = "hot_line_conversation_id" + (isHotLineServerGroupSession ? " IS NOT NULL " : " IS NULL ");
                Cursor cursor = mContentResolver.query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, MessageSnapshotBuilder.PROJECTION, selection, null, null);
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        msgSnapshots.add(MessageSnapshotBuilder.build(cursor));
                    }
                    cursor.close();
                }
                // Sorts with MessageSnapshot's own natural order before the list reaches the
                // adapter.
                Collections.sort(msgSnapshots);
                return msgSnapshots;
            }
        }, futureListener, true);
    }

    private FutureListener futureListener = new FutureListener<ArrayList<MessageSnapshot>>() {
        @Override
        public void onFutureDone(Future<ArrayList<MessageSnapshot>> future) {
            // A result that arrives after the fragment left its activity is dropped before any
            // view is touched.
            if (!isAdded()) {
                return;
            }
            isRefreshing = false;
            // Ends any pull-to-refresh animation whether the load came from a pull or from an
            // automatic refresh.
            smartRefreshLayout.finishRefresh();
            if (mAdapter != null) {
                mAdapter.setMessageSnapshots(future.get());
            }
        }
    };

    @Override
    public void onContentDirty(Uri uri) {
        if (!isAdded()) {
            return;
        }
        // Changes while paused are not loaded here; onResume's refresh picks them up.
        if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri) && mAdapter != null && isActive) {
            onRefresh();
        }
    }

    private void createGroupChat(byte discussionGroupType, long organizationId) {
        CreateGroupCommand cmd = new CreateGroupCommand();
        // The group is private, uses the app's namespace and the organization id from the picker
        // as its crowd id.
        cmd.setPrivateFlag(GroupPrivacy.PRIVATE.getCode());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCrowdId(organizationId);
        cmd.setDiscussionGroupType(discussionGroupType);
        CreateRequest request = new CreateRequest(getActivity(), cmd);
        request.setId(REST_ID_CREATE_GROUP);
        request.setRestCallback(this);
        // Progress shows at once; onRestStateChanged hides it when the request quits or finishes.
        showProgress();
        executeRequest(request.call());
    }

    public void inviteToJoinGroupChat(long groupId, ArrayList<Contact> contacts) {
        // Null contacts and contacts without a user id are skipped. Example: [A(id 7), null, B(no
        // id)] gives userIds [7].
        List<Long> userIds = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact == null) {
                continue;
            }
            Long userId = contact.getUserId();
            if (userId != null) {
                userIds.add(userId);
            }
        }
        InviteToJoinGroupCommand cmd = new InviteToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setInvitationText(getString(R.string.ng_invite_join));
        cmd.setUserIds(userIds);
        InviteToJoinRequest request = new InviteToJoinRequest(getActivity(), cmd);
        request.setId(REST_ID_INVITE_TO_JOIN_GROUP_CHAT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void createNewSession() {
        // A user with an active address goes straight to the picker; otherwise a dialog explains
        // why, and both dialogs can open the address screen.
        List<?> addressList = AddressCache.getAddressesByStatus(getContext(), GroupMemberStatus.ACTIVE.getCode());
        if (addressList.size() > 0) {
            CreateSessionActivity.actionActivityForResult(this, REQUEST_CODE_CREATE_SESSION);
        } else {
            List<?> addresses = AddressCache.getAddressesByStatus(getContext(), GroupMemberStatus.WAITING_FOR_APPROVAL.getCode());
            // No address waiting for approval means the user has none at all, so the dialog offers
            // to add one.
            if (addresses.size() == 0) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(R.string.msg_session_no_approve_address)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AddressOpenHelper.actionActivity(getContext());
                            }
                        })
                        .create()
                        .show();
            } else {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(R.string.msg_session_address_waiting_for_approve)
                        .setNegativeButton(R.string.msg_session_view_address_apply, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AddressOpenHelper.actionActivity(getContext());
                            }
                        })
                        .setPositiveButton(R.string.known, null)
                        .create()
                        .show();
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The three cases chain: create group, then invite, then open the conversation. The method
        // returns true for every id.
        switch (request.getId()) {
            case REST_ID_CREATE_GROUP:
                GroupDTO groupDTO = ((CreateRestResponse) response).getResponse();
                // Invites are sent only when the new group came back with an id; otherwise a
                // failure toast shows.
                if (groupDTO != null && groupDTO.getId() != null) {
                    if (mSelectedContact != null) {
                        inviteToJoinGroupChat(groupDTO.getId(), mSelectedContact);
                    }
                } else {
                    ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
                }
                break;
            case REST_ID_INVITE_TO_JOIN_GROUP_CHAT:
                // The group id is read back from the sent invite command, since the response is
                // not used.
                InviteToJoinGroupCommand cmd = (InviteToJoinGroupCommand) request.getCommand();
                // Opens the group conversation with type 2, where a direct conversation uses 5.
                ConversationActivity.actionConversation(getActivity(), 2, cmd.getGroupId().longValue());
                break;
            case REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL:
                MessagePromptGetMessagePushOpenPromptUrlRestResponse restResponse = (MessagePromptGetMessagePushOpenPromptUrlRestResponse) response;
                // Redirects only when the response carries a body; otherwise nothing happens.
                if(restResponse.getResponse()!=null) {
                    UrlHandler.redirect(getContext(), restResponse.getResponse().getUrl());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Does nothing of its own and returns false for every request.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Progress follows the request state for all three requests: shown while RUNNING and
        // hidden on QUIT or DONE.
        switch (restState) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void todoAfterError() {
        // The UiProgress error state is used here only for the logged-out hint, so this opens the
        // sign-in screen.
        LogonActivity.fromTourist(getContext());
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    public void onRefresh() {
        // While a load is in flight the call returns at once, skipping getMessageManual as well.
        if (isRefreshing) {
            return;
        }
        // mContentResolver is set only by initData, so a logged-out user never starts a load, yet
        // getMessageManual still runs.
        if (mContentResolver != null) {
            isRefreshing = true;
            loadData();
        }
        TaltevoApp.getMessageManual();
    }

    /**
     * Requests the server URL for enabling push notifications; onRestComplete opens it through
     * UrlHandler.
     */
    private void getMessagePsuhOpenPromptUrl() {
        GetMessagePushOpenPromptUrlCommand command = new GetMessagePushOpenPromptUrlCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetMessagePushOpenPromptUrlRequest request = new GetMessagePushOpenPromptUrlRequest(getContext(), command);
        request.setRestCallback(this);
        request.setId(REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL);
        executeRequest(request.call());
    }
}
