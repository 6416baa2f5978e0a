/*
 * Holds face recognition statistics for one direction: a grand total, totals for formal, temporary
 * and no authorization, and a per-time list for each of those three groups. FaceRecStaticResponse
 * holds one instance of this class for "in" and one for "out".
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class FaceRecStaticDTO {
    /**
     * Nothing here keeps total equal to formalAuthTotal plus tempAuthTotal plus noAuthTotal; each
     * count is stored exactly as it is set.
     */
    private Long total;
    private Long formalAuthTotal;
    private Long tempAuthTotal;
    private Long noAuthTotal;
    /**
     * Each list holds DoorStatisticByTimeDTO elements, which declare no fields, and the setters
     * keep the caller's list reference instead of copying it.
     */
    private List<DoorStatisticByTimeDTO> formalAuthDataByTime;
    private List<DoorStatisticByTimeDTO> tempAuthDataByTime;
    private List<DoorStatisticByTimeDTO> noAuthDataByTime;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getFormalAuthTotal() {
        return formalAuthTotal;
    }

    public void setFormalAuthTotal(Long formalAuthTotal) {
        this.formalAuthTotal = formalAuthTotal;
    }

    public Long getTempAuthTotal() {
        return tempAuthTotal;
    }

    public void setTempAuthTotal(Long tempAuthTotal) {
        this.tempAuthTotal = tempAuthTotal;
    }

    public Long getNoAuthTotal() {
        return noAuthTotal;
    }

    public void setNoAuthTotal(Long noAuthTotal) {
        this.noAuthTotal = noAuthTotal;
    }

    public List<DoorStatisticByTimeDTO> getFormalAuthDataByTime() {
        return formalAuthDataByTime;
    }

    public void setFormalAuthDataByTime(List<DoorStatisticByTimeDTO> formalAuthDataByTime) {
        this.formalAuthDataByTime = formalAuthDataByTime;
    }

    public List<DoorStatisticByTimeDTO> getTempAuthDataByTime() {
        return tempAuthDataByTime;
    }

    public void setTempAuthDataByTime(List<DoorStatisticByTimeDTO> tempAuthDataByTime) {
        this.tempAuthDataByTime = tempAuthDataByTime;
    }

    public List<DoorStatisticByTimeDTO> getNoAuthDataByTime() {
        return noAuthDataByTime;
    }

    public void setNoAuthDataByTime(List<DoorStatisticByTimeDTO> noAuthDataByTime) {
        this.noAuthDataByTime = noAuthDataByTime;
    }
}
