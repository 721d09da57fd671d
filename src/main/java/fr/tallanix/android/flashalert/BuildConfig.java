package fr.tallanix.android.flashalert;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fr.tallanix.android.flashalert";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11851004;
  public static final String VERSION_NAME = "2.2.1";
}
