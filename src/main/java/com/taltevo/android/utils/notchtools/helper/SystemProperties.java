/*
 * Reads Android system properties by looking up the get(String) method of
 * android.os.SystemProperties through reflection, since that class is not part of the public SDK.
 * The singleton constructor resolves the Method once into a static field, and get() reuses it for
 * each lookup.
 */
package com.taltevo.android.utils.notchtools.helper;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemProperties {
    private static SystemProperties sSystemProperties;
    private static Method getStringProperty;

    private static final String TAG = SystemProperties.class.getSimpleName();

    public static synchronized SystemProperties getInstance() {
        if (sSystemProperties == null) {
            sSystemProperties = new SystemProperties();
        }
        return sSystemProperties;
    }

    /**
     * If the class or its get(String) method cannot be found, the field stays null and every later
     * get() returns "".
     */
    private SystemProperties(){
        Class c = getClass("android.os.SystemProperties");
        getStringProperty = getMethod(c);
    }

    /**
     * Tries Class.forName first and falls back to the system class loader, logging each failure;
     * returns null if both fail.
     */
    private Class getClass(String name) {
        Class c = null;
        try {
            c = Class.forName(name);
        } catch (ClassNotFoundException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            try {
                c = ClassLoader.getSystemClassLoader().loadClass(name);
            } catch (ClassNotFoundException exception) {
                if (exception.getMessage() != null) {
                    Log.e(TAG, exception.getMessage());
                }
            }
        }

        return c;
    }

    private Method getMethod(Class c) {
        Method m = null;
        if (c != null) {
            try {
                m = c.getMethod("get", String.class);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        return m;
    }

    /**
     * Returns the trimmed property value. A null name, a missing method, a null result or any
     * exception during invoke all give "".
     */
    public final String get(String name) {
        if (name == null) {
            return "";
        }

        try {
            String value = null;
            if (getStringProperty != null) {
                value = (String) getStringProperty.invoke(null, name);
            }
            if (value != null) {
                return value.trim();
            }
        } catch (Exception ignored) {
        }

        return "";
    }
}
