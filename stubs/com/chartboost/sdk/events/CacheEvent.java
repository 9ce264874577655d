/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Interstitial;

public class CacheEvent
{
    private final Interstitial m_ad;

    public CacheEvent(Interstitial ad)
    {
        m_ad = ad;
    }

    public Interstitial getAd()
    {
        return m_ad;
    }
}
