/*
 * Read-side view of one remind. It holds the remind's id and remindIdentifier, its plan date, time
 * and end date, its category and colour, its repeat settings, a place with coordinates, the
 * members it is shared with, and who manages and owns it. Every field has a getter and none has a
 * setter, so the class only carries values. Lists and nested DTOs come back as the same objects
 * held in the fields.
 */
package com.taltevo.rest.remind;

import com.taltevo.rest.remind.dto.BusyStatusInfoDTO;
import com.taltevo.rest.remind.dto.RemindUserInfoDTO;
import java.util.List;

public class RemindDTO {
    /**
     * A byte code with no enum tied to it here; its getter sits with status and ownerUserId at the
     * end of the class.
     */
    private Byte creatorType;


    private String remindRouter;
    private Long id;
    private String displayColour;
    /**
     * planDate, planTime and planEndDate are separate Longs. Nothing here combines them or checks
     * that the end does not come before the start.
     */
    private Long planDate;
    private Long planTime;
    private Long planEndDate;
    private String sourceType;
    private String displayCategoryName;
    private String sourceName;
    private String planDescription;
    private BusyStatusInfoDTO busyStatusInfo;
    private Byte invalidFlag;
    private Byte remindDataType;
    /**
     * repeatType is a byte code, while repeateTypeName carries a display string. This class does
     * not keep the two in step.
     */
    private Byte repeatType;
    private Integer remindTypeId;
    private Long remindCategoryId;
    private String addressName;
    /**
     * These are boxed Doubles, so an unset coordinate reads null, not 0.0.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The same ShareMemberDTO list type as RemindColleagueGroupDTO.shareToMembers.
     */
    private List<ShareMemberDTO> shareToMembers;
    private String remindDisplayName;
    private String remark;
    private String repeateTypeName;
    private String remindIdentifier;
    private RemindUserInfoDTO remindManageUserInfo;
    /** Done or not (RemindStatus) and whose it is: the OA remind screens read them by name (OARemindBeanConvertHelper). */
    private Byte status;
    private Long ownerUserId;

    public String getRemindRouter() {
        return remindRouter;
    }

    public Long getId() {
        return id;
    }

    public String getDisplayColour() {
        return displayColour;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public Long getPlanTime() {
        return planTime;
    }

    public Long getPlanEndDate() {
        return planEndDate;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getDisplayCategoryName() {
        return displayCategoryName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public BusyStatusInfoDTO getBusyStatusInfo() {
        return busyStatusInfo;
    }

    public Byte getInvalidFlag() {
        return invalidFlag;
    }

    public Byte getRemindDataType() {
        return remindDataType;
    }

    public Byte getRepeatType() {
        return repeatType;
    }

    public Integer getRemindTypeId() {
        return remindTypeId;
    }

    public Long getRemindCategoryId() {
        return remindCategoryId;
    }

    public String getAddressName() {
        return addressName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public String getRemindDisplayName() {
        return remindDisplayName;
    }

    public String getRemark() {
        return remark;
    }

    public String getRepeateTypeName() {
        return repeateTypeName;
    }

    public String getRemindIdentifier() {
        return remindIdentifier;
    }

    public RemindUserInfoDTO getRemindManageUserInfo() {
        return remindManageUserInfo;
    }

    public Byte getCreatorType() {
        return creatorType;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }
}
