/*
 * Collects a class's fields across its whole class hierarchy, for reflective use.
 */
package com.taltevo.android.volley.vendor.tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers for turning commands into request parameters.
 */
public class ReflectionHelper {

    /**
     * @return the fields declared by the class and by each of its superclasses up to Object,
     * the superclass's first
     */
    public static List<Field> getFlattenFields(Class<?> clz) {
        List<Field> fields = new ArrayList<>();
        // Ends the recursion. Object's own fields are never included, and a null class gives an
        // empty list.
        if (clz == null || clz == Object.class) {
            return fields;
        }
        // Superclass first: for B extends A the list is A's fields, then B's. Synthetic fields are
        // left out.
        fields.addAll(getFlattenFields(clz.getSuperclass()));
        for (Field f : clz.getDeclaredFields()) {
            if (!f.isSynthetic()) {
                fields.add(f);
            }
        }
        return fields;
    }
}
