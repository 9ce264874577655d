/*
 * Drives ChartboostHelper through the start, the interstitial cache and the consent settings.
 * Results come from the helper's return values, its static m_interstitials map, the plugin in
 * s_plugin, the lines ChartboostInterstitialCallback logs and the consent the SDK stores. idle
 * lets the SDK's callbacks run before each check.
 */
package com.helper.glengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Interstitials and consent as the engine reaches them through ChartboostHelper. */
public class ChartboostHelperTest extends GameTestBase
{
    @Before
    public void forgetInterstitials()
    {
        // m_interstitials is static and outlives each test, so it is emptied first.
        ChartboostHelper.m_interstitials.clear();
    }

    private static int shown(String name)
    {
        // Counts the callback's log lines naming that location as shown, one line per show.
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Chartboost"))
        {
            if (item.msg.equals("Interstitial shown: " + name)) shown++;
        }
        return shown;
    }

    private static void initialise()
    {
        // idle lets onStartCompleted run, so the plugin reports initialised afterwards.
        assertTrue(ChartboostHelper.InitChartboost());
        idle();
    }

    @Test
    public void initChartboostStartsOnceAndCachesTheRememberedDefault()
    {
        // Before the start each interstitial call returns false; asking to cache the default one
        // is what makes the start cache it later.
        assertFalse(ChartboostHelper.cacheChartboostInterstitial(""));
        assertFalse(ChartboostHelper.hasCachedChartboostInterstitial(""));
        assertFalse(ChartboostHelper.showChartboostInterstitial("", false));
        assertTrue(ChartboostHelper.InitChartboost());
        // A second call while the start runs returns false, as does one after it finished.
        assertFalse(ChartboostHelper.InitChartboost());
        idle();
        assertTrue(ChartboostHelper.s_plugin.IsInitialized());
        // The empty name stands for the default interstitial, kept under the key "Default".
        assertTrue(ChartboostHelper.hasCachedChartboostInterstitial(""));
        assertTrue(ChartboostHelper.m_interstitials.containsKey("Default"));
        assertFalse(ChartboostHelper.InitChartboost());
        // The more-apps calls all return false even once the SDK has started.
        assertFalse(ChartboostHelper.cacheChartboostMoreApps());
        assertFalse(ChartboostHelper.hasCachedChartboostMoreApps());
        assertFalse(ChartboostHelper.showChartboostMoreApps(true));
    }

    @Test
    public void showEmptiesTheCacheAndAutoCacheRefillsIt()
    {
        initialise();
        assertTrue(ChartboostHelper.cacheChartboostInterstitial("Level"));
        // A show uses up the cached ad: one shown line and nothing cached; showing again without
        // caching logs no second line.
        assertTrue(ChartboostHelper.showChartboostInterstitial("Level", true));
        idle();
        assertEquals(1, shown("Level"));
        assertFalse(ChartboostHelper.hasCachedChartboostInterstitial("Level"));
        ChartboostHelper.showChartboostInterstitial("Level", true);
        idle();
        assertEquals(1, shown("Level"));

        // With auto-cache on, the shown interstitial is cached again at once, so it is still
        // cached after the second show.
        ChartboostHelper.s_plugin.m_isAutoCacheInterstitial = true;
        ChartboostHelper.cacheChartboostInterstitial("Level");
        ChartboostHelper.showChartboostInterstitial("Level", false);
        idle();
        assertEquals(2, shown("Level"));
        assertTrue(ChartboostHelper.hasCachedChartboostInterstitial("Level"));

        // A location never cached can't be shown; RemoveInterstitial returns true the first time
        // and false once the location is gone.
        assertFalse(ChartboostHelper.showChartboostInterstitial("Bonus", false));
        assertTrue(ChartboostHelper.RemoveInterstitial("Level"));
        assertFalse(ChartboostHelper.hasCachedChartboostInterstitial("Level"));
        assertFalse(ChartboostHelper.RemoveInterstitial("Level"));
    }

    @Test
    public void consentReachesTheSdk()
    {
        // Each setter returns true and the SDK then holds the matching consent: for GDPR true
        // gives behavioural and false non-behavioural, for CCPA true opts in to sale, for COPPA
        // true marks the app child-directed.
        assertTrue(ChartboostHelper.SetGDPR(true));
        assertEquals(GDPR.GDPR_CONSENT.BEHAVIORAL, Chartboost.getDataUseConsent(activity, GDPR.GDPR_STANDARD).getConsent());
        ChartboostHelper.SetGDPR(false);
        assertEquals(GDPR.GDPR_CONSENT.NON_BEHAVIORAL, Chartboost.getDataUseConsent(activity, GDPR.GDPR_STANDARD).getConsent());
        assertTrue(ChartboostHelper.SetCCPA(true));
        assertEquals(CCPA.CCPA_CONSENT.OPT_IN_SALE, Chartboost.getDataUseConsent(activity, CCPA.CCPA_STANDARD).getConsent());
        assertTrue(ChartboostHelper.SetCOPPA(true));
        assertEquals(true, Chartboost.getDataUseConsent(activity, COPPA.COPPA_STANDARD).getConsent());
    }
}
