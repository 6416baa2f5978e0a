/*
 * Plain record that PopAdHelper turns into JSON and back. The id is a Long, so an empty record
 * carries null, while time and number default to zero.
 */
package com.taltevo.android.vendor.custom.innoplus.model;

/**
 * How often the launch pop-up advertisement was shown: which ad, when last and how many times
 * that day.
 */
public class PopAdModel {
    private Long id;
    private long time;
    private int number;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
