/*
 * One page of EnterpriseCustomerDTO results plus nextPageAnchor, which has the same Long type as
 * the request's pageAnchor.
 */
package com.taltevo.rest.customer;

import java.util.List;

public class SearchEnterpriseCustomerResponse {

    private List<EnterpriseCustomerDTO> dtos;
    private Long nextPageAnchor;

    public List<EnterpriseCustomerDTO> getDtos() {
        return dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
