package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not part of this project. It keeps the
 * context for getContext() and shows a Cocos2dxGLSurfaceView; it starts no engine.
 */
public abstract class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
