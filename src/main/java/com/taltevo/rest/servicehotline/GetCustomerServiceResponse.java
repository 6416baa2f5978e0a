/*
 * Flat read-only record with the same four fields as CustomerServiceDto, a nickname, two separate
 * ids and a phone, declared here rather than reused from that class.
 */
package com.taltevo.rest.servicehotline;

public class GetCustomerServiceResponse {

    private String nickName;
    private Long uid;
    private Long id;
    private String phone;

    public String getNickName() {
        return nickName;
    }

    public Long getUid() {
        return uid;
    }

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }
}
