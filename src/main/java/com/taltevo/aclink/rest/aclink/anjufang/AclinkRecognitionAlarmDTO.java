/*
 * Holds one recognition alarm. It gives the alarm id, the namespace and owner scope, the person
 * involved with a person type, the recognition record that goes with it, and an alarm type, level,
 * status, flow case id and create and update timestamps. The person and the record are nested
 * DTOs, and the record has its own person field, so an alarm can carry two AclinkPersonDTO objects
 * that are set independently.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import java.sql.Timestamp;

public class AclinkRecognitionAlarmDTO {
    /**
     * An Integer rule value kept beside the Byte level; this class does not derive one from the
     * other.
     */
    private Integer levelRule;
    private Long id;
    private Integer namespaceId;
    private Byte ownerType;
    private Long ownerId;
    private AclinkPersonDTO person;
    private Byte personType;
    /**
     * The linked record, whose own person field is separate from this alarm's person field.
     */
    private AclinkRecognitionRecordDTO record;
    private Byte alarmRecordType;
    private Byte level;
    private Byte status;
    /**
     * A link to a flow case; it stays null until set, because the field is boxed.
     */
    private Long flowCaseId;
    /**
     * Times here are java.sql.Timestamp values, unlike AlarmFlowDTO, which keeps its times as Long
     * values.
     */
    private Timestamp createTime;
    private Timestamp updateTime;

    public Integer getLevelRule() {
        return levelRule;
    }

    public void setLevelRule(Integer levelRule) {
        this.levelRule = levelRule;
    }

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

    public AclinkPersonDTO getPerson() {
        return person;
    }

    public void setPerson(AclinkPersonDTO person) {
        this.person = person;
    }

    public Byte getPersonType() {
        return personType;
    }

    public void setPersonType(Byte personType) {
        this.personType = personType;
    }

    public AclinkRecognitionRecordDTO getRecord() {
        return record;
    }

    public void setRecord(AclinkRecognitionRecordDTO record) {
        this.record = record;
    }

    public Byte getAlarmRecordType() {
        return alarmRecordType;
    }

    public void setAlarmRecordType(Byte alarmRecordType) {
        this.alarmRecordType = alarmRecordType;
    }

    public Byte getLevel() {
        return level;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
