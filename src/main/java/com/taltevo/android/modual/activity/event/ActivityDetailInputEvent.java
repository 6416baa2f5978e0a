/*
 * Holds typed text. EvaluateFragment sends it as a comment only if the text is non-blank after
 * trimming.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Text typed into the detail screen's input bar, for the page shown under it.
 */
public class ActivityDetailInputEvent {
    private String content;

    public ActivityDetailInputEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
