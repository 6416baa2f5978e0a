/*
 * Plain row model for a member list; whether text or groupMemberDTO is used depends on type, and
 * getMemberType picks the member row type from a club type.
 */
package com.taltevo.android.group.model;

import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupMemberDTO;

/**
 * A row of a club's member list: a section title (type 0, its text) or a member (type 1 in an
 * interest club, 2 in a guild).
 */
public class MemberItem {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_GUILD_MEMBER = 2;

    public int type;
    public String text;
    public GroupMemberDTO groupMemberDTO;

    /** The member row type of the club type. */
    public static int getMemberType(ClubType clubType) {
        // Only GUILD maps to 2; any other type, null included, gives 1.
        return clubType == ClubType.GUILD ? TYPE_GUILD_MEMBER : TYPE_MEMBER;
    }
}
