/*
 * Receives messages per app id: real-time messages go straight to registered listeners, while a
 * query request starts a paged fetch through one QueryHelper per app. Only one fetch per app is in
 * flight; a request arriving meanwhile sets a flag, and any non-empty page also sets it, so paging
 * continues from the last anchor until an empty page comes back. Each page is handled on one
 * background thread: the user's own messages are dropped, the rest are written to the message
 * cache provider, already stored ones are removed from the list, and the remainder goes to
 * listeners through onMessage.
 */
package com.taltevo.android.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.BaseMessageBuilder;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.sdk.message.core.BaseMessage;
import com.taltevo.android.sdk.message.core.IAppMessageListener;
import com.taltevo.android.sdk.message.core.IMessageReceiver;
import com.taltevo.android.sdk.message.support.Logger;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.message.rest.message.messaging.MessageFetchPastToRecentMessagesRestResponse;
import com.taltevo.message.rest.messaging.FetchMessageCommandResponse;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FetchPastToRecentMessageCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.commons.collections4.CollectionUtils;

public class MessageReceiver implements IMessageReceiver {
    private static final String TAG = MessageReceiver.class.getSimpleName();
    private static final String PREFERENCES_KEY = "-last-query-message-nextPageAnchor";

    /**
     * One helper per app id, created on the first query request and reused after.
     */
    private HashMap<Long, QueryHelper> queryHelpers = new HashMap<>();

    /**
     * Each list holds a listener at most once; it receives both real-time and fetched messages for
     * its app.
     */
    private Map<Long, List<IAppMessageListener>> messageListeners = new HashMap<>();

    /**
     * Single thread, so page handling and follow-up queries for all apps run one after another,
     * away from the REST callback thread.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public void addMessageListener(Long appId, IAppMessageListener listener) {
        List<IAppMessageListener> listeners = messageListeners.get(appId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            messageListeners.put(appId, listeners);
        }
        // contains uses equals, so adding the same listener twice changes nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(Long appId, IAppMessageListener listener) {
        List<IAppMessageListener> listeners = messageListeners.get(appId);
        if (listeners == null) {
            return;
        }
        // An emptied list stays in the map.
        listeners.remove(listener);
    }

    @Override
    public void onReceiveRealTimeMessage(Long appId, MessageDTO messageDTO) {
        List<IAppMessageListener> listeners = messageListeners.get(appId);
        if (listeners == null) {
            return;
        }
        for (IAppMessageListener messageListener : listeners) {
            messageListener.onHandleRealTimeMessage(messageDTO);
        }
    }

    @Override
    public void onRequireQueryMessage(Long appID) {
        Logger.addMessageLog(MessageReceiver.class.getSimpleName() + " -> queryMessage appId:" + appID);
        QueryHelper queryHelper = queryHelpers.get(appID);
        if (queryHelper == null) {
            queryHelper = new QueryHelper();
            queryHelper.appID = appID;
            queryHelpers.put(appID, queryHelper);
        }
        // A non-null request means a fetch is running; rather than start a second one, the flag
        // makes the completion handler query again from the returned anchor.
        if (queryHelper.request != null) {
            queryHelper.needQueryAgain = true;
            ELog.d(4, TAG, "queryMessage -> set needQueryAgain to true");
        } else {
            // A fresh run starts with a null anchor.
            queryHelper.query(null);
            ELog.d(4, TAG, "queryMessage -> queryHelper.query()");
        }
    }

    private String getPreferencesKey(Long appId) {
        return String.format("uid-%s-%s-%s", UserInfoCache.getUid(), PREFERENCES_KEY, appId);
    }

    private class QueryHelper implements RestCallback {
        Long appID;
        /**
         * Non-null only while a fetch is outstanding; cleared on completion or error.
         */
        GsonRequest request;
        boolean needQueryAgain;

