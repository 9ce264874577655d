/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi
{
    /** Signs in the account that the sign-in screen's result carries. A null result gives null. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data)
    {
        if (data == null) return null;
        String email = data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT);
        if (email == null) return new GoogleSignInResult(new Status(Status.SIGN_IN_REQUIRED, "No account was chosen."));
        GoogleSignIn.s_account = new GoogleSignInAccount(email);
        return new GoogleSignInResult(new Status(Status.SUCCESS, null));
    }
}
