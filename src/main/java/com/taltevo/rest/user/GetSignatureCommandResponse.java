/*
 * Bean returning signature data. It holds an id and name, the signature string, an app key, a
 * timestamp kept as a string and an Integer random number. Every property has plain accessors with
 * no checks, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetSignatureCommandResponse {
    private Long id;
    private String name;
    private String signature;
    private String appKey;
    /**
     * This is a String, so its format is whatever the producer puts in. Nothing here parses or
     * checks it.
     */
    private String timeStamp;
    /**
     * Integer wrapper, so null is possible and differs from 0. Unboxing a null value throws
     * NullPointerException.
     */
    private Integer randomNum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(Integer randomNum) {
        this.randomNum = randomNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
