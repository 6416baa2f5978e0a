/*
 * Registers the device with /stat/event/postDevice; callers pass only a Context, and the command
 * is filled in from the device's build properties, StaticUtils and the app's base config.
 */
package com.taltevo.android.rest.stat;

import android.content.Context;
import android.os.Build;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.statistics.event.EventPostDeviceRestResponse;
import com.taltevo.rest.statistics.event.StatPostDeviceCommand;

/**
 * Registers this device and app version for statistics.
 */
public class PostDeviceRequest extends RestRequestBase {

    public PostDeviceRequest(Context context) {
        super(context, buildCommand(context));
        setApi("/stat/event/postDevice");
        setResponseClazz(EventPostDeviceRestResponse.class);
    }

    /**
     * Static because it runs inside the super(...) argument, where Java forbids touching the
     * instance being built.
     */
    private static StatPostDeviceCommand buildCommand(Context context) {
        StatPostDeviceCommand cmd = new StatPostDeviceCommand();
        cmd.setDeviceId(StaticUtils.getDeviceID(context));
        // Manufacturer and model joined by one space, e.g. manufacturer "M" and model "X1" give "M
        // X1".
        cmd.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        cmd.setOsType("android");
        cmd.setOsVersion(Build.VERSION.RELEASE);
        cmd.setAppVersion(StaticUtils.getVersionName());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        return cmd;
    }
}
