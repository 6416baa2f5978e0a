/*
 * Carries the inputs of an enterprise entry application: the applicant and how to reach them, the
 * enterprise, building, address, contract and community, and the requested area. Every field is a
 * nullable wrapper with a setter and no getter, so nothing in this class reads a value back, and a
 * field left unset stays null.
 */
package com.taltevo.rest.techpark.expansion;

public class EnterpriseApplyEntryCommand {

    private Integer namespaceId;
    /**
     * sourceId and sourceType are set independently, and nothing here makes one depend on the
     * other.
     */
    private Long sourceId;
    private String contactPhone;
    private String sourceType;
    private Long categoryId;
    private String applyUserName;
    private Long leaseBuildingId;
    private String enterpriseName;
    private String description;
    private Long enterpriseId;
    private Long addressId;
    private Long contractId;
    /**
     * sizeUnit is a Byte and areaSize a Double; nothing here ties them together, so a size without
     * a unit, or the reverse, is accepted.
     */
    private Byte sizeUnit;
    private Double areaSize;
    private Long communityId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setLeaseBuildingId(Long leaseBuildingId) {
        this.leaseBuildingId = leaseBuildingId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void setSizeUnit(Byte sizeUnit) {
        this.sizeUnit = sizeUnit;
    }

    public void setAreaSize(Double areaSize) {
        this.areaSize = areaSize;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
