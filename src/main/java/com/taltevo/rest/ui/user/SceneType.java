package com.taltevo.rest.ui.user;

public enum SceneType {
    ;

    private String code;

    SceneType(String code) {
        this.code = code;
    }

    public static SceneType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (SceneType item : SceneType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
