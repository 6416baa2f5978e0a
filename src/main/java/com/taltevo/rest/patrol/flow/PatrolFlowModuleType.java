/*
 * Names the patrol business modules, each with a code string equal to its constant name.
 */
package com.taltevo.rest.patrol.flow;

public enum PatrolFlowModuleType {

    SECURITY("SECURITY"),
    CUSTOMER_SERVICE("CUSTOMER_SERVICE"),
    CLEANING("CLEANING"),
    ENVIRONMENT("ENVIRONMENT"),
    MONITORING("MONITORING"),
    QUALITY("QUALITY"),
    OTHER("OTHER")
    ;

    private String code;

    PatrolFlowModuleType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matches ignoring case, so "security" gives SECURITY. Unlike valueOf, it returns null instead
     * of throwing for null or unknown codes.
     */
    public static PatrolFlowModuleType fromCode(String code){
        if(code == null){
            return null;
        }

        for(PatrolFlowModuleType patrolType: PatrolFlowModuleType.values()){
            if(code.equalsIgnoreCase(patrolType.getCode())){
                return patrolType;
            }
        }
        return null;
    }
}
