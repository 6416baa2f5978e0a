/*
 * Pairs an application id with a list of enterprise authorization entries; both fields start null
 * and are set independently.
 */
package com.taltevo.officeauto.rest.paymentauths;

import com.taltevo.rest.paymentauths.EnterpriesAuthDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class EnterprisePaymentAuthsDTO {

    private Long appId;

    private List<EnterpriesAuthDTO> enterpriseAuth;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public List<EnterpriesAuthDTO> getEnterpriseAuth() {
        return enterpriseAuth;
    }

    public void setEnterpriseAuth(List<EnterpriesAuthDTO> enterpriseAuth) {
        this.enterpriseAuth = enterpriseAuth;
    }

    /**
     * The text form is delegated to StringHelper.toJsonString rather than built here.
     */
    @Override
    public String toString(){
        return StringHelper.toJsonString(this);
    }
}
