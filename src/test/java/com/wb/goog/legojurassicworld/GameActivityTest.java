/*
 * Checks GameActivity's wiring in Robolectric. The layout set as content keeps the activity as
 * listener and holds the view's own window token until destroy clears it. GPlusLogin's network
 * check follows the ConnectivityManager's active network.
 */
package com.wb.goog.legojurassicworld;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.synotra.LEGOgame.FusionRelativeLayout;
import com.synotra.LEGOgame.GPlusLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	@Test
	public void startShowsTheLayoutWhichKeepsTheWindowToken()
	{
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		// setContentView puts the layout as the only child of the android.R.id.content container.
		FusionRelativeLayout layout = (FusionRelativeLayout)
				((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(activity, layout.mWindowListener);
		assertNotNull(layout.mWindowToken);
		// After setup the attach callback has stored exactly the token the view itself reports.
		assertSame(layout.getWindowToken(), layout.mWindowToken);

		controller.pause().stop().destroy();
		assertNull(layout.mWindowToken);
	}

	@Test
	public void networkCheckFollowsTheActiveNetwork()
	{
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Robolectric's default active network reports connected.
		assertTrue(GPlusLogin.FromNative_hasNetworkConnection());

		// Replacing the active network with a DISCONNECTED one makes isConnected false, so the
		// check must now fail.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(GPlusLogin.FromNative_hasNetworkConnection());
	}
}
