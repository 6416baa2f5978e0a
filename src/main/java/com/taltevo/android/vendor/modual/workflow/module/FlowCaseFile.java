/*
 * Holds the files attached to a file field of a flow case; the list is null until setFiles, and it
 * is shared with the caller, not copied.
 */
package com.taltevo.android.vendor.modual.workflow.module;

import com.taltevo.rest.flow.FlowCaseFileDTO;

import java.util.ArrayList;

/**
 * The value of a file field of a flow case: the files attached.
 */
public class FlowCaseFile {
    private ArrayList<FlowCaseFileDTO> files;

    public ArrayList<FlowCaseFileDTO> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<FlowCaseFileDTO> files) {
        this.files = files;
    }
}
