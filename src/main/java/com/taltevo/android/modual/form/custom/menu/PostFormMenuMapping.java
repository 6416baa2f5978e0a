/*
 * Chooses and builds the menu submit layout for a form from its flow case id, module id and module
 * type. Layout classes sit in fields tagged with @DataSource. The lookup scans them by reflection
 * for a matching module id and type and otherwise falls back to the default. getMapping returns
 * the one shared instance, and the chosen class is built through its public five-argument
 * constructor.
 */
package com.taltevo.android.modual.form.custom.menu;

import android.app.Activity;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.modual.form.custom.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class PostFormMenuMapping {
    /**
     * Created lazily by getMapping; the synchronized getter keeps concurrent callers from each
     * creating an instance.
     */
    private static PostFormMenuMapping mapping;

    /**
     * Tagged with module id 0 and an empty type, so an explicit lookup for that pair also returns
     * the default.
     */
    @DataSource(moduleId = 0, moduleType = "")
    private Class<? extends BaseFormMenuLayout> defaultMenuLayout = DefaultPostFormMenuLayout.class;

    /**
     * A new module needs a field like this whose class has a public constructor taking (Activity,
     * FormLayoutController, String, OnPostGeneralFormValuesCallback, ActivityCallback).
     */
    @DataSource(moduleId = 52000, moduleType = "GENERAL_APPROVAL")
    private Class<? extends BaseFormMenuLayout> approvalMenuLayout = ApprovalPostFormMenuLayout.class;

    private PostFormMenuMapping() {

    }

    public static synchronized PostFormMenuMapping getMapping() {
        if (null == mapping) {
            mapping = new PostFormMenuMapping();
        }
        return mapping;
    }

    public BaseFormMenuLayout getPostFormMenuLayout(Activity activity, FormLayoutController formLayoutController, Long flowCaseId, Long moduleId, String moduleType, String jsonParam, BaseFormMenuLayout.OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback, ActivityCallback activityCallback) {
        BaseFormMenuLayout postFormMenuLayout = null;
        try {
            // Only a public constructor with exactly these parameter types is found; any
            // reflection or constructor failure is printed and null is returned, so callers must
            // handle null.
            postFormMenuLayout = getClass(flowCaseId, moduleId, moduleType).getConstructor(Activity.class, FormLayoutController.class, String.class, BaseFormMenuLayout.OnPostGeneralFormValuesCallback.class, ActivityCallback.class).newInstance(activity, formLayoutController, jsonParam, onPostGeneralFormValuesCallback, activityCallback);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return postFormMenuLayout;
    }

    /**
     * Example: flowCaseId 3 gives the default; flowCaseId null or 0 with moduleId 52000 and type
     * GENERAL_APPROVAL gives the approval menu; a null id or type, or an unmatched pair, gives the
     * default.
     */
    private Class<? extends BaseFormMenuLayout> getClass(Long flowCaseId, Long moduleId, String moduleType) {
        if (flowCaseId != null && flowCaseId != 0) {
            // An existing flow case always uses the default layout
            return defaultMenuLayout;
        }
        if (null == moduleId || null == moduleType) {
            return defaultMenuLayout;
        }

        // Pick the field whose @DataSource matches the module
        Field[] fields = getClass().getDeclaredFields();
        // The no-argument getClass() is Object's, so this scans this class's own fields, and the
        // unannotated static mapping field is skipped; field order is not defined, so duplicate
        // module pairs have no defined winner.
        for (Field f : fields) {
            DataSource ds = f.getAnnotation(DataSource.class);
            if (null != ds && moduleId.equals(ds.moduleId()) && moduleType.equals(ds.moduleType())) {
                try {
                    Object o = f.get(this);
                    // Null field values and access failures are passed over, and the scan
                    // continues.
                    if (null == o) {
                        continue;
                    }
                    return (Class<? extends BaseFormMenuLayout>) o;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return defaultMenuLayout;
    }
}
