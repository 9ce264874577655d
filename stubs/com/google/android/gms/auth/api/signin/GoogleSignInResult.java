/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult
{
    private final Status m_status;

    GoogleSignInResult(Status status)
    {
        m_status = status;
    }

    public boolean isSuccess()
    {
        return m_status.isSuccess();
    }

    public Status getStatus()
    {
        return m_status;
    }
}
