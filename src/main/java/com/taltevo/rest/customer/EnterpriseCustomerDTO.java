/*
 * An enterprise customer, exposing only its name through a getter.
 */
package com.taltevo.rest.customer;

public class EnterpriseCustomerDTO {
    private String name;

    public String getName() {
        return name;
    }
}
