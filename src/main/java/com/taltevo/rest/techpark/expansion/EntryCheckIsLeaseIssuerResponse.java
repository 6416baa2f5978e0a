/*
 * Holds one Byte flag behind a getter only; it stays null unless set reflectively.
 */
package com.taltevo.rest.techpark.expansion;

public class EntryCheckIsLeaseIssuerResponse {

    private Byte flag;

    public Byte getFlag() {
        return flag;
    }
}
