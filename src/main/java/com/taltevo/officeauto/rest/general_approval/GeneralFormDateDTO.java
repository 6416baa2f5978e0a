/*
 * Date field settings: one nullable Byte type, which GeneralFormDateType.fromCode resolves.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormDateDTO {

    private Byte type;

    public Byte getType() {
        return type;
    }
}
