/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions()
    {
    }
}
