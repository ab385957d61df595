package com.peltavio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hes.peltavio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hes";
  public static final int VERSION_CODE = 4120000;
  public static final String VERSION_NAME = "4.120000";
  public static final String PROVIDER_AUTHORITY = "com.peltavio.hes.content_providers";
}
