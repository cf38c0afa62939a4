package com.dalmevia.prettyPetSalonSeasons;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalmevia.prettyPetSalonSeasons";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ppss";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "";
}
