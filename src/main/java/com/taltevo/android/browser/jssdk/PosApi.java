/*
 * Lets a page drive a vendor POS device and a scan dialog, and hide the soft keyboard. pos() reads
 * a vendor id plus parallel arrays of action names and parameter objects, and finds the device
 * object for that vendor, caching it per vendor id. It then queues the batch on one background
 * thread that is started lazily and shared by all calls. There, invoke() runs each action in turn
 * through reflection on the device's PosInterface-annotated methods, and answers the page once
 * with all results or with the first failure. onRecycle() releases every cached device and stops
 * the thread.
 */
package com.taltevo.android.browser.jssdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.R;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.jssdk.posapi.ScanDialog;
import com.taltevo.android.sdk.pos.PosCallResult;
import com.taltevo.android.sdk.pos.PosController;
import com.taltevo.android.sdk.pos.PosInterface;
import com.taltevo.android.sdk.pos.base.BasePos;
import com.taltevo.android.sdk.pos.base.UnSupport;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PosApi extends ApiWrapper {

    /**
     * Created by the first pos() call and reused afterwards, so batches from every call run one
     * after another in the order they were posted.
     */
    private HandlerThread thread;
    /**
     * Bound to the looper of thread; postRunnable() relies on pos() having set it.
     */
    private Handler handler;
    /**
     * Keyed by vendorId; a null from PosController is stored too, so the next call for that vendor
     * asks PosController again.
     */
    private SparseArray<BasePos> posList = new SparseArray<>();//pos对象

    public PosApi(FeatureProxy browser) {
        super(browser);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void pos(JsContext jsContext) {
        JSONObject jsonObject = jsContext.getArg();
        // A missing vendorId falls back to 0, which is then looked up like any other vendor.
        int vendorId = jsonObject.getInt("vendorId", 0);
        JSONArray actionArray = jsonObject.getJSONArraySecurity("actions");
        // Missing entries become empty strings here; a non-object params entry becomes null below
        // and is reported as a params error for an action that takes arguments.
        String[] actions = new String[actionArray.length()];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = actionArray.optString(i);
        }
        JSONArray paramsArray = jsonObject.getJSONArraySecurity("params");
        JSONObject[] params = new JSONObject[paramsArray.length()];
        for (int i = 0; i < params.length; i++) {
            params[i] = paramsArray.optJSONObject(i);
        }
        // Lazy start; the check-then-create is not guarded, so it relies on pos() being entered
        // only from the UI thread.
        if (thread == null) {
            thread = new HandlerThread("pos thread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        //find
        BasePos pos = posList.get(vendorId);
        if (pos == null) {
            pos = PosController.getPos(getContext(), vendorId);
            posList.put(vendorId, pos);
        }
        // A null device and an UnSupport device both fail at once, before anything is queued on
        // the background thread.
        if (pos == null) {
            jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_null)));
        } else if (pos instanceof UnSupport) {
            jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_unsupport)));
        } else {
            postRunnable(pos, jsContext, actions, params);
        }
    }

    private void postRunnable(final BasePos pos, final JsContext jsContext, final String[] actions, final JSONObject[] params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                invoke(pos, jsContext, actions, params);
            }
        });
    }

    /**
     * Runs on the pos thread, and its checks run in a fixed order: actions non-empty, params
     * non-empty, then equal lengths. So an action that takes no arguments still needs a params
     * entry, even null, to keep the arrays aligned.
     */
    private void invoke(BasePos pos, JsContext jsContext, String[] actions, JSONObject[] params) {
        if (actions == null || actions.length == 0) {
            jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_actions_params_error)));
            return;
        }
        PosCallResult result;
        if (params == null || params.length == 0) {
            jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_params_error)));
            return;
        }
        if (actions.length != params.length) {
            jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_actions_params_number_not_equal)));
            return;
        }
        // getMethods() returns public methods only, inherited ones included, so an annotated
        // method must be public to be found.
        Method[] methods = pos.getClass().getMethods();
        // Each action's answer (a read's bytes among them) goes back to the page in order.
        JSONArray answers = new JSONArray();
        // Actions run strictly in order; a failure stops the loop, but earlier actions have
        // already run on the device.
        for (int i = 0, len = actions.length; i < len; i++) {
            String action = actions[i];
            JSONObject param = params[i];//{"name":"123"}
            // traversal
            boolean isMatched = false;
            try {
                for (Method method : methods) {
                    if (method.isAnnotationPresent(PosInterface.class)) {
                        PosInterface annotation = method.getAnnotation(PosInterface.class);
                        // Names are compared trimmed and lower-cased, so an action " Print"
                        // matches an annotation value "print".
                        if (annotation.value().toLowerCase().trim().equals(action.toLowerCase().trim())) {
                            // An annotation whose params list is a single entry accepted by
                            // Utils.isNullString marks a method that takes no arguments, and that
                            // method's params entry is never read.
                            if (annotation.params().length == 1 && Utils.isNullString(annotation.params()[0])) {
                                result = (PosCallResult) method.invoke(pos);

                            } else {
                                if (param == null) {
                                    jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_params_error)));
                                    return;
                                }
                                String[] paramNames = annotation.params();
                                Object[] classParams = new Object[paramNames.length];
                                // Arguments are taken from the params object by the annotated
                                // names, in annotation order. For example, params {"name":"123"}
                                // with annotation params {"name"} leads to invoke(pos, "123").
                                for (int j = 0, size = paramNames.length; j < size; j++) {
                                    classParams[j] = param.opt(paramNames[j]);
                                }
                                result = (PosCallResult) method.invoke(pos, classParams);
                            }

                            // Only a successful result counts as a match; its desc becomes this
                            // action's answer, and a failed result's desc is sent to the page as
                            // the failure message.
                            if (result.isSuc()) {
                                isMatched = true;
                                answers.put(result.getDesc());
                            } else {
                                jsContext.fail(returnResult(-1, result.getDesc()));
                                return;
                            }

                            // The first annotated method whose name matches is used, and any later
                            // method with the same name is ignored.
                            break;
                        }
                    }
                }

                if (!isMatched) {
                    jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_no_such_method, action)));
                    return;
                }
            } catch (IllegalAccessException e) {
                jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_method_invoke_failed, action)));
                e.printStackTrace();
                return;
            } catch (InvocationTargetException e) {
                jsContext.fail(returnResult(-1, getContext().getString(R.string.js_posapi_method_invoke_failed, action)));
                e.printStackTrace();
                return;
            }
        }

        // Reached only when every action succeeded. For example, actions ["open","read"] give data
        // [desc of open, desc of read].
        jsContext.success(returnResult(0, getContext().getString(R.string.js_posapi_method_invoke_success)).put("data", answers));
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Each cached device gets onRecycle(); null entries left by failed lookups are skipped.
        for (int i = 0, size = posList.size(); i < size; i++) {
            BasePos pos = posList.valueAt(i);
            if (pos != null) {
                pos.onRecycle();
            }
        }
        // quit() drops batches still waiting in the queue, so their JsContexts get no answer.
        if (thread != null) {
            thread.quit();
        }
    }

    /**
     * Every JS response uses the form {"code", "desc"}; code 0 means success and -1 means failure.
     * A success also carries "data", the answers of its actions in order.
     */
    private JSONObject returnResult(int code, String desc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        jsonObject.put("desc", desc);
        return jsonObject;
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void scanWatcherDialog(JsContext jsContext) {
        // The dialog is handed the JsContext and answers the page itself; this method returns
        // without calling success or fail.
        ScanDialog dialog = new ScanDialog(getContext());
        dialog.setJsContext(jsContext);
        dialog.show();
    }

    /**
     * 隐藏虚拟键盘
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token belongs to the whole window, so the keyboard hides whichever
            // view in it holds focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
