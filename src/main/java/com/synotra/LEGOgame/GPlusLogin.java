/*
 * Connects native game code to Google Play Games sign-in and achievements on Android, keeping all
 * state in static fields shared by every call: the host activity, the sign-in, achievements and
 * games clients, and two flags that native code polls. The constructor must run first, since it
 * builds the sign-in client and stores the activity; before that, the static methods that use them
 * throw NullPointerException. onStart launches the interactive sign-in, and the activity's
 * forwarded onActivityResult (or signInSilently from onResume) ends in onConnected, which builds
 * the clients used by onUnlock and onShow. The cloud-save entry points return the "not available"
 * code without touching any saved data.
 */
package com.synotra.LEGOgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.wb.goog.legojurassicworld.GameActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GPlusLogin  {
    /**
     * Static, so every call shares the one activity last passed to setActivity; all the account
     * lookups below are made against it.
     */
    private static GameActivity  			mActivity;
    private static ConnectionResult  mConnectionResult;
    /**
     * False from onStart until a sign-in result comes back; while false,
     * FromNative_GetConnectionState reports "awaiting" whatever the other state is.
     */
    private static boolean					mConnectionResultReady;
    private static boolean					mConnectionWasCancelled;
    private static Context   				mContext;
    private static View	    				mPopupView ;
    private static SnapshotMetadata         mCurrentSnapshotMetaData;
    private static final boolean DEBUG_SAVEFILE_CONTENTS 	   = true;
    private static final int REQUEST_CODE_RESOLVE_ERR          = 9000;
    /**
     * Connection states returned to native code by FromNative_GetConnectionState; the numbers are
     * what the native side compares against.
     */
    private static final int FNCONNECTIONSTATE_AWAITINGRESULT  = 0;
    private static final int FNCONNECTIONSTATE_CANCELED        = 1;
    private static final int FNCONNECTIONSTATE_CONNECTED       = 2;
    private static final int FNCONNECTIONSTATE_NOTCONNECTED    = 3;



    /**
     * Result codes for the cloud-save entry points; every save method shown returns
     * FNCLOUDSAVERESULT_GPSNOTAVAILABLE.
     */
    private static final int FNCLOUDSAVERESULT_OK 				= 0;
    private static final int FNCLOUDSAVERESULT_GPSNOTAVAILABLE 	= 1;
    private static final int FNCLOUDSAVERESULT_CORRUPT			= 2;
    private static final int FNCLOUDSAVERESULT_NOTFOUND			= 3;
    private static final int FNCLOUDSAVERESULT_NEEDS_RESOLVING	= 4;

    // request codes we use when invoking an external activity

    public static final int RC_SIGN_IN        = 9001;
    public static final int RC_UNUSED         = 9002;
    static  GoogleSignInClient  signInClient;
    static  AchievementsClient  achievementsClient;
    static  GamesClient 		gamesClient;
    private static String TAG = "TTF-GameGPS";

    /**
     * Logs data as hex rows of unitSize bytes, each prefixed by its offset. For example, 20 bytes
     * with unitSize 16 give a row at 0x00000 with 16 bytes and a row at 0x00010 with the last 4.
     * With decodeAscii, bytes strictly between 32 and 127 are appended as characters and all
     * others, space included, as '.'.
     */
    private static void DumpData(byte[] data, int unitSize, boolean decodeAscii)
    {

    		String str;
    		int   i,j,lenLeft,chunk;

    		for(i=0;i<data.length;i+=unitSize)
    				{
    				str = String.format("0x%05x ",i);
    				lenLeft = (data.length - i);
    				// The last row may be short, so chunk is capped at the bytes left; j counts
    				// down, so data[i + chunk - j] walks the row from left to right.
    				chunk = (lenLeft > unitSize) ? unitSize : lenLeft;
    				j = chunk;
    				while(j > 0)
    						{
    						str += String.format("0x%02x ",data[i + chunk-j]);
    						j--;
    						}
    				if(decodeAscii == true)
    						{
    						j = chunk;
    						while(j > 0)
    								{
    								if(data[i + chunk-j] > 32 && data[i + chunk-j] <127)
    									str += (char)data[i+chunk-j];
    										else
    											str += ".";
    								j--;
    								}
    						}
    				Log.d(TAG,String.format("%s\n",str));
    				}
    }

		/**
		 * Checks run in priority order: a missing result wins over a cancel, and a cancel wins
		 * over an account check. Straight after onStart both flags are false, so this returns 0
		 * even if an old account is still cached.
		 */
		public static int FromNative_GetConnectionState()
		{
			//Warning - This should be called indirectly by native code

			if(mConnectionResultReady == false) return(FNCONNECTIONSTATE_AWAITINGRESULT);
			if (mConnectionWasCancelled == true) return (FNCONNECTIONSTATE_CANCELED);
			// Connected means Google Sign-In still has a last signed-in account for the activity,
			// not that onConnected has built the clients.
			if (GoogleSignIn.getLastSignedInAccount(mActivity) != null) return (FNCONNECTIONSTATE_CONNECTED);
			return(FNCONNECTIONSTATE_NOTCONNECTED);
		}
   public static boolean FromNative_IsGPlusConnected()
   {
			//Warning - This should be called indirectly by native code

		   return (GoogleSignIn.getLastSignedInAccount(mActivity) != null)? true:false;
   }
	  public static void FromNative_OnShow()
	  {
			  Log.d(TAG,"FromNative_ONShow");
			  onShow();
	  }

	  public static void		 FromNative_OnStart()
  {
		  Log.d(TAG,"FromNative_ONStart");
  	 	  onStart();
  }

	  public static void FromNative_OnStop()
	  {
			  Log.d(TAG,"FromNative_ONStop");

			  onStop();
	  }
  public static void FromNative_OnUnlock(int id)
  {
	  Log.d(TAG,"FromNative_OnUnlock");

  	  	onUnlock(id);
  }

	/**
	 * Reports cloud saves as unavailable for every save name.
	 */
	public static int FromNative_SaveGame_Check(String saveName)
	{
		return(FNCLOUDSAVERESULT_GPSNOTAVAILABLE);
	}

  public static String  FromNative_SaveGame_GetTimeStamp()
  {
  	Log.d(TAG,"FromNative_SaveGame_GetTimeStamp entry :- ");
  	try
	{
        // Returns "?" when no snapshot metadata is held; any exception while formatting falls
        // through to "????".
        return (mCurrentSnapshotMetaData != null)?getTimestampAsString(mCurrentSnapshotMetaData.getLastModifiedTimestamp()):"?";
  	}
    catch(Exception E) {}
      return "????";
  }


 public static int FromNative_SaveGame_Read(String saveName,byte[] outData,int fileLength)
	{
		return(FNCLOUDSAVERESULT_GPSNOTAVAILABLE);
	}


 public static int FromNative_SaveGame_Write(String saveName,byte[] outData,int fileLength)
	{
		return(FNCLOUDSAVERESULT_GPSNOTAVAILABLE);
	}
  /**
   * Delegates to the host activity, so it throws if setActivity has not been called yet.
   */
  public static boolean FromNative_hasNetworkConnection()
  {
	  if(mActivity.hasNetworkConnection() == true)
	  			return true;
	  			else
	  			return false;
  }

  private static  int  SaveGame_Check(final String saveName)
	{
		return(FNCLOUDSAVERESULT_GPSNOTAVAILABLE);
	}

	private static int SaveGame_Read(final String saveName,byte [] buffer,int fileSize)
	{

			return(FNCLOUDSAVERESULT_GPSNOTAVAILABLE);
	}

	private static  int  SaveGame_Write(final String saveName,byte [] buffer)
	{
		return(FNCLOUDSAVERESULT_GPSNOTAVAILABLE);
	}

	/**
	 * A null message is logged as an empty string; anything else gets a trailing newline. Logging
	 * failures are swallowed.
	 */
	static void logError(String err)
	{
		if(err == null) err="";
				else
					err = err + "\n";
		try
			{
			Log.e(TAG, err);
			}
		catch (Exception E)
			{}
	}


	/**
	 * Formats as dd/MM/yyyy hh:mm:ss plus AM/PM with no space, in the default time zone. MONTH is
	 * zero-based, hence the +1. HOUR runs 0..11 and 0 is shown as 12, so 14:05:09 gives 02:05:09PM
	 * and 12:30:00 gives 12:30:00PM.
	 */
	private static String getTimestampAsString(long timeStamp)
	{
		String dayStr,monthStr,hourStr,minStr,secStr,AMPMStr,yearStr;
		Date date = new Date(timeStamp);
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		dayStr  = String.format("%02d",cal.get(Calendar.DATE));
		monthStr = String.format("%02d",cal.get(Calendar.MONTH) + 1);
		hourStr = String.format("%02d",(cal.get(Calendar.HOUR) == 0) ? 12 : cal.get(Calendar.HOUR));
		minStr = String.format("%02d",cal.get(Calendar.MINUTE));
		secStr = String.format("%02d",cal.get(Calendar.SECOND));
		AMPMStr = (cal.get(Calendar.AM_PM) == Calendar.AM)?"AM":"PM";
		yearStr = String.valueOf(cal.get(Calendar.YEAR));

		return dayStr + "/" + monthStr + "/" + yearStr + " " + hourStr + ":" + minStr + ":" + secStr + AMPMStr ;
	}

    /**
     * Builds a numbered snapshot name, e.g. 3 gives "TestAppName-3".
     */
    private String makeSnapshotName(int which)
    {
        return "TestAppName-" + String.valueOf(which);
    }



    /**
     * Builds the sign-in client with the default games sign-in options and stores the activity and
     * popup view in the static fields; later static calls depend on this having run.
     */
    public GPlusLogin(Context context, GameActivity myActivity, View popup)
    {
        Log.d(TAG, "GplusLogin constructor called context = " + context );
 	    signInClient = GoogleSignIn.getClient(myActivity,
			    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
	    Log.d(TAG, "Google API Client created = " + context );


 	    setActivity(myActivity);
 	    setPopUpView(popup);
    }
    /**
     * Handles only RC_SIGN_IN and returns true for every result code of that request, so the
     * caller can tell it consumed the result; any other request code, including the RC_UNUSED used
     * by onShow, returns false.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean result = false;
        Log.d(TAG, "GPlusLogin onActivityResult() resultCode = " + resultCode + " requestCode " + requestCode + "\n");
        // Cleared on entry so that only a RESULT_CANCELED in this call leaves the cancel flag set.
        mConnectionWasCancelled = false;
        showGPSstatus();
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG,"Signed in google client");
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                try {
                    // Throws ApiException when the intent holds no usable account; the result is
                    // then still marked ready, and the state native code sees depends on whatever
                    // account Google Sign-In has cached.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    onConnected(account);
                } catch (ApiException apiException) {
                    String message = apiException.getMessage();
                    Log.d(TAG,"Google login exception has occured :- " + message );
                    onDisconnected();
                }
                mConnectionResultReady = true;
                result = true;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(TAG,"User has CANCELED connection to GPS!\n");
                mConnectionResultReady = true;
                mConnectionWasCancelled = true;
                result = true;
            } else {
                Log.d(TAG,"Connection Resolve has FAILED with resultCode = " + resultCode + " nothing more we can do, so finalize and set result");
                mConnectionResultReady = true;
                result = true;
            }
        }
        return result;
    }
    /**
     * Creates the achievements and games clients for the signed-in account and marks the
     * connection as resolved and not cancelled.
     */
    public static void onConnected(GoogleSignInAccount googleSignInAccount) {
		Log.d(TAG, "onConnected callback");
		achievementsClient = Games.getAchievementsClient(mActivity, googleSignInAccount);
		gamesClient = Games.getGamesClient(mActivity,googleSignInAccount);
		// Anchors Play Games popups, such as achievement unlock banners, to the activity's root
		// content view, shown at the top centre.
		gamesClient.setViewForPopups(mActivity.findViewById(android.R.id.content));
		gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mConnectionResultReady = true;
        mConnectionWasCancelled = false;
		showGPSstatus();
    }

    /**
     * Drops both clients; onShow then does nothing, and onUnlock's call on the null client is
     * caught by its try block.
     */
    public static void onDisconnected() {
		Log.d(TAG, "onDisconnected()");
		achievementsClient = null;
		gamesClient = null;
    }

    public static void onResume() {
		Log.d(TAG, "onResume()");
		signInSilently();
    }

    /**
     * Opens the achievements screen only when an account exists and onConnected has built the
     * achievements client; failures to fetch the intent are logged, not thrown.
     */
    public static void onShow() {
		Log.d(TAG, "onShow");
			// This can be used to display achievements!
		if (GoogleSignIn.getLastSignedInAccount(mActivity) != null && achievementsClient != null) {
			Log.d(TAG, "onShow()...");
			achievementsClient.getAchievementsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
										  @Override
										  public void onSuccess(Intent intent) {
										  		// Started with RC_UNUSED, so its result reaches
										  		// onActivityResult and is ignored there.
										  		mActivity.startActivityForResult(intent, RC_UNUSED);
										  }
									  }
					)
				.addOnFailureListener(new OnFailureListener() {
											  @Override
											  public void onFailure(@NonNull Exception e) {
											  		logError("There was an issue communicating with achievements: " + e.getMessage());
											  }
					});
		}
    }

    public static void onStart() {
		Log.d(TAG, "onStart() - entry");
		showGPSstatus();
		// Both flags are reset before launching the sign-in screen, so native polling reports
		// "awaiting" until onActivityResult sets the ready flag.
		mConnectionWasCancelled = false;
		mConnectionResultReady = false;
		Log.d(TAG, "onStart() - attempting to connect to GPS");
		mActivity.startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
		showGPSstatus();
	}

    public static void onStop() {
		Log.d(TAG, "onStop()");
        // Signs out only when an account is cached; the flags are left unchanged.
        if (GoogleSignIn.getLastSignedInAccount(mActivity) != null) {
            signInClient.signOut();
        }
    }
    public static void onUnlock(int id) {
		// Matches the table length, so valid ids run 0 to 46; e.g. 47 is rejected at the range
		// check.
		final int kMaxAchievementIDs = 47;
		String achievement_name[] =
				{
						"xxxxxxxxxxxxxxxxxx",      // 0
						"CgkI-vuYtaYOEAIQAA",      // 1
						"CgkI-vuYtaYOEAIQAQ",      // 2
						"CgkI-vuYtaYOEAIQAg",      // 3
						"CgkI-vuYtaYOEAIQAw",      // 4
						"CgkI-vuYtaYOEAIQBA",      // 5
						"CgkI-vuYtaYOEAIQBQ",      // 6
						"CgkI-vuYtaYOEAIQBg",      // 7
						"CgkI-vuYtaYOEAIQBw",      // 8
						"CgkI-vuYtaYOEAIQCA",      // 9
						"CgkI-vuYtaYOEAIQCQ",      // 10
						"CgkI-vuYtaYOEAIQCg",      // 11
						"CgkI-vuYtaYOEAIQCw",      // 12
						"CgkI-vuYtaYOEAIQDA",      // 13
						"CgkI-vuYtaYOEAIQDQ",      // 14
						"CgkI-vuYtaYOEAIQDg",      // 15
						"CgkI-vuYtaYOEAIQDw",      // 16
						"CgkI-vuYtaYOEAIQEA",      // 17
						"CgkI-vuYtaYOEAIQEQ",      // 18
						"CgkI-vuYtaYOEAIQEg",      // 19
						"CgkI-vuYtaYOEAIQEw",      // 20
						"CgkI-vuYtaYOEAIQFA",      // 21
						"CgkI-vuYtaYOEAIQFQ",      // 22
						"CgkI-vuYtaYOEAIQFg",      // 23
						"CgkI-vuYtaYOEAIQFw",      // 24
						"CgkI-vuYtaYOEAIQGA",      // 25
						"CgkI-vuYtaYOEAIQGQ",      // 26
						"CgkI-vuYtaYOEAIQGg",      // 27
						"CgkI-vuYtaYOEAIQGw",      // 28
						"xxxxxxxxxxxxxxxxxx",      // 29
						"CgkI-vuYtaYOEAIQHA",      // 30
						"CgkI-vuYtaYOEAIQHQ",      // 31
						"CgkI-vuYtaYOEAIQHg",      // 32
						"CgkI-vuYtaYOEAIQHw",      // 33
						"CgkI-vuYtaYOEAIQIA",      // 34
						"CgkI-vuYtaYOEAIQIQ",      // 35
						"CgkI-vuYtaYOEAIQIg",      // 36
						"CgkI-vuYtaYOEAIQIw",      // 37
						"CgkI-vuYtaYOEAIQJA",      // 38
						"CgkI-vuYtaYOEAIQJQ",      // 39
						"CgkI-vuYtaYOEAIQJg",      // 40
						"CgkI-vuYtaYOEAIQJw",      // 41
						"CgkI-vuYtaYOEAIQKQ",      // 42
						"CgkI-vuYtaYOEAIQKg",      // 43
						"CgkI-vuYtaYOEAIQKw",      // 44
						"CgkI-vuYtaYOEAIQLA",      // 45
						"CgkI-vuYtaYOEAIQLQ",      // 46
				};

		if (id >= (kMaxAchievementIDs))
				{
				Log.e(TAG, "Achievement out of range " + id);
				return;
				}
				else
				{
				// Entries starting with "xxx" are placeholders (ids 0 and 29) and are refused
				// before any network call.
				if (achievement_name[id].startsWith("xxx") == true)
						{
						Log.w(TAG, "Can't unlock Invalid achievement: " + "id = " + id);
						return;
						}
				Log.d(TAG, "unlockAchievement " + "index=" + id + ",ID=" + achievement_name[id]);
				// This checks only for a cached account, not for the client, so the try also
				// catches the case where achievementsClient is still null.
				if (GoogleSignIn.getLastSignedInAccount(mActivity) != null)
						{
						try
								{
								Log.d(TAG, "onUnlock()...unlocking achievement.." + achievement_name[id]);
								achievementsClient.unlock(achievement_name[id]);
								}
								catch (Exception E)
								{
								Log.d(TAG, "onUnlock() setViewForPopups() exception has occured :- " + E.getMessage());
								}
						}
						else
						{
						Log.w(TAG, "Can't unlock achievement: " + id + " , not connected");
						}
				}
	}

    public static void setActivity(GameActivity myActivity)
    {
    		mActivity = myActivity;
	    Log.d(TAG,"setActivity = " + mActivity );

    }

    public static void setPopUpView( View popupView)
    {
    		mPopupView = popupView;
		Log.d(TAG,"popupView = " + mPopupView );
    }
    /**
     * Logs nothing until the constructor has built the sign-in client.
     */
    public static void showGPSstatus()
    {
	    if(signInClient != null )
	    {
		    Log.d(TAG,"mGoogleSignInClient.isSignedIn() " + (GoogleSignIn.getLastSignedInAccount(mActivity) != null));
		    Log.d(TAG,"mAchievementsClient exists " + (achievementsClient  != null));
	    }
    }

    /** Attempts to sign in without user interaction. */
    public static void signInSilently() {
		Log.d(TAG, "signInSilently()");
		// The listener is tied to mActivity, so Play services detaches it when that activity
		// stops. Success builds the clients; failure clears them without setting the ready flag.
		signInClient.silentSignIn().addOnCompleteListener(mActivity,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							Log.d(TAG, "signInSilently(): success");
							onConnected(task.getResult());
							mConnectionResultReady = true;
						} else {
							Log.d(TAG, "signInSilently(): failure", task.getException());
							onDisconnected();
						}
					}
				});
    }

    /**
     * Blocks the calling thread; an interrupt is swallowed, so it may return before time
     * milliseconds have passed.
     */
    public static void waitMS(int time)
	  {
	      try
	      {
	          Thread.sleep(time);
	      }
	      catch(Exception E) {}
    }
    /**
     * Pairs a cloud-save result code with a snapshot; the only constructor stores the code and
     * leaves the snapshot null.
     */
    private static class MySnapshotResult {
        int code;
        Snapshot snapshot;

        private MySnapshotResult(int code) {
            this.code = code;
            this.snapshot = null;
        }

    }
}
