/*
 * Holds build-wide switches as public static final constants: debug and third-party integration
 * toggles, which store the build targets, whether achievements are on, and integer app ids with
 * string keys for a QA and a production setup.
 */
package com.synotra.LEGOgame;

public class Config
{
	/* Debug */
	public static final boolean DEBUG = true;
	/**
	 * Literal-initialised static final fields are compile-time constants, so javac copies their
	 * values into every class that reads them; changing one means recompiling those classes.
	 */
	public static final boolean ENABLEGPUDEBUGGING = false;
	public static final boolean ENABLEFLURRY = false;
	public static final boolean ENABLESWRVE = false;
	public static final boolean ENABLEPLAYHAVEN = false;
	public static final boolean ENABLEKONTAGENT = false;
	public static final boolean ENABLEDOWNLOADER = true;
	public static final boolean ENABLEGAMECIRCLE = false;
	
	/* Bundling info */
	public static final boolean AMAZONBUILD = false;
	public static final boolean GOOGLEBUILD = true;
	
	public static final boolean USINGGOOGLEPLAYSERVICES = true;
	
	/* Enable Achievements */
	public static final boolean ENABLEACHIEVEMENTS = true;
	
	/* Keys */
	public static final int SWRVE_APP_ID_QA = 0;
	public static final String SWRVE_API_KEY_QA = "SWRVE_API_KEY_QA_PLACEHOLDER";
	
	public static final int SWRVE_APP_ID_PROD = 0;
	public static final String SWRVE_API_KEY_PROD = "SWRVE_API_KEY_PROD_PLACEHOLDER";
}
