/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

/** Keeps the one signed-in account in memory. */
public final class GoogleSignIn
{
    /** The sign-in screen's result carries the chosen account's e-mail under this extra. */
    public static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.api.signin.EXTRA_ACCOUNT";

    static GoogleSignInAccount s_account;

    private GoogleSignIn()
    {
    }

    /** The signed-in account, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context)
    {
        return s_account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        return new GoogleSignInClient();
    }
}
