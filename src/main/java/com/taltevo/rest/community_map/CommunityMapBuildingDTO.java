/*
 * Describes one building on the community map: its id, name, alias name and address, its
 * apartments, a centre point and a list of geo points. Only id and name can be set through this
 * class; every other field has a getter only. The organization, shop, search and init-data DTOs in
 * this package each hold lists of this type, so a change here changes all of them.
 */
package com.taltevo.rest.community_map;

import com.taltevo.rest.address.ApartmentDTO;
import java.util.List;

public class CommunityMapBuildingDTO {

    private String aliasName;
    private String name;
    private String address;
    private Long id;
    private List<ApartmentDTO> apartments;
    private Double centerLatitude;
    private Double centerLongitude;
    private List<CommunityMapBuildingGeoDTO> geos;

    public String getAliasName() {
        return aliasName;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Long getId() {
        return id;
    }

    public List<ApartmentDTO> getApartments() {
        return apartments;
    }

    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public List<CommunityMapBuildingGeoDTO> getGeos() {
        return geos;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
