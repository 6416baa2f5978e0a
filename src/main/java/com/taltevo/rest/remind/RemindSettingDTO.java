/*
 * A remind type id with its display name; the Integer id has the same type as
 * RemindDTO.remindTypeId.
 */
package com.taltevo.rest.remind;

public class RemindSettingDTO {

    private String remindDisplayName;
    private Integer remindTypeId;

    public String getRemindDisplayName() {
        return remindDisplayName;
    }

    public Integer getRemindTypeId() {
        return remindTypeId;
    }
}
