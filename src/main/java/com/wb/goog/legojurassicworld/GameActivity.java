/*
 * Hosts the native "fusion" engine in a single FusionRelativeLayout and acts as that layout's
 * window listener, so the layout holds the current window token while it is attached. When Config
 * enables them, onCreate prepares expansion archives keyed by the app's versionCode and creates
 * the GPlusLogin helper. Resume and activity-result events are then passed on to GPlusLogin's
 * static handlers.
 */
package com.wb.goog.legojurassicworld;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.synotra.LEGOgame.Config;
import com.synotra.LEGOgame.ExpansionFile;
import com.synotra.LEGOgame.FusionRelativeLayout;
import com.synotra.LEGOgame.GPlusLogin;

public class GameActivity extends Activity implements FusionRelativeLayout.WindowListener
{
	static
	{
		// The engine library must be loaded before the first native call.
		System.loadLibrary("fusion");
	}

	private FusionRelativeLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mLayout = new FusionRelativeLayout(this);
		// Set before setContentView, so the listener is in place by the time the layout can be
		// attached to a window.
		mLayout.mWindowListener = this;
		setContentView(mLayout);

		if (Config.ENABLEDOWNLOADER)
		{
			// Expansion files are named after the versionCode.
			int version = 0;
			// If the lookup fails, the version stays 0 and is still passed on.
			try
			{
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}
			ExpansionFile.prepareExpansionFileForFusion(this, version, version);
		}
		if (Config.USINGGOOGLEPLAYSERVICES)
		{
			// The instance is not kept here; later sign-in calls go through GPlusLogin's static
			// methods.
			new GPlusLogin(this, this, mLayout);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (Config.USINGGOOGLEPLAYSERVICES)
		{
			GPlusLogin.onResume();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (Config.USINGGOOGLEPLAYSERVICES)
		{
			GPlusLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void windowAttached(IBinder token)
	{
		mLayout.mWindowToken = token;
	}

	public void windowDetached()
	{
		// Cleared on detach so the layout does not keep a token for a window that is gone.
		mLayout.mWindowToken = null;
	}

	public boolean hasNetworkConnection()
	{
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// offline.
		return info != null && info.isConnected();
	}
}
