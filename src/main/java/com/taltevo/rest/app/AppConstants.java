/*
 * Declares an empty interface that holds no constants and no methods.
 */
package com.taltevo.rest.app;

public interface AppConstants {

}
