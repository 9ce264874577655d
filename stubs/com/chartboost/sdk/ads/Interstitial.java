/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/** One ad location. An ad loads only once the SDK has started; showing it empties the cache. */
public class Interstitial
{
    private final String m_location;
    private final InterstitialCallback m_callback;
    private boolean m_cached;

    public Interstitial(String location, InterstitialCallback callback)
    {
        m_location = location;
        m_callback = callback;
    }

    public String getLocation()
    {
        return m_location;
    }

    public void cache()
    {
        m_cached = Chartboost.isSdkStarted();
        m_callback.onAdLoaded(new CacheEvent(this), m_cached ? null : new CacheError("Chartboost SDK is not started"));
    }

    public boolean isCached()
    {
        return m_cached;
    }

    public void show()
    {
        if (!m_cached)
        {
            m_callback.onAdShown(new ShowEvent(this), new ShowError("No ad is cached"));
            return;
        }
        m_cached = false;
        m_callback.onAdShown(new ShowEvent(this), null);
    }
}
