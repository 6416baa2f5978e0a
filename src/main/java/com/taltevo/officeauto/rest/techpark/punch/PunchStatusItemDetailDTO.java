/*
 * Pairs a punch date, held as a Long, with a description string, and exposes both through getters
 * only.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchStatusItemDetailDTO {

    private Long punchDate;
    private String description;

    public Long getPunchDate() {
        return punchDate;
    }

    public String getDescription() {
        return description;
    }
}
