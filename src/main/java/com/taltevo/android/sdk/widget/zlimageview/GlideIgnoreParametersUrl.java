/*
 * Glide URL model whose cache key is built from the URL with a list of ignored query parameters
 * applied through VolleyUtils.ignoreCacheUrlParams. The list is either given by the caller or read
 * from system info JSON kept in the MMKV store "user_system_info" and parsed with Gson. For http
 * and https results, getCacheKey re-serializes the key through OkHttp's HttpUrl; any other result
 * is returned unchanged.
 */
package com.taltevo.android.sdk.widget.zlimageview;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;
import com.taltevo.rest.user.SystemInfoResponse;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.apache.commons.collections4.CollectionUtils;

public class GlideIgnoreParametersUrl extends GlideUrl {
    private String url;
    private List<String> ignoreParameters;
    public GlideIgnoreParametersUrl(Context context, String url) {
        super(url);
        List<String> ignoreParameters = new ArrayList<>();
        SystemInfoResponse userSystemInfo = getUserSystemInfo();
        // A missing system info, a missing content cache config, or a null or empty ignore list
        // all leave the list empty.
        if (null!=userSystemInfo&&null!=userSystemInfo.getContentCacheConfig()&& CollectionUtils.isNotEmpty(userSystemInfo.getContentCacheConfig()
                .getIgnoreParameters())) {
            ignoreParameters.addAll(userSystemInfo.getContentCacheConfig()
                    .getIgnoreParameters());
        }
        this.url = url;
        this.ignoreParameters = ignoreParameters;
    }

    public GlideIgnoreParametersUrl(List<String> ignoreParameters,String url) {
        super(url);
        this.url = url;
        this.ignoreParameters = ignoreParameters;
    }

    @Override
    public String getCacheKey() {
        final String newUrl = VolleyUtils.ignoreCacheUrlParams(url, ignoreParameters);
        // The scheme check ignores case, and only absolute http(s) keys reach HttpUrl.get, which
        // throws on input it cannot parse. A null key is returned as null.
        if (newUrl != null && (newUrl.toLowerCase().startsWith("http://") || newUrl.toLowerCase().startsWith("https://"))) {
            HttpUrl of = HttpUrl.get(newUrl);
            return of.toString();
        }
       return newUrl;
    }
    public static SystemInfoResponse getUserSystemInfo() {
        MMKV mmkv = MMKV.mmkvWithID("user_system_info");
        String json = mmkv.decodeString("user_system_info", "");
        SystemInfoResponse systemInfoResponse = null;
        try {
            // A parse failure yields an empty SystemInfoResponse instead of throwing. A null
            // result from the parser is passed through, which the constructor's null check covers.
            systemInfoResponse  = GsonHelper.fromJson(json, SystemInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            systemInfoResponse = new SystemInfoResponse();
        }
        return systemInfoResponse;
    }
}
