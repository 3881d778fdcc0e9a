/*
 * Writes verbose Android log messages under one fixed tag when DEBUG is set.
 */
package com.e1c.MobileUtilsPackage;

import android.util.Log;

public class Logger {
	
	private static final String TAG = "MobileUtils";
	
	public static void out(String strToLog) {
		
		if (BuildConfig.DEBUG) {
			Log.v(TAG, strToLog);
		}
		
	}

}