        public void query(Long nextPageAnchor) {
            ELog.d(4, TAG, "QueryHelper -> query()");
            Logger.addMessageLog(TAG + " -> fetchPastToRecentMessages  pageAnchor=" + nextPageAnchor);
            FetchPastToRecentMessageCommand cmd = new FetchPastToRecentMessageCommand();
            cmd.setAppId(appID);
            // Pages of up to 50 messages.
            cmd.setCount(50);
            cmd.setAnchor(nextPageAnchor);
            cmd.setRemoveOld((byte) 1);
            cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
            // Reset before sending, so only requests or results after this point schedule the next
            // page.
            needQueryAgain = false;
            request = RestConfigs.executeCommand(TaltevoApp.getContext(), cmd, QueryHelper.this);
        }

        @Override
        public boolean onRestComplete(RestRequestBase base, RestResponseBase response) {
            ELog.d(4, TAG, "QueryHelper onRestComplete");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cleared first, so a query request arriving during processing starts a
                        // new fetch instead of only setting the flag.
                        request = null;
                        ELog.d(4, TAG, "QueryHelper onRestComplete - set request to null");
                        FetchMessageCommandResponse fetchMessageCommandResponse = ((MessageFetchPastToRecentMessagesRestResponse) response).getResponse();
                        Long nextPageAnchor = handleMsg(fetchMessageCommandResponse);
                        // True if a request came in during the fetch or the page had messages; a
                        // page of 50 leads to another query from its anchor, while an empty page
                        // with no pending request ends the run.
                        if (needQueryAgain) {
                            query(nextPageAnchor);
                        }
                    } catch (Exception e) {
                        // Any failure, including a response of another type failing the cast, ends
                        // the run with no follow-up query.
                        request = null;
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase base, int errorCode, String errorDescription) {
            ELog.d(4, TAG, "QueryHelper onRestError");
            // No retry happens here; the next onRequireQueryMessage finds request null and starts
            // a new query, which resets needQueryAgain.
            request = null;
            ELog.d(4, TAG, "QueryHelper onRestError - set request to null");
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState restState) {
            switch (restState) {
                case QUIT:
                    ELog.d(4, TAG, "QueryHelper restState: quit");
                    break;
                case RUNNING:
                    ELog.d(4, TAG, "QueryHelper restState: running");
                    break;
                case DONE:
                    ELog.d(4, TAG, "QueryHelper restState: done");
                    break;
            }
        }

