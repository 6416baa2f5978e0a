/*
 * Mutable carrier for one coupon record. It holds the coupon's own settings, owner and source
 * data, obtain and buy details, amounts, audit fields and two goods lists. It has only plain
 * get/set pairs and a toString. Callers fill it field by field through the setters and read it
 * back through the getters. Nothing is validated, defaulted or derived, so every field stays null
 * until set. The only outside dependency is StringHelper, which produces the text returned by
 * toString.
 */
package com.taltevo.rest.promotion.coupon.couponjointorders;

import com.taltevo.rest.promotion.coupon.couponmanagement.AppGoodsResponse;
import com.taltevo.rest.promotion.coupon.couponmanagement.AppGoodsTypeRelationsResponse;
import com.taltevo.util.StringHelper;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

/**
 * Every property is a boxed or reference type, so null is legal everywhere; callers must check
 * before unboxing, for example before using getConsumptionAmount in int arithmetic.
 */
public class CouponJointOrdersDTO {

    private Long id;
    private String couponNumber;
    private Long namespaceId;
    private Long merchantId;
    private String couponName;
    /**
     * The Byte code fields here and below (couponType, subType, status and the rest) accept any
     * byte value or null, since this class does no mapping to a meaning and no range check.
     */
    private Byte couponType;
    /**
     * Monetary and ratio values use BigDecimal; compare them with compareTo rather than equals,
     * since equals also compares scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal discount;
    private Byte subType;
    private Byte suitableMemberLevel;
    private BigDecimal consumptionLimit;
    /**
     * Timestamps are stored by reference, and java.sql.Timestamp is mutable, so changing an
     * instance after passing it to a setter also changes what this object returns.
     */
    private Timestamp validStartDate;
    private Timestamp expiryDate;
    private Byte validDateType;
    /**
     * Held as raw text; this class neither parses it nor checks it against validDateType,
     * validStartDate or expiryDate.
     */
    private String validDateJson;
    private Byte transferFlag;
    private Byte activityFlag;
    /**
     * denomination, discount and consumptionLimit can all be set at once, because this class does
     * not choose among them by couponType.
     */
    private BigDecimal denomination;
    /**
     * Counts use Integer while money uses BigDecimal; getters return the stored object unchanged,
     * so no rounding or scale adjustment happens in this class.
     */
    private Integer consumptionAmount;
    private Integer distributionAmount;
    private Byte couponStatus;
    private String introduction;
    private String transferGoods;
    private String ownerType;
    /**
     * ownerType and sourceType are strings while their ids are Long; each type and its id are set
     * separately, and nothing checks that they belong together.
     */
    private Long ownerId;
    private String ownerName;
    private String sourceType;
    private Long sourceId;
    private Byte obtainPlatform;
    private Byte buyType;
    private Timestamp obtainDate;
    /**
     * buyCost, perUsedAmount and remainAmount are independent fields; nothing here keeps
     * remainAmount consistent with the others, so a caller that updates one must update the rest
     * itself.
     */
    private BigDecimal buyCost;
    private BigDecimal perUsedAmount;
    private BigDecimal remainAmount;
    private Byte status;
    /**
     * creatorUid, createTime, operatorUid and updateTime are never filled automatically here;
     * their setters are the only way they change.
     */
    private Long creatorUid;
    private Timestamp createTime;
    private Long operatorUid;
    private Timestamp updateTime;
    /**
     * Both lists are kept by reference: the setters store the caller's list itself, so later adds
     * or removes on that list show through the getters, and a null list stays null rather than
     * becoming empty.
     */
    private List<AppGoodsResponse> goodsList;
    private List<AppGoodsTypeRelationsResponse> goodsCouponRelationList;

    /**
     * Free-form text set and read as-is, independent of goodsList and goodsCouponRelationList;
     * nothing here keeps the text and the lists in step.
     */
    private String applyPlaces;
    private String applyGoods;

    public List<AppGoodsTypeRelationsResponse> getGoodsCouponRelationList() {
		return goodsCouponRelationList;
	}

