/*
 * File field limits: a maximum file count, a per-file size limit and an allowed extension string.
 * All are read-only and nullable, and this class fixes no units.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormFileDTO {

    private Integer limitCount;
    private Integer limitPerSize;
    private String fileExtension;

    public Integer getLimitCount() {
        return limitCount;
    }

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}
