/*
 * Holds an app id string in a public static field that other code can read or reassign.
 */
package com.solvarex.sdk;

public class SdkConfig {
	
	public static String com_belsanex_appid = "YOUR_APP_ID";
}
