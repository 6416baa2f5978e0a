/*
 * Exposes two separate Long identifiers, uid and id, along with a phone string and a nickname, all
 * read-only and nullable.
 */
package com.taltevo.rest.servicehotline;

public class CustomerServiceDto {

    private Long uid;
    private Long id;
    private String phone;
    private String nickName;

    public Long getUid() {
        return uid;
    }

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }
}
