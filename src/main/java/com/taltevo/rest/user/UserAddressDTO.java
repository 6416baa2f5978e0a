/*
 * Groups a list of AddressDTO entries under an id and a name; only the list has a setter, so id
 * and name stay null unless assigned outside these methods.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.address.AddressDTO;
import java.util.List;

public class UserAddressDTO {

    private List<AddressDTO> addressDTOS;
    private Long id;
    private String name;

    public List<AddressDTO> getAddressDTOS() {
        return addressDTOS;
    }

    public void setAddressDTOS(List<AddressDTO> addressDTOS) {
        this.addressDTOS = addressDTOS;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
