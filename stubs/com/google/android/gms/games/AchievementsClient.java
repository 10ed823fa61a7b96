/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class AchievementsClient
{
	AchievementsClient()
	{
	}

	public void unlock(String id)
	{
		Log.d("AchievementsClient", "unlocked " + id);
	}

	/** The stand-in's achievements screen. */
	public Task<Intent> getAchievementsIntent()
	{
		return new Task<Intent>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
	}
}
