/*
 * Fixed room-feature filters, each pairing a code with an English display name.
 */
package com.taltevo.android.vendor.modual.resourcereservation.model;

/**
 * Room layouts to filter rooms by; the index is the code sent to the server.
 */
public enum Structure {
    PROJECTOR(0, "Projector"),
    WHITEBOARD(1, "Whiteboard"),
    VIDEO_CONFERENCE(2, "Video conference"),
    MICROPHONE(3, "Microphone");

    /**
     * Values 0 to 3, stored as long.
     */
    private final long index;
    private final String name;

    Structure(long index, String name) {
        this.index = index;
        this.name = name;
    }

    public long getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
