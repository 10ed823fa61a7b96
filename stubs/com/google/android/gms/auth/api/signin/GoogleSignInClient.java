/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
	GoogleSignInClient()
	{
	}

	/** The stand-in's sign-in screen; the host answers it with a result. */
	public Intent getSignInIntent()
	{
		return new Intent("com.google.android.gms.auth.SIGN_IN");
	}

	public Task<GoogleSignInAccount> silentSignIn()
	{
		GoogleSignInAccount account = GoogleSignIn.sAccount;
		return new Task<GoogleSignInAccount>(account,
				(account == null) ? new ApiException("No remembered account") : null);
	}

	public Task<Void> signOut()
	{
		GoogleSignIn.sAccount = null;
		return new Task<Void>(null, null);
	}
}
