/*
 * Declares no fields, so the request carries no data of its own.
 */
package com.taltevo.aclink.rest.aclink;

public class CheckFirmwareVersionCommand {
}
