/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth
{
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth()
    {
    }
}
