package com.taltevo.rest.customer;

public class EnterpriseCustomerDTO {

}
