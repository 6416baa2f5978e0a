/*
 * Keeps one process-wide list of path entries, which the route tables fill on the first lookup,
 * and turns a url into a launch. find picks the entry for the url's host plus path, toBundle turns
 * its query parameters into typed extras, and open either calls the entry's invoker or starts an
 * Intent built by toIntent. Entry paths and lookup paths both pass through normalize. Failures go
 * to the RouterCallback if one is given, otherwise to RouterErrorActivity.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens "zl://" urls. Route tables register each path with {@link #map}: an Activity class, a
 * Fragment class (opened in the host Activity mapped at "internal/activity/fragmentlaunch") or a
 * MethodInvoker. The url's query parameters become the target's extras, typed by the route's
 * ExtraTypes. A path may be registered twice: open() takes the invoker entry if there is one, else
 * the first class entry; resolveFragment() takes the first Fragment class entry.
 */
public class Router {

    private static final String TAG = Router.class.getSimpleName();

    private static final String FRAGMENT_HOST_PATH = "internal/activity/fragmentlaunch";
    private static final String KEY_FRAGMENT_NAME = "fragmentName";

    /**
     * The route tables, created by name on first use so that a table whose targets are not all in
     * the build leaves only its own routes out.
     */
    private static final String[] MAPPINGS = {
            "com.taltevo.android.router.RouterMapping_base",
            "com.taltevo.android.router.RouterMapping",
    };

    /**
     * Duplicates are kept in registration order, and find relies on that order to choose an entry;
     * every access holds the Router class lock.
     */
    private static final List<Entry> sEntries = new ArrayList<>();
    private static boolean sInitialized;

    /**
     * One registration; target or invoker may be null, but extraTypes never is, because map
     * substitutes an empty ExtraTypes.
     */
    private static class Entry {
        final String path;
        final Class<?> target;
        final MethodInvoker invoker;
        final ExtraTypes extraTypes;

        Entry(String path, Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
            this.path = path;
            this.target = target;
            this.invoker = invoker;
            this.extraTypes = extraTypes;
        }
    }

    /**
     * Stores the path normalized, so "/workflow/detail/" and "workflow/detail" register the same
     * route.
     */
    public static synchronized void map(String path, Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
        sEntries.add(new Entry(normalize(path), target, invoker, extraTypes == null ? new ExtraTypes() : extraTypes));
    }

