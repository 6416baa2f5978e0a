/*
 * Gathers everything about one user key in a single response: the face image and its sync status,
 * QR key data as one qrInfo plus a keys list, code info as a DoorAuthDTO, the reachable doors,
 * auth info, form titles, custom fields and extra actions. It also holds a set of Byte support
 * flags, count and duration limits, and a bluetooth secret string. Every field is independent, so
 * setting one never fills or clears another, and every list is stored by reference.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class GetUserKeyInfoResponse {
    private String imgUrl;
    /**
     * faceSyncStatus is a raw Byte; FaceSyncStatus.fromCode maps 0 to 6 onto its constants and
     * returns null for any other code.
     */
    private Byte faceSyncStatus;
    /**
     * qrInfo holds one DoorAccessQRKeyDTO and keys holds a list of the same type; they are set
     * separately, so one can be null while the other is filled.
     */
    private DoorAccessQRKeyDTO qrInfo;
    private List<DoorAccessQRKeyDTO> keys;
    /**
     * codeInfo reuses the full DoorAuthDTO, so its newCode, oldCode and codeStatus fields are
     * reached through this object.
     */
    private DoorAuthDTO codeInfo;
    private List<DoorAccessDTO> doors;
    private List<KeyAuthInfoDTO> authInfo;
    /**
     * formTitles and customFields share the element type AclinkFormTitlesDTO but are separate
     * lists.
     */
    private List<AclinkFormTitlesDTO> formTitles;
    private List<AclinkFormTitlesDTO> customFields;
    private List<AclinkKeyExtraActionsDTO> extraActions;
    /**
     * The isSupport flags and isAuthByCount are Bytes, not booleans, so each can also be null, and
     * unboxing a null flag throws NullPointerException.
     */
    private Byte isSupportQR;
    private Byte isSupportCard;
    private Byte isSupportCodeOpen;
    private Byte isSupportBt;
    private Byte isSupportRemote;
    private Byte isSupportFaceOpen;
    private Byte isSupportTempAuth;
    private Byte isAuthByCount;
    /**
     * openRemainCount, maxDuration and maxCount are Integers with no checks here, so nothing keeps
     * openRemainCount at or below maxCount.
     */
    private Integer openRemainCount;
    private Integer maxDuration;
    private Integer maxCount;
    /**
     * blueToothSecret is stored and returned unchanged; this class neither encodes nor checks it.
     */
    private String blueToothSecret;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Byte getFaceSyncStatus() {
        return faceSyncStatus;
    }

    public void setFaceSyncStatus(Byte faceSyncStatus) {
        this.faceSyncStatus = faceSyncStatus;
    }

    public DoorAccessQRKeyDTO getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(DoorAccessQRKeyDTO qrInfo) {
        this.qrInfo = qrInfo;
    }

    public DoorAuthDTO getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(DoorAuthDTO codeInfo) {
        this.codeInfo = codeInfo;
    }

    public List<DoorAccessDTO> getDoors() {
        return doors;
    }

    public void setDoors(List<DoorAccessDTO> doors) {
        this.doors = doors;
    }

    public List<KeyAuthInfoDTO> getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(List<KeyAuthInfoDTO> authInfo) {
        this.authInfo = authInfo;
    }

    public List<AclinkFormTitlesDTO> getFormTitles() {
        return formTitles;
    }

    public void setFormTitles(List<AclinkFormTitlesDTO> formTitles) {
        this.formTitles = formTitles;
    }

    public List<AclinkFormTitlesDTO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<AclinkFormTitlesDTO> customFields) {
        this.customFields = customFields;
    }

    public List<AclinkKeyExtraActionsDTO> getExtraActions() {
        return extraActions;
    }

    public void setExtraActions(List<AclinkKeyExtraActionsDTO> extraActions) {
        this.extraActions = extraActions;
    }

    public Byte getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(Byte isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public Byte getIsSupportCard() {
        return isSupportCard;
    }

    public void setIsSupportCard(Byte isSupportCard) {
        this.isSupportCard = isSupportCard;
    }

    public Byte getIsSupportCodeOpen() {
        return isSupportCodeOpen;
    }

    public void setIsSupportCodeOpen(Byte isSupportCodeOpen) {
        this.isSupportCodeOpen = isSupportCodeOpen;
    }

    public Byte getIsSupportBt() {
        return isSupportBt;
    }

    public void setIsSupportBt(Byte isSupportBt) {
        this.isSupportBt = isSupportBt;
    }

    public Byte getIsSupportRemote() {
        return isSupportRemote;
    }

    public void setIsSupportRemote(Byte isSupportRemote) {
        this.isSupportRemote = isSupportRemote;
    }

    public Byte getIsSupportFaceOpen() {
        return isSupportFaceOpen;
    }

    public void setIsSupportFaceOpen(Byte isSupportFaceOpen) {
        this.isSupportFaceOpen = isSupportFaceOpen;
    }

    public Byte getIsSupportTempAuth() {
        return isSupportTempAuth;
    }

    public void setIsSupportTempAuth(Byte isSupportTempAuth) {
        this.isSupportTempAuth = isSupportTempAuth;
    }

    public Byte getIsAuthByCount() {
        return isAuthByCount;
    }

    public void setIsAuthByCount(Byte isAuthByCount) {
        this.isAuthByCount = isAuthByCount;
    }

    public Integer getOpenRemainCount() {
        return openRemainCount;
    }

    public void setOpenRemainCount(Integer openRemainCount) {
        this.openRemainCount = openRemainCount;
    }

    public Integer getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(Integer maxDuration) {
        this.maxDuration = maxDuration;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public String getBlueToothSecret() {
        return blueToothSecret;
    }

    public void setBlueToothSecret(String blueToothSecret) {
        this.blueToothSecret = blueToothSecret;
    }

    public List<DoorAccessQRKeyDTO> getKeys() {
        return keys;
    }

    public void setKeys(List<DoorAccessQRKeyDTO> keys) {
        this.keys = keys;
    }
}
