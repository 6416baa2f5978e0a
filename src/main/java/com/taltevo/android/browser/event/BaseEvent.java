/*
 * Base for device events: a subclass starts and stops its own listening, calls fireEvent on each
 * occurrence, and builds the payload in createJson when the listener asks for it.
 */
package com.taltevo.android.browser.event;

import android.content.Context;

import com.taltevo.android.support.json.JSONObject;

/**
 * A device event web pages can listen to: listening starts while at least one page wants it, and
 * each occurrence is handed to the listener as JSON for the pages.
 */
public abstract class BaseEvent {

    protected final Context context;
    /**
     * There is only one listener; setting another replaces it.
     */
    private OnEventListener onEventListener;

    public interface OnEventListener {
        void onEvent(BaseEvent event);
    }

    public BaseEvent(Context context) {
        this.context = context;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.onEventListener = listener;
    }

    /**
     * With no listener set, the occurrence is dropped without notice.
     */
    protected void fireEvent() {
        if (onEventListener != null) {
            onEventListener.onEvent(this);
        }
    }

    public abstract void startListen();

    public abstract void stopListen();

    public abstract JSONObject createJson();
}
