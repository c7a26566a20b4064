/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.jalberix.wialon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalberix.wialon";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from default config.
  public static final String INFO_SECTION_SETTINGS = "";
  // Field from default config.
  public static final String NAVIGATION_MENU_SETTINGS = "";
  // Field from default config.
  public static final String VIDEO_API_URL = "";
}
