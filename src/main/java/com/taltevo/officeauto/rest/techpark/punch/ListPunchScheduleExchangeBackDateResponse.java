/*
 * Wraps a list of ExchangeTargetDTO entries, the same shape as
 * ListPunchScheduleExchangeTargetsResponse.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class ListPunchScheduleExchangeBackDateResponse {

    private List<ExchangeTargetDTO> targets;

    public List<ExchangeTargetDTO> getTargets() {
        return targets;
    }
}
