/*
 * Describes one remind trustee: the target user's uid, detail id, contact name and avatar, an
 * organization id and the record's own id. Uid, contact name and detail id have both getter and
 * setter. Organization id and avatar are write-only, and id is read-only.
 * RemindFilterSettingResponse returns these entries in its trusteesList.
 */
package com.taltevo.rest.remind.dto;

public class RemindTrusteesDTO {

    private Long targetUid;
    private String targetContactName;
    private Long targetDetailId;
    private Long organizationId;
    private Long id;
    private String targetAvatar;

    public Long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetContactName() {
        return targetContactName;
    }

    public void setTargetContactName(String targetContactName) {
        this.targetContactName = targetContactName;
    }

    public Long getTargetDetailId() {
        return targetDetailId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getId() {
        return id;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }
}
