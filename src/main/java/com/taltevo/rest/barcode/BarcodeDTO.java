/*
 * A barcode reference holding a URL and a Byte type code. BarcodeType maps code 0 to BIZ, the only
 * constant it defines.
 */
package com.taltevo.rest.barcode;

import com.taltevo.util.StringHelper;

public class BarcodeDTO {
    private String url;
    private Byte type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
