/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.dalmevia.prettyPetSalonSeasons;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dalmevia.prettyPetSalonSeasons.permission.C2D_MESSAGE";
  }
}
