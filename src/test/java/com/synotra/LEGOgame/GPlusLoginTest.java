/*
 * Drives GPlusLogin through its static FromNative_ entry points while a GameActivity runs. The
 * sign-in screen is answered by feeding a result back to the activity, which passes it on to
 * GPlusLogin.onActivityResult. The signed-in account lives in static state that outlasts a test,
 * so every test starts by signing out. The tests cover the reported connection state, silent
 * sign-in on resume, the achievements screen, unlocks, sign-out and the fixed save-game answers.
 */
package com.synotra.LEGOgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.wb.goog.legojurassicworld.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GPlusLoginTest
{
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void startSignedOut()
	{
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// The stand-in remembers an account for the process: forget one from an earlier test.
		GPlusLogin.FromNative_OnStop();
	}

	/** Answers the sign-in screen as the host would. */
	private void answerSignIn(int resultCode, String accountName)
	{
		// Takes the intent started by FromNative_OnStart and requires it to carry the sign-in
		// request code.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GPlusLogin.RC_SIGN_IN, started.requestCode);
		Intent answer = new Intent();
		if (accountName != null)
		{
			// Without this extra, getSignedInAccountFromIntent fails with an ApiException, which
			// models a sign-in that returned no account.
			answer.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
		}
		// Goes through GameActivity.onActivityResult, so this also exercises the activity's
		// forwarding.
		shadowOf(activity).receiveResult(started.intent, resultCode, answer);
	}

	private void signIn()
	{
		GPlusLogin.FromNative_OnStart();
		answerSignIn(Activity.RESULT_OK, "player@example.com");
	}

	@Test
	public void signInReportsEachAnswer()
	{
		GPlusLogin.FromNative_OnStart();
		// The expected values trace the flow: 0 while the screen is open, 3 after OK with no
		// account, 1 after cancel, 2 after a real account.
		assertEquals(0, GPlusLogin.FromNative_GetConnectionState());
		answerSignIn(Activity.RESULT_OK, null);
		assertEquals(3, GPlusLogin.FromNative_GetConnectionState());

		GPlusLogin.FromNative_OnStart();
		answerSignIn(Activity.RESULT_CANCELED, null);
		assertEquals(1, GPlusLogin.FromNative_GetConnectionState());
		assertFalse(GPlusLogin.FromNative_IsGPlusConnected());

		signIn();
		assertEquals(2, GPlusLogin.FromNative_GetConnectionState());
		assertTrue(GPlusLogin.FromNative_IsGPlusConnected());
	}

	@Test
	public void resumeSignsInSilentlyWithARememberedAccount()
	{
		signIn();
		GPlusLogin.FromNative_OnStart();
		// A fresh activity runs onCreate and onResume, and with the account remembered the test
		// expects a connected state and an achievements client without any sign-in screen.
		Robolectric.buildActivity(GameActivity.class).setup();
		assertEquals(2, GPlusLogin.FromNative_GetConnectionState());
		assertNotNull(GPlusLogin.achievementsClient);

		GPlusLogin.FromNative_OnStop();
		// After FromNative_OnStop no account is remembered, so the resume must leave
		// achievementsClient null.
		controller.pause().resume();
		assertNull(GPlusLogin.achievementsClient);
	}

	@Test
	public void achievementsScreenOpensOnlyWhenSignedIn()
	{
		GPlusLogin.FromNative_OnShow();
		// Signed out, showing achievements must start no activity.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		signIn();
		GPlusLogin.FromNative_OnShow();
		assertEquals(GPlusLogin.RC_UNUSED, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// An account is still remembered, but its clients are gone: nothing opens, nothing crashes.
		GPlusLogin.onDisconnected();
		GPlusLogin.FromNative_OnShow();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void unlockReachesTheClientForValidIdsWhenSignedIn()
	{
		signIn();
		// Of these five ids the test expects exactly two unlocks to reach the client, in this
		// order; the unlock after FromNative_OnStop must add none.
		for (int id : new int[] { 1, 0, 29, 46, 47 })
		{
			GPlusLogin.FromNative_OnUnlock(id);
		}
		GPlusLogin.FromNative_OnStop();
		GPlusLogin.FromNative_OnUnlock(2);

		List<String> unlocked = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AchievementsClient"))
		{
			unlocked.add(item.msg);
		}
		assertEquals(Arrays.asList("unlocked CgkI-vuYtaYOEAIQAA", "unlocked CgkI-vuYtaYOEAIQLQ"), unlocked);
	}

	@Test
	public void signOutDisconnects()
	{
		signIn();
		GPlusLogin.FromNative_OnStop();
		assertEquals(3, GPlusLogin.FromNative_GetConnectionState());
		assertFalse(GPlusLogin.FromNative_IsGPlusConnected());
	}

	@Test
	public void cloudSavesAreNotAvailable()
	{
		// The save-game calls answer 1, and the timestamp "?", whatever slot or buffer they are
		// given.
		assertEquals(1, GPlusLogin.FromNative_SaveGame_Check("slot"));
		assertEquals(1, GPlusLogin.FromNative_SaveGame_Read("slot", new byte[4], 4));
		assertEquals(1, GPlusLogin.FromNative_SaveGame_Write("slot", new byte[4], 4));
		assertEquals("?", GPlusLogin.FromNative_SaveGame_GetTimeStamp());
	}
}
