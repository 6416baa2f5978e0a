/*
 * Holds the dismissal reasons as plain strings, read through getReasons.
 */
package com.taltevo.officeauto.rest.archives;

import java.util.List;

public class ListDismissCategoriesResponse {

    private List<String> reasons;

    public List<String> getReasons() {
        return reasons;
    }
}
