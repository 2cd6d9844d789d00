package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the cocos2d-x engine's GL view, which is not part of this project. queueEvent runs
 * events on one thread of its own, "GLThread", that stands in for the GL thread; there is no EGL
 * and nothing is drawn.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static Cocos2dxGLSurfaceView mInstance = null;
	private final Handler mGLHandler;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		HandlerThread glThread = new HandlerThread("GLThread");
		glThread.start();
		mGLHandler = new Handler(glThread.getLooper());
		mInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return mInstance;
	}

	@Override
	public void queueEvent(Runnable r) {
		mGLHandler.post(r);
	}
}
