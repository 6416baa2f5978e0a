/*
 * Kept at runtime and allowed only on fields, so a mapping class can read by reflection the card
 * route in value and, for each type, the names of the query parameters to convert to that type;
 * every list is empty by default.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of CardExtensionViewMapping with the card route its content view serves and the
 * typed query parameters of that route (the others are passed as strings).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewRouter {
    String value();

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] longParams() default {};

    String[] booleanParams() default {};

    String[] shortParams() default {};

    String[] floatParams() default {};

    String[] doubleParams() default {};

    String[] byteParams() default {};

    String[] charParams() default {};
}
