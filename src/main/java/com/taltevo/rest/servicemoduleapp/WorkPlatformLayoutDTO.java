/*
 * Declares no fields of its own; toString delegates to StringHelper for a JSON form.
 */
package com.taltevo.rest.servicemoduleapp;

import com.taltevo.util.StringHelper;

/**
 * One layout of the work platform.
 */
public class WorkPlatformLayoutDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
