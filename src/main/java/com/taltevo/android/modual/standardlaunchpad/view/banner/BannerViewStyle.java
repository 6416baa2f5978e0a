/*
 * Kept at runtime and allowed only on fields, so a mapping class can read each field's style code
 * by reflection.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of the banner ViewStyleMapping with the banner style its view class serves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BannerViewStyle {
    String value();
}
