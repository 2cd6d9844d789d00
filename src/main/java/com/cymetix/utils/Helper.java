/*
 * initHandleAndGLSurfaceView sets two statics once, a Handler on the main looper and the GL view,
 * and runOnMainThread and runOnGLThread only forward to them, so calling either before that init
 * throws NullPointerException. socialShare and openUrl build Intents and pass them to one private
 * startActivity, which turns ActivityNotFoundException into false.
 */
package com.cymetix.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cymetix.utils.basegameutils.BaseGameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Posts work to the main thread and the GL thread, and starts the system's share and view
 * screens. BaseGameActivity.onCreate hands it the GL surface view.
 */
public class Helper {

	private static Handler sMainHandler = null;
	private static Cocos2dxGLSurfaceView sGLSurfaceView = null;

	public static void initHandleAndGLSurfaceView(Cocos2dxGLSurfaceView surfaceView) {
		// The Handler is bound to the main looper whichever thread calls this.
		sMainHandler = new Handler(Looper.getMainLooper());
		sGLSurfaceView = surfaceView;
	}

	public static void runOnMainThread(Runnable r, long delayMillis) {
		sMainHandler.postDelayed(r, delayMillis);
	}

	public static void runOnGLThread(Runnable r) {
		sGLSurfaceView.queueEvent(r);
	}

	/**
	 * Opens the share sheet with the payload and the URL as text. type is not used.
	 */
	public static boolean socialShare(int type, String payload, String targetUrl) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, payload + " " + targetUrl);
		return startActivity(Intent.createChooser(send, null));
	}

	public static boolean openUrl(String url) {
		return startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Returns false when no app can open the intent.
	 */
	private static boolean startActivity(Intent intent) {
		try {
			BaseGameActivity.getContext().startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
