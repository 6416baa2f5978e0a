/*
 * Shares one item with contacts the user picks. The caller starts this screen through
 * actionActivityForResult with the item, this screen opens the contacts picker, and the picker's
 * result drives the sending. On a RESULT_OK result a success view shows for two seconds before the
 * screen closes. Meanwhile a thread-pool job sends the item as a link to each picked user or group
 * chat, waits, then makes a message snapshot for every session it used. Any other result closes
 * the screen at once.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareToContactsActivity extends BaseFragmentActivity {

    /**
     * Kept so the background job can build each Console with this activity.
     */
    private ShareToContactsActivity mActivity;
    private View mSuccess;
    /**
     * Static, set through actionActivityForResult before this activity starts and shared by all
     * instances; onCreate takes it again from the intent, which a process killed and restored keeps.
     */
    private static ShareActivity.Item mItem;
    private static final String KEY_ITEM = "key_item";

    private final static String TAG = ShareToContactsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_contacts);
        mActivity = this;
        // Reads the item back from its JSON extra, overwriting the static field with the copy
        // carried in this intent.
        mItem = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ITEM), ShareActivity.Item.class);
        init();
        // Request code 1 is not checked in onActivityResult. Any RESULT_OK result counts as a
        // selection. A screen recreated with its saved state has opened the picker already, and
        // the picker's result comes to it.
        if (savedInstanceState == null) {
            ContactsMultiChooseActivity.actionActivityForResult(mActivity, 1, null, ContactsMultiChooseActivity.Type.SHARE.getCode());
        }
    }

    private void init() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mSuccess = findViewById(R.id.success);
    }

    private void initListener() {

    }

    private void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick closes the screen without sending anything.
        if (resultCode != Activity.RESULT_OK){
            finish();
        }
        else {
            mSuccess.setVisibility(View.VISIBLE);
            mSuccess.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);

            // Sending runs on the app thread pool rather than the main thread, because the job
            // sleeps for five seconds before taking snapshots.
            TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Object>() {
                @Override
                public Object run(ThreadPool.JobContext jc) {
                    // Looper.prepare() throws if the thread already has a Looper, and pool threads
                    // are reused, so it is only called when none exists.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    if (data != null) {
                        // The picker is expected to return the chosen contacts as an ArrayList of
                        // ShareContact, keyed by this class's name.
                        ArrayList<ShareContact> arrayList = (ArrayList<ShareContact>) data.getSerializableExtra(ShareToContactsActivity.class.getName());
                        if (arrayList != null) {
                            ArrayList<ConversationConfig> configs = new ArrayList<>();
                            for (ShareContact item : arrayList) {
                                // Entries with the signed-in user's own id are skipped, so nothing
                                // is sent to oneself.
                                if (item.id == UserInfoCache.getUid()) {
                                    continue;
                                }
                                MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();

                                MessageSession messageSession = null;
                                switch (item.type) {
                                    case 5:
                                        messageSession = manager.getUserToUserSession(item.id, null);
                                        break;
                                    case 2:
                                        messageSession = manager.getGroupSession(item.id, null);
                                        break;
                                }

                                // Each contact gets its own config and Console. The configs are
                                // kept so the snapshot loop below reaches the same sessions.
                                ConversationConfig config = new ConversationConfig();
                                config.title = "";
                                config.messageSession = messageSession;
                                Console console = new Console(mActivity, config);
                                console.getConversation().sendLink(mItem.title, mItem.imgUrl, mItem.subContent, mItem.contentUrl);
                                configs.add(config);
                            }
                            // 等待消息发送后再生成会话快照
                            SystemClock.sleep(5000);
                            // One snapshot per contact sent to, in the order they were picked.
                            for (ConversationConfig config : configs) {
                                ConversationUtils.makeMessageSnapshot(TaltevoApp.getContext(), config.messageSession);
                            }
                        }
                    }
                    return null;
                }
            }, null, false);
        }
    }

    public static void actionActivityForResult(Activity activity, int requestCode, ShareActivity.Item item){
        // A null item shows a toast and nothing is started, so the caller's onActivityResult gets
        // no result for this request.
        if (item == null){
            ToastManager.showToastShort(activity, R.string.load_empty_data);
            return;
        }
        mItem = item;
        Intent intent = new Intent(activity, ShareToContactsActivity.class);
        intent.putExtra(KEY_ITEM, GsonHelper.toJson(item));
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Serializable so the picker can pass a list of these through an Intent extra.
     */
    public static class ShareContact implements Serializable {
        public long id;
        public int type;//2:群聊 5:单聊
    }
}
