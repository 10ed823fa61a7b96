/*
 * Stand-in for Google Play services, which Maven Central does not serve; a sign-in service is not
 * rebuilt. Only the members that GPlusLogin calls.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions
{
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	public static final class Builder
	{
		public Builder(GoogleSignInOptions options)
		{
		}

		public GoogleSignInOptions build()
		{
			return new GoogleSignInOptions();
		}
	}
}
