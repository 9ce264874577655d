/*
 * Logs, under the "Chartboost" tag, whether each interstitial request was cached or shown, with
 * the ad's location and, on failure, the SDK's error message.
 */
package com.helper.glengine;

import android.util.Log;

import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * The game's interstitial callback: it logs what became of each cache and show request.
 */
public class ChartboostInterstitialCallback implements InterstitialCallback
{
    /**
     * A null error means success; in both branches the location comes from the event's ad.
     */
    @Override
    public void onAdLoaded(CacheEvent event, CacheError error)
    {
        if (error == null) Log.d("Chartboost", "Interstitial cached: " + event.getAd().getLocation());
        else Log.d("Chartboost", "Interstitial not cached: " + event.getAd().getLocation() + ", " + error.getMessage());
    }
    //
    @Override
    public void onAdShown(ShowEvent event, ShowError error)
    {
        // ChartboostHelperTest counts these "shown" lines to tell how often an interstitial
        // appeared.
        if (error == null) Log.d("Chartboost", "Interstitial shown: " + event.getAd().getLocation());
        else Log.d("Chartboost", "Interstitial not shown: " + event.getAd().getLocation() + ", " + error.getMessage());
    }
}
