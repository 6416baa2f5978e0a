/*
 * The value of a choice field: display text, a value string, an int array of regions and a
 * selected user.
 */
package com.taltevo.rest.generalformv2;

public class PostGeneralFormRadioValue {

    private String text;
    private int[] regions;
    private String value;
    private PostGeneralFormValueUser user;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the held array itself, so a caller that writes into it changes this object.
     */
    public int[] getRegions() {
        return regions;
    }

    public void setRegions(int[] regions) {
        this.regions = regions;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public PostGeneralFormValueUser getUser() {
        return user;
    }
}
