package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Play Games services, which are not part of this project. Its screens are
 * Intents with nothing installed to answer them, and it logs each request it receives.
 */
public class Games {

	private static final String TAG = "Games";

	public static Intent getSignInIntent(int clients) {
		return new Intent("com.google.android.gms.games.SIGN_IN").putExtra("clients", clients);
	}

	public static void signOut() {
		Log.d(TAG, "signOut");
	}

	public static void submitScore(String leaderboardID, long score) {
		Log.d(TAG, "submitScore " + leaderboardID + " " + score);
	}

	public static void unlock(String achievementID) {
		Log.d(TAG, "unlock " + achievementID);
	}

	public static void increment(String achievementID, int numSteps) {
		Log.d(TAG, "increment " + achievementID + " " + numSteps);
	}

	public static Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public static Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	public static Intent getLeaderboardIntent(String leaderboardID) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardID);
	}
}
