/*
 * Query input that names a QR code by its qrid string and carries a source byte.
 * QRCodeSource.fromCode can turn that byte into a constant and gives null for null or unknown
 * codes.
 */
package com.taltevo.rest.qrcode;

import com.taltevo.util.StringHelper;

public class GetQRCodeInfoCommand {
    private String qrid;
    private Byte source;

    public String getQrid() {
        return qrid;
    }

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }

    public Byte getSource() {
        return source;
    }

    public void setSource(Byte source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
