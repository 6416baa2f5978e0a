/*
 * Declares no fields or accessors of its own; toString only delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

/**
 * A device, cached for offline tasks.
 */
public class DeviceCacheDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
