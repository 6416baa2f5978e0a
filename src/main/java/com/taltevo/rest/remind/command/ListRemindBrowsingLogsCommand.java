/*
 * Request holder whose only input is the owner id for listing browsing logs.
 */
package com.taltevo.rest.remind.command;

public class ListRemindBrowsingLogsCommand {

    private Long ownerId;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
