/*
 * Fixed capacity bands for filtering rooms, each with a display label and inclusive people bounds.
 */
package com.taltevo.android.vendor.modual.resourcereservation.model;

/**
 * Capacity ranges to filter rooms by (least and most people; -1 = no bound).
 */
public enum PeopleSpec {
    UP_TO_10("1-10", 1, 10),
    FROM_11_TO_20("11-20", 11, 20),
    FROM_21_TO_50("21-50", 21, 50),
    /**
     * most is -1 here, so this band has no upper limit and covers 51 people and up.
     */
    OVER_50("50+", 51, -1);

    private final String name;
    private final int least;
    private final int most;

    PeopleSpec(String name, int least, int most) {
        this.name = name;
        this.least = least;
        this.most = most;
    }

    public String getName() {
        return name;
    }

    public int getLeast() {
        return least;
    }

    public int getMost() {
        return most;
    }
}
