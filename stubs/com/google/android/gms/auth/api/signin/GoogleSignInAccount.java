/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
	final String mName;

	GoogleSignInAccount(String name)
	{
		mName = name;
	}
}
