/*
 * Decides whether the current user may manage a group, based only on the member role in a
 * GroupDTO.
 */
package com.taltevo.android.group.utils;

import com.taltevo.rest.group.GroupDTO;

/**
 * Rules about a user's role in a group. Member roles: 4 creator, 5 administrator, 7 member.
 */
public class GroupUtils {
    public static final long ROLE_CREATOR = 4L;
    public static final long ROLE_ADMIN = 5L;
    public static final long ROLE_MEMBER = 7L;

    /** Whether the current user manages the group (its creator or an administrator). */
    public static boolean isAdmin(GroupDTO groupDTO) {
        if (groupDTO == null || groupDTO.getMemberRole() == null) {
            return false;
        }
        long role = groupDTO.getMemberRole();
        // Creator and administrator both count, unlike ClubHelper.isAdmin, which matches role 5
        // only; a null dto or role gives false.
        return role == ROLE_CREATOR || role == ROLE_ADMIN;
    }
}
