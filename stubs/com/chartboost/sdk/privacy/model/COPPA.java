/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.privacy.model;

public class COPPA extends DataUseConsent
{
    public static final String COPPA_STANDARD = "coppa";

    /** isChildDirected: the app is directed at children. */
    public COPPA(boolean isChildDirected)
    {
        super(COPPA_STANDARD, isChildDirected);
    }
}
