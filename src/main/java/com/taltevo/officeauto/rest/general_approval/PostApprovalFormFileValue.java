/*
 * Value of a file field in a submitted form. It holds a list of file entries and a separate list
 * of url strings.
 */
package com.taltevo.officeauto.rest.general_approval;

import java.util.ArrayList;

public class PostApprovalFormFileValue {

    /**
     * Both lists are declared as ArrayList rather than List, so the setters accept only ArrayList
     * instances.
     */
    private ArrayList<PostApprovalFormFileDTO> files;
    private ArrayList<String> urls;

    public ArrayList<PostApprovalFormFileDTO> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<PostApprovalFormFileDTO> files) {
        this.files = files;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }
}
