/*
 * Response envelope with no payload beyond what RestResponseBase provides.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

public class SyncTimerRestResponse extends RestResponseBase {
}
