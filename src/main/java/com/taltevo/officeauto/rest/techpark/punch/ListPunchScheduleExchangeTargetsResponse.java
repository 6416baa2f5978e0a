/*
 * Wraps a list of ExchangeTargetDTO entries through getTargets, null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class ListPunchScheduleExchangeTargetsResponse {

    private List<ExchangeTargetDTO> targets;

    public List<ExchangeTargetDTO> getTargets() {
        return targets;
    }
}
