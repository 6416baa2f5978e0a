/*
 * Result pairing a list of PunchGeoPointDTO entries with a list of PunchWiFiDTO entries, the same
 * element types taken by AddPunchPointsCommand and AddPunchWifisCommand.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;
import java.util.List;

public class ListPunchSupportiveAddressCommandResponse {

    private List<PunchGeoPointDTO> geoPoints;
    private List<PunchWiFiDTO> wifis;

    public List<PunchGeoPointDTO> getGeoPoints() {
        return geoPoints;
    }

    public List<PunchWiFiDTO> getWifis() {
        return wifis;
    }
}
