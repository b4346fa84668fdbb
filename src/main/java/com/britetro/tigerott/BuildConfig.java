package com.britetro.tigerott;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example_soft.doomsmartervip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "doom";
  public static final String FLAVOR_SLUG = "com.example_soft.doomsmartervip";
  public static final int VERSION_CODE = 54;
  public static final String VERSION_NAME = "4.0.14";
  public static final String API_PATH = "/iptv/V6APK/API-V6APK.php";
  public static final String DB_NAME = "doomsmartervip.db";
  public static final String FALLBACK_BASE_URL = "http://panel.example:2082/iptv/V6APK/API-V6APK.php";
  public static final String FCM_SLUG = "doomsmartervip";
  public static final int GROUP_ID = 1;
  public static final boolean MENU_EXTRAS_ENABLED = true;
  public static final String RC_HOST_KEY = "panel_host_doomsmartervip_native";
  public static final String RC_XOR_KEY = "xor_key_doomsmartervip_native";
  public static final String XOR_KEY = "YOUR_XOR_KEY";
  public static final boolean DOH_ENABLED = true;
}
