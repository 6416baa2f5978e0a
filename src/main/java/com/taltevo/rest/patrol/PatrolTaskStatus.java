/*
 * Maps stored byte status codes 0 to 11 of a patrol task to enum constants, each carrying a
 * Chinese label.
 */
package com.taltevo.rest.patrol;

import com.taltevo.util.StringHelper;

public enum PatrolTaskStatus {
    NONE((byte)0,"预留"),
    UNASSIGN((byte)1,"未派单"),
    PATROLLING((byte)2,"巡更中"),
    IMCOMPLETE((byte)3,"未完成"),
    COMPLETE((byte)4,"已完成"),
    GIVEBACK((byte)5,"退单"),
    WARNING((byte)6,"预警"),
    WAITING_EXECUTE((byte)7,"待执行"),
    DELAY((byte)8,"超时"),
    WAIT_FOR_ASSIGN((byte)9,"待调度"),
    WAIT_FOR_REVIEW((byte)10,"待审核"),
    AUDITING((byte)11,"审核中")
    ;

    private byte code;
    private String name;

    PatrolTaskStatus(byte code,String name) {
        this.code = code;
        this.name = name;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Scans values() for a matching code, so fromCode((byte)4) gives COMPLETE. A null status or a
     * code outside 0 to 11 returns null, which callers must handle.
     */
    public static PatrolTaskStatus fromCode(Byte status){
        if(null != status){
            for(PatrolTaskStatus statusE: PatrolTaskStatus.values()){
                if(statusE.code == status.byteValue()){
                    return statusE;
                }
            }
        }
        return null;
    }
    /**
     * toString goes through StringHelper.toJsonString, so use name(), not toString(), with
     * Enum.valueOf.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
