package com.facebook;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK, which is not part of this project. Its screens are Intents with
 * nothing installed to answer them: the user, e-mail and friends come from the answer that the
 * screen's result carries in the extras below.
 */
public class Facebook {

	public static final int REQUEST_LOGIN = 20001;
	public static final int REQUEST_FRIENDS = 20002;
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_FRIENDS = "friends";

	public static Intent getLoginIntent() {
		return new Intent("com.facebook.LOGIN");
	}

	public static void logOut() {
		Log.d("Facebook", "logOut");
	}

	public static Intent getRequestIntent(String message, String title) {
		return new Intent("com.facebook.GAME_REQUEST").putExtra("message", message).putExtra("title", title);
	}

	public static Intent getFriendsIntent() {
		return new Intent("com.facebook.FRIENDS");
	}
}
