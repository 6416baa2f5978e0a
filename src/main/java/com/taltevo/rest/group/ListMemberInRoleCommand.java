/*
 * Selects members of a group by a list of role ids, paged by an anchor; the list is stored by
 * reference.
 */
package com.taltevo.rest.group;

import java.util.List;

public class ListMemberInRoleCommand {

    private List<Long> roleIds;
    private Long groupId;
    private Long pageAnchor;

    public void setRoleIds(List<Long> roleIds) {
        this.roleIds = roleIds;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
