/*
 * A static, synchronized registry from event names to BaseEvent subclasses. createEvent builds a
 * fresh instance by reflection on each call.
 */
package com.taltevo.android.browser.event;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The device events web pages can listen to, by name. An event class is registered with its name
 * and made with its (Context) constructor when a page first listens.
 */
public class EventConfig {

    private static final Map<String, Class<? extends BaseEvent>> EVENTS = new HashMap<>();

    public static synchronized void register(String name, Class<? extends BaseEvent> eventClass) {
        // Registering a name again replaces the earlier class.
        EVENTS.put(name, eventClass);
    }

    public static synchronized boolean containsName(String name) {
        return name != null && EVENTS.containsKey(name);
    }

    public static synchronized BaseEvent createEvent(String name, Context context) {
        Class<? extends BaseEvent> eventClass = EVENTS.get(name);
        if (eventClass == null) {
            return null;
        }
        try {
            // getConstructor finds only a public (Context) constructor. Without one, or if
            // construction throws, the trace is printed and null returned, the same as for an
            // unknown name.
            Constructor<? extends BaseEvent> constructor = eventClass.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
