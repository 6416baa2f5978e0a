package com.taltevo.rest.user;

import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class SystemInfoResponse {
    private Byte licenseNoticeStatus;
    private Long expireDate;
    private List<IndexDTO> indexDtos;
    private List<IndexDTO> customIndexDtos;
    private String securityPayServer;
    private String contentCacheConfig;
    private Integer serviceProtocolVersion;
    private Integer privacyProtocolVersion;
    private String scanForLogonServer;
    private String uploadUrlInBrowser;
    private Long paymentPlatform;
    private List<String> accessPoints;
    private String contentServer;
    private Integer autoSearchNearestCommunityFlag;

    public Byte getLicenseNoticeStatus() {
        return licenseNoticeStatus;
    }

    public void setLicenseNoticeStatus(Byte licenseNoticeStatus) {
        this.licenseNoticeStatus = licenseNoticeStatus;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public List<IndexDTO> getIndexDtos() {
        return indexDtos;
    }

    public void setIndexDtos(List<IndexDTO> indexDtos) {
        this.indexDtos = indexDtos;
    }

    public List<IndexDTO> getCustomIndexDtos() {
        return customIndexDtos;
    }

    public void setCustomIndexDtos(List<IndexDTO> customIndexDtos) {
        this.customIndexDtos = customIndexDtos;
    }

    public String getSecurityPayServer() {
        return securityPayServer;
    }

    public void setSecurityPayServer(String securityPayServer) {
        this.securityPayServer = securityPayServer;
    }

    public String getContentCacheConfig() {
        return contentCacheConfig;
    }

    public void setContentCacheConfig(String contentCacheConfig) {
        this.contentCacheConfig = contentCacheConfig;
    }

    public Integer getServiceProtocolVersion() {
        return serviceProtocolVersion;
    }

    public void setServiceProtocolVersion(Integer serviceProtocolVersion) {
        this.serviceProtocolVersion = serviceProtocolVersion;
    }

    public Integer getPrivacyProtocolVersion() {
        return privacyProtocolVersion;
    }

    public void setPrivacyProtocolVersion(Integer privacyProtocolVersion) {
        this.privacyProtocolVersion = privacyProtocolVersion;
    }

    public String getScanForLogonServer() {
        return scanForLogonServer;
    }

    public void setScanForLogonServer(String scanForLogonServer) {
        this.scanForLogonServer = scanForLogonServer;
    }

    public String getUploadUrlInBrowser() {
        return uploadUrlInBrowser;
    }

    public void setUploadUrlInBrowser(String uploadUrlInBrowser) {
        this.uploadUrlInBrowser = uploadUrlInBrowser;
    }

    public Long getPaymentPlatform() {
        return paymentPlatform;
    }

    public void setPaymentPlatform(Long paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public List<String> getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(List<String> accessPoints) {
        this.accessPoints = accessPoints;
    }

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public Integer getAutoSearchNearestCommunityFlag() {
        return autoSearchNearestCommunityFlag;
    }

    public void setAutoSearchNearestCommunityFlag(Integer autoSearchNearestCommunityFlag) {
        this.autoSearchNearestCommunityFlag = autoSearchNearestCommunityFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
