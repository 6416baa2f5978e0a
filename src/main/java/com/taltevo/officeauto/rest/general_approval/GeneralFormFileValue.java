/*
 * Holds a list of file entries, each a GeneralFormFileValueDTO, read only through getFiles.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.List;

public class GeneralFormFileValue {

    private List<GeneralFormFileValueDTO> files;

    public List<GeneralFormFileValueDTO> getFiles() {
        return files;
    }
}
