/*
 * Envelope whose payload is an OpenCardInfoDTO, the same payload type used by the open-card
 * request info envelope.
 */
package com.taltevo.parking.rest.parking.parking;

import com.taltevo.parking.rest.parking.OpenCardInfoDTO;
import com.taltevo.rest.RestResponseBase;

public class ParkingGetOpenCardInfoRestResponse extends RestResponseBase {

    private OpenCardInfoDTO response;

    public OpenCardInfoDTO getResponse() {
        return response;
    }
}
