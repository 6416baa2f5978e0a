/*
 * Groups LabelDTO entries under a group id and name, all exposed through getters.
 */
package com.taltevo.rest.neworganization;

import java.util.List;

public class LabelGroupDTO {

    private List<LabelDTO> labels;
    private Long id;
    private String name;

    public List<LabelDTO> getLabels() {
        return labels;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
