/*
 * Runtime retention lets the mapping read moduleId by reflection while the app runs; the
 * annotation may only be placed on fields.
 */
package com.taltevo.android.vendor.modual.remind.table.button;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a ButtonLayoutMapping field as the button layout class of the module with this id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataSource {
    long moduleId();
}
