/*
 * Lists the outcomes of a person operation as a byte code plus a Chinese message. Zero means
 * success and the negative codes are failures. getResult copies the code and message into a
 * PersonOperateResult.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public enum PersonOperateEnum {
    MUTILE_PERSON((byte)-1, "被操作人员存在多个条人员记录,联系管理员处理"),
    WHITE_LIST_EXIST((byte)-2, "部分身份信息已存在于白名单中"),
    BLACK_LIST_EXIST((byte)-3, "部分身份信息已存在于黑名单中"),
    SUCCESS((byte)0, "操作成功");

    Byte code;

    String msg;

    PersonOperateEnum(Byte code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Returns null for a null code or one that no constant uses.
     */
    public static PersonOperateEnum fromCode(Byte code) {
        for (PersonOperateEnum poe : PersonOperateEnum.values()) {
            if (poe.code.equals(code)) {
                return poe;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Builds a new PersonOperateResult on each call. For example, WHITE_LIST_EXIST.getResult()
     * carries code -2 and that constant's message.
     */
    public PersonOperateResult getResult() {
        PersonOperateResult result = new PersonOperateResult();
        result.setCode(code);
        result.setMsg(msg);
        return result;
    }
}
