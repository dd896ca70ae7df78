package develop.example.beta1139.vimmaster;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "develop.example.beta1139.vimmaster";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 900000;
  public static final String VERSION_NAME = "90.0.0";
}
