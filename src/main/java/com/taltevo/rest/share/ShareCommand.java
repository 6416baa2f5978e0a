package com.taltevo.rest.share;

public class ShareCommand {

    private String shareData;
    private String shareType;

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
