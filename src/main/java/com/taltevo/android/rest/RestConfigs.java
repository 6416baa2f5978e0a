/*
 * Keeps a static table from command class name to API path and response class name, filled once
 * when the class loads. executeCommand looks up the command's runtime class, builds a plain
 * RestRequestBase from the entry, loads the response class by name, and queues the resulting call
 * in RestRequestManager under a tag.
 */
package com.taltevo.android.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.impl.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * REST commands that are sent without a request class of their own: each command class is mapped to
 * its API path and the class its answer is parsed into. executeCommand builds the request, queues it
 * and returns the queued call, or null for a command that is not listed here.
 */
public class RestConfigs {

    /**
     * Each value array holds {api path, response class name}. Keys are fully qualified class
     * names, so a subclass of a listed command does not match.
     */
    private static final Map<String, String[]> COMMANDS = new HashMap<>();

    static {
        put("com.taltevo.rest.user.GetUserSnapshotInfoCommand", "/user/getUserSnapshotInfo",
                "com.taltevo.rest.user.GetUserSnapshotInfoRestResponse");
        put("com.taltevo.rest.group.GetGroupMemberSnapshotCommand", "/group/getGroupMemberSnapshot",
                "com.taltevo.rest.group.GetGroupMemberSnapshotRestResponse");
        put("com.taltevo.rest.group.GetGroupCommand", "/group/get",
                "com.taltevo.rest.group.GetRestResponse");
        put("com.taltevo.rest.user.GetMessageSessionInfoCommand", "/user/getMessageSessionInfo",
                "com.taltevo.rest.user.GetMessageSessionInfoRestResponse");
        put("com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand", "/ui/user/getContactInfoByUserId",
                "com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse");
        put("com.taltevo.rest.user.FetchPastToRecentMessageCommand", "/message/fetchPastToRecentMessages",
                "com.taltevo.message.rest.message.messaging.MessageFetchPastToRecentMessagesRestResponse");
    }

    private static void put(String command, String api, String response) {
        COMMANDS.put(command, new String[]{api, response});
    }

    public static GsonRequest executeCommand(Context context, Object command, RestCallback callback) {
        // Short form: uses request id 0 and the context itself as the queue tag.
        return executeCommand(context, command, callback, 0, context);
    }

    public static GsonRequest executeCommand(Context context, Object command, RestCallback callback, int requestId, Object tag) {
        if (command == null) {
            return null;
        }
        String[] config = COMMANDS.get(command.getClass().getName());
        if (config == null) {
            return null;
        }
        RestRequestBase request = new RestRequestBase(context, command);
        request.setApi(config[0]);
        // The response class is loaded by name at call time. If it is not in the build, the method
        // returns null without sending, just as it does for a null or unlisted command.
        try {
            request.setResponseClazz(Class.forName(config[1]));
        } catch (ClassNotFoundException e) {
            return null;
        }
        request.setId(requestId);
        request.setRestCallback(callback);
        GsonRequest call = request.call();
        // RestRequestManager files the call under the tag passed in; with the short form, that tag
        // is the context.
        RestRequestManager.addRequest(call, tag);
        return call;
    }
}
