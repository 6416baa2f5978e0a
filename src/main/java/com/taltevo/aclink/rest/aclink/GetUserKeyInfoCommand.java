package com.taltevo.aclink.rest.aclink;

public class GetUserKeyInfoCommand {
    private Long authId;

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }
}
