/*
 * Keeps club-related state for the session in static maps keyed by ClubType: joined counts, tab
 * titles and the server's per-type permission flags. It also answers role and status questions
 * about a single GroupDTO. Every map read and write holds the class lock, and unset entries fall
 * back to 0, false or a default title. setJoinedCount also posts a ClubLaunchpadShowEvent after
 * storing the count. actionJoinClubRequestActivity is the only method that calls the server: it
 * shows a dialog, sends the join request, and on success posts RefreshClubEvent so the club lists
 * reload.
 */
package com.taltevo.android.group.utils;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.RequestToJoinGroupCommand;
import com.taltevo.rest.group.TouristPostPolicyFlag;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Clubs (interest groups) and guilds: the user's role and membership in a club, and, per club type,
 * the settings the server gives (may members post, may users create clubs and need that approval,
 * may admins broadcast), the title the tab shows and how many clubs the user has joined. The
 * per-type values live for the session; recycle() forgets them at log off.
 */
public class ClubHelper {

    /**
     * Member roles of a club: 4 creator, 5 admin, 7 ordinary member.
     */
    private static final long ROLE_CREATOR = 4L;
    private static final long ROLE_ADMIN = 5L;
    private static final long ROLE_MEMBER = 7L;

    /**
     * Per-type session values, filled by the setters below and emptied together by recycle(); a
     * type with no entry reads as 0, false or the default title.
     */
    private static final Map<ClubType, Integer> sJoinedCount = new HashMap<>();
    private static final Map<ClubType, String> sTitle = new HashMap<>();
    private static final Map<ClubType, Boolean> sMemberPostFlag = new HashMap<>();
    private static final Map<ClubType, Boolean> sCreateFlag = new HashMap<>();
    private static final Map<ClubType, Boolean> sCreateVerifyFlag = new HashMap<>();
    private static final Map<ClubType, Boolean> sAdminBroadcastFlag = new HashMap<>();

    /**
     * Synchronized like every accessor of these maps, so clearing cannot interleave with a get or
     * put on another thread.
     */
    public static synchronized void recycle() {
        sJoinedCount.clear();
        sTitle.clear();
        sMemberPostFlag.clear();
        sCreateFlag.clear();
        sCreateVerifyFlag.clear();
        sAdminBroadcastFlag.clear();
    }

    /**
     * A null dto or a null role gives false; otherwise the boxed role is unboxed and compared with
     * 4, and the same holds for the two checks below.
     */
    public static boolean isCreator(GroupDTO dto) {
        return dto != null && dto.getMemberRole() != null && dto.getMemberRole() == ROLE_CREATOR;
    }

    public static boolean isAdmin(GroupDTO dto) {
        return dto != null && dto.getMemberRole() != null && dto.getMemberRole() == ROLE_ADMIN;
    }

    public static boolean isUser(GroupDTO dto) {
        return dto != null && dto.getMemberRole() != null && dto.getMemberRole() == ROLE_MEMBER;
    }

    /**
     * The user's membership waits for approval; for the creator, the club itself waits for it.
     */
    public static boolean isWaitForAudit(GroupDTO dto) {
        return dto != null && GroupMemberStatus.WAITING_FOR_APPROVAL.getCode().equals(dto.getMemberStatus());
    }

    /**
     * An active member, or the creator of a club that waits for approval.
     */
    public static boolean isJoined(GroupDTO dto) {
        if (dto == null) {
            return false;
        }
        // Comparing the status code first keeps a null member status from throwing, since equals
        // on the constant simply returns false.
        return GroupMemberStatus.ACTIVE.getCode().equals(dto.getMemberStatus())
                || (isCreator(dto) && isWaitForAudit(dto));
    }

    /**
     * Joining needs the admins' approval.
     */
    public static boolean isNeedVerify(GroupDTO dto) {
        // The policy code is boxed to Integer so equals matches a boxed join policy on the dto; a
        // null policy gives false.
        return dto != null && Integer.valueOf(GroupJoinPolicy.NEED_APPROVE.getCode()).equals(dto.getJoinPolicy());
    }

    /**
     * Visitors who are not members may see and join in the club's posts.
     */
    public static boolean isPublicTourist(GroupDTO dto) {
        // Boxed to Byte for the same reason, so a null tourist policy on the dto reads as not
        // public.
        return dto != null && Byte.valueOf(TouristPostPolicyFlag.INTERACT.getCode()).equals(dto.getTouristPostPolicy());
    }

    /**
     * The forum module a club's posts and activities belong to.
     */
    public static ForumModuleType getClubForumModuleType(ClubType type) {
        // The same module is returned for every club type, guilds included.
        return ForumModuleType.FORUM;
    }

