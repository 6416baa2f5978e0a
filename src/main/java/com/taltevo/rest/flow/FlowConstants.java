/*
 * Holds shared flow settings and numeric module identifiers as constants on an interface, so every
 * field is implicitly public, static and final and any class can read them through the interface
 * name.
 */
package com.taltevo.rest.flow;

public interface FlowConstants {
    public final static String FLOW_STEP_NAME_PREFIX = "flow.stepname.";
    
    public static final String ZK_ROOT_PATH = "/localFlowListener";
    
    public static final Integer FLOW_CONFIG_VER = 0;
    
    /**
     * FLOW_CONFIG_START refers to the same boxed value as FLOW_CONFIG_VER, so both read as 0 and
     * stay equal if FLOW_CONFIG_VER changes.
     */
    public static final Integer FLOW_CONFIG_START = FLOW_CONFIG_VER;
    
    public static final Integer FLOW_MAX_NAME_CNT = 10;
    
    /**
     * The product 3 * 60 evaluates to 180.
     */
    public static final Integer FLOW_NODE_AUTO_STEP_MINUTE = 3 * 60;
    
    /**
     * The module identifiers below are boxed Long objects, so compare them with equals rather than
     * ==, because == on two separately boxed Longs this large can be false even when the numbers
     * match.
     */
    public static final Long PM_TASK_MODULE = 20100L;
    
    public static final Long RESERVER_PLACE = 40050L;
    
    public static final Long WAREHOUSE_REQUEST = 21000L;
    
    public static final Long TALENT_REQUEST = 40730L;
    
    public static final Long AUTHORIZATION_MODULE = 35000L;

    public static final Long CONTRACT_MODULE = 21200L;

    public static final Long PAYMENT_CONTRACT_MODULE = 21215L;

    public static final Long RELOCATION_MODULE = 49200L;

    public static final Long ORGANIZATION_MODULE = 50100L;

    public static final Long PAYMENT_APPLICATION_MODULE = 21300L;
    
    public static final Long REQUISITION_MODULE = 25000L;

    public static final Long JOURNAL_MODULE = 10400L;

    public static final Long PURCHASE_MODULE = 26000L;
    
    public static final Long RENTALV2_MODULE = 40400L;

    /**
     * 装修租楼
     */
    public static final Long DECORATION_MODULE = 43000L;
    
    /**
     * 商业招商
     */
    public static final Long BUSINESS_INVITATION_MODULE = 150000L;

    public static final Long INVESTMENT_AD_MODULE = 150010L;
    
    public static final String KV_CONFIG_PROJECT_CUSTOMIZE = "project-customize";

    public static final Long PATROL_MODULE = 281300L;
    
    public static final Long DEVICE_MANAGEMENT_MODULE = 282400L;
    
    //园区入驻 评价分类项
    public static final String EVALURTE_TITLE = "evaluate";
}
