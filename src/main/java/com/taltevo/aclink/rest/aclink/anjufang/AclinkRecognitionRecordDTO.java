/*
 * Holds one recognition event: the device name, the recognized person, an image URL and the
 * creation time. AlarmRecordListResponse holds lists of these, and each AclinkRecognitionAlarmDTO
 * nests one.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import java.sql.Timestamp;

public class AclinkRecognitionRecordDTO {
    private String deviceName;
    private AclinkPersonDTO person;
    /**
     * The image for this record, distinct from the imgUrl held on the nested person.
     */
    private String imgUrl;
    private Timestamp createTime;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public AclinkPersonDTO getPerson() {
        return person;
    }

    public void setPerson(AclinkPersonDTO person) {
        this.person = person;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
