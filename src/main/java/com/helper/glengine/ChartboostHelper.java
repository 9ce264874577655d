/*
 * Provides static calls that the engine uses to drive Chartboost interstitials through a
 * ChartboostPlugin that InitHelper must set first. One Interstitial is kept per location name in a
 * static map, and all of them share one callback object. Cache, has-cached and show calls require
 * the plugin to be initialized and replace an empty name with "Default". The consent setters need
 * only a compatible plugin, and showing is posted to the UI thread.
 */
package com.helper.glengine;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.ads.Interstitial;

import java.util.HashMap;
import java.util.Map;

public class ChartboostHelper {

    public static ChartboostPlugin s_plugin;

    /**
     * Holds one Interstitial per location name. CreateInterstitial returns the stored instance
     * instead of creating a second one.
     */
    public static Map<String, Interstitial> m_interstitials = new HashMap<String, Interstitial>();
    
    public static ChartboostInterstitialCallback m_callback = new ChartboostInterstitialCallback();

    // ---------------------------------------------------------------------------------------------------------    
        
    public static boolean cacheChartboostInterstitial(String name)
    {
        // The plugin's cache-on-init flag is set before the initialization check, so the request
        // is recorded even when this call returns false.
        s_plugin.m_cacheOnInit = true;

        if (!s_plugin.IsInitialized()) return false;

        if (name.equals("")) name = GetDefaultLocationName();

        Interstitial v_interstitial = CreateInterstitial(name);
        if (v_interstitial == null) return false;

        v_interstitial.cache();

        return true;
    }

    public static boolean cacheChartboostMoreApps()
    {
        if (!s_plugin.IsInitialized()) return false;

        return false;
    }

    /**
     * Returns the existing interstitial for name, or creates one with the shared callback and
     * stores it under that name.
     */
    public static Interstitial CreateInterstitial(String name)
    {
        Interstitial v_interstitial = GetInterstitial(name);
        if (v_interstitial != null) return v_interstitial;

        v_interstitial = new Interstitial(name, m_callback);
        m_interstitials.put(name, v_interstitial);

        return v_interstitial;
    }

    private static String GetDefaultLocationName()
    {
        return "Default";
    }

    public static Interstitial GetInterstitial(String name)
    {
        return m_interstitials.get(name);
    }

    public static boolean hasCachedChartboostInterstitial(String name)
    {
        if (!s_plugin.IsInitialized()) return false;

        if (name.equals("")) name = GetDefaultLocationName();

        Interstitial v_interstitial = GetInterstitial(name);        
        if (v_interstitial == null) return false;

        return v_interstitial.isCached();
    }

    public static boolean hasCachedChartboostMoreApps()
    {
        if (!s_plugin.IsInitialized()) return false;

        return false;
    }

    /**
     * Returns true only when this call starts initialization: the plugin must be compatible and
     * must be neither initialized nor already starting.
     */
    public static boolean InitChartboost()
    {
        if (!s_plugin.IsCompatible()) return false;             
        
        if (s_plugin.IsInitialized()) return false;        
        if (s_plugin.IsBeginInitialized()) return false;
        
        s_plugin.InitChartboost();

        return true;
    }
    
    public static void InitHelper(ChartboostPlugin plugin)
    {
        s_plugin = plugin;
    }

    /**
     * Returns false if nothing is stored under name. Otherwise it removes the map entry and
     * returns true.
     */
    public static boolean RemoveInterstitial(String name)
    {
        if (GetInterstitial(name) == null) return false;

        m_interstitials.remove(name);

        return true;
    }

    public static boolean SetCCPA(boolean v_ccpa)
    {
        if (!s_plugin.IsCompatible()) return false;

        s_plugin.SetChartboostCCPA(v_ccpa);

        return true;
    }

    public static boolean SetCOPPA(boolean v_coppa)
    {
        if (!s_plugin.IsCompatible()) return false;

        s_plugin.SetChartboostCOPPA(v_coppa);

        return true;
    }

    public static boolean SetGDPR(boolean v_gdpr)
    {
        if (!s_plugin.IsCompatible()) return false;

        // Passes false as the first argument and the caller's value as the second.
        s_plugin.SetChartboostGDPR(false, v_gdpr);

        return true;
    }

    /**
     * Returns true as soon as the show is posted, whether or not an ad actually appears. The
     * interstitial must have been created earlier through cacheChartboostInterstitial.
     */
    public static boolean showChartboostInterstitial(String name, final boolean AutoCache)
    {
        if (!s_plugin.IsInitialized()) return false;

        if (name.equals("")) name = GetDefaultLocationName();

        Interstitial interstitial = GetInterstitial(name);
        if (interstitial == null) return false;

        Handler   v_mainHandler = new Handler(Looper.getMainLooper());

        Runnable  v_myRunnable = new Runnable()
        {
            public void run()
            {
                // If the ad is not cached, AutoCache true skips the show, while AutoCache false
                // calls show anyway.
                if (!interstitial.isCached())
                {
                    if (AutoCache)
                        return;
                }

                interstitial.show();

                // When the plugin's auto-cache flag is set, the next ad for this location starts
                // caching right after the show.
                if (s_plugin.m_isAutoCacheInterstitial)
                {
                    interstitial.cache();
                }
            }
      	};
      
      	v_mainHandler.post(v_myRunnable);

        return true;
    }

    public static boolean showChartboostMoreApps(boolean AutoCache)
    {
        if (!s_plugin.IsInitialized()) return false;

        return false;
    }    
}
