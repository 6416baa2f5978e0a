/*
 * Request holding one card code, set through its only method.
 */
package com.taltevo.rest.user;

public class SmartCardPayVerifyCommand {

    private String cardCode;

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
}
