/*
 * Wraps Play Games sign-in, score, achievement and leaderboard requests, plus sharing, URL,
 * package and signature queries, as static calls, and carries results back to native code through
 * the declared native methods. Game-service requests are queued as Runnables with
 * Helper.runOnMainThread, so their signed-in check reads BaseGameActivity's flag when each one
 * runs, not when it is requested. Reports travel the other way: Java callers such as
 * BaseGameActivity invoke the report methods here, which queue the matching native call with
 * Helper.runOnGLThread. While signed out with game services enabled, an achievement or leaderboard
 * request starts sign-in instead and is not kept, so it must be repeated after sign-in succeeds.
 */
package com.cymetix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.cymetix.R;
import com.cymetix.utils.basegameutils.BaseGameActivity;
import com.google.android.gms.games.Games;

import java.util.List;

public class NativeUtils {
	
	private static NativeUtils instance = null;
	public NativeUtils() {
		
	}
	/**
	 * Creates the object on the first call and returns that same object on every later call; none
	 * of the static methods below read it.
	 */
	public static NativeUtils sharedInstance() {
		if (instance == null) {
			instance = new NativeUtils();
		}
		return instance;
	}

	/**
	 * These codes are passed to startActivityForResult by the show methods and all differ from
	 * BaseGameActivity.RC_SIGN_IN (9001), so BaseGameActivity.onActivityResult never treats one of
	 * these screens closing as a sign-in result and only forwards it to UFacebook and the
	 * superclass.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 10000; // Achievements UI request code
	private static final int REQUEST_LEADERBOARDS = 10001; // Leaderboards UI request code
	private static final int REQUEST_LEADERBOARD = 10002;  // Leaderboard UI request code

	/**
	 * These seven are implemented in native code, and each is called only from inside a Runnable
	 * handed to Helper.runOnGLThread, never directly on the caller's thread.
	 */
	private static native void nativeReportSignedInResult(boolean succeeded, String uid, String email);
	private static native void nativeReportPurchaseResult(int type, String payload, int status);
	private static native void nativeReportGameSerivesResult(boolean signedIn);
	private static native void nativePushMessageReceived(int type, String message);
	private static native void nativeOnAdsResult(boolean adNotShowing, int exitCode);
	private static native void nativeBroadcastSpecialKeyUp(int nKeyCode);
	private static native void nativeReportSignatureResult(String signature);

	
	/**
	 * AlertDialog.show must run on the UI thread, and every caller here reaches this method only
	 * from a Runnable queued with Helper.runOnMainThread; the null listener means OK just
	 * dismisses the dialog.
	 */
	public static void displayAlert(String message) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(BaseGameActivity.getContext());
		alertBuilder.setMessage(message);
		alertBuilder.setNeutralButton(BaseGameActivity.getContext().getResources().getString(android.R.string.ok), null);
		AlertDialog alert = alertBuilder.create();
		alert.show();
	}
	
	/**
	 * Reads BaseGameActivity's cached mSignedIn flag rather than asking Games: it turns true only
	 * when the sign-in screen returns RESULT_OK, and false again after signOut or a non-OK sign-in
	 * result.
	 */
	public static boolean isSignedIn() {
		return BaseGameActivity.getInstance().isSignedIn();
	}
	
	/**
	 * Does not wait for the result; the outcome arrives later through
	 * BaseGameActivity.onActivityResult, which reports it to native code via
	 * onReportGameSerivesResult.
	 */
	public static void gameServicesSignIn() {
		CymetixConstants.GamePlayLogD("++ gameServicesSignIn() ");
		Runnable aRunnable = new Runnable() {
			public void run() {
				// A call made while already signed in does nothing, so native code gets no result
				// for it.
				if (!isSignedIn()) {
					BaseGameActivity.getInstance().beginUserInitiatedSignIn();
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	/**
	 * BaseGameActivity.signOut clears the flag but, unlike sign-in, sends nothing to native code.
	 */
	public static void gameServicesSignOut() {
		Runnable aRunnable = new Runnable() {
			public void run() {
				if (isSignedIn()) {
					BaseGameActivity.getInstance().signOut();
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	/**
	 * Unlike the achievement methods, a signed-out call does not start sign-in: the score is
	 * dropped and only a log line is written.
	 */
	public static void submitScore(String leaderboardID, long score) {
		Runnable aRunnable = new Runnable() {
			public void run() {
				CymetixConstants.GamePlayLogD("submitScore score = " + score);
				if (isSignedIn()) {
					Games.submitScore(leaderboardID, score);
					CymetixConstants.GamePlayLogD("submitScore + OK" + score);
				} else {
					String fail_str = BaseGameActivity.getContext().getResources().getString(R.string.fail_submit_score_leaderboard);
					// Fills the resource template; for a score of 1200, every "{score}" becomes
					// "1200" and every "{leaderboardID}" becomes the given id.
					fail_str = fail_str.replace("{score}", "" + score);
					fail_str = fail_str.replace("{leaderboardID}", leaderboardID);
					CymetixConstants.GamePlayLogD("submitScore" + score + fail_str);
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	/**
	 * The Runnable picks one of three outcomes when it runs. If signed in, Games unlocks the
	 * achievement. If signed out with game services enabled, it starts sign-in but drops this
	 * unlock, so the caller must unlock again after success. If signed out with services disabled,
	 * it shows an alert naming the id.
	 */
	public static void unlockAchievement(String achievementID) {
		Runnable aRunnable = new Runnable() {
			public void run() {
				if (!isSignedIn()) {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						// gameServicesSignIn queues a second Runnable, so the signed-in flag is
						// checked once more at that later point before sign-in starts.
						gameServicesSignIn();
					} else {
					    String fail_str = BaseGameActivity.getContext().getResources().getString(R.string.fail_unlock_achievement);
						displayAlert(fail_str.replace("{achievementID}", achievementID));
					}
				} else {
					Games.unlock(achievementID);
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	/**
	 * Follows the same three branches as unlockAchievement, but the disabled case only logs the
	 * message, with {achievementID} and {numSteps} filled in, instead of showing an alert; steps
	 * requested while signed out are dropped.
	 */
	public static void incrementAchievement(String achievementID, int numSteps) {
		Runnable aRunnable = new Runnable() {
			public void run() {
				if (!isSignedIn()) {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {
						String fail_str = BaseGameActivity.getContext().getResources().getString(R.string.fail_increment_achievement);
						fail_str = fail_str.replace("{achievementID}", achievementID);
						fail_str = fail_str.replace("{numSteps}", "" + numSteps);
						CymetixConstants.GamePlayLogD(fail_str);
					}
				} else {
					Games.increment(achievementID, numSteps);
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	/**
	 * Opens the Games achievements screen when signed in; its result returns to
	 * BaseGameActivity.onActivityResult under REQUEST_ACHIEVEMENTS and leaves the sign-in flag
	 * unchanged.
	 */
	public static void showAchievements() {
		Runnable aRunnable = new Runnable() {
			public void run() {
				if (!isSignedIn()) {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {
						String fail_str = BaseGameActivity.getContext().getResources().getString(R.string.fail_show_achievements);
						displayAlert(fail_str);
					}
				} else {
					BaseGameActivity.getInstance().startActivityForResult(Games.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	public static void showLeaderboards() {
		Runnable aRunnable = new Runnable() {
			public void run() {
				if (!isSignedIn()) {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						 gameServicesSignIn();
					} else {
						String fail_str = BaseGameActivity.getContext().getResources().getString(R.string.fail_show_leaderboards);
						displayAlert(fail_str);
					}
				} else {
					BaseGameActivity.getInstance().startActivityForResult(Games.getAllLeaderboardsIntent(), REQUEST_LEADERBOARDS);
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	/**
	 * Opens a single leaderboard by id; its signed-out branches and fail_show_leaderboards message
	 * are the same as in showLeaderboards.
	 */
	public static void showLeaderboard(String leaderboardID) {
		Runnable aRunnable = new Runnable() {
			public void run() {
				if (!isSignedIn()) {
					if (BaseGameActivity.canUseGooglePlayGameServices()) {
						gameServicesSignIn();
					} else {
						String fail_str = BaseGameActivity.getContext().getResources().getString(R.string.fail_show_leaderboards);
						displayAlert(fail_str);
					}
				} else {
					BaseGameActivity.getInstance().startActivityForResult(Games.getLeaderboardIntent(leaderboardID), REQUEST_LEADERBOARD);
				}
			}
		};
		Helper.runOnMainThread(aRunnable, 10);
	}
	
	/**
	 * Queues the key code for native code and always returns true; BaseGameActivity.onKeyUp, which
	 * calls this only for the back key, ignores the return value and sets its own result.
	 */
	public static boolean onSpecialKeyUp(final int keyCode) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				nativeBroadcastSpecialKeyUp(keyCode);
			}
		};
		Helper.runOnGLThread(r);
		return true;
	}
	
	public static void configerAds(String bannerId, int nAdsBannerOrSmartBanner, String fullId) {
	    Runnable r10 = new Runnable() {
	        @Override
	        public void run() {
	        	// nothing
	            
	        }
	    };
	    
	    Helper.runOnMainThread(r10, 10);
	}
	
	public static void prepareAd(boolean loadfull) {
        Runnable r100 = new Runnable() {
            @Override
            public void run() {
                CymetixConstants.AdLogD("prepaerAd : ");
            }
        };
        Helper.runOnMainThread(r100, 10);
	}
	
	/**
	 * Runs on the caller's thread and returns true only if some launcher activity (ACTION_MAIN
	 * with CATEGORY_LAUNCHER) belongs to packname, so an installed package with no launcher entry
	 * reports false. A null packname also gives false, since equals(null) never matches.
	 */
	public static boolean checkInstalled(String packname) {
	    boolean result = false;
	    
	    Log.d("NativeUtil", "packname = " + packname);
	   PackageManager packageManager = BaseGameActivity.getInstance().getPackageManager();
	    Intent mainintent = new Intent(Intent.ACTION_MAIN, null);
	    mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
	    List<ResolveInfo> appList = packageManager.queryIntentActivities(mainintent, 0);
	    
	    for (ResolveInfo ri : appList) {
	        String packageNamestr = ri.activityInfo.packageName;
	        if(packageNamestr.equals(packname)) {
	            result = true;
	            break;
	        }
	    }
	    
	    return result;
	}
	
	public static void showBannerAd(boolean isshow) {
	    Runnable r = new Runnable() {
            @Override
            public void run() {
                CymetixConstants.AdLogD("showBannerAd");
            }
        };
        Helper.runOnMainThread(r, 10);
	}
	
	public static void showFullScreenAd(boolean isshow) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CymetixConstants.AdLogD("showFullScreenAd");
            }
        };
        Helper.runOnMainThread(r, 10);
	}
	
	/**
	 * Arguments are handed to native code on the GL thread. Control returns to the caller before
	 * native code sees them.
	 */
	public static void onAdsResult(boolean adNotShowing, int exitCode) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                NativeUtils.nativeOnAdsResult(adNotShowing, exitCode);
            }
        };
        Helper.runOnGLThread(r);
	}
	
	/**
	 * Reached from BaseGameActivity.onSignInSucceeded and onSignInFailed, so mSignedIn is already
	 * set by the time this value is queued for native code.
	 */
	public static void onReportGameSerivesResult(boolean signedIn) {
        // runOnGLThread
        Runnable r = new Runnable() {
            @Override
            public void run() {
                NativeUtils.nativeReportGameSerivesResult(signedIn);
            }
        };
        Helper.runOnGLThread(r);
	}
	
	public static boolean socialShare(final int type, final String payload, final String targetUrl) {
        CymetixConstants.ShareLogD("socialShare");
	    return Helper.socialShare(type, payload, targetUrl);
	}
	
	public static boolean openUrl(String url) {
	    return Helper.openUrl(url);
	}
	
	/**
	 * Reads the app's signing certificate and hands it to native code on the GL thread.
	 */
	public static void reportSignature() {
		Context context = BaseGameActivity.getContext();
		try {
			// Only the first signing certificate is read, and Signature.toCharsString turns it
			// into text on the calling thread, so the Runnable captures just that string.
			final String signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
			Runnable r = new Runnable() {
				@Override
				public void run() {
					nativeReportSignatureResult(signature);
				}
			};
			Helper.runOnGLThread(r);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("NativeUtil", "reportSignature", e);
		}
    }
	
	public static void registerPush(boolean openPush, String alias) {
	}
	
	public static String getDeviceId() {
	    return MessagePush.getDeviceId();
	}
	
	public static void onPushMessageReceived(int type, String message) {
	    Runnable r = new Runnable() {
	        
            @Override
            public void run() {
                NativeUtils.nativePushMessageReceived(type, message);
            }
        };
        Helper.runOnGLThread(r);
	}
	
	public static void checkUpdate() {

	}

	public static void initIab(String base64String) {
	    Runnable aRunnable = new Runnable() {
            public void run() {
            }
        };
        Helper.runOnMainThread(aRunnable, 10);
	}
	
	public static void purchase(String key, String payload) {
	    Runnable aRunnable = new Runnable() {
            public void run() {
            }
        };
        Helper.runOnMainThread(aRunnable, 10);
	}
	
	public static void stopPurchase(String string) {
	    Runnable aRunnable = new Runnable() {
            public void run() {
            }
        };
        Helper.runOnMainThread(aRunnable, 10);
	}
	
	public static void reportPurchaseResult(int type, String payload, int status) {
	    // runOnGLThread
	    Runnable r = new Runnable() {
	        @Override
	        public void run() {
	            nativeReportPurchaseResult(type, payload, status);
	        }
	    };
	    Helper.runOnGLThread(r);	    
	}
	
	public static void ktplaySignIn( String presubkey,  String presubvalue) {
	    CymetixConstants.GamePlayLogD("++ ktplayerSignIn() ");
        Runnable aRunnable = new Runnable() {
            public void run() {
                
            }
        };
        Helper.runOnMainThread(aRunnable, 10);
	}
	
	public static void fbSignIn() {
		Log.d("facebook", "facebook NativeUtils.fbSignIn()");
		UFacebook.fbSignIn();
	}	
	
	public static void fbSignOut() {
		UFacebook.fbSignOut();
	}
	
	public static void fbInvite(String mess, String requestTitle) {
		UFacebook.fbInvite(mess, requestTitle);
	}
		
	public static void fbGetFriends() {
		UFacebook.fbGetFriends();
	}
	
	/**
	 * Hands the sign-in outcome with uid and email to native code; the log inside run marks when
	 * the GL thread delivers it, separate from the log above written at call time.
	 */
	public static void onSignedInResult(boolean ok, String uid, String email) {
		Log.d("facebook", "facebook NativeUtils.onSignedInResult()");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Log.d("facebook", "facebook NativeUtils.nativeReportSignedInResult()...");				
				nativeReportSignedInResult(ok, uid, email);
			}
		};
		Helper.runOnGLThread(runnable);
	}
	

}
