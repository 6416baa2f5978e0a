/*
 * Lists customer privileges, each with a Long code, a flag key and a Chinese label, and looks a
 * privilege up by code or by flag key with a linear scan.
 */
package com.taltevo.rest.customer;

public enum CrmCustomerPrivilege {
    /**
     * The only constant with a negative code, -1; the rest fall in two runs starting at 28201001
     * and 28202001.
     */
    CRM_ALL_CUSTOMER(-1L,"allCustomerFlag","查看全部客户"),
    CRM_CUSTOMER_VIEW(28201001L,"listViewFlag","查看客户列表"),
    CRM_CUSTOMER_CREATE(28201002L,"createCustomerFlag","新增客户"),
    CRM_CUSTOMER_UPDATE(28201003L,"updateCustomerFlag","编辑客户信息"),
    CRM_CUSTOMER_DELETE(28201004L,"deleteCustomerFlag","删除客户"),
    CRM_CUSTOMER_ENTRY_DELETE(28201005L,"crmCustomerEntryDelete","迁出客户"),
    CRM_CUSTOMER_EXPORT(28201006L,"exportCustomerFlag","导出客户"),
    CRM_CUSTOMER_MANAGE_TRACKER(28201007L,"trackerCustomerFlag","设置跟进人"),
    CRM_CUSTOMER_MANAGE_SET_ENTRY_INFO(28201008L,"entryIntoCustomerFlag","设置房源信息"),
    CRM_CUSTOMER_MANAGE_SET_USER_INFO(28201009L,"crmCustomerManageSetUserInfo","设置用户信息"),
    CRM_CUSTOMER_MANAGE_SET_SUPER_ADMIN(28201010L,"isOrganizationAdmin","设置管理员"),
    CRM_CUSTOMER_DISTRIBUTION_TRACKER(28201011L,"crmCustomerDistributionTracker","分配跟进人"),
    CRM_CUSTOMER_STATISTIC_VIEW(28202001L,"crmCustomerStatisticView","查看统计信息"),
    ;
    
    private Long code;
    private String name;

    private String text;

    /**
     * groupName is stored as name and the parameter called name is stored as text, so getName
     * returns keys such as "listViewFlag" and getText returns the Chinese label.
     */
    private CrmCustomerPrivilege(Long code, String groupName, String name) {
        this.code = code;
        this.name = groupName;
        this.text = name;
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

    /**
     * Long.equals needs a Long of equal value, so fromCode(28201004L) gives CRM_CUSTOMER_DELETE,
     * while null or an unlisted code gives null.
     */
    public static CrmCustomerPrivilege fromCode(Long code) {
        for (CrmCustomerPrivilege f : CrmCustomerPrivilege.values()) {
            if (f.getCode().equals(code)) {
                return f;
            }
        }
        return null;
    }
    
    /**
     * Matches the flag key, not the label: fromName("exportCustomerFlag") gives
     * CRM_CUSTOMER_EXPORT, and null gives null.
     */
    public static CrmCustomerPrivilege fromName(String name) {
        for (CrmCustomerPrivilege f : CrmCustomerPrivilege.values()) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

}
