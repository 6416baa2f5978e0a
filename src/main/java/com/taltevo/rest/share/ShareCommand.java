/*
 * Holds share data as a string plus a byte share type, both write-only.
 */
package com.taltevo.rest.share;

public class ShareCommand {

    private String shareData;
    private Byte shareType;

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }

    public void setShareType(Byte shareType) {
        this.shareType = shareType;
    }
}
