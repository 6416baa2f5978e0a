/*
 * Holds one record id, which can only be written through the setter.
 */
package com.taltevo.rest.servicehotline;

public class GetEvaluationCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
