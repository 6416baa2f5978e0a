/*
 * Defines two join policies coded as int, NEED_APPROVE as 0 and FREE as 1, with no reverse lookup.
 */
package com.taltevo.rest.group;

public enum GroupJoinPolicy {
    NEED_APPROVE(0), FREE(1);

    private int code;

    GroupJoinPolicy(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
