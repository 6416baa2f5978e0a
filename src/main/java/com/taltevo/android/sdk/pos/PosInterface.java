/*
 * Kept at runtime so the annotation can be read by reflection; value is the action name and params
 * the key list, which defaults to one empty key.
 */
package com.taltevo.android.sdk.pos;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a POS method that a page may call by action name; params names, in order, the keys of the
 * action's parameter object that become the method's arguments ({""} for none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PosInterface {
    String value();

    String[] params() default {""};
}
