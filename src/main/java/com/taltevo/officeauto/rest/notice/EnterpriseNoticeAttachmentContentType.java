/*
 * Maps the string code for notice attachment content to an enum constant and back; FILE, with code
 * "file", is the only constant.
 */
package com.taltevo.officeauto.rest.notice;

public enum EnterpriseNoticeAttachmentContentType {
    FILE("file");

    private String code;

    EnterpriseNoticeAttachmentContentType(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching is exact and case-sensitive: "file" returns FILE, while "File", any unknown code or
     * null returns null.
     */
    public static EnterpriseNoticeAttachmentContentType fromCode(String code){
        if(code != null){
            for(EnterpriseNoticeAttachmentContentType contentType : EnterpriseNoticeAttachmentContentType.values()){
                if(code.equals(contentType.getCode())){
                    return contentType;
                }
            }
        }
        return null;
    }
}
