/*
 * Request naming the organization whose contracts are listed; it has a setter only.
 */
package com.taltevo.rest.contract.contract;

public class ListContractsByOraganizationIdCommand {

    private Long organizationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
