/*
 * Pairs eight certificate form fields with a Long code from 1 to 8, a camelCase key and a Chinese
 * label, and maps an Integer code, a Long code or a key back to its constant. All three lookups
 * scan values() and return null for null or unmatched input.
 */
package com.taltevo.rest.customer;

public enum CustomerFormCertificateCustomType {

    CERTIFICATE_NAME(1, "certificateName", "证书名称"),
    CERTIFICATE_NUMBER(2, "certificateNumber", "证书编号"),
    ACQUISITION_DATE(3, "acquisitionDate", "获得日期"),
    PURCHASE_FOREIGN_PATENT(4, "purchaseForeignPatent", "购买国外专利"),
    TECHNOLOGY_CONTRACT_TRANSACTION_NUMBER(5, "technologyContractTransactionNumber", "技术合同交易数量"),
    TECHNOLOGY_CONTRACT_TRANSACTION_AMOUNT(6, "technologyContractTransactionAmount", "技术合同交易总金额（万元）"),
    NATIONAL_TECH_AND_SCIENCE_PROJECT_NUMBER(7, "nationalTechAndScienceProjectNumber", "国家级科技计划项目数"),
    PROVINCIAL_AWARD(8, "provincialAward", "获得省级以上奖励数量")
    ;

    private Long code;
    private String name;
    private String text;

    /**
     * Codes are written as int literals and widened to Long here, so that every lookup compares
     * Longs.
     */
    private CustomerFormCertificateCustomType(Integer code, String name, String text) {
        this.code = (long) code;
        this.name = name;
        this.text = text;
    }

    public Long getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public static CustomerFormCertificateCustomType fromCode(Integer code) {
        if (code != null) {
            for (CustomerFormCertificateCustomType f : CustomerFormCertificateCustomType.values()) {
                // The cast is needed because Long.equals is false for any Integer, so fromCode(3)
                // would otherwise never match; with it, 3 becomes 3L and finds ACQUISITION_DATE.
                if (f.getCode().equals((long) code)) {
                    return f;
                }
            }
        }
        return null;
    }

    public static CustomerFormCertificateCustomType fromCode(Long code) {
        if (code != null) {
            for (CustomerFormCertificateCustomType f : CustomerFormCertificateCustomType.values()) {
                if (f.getCode().equals(code)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Matches the camelCase key exactly, so fromName("certificateNumber") returns
     * CERTIFICATE_NUMBER, while the label text is never searched.
     */
    public static CustomerFormCertificateCustomType fromName(String name) {
        if (name != null) {
            for (CustomerFormCertificateCustomType f : CustomerFormCertificateCustomType.values()) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

}
