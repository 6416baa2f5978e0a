/*
 * Read-only view of a relocation request. It records who asked (name, enterprise id, name and
 * address, contact phone), when (creation time and relocation date), its identifiers (id and
 * request number), links for a QR code and for sharing, a remark and the list of items. It has
 * getters only.
 */
package com.taltevo.rest.relocation;

import java.sql.Timestamp;
import java.util.List;

public class RelocationRequestDTO {

    /**
     * Each item gives a name, a quantity and an AttachmentDescriptor.
     */
    private List<RelocationRequestItemDTO> items;
    private Long id;
    private String qrCodeUrl;
    private String shareUrl;
    private String requestorName;
    /**
     * java.sql.Timestamp is a java.util.Date subclass with nanosecond precision, and both date
     * fields use it.
     */
    private Timestamp createTime;
    private Timestamp relocationDate;
    private String requestorEnterpriseName;
    private String requestorEnterpriseAddress;
    private String requestNo;
    private String contactPhone;
    private String remark;
    private Long requestorEnterpriseId;

    public List<RelocationRequestItemDTO> getItems() {
        return items;
    }

    public Long getId() {
        return id;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public Timestamp getRelocationDate() {
        return relocationDate;
    }

    public String getRequestorEnterpriseName() {
        return requestorEnterpriseName;
    }

    public String getRequestorEnterpriseAddress() {
        return requestorEnterpriseAddress;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getRemark() {
        return remark;
    }

    public Long getRequestorEnterpriseId() {
        return requestorEnterpriseId;
    }
}
