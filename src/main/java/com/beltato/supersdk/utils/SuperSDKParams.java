/*
 * Global mutable SDK switches: crash upload starts off and both anti-addiction strings start
 * empty.
 */
package com.beltato.supersdk.utils;

public class SuperSDKParams {
	public  static boolean SWITCH_CRASH_UPLOAD = false;
	public static String ANTIADDICTION_LOGIN = "";
	public static String ANTIADDICTION_PAY = "";
}
