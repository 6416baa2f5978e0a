/*
 * Exposes a single nullable Byte close status through a getter.
 */
package com.taltevo.rest.servicehotline;

public class GetConversationInfoResponse {

    private Byte closeStatus;

    public Byte getCloseStatus() {
        return closeStatus;
    }
}
