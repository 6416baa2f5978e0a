/*
 * Holds one page of EnterpriseDTO results and a nextPageAnchor, both set from outside and
 * nullable, with the list reference stored without copying. toString renders through
 * StringHelper.toJsonString. SearchEnterpriseRestResponse wraps this type as its payload.
 */
package com.taltevo.rest.userauth;

import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class UserAuthSearchEnterpriseResponse {
    private List<EnterpriseDTO> enterprises;
    private Long nextPageAnchor;

    public List<EnterpriseDTO> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<EnterpriseDTO> enterprises) {
        this.enterprises = enterprises;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
