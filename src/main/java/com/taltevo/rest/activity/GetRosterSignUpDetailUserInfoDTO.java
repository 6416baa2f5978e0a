/*
 * Holds one username string, exposed through a getter only.
 */
package com.taltevo.rest.activity;

public class GetRosterSignUpDetailUserInfoDTO {

    private String username;

    public String getUsername() {
        return username;
    }
}
