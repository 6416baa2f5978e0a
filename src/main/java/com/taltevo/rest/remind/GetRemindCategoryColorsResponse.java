/*
 * Holds the remind category colours as a list of strings.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class GetRemindCategoryColorsResponse {

    private List<String> colours;

    public List<String> getColours() {
        return colours;
    }
}
