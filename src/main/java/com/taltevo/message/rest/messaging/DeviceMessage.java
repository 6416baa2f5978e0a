/*
 * Mutable holder for a push notification's title, alert text and string extras, with toString
 * giving the whole object as JSON.
 */
package com.taltevo.message.rest.messaging;

import com.taltevo.util.StringHelper;

import java.util.Map;

/**
 * A message pushed to the device for a notification: its title, alert text and extras (e.g.
 * "actionData", "sys-category-type").
 */
public class DeviceMessage {
    private String title;
    private String alert;
    /**
     * Keys and values are both strings; setExtra stores the map it is given, and the field stays
     * null until then.
     */
    private Map<String, String> extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Builds the text through the shared JSON helper instead of listing fields by hand.
        return StringHelper.toJsonString(this);
    }
}
