package com.taltevo.rest.contract.contract;

import com.taltevo.rest.RestResponseBase;

public class ListContractsByOraganizationIdRestResponse extends RestResponseBase {

}
