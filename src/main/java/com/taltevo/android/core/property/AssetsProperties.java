/*
 * The constructor does all the work. It reads the asset into a Properties object, then looks up
 * every annotated field by its key and converts the value in setField. Nothing is kept afterwards,
 * so the file is read once per instance.
 */
package com.taltevo.android.core.property;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Loads a Java-properties file from the app's assets and fills the subclass fields annotated
 * with {@link Property} by reflection. String, int and boolean fields are supported; a key that is
 * absent leaves its field at the default value.
 */
public class AssetsProperties {

    private static final String TAG = AssetsProperties.class.getSimpleName();

    public AssetsProperties(Context context, String name) {
        Properties properties = new Properties();
        // A missing asset is not fatal: every annotated field keeps its default and the getters
        // fall back to their built-in values.
        try (InputStream in = context.getAssets().open(name)) {
            // A UTF-8 reader is passed because Properties.load(InputStream) would decode the bytes
            // as ISO-8859-1.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "cannot read asset " + name + ": " + e);
        }
        // The walk goes from the subclass upward and stops at AssetsProperties, so fields of
        // in-between classes are filled. This runs inside the superclass constructor, before the
        // subclass's field initializers. A field declared with an initializer therefore gets that
        // value back after construction, and loaded values last only in fields without one.
        for (Class<?> c = getClass(); c != null && c != AssetsProperties.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Property property = field.getAnnotation(Property.class);
                if (property == null) {
                    continue;
                }
                String value = properties.getProperty(property.value());
                if (value == null) {
                    continue;
                }
                // Properties drops a value's leading blanks, and trim also drops trailing ones, so
                // "8080 " parses as 8080.
                setField(field, value.trim());
            }
        }
    }

    private void setField(Field field, String value) {
        Class<?> type = field.getType();
        try {
            field.setAccessible(true);
            if (type == String.class) {
                field.set(this, value);
            } else if (type == int.class || type == Integer.class) {
                // A bad number such as "80a" throws NumberFormatException, which is caught below,
                // and the field keeps its value.
                field.set(this, Integer.parseInt(value));
            } else if (type == boolean.class || type == Boolean.class) {
                // Only "true", in any letter case, gives true; "yes" and "1" give false.
                field.set(this, Boolean.parseBoolean(value));
            } else {
                Log.w(TAG, "unsupported property type " + type + " of " + field.getName());
            }
        } catch (IllegalAccessException | NumberFormatException e) {
            Log.w(TAG, "cannot set " + field.getName() + " to " + value + ": " + e);
        }
    }
}
