package com.elvimex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.elvimex.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "proGoogle";
  public static final int VERSION_CODE = 53;
  public static final String VERSION_NAME = "1.3.6";
  public static final boolean IS_VERSION_PRO = true;
  public static final boolean IS_GOOGLE_STORE = true;
  public static final String PROVIDER_AUTHORITY = "com.elvimex.provider.pro";
  public static final String PROVIDER_IMAGES_AUTHORITY = "com.elvimex.provider.pro.images";
  public static final String FLAVOR_version = "pro";
  public static final String FLAVOR_store = "google";
}
