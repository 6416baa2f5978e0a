/*
 * Static helpers that turn a GroupDTO into what a group chat shows about its kind. The category
 * follows a fixed order: family first, then company, else the group's own category name.
 */
package com.taltevo.android.message.group;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.discussion_group.DiscussionGroupType;

/**
 * What a group chat shows of its kind: the default avatar and the category label (family or
 * company for a family's or an enterprise's chat and their discussion groups, else the group's
 * own category).
 */
public class GroupChatUtils {

    public static int getGroupChatDefaultAvatarResId(GroupDTO dto) {
        // Returns the same drawable for every group.
        return R.drawable.message_group_avatar_icon;
    }

    public static String getGroupCategory(GroupDTO dto) {
        if (dto == null) {
            return null;
        }
        // Both codes from the DTO are mapped to enums, so one comparison handles a plain family or
        // enterprise and a discussion group of either kind.
        GroupDiscriminator discriminator = GroupDiscriminator.fromCode(dto.getDiscriminator());
        DiscussionGroupType type = DiscussionGroupType.fromCode(dto.getDiscussionGroupType());
        // Checked before the company rule, so a match here wins.
        if (discriminator == GroupDiscriminator.FAMILY
                || (discriminator == GroupDiscriminator.GROUP && type == DiscussionGroupType.FAMILY_DISCUSSION_GROUP)) {
            return TaltevoApp.getContext().getString(R.string.group_chat_category_family);
        }
        if (discriminator == GroupDiscriminator.ENTERPRISE
                || (discriminator == GroupDiscriminator.GROUP && type == DiscussionGroupType.ORGANIZATION_DISCUSSION_GROUP)) {
            return TaltevoApp.getContext().getString(R.string.group_chat_category_company);
        }
        // Any other combination, including an ordinary GROUP of another discussion type, falls
        // back to the category name the DTO carries.
        return dto.getCategoryName();
    }
}
