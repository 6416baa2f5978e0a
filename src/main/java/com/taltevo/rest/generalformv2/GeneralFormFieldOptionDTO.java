/*
 * Declares no fields of its own; toString hands the object to StringHelper.toJsonString to get its
 * JSON form.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * An option of a form field.
 */
public class GeneralFormFieldOptionDTO {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
