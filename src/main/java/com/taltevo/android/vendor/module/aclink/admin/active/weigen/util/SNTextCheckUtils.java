package com.taltevo.android.vendor.module.aclink.admin.active.weigen.util;

public class SNTextCheckUtils {
}
