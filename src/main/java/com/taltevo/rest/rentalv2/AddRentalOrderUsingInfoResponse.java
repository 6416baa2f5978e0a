/*
 * Read-only reply carrying one CommonOrderDTO for the rental order.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.order.CommonOrderDTO;

public class AddRentalOrderUsingInfoResponse {

    private CommonOrderDTO orderDTO;

    public CommonOrderDTO getOrderDTO() {
        return orderDTO;
    }
}
