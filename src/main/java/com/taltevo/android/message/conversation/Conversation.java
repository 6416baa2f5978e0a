/*
 * Reads and writes one session's messages in the CONVERSATION_MESSAGE table through the content
 * resolver. Every read goes through query(), which limits rows to the session (or to
 * config.selection) and can append an extra condition. Sending follows a fixed order: store()
 * inserts a row in the sending state, upload() replaces a file path with the server URI, and
 * send() posts /message/sendMessage. The callbacks then mark the row sent or failed. Names,
 * avatars and titles come from the user's AssistInfoProvider, keyed by session.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.rest.RestResponseBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The messages of one session, as the cache keeps them, read a page at a time (page n holds the
 * newest n * PAGE_SIZE messages, oldest first), and the sending of new ones: a message is stored
 * at once as being sent, its file (picture, voice) uploaded, then it goes to the server and is
 * marked sent or failed.
 */
public class Conversation {
    /**
     * Page size that page counts and row limits are based on; page n loads n * 20 rows.
     */
    public static final int PAGE_SIZE = 20;
    public static final String BODY_TYPE_TEXT = "TEXT";
    public static final String BODY_TYPE_IMAGE = "IMAGE";
    public static final String BODY_TYPE_AUDIO = "AUDIO";
    public static final String BODY_TYPE_LINK = "LINK";

    /** What a message row asks of the screen. */
    public interface OnOperationListener {
        /** Mention the user (e.g. "@name") in the input. */
        void onApplyUser(long uid, String name);
    }

    private final Activity activity;
    private final ConversationConfig config;
    private final ContentResolver resolver;
    private OnOperationListener onOperationListener;

    public Conversation(Activity activity, ConversationConfig config) {
        this.activity = activity;
        this.config = config;
        this.resolver = activity.getContentResolver();
    }

    public Context getContext() {
        return activity;
    }

    public ConversationConfig getConfig() {
        return config;
    }

    public AssistInfoProvider getAssistInfoProvider() {
        return TaltevoApp.getUserMessageApp().getAssistInfoProvider();
    }

    public OnOperationListener getOnOperationListener() {
        return onOperationListener;
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    private String sessionIdentifier() {
        return config.messageSession.getSessionIdentifier();
    }

    private String selection() {
        // When the config gives its own selection, that selection is used with no arguments in
        // place of the session filter.
        return TextUtils.isEmpty(config.selection) ? "session_identifier=?" : config.selection;
    }

    private String[] selectionArgs() {
        return TextUtils.isEmpty(config.selection) ? new String[]{sessionIdentifier()} : null;
    }

    private Cursor query(String[] projection, String extra, String[] extraArgs, String sortOrder) {
        String where = selection();
        String[] args = selectionArgs();
        // The extra condition is ANDed with the base filter in parentheses, and its arguments
        // follow the base ones, matching the order of the ? marks.
        if (extra != null) {
            where = "(" + where + ") AND " + extra;
            List<String> all = new ArrayList<>();
            if (args != null) {
                for (String a : args) all.add(a);
            }
            if (extraArgs != null) {
                for (String a : extraArgs) all.add(a);
            }
            // Passes null rather than an empty array when neither part has arguments.
            args = all.isEmpty() ? null : all.toArray(new String[0]);
        }
        return resolver.query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, projection, where, args, sortOrder);
    }

