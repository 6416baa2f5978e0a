package com.taltevo.rest.order;

public class PreOrderDTO {

    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }
}
