/*
 * Maps each document code to string resources for its title and its front and back hints. The
 * texts are resolved through the application context on every call. A back-hint resource of 0
 * marks a one-sided document, for which getTip2 returns null. fromCode finds a type by code,
 * ignoring case, and returns null for unknown codes.
 */
package com.taltevo.android.vendor.modual.park.apply;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.parking.rest.parking.ParkingRequestContentType;

/**
 * The documents a parking lot can ask for with a card application (the codes of the lot's
 * licence list): their title and the hints for the front and back images.
 */
public enum UploadLicenseType {
    IDENTITY("IDENTITY", R.string.park_license_identity, R.string.park_license_identity_tip1, R.string.park_license_identity_tip2),
    /**
     * 0 means there is no back-side hint for this document.
     */
    DRIVER("DRIVER", R.string.park_license_driver, R.string.park_license_driver_tip1, 0),
    DRIVING("DRIVING", R.string.park_license_driving, R.string.park_license_driving_tip1, 0),
    BUSINESS("BUSINESS", R.string.park_license_business, R.string.park_license_business_tip1, 0),
    CAR_PIC("CAR_PIC", R.string.park_license_car_pic, R.string.park_license_car_pic_tip1, 0);

    private final String code;
    private final int nameRes;
    private final int tip1Res;
    private final int tip2Res;

    UploadLicenseType(String code, int nameRes, int tip1Res, int tip2Res) {
        this.code = code;
        this.nameRes = nameRes;
        this.tip1Res = tip1Res;
        this.tip2Res = tip2Res;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        // Resolved on every call instead of being stored.
        return TaltevoApp.getContext().getString(nameRes);
    }

    /** Hint when the (front) image is missing. */
    public String getTip1() {
        return TaltevoApp.getContext().getString(tip1Res);
    }

    /** Hint when the back image is missing; null for one-sided documents. */
    public String getTip2() {
        return tip2Res == 0 ? null : TaltevoApp.getContext().getString(tip2Res);
    }

    /** How the uploaded image is described to the server. */
    public ParkingRequestContentType getContentType() {
        // Looked up by the same code string, so each code here has to match a
        // ParkingRequestContentType code.
        return ParkingRequestContentType.fromCode(code);
    }

    public static UploadLicenseType fromCode(String code) {
        for (UploadLicenseType type : values()) {
            // Ignores case, so "identity" finds IDENTITY; a null code matches nothing, and the
            // method returns null.
            if (type.code.equalsIgnoreCase(code)) {
                return type;
            }
        }
        return null;
    }
}