    private static synchronized void initIfNeeded() {
        if (sInitialized) {
            return;
        }
        // Set before the tables run, so a table that fails to load is not retried on later
        // lookups.
        sInitialized = true;
        for (String name : MAPPINGS) {
            try {
                // Each table needs a no-argument constructor; a class that cannot be found or
                // created is logged and skipped, and the remaining tables still load.
                BaseRouterMapping mapping = (BaseRouterMapping) Class.forName(name).getDeclaredConstructor().newInstance();
                mapping.map();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "route table " + name + " not available: " + e);
            }
        }
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        return open(context, url == null ? null : Uri.parse(url), callback, -1);
    }

    public static boolean open(Route route) {
        return open(route.context, route.url);
    }

    /**
     * As open(Route), but an Activity target is started for a result when the route's context is
     * an Activity.
     */
    public static boolean openForResult(Route route, int requestCode) {
        // When the context is not an Activity, the request code is dropped and the target starts
        // as a new task.
        return open(route.context, route.url == null ? null : Uri.parse(route.url), null, requestCode);
    }

    /**
     * The Fragment mapped for the uri's path, with the uri's parameters as its arguments, or null
     * when no Fragment class is mapped there.
     */
    public static Fragment resolveFragment(Uri uri) {
        Entry entry = find(uri, true);
        if (entry == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; unlike open, creation failures and parameter
            // parse errors reach the caller.
            Fragment fragment = (Fragment) entry.target.getDeclaredConstructor().newInstance();
            fragment.setArguments(toBundle(uri, entry.extraTypes));
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + entry.target.getName(), e);
        }
    }

    /**
     * A requestCode below zero means a plain start. Returns true only when the target was invoked
     * or started; a found route gives the callback beforeOpen, then afterOpen or error.
     */
    private static boolean open(Context context, Uri uri, RouterCallback callback, int requestCode) {
        Entry entry = find(uri, false);
        if (entry == null) {
            Log.w(TAG, "no route for " + uri);
            if (callback != null) {
                callback.notFound(context, uri);
            } else {
                RouterErrorActivity.actionActivity(context, "404");
            }
            return false;
        }
        if (callback != null) {
            callback.beforeOpen(context, uri);
        }
        // Any RuntimeException from here on is reported instead of thrown, e.g. a parameter that
        // does not parse, a target toIntent rejects, a failed start or an exception from the
        // invoker.
        try {
            Bundle extras = toBundle(uri, entry.extraTypes);
            if (entry.invoker != null) {
                entry.invoker.invoke(context, extras);
            } else {
                Intent intent = toIntent(context, entry.target, extras);
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a
                    // non-Activity context such as the application.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open " + uri, e);
            if (callback != null) {
                callback.error(context, uri, e);
            } else {
                RouterErrorActivity.actionActivity(context, "error");
            }
            return false;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }

    /**
     * A Fragment is not started directly: the host Activity mapped at FRAGMENT_HOST_PATH is
     * started with the same extras plus the Fragment's class name.
     */
    private static Intent toIntent(Context context, Class<?> target, Bundle extras) {
        if (Activity.class.isAssignableFrom(target)) {
            return new Intent(context, target).putExtras(extras);
        }
        if (Fragment.class.isAssignableFrom(target)) {
            Entry host = find(Uri.parse("zl://" + FRAGMENT_HOST_PATH), false);
            // find prefers an invoker entry, so the host path must carry an Activity entry and no
            // invoker.
            if (host == null || host.target == null) {
                throw new IllegalStateException("no host activity mapped at " + FRAGMENT_HOST_PATH);
            }
            return new Intent(context, host.target).putExtras(extras)
                    .putExtra(KEY_FRAGMENT_NAME, target.getName());
        }
        throw new IllegalArgumentException(target.getName() + " is neither an Activity nor a Fragment");
    }

    private static Entry find(Uri uri, boolean fragmentOnly) {
        if (uri == null) {
            return null;
        }
        initIfNeeded();
        String path = normalize((uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath()));
        Entry classEntry = null;
        synchronized (Router.class) {
            for (Entry entry : sEntries) {
                if (!entry.path.equals(path)) {
                    continue;
                }
                // For fragments the first Fragment entry wins; otherwise an invoker entry wins
                // wherever it sits, and failing that the first entry with a class.
                if (fragmentOnly) {
                    if (entry.target != null && Fragment.class.isAssignableFrom(entry.target)) {
                        return entry;
                    }
                } else if (entry.invoker != null) {
                    return entry;
                } else if (classEntry == null && entry.target != null) {
                    classEntry = entry;
                }
            }
        }
        return fragmentOnly ? null : classEntry;
    }

    /**
     * Each query parameter as an extra of its declared type; a value that does not parse as that
     * type throws NumberFormatException.
     */
    private static Bundle toBundle(Uri uri, ExtraTypes types) {
        Bundle bundle = new Bundle();
        // Android's Uri does not allow query lookups on opaque uris such as "zl:x", so those carry
        // no parameters.
        if (uri.isOpaque()) {
            return bundle;
        }
        // Each name comes once; a name given twice keeps only its first value.
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            switch (types.getType(name)) {
                case ExtraTypes.INT:
                    // A value that is empty, not numeric or out of range throws
                    // NumberFormatException, e.g. "12a".
                    bundle.putInt(name, Integer.parseInt(value));
                    break;
                case ExtraTypes.LONG:
                    bundle.putLong(name, Long.parseLong(value));
                    break;
                case ExtraTypes.BOOLEAN:
                    // Never throws: only "true", in any letter case, gives true, so "1" gives
                    // false.
                    bundle.putBoolean(name, Boolean.parseBoolean(value));
                    break;
                case ExtraTypes.BYTE:
                    // Accepts only -128 to 127, so "200" throws.
                    bundle.putByte(name, Byte.parseByte(value));
                    break;
                default:
                    bundle.putString(name, value);
                    break;
            }
        }
        return bundle;
    }

    /**
     * Strips every leading and trailing slash but keeps inner ones: "//a/b/" gives "a/b", while
     * "///" and null give "".
     */
    private static String normalize(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }
}
