/*
 * Pairs four purchase packages with the points each grants and its store product ID; entries with
 * the same number belong together.
 */
package com.dalmevia.prettyPetSalon.common;

public class InAppPurchaseSetting {

		public static int PACKAGE1_PP = 100;
		public static int PACKAGE2_PP = 210;
		public static int PACKAGE3_PP = 460;
		public static int PACKAGE4_PP = 1250;
		public static String 	PACKAGE1_PRODUCT_ID	= "com.velvovan.prettyPetSalonHD.petPointsPackage1";
		public static String 	PACKAGE2_PRODUCT_ID	= "com.velvovan.prettyPetSalonHD.petPointsPackage2";
		public static String 	PACKAGE3_PRODUCT_ID	= "com.velvovan.prettyPetSalonHD.petPointsPackage4";
		public static String 	PACKAGE4_PRODUCT_ID	= "com.velvovan.prettyPetSalonHD.petPointsPackage5";
		
}
