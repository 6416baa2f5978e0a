/*
 * Read-only view of one contact: ids for the contact, its detail and its user, plus name, avatar,
 * department, job position and two Byte flags for visibility and admin. With only getters, every
 * field stays null unless filled reflectively; toString hands the object to StringHelper.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.util.StringHelper;

public class SceneContactDTO {
    private Long contactId;
    private Long detailId;
    private Long userId;
    private String contactName;
    private String contactAvatar;
    private String departmentName;
    private String jobPosition;
    private Byte visibleFlag;
    private Byte adminFlag;

    public Long getContactId() {
        return contactId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactAvatar() {
        return contactAvatar;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public Byte getVisibleFlag() {
        return visibleFlag;
    }

    public Byte getAdminFlag() {
        return adminFlag;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
