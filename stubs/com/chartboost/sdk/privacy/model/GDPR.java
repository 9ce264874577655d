/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.privacy.model;

public class GDPR extends DataUseConsent
{
    public static final String GDPR_STANDARD = "gdpr";

    public enum GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }

    public GDPR(GDPR_CONSENT consent)
    {
        super(GDPR_STANDARD, consent);
    }
}
