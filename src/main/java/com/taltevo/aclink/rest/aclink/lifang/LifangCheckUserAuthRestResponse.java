/*
 * Response envelope that adds no payload to RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink.lifang;

import com.taltevo.rest.RestResponseBase;

public class LifangCheckUserAuthRestResponse extends RestResponseBase {
}
