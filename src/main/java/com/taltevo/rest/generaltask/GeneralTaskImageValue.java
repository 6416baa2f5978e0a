/*
 * A type with no fields, used as the element of task image lists.
 */
package com.taltevo.rest.generaltask;

public class GeneralTaskImageValue {

}
