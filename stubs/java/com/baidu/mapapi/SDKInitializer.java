// Stand-in for Baidu Map SDK (com.baidu.mapapi): there is no native engine to load, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
