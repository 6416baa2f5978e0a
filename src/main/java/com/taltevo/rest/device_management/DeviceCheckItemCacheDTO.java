/*
 * Declares no fields or accessors of its own, so toString only passes this object to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

/**
 * A device check item, cached for offline tasks.
 */
public class DeviceCheckItemCacheDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
