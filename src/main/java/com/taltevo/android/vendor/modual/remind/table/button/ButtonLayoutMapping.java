/*
 * Maps a module id to a BaseButtonLayout subclass and builds an instance of it by reflection.
 * Candidate classes sit in Class fields of this singleton tagged with @DataSource. getClass(Long)
 * scans those fields for a matching module id and falls back to the default field. getButtonLayout
 * then calls the chosen class's public constructor that takes an Activity, a Long, a List and an
 * ActivityCallback.
 */
package com.taltevo.android.vendor.modual.remind.table.button;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

public class ButtonLayoutMapping {

    private static ButtonLayoutMapping mapping;

    @DataSource(moduleId = 0L)
    private Class<? extends BaseButtonLayout> defaultButtonLayout = null;

    private ButtonLayoutMapping() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ButtonLayoutMapping getMapping() {
        if (mapping == null) {
            mapping = new ButtonLayoutMapping();
        }
        return mapping;
    }

    public BaseButtonLayout getButtonLayout(Activity activity, Long moduleId, List<String> flags, ActivityCallback callback) {
        BaseButtonLayout buttonLayout = null;
        try {
            Class<? extends BaseButtonLayout> clazz = getClass(moduleId);
            Class<?> params[] = {
                    Activity.class,
                    Long.class,
                    List.class,
                    ActivityCallback.class
            };
            Constructor<? extends BaseButtonLayout> constructor = clazz.getConstructor(params);
            Object[] object = new Object[]{
                    activity,
                    moduleId,
                    flags,
                    callback
            };
            buttonLayout = constructor.newInstance(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buttonLayout;
    }

    private Class<? extends BaseButtonLayout> getClass(Long moduleId) {
        if (moduleId == null) {
            return defaultButtonLayout;
        } else {
            Class<? extends BaseButtonLayout> clazz = null;
            // Only fields declared directly in this class are scanned. A new module mapping is
            // therefore added as another @DataSource Class field here.
            Class<?> classType = getClass();
            for (Field field : classType.getDeclaredFields()) {
                DataSource dataSource = field.getAnnotation(DataSource.class);
                if (dataSource == null) {
                    continue;
                }
                if (moduleId.equals(dataSource.moduleId())) {
                    try {
                        clazz = (Class<? extends BaseButtonLayout>) field.get(this);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if (clazz != null) {
                        break;
                    }
                }
            }
            // No match falls back to the default. For example, module id 5L with no tagged field
            // returns defaultButtonLayout, while 0L matches that same field through its
            // annotation.
            if (clazz == null) {
                clazz = defaultButtonLayout;
            }
            return clazz;
        }
    }
}
