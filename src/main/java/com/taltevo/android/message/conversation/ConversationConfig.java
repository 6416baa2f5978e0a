/*
 * Carries the settings of one conversation screen as a plain object that toJson and fromJson turn
 * to and from JSON through GsonHelper, so it can travel between screens as a string; isValid
 * decides whether one can be opened.
 */
package com.taltevo.android.message.conversation;

import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * How a conversation screen opens: its session, title, which cached messages it reads (selection,
 * sortOrder), whether it is read-only, shows time hints and dividers (showExtraInfo), and whether
 * back leads to the main screen. Passed between screens as JSON.
 */
public class ConversationConfig {
    public MessageSession messageSession;
    public String title;
    public String realName;
    public String selection;
    public String sortOrder;
    /**
     * A Boolean rather than a boolean, so an absent value stays null and differs from false;
     * back2main works the same way.
     */
    public Boolean readOnly;
    public boolean showExtraInfo = true;
    public Boolean back2main;
    public String conversationId;

    public static String toJson(ConversationConfig config) {
        return GsonHelper.toJson(config);
    }

    public static ConversationConfig fromJson(String json) {
        return GsonHelper.fromJson(json, ConversationConfig.class);
    }

    /** Whether a conversation can be shown from it: it names a session. */
    public static boolean isValid(ConversationConfig config) {
        return config != null && config.messageSession != null && config.messageSession.getSessionIdentifier() != null;
    }
}
