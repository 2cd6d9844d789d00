/*
 * Robolectric tests that start a GameActivity and drive NativeUtils' static entry points, checking
 * what reaches native, which screens start and what gets logged. ShadowNativeUtils records each
 * native call with its thread's name, so a "GLThread" entry shows that the report went through the
 * stub GL thread. Each test clears that record and builds a fresh activity, so the statics of
 * Helper and BaseGameActivity point at the new activity and its GL view. nativeGot drains both
 * threads before a check, and nextScreen takes started activities one at a time.
 */
package com.cymetix.utils;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cymetix.GameActivity;
import com.cymetix.utils.basegameutils.BaseGameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {

	private GameActivity activity;

	@Before
	public void startGame() {
		// calls is static and outlives each test, so it is emptied first; otherwise reports from
		// earlier tests would show in every list compared below.
		ShadowNativeUtils.calls.clear();
		// setup() takes the activity through create, start and resume, so
		// BaseGameActivity.onCreate has already handed the GL view to Helper.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** Runs what is posted to the main thread, then waits for the GL thread; returns what native got. */
	private List<String> nativeGot() throws InterruptedException {
		// Advances the test's main looper one second, running any posts due by then, including
		// delayed ones; GL work those posts queue lands on the GL thread's queue.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		CountDownLatch done = new CountDownLatch(1);
		// The stub GL thread is one HandlerThread that runs its queue in order, so when this
		// marker runs, every event queued before it has run too.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(done::countDown);
		// Fails rather than hangs if the GL thread does not reach the marker within five seconds.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return ShadowNativeUtils.calls;
	}

	private IntentForResult nextScreen() {
		// Takes an activity started for a result that no earlier call has taken, or null when none
		// is left.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private boolean logged(String tag, String message) {
		// Only an exact match of the whole message under this one tag counts; a message that
		// merely contains the text does not.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void start() {
		// The content root's first child must be the stub GL view, the same instance that
		// getInstance returns.
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content);
		assertSame(activity, BaseGameActivity.getContext());
		assertSame(activity, BaseGameActivity.getInstance());
	}

	@Test
	public void backKeyGoesToNative() throws Exception {
		// Back is consumed (true) and reported to native as key code 4, KEYCODE_BACK; the A key is
		// passed on (false) and reports nothing, as the one-entry list shows.
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertEquals(asList("GLThread nativeBroadcastSpecialKeyUp(4)"), nativeGot());
	}

	@Test
	public void alertShowsMessage() {
		NativeUtils.displayAlert("Level done");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Level done", shadowOf(alert).getMessage());
		// The dialog has a single neutral button labelled OK.
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
	}

	@Test
	public void gameServicesWhenSignedIn() throws Exception {
		NativeUtils.gameServicesSignIn();
		// Runs posted work first, so a sign-in screen started from it is recorded before
		// nextScreen looks.
		nativeGot();
		IntentForResult signIn = nextScreen();
		assertEquals("com.google.android.gms.games.SIGN_IN", signIn.intent.getAction());
		// Answering RESULT_OK marks the player signed in and reports true to native on the GL
		// thread.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
		assertTrue(NativeUtils.isSignedIn());
		assertEquals(asList("GLThread nativeReportGameSerivesResult(true)"), nativeGot());

		// A second sign-in while signed in starts no screen: once the three screens below are
		// taken, nextScreen gives null.
		NativeUtils.gameServicesSignIn();
		NativeUtils.submitScore("board", 1500);
		NativeUtils.unlockAchievement("a1");
		NativeUtils.incrementAchievement("a2", 3);
		NativeUtils.showAchievements();
		NativeUtils.showLeaderboards();
		NativeUtils.showLeaderboard("board");
		nativeGot();
		// Each request reaches the Games stub, which logs it under the tag Games with its
		// arguments.
		assertTrue(logged("Games", "submitScore board 1500"));
		assertTrue(logged("Games", "unlock a1"));
		assertTrue(logged("Games", "increment a2 3"));
		IntentForResult board = nextScreen();
		// Request codes tell the screens apart: 10002 is the single leaderboard, which carries its
		// ID in the "leaderboard" extra, 10001 is all leaderboards and 10000 is achievements.
		assertEquals(10002, board.requestCode);
		assertEquals("board", board.intent.getStringExtra("leaderboard"));
		assertEquals(10001, nextScreen().requestCode);
		assertEquals(10000, nextScreen().requestCode);
		assertNull(nextScreen());

		NativeUtils.gameServicesSignOut();
		// Sign-out clears isSignedIn and reaches Games.signOut, which logs "signOut".
		nativeGot();
		assertFalse(NativeUtils.isSignedIn());
		assertTrue(logged("Games", "signOut"));
	}

	@Test
	public void gameServicesWhenNotSignedIn() throws Exception {
		NativeUtils.gameServicesSignIn();
		nativeGot();
		// The cancel answer carries null data, and the player stays signed out.
		shadowOf(activity).receiveResult(nextScreen().intent, Activity.RESULT_CANCELED, null);
		assertFalse(NativeUtils.isSignedIn());

		// While signed out, showAchievements starts the sign-in screen instead, and submitScore
		// only logs under GamePlay; the only native report is the false from the cancelled
		// sign-in.
		NativeUtils.showAchievements();
		NativeUtils.submitScore("board", 1500);
		assertEquals(asList("GLThread nativeReportGameSerivesResult(false)"), nativeGot());
		assertEquals("com.google.android.gms.games.SIGN_IN", nextScreen().intent.getAction());
		// The expected text joins "submitScore", the score and the sentence with no spaces, so it
		// must match character for character.
		assertTrue(logged("GamePlay", "submitScore1500Could not submit the score 1500 to the leaderboard board."));
	}

	@Test
	public void facebook() throws Exception {
		NativeUtils.fbSignIn();
		IntentForResult login = nextScreen();
		assertEquals("com.facebook.LOGIN", login.intent.getAction());
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("user_id", "42").putExtra("email", "ann@example.com"));
		NativeUtils.fbSignIn();
		shadowOf(activity).receiveResult(nextScreen().intent, Activity.RESULT_CANCELED, null);
		// The two logins report in the order they were answered: true with uid 42 and the email,
		// then false with both strings empty.
		assertEquals(asList("GLThread nativeReportSignedInResult(true, 42, ann@example.com)", "GLThread nativeReportSignedInResult(false, , )"), nativeGot());

		NativeUtils.fbInvite("Join me", "Invite");
		// The invite is started without a result, so it is read with getNextStartedActivity and
		// carries its message and title extras.
		Intent invite = shadowOf(activity).getNextStartedActivity();
		assertEquals("Join me", invite.getStringExtra("message"));
		assertEquals("Invite", invite.getStringExtra("title"));

		NativeUtils.fbGetFriends();
		ArrayList<String> friends = new ArrayList<String>(asList("Bob", "Eve"));
		// The friends answer is only logged, and the list prints in ArrayList's bracketed form.
		shadowOf(activity).receiveResult(nextScreen().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("friends", friends));
		assertTrue(logged("facebook", "facebook friends [Bob, Eve]"));

		NativeUtils.fbSignOut();
		// fbSignOut only reaches the stub's logOut, which logs under "Facebook" with a capital F,
		// not UFacebook's "facebook" tag.
		assertTrue(logged("Facebook", "logOut"));
	}

	@Test
	public void checkInstalledFindsLauncherPackages() {
		// The app's own package counts as installed, while an unknown package and null both give
		// false instead of throwing.
		assertTrue(NativeUtils.checkInstalled("com.cymetix"));
		assertFalse(NativeUtils.checkInstalled("com.example.other"));
		assertFalse(NativeUtils.checkInstalled(null));
	}

	@Test
	public void shareAndOpenUrlStartTheirScreens() {
		assertTrue(NativeUtils.socialShare(0, "My score", "http://example.com/game"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("My score http://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));

		assertTrue(NativeUtils.openUrl("http://example.com/news"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/news", view.getDataString());

		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// matches an intent, so openUrl takes its false path.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(NativeUtils.openUrl("http://example.com/news"));
	}

	@Test
	public void deviceIdAndSignatureComeFromTheDevice() throws Exception {
		// ANDROID_ID is written through the content resolver and must come back unchanged.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", NativeUtils.getDeviceId());

		PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.cymetix");
		// Signature(String) takes hex text, and native must receive that same text.
		info.signatures = new Signature[] { new Signature("30820122") };
		NativeUtils.reportSignature();
		assertEquals(asList("GLThread nativeReportSignatureResult(30820122)"), nativeGot());
	}

	@Test
	public void reportsReachNativeInOrder() throws Exception {
		// Five reports of different kinds, made one after another on the test thread, must reach
		// native on the GL thread in that order with their arguments intact.
		NativeUtils.onAdsResult(true, 2);
		NativeUtils.onReportGameSerivesResult(true);
		NativeUtils.onPushMessageReceived(1, "hello");
		NativeUtils.reportPurchaseResult(3, "gems", 0);
		NativeUtils.onSignedInResult(true, "42", "ann@example.com");
		assertEquals(asList("GLThread nativeOnAdsResult(true, 2)", "GLThread nativeReportGameSerivesResult(true)",
				"GLThread nativePushMessageReceived(1, hello)", "GLThread nativeReportPurchaseResult(3, gems, 0)",
				"GLThread nativeReportSignedInResult(true, 42, ann@example.com)"), nativeGot());
	}
}
