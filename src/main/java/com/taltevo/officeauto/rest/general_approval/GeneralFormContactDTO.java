/*
 * Contact field settings holding one nullable Byte flag, read-only here.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormContactDTO {

    private Byte unAuthFlag;

    public Byte getUnAuthFlag() {
        return unAuthFlag;
    }
}
