/*
 * Keeps the Play Games sign-in flag that NativeUtils reads and turns the sign-in screen's result
 * into a report to native code. beginUserInitiatedSignIn launches the Games sign-in screen under
 * RC_SIGN_IN. onActivityResult sets mSignedIn from RESULT_OK and calls onSignInSucceeded or
 * onSignInFailed, which forward to NativeUtils.onReportGameSerivesResult. The activity also sends
 * the back key to native code and passes every activity result to UFacebook.
 */
package com.cymetix.utils.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.cymetix.utils.Helper;
import com.cymetix.utils.NativeUtils;
import com.cymetix.utils.CymetixConstants;
import com.cymetix.utils.UFacebook;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class BaseGameActivity extends Cocos2dxActivity {
    
    /**
     * Bit flags combined with |; for example, CLIENT_GAMES | CLIENT_PLUS gives 0x03, and
     * CLIENT_ALL (0x0F) sets these three bits plus 0x08.
     */
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;      
    public static final int CLIENT_ALL = 0x0F;
    
    private static final String TAG = "BaseGameActivity";
    private static final int RC_SIGN_IN = 9001;
    private boolean mSignedIn = false;
    
    /**
     * Handed to Games.getSignInIntent; it stays games-only unless a subclass passes other flags to
     * the constructor or to setRequestedClients.
     */
    protected int mRequestedClients = CLIENT_GAMES;


    protected BaseGameActivity() {
        super();
    }

    private static boolean USE_GOOGLE_PLAY_GAME_SERVICES = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

    protected BaseGameActivity(int requestedClients) {
        super();
        setRequestedClients(requestedClients);
    }
    
    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }
    
    public boolean mDebugLog = false;
    
    
    /**
     * Casts the Cocos2dxActivity context, so it throws ClassCastException if that context is not a
     * BaseGameActivity.
     */
    public static BaseGameActivity getInstance() {
         return (BaseGameActivity)getContext();
    }
    
    public boolean isSignedIn() {
        return mSignedIn;
    }

    public String getAppName() {
    	return "";
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxGLSurfaceView aSurfaceView = Cocos2dxGLSurfaceView.getInstance();
        Helper.initHandleAndGLSurfaceView(aSurfaceView);
    }

    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }

    public static boolean canUseGooglePlayGameServices() {
    	return USE_GOOGLE_PLAY_GAME_SERVICES;
    }
    
    protected void showAlert(String message) {
    }

    protected void showAlert(String title, String message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (USE_GOOGLE_PLAY_GAME_SERVICES) {
            if (requestCode == RC_SIGN_IN) {
                // Any code other than RESULT_OK, such as RESULT_CANCELED when the user backs out,
                // counts as failure and clears the flag.
                mSignedIn = responseCode == RESULT_OK;
                if (mSignedIn) {
                    onSignInSucceeded();
                } else {
                    onSignInFailed();
                }
            }
        }
        // Runs for every request code, including sign-in and the NativeUtils screen codes, before
        // the superclass.
        UFacebook.onActivityResult(requestCode, responseCode, intent);
        super.onActivityResult(requestCode, responseCode, intent);
    }

    public void beginUserInitiatedSignIn() {
        startActivityForResult(Games.getSignInIntent(mRequestedClients), RC_SIGN_IN);
    }

    /**
     * Clears the flag without reporting anything to native code.
     */
    public void signOut() {
        Games.signOut();
        mSignedIn = false;
    }

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// Back is consumed here and never reaches super.onKeyUp, so Activity's own back handling
		// on key up is skipped and native code decides what happens.
		case KeyEvent.KEYCODE_BACK:
			NativeUtils.onSpecialKeyUp(KeyEvent.KEYCODE_BACK);
			result = true;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

    protected void onDestory() {};
    
    @Deprecated
    protected void enableDebugLog(boolean enabled, String tag) {
        Log.w(TAG, "BaseGameActivity.enabledDebugLog(bool,String) is deprecated. Use enableDebugLog(boolean)");
        if (USE_GOOGLE_PLAY_GAME_SERVICES) {
            enableDebugLog(enabled);
        }
    }

    protected void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    protected void reconnectClient() {
    }

    public void onSignInFailed() {
    	CymetixConstants.GamePlayLogD("onSignInFailed");
    	NativeUtils.onReportGameSerivesResult(false);
    }

    public void onSignInSucceeded() {
    	CymetixConstants.GamePlayLogD("onSignInSucceeded");
    	NativeUtils.onReportGameSerivesResult(true);
    }
    
}
