package com.lorvevel.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvevel.app";
  public static final String BUILD_TYPE = "release";
  public static final String AD_ID_TUTORIAL_BANNER = "YOUR_TUTORIAL_BANNER_AD_UNIT_ID";
  public static final String AD_ID_TUTORIAL_INTERSTITIAL = "YOUR_TUTORIAL_INTERSTITIAL_AD_UNIT_ID";
  public static final String AD_ID_TEST_BANNER = "YOUR_TEST_BANNER_AD_UNIT_ID";
  public static final String AD_ID_TEST_INTERSTITIAL = "YOUR_TEST_INTERSTITIAL_AD_UNIT_ID";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "7.0.3";
}
