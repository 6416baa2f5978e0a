/*
 * Pairs two ExchangeTargetDTO values for an exchange component, one in exchangeVal and one in
 * exchangeBackVal. Each is stored by reference as given and may be null independently of the
 * other.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;

public class ComponetExchangeValue {

    private ExchangeTargetDTO exchangeVal;
    private ExchangeTargetDTO exchangeBackVal;

    public ExchangeTargetDTO getExchangeVal() {
        return exchangeVal;
    }

    public void setExchangeVal(ExchangeTargetDTO exchangeVal) {
        this.exchangeVal = exchangeVal;
    }

    public ExchangeTargetDTO getExchangeBackVal() {
        return exchangeBackVal;
    }

    public void setExchangeBackVal(ExchangeTargetDTO exchangeBackVal) {
        this.exchangeBackVal = exchangeBackVal;
    }
}
