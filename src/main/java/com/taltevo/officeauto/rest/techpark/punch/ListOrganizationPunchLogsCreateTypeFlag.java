/*
 * Create-type filter values for listing organization punch logs, each with a byte code from 0 to
 * 3, plus a conversion to CreateType.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum ListOrganizationPunchLogsCreateTypeFlag {
    GO_OUT((byte)0),
    WiFi((byte)1),

    FACE((byte)2),
    LOCATION((byte)3);

    private Byte code;

    private ListOrganizationPunchLogsCreateTypeFlag(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * The code field is a Byte object, so == compares references; autoboxed byte values share
     * cached instances, which is why fromCode((byte)2) returns FACE.
     */
    public static ListOrganizationPunchLogsCreateTypeFlag fromCode(Byte code){
        if(code == null) {
            return null;
        }

        for(ListOrganizationPunchLogsCreateTypeFlag type : ListOrganizationPunchLogsCreateTypeFlag.values()){
            if(type.code == code){
                return type;
            }
        }

        return null;
    }

    /**
     * Only GO_OUT and FACE have a CreateType counterpart; WiFi and LOCATION fall through the
     * switch and return null.
     */
    public CreateType convertToCreateType(){
        CreateType createType = null;
        switch (this){
            case GO_OUT:
                createType = CreateType.GO_OUT;
                break;
            case FACE:
                createType = CreateType.FACE_PUNCH;
                break;
        }
        return createType;
    }
}
