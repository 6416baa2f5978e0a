/*
 * Describes one QR code by its id, a route URI, a URL and an Integer status. Values pass through
 * unchanged, and toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.qrcode;

import com.taltevo.util.StringHelper;

public class QRCodeDTO {
    private String routeUri;
    private Integer status;
    /**
     * Held as a Long here, while GetQRCodeInfoCommand carries qrid as a String.
     */
    private Long qrid;
    private String url;

    public String getRouteUri() {
        return routeUri;
    }

    public void setRouteUri(String routeUri) {
        this.routeUri = routeUri;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getQrid() {
        return qrid;
    }

    public void setQrid(Long qrid) {
        this.qrid = qrid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
