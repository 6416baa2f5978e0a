/*
 * Describes a server by id, name and ipAddress, and is nested in DoorAccessDTO as its server
 * field. The address is a free String with no format check.
 */
package com.taltevo.aclink.rest.aclink;

public class AclinkServerDTO {
    private Long id;
    private String name;
    private String ipAddress;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
