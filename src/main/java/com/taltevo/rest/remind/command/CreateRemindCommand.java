/*
 * Collects the fields for creating a remind: plan date, time and end date as Long values; a place
 * given by latitude, longitude and address name; description and remark text; a type id and a tag
 * id; a repeat code; and the members to share with. Every field is a boxed type, so a field whose
 * setter is never called stays null. Nothing here checks or relates the values, such as an end
 * date before the plan date.
 */
package com.taltevo.rest.remind.command;

import com.taltevo.rest.remind.ShareMemberDTO;
import java.util.List;

public class CreateRemindCommand {
    private Long planDate;
    private Long planTime;
    private Double latitude;
    private Double longitude;


    private Long planEndDate;
    private Long ownerId;
    private String planDescription;
    private String remark;
    private String addressName;
    private Integer remainTypeId;
    /**
     * setShareToMembers stores the caller's list reference as given, without copying it.
     */
    private List<ShareMemberDTO> shareToMembers;
    private Long remindTagId;
    private Long targetId;
    /**
     * Held as a Byte; RemindRepeatType defines code 0 as NONE, and any other byte is stored
     * unchecked.
     */
    private Byte repeatType;

    public void setPlanEndDate(Long planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setRemainTypeId(Integer remainTypeId) {
        this.remainTypeId = remainTypeId;
    }

    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

    public void setRemindTagId(Long remindTagId) {
        this.remindTagId = remindTagId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setRepeatType(Byte repeatType) {
        this.repeatType = repeatType;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public void setPlanTime(Long planTime) {
        this.planTime = planTime;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
