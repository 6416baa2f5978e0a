/*
 * Bean holding one list of parameter names. The list is stored and returned by reference and is
 * null when unset, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * How the app caches content: the URL parameters to leave out of cache keys.
 */
public class ContentCacheConfigDTO {
    private List<String> ignoreParameters;

    public List<String> getIgnoreParameters() {
        return ignoreParameters;
    }

    public void setIgnoreParameters(List<String> ignoreParameters) {
        this.ignoreParameters = ignoreParameters;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
