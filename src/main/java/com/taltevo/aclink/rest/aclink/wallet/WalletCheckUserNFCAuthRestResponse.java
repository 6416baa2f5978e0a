/*
 * Response envelope that adds no payload to RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink.wallet;

import com.taltevo.rest.RestResponseBase;

public class WalletCheckUserNFCAuthRestResponse extends RestResponseBase {
}
