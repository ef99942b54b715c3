package com.galnetia.agent;

/**
 * Build-time constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.galnetia.agent";
  public static final String BUILD_TYPE = "debug";
  public static final String API_BASE_URL = "https://backend.example";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.4.0";
}
