/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.common.api;

public class Status
{
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int m_statusCode;
    private final String m_statusMessage;

    public Status(int statusCode, String statusMessage)
    {
        m_statusCode = statusCode;
        m_statusMessage = statusMessage;
    }

    public boolean isSuccess()
    {
        return m_statusCode == SUCCESS;
    }

    public String getStatusMessage()
    {
        return m_statusMessage;
    }
}
