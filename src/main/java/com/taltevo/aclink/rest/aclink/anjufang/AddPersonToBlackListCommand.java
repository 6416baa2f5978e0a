/*
 * A request type that declares no fields or methods of its own.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public class AddPersonToBlackListCommand {
}
