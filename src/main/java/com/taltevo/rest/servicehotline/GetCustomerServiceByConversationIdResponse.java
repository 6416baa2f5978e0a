/*
 * Bundles three nested read-only parts, a CustomerServiceDto, a CustomerDTO and a
 * ConversationAddressDTO, so one result carries all three together; any part may be null.
 */
package com.taltevo.rest.servicehotline;

public class GetCustomerServiceByConversationIdResponse {

    private CustomerServiceDto customerServiceInfo;
    private CustomerDTO customerInfo;
    private ConversationAddressDTO conversationAddressDTO;

    public CustomerServiceDto getCustomerServiceInfo() {
        return customerServiceInfo;
    }

    public CustomerDTO getCustomerInfo() {
        return customerInfo;
    }

    public ConversationAddressDTO getConversationAddressDTO() {
        return conversationAddressDTO;
    }
}
