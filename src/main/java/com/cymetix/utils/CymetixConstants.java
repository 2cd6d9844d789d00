/*
 * Each method is a one-line wrapper over Log.d with a fixed tag; the tests read GamePlay messages
 * back through Robolectric's ShadowLog.
 */
package com.cymetix.utils;

import android.util.Log;

/**
 * Debug logs of the game's Java side, each kind under its own tag.
 */
public class CymetixConstants {

	public static void GamePlayLogD(String message) {
		Log.d("GamePlay", message);
	}

	public static void AdLogD(String message) {
		Log.d("Ad", message);
	}

	public static void ShareLogD(String message) {
		Log.d("Share", message);
	}
}
