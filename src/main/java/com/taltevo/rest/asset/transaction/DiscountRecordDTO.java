/*
 * Holds one discount entry as a mutable bean with an id, a numeric type code and its display name,
 * a name and an amount. Each value is stored and read back through plain accessors, with no
 * checks.
 */
package com.taltevo.rest.asset.transaction;

import com.taltevo.util.StringHelper;

public class DiscountRecordDTO {

    // 优惠ID
    private Long id;

    // 优惠类型
    private Integer preferencesType;

    // 优惠名称
    private String preferencesName;

    // 优惠金额
    private String preferencesAmount;

    // 优惠类型名称
    private String preferencesTypeName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPreferencesType() {
        return preferencesType;
    }

    public void setPreferencesType(Integer preferencesType) {
        this.preferencesType = preferencesType;
    }

    public String getPreferencesName() {
        return preferencesName;
    }

    public void setPreferencesName(String preferencesName) {
        this.preferencesName = preferencesName;
    }

    /**
     * The amount is carried as a String, unlike the BigDecimal amounts in the refund types, so
     * callers must parse it before doing arithmetic or comparisons.
     */
    public String getPreferencesAmount() {
        return preferencesAmount;
    }

    public void setPreferencesAmount(String preferencesAmount) {
        this.preferencesAmount = preferencesAmount;
    }

    public String getPreferencesTypeName() {
        return preferencesTypeName;
    }

    public void setPreferencesTypeName(String preferencesTypeName) {
        this.preferencesTypeName = preferencesTypeName;
    }

    /**
     * Hands the whole object to StringHelper.toJsonString(this), so the text form changes whenever
     * a field or accessor is added or renamed.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
