/*
 * Decides what the current user may do in a conversation. check builds a fresh result whose access
 * level controls input, the detail screen and the menu, plus a target entity id used for
 * navigation and the blacklist lookup. One-to-one sessions are classified by participant channel
 * ids, and group sessions by the cached group's discriminator, privacy and member status. Other
 * session types, a missing type or an uncached group leave UNSUPPORT. The Access enum holds each
 * level's flags and icon resource.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.user.UserCurrentEntityType;

public class ConversationAccessControl {

    private static final String TAG = ConversationAccessControl.class.getSimpleName();

    /**
     * check starts this at UNSUPPORT, so a result from check never has null access.
     */
    public Access access;
    /**
     * Stays 0 when no case sets it, for example when the group is not cached.
     */
    public long targetEntityId;
    /**
     * Set only for active members of family or enterprise groups.
     */
    public String targetEntityType;
    /**
     * True when the session's category id parses as a long.
     */
    public boolean hasCategoryId = false;

    public static ConversationAccessControl check(Activity activity, ConversationConfig config) {
        MessageSessionType sessionType = config.messageSession.getSessionType();
        ConversationAccessControl conversationAccessControl = new ConversationAccessControl();
        conversationAccessControl.access = Access.UNSUPPORT;
        if (null == sessionType) {
            return conversationAccessControl;
        }

        ELog.d(TAG, "sessionType = " + sessionType);

        switch (sessionType) {
            case U2U_SESSION:
                // Each non-system channel overwrites the result, so the last one wins, while the
                // first system channel ends the loop. For example, channels "2" and "1005" give
                // SYSTEM_MESSAGE, and "1005" and "2006" give U2U_MESSAGE targeting 2006. With no
                // participants, the result stays UNSUPPORT.
                for (MessageChannel channel : config.messageSession.getParticipants()) {
                    long channelId = Long.parseLong(channel.getChannelToken());
                    // Small channel ids denote system accounts
                    if (channelId < Access.UNSUPPORT.getCode() + 1) {
                        conversationAccessControl.access = Access.SYSTEM_MESSAGE;
                        conversationAccessControl.hasCategoryId = !isCategoryIdEmpty(config.messageSession.getCategoryId());
                        // A category id of "77" makes the target 77; a missing or unparsable
                        // category id makes the target the channel id.
                        conversationAccessControl.targetEntityId = isCategoryIdEmpty(config.messageSession.getCategoryId()) ? channelId : Long.parseLong(config.messageSession.getCategoryId()) ;
                        break;
                    } else {
                        conversationAccessControl.access = Access.U2U_MESSAGE;
                        conversationAccessControl.targetEntityId = channelId;
                    }
                }

                break;

            case GROUP_SESSION:
                long groupId = Long.parseLong(config.messageSession.getParticipants().get(0).getChannelToken());

                // The group is read only from the cache. If it is absent, access stays UNSUPPORT
                // and the target id stays 0.
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(activity, groupId);
                if (null != groupDTO) {
                    if (null == groupDTO.getDiscriminator()) {
                        ELog.e(TAG, "discriminator null");
                        // This break leaves the outer switch, so a group without a discriminator
                        // stays UNSUPPORT.
                        break;
                    }
                    conversationAccessControl.targetEntityId = groupId;
                    switch (GroupDiscriminator.fromCode(groupDTO.getDiscriminator())) {
                        case GROUP:
                            // A plain group needs both PRIVATE privacy and ACTIVE membership;
                            // otherwise it keeps UNSUPPORT even though the target id is set.
                            // Bulletin groups become SYSTEM_MESSAGE whatever the membership.
                            if (null != groupDTO.getPrivateFlag() && GroupPrivacy.PRIVATE ==
                                    (GroupPrivacy.fromCode(groupDTO.getPrivateFlag()))) {
                                if (null != groupDTO.getMemberStatus() && groupDTO.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                                    conversationAccessControl.access = Access.U2G_MESSAGE;
                                }
                            }
                            break;
                        case FAMILY:
                            if (null != groupDTO.getMemberStatus() && groupDTO.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                                conversationAccessControl.access = Access.U2G_MESSAGE;
                                conversationAccessControl.targetEntityType = UserCurrentEntityType.FAMILY.getCode();
                            }
                            break;
                        case COMMUNITY_BULLETIN:
                            conversationAccessControl.access = Access.SYSTEM_MESSAGE;
                            break;
                        case ENTERPRISE:
                            if (null != groupDTO.getMemberStatus() && groupDTO.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                                conversationAccessControl.access = Access.U2G_MESSAGE;
                                conversationAccessControl.targetEntityType = UserCurrentEntityType.ENTERPRISE.getCode();
                            }
                            break;
                        default:
                            conversationAccessControl.access = Access.UNSUPPORT;
                            break;
                    }
                }
                break;

            case U2U_CONTEXT_SESSION:
            case G2G_SESSION:
            default:
        }
        return conversationAccessControl;
    }

    /**
     * Returns true whenever parsing fails, including for null or non-numeric text, since any
     * exception is caught. "0" counts as present.
     */
    private static boolean isCategoryIdEmpty(String categoryId) {
        Long cmntyId = null;
        try {
            cmntyId = Long.parseLong(categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null == cmntyId;
    }

    /**
     * Constructor arguments are the code, whether input is allowed, whether details may open, and
     * the detail icon resource, with 0 meaning none.
     */
    public enum Access {
        SYSTEM_MESSAGE(0, false, true, 0),
        U2U_MESSAGE(1, true, true, R.drawable.ic_single_member_grey),
        U2G_MESSAGE(2, true, true, R.drawable.ic_group_member_grey),
        UNSUPPORT(3, false, false, 0);

        private int code;
        private boolean inputAccess;
        private boolean detailAccess;
        private int detailResId;
        Access(int code, boolean inputAccess, boolean detailAccess, int detailResId) {
            this.code = code;
            this.inputAccess = inputAccess;
            this.detailAccess = detailAccess;
            this.detailResId = detailResId;
        }

        /**
         * Linear scan over the values; an unknown code maps to UNSUPPORT, never to null.
         */
        public static Access fromCode(int code) {
            for (Access v : values()) {
                if (code == v.code) {
                    return v;
                }
            }
            return UNSUPPORT;
        }
        public int getCode() {
            return code;
        }

        public boolean isInputAccess() {
            return inputAccess;
        }

        public boolean isDetailAccess() {
            return detailAccess;
        }

        public int getDetailResId() {
            return detailResId;
        }
    }
}
