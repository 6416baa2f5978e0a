/*
 * A plain holder of an organiser's id and name. It can be built empty and filled through setters,
 * or built in one step.
 */
package com.taltevo.android.modual.activity.entity;

/**
 * An organiser an activity can be published under: a company of the user's, or one typed in
 * (kept on the device).
 */
public class ActivityCompanyEntity {
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long id;
    private String name;

    public ActivityCompanyEntity() {
    }

    public ActivityCompanyEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