	public void setGoodsCouponRelationList(List<AppGoodsTypeRelationsResponse> goodsCouponRelationList) {
		this.goodsCouponRelationList = goodsCouponRelationList;
	}

	public List<AppGoodsResponse> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<AppGoodsResponse> goodsList) {
		this.goodsList = goodsList;
	}

	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }

    public Long getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Long namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Byte getCouponType() {
        return couponType;
    }

    public void setCouponType(Byte couponType) {
        this.couponType = couponType;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public Byte getSubType() {
        return subType;
    }

    public void setSubType(Byte subType) {
        this.subType = subType;
    }

    public Byte getSuitableMemberLevel() {
        return suitableMemberLevel;
    }

    public void setSuitableMemberLevel(Byte suitableMemberLevel) {
        this.suitableMemberLevel = suitableMemberLevel;
    }

    public BigDecimal getConsumptionLimit() {
        return consumptionLimit;
    }

    public void setConsumptionLimit(BigDecimal consumptionLimit) {
        this.consumptionLimit = consumptionLimit;
    }

    public Timestamp getValidStartDate() {
        return validStartDate;
    }

    public void setValidStartDate(Timestamp validStartDate) {
        this.validStartDate = validStartDate;
    }

    public Timestamp getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Timestamp expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Byte getValidDateType() {
        return validDateType;
    }

    public void setValidDateType(Byte validDateType) {
        this.validDateType = validDateType;
    }

    public String getValidDateJson() {
        return validDateJson;
    }

    public void setValidDateJson(String validDateJson) {
        this.validDateJson = validDateJson;
    }

    public Byte getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(Byte transferFlag) {
        this.transferFlag = transferFlag;
    }

    public Byte getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(Byte activityFlag) {
        this.activityFlag = activityFlag;
    }

    public BigDecimal getDenomination() {
        return denomination;
    }

    public void setDenomination(BigDecimal denomination) {
        this.denomination = denomination;
    }

    public Integer getConsumptionAmount() {
        return consumptionAmount;
    }

    public void setConsumptionAmount(Integer consumptionAmount) {
        this.consumptionAmount = consumptionAmount;
    }

    public Integer getDistributionAmount() {
        return distributionAmount;
    }

    public void setDistributionAmount(Integer distributionAmount) {
        this.distributionAmount = distributionAmount;
    }

    public Byte getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(Byte couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTransferGoods() {
        return transferGoods;
    }

    public void setTransferGoods(String transferGoods) {
        this.transferGoods = transferGoods;
    }

    public Timestamp getObtainDate() {
        return obtainDate;
    }

    public void setObtainDate(Timestamp obtainDate) {
        this.obtainDate = obtainDate;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Byte getObtainPlatform() {
        return obtainPlatform;
    }

    public void setObtainPlatform(Byte obtainPlatform) {
        this.obtainPlatform = obtainPlatform;
    }

    public Byte getBuyType() {
        return buyType;
    }

    public void setBuyType(Byte buyType) {
        this.buyType = buyType;
    }

    public BigDecimal getBuyCost() {
        return buyCost;
    }

    public void setBuyCost(BigDecimal buyCost) {
        this.buyCost = buyCost;
    }

    public BigDecimal getPerUsedAmount() {
        return perUsedAmount;
    }

    public void setPerUsedAmount(BigDecimal perUsedAmount) {
        this.perUsedAmount = perUsedAmount;
    }

    public BigDecimal getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(BigDecimal remainAmount) {
        this.remainAmount = remainAmount;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Long getOperatorUid() {
        return operatorUid;
    }

    public void setOperatorUid(Long operatorUid) {
        this.operatorUid = operatorUid;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

	public String getApplyPlaces() {
		return applyPlaces;
	}

	public void setApplyPlaces(String applyPlaces) {
		this.applyPlaces = applyPlaces;
	}

	public String getApplyGoods() {
		return applyGoods;
	}

	public void setApplyGoods(String applyGoods) {
		this.applyGoods = applyGoods;
	}

	/**
	 * Builds its text by passing the whole object to StringHelper.toJsonString, so the output
	 * format and which properties appear depend on that helper, and adding a field may change
	 * logged output.
	 */
	@Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
