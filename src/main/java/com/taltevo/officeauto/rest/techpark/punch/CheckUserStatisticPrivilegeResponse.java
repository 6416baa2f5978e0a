/*
 * Privilege-check result: three Byte flags (queryPrivilege, adminFlag, hasSubDpts) plus a
 * department id and name, exposed through getters only. The flags are boxed Bytes, so they may be
 * null and callers unboxing them must check first.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class CheckUserStatisticPrivilegeResponse {

    private Byte queryPrivilege;
    private Byte adminFlag;
    private Long deptId;
    private String deptName;
    private Byte hasSubDpts;

    public Byte getQueryPrivilege() {
        return queryPrivilege;
    }

    public Byte getAdminFlag() {
        return adminFlag;
    }

    public Long getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public Byte getHasSubDpts() {
        return hasSubDpts;
    }
}
