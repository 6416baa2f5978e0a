/*
 * Response wrapping the list of MomentDTO entries, returned without copying.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

import java.util.List;

public class ListMomentsResponse {

    private List<MomentDTO> moments;

    public List<MomentDTO> getMoments() {
        return moments;
    }
}
