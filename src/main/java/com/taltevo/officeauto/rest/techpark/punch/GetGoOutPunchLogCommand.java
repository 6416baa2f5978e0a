/*
 * Request object carrying one id, null until setId is called.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class GetGoOutPunchLogCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
