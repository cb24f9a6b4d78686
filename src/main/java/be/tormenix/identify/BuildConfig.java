package be.tormenix.identify;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.idm.identify";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1210;
  public static final String VERSION_NAME = "1.2.1";
  public static final String IDENTIFY_WAVEFORM_URL = "https://waveforms-cdn.tunes.example";
  public static final String IDENTIFY_URL = "https://api.tunes.example";
  public static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
  public static final boolean USEDEBUGTOKEN = false;
  public static final boolean USEMOCKSERVICE = false;
  public static final boolean SETWEBVIEWSDEBUGGABLE = false;
  public static final String BUILD_TIME = "05-08-2015T11:21Z";
  public static final String VERSION_LABEL = "1.2.1 (76)";
}
