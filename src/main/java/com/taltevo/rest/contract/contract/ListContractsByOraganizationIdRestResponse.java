/*
 * Adds a bare list of ContractDTO to RestResponseBase as the payload, with a getter only.
 */
package com.taltevo.rest.contract.contract;

import com.taltevo.rest.contract.ContractDTO;
import java.util.List;
import com.taltevo.rest.RestResponseBase;

public class ListContractsByOraganizationIdRestResponse extends RestResponseBase {
    private List<ContractDTO> response;

    public List<ContractDTO> getResponse() {
        return response;
    }
}
