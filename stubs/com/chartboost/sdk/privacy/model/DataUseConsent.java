/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.privacy.model;

/** A consent under one privacy standard. */
public abstract class DataUseConsent
{
    private final String m_privacyStandard;
    private final Object m_consent;

    protected DataUseConsent(String privacyStandard, Object consent)
    {
        m_privacyStandard = privacyStandard;
        m_consent = consent;
    }

    public String getPrivacyStandard()
    {
        return m_privacyStandard;
    }

    public Object getConsent()
    {
        return m_consent;
    }
}
