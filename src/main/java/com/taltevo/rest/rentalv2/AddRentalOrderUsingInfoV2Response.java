/*
 * Read-only reply carrying one PreOrderDTO, the V2 counterpart of the order result.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.order.PreOrderDTO;

public class AddRentalOrderUsingInfoV2Response {

    private PreOrderDTO preOrderDTO;

    public PreOrderDTO getPreOrderDTO() {
        return preOrderDTO;
    }
}
