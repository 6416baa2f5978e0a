package com.taltevo.rest.servicehotline;

public class GetHotlineSubjectCommand {

    private String ownerType;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }
}
