/*
 * One node of a region tree, holding an id, a name and a list of child nodes of the same type, so
 * the tree can nest to any depth.
 */
package com.taltevo.rest.region;

import java.util.List;

public class RegionTreeDTO {

    private String name;
    private Long id;
    private List<RegionTreeDTO> children;

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<RegionTreeDTO> getChildren() {
        return children;
    }
}
