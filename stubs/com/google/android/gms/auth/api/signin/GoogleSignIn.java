/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn
{
	/** The one signed-in account that the stand-in remembers for the process. */
	static GoogleSignInAccount sAccount;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient();
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context)
	{
		return sAccount;
	}

	/** Reads the account's name from the sign-in screen's result, extra KEY_ACCOUNT_NAME. */
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
	{
		String name = (data == null) ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (name == null)
		{
			return new Task<GoogleSignInAccount>(null, new ApiException("The sign-in result names no account"));
		}
		sAccount = new GoogleSignInAccount(name);
		return new Task<GoogleSignInAccount>(sAccount, null);
	}
}
