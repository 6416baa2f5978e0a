/*
 * Declares an empty class with no fields or methods, so its instances carry no data of their own.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchLogsDay {

}
