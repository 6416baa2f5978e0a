/*
 * Lets a page control the window that hosts it: navigation bar, menus, title, toolbar look, and
 * closing or routing away. Most calls check the activity type: WebViewActivity is driven directly,
 * and other hosts are reached through EventBus events or the support action bar. A local broadcast
 * receiver, registered in the constructor and unregistered in onRecycle(), turns menu clicks into
 * callbacks. configMenuList() and replaceMenuWithItems() store the page's JsContext under the
 * OPTION_MENU_CLICK tag and expire the previous one. So only the most recent menu setup hears
 * clicks.
 */
package com.taltevo.android.browser.jssdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.HideMenuEvent;
import com.taltevo.android.browser.event.ShowMenuEvent;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebViewApi extends ApiWrapper {

    private final String TAG = WebViewApi.class.getSimpleName();
    /**
     * Tag for the stored JsContext that the receiver looks for in optionIds to route menu clicks.
     */
    private final String OPTION_MENU_CLICK = "menu_click";
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the menu-click action is handled; the filter already limits delivery to it.
            if (intent != null && intent.getAction().equalsIgnoreCase(EHAction.EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK)) {
                ELog.d(TAG, "onReceive, action = " + intent.getAction());
                // Every stored context tagged for menu clicks is called; in practice that is one
                // context, because each new menu setup expires the previous one.
                for (Map.Entry<Integer, String> entry : optionIds.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().equalsIgnoreCase(OPTION_MENU_CLICK)) {
                        JsContext jsContext = getJsContext(entry.getKey());
                        if (jsContext != null) {
                            // The clicked item's position; an intent without it is reported as
                            // index 0.
                            int index = intent.getIntExtra("index", 0);
                            JSONObject json = new JSONObject();
                            json.put("index", index);
                            // The context stays stored until the next menu setup expires it, so
                            // each later click reaches it again.
                            jsContext.callback(json, false);
                        }
                    }
                }
            }
        }
    };

    public WebViewApi(FeatureProxy browser) {
        super(browser);
        // Registered once per instance; onRecycle() must run to unregister it, or the receiver
        // keeps the instance alive.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(EHAction.EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK));
    }

    @Override
    protected void onRecycle() {
        // Unregistered before the base recycle runs, so no click arrives while the stored contexts
        // are being torn down.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onRecycle();
    }

    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void hideNavbar() {
        if (getActivity() == null) {
            return;
        }
        // WebViewActivity has its own navigation bar; any other host gets its support action bar
        // hidden, if it has one.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).hideNavigationBar();
        } else {
            if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void showNavbar() {
        if (getActivity() == null) {
            return;
        }
        // Mirrors hideNavbar(): WebViewActivity shows its own bar, and other hosts show their
        // support action bar.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showNavigationBar();
        } else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindow() {
        if (getActivity() == null) {
            return;
        }

        ELog.e(TAG, "closeWindow()");
        getActivity().finish();
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void closeWindowAndRouteTo(final JsContext jsContext) {
        ELog.e(TAG, "closeWindowAndRouteTo()");
        try {
            // getString throws when route is missing; the catch only logs, so the page receives
            // neither success nor failure.
            String url = jsContext.getArg().getString("route");
            Router.open(getActivity(), url, new RouterCallback() {
                @Override
                public void notFound(Context context, Uri uri) {
                    jsContext.fail();
                }

                @Override
                public void beforeOpen(Context context, Uri uri) {/*no-op*/}

                // The window closes only after the route has opened, so a route that is not found
                // leaves the page in place and reports failure.
                @Override
                public void afterOpen(Context context, Uri uri) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void error(Context context, Uri uri, Throwable e) {
                    jsContext.fail();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("JsInterface")
    @JsInterface(RunOnType.UI_THREAD)
    public void hideMenu(JsContext jsContext) {
        if (getActivity() == null) {
            return;
        }
        // Outside WebViewActivity, a HideMenuEvent carrying the calling web view goes on the
        // default EventBus for whichever subscriber hosts that view.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).hideMenu();
        } else {
            if (jsContext != null) {
                EventBus.getDefault().post(new HideMenuEvent(jsContext.getWebView()));
            }
        }
    }

    @SuppressWarnings("JsInterface")
    @JsInterface(RunOnType.UI_THREAD)
    public void showMenu(JsContext jsContext) {
        if (getActivity() == null) {
            return;
        }
        // Like hideMenu(), but the show event is posted when the host is not a WebViewActivity.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showMenu();
        } else {
            if (jsContext != null) {
                EventBus.getDefault().post(new ShowMenuEvent(jsContext.getWebView()));
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configMenuList(JsContext jsContext) {
        if (getActivity() == null) {
            return;
        }

        // Without a configs array nothing changes, and the earlier click context stays registered.
        JSONArray array = jsContext.getArg().optJSONArray("configs");
        if (array != null) {
            List<MenuConfig> menuConfigs = new ArrayList<>();
            for (int i = 0, size = array.length(); i < size; i++) {
                try {
                    // Entries that are not objects throw and are skipped, so one bad entry does
                    // not drop the rest of the menu.
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        menuConfigs.add(GsonHelper.fromJson(object.toString(), MenuConfig.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Menus are applied only in WebViewActivity, yet the click context below is registered
            // for any host.
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).configMenus(menuConfigs);
            }
            // The previous click context is dropped before a new id is made, so only the latest
            // menu setup gets click callbacks.
            expiredJsContext(mJsContextId);
            mJsContextId = contextIdGenerator();
            newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);
        }
    }

    /**
     * Shared by configMenuList() and replaceMenuWithItems(), so whichever ran last owns the
     * menu-click callbacks.
     */
    private int mJsContextId;

    @JsInterface(RunOnType.UI_THREAD)
    public void replaceMenuWithItems(JsContext jsContext) {
        if (getActivity() == null) {
            return;
        }

        JSONArray array = jsContext.getArg().optJSONArray("configs");
        if (array != null) {
            List<MenuConfig> menuConfigs = new ArrayList<>();
            for (int i = 0, size = array.length(); i < size; i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        menuConfigs.add(GsonHelper.fromJson(object.toString(), MenuConfig.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Same parsing and registration as configMenuList(), but the activity replaces its
            // menus instead of configuring them.
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity)getActivity()).replaceMenus(menuConfigs);
            }
            expiredJsContext(mJsContextId);
            mJsContextId = contextIdGenerator();
            newJsContext(mJsContextId, jsContext, OPTION_MENU_CLICK);
        }
    }


    @JsInterface(RunOnType.UI_THREAD)
    public void configTitle(JsContext jsContext) {
        // A missing title gives whatever optString returns by default, and that value is applied
        // as the title.
        String title = jsContext.getArg().optString("title");

        Activity activity = getActivity();
        // The checks run in this order and the first match wins; a host of none of these types
        // keeps its title.
        if (activity instanceof MainActivity) {
            EventBus.getDefault().post(new WebViewH5ConfigTitleEvent(getWebView(), title));
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setTitle(title);
        } else if (activity instanceof AppCompatActivity){
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void configNavigationBar(JsContext jsContext) {
        // A finishing activity is skipped as well, since its toolbar is about to go away.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        JSONObject json = jsContext.getArg();
        String bgColor = json.optString("bgColor");
        // A missing bottomLineEnable reads as false, so the bottom line is turned off unless the
        // page asks for it.
        boolean bottomLineEnable = json.optBoolean("bottomLineEnable");
        String style = json.optString("style");

        // Only WebViewActivity applies toolbar settings; other hosts ignore this call without
        // answering.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).configToolbar(bgColor);
            if (style != null) ((WebViewActivity) getActivity()).configToolbarStyle(style);
            ((WebViewActivity) getActivity()).configToolbarBottomLine(bottomLineEnable);
        }
    }
}
