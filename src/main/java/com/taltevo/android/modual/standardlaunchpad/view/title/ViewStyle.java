/*
 * The annotation is kept at run time so the title style mapping can read each field's style code
 * through reflection.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of TitleStyleMapping with the title style code its view class serves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewStyle {
    String value();
}
