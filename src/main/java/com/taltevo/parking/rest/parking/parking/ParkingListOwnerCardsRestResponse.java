/*
 * Envelope whose payload is a ListOwnerCardsResponse object; the payload can only be read, through
 * getResponse.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.ListOwnerCardsResponse;
import com.taltevo.rest.RestResponseBase;

public class ParkingListOwnerCardsRestResponse extends RestResponseBase {

    private ListOwnerCardsResponse response;

    public ListOwnerCardsResponse getResponse() {
        return response;
    }
}