    private int count(String extra, String[] extraArgs) {
        Cursor cursor = query(new String[]{"count(*)"}, extra, extraArgs, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int getTotalPage() {
        int total = count(null, null);
        // Rounds up; for example, 45 messages give (45 + 19) / 20 = 3 pages, and 0 messages give
        // 0.
        return (total + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** The page that still holds the message with this id. */
    public int findPage(int messageId) {
        if (messageId < 0) {
            // A negative id, as getLastConversationMessageId returns for an empty session, maps to
            // the first page.
            return 1;
        }
        // Counts the messages whose _id is at least this one; for example, 25 such rows give page
        // 2, the first page whose window of newest messages reaches it.
        int newer = count("_id>=?", new String[]{String.valueOf(messageId)});
        return (newer + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** The newest page * PAGE_SIZE messages, oldest first. */
    public List<PathObject> getMessagesFromDB(int page) {
        // Page 0 or below loads one page; page 3 loads the newest 60 rows.
        int limit = Math.max(1, page) * PAGE_SIZE;
        List<PathObject> result = new ArrayList<>();
        // The LIMIT clause is appended to the sort order string, so a custom config.sortOrder is
        // used as the newest-first order here.
        Cursor cursor = query(ConversationMessage.PROJECTION, null, null, orderNewestFirst() + " LIMIT " + limit);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Rows arrive newest first, and inserting each at index 0 reverses them, so
                    // the list ends oldest first.
                    result.add(0, new PathObject(ConversationMessage.build(cursor)));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    private String orderNewestFirst() {
        return TextUtils.isEmpty(config.sortOrder) ? "create_time DESC, _id DESC" : config.sortOrder;
    }

    /** Every picture of the session, oldest first, for the picture viewer. */
    public List<PathObject> getAllImageMessage() {
        List<PathObject> result = new ArrayList<>();
        Cursor cursor = query(ConversationMessage.PROJECTION, "body_type=?", new String[]{BODY_TYPE_IMAGE}, "create_time ASC, _id ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(new PathObject(ConversationMessage.build(cursor)));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public int getLastConversationMessageId() {
        Cursor cursor = query(new String[]{"max(_id)"}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // max(_id) is SQL NULL when the session has no rows, and that case returns -1.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public int getUnreadCount() {
        // Only received rows are counted; rows created by store() are marked read and not remote.
        return count("is_read=0 AND is_remote=1", null);
    }

    public void setAllMessage2Read() {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // The session filter and its arguments are reused, so only this session's unread rows are
        // updated.
        String where = "(" + selection() + ") AND is_read=0";
        resolver.update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values, where, selectionArgs());
    }

    /** The senders of the session's messages. */
    public Set<Long> collectUserID() {
        Set<Long> ids = new LinkedHashSet<>();
        Cursor cursor = query(new String[]{"DISTINCT sender"}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // A null sender is read by getLong as 0; the LinkedHashSet keeps the order in
                    // which the cursor returned the senders.
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return ids;
    }

    public String getTitle() {
        return getTitle(false);
    }

    /** The session's title; with the member count of a group when asked and known. */
    public String getTitle(boolean withCount) {
        // Title order: the config title, then the stored "session/title" tag, then realName; for
        // example, "Team" with a count of 12 becomes "Team(12)".
        String title = config.title;
        if (TextUtils.isEmpty(title)) {
            title = getAssistInfoProvider().getInfoValue(sessionIdentifier(), "session/title");
        }
        if (TextUtils.isEmpty(title)) {
            title = config.realName;
        }
        if (withCount && title != null) {
            String count = getAssistInfoProvider().getInfoValue(sessionIdentifier(), "group/member/count");
            if (!TextUtils.isEmpty(count)) {
                title = title + "(" + count + ")";
            }
        }
        // Returns "" rather than null when no title is found.
        return title == null ? "" : title;
    }

    public String getUserName(Long uid) {
        return uid == null ? null : getAssistInfoProvider().getInfoValue(sessionIdentifier(), "user/name/" + uid);
    }

    public String getUserAvatar(Long uid) {
        return uid == null ? null : getAssistInfoProvider().getInfoValue(sessionIdentifier(), "user/avatar/" + uid);
    }

    //region sending
    public void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Empty text stores nothing; otherwise the row is written as being sent before the request
        // goes out.
        send(store(BODY_TYPE_TEXT, text, null));
    }

    public void sendImage(Image image) {
        if (image == null || TextUtils.isEmpty(image.urlPath)) {
            return;
        }
        // The local path is stored as the body first, so the picture shows at once; upload later
        // swaps it for the server URI.
        upload(store(BODY_TYPE_IMAGE, image.urlPath, null), image.urlPath, image.needCompress);
    }

    public void sendAudio(String path, int duration) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The duration goes into meta as a string, because meta maps strings to strings.
        Map<String, String> meta = new HashMap<>();
        meta.put("duration", String.valueOf(duration));
        upload(store(BODY_TYPE_AUDIO, path, meta), path, false);
    }

    public void sendLink(String title, String imageUrl, String content, String url) {
        Map<String, String> link = new HashMap<>();
        link.put("title", title);
        link.put("coverUrl", imageUrl);
        link.put("content", content);
        link.put("url", url);
        // The link fields are packed into one JSON body; null fields are passed to GsonHelper as
        // they are.
        send(store(BODY_TYPE_LINK, GsonHelper.toJson(link), null));
    }

    /** Stores the message as being sent; returns it with its row id. */
    private ConversationMessage store(String bodyType, String body, Map<String, String> meta) {
        MessageDTO dto = new MessageDTO();
        dto.setSenderUid(UserInfoCache.getUid());
        dto.setBodyType(bodyType);
        dto.setBody(body);
        dto.setMeta(meta);
        dto.setCreateTime(System.currentTimeMillis());
        ConversationMessage message = new ConversationMessage();
        message.sessionIdentifier = sessionIdentifier();
        message.sender = UserInfoCache.getUid();
        message.bodyType = bodyType;
        message.createTime = dto.getCreateTime();
        message.isRemote = false;
        // Own messages are stored as read and not remote, so getUnreadCount never counts them.
        message.isRead = true;
        message.state = ConversationMessage.STATE_SENDING;
        message.json = GsonHelper.toJson(dto);
        Uri uri = resolver.insert(CacheProvider.CacheUri.CONVERSATION_MESSAGE, message.toContentValues(UserInfoCache.getUid()));
        if (uri != null) {
            try {
                // The new row id is taken from the last segment of the inserted URI; when there is
                // no URI or the segment is not a number, the largest _id in the session is used.
                message._id = Integer.parseInt(uri.getLastPathSegment());
            } catch (NumberFormatException ignored) {
                message._id = getLastConversationMessageId();
            }
        } else {
            message._id = getLastConversationMessageId();
        }
        return message;
    }

    private void upload(final ConversationMessage message, String path, boolean compress) {
        UploadRequest request = new UploadRequest(activity, path, new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                // A response without a payload marks the message failed, and the body keeps the
                // local path.
                if (response == null || response.getResponse() == null) {
                    setState(message, ConversationMessage.STATE_FAILED);
                    return;
                }
                MessageDTO dto = message.getMessageDTO();
                // The body becomes the server URI; this is written to the row only by send's
                // success or by setState, and both write the json.
                dto.setBody(response.getResponse().getUri());
                message.json = GsonHelper.toJson(dto);
                send(message);
            }

            @Override
            public void onUploadFailed(UploadRequest request, String errorMessage) {
                setState(message, ConversationMessage.STATE_FAILED);
            }
        });
        request.setNeedCompress(compress);
        request.call();
    }

    /** Sends a stored message (again, after a failure). */
    public void resend(int conversationMessageId) {
        Cursor cursor = resolver.query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, ConversationMessage.PROJECTION,
                "_id=?", new String[]{String.valueOf(conversationMessageId)}, null);
        if (cursor == null) {
            return;
        }
        ConversationMessage message = null;
        try {
            if (cursor.moveToFirst()) {
                message = ConversationMessage.build(cursor);
            }
        } finally {
            cursor.close();
        }
        if (message != null) {
            // Switching to sending first lets the row show progress during the retry.
            setState(message, ConversationMessage.STATE_SENDING);
            MessageDTO dto = message.getMessageDTO();
            String body = dto.getBody();
            boolean hasFile = BODY_TYPE_IMAGE.equals(dto.getBodyType()) || BODY_TYPE_AUDIO.equals(dto.getBodyType());
            // The file is re-uploaded only while the body is still an existing local path; after a
            // successful upload the body is a server URI, so the message is sent as it is.
            if (hasFile && body != null && new File(body).exists()) {
                upload(message, body, false);
            } else {
                send(message);
            }
        }
    }

    private void send(final ConversationMessage message) {
        MessageDTO dto = message.getMessageDTO();
        SendMessageCommand cmd = new SendMessageCommand();
        // The recipients are the session's participants, so the server routes the message by the
        // same channels the session was opened with.
        cmd.setChannels(config.messageSession.getParticipants());
        cmd.setBodyType(dto.getBodyType());
        cmd.setBody(dto.getBody());
        cmd.setMeta(dto.getMeta());
        RestRequestBase request = new RestRequestBase(activity, cmd);
        request.setApi("/message/sendMessage");
        request.setResponseClazz(RestResponseBase.class);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ContentValues values = new ContentValues();
                values.put("state", ConversationMessage.STATE_SENT);
                values.put("json", message.json);
                // The json is written together with the sent state, so the uploaded URI in the
                // body is kept.
                resolver.update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values, "_id=?", new String[]{String.valueOf(message._id)});
                // Updates the session's snapshot row after a successful send, so the session list
                // reflects the new message.
                ConversationUtils.conversationUpdateMessageSnapshot(activity, config.messageSession);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                setState(message, ConversationMessage.STATE_FAILED);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // A request that quits without completing is marked failed too, so the row does
                // not stay in the sending state.
                if (state == RestRequestBase.RestState.QUIT) {
                    setState(message, ConversationMessage.STATE_FAILED);
                }
            }
        });
        RestRequestManager.addRequest(request.call(), activity);
    }

    /**
     * Updates the object and its row together, including the json, so any body already changed by
     * upload is kept on failure.
     */
    private void setState(ConversationMessage message, int state) {
        message.state = state;
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("json", message.json);
        resolver.update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values, "_id=?", new String[]{String.valueOf(message._id)});
    }
    //endregion

    /** The body of /message/sendMessage: the session's channels and the message. */
    public static class SendMessageCommand {
        private List<MessageChannel> channels;
        private String bodyType;
        private String body;
        private Map<String, String> meta;

        public List<MessageChannel> getChannels() {
            return channels;
        }

        public void setChannels(List<MessageChannel> channels) {
            this.channels = channels;
        }

        public String getBodyType() {
            return bodyType;
        }

        public void setBodyType(String bodyType) {
            this.bodyType = bodyType;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public Map<String, String> getMeta() {
            return meta;
        }

        public void setMeta(Map<String, String> meta) {
            this.meta = meta;
        }
    }
}
