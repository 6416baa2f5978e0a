package com.taltevo.android.modual.standardlaunchpad.view;

import java.util.HashMap;

/**
 * Map from a view style code to what is registered for it.
 */
public class ViewStyleHashMap<V> extends HashMap<String, V> {
}
