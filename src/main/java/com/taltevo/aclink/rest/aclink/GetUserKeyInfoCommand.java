/*
 * Carries an auth id and a Byte query type; both are boxed and stay null until set, and nothing
 * checks that the query type is a known code.
 */
package com.taltevo.aclink.rest.aclink;

public class GetUserKeyInfoCommand {
    private Long authId;
    private Byte queryType;

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public Byte getQueryType() {
        return queryType;
    }

    public void setQueryType(Byte queryType) {
        this.queryType = queryType;
    }
}
