/*
 * Maps image kinds to string codes; lookup ignores case.
 */
package com.taltevo.parking.rest.parking;

/** What an image of a parking-card application shows; codes are those of UploadLicenseType. */
public enum ParkingRequestContentType {
    /**
     * DRIVING_LICENSE has the code DRIVING, so its code and constant name differ and valueOf on
     * the code would not find it.
     */
    IDENTITY("IDENTITY"), DRIVER("DRIVER"), DRIVING_LICENSE("DRIVING"), BUSINESS("BUSINESS"), CAR_PIC("CAR_PIC");

    private String code;

    ParkingRequestContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ParkingRequestContentType fromCode(String code) {
        for (ParkingRequestContentType t : values()) {
            // Called on the constant's code, so a null argument gives false and yields null rather
            // than throwing; "car_pic" matches CAR_PIC.
            if (t.code.equalsIgnoreCase(code)) {
                return t;
            }
        }
        return null;
    }
}
