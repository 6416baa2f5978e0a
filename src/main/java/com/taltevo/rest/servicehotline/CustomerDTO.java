/*
 * Read-only pair of a numeric id and a nickname, either of which may be null.
 */
package com.taltevo.rest.servicehotline;

public class CustomerDTO {

    private Long id;
    private String nickName;

    public Long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
