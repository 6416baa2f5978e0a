/*
 * Holds permission name strings as constants in a nested permission class, so code can refer to
 * these names without repeating the literals.
 */
package com.taltevo.android.app;

public final class Manifest {

    public static final class permission {
        public final static String zuimeihuangqiao = "getui.permission.GetuiService.com.taltevo.android.zuimeihuangqiao";
        public final static String MESSAGE = "com.taltevo.android.zuimeihuangqiao.push.permission.MESSAGE";
        public final static String C2D_MESSAGE = "com.taltevo.android.zuimeihuangqiao.permission.C2D_MESSAGE";
        public final static String MIPUSH_RECEIVE = "com.taltevo.android.zuimeihuangqiao.permission.MIPUSH_RECEIVE";
    }


}
