/*
 * The MMKV instance opens when this class first loads, so MMKV must be initialized before any code
 * touches this field.
 */
package com.taltevo.android.app.mmkv;

import com.tencent.mmkv.MMKV;

/**
 * Settings of the namespace the app runs in, held in the MMKV instance "namespace" (e.g. the
 * string "community_type": the NamespaceCommunityType code of the namespace).
 */
public class NamespaceMMKV {

    public static final MMKV mmkv = MMKV.mmkvWithID("namespace");
}
