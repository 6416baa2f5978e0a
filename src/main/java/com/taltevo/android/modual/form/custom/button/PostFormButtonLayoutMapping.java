/*
 * Chooses and builds the submit-button layout for a form from its flow case id, module id and
 * module type. Each layout class sits in a field tagged with @DataSource. The lookup scans those
 * fields by reflection and returns the first one whose module id and type both match, falling back
 * to the default layout. The single shared instance comes from getMapping, and the chosen class is
 * instantiated through its public five-argument constructor.
 */
package com.taltevo.android.modual.form.custom.button;

import android.app.Activity;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;
import com.taltevo.android.modual.form.custom.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class PostFormButtonLayoutMapping {
    /**
     * Created lazily by getMapping; the synchronized getter keeps two threads from each creating
     * an instance.
     */
    private static PostFormButtonLayoutMapping mapping;

    /**
     * Tagged with module id 0 and an empty type, so an explicit lookup for that pair also returns
     * the default.
     */
    @DataSource(moduleId = 0, moduleType = "")
    private Class<? extends BasePostFormButtonLayout> defaultButtonLayout = DefaultPostFormButtonLayout.class;

    /**
     * To support another module, add a field like this one; its class needs a public constructor
     * taking (Activity, FormLayoutController, String, OnPostGeneralFormValuesCallback,
     * ActivityCallback).
     */
    @DataSource(moduleId = 52000, moduleType = "GENERAL_APPROVAL")
    private Class<? extends BasePostFormButtonLayout> approvalButtonLayout = ApprovalPostFormButtonLayout.class;


    private PostFormButtonLayoutMapping() {

    }

    public static synchronized PostFormButtonLayoutMapping getMapping() {
        if (null == mapping) {
            mapping = new PostFormButtonLayoutMapping();
        }
        return mapping;
    }

    public BasePostFormButtonLayout getPostFormButtonLayout(Activity activity, FormLayoutController formLayoutController, Long flowCaseId, Long moduleId, String moduleType, String jsonParam, BasePostFormButtonLayout.OnPostGeneralFormValuesCallback onPostGeneralFormValuesCallback, ActivityCallback activityCallback) {
        BasePostFormButtonLayout postFormButtonLayout = null;
        try {
            // getConstructor finds only public constructors with exactly these parameter types,
            // and exceptions thrown inside the layout's constructor arrive wrapped in
            // InvocationTargetException. On any of these failures the stack trace is printed and
            // null is returned, so callers must check for null.
            postFormButtonLayout = getClass(flowCaseId, moduleId, moduleType).getConstructor(Activity.class, FormLayoutController.class, String.class, BasePostFormButtonLayout.OnPostGeneralFormValuesCallback.class, ActivityCallback.class).newInstance(activity, formLayoutController, jsonParam, onPostGeneralFormValuesCallback, activityCallback);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return postFormButtonLayout;
    }

    /**
     * Example: flowCaseId 7 gives the default; flowCaseId null or 0 with moduleId 52000 and type
     * GENERAL_APPROVAL gives the approval layout; an unknown pair, or a null id or type, gives the
     * default.
     */
    private Class<? extends BasePostFormButtonLayout> getClass(Long flowCaseId, Long moduleId, String moduleType) {
        if (flowCaseId != null && flowCaseId != 0) {
            // An existing flow case always uses the default layout
            return defaultButtonLayout;
        }
        if (null == moduleId || null == moduleType) {
            return defaultButtonLayout;
        }

        // Pick the field whose @DataSource matches the module
        Field[] fields = getClass().getDeclaredFields();
        // The no-argument getClass() above is Object's, so the scan covers this class's own
        // fields, including the static mapping field, which has no annotation and is skipped;
        // getDeclaredFields has no defined order, so which of two fields sharing a module pair
        // wins is not defined.
        for (Field f : fields) {
            DataSource ds = f.getAnnotation(DataSource.class);
            if (null != ds && moduleId.equals(ds.moduleId()) && moduleType.equals(ds.moduleType())) {
                try {
                    Object o = f.get(this);
                    // A field holding null is passed over and the scan goes on; an access failure
                    // is printed and the scan also continues.
                    if (null == o) {
                        continue;
                    }
                    return (Class<? extends BasePostFormButtonLayout>) o;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return defaultButtonLayout;
    }
}
