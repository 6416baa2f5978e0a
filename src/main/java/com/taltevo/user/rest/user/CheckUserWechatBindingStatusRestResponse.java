/*
 * Pairs RestResponseBase with a CheckUserWechatBindingDTO payload from the app_bind_wx package.
 * The payload has a plain getter and setter and stays null until it is set.
 */
package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.app_bind_wx.CheckUserWechatBindingDTO;

/**
 * Envelope of the answer to whether the account is bound to a WeChat account.
 */
public class CheckUserWechatBindingStatusRestResponse extends RestResponseBase {

    private CheckUserWechatBindingDTO response;

    public CheckUserWechatBindingDTO getResponse() {
        return response;
    }

    public void setResponse(CheckUserWechatBindingDTO response) {
        this.response = response;
    }
}
