/*
 * Carries a batch of AclinkLogItem records; the list is stored and returned as the same reference,
 * not copied.
 */
package com.taltevo.rest.aclink;

import java.util.List;

public class AclinkLogCreateCommand {

    private List<AclinkLogItem> items;

    public List<AclinkLogItem> getItems() {
        return items;
    }

    public void setItems(List<AclinkLogItem> items) {
        this.items = items;
    }
}
