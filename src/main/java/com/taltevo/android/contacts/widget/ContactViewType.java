/*
 * Six row styles for a ContactWidget, each carrying two flags: isNeighbor picks the neighbour row
 * view over the colleague one, and isMultiChoose marks the types that allow several picks.
 */
package com.taltevo.android.contacts.widget;

/**
 * How a ContactWidget shows its rows: neighbours or colleagues, picked one or many at a time, or
 * colleagues as a plain list or with a call button.
 */
public enum ContactViewType {
    NEIGHBOR_SINGLECHOOSE(true, false),
    NEIGHBOR_MULTICHOOSE(true, true),
    ENTERPRISECONTACT_SINGLECHOOSE(false, false),
    ENTERPRISECONTACT_MULTICHOOSE(false, true),
    /**
     * ENTERPRISECONTACT and ENTERPRISECONTACT_WITH_CALL are the only types for which ContactWidget
     * shows no check boxes and reports taps as plain clicks.
     */
    ENTERPRISECONTACT(false, false),
    ENTERPRISECONTACT_WITH_CALL(false, false);

    private final boolean neighbor;
    private final boolean multiChoose;

    ContactViewType(boolean neighbor, boolean multiChoose) {
        this.neighbor = neighbor;
        this.multiChoose = multiChoose;
    }

    public boolean isNeighbor() {
        return neighbor;
    }

    public boolean isMultiChoose() {
        return multiChoose;
    }
}
