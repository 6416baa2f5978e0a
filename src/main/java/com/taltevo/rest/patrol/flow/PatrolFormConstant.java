/*
 * Pairs string codes with Chinese labels for a patrol approval form: a template code, form field
 * keys, and one rectification label per business module.
 */
package com.taltevo.rest.patrol.flow;

public enum PatrolFormConstant {
    PATROL("PATROL","综合巡更审批模板"),
    RECTIFICATION_WORK_ORDER_NO("rectificationWorkOrderNo","整改工单号"),
    RECTIFICATION_TEXT("rectificationText","整改内容"),
    RECTIFICATION_LOCATION("rectificationLocation","整改地点"),
    LADING_BILL_TIME("ladingBillTime","提单时间"),
    LADING_BILL_NAME("ladingBillName","提单人"),
    TASK_NAME("taskName","关联巡更任务ID"),
    PATROL_POINT("patrolPoint","巡更点"),
    PHOTOGRAPH("photograph","拍照"),
    /**
     * These seven codes equal the PatrolFlowModuleType codes, so a module's getCode() can be
     * looked up here to get its rectification label.
     */
    SECURITY("SECURITY","安保整改"),
    CUSTOMER_SERVICE("CUSTOMER_SERVICE","客服整改"),
    CLEANING("CLEANING","保洁整改"),
    ENVIRONMENT("ENVIRONMENT","环境整改"),
    MONITORING("MONITORING","监察整改"),
    QUALITY("QUALITY","品质整改"),
    OTHER("OTHER","其他整改"),
    ;

    private String code;
    private String desc;

    PatrolFormConstant(String code, String desc){
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    /**
     * The match is case-sensitive, unlike PatrolFlowModuleType.fromCode, so "security" gives null
     * here. Null or unknown codes also give null.
     */
    public static PatrolFormConstant fromCode(String code){
        if(null != code){
            for(PatrolFormConstant statusE: PatrolFormConstant.values()){
                if(code.equals(statusE.code)){
                    return statusE;
                }
            }
        }
        return null;
    }

}
