/*
 * Request object pairing a qrToken string with a list of PunchWiFiDTO entries; each setter stores
 * its argument unchanged.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;
import java.util.List;

public class AddPunchWifisCommand {

    private String qrToken;
    private List<PunchWiFiDTO> wifis;

    public void setQrToken(String qrToken) {
        this.qrToken = qrToken;
    }

    /**
     * The caller's list reference is kept, not copied, so later changes to that list show through.
     */
    public void setWifis(List<PunchWiFiDTO> wifis) {
        this.wifis = wifis;
    }
}
