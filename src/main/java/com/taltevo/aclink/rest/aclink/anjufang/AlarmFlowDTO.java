/*
 * A flattened view of an alarm. It holds the id, the namespace and owner scope, the person's
 * phone, name and type inline rather than nested, the device name, a record type, a URI and two
 * times. Unlike AclinkRecognitionAlarmDTO it has no nested person or record objects, and it keeps
 * its times as Long values.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public class AlarmFlowDTO {
    private Long id;
    private Integer namespaceId;
    private Byte ownerType;
    private Long ownerId;
    private String phone;
    private String name;
    private Byte personType;
    /**
     * A Long rather than a Timestamp, so filling it from the alarm DTO's createTime needs an
     * explicit conversion such as Timestamp.getTime().
     */
    private Long createTime;
    private String deviceName;
    /**
     * The name is spelled lastestRecordTime in the field and its accessors, so code that matches
     * by property name must use that spelling.
     */
    private Long lastestRecordTime;
    private Byte recordType;
    /**
     * A String URI, separate from the imgUrl strings on the person and record DTOs.
     */
    private String uri;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getPersonType() {
        return personType;
    }

    public void setPersonType(Byte personType) {
        this.personType = personType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Long getLastestRecordTime() {
        return lastestRecordTime;
    }

    public void setLastestRecordTime(Long lastestRecordTime) {
        this.lastestRecordTime = lastestRecordTime;
    }

    public Byte getRecordType() {
        return recordType;
    }

    public void setRecordType(Byte recordType) {
        this.recordType = recordType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
