/*
 * Declares no fields or accessors of its own; toString only delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

/**
 * A device task, cached for offline work.
 */
public class DeviceTaskCommonDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
