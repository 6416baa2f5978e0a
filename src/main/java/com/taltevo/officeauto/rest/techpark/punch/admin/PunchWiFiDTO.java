/*
 * Describes a Wi-Fi network for punching by its SSID and MAC address; ssid can be set, but only
 * macAddress can be read back.
 */
package com.taltevo.officeauto.rest.techpark.punch.admin;

public class PunchWiFiDTO {

    private String ssid;
    private String macAddress;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
