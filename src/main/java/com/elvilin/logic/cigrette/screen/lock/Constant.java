/*
 * Holds the preference file name and the string keys that the activities use to store and read
 * settings in SharedPreferences.
 */
package com.elvilin.logic.cigrette.screen.lock;

public class Constant {
	public static String SHARE_PREFERENCE="sharePreference";
	public static String SERVICE="service";
	public static String ENABLE_LOCK="Lock";
	
	public static String First_Index="first";
	public static String Second_Index="second";
	public static String Third_Index="third";
	
	public static String first_Time="time";

    public static final String PREF_FIRST_TIME = "firstTime";
}
