/*
 * Sends a delete request for one vehicle verification to /parking/deleteCarVerification, with the
 * command built from the verification's id and parking lot id.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.DeleteCarVerificationCommand;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.RestResponseBase;

/**
 * Deletes a vehicle verification; keeps the verification so the screen can drop it from its list
 * when the reply arrives.
 */
public class DeleteCarVerificationRequest extends RestRequestBase {
    private ParkingCarVerificationDTO mParkingCarVerificationDTO;

    public DeleteCarVerificationRequest(Context context, ParkingCarVerificationDTO dto) {
        // The command is built by a static method because instance members cannot be used before
        // super returns.
        super(context, buildCommand(dto));
        mParkingCarVerificationDTO = dto;
        setApi("/parking/deleteCarVerification");
        // The reply is parsed only as RestResponseBase, so no result data beyond the base fields
        // is available.
        setResponseClazz(RestResponseBase.class);
    }

    /**
     * dto must not be null; only its id and parking lot id are copied into the command.
     */
    private static DeleteCarVerificationCommand buildCommand(ParkingCarVerificationDTO dto) {
        DeleteCarVerificationCommand cmd = new DeleteCarVerificationCommand();
        cmd.setId(dto.getId());
        cmd.setParkingLotId(dto.getParkingLotId());
        return cmd;
    }

    public ParkingCarVerificationDTO getParkingCarVerificationDTO() {
        return mParkingCarVerificationDTO;
    }
}
