/*
 * Login and friends are started with startActivityForResult under the stub's request codes, while
 * the invite uses plain startActivity, so no answer comes back for it. onActivityResult tells the
 * answers apart by those codes and passes only the login outcome on to
 * NativeUtils.onSignedInResult.
 */
package com.cymetix.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cymetix.utils.basegameutils.BaseGameActivity;
import com.facebook.Facebook;

/**
 * Facebook calls of NativeUtils. The login screen and the friend list answer through the
 * activity's onActivityResult, which hands the answer to onActivityResult here.
 */
public class UFacebook {

	public static void fbSignIn() {
		BaseGameActivity.getInstance().startActivityForResult(Facebook.getLoginIntent(), Facebook.REQUEST_LOGIN);
	}

	public static void fbSignOut() {
		Facebook.logOut();
	}

	public static void fbInvite(String mess, String requestTitle) {
		BaseGameActivity.getInstance().startActivity(Facebook.getRequestIntent(mess, requestTitle));
	}

	public static void fbGetFriends() {
		BaseGameActivity.getInstance().startActivityForResult(Facebook.getFriendsIntent(), Facebook.REQUEST_FRIENDS);
	}

	/**
	 * A cancelled login reports false with empty uid and email. The friends are only logged, as
	 * native code has no call for them.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, including RESULT_CANCELED, counts as failure.
		boolean ok = resultCode == Activity.RESULT_OK;
		if (requestCode == Facebook.REQUEST_LOGIN) {
			NativeUtils.onSignedInResult(ok, ok ? data.getStringExtra(Facebook.EXTRA_USER_ID) : "", ok ? data.getStringExtra(Facebook.EXTRA_EMAIL) : "");
		} else if (requestCode == Facebook.REQUEST_FRIENDS && ok) {
			Log.d("facebook", "facebook friends " + data.getStringArrayListExtra(Facebook.EXTRA_FRIENDS));
		}
	}
}
