/*
 * Reads the device's Settings.Secure ANDROID_ID through the game activity's content resolver and
 * returns it unchanged.
 */
package com.cymetix.utils;

import android.provider.Settings;

import com.cymetix.utils.basegameutils.BaseGameActivity;

public class MessagePush {

	public static String getDeviceId() {
		return Settings.Secure.getString(BaseGameActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
