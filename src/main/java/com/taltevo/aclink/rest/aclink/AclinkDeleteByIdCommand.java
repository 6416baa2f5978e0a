/*
 * Request bean carrying only the id to delete; null until setId.
 */
package com.taltevo.aclink.rest.aclink;

public class AclinkDeleteByIdCommand {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
