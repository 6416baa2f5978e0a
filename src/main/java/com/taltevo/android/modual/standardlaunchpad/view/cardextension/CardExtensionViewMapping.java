/*
 * Turns a card style URI into a content view by mapping the URI's host plus path to a view class
 * and copying its query parameters, typed by rules declared per route, into a Bundle. init is run
 * from the constructor. It reads the ViewRouter annotation on each field and fills two maps keyed
 * by the same route string. getViewByStyle builds the route key, looks up the class through
 * getViewClassByStyle and the typed key lists in the second map, and fills the Bundle through put.
 * It then creates the view reflectively with (Context, Bundle, LayoutInflater).
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.BaseContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.EnterpriseInfoContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.FlashSaleCantentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAAssociatesContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAEnterpriseNoticeContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAMeetingContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.ResourceReservationView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.ServiceAllianceContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.TaskTodoContentView;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.UnSupportContentView;
import com.taltevo.android.router.ExtraTypes;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.rongjiang.ProjectIntroductionContenView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CardExtensionViewMapping {
    private static CardExtensionViewMapping mInstance;

    /**
     * Maps each route string to the annotated field whose value is the view class; filled by init
     * and read by getViewClassByStyle.
     */
    private Map<String, Field> mMap = new HashMap<>();
    /**
     * Holds the same route keys as mMap but stores the annotation itself, so getViewByStyle can
     * read the typed parameter lists of that route.
     */
    private Map<String, ViewRouter> mViewRouterMap = new HashMap<>();

    public static final String ROUTER = "router";

    private CardExtensionViewMapping() {
        init();
    }

    /**
     * Each annotated field below is one route: the annotation value is the host-plus-path key, the
     * param lists name query keys that get a non-string type, and the field value is the class
     * built for that route. A new route needs only another such field with a unique value, whose
     * class has the constructor that getViewByStyle looks up.
     */
    @ViewRouter(value = "resource-reservation/index", stringParams = {"key", "name"})
    private Class<? extends BaseContentView> resourceReservation = ResourceReservationView.class;

    @ViewRouter(value = "service-alliance/index", stringParams = {"key", "name"})
    private Class<? extends BaseContentView> serviceAllianceView = ServiceAllianceContentView.class;

    @ViewRouter(value = "workflow/index", longParams = "moduleId", stringParams = {"serviceType", "displayName"})
    private Class<? extends BaseContentView> taskTodoContentView = TaskTodoContentView.class;

    @ViewRouter(value = "meeting-reservation/index", longParams = "organizationId")
    private Class<? extends BaseContentView> oaMeetingContentView = OAMeetingContentView.class;

    @ViewRouter(value = "moments/index", longParams = {"organizationId", "appId"})
    private Class<? extends BaseContentView> oaAssociatesContentView = OAAssociatesContentView.class;

    @ViewRouter(value = "enterprise-bulletin/index", longParams = "organizationId")
    private Class<? extends BaseContentView> oaEnterprisenoticeContentView = OAEnterpriseNoticeContentView.class;

    @ViewRouter(value = "enterprise-courier/index", longParams = "moduleId")
    private Class<? extends BaseContentView> enterpriseInfoContentView = EnterpriseInfoContentView.class;

    @ViewRouter(value = "flash-sale/index", longParams = "moduleId")
    private Class<? extends BaseContentView> flashSaleCantentView = FlashSaleCantentView.class;

    @ViewRouter(value = "community-intro/index", longParams = {"moduleId", "appId"}, stringParams = {
            ROUTER})
    private Class<? extends BaseContentView> projectIntroductionContentView = ProjectIntroductionContenView.class;


    /**
     * Creates the single instance on first use; synchronized so concurrent first calls cannot
     * build two instances.
     */
    public static synchronized CardExtensionViewMapping getInstance() {
        if (mInstance == null) {
            mInstance = new CardExtensionViewMapping();
        }
        return mInstance;
    }

    /**
     * Only fields carrying ViewRouter are kept, so the maps and the instance field are skipped.
     * Only annotations are read here; the class values are read later through field.get, and field
     * initializers have already run before the constructor body calls this. Calling it again
     * rewrites the same entries.
     */
    public void init() {
        Field[] declaredFields = getClass().getDeclaredFields();
        ViewRouter viewRouter;
        for (Field field : declaredFields) {
            viewRouter = field.getAnnotation(ViewRouter.class);
            if (viewRouter != null) {
                mMap.put(viewRouter.value(), field);
                mViewRouterMap.put(viewRouter.value(), viewRouter);
            }
        }
    }

    /**
     * Falls back to UnSupportContentView for an unknown route or a failed field read. Example:
     * "flash-sale/index" gives FlashSaleCantentView, "foo/index" gives UnSupportContentView.
     */
    public Class<? extends BaseContentView> getViewClassByStyle(String style) {
        if (mMap == null) {
            return UnSupportContentView.class;
        }
        Field field = mMap
                .get(style);
        if (field == null) {
            return UnSupportContentView.class;
        }
        try {
            return (Class<? extends BaseContentView>) field.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return UnSupportContentView.class;
    }

    public BaseContentView getViewByStyle(Context context, LayoutInflater inflater, String style) {
        String router = "";
        Uri uri = null;
        if (!Utils.isNullString(style)) {
            uri = Uri.parse(style);
            router = uri.getHost() + uri.getPath();
        }
        Class<? extends BaseContentView> viewClass = getViewClassByStyle(router);
        BaseContentView baseContentView = null;
        if (viewClass != null) {
            try {
                // Every mapped class must declare this exact constructor, otherwise
                // NoSuchMethodException leads to a null result.
                Constructor<? extends BaseContentView> constructor = viewClass.getDeclaredConstructor(Context.class, Bundle.class, LayoutInflater.class);
                ViewRouter viewRouter = mViewRouterMap.get(router);
                // Passes this route's typed key lists to ExtraTypes so put can decide how to
                // convert each query value.
                ExtraTypes extraTypes = new ExtraTypes();
                if (viewRouter != null) {
                    extraTypes.setIntExtra(viewRouter.intParams());
                    extraTypes.setLongExtra(viewRouter.longParams());
                    extraTypes.setBooleanExtra(viewRouter.booleanParams());
                    extraTypes.setShortExtra(viewRouter.shortParams());
                    extraTypes.setFloatExtra(viewRouter.floatParams());
                    extraTypes.setDoubleExtra(viewRouter.doubleParams());
                    extraTypes.setByteExtra(viewRouter.byteParams());
                    extraTypes.setCharExtra(viewRouter.charParams());
                }

                Bundle bundle = new Bundle();
                if (uri != null) {
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    if (queryParameterNames != null) {
                        for (String key : queryParameterNames) {
                            String queryParameter = uri.getQueryParameter(key);
                            put(extraTypes, bundle, key, queryParameter);
                        }
                    }
                    // Written after the query loop, so the full original style replaces any query
                    // value that landed on the same bundle key.
                    put(extraTypes, bundle, ROUTER, style);

                }
                baseContentView = constructor.newInstance(context, bundle, inflater);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return baseContentView;
    }

    /**
     * Stores one value under the name returned by types.transfer(key). The type is looked up by
     * the raw key first and, when that gives -1, by the transferred key. A numeric value that
     * fails to parse leaves the key out, so the view finds it missing rather than zero. Example:
     * type 2 with "12" stores 12L, while "abc" stores nothing.
     */
    private void put(ExtraTypes types, Bundle bundle, String key, String value) {
        int type = types.getType(key);

        String keyValue = types.transfer(key);
        if (type == -1) {
            type = types.getType(keyValue);
        }
        // 1 int, 2 long, 3 boolean, 4 short, 5 float, 6 double, 7 byte, 8 char, otherwise string
        switch (type) {
            default:
                bundle.putString(keyValue, value);
                break;
            case 1:
                try {
                    bundle.putInt(keyValue, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    // unparsable value is skipped
                }
                break;
            case 2:
                try {
                    bundle.putLong(keyValue, Long.parseLong(value));
                } catch (NumberFormatException e) {
                    // unparsable value is skipped
                }
                break;
            case 3:
                // Never throws: anything other than a case-insensitive "true" stores false.
                bundle.putBoolean(keyValue, Boolean.parseBoolean(value));
                break;
            case 4:
                try {
                    bundle.putShort(keyValue, Short.parseShort(value));
                } catch (NumberFormatException e) {
                    // unparsable value is skipped
                }
                break;
            case 5:
                try {
                    bundle.putFloat(keyValue, Float.parseFloat(value));
                } catch (NumberFormatException e) {
                    // unparsable value is skipped
                }
                break;
            case 6:
                try {
                    bundle.putDouble(keyValue, Double.parseDouble(value));
                } catch (NumberFormatException e) {
                    // unparsable value is skipped
                }
                break;
            case 7:
                try {
                    bundle.putByte(keyValue, Byte.parseByte(value));
                } catch (NumberFormatException e) {
                    // unparsable value is skipped
                }
                break;
            case 8:
                // Only the first character is kept, so "yes" gives 'y'; a null or empty value
                // stores nothing.
                if (!TextUtils.isEmpty(value)) {
                    bundle.putChar(keyValue, value.charAt(0));
                }
                break;
        }
    }
}
