/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
    /** The action of the sign-in screen. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient()
    {
    }

    public Intent getSignInIntent()
    {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Succeeds with the kept account; fails when none is kept. */
    public Task<GoogleSignInAccount> silentSignIn()
    {
        GoogleSignInAccount account = GoogleSignIn.s_account;
        return new Task<GoogleSignInAccount>(account, account == null ? new IllegalStateException("Sign in required") : null);
    }

    public Task<Void> signOut()
    {
        GoogleSignIn.s_account = null;
        return new Task<Void>(null, null);
    }
}
