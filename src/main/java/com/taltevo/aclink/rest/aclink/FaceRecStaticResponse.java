/*
 * Holds the statistics for entering and for leaving.
 */
package com.taltevo.aclink.rest.aclink;

import com.google.gson.annotations.SerializedName;

public class FaceRecStaticResponse {
    @SerializedName("in")
    private FaceRecStaticDTO enter;
    private FaceRecStaticDTO out;

    public FaceRecStaticDTO getIn() {
        return enter;
    }

    public void setIn(FaceRecStaticDTO in) {
        this.enter = in;
    }

    public FaceRecStaticDTO getOut() {
        return out;
    }

    public void setOut(FaceRecStaticDTO out) {
        this.out = out;
    }
}
