/*
 * Records each NativeUtils native call in the static list calls, as the calling thread's name, a
 * space, then the method and its arguments, and runs no C++ code.
 */
package com.cymetix.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's C++ side: a Robolectric shadow of NativeUtils' native methods. Each
 * call is recorded in calls as "thread method(arguments)".
 */
@Implements(NativeUtils.class)
public class ShadowNativeUtils {

	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void record(String call) {
		calls.add(Thread.currentThread().getName() + " " + call);
	}

	@Implementation
	protected static void nativeReportSignedInResult(boolean succeeded, String uid, String email) {
		record("nativeReportSignedInResult(" + succeeded + ", " + uid + ", " + email + ")");
	}

	@Implementation
	protected static void nativeReportPurchaseResult(int type, String payload, int status) {
		record("nativeReportPurchaseResult(" + type + ", " + payload + ", " + status + ")");
	}

	@Implementation
	protected static void nativeReportGameSerivesResult(boolean signedIn) {
		record("nativeReportGameSerivesResult(" + signedIn + ")");
	}

	@Implementation
	protected static void nativePushMessageReceived(int type, String message) {
		record("nativePushMessageReceived(" + type + ", " + message + ")");
	}

	@Implementation
	protected static void nativeOnAdsResult(boolean adNotShowing, int exitCode) {
		record("nativeOnAdsResult(" + adNotShowing + ", " + exitCode + ")");
	}

	@Implementation
	protected static void nativeBroadcastSpecialKeyUp(int nKeyCode) {
		record("nativeBroadcastSpecialKeyUp(" + nKeyCode + ")");
	}

	@Implementation
	protected static void nativeReportSignatureResult(String signature) {
		record("nativeReportSignatureResult(" + signature + ")");
	}
}
