/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games
{
	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account)
	{
		return new AchievementsClient();
	}

	public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account)
	{
		return new GamesClient();
	}
}
