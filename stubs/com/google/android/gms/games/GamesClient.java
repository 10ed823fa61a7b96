/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.games;

import android.view.View;

public class GamesClient
{
	View mViewForPopups;
	int mGravityForPopups;

	GamesClient()
	{
	}

	public void setViewForPopups(View view)
	{
		mViewForPopups = view;
	}

	public void setGravityForPopups(int gravity)
	{
		mGravityForPopups = gravity;
	}
}