    public static synchronized int getJoinedCount(ClubType type) {
        Integer count = sJoinedCount.get(type);
        // A type that has never been set reads as 0 joined clubs.
        return count == null ? 0 : count;
    }

    /**
     * Also tells the club tab of this type whether the user's club launchpad is empty (it then shows
     * all clubs) or not (the user's clubs and their posts).
     */
    public static void setJoinedCount(ClubType type, int count) {
        synchronized (ClubHelper.class) {
            // Negative counts are stored as 0, so getJoinedCount never returns below zero.
            sJoinedCount.put(type, Math.max(0, count));
        }
        // Posted after the lock is released; a count of 0 or below, for example -2, posts true
        // (empty launchpad), and 3 posts false.
        EventBus.getDefault().post(new ClubLaunchpadShowEvent(type, count <= 0));
    }

    /**
     * The name the app gives this kind of club (set from the tab that shows them); the default name
     * until set.
     */
    public static synchronized String getTitle(ClubType type) {
        String title = sTitle.get(type);
        // Both a null and an empty stored title fall through to the default, so calling setTilt
        // with "" restores the default name.
        if (title != null && !title.isEmpty()) {
            return title;
        }
        // Only GUILD gets the guild default name; every other type shares the club default.
        return TaltevoApp.getContext().getString(type == ClubType.GUILD ? R.string.club_default_title_guild : R.string.club_default_title);
    }

    /**
     * Stores the title as given, null included; getTitle treats null and empty the same way.
     */
    public static synchronized void setTilt(ClubType type, String title) {
        sTitle.put(type, title);
    }

    /**
     * The name of this kind of club in the latest-posts heading.
     */
    public static String getPostListTitle(ClubType type) {
        return getTitle(type);
    }

    /**
     * The unit a club's member count is given in: people for clubs, members (companies) for guilds.
     */
    public static String getMemberUnit(ClubType type) {
        return TaltevoApp.getContext().getString(type == ClubType.GUILD ? R.string.club_member_unit_guild : R.string.club_member_unit);
    }

    public static synchronized boolean getMemberPostFlag(ClubType type) {
        // Boolean.TRUE.equals turns a missing entry into false, so a flag the server never sent
        // means not allowed; the three flags below work the same way.
        return Boolean.TRUE.equals(sMemberPostFlag.get(type));
    }

    public static synchronized void setMemberPostFlag(ClubType type, boolean flag) {
        sMemberPostFlag.put(type, flag);
    }

    public static synchronized boolean getCreateFlag(ClubType type) {
        return Boolean.TRUE.equals(sCreateFlag.get(type));
    }

    public static synchronized void setCreateFlag(ClubType type, boolean flag) {
        sCreateFlag.put(type, flag);
    }

    public static synchronized boolean getCreateVerifyFlag(ClubType type) {
        return Boolean.TRUE.equals(sCreateVerifyFlag.get(type));
    }

    public static synchronized void setCreateVerifyFlag(ClubType type, boolean flag) {
        sCreateVerifyFlag.put(type, flag);
    }

    public static synchronized boolean getAdminBroadcastFlag(ClubType type) {
        return Boolean.TRUE.equals(sAdminBroadcastFlag.get(type));
    }

    public static synchronized void setAdminBroadcastFlag(ClubType type, boolean flag) {
        sAdminBroadcastFlag.put(type, flag);
    }

    /**
     * Asks to join a club that verifies its members: the user writes a word to the admins, then the
     * request is sent; the club lists of the type reload.
     */
    public static void actionJoinClubRequestActivity(final Context context, final ClubType type, final Long groupId) {
        // The EditText is captured by the click lambda so the typed text can be read when Confirm
        // is pressed.
        final EditText input = new EditText(context);
        input.setHint(R.string.club_join_request_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.club_join_request_title)
                .setView(input)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                    RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
                    cmd.setGroupId(groupId);
                    // Trimmed text is sent, so a message of only spaces goes to the server as an
                    // empty string.
                    cmd.setRequestText(input.getText().toString().trim());
                    RequestToJoinRequest request = new RequestToJoinRequest(context, cmd);
                    request.setRestCallback(new RestCallback() {
                        @Override
                        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                            // Success shows a toast and then asks every club list of this type to
                            // reload.
                            ToastManager.show(context, R.string.club_join_request_sent);
                            EventBus.getDefault().post(new RefreshClubEvent(type));
                            return true;
                        }

                        @Override
                        public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                            // Errors show nothing here; cancelling the dialog sends nothing at
                            // all.
                            return false;
                        }

                        @Override
                        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                        }
                    });
                    // call() builds the request, and the manager ties it to the context it is
                    // queued with.
                    RestRequestManager.addRequest(request.call(), context);
                }).show();
    }
}
