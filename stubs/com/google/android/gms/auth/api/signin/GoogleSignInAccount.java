/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
    private final String m_email;

    GoogleSignInAccount(String email)
    {
        m_email = email;
    }
}
