// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): names one HMS API.
package com.huawei.hms.api;

public class Api<O> {

    private final String apiName;

    public Api(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }
}
