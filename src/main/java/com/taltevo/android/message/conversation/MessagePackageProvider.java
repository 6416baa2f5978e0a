/*
 * Loads pages of a conversation's messages on a background thread and hands them, packed for
 * display, to a listener. A content observer on the conversation-message URI, setActivePage and
 * loadBestPage each mark the loader dirty and wake it. The thread then reads the active page and
 * all image messages, turns each stored message into a display package with time hints and a
 * history divider, and calls onDataLoad. The history id is read once when the thread starts and
 * saved on destroy; it decides where the divider goes and which page loadBestPage picks.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Process;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MessagePackageProvider {

    private static final String TAG = MessagePackageProvider.class.getSimpleName();
    private OnDataLoadedListener onDataLoadedListener;
    private Context context;
    private ConversationConfig config;
    private Conversation conversation;
    /**
     * -1 means no page has been requested yet; a later setActivePage(-1) is ignored because it
     * equals this value.
     */
    private int activePage = -1;
    /**
     * Id of the last message seen in an earlier session, or -1 when none is stored; it stays 0 if
     * no user info was available at load time.
     */
    private int historyId;
    private ContentObserver contentObserver;
    private LoadThread loadThread;
    /**
     * Built once on first use and reused for every later load, so the divider package object is
     * shared across results.
     */
    private MessagePackage historyDivider;

    public MessagePackageProvider(Context context, ConversationConfig config, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
        this.config = config;
        // new Handler() binds to the constructing thread's Looper, so onChange runs on that thread
        // and the constructor needs a thread that has one.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (loadThread != null) {
                    loadThread.notifyDirty();
                }
            }
        };
        // The true flag also reports changes to URIs below this one.
        context.getContentResolver().registerContentObserver(CacheProvider.CacheUri.CONVERSATION_MESSAGE, true, contentObserver);
        // Created but not started; setActivePage or loadBestPage starts it on first use.
        loadThread = new LoadThread();
    }

    public void setOnDataLoadedListener(OnDataLoadedListener onDataLoadedListener) {
        this.onDataLoadedListener = onDataLoadedListener;
    }

    public OnDataLoadedListener getOnDataLoadedListener() {
        return onDataLoadedListener;
    }

    public void destroy() {
        // Stores the current last message id before teardown, so the next session can place the
        // history divider after it.
        saveHistoryId();
        onDataLoadedListener = null;
        context.getContentResolver().unregisterContentObserver(contentObserver);
        contentObserver = null;
        context = null;
        // Wakes the thread so its loop sees active false and exits; after this, setActivePage and
        // loadBestPage do nothing because loadThread is null.
        loadThread.finish();
        loadThread = null;
    }

    public void setActivePage(int activePage) {
        // Requesting the page already active triggers no reload.
        if (activePage == this.activePage) return;
        if (loadThread != null) {
            this.activePage = activePage;
            if (!loadThread.isAlive()) loadThread.start();
            loadThread.notifyDirty();
        }
    }

    public void loadBestPage() {
        if (loadThread != null) {
            if (!loadThread.isAlive()) loadThread.start();
            loadThread.loadBestPage();
        }
    }

    private class LoadThread extends Thread {

        /**
         * Starts dirty so the first pass loads without waiting for a notify.
         */
        private boolean isDirty = true;
        private boolean active = true;
        private boolean loadBestPage;

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Runs on this thread before any load, so historyId is set before findPage or
            // packMessage read it.
            loadHistoryId();
            while (active) {
                // The dirty flag is checked again under the lock, so a notify between the first
                // check and wait() is not missed.
                if (!isDirty) {
                    synchronized (this) {
                        try {
                            if (!isDirty && active) wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    continue;
                }
                isDirty = false;

                int totalPage = conversation.getTotalPage();
                int activePage = MessagePackageProvider.this.activePage;
                // Picks the page holding historyId and makes it the active page; a result of 0 or
                // less falls back to page 1.
                if (loadBestPage) {
                    int bestPage = conversation.findPage(historyId);
                    if (bestPage <= 0) bestPage = 1;
                    activePage = bestPage;
                    MessagePackageProvider.this.activePage = activePage;
                    loadBestPage = false;
                }
                List<PathObject> pathObjects = conversation.getMessagesFromDB(MessagePackageProvider.this.activePage);
                List<PathObject> imagePathObjects = conversation.getAllImageMessage();
                // A change that arrived during the database reads makes this result stale, so it
                // is dropped and the loop reloads.
                if (isDirty) continue;
                List<MessagePackage> messagePackages = new ArrayList<>();
                ArrayList<ConversationMessage> imageMsgs = new ArrayList<>();
                packImage(imageMsgs, imagePathObjects);
                int bestPosition = packMessage(messagePackages, pathObjects);
                if (isDirty) continue;
                // Read once into a local so a concurrent destroy that clears the field cannot null
                // it between the check and the call.
                OnDataLoadedListener listener = onDataLoadedListener;
                if (listener != null) {
                    MessagePackage[] result = new MessagePackage[messagePackages.size()];
                    messagePackages.toArray(result);
                    // Runs on the loader thread, so the listener must switch threads itself before
                    // touching views.
                    listener.onDataLoad(totalPage, activePage, result, bestPosition, imageMsgs);
                }
            }
        }

        /**
         * Synchronized with notifyAll so a thread blocked in wait() wakes and sees active false.
         */
        public synchronized void finish() {
            active = false;
            notifyAll();
        }

        public synchronized void notifyDirty() {
            isDirty = true;
            notifyAll();
        }

        /**
         * Sets both flags under the lock; the run loop clears loadBestPage only after it has used
         * it.
         */
        public synchronized void loadBestPage() {
            loadBestPage = true;
            isDirty = true;
            notifyAll();
        }
    }

    /**
     * Prefers the per-user key built from the user id, falls back to the plain key, and uses -1
     * when neither is stored.
     */
    private void loadHistoryId() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo == null) return;
        String historyId = conversation.getAssistInfoProvider().getInfoValue(config.messageSession.getSessionIdentifier(), "history/id" + userInfo.getId());
        if (historyId != null) {
            this.historyId = Integer.valueOf(historyId);
        } else {
            historyId = conversation.getAssistInfoProvider().getInfoValue(config.messageSession.getSessionIdentifier(), "history/id");
            if (historyId != null) {
                this.historyId = Integer.valueOf(historyId);
            } else {
                this.historyId = -1;
            }
        }
    }

    /**
     * Writes only the per-user key, which loadHistoryId checks first next time; nothing is saved
     * without user info.
     */
    public void saveHistoryId() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo == null) return;
        int lastId = conversation.getLastConversationMessageId();
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = config.messageSession.getSessionIdentifier();
        assistInfo.tagKey = "history/id" + userInfo.getId();
        assistInfo.tagValue = String.valueOf(lastId);
        conversation.getAssistInfoProvider().saveInfo(assistInfo);
    }

    public interface OnDataLoadedListener {
        void onDataLoad(int totalPage, int page, MessagePackage[] messagePackages, int bestPosition, List<ConversationMessage> imagePathObjects);
        void onAssistInfoChanged();
    }

    //将图片消息的ConversationMessage添加到dst中
    private void packImage(List<ConversationMessage> dst, List<PathObject> src) {
        if (src == null) return;

        for (PathObject e: src) {
            dst.add(e.getConversationMessage());
        }
    }

    /**
     * Returns the index in dst of the history divider, or -1 when none was added. Each package is
     * cached on its PathObject, so reloads reuse it. With showExtraInfo, a time hint goes before
     * any message created more than 300000 ms (5 min) after the last hint; divideTime starts at 0,
     * so the first message always gets one. Example: messages at t, t+2min and t+7min get hints
     * before the first and the third.
     */
    private int packMessage(List<MessagePackage> dst, List<PathObject> src) {
        // An empty page adds nothing and yields no divider position.
        if (src.size() == 0) return -1;
        // Local copy because destroy may clear the field while this runs on the loader thread.
        Context context = this.context;
        if (context == null) return -1;
        long divideTime = 0L;
        int srcSize = src.size();
        int bestPosition = -1;
        for (int dstIndex = 0; dstIndex < src.size(); dstIndex++) {
            PathObject pathObject = src.get(dstIndex);
            MessagePackage messagePackage = pathObject.getMessagePackage();
            ConversationMessage conversationMessage = pathObject.getConversationMessage();
            if (config.showExtraInfo && conversationMessage.createTime - divideTime > 5*60*1000) {
                dst.add(new MessagePackage(MessageHolderType.TIME_HINT, conversationMessage.createTime));
                divideTime = conversationMessage.createTime;
            }
            if (messagePackage == null) {
                messagePackage = ConversationUtils.getMessagePackage(context, conversationMessage);
                pathObject.setMessagePackage(messagePackage);
            }
            dst.add(messagePackage);
            if (config.showExtraInfo && pathObject.getConversationMessage()._id == historyId) {
                // No divider after the newest message on the page, since nothing unread follows
                // it.
                if (dstIndex == srcSize - 1) continue;  //the last message
                if (historyDivider == null) {
                    historyDivider = new MessagePackage(MessageHolderType.HISTORY_DIVIDER, new DividerMsg(context.getString(R.string.conversation_msg_package_history_divider)));
                }
                // Taken before the add, so the position points at the divider itself.
                bestPosition = dst.size();
                dst.add(historyDivider);
            }
        }
        return bestPosition;
    }

    public int getUnreadCount() {
        // Returns 0 when there is no conversation.
        return conversation != null ? conversation.getUnreadCount() : 0;
    }
}
