/*
 * Sends the caller's LeaveGroupCommand to the group leave endpoint and also keeps a GroupDTO,
 * which callers read back through getGroupDTO.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.LeaveGroupCommand;

/**
 * Leaves a group (club); the group stays known to the caller.
 */
public class LeaveRequest extends RestRequestBase {
    private final GroupDTO groupDTO;

    /**
     * The GroupDTO is not added to the command; it is only held for whoever handles the result.
     */
    public LeaveRequest(Context context, LeaveGroupCommand command, GroupDTO groupDTO) {
        super(context, command);
        this.groupDTO = groupDTO;
        setApi("/group/leave");
        setResponseClazz(RestResponseBase.class);
    }

    public GroupDTO getGroupDTO() {
        return groupDTO;
    }
}
