/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/** Each error is null when the request succeeded. */
public interface InterstitialCallback
{
    void onAdLoaded(CacheEvent event, CacheError error);

    void onAdShown(ShowEvent event, ShowError error);
}
