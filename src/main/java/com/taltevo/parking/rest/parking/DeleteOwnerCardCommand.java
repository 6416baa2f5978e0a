/*
 * Names the owner card to delete by its id.
 */
package com.taltevo.parking.rest.parking;

public class DeleteOwnerCardCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
