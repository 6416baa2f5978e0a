package com.taltevo.android.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.taltevo.android.zuimeihuangqiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorZuiMeiHuangQiao";
  public static final int VERSION_CODE = 2020092716;
  public static final String VERSION_NAME = "7.8.0";
  public static final String GIT_REVISION = "74ff34ca7e09e393dec579911783071a62ed9b03";
}
