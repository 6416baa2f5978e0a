/*
 * A request type that declares no fields or methods of its own.
 */
package com.taltevo.aclink.rest.aclink.lifang;

public class LifangCheckAuthCommand {
}
