/*
 * Picks the post-form handler class for a form submission and builds an instance of it through
 * reflection. A single lazily created instance keeps the candidate classes in fields tagged with
 * DataSource annotations. getPostFormHandler asks getClass for a class, then calls that class's
 * (Activity, ActivityCallback) constructor. A non-zero post id always selects the default handler;
 * otherwise the tagged fields are scanned for a module type and id equal to the inputs, with the
 * default as fallback.
 */
package com.taltevo.android.modual.form.custom.post;

import android.app.Activity;

import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.modual.form.custom.DataSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class PostFormCallbackMapping {

    /**
     * Created on the first getMapping call and reused after that.
     */
    private static PostFormCallbackMapping mapping;

    /**
     * Fallback class, returned for a non-zero post id, for a null module id or type, or when no
     * tagged field matches.
     */
    @DataSource(moduleType = "", moduleId = 0)
    private Class<? extends BasePostFormHandler> defaultCallback = DefaultPostFormHandler.class;

    @DataSource(moduleType = "userauth", moduleId = 35000)
    private Class<? extends BasePostFormHandler> authCallback = AuthPostFormHandler.class;

    private PostFormCallbackMapping() {

    }

    /**
     * synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized PostFormCallbackMapping getMapping() {
        if (mapping == null) {
            mapping = new PostFormCallbackMapping();
        }
        return mapping;
    }

    public BasePostFormHandler getPostFormHandler(Activity activity, Long postId, Long moduleId, String moduleType, ActivityCallback activityCallback) {
        Class<? extends BasePostFormHandler> clazz = getClass(postId, moduleId, moduleType);
        try {
            // getConstructor finds only public constructors, so every handler class needs a public
            // (Activity, ActivityCallback) constructor.
            Constructor<? extends BasePostFormHandler> constructor = clazz.getConstructor(Activity.class, ActivityCallback.class);
            return constructor.newInstance(activity, activityCallback);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and null is returned, so callers must handle a null
        // handler.
        return null;
    }

    private Class<? extends BasePostFormHandler> getClass(Long postId, Long moduleId, String moduleType) {
        //有帖子id时，直接使用默认处理器
        if (postId != null && postId != 0) return defaultCallback;
        //无帖子id时，根据“入口动态”进行分发处理
        if (moduleId != null && moduleType != null) {
            // The no-argument getClass() here is Object.getClass, not this method;
            // getDeclaredFields includes the private handler fields and skips inherited ones.
            Field[] fields = getClass().getDeclaredFields();
            for (Field field : fields) {
                DataSource dataSource = field.getAnnotation(DataSource.class);
                if (dataSource != null && moduleId.equals(dataSource.moduleId()) && moduleType.equals(dataSource.moduleType())) {
                    try {
                        // Reading the private field works without setAccessible because the caller
                        // is the declaring class.
                        Class<? extends BasePostFormHandler> postFormCallbackClass = (Class<? extends BasePostFormHandler>) field.get(this);
                        // A null field value is skipped and the scan continues with the next
                        // field.
                        if (postFormCallbackClass != null) {
                            return postFormCallbackClass;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return defaultCallback;
    }

}
