package com.taltevo.rest.servicehotline;

public enum LayoutType {
    SERVICE_HOTLINE("SERVICE_HOTLINE"), ZHUANSHU_SERVICE("ZHUANSHU_SERVICE");

    private String code;

    LayoutType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
