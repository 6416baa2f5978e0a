/*
 * Request object pairing a qrToken string with a list of PunchGeoPointDTO entries; each setter
 * stores its argument unchanged.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class AddPunchPointsCommand {

    private String qrToken;
    private List<PunchGeoPointDTO> punchGeoPoints;

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    /**
     * The caller's list reference is kept, not copied, so later changes to that list show through.
     */
    public void setPunchGeoPoints(List<PunchGeoPointDTO> punchGeoPoints) {
        this.punchGeoPoints = punchGeoPoints;
    }
}
