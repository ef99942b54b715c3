package com.galnetia.agent;

/** Resource ids. */
public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 2131492865;
    public static int gcm_defaultSenderId = 2131492897;
    public static int google_api_key = 2131492898;
    public static int google_app_id = 2131492899;
    public static int google_crash_reporting_api_key = 2131492900;
    public static int google_storage_bucket = 2131492901;
    public static int project_id = 2131492963;
    private string() {}
  }

  public static final class style {
    public static int Theme_SetuAgent = 2131558410;
    private style() {}
  }

  public static final class drawable {
    public static int ic_launcher = 2131165211;
    public static int ic_notification = 2131165212;
    private drawable() {}
  }

  public static final class xml {
    public static int file_paths = 2131689472;
    private xml() {}
  }
}
