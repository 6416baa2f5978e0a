/*
 * Adds nothing to RestResponseBase and only gives the response a distinct type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class CheckFirmwareVersionRestResponse extends RestResponseBase {
}
