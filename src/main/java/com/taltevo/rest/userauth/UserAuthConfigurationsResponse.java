/*
 * Carries a single Integer flag in the reply to a configuration request. Its values are neither
 * defined nor checked here, and it stays null until set. toString renders through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.userauth;

import com.taltevo.util.StringHelper;

public class UserAuthConfigurationsResponse {
    private Integer searchCommunitiesClassifyFlag;

    public Integer getSearchCommunitiesClassifyFlag() {
        return searchCommunitiesClassifyFlag;
    }

    public void setSearchCommunitiesClassifyFlag(Integer searchCommunitiesClassifyFlag) {
        this.searchCommunitiesClassifyFlag = searchCommunitiesClassifyFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
