/*
 * Wraps a key and a list of Android Wi-Fi scan results, and converts each result into a DTO that
 * carries its SSID and BSSID for sending to the server. Two instances are equal when their keys
 * match, ignoring case.
 */
package com.taltevo.android.oa.punch.model;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.taltevo.officeauto.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class PunchWifiInfo {
    private static final String TAG = PunchWifiInfo.class.getSimpleName();

    private String key;                                             //唯一ID
    private List<ScanResult> list;                              //数据列表


    public PunchWifiInfo(@NotNull String key, @NotNull List<ScanResult> list) {
        this.key = key;
        this.list = list;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ScanResult> getList() {
        return list;
    }

    public void setList(List<ScanResult> list) {
        this.list = list;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the key, compared case-insensitively. A null or empty key on this
        // side always gives false, even when obj is this same instance.
        if (obj instanceof PunchWifiInfo) {
            if (!TextUtils.isEmpty(key)) {
                return key.equalsIgnoreCase(((PunchWifiInfo) obj).getKey());
            }
            return false;
        }
        // For any other type this is an identity check, which is false here because obj cannot be
        // this object.
        return super.equals(obj);
    }

    /**
     * 获取传送到服务器的数据
     */
    public List<PunchWiFiDTO> getPunchWifiDTO() {
        // Builds a new list on each call. A null or empty scan list gives an empty list rather
        // than null. Order follows the scan list, so three scan results give three DTOs in the
        // same order.
        List<PunchWiFiDTO> punchWiFiDTOList  = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (ScanResult scanResult : list) {
                PunchWiFiDTO punchWiFiDTO = new PunchWiFiDTO();
                punchWiFiDTO.setSsid(scanResult.SSID);
                punchWiFiDTO.setMacAddress(scanResult.BSSID);
                punchWiFiDTOList.add(punchWiFiDTO);
            }
        }
        return punchWiFiDTOList;
    }
}
