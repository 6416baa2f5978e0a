/*
 * Settable bean for one camera video entry: identity, names, a status byte and two URL strings,
 * all boxed or reference fields that are null until set.
 */
package com.taltevo.aclink.rest.aclink;

public class AclinkCameraVideoDTO {
    private Long id;
    private String name;
    private String ownerName;
    /**
     * Boxed Byte, so unboxing a status that was never set throws NullPointerException.
     */
    private Byte status;
    private String picUrl;
    /**
     * Stored as plain text; nothing here checks that it or picUrl is a valid URL.
     */
    private String url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
