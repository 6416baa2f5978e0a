/*
 * Groups door-open counters: an overall total, totals split into permanent and temporary opens,
 * and per-method counts for bluetooth, remote, QR, face and code opens. Nothing here sums or
 * checks these values, so openTotal equals the sum of the other counters only if the code that
 * fills them makes it so.
 */
package com.taltevo.aclink.rest.aclink;

public class DoorStatisticDTO {
    /**
     * The three totals are Long while the per-method counts are Integer, so a per-method count
     * above 2147483647 cannot be held even though a total of that size can.
     */
    private Long openTotal;
    private Long permOpenTotal;
    private Long tempOpenTotal;
    private Integer bluetoothTotal;
    private Integer remoteTotal;
    private Integer qrTotal;
    private Integer faceTotal;
    private Integer codeTotal;

    public Long getOpenTotal() {
        return openTotal;
    }

    public void setOpenTotal(Long openTotal) {
        this.openTotal = openTotal;
    }

    public Long getPermOpenTotal() {
        return permOpenTotal;
    }

    public void setPermOpenTotal(Long permOpenTotal) {
        this.permOpenTotal = permOpenTotal;
    }

    public Long getTempOpenTotal() {
        return tempOpenTotal;
    }

    public void setTempOpenTotal(Long tempOpenTotal) {
        this.tempOpenTotal = tempOpenTotal;
    }

    public Integer getBluetoothTotal() {
        return bluetoothTotal;
    }

    public void setBluetoothTotal(Integer bluetoothTotal) {
        this.bluetoothTotal = bluetoothTotal;
    }

    public Integer getRemoteTotal() {
        return remoteTotal;
    }

    public void setRemoteTotal(Integer remoteTotal) {
        this.remoteTotal = remoteTotal;
    }

    public Integer getQrTotal() {
        return qrTotal;
    }

    public void setQrTotal(Integer qrTotal) {
        this.qrTotal = qrTotal;
    }

    public Integer getFaceTotal() {
        return faceTotal;
    }

    public void setFaceTotal(Integer faceTotal) {
        this.faceTotal = faceTotal;
    }

    public Integer getCodeTotal() {
        return codeTotal;
    }

    public void setCodeTotal(Integer codeTotal) {
        this.codeTotal = codeTotal;
    }
}