        private Long handleMsg(FetchMessageCommandResponse fetchMessageCommandResponse) {
            List<MessageDTO> messages = fetchMessageCommandResponse.getMessages();
            Long nextPageAnchor = fetchMessageCommandResponse.getNextPageAnchor();
            // A non-empty page always triggers a follow-up, and a pending request is kept.
            needQueryAgain = needQueryAgain || CollectionUtils.isNotEmpty(messages);

            // Without a server anchor, the last message's store sequence is used: a page ending at
            // storeSequence 1234 continues from 1234. An empty page without an anchor restarts
            // from null.
            if (nextPageAnchor == null && CollectionUtils.isNotEmpty(messages)) {
                MessageDTO lastMsg = messages.get(messages.size() - 1);
                nextPageAnchor = lastMsg.getStoreSequence();
            }
            // Order matters: own messages are removed before saving, and save2DB removes already
            // stored messages before dispatch, both in place, so listeners only see new messages
            // from others.
            messagePreProcessing(messages);
            save2DB(messages);
            dispatch(appID, messages);
            Logger.addMessageLog("QueryHelper -> fetchPastToRecentMessages result:");
            if (CollectionUtils.isNotEmpty(messages)) {
                for (MessageDTO msg : messages) {
                    Logger.addMessageLog("msg[storeSequence:" + (msg.getStoreSequence() == null ? 0 : msg.getStoreSequence()) + "]:\n" + msg.getBody());
                }
            }
            return nextPageAnchor;
        }
    }

    /**
     * 消息预处理
     */
    private List<MessageDTO> messagePreProcessing(List<MessageDTO> msgList) {
        //过滤出自己发的消息
        if (CollectionUtils.isNotEmpty(msgList)) {
            List<MessageDTO> removes = new ArrayList<>();
            // senderTag is compared as text, so uid 42 matches sender tag "42".
            String uidStr = String.valueOf(UserInfoCache.getUid());
            for (MessageDTO dto : msgList) {
                if (dto != null && dto.getSenderTag() != null && dto.getSenderTag().equals(uidStr)) {
                    removes.add(dto);
                }
            }
            // Changes the caller's list; handleMsg ignores the return value and relies on this.
            msgList.removeAll(removes);
        }
        return msgList;
    }

    private void save2DB(List<MessageDTO> msgList) {
        if (msgList != null && msgList.size() != 0) {
            int length = msgList.size();
            long loginAccount = UserInfoCache.getUid();
            ContentValues[] valueArray = new ContentValues[length];

            // One message without a message sequence switches the whole batch to a store-sequence
            // range.
            boolean isMsgSequence = true;
            long minMessageSequence = Long.MAX_VALUE;
            long maxMessageSequence = Long.MIN_VALUE;
            long minStoreSequence = Long.MAX_VALUE;
            long maxStoreSequence = Long.MIN_VALUE;
            for (int i = 0; i < length; i++) {
                MessageDTO msg = msgList.get(i);
                BaseMessage message = new BaseMessage();
                message.appId = msg.getAppId();
                message.storeSequence = msg.getStoreSequence();

                if (msg.getMessageSequence() == null) {
                    isMsgSequence = false;
                    minStoreSequence = Math.min(minStoreSequence, message.storeSequence);
                    maxStoreSequence = Math.max(maxStoreSequence, message.storeSequence);
                } else {
                    message.messageSequence = msg.getMessageSequence();
                    minMessageSequence = Math.min(minMessageSequence, message.messageSequence);
                    maxMessageSequence = Math.max(maxMessageSequence, message.messageSequence);
                }
                message.json = msg.toJson();
                message.loginAccount = loginAccount;
                valueArray[i] = BaseMessageBuilder.toContentValues(message);
            }
            // E.g. message sequences 10..12 for uid 7 give "message_sequence>=10 AND
            // message_sequence<=12 AND login_account=7".
            String where = isMsgSequence
                    ? ("message_sequence>=" + minMessageSequence + " AND message_sequence<=" + maxMessageSequence)
                    + " AND login_account=" + loginAccount
                    : ("store_sequence>=" + minStoreSequence + " AND store_sequence<=" + maxStoreSequence)
                    + " AND login_account=" + loginAccount;
            Set<Long> cachedSequences = new HashSet<>();
            // Records which sequences in the range are already stored, since the delete below
            // would erase that information.
            Cursor cursor = TaltevoApp.getContext().getContentResolver().query(CacheProvider.CacheUri.BASE_MESSAGE,
                    new String[]{isMsgSequence ? "message_sequence" : "store_sequence"}, where, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        cachedSequences.add(cursor.getLong(0));
                    }
                } finally {
                    cursor.close();
                }
            }
            // Every stored row of this account inside the range is deleted, including ones not in
            // this batch, and then the whole batch is inserted.
            TaltevoApp.getContext().getContentResolver().delete(CacheProvider.CacheUri.BASE_MESSAGE, where, null);
            TaltevoApp.getContext().getContentResolver().bulkInsert(CacheProvider.CacheUri.BASE_MESSAGE, valueArray);
            //移除已存在于数据库中的消息
            Iterator<MessageDTO> iterator = msgList.iterator();
            while (iterator.hasNext()) {
                MessageDTO msg = iterator.next();
                Long sequence = isMsgSequence ? msg.getMessageSequence() : msg.getStoreSequence();
                // Continuing the example, if 10 and 11 were cached, all three are written but only
                // 12 stays in the list for dispatch.
                if (sequence != null && cachedSequences.contains(sequence)) {
                    iterator.remove();
                }
            }
        }
    }

    private void dispatch(Long appId, List<MessageDTO> msgList) {
        List<IAppMessageListener> listeners = messageListeners.get(appId);
        if (listeners == null) {
            return;
        }
        for (IAppMessageListener listener : listeners) {
            // Called on the executor thread with the filtered list, which may be empty when every
            // message was the user's own or already stored.
            listener.onMessage(msgList);
        }
    }
}
