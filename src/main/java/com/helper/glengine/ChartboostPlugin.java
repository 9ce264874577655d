package com.helper.glengine;

import android.os.Build;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;

import hu.appcoder.solitaire.R;

/**
 * Starts the Chartboost SDK and hands it the data-use consent. ChartboostHelper, which the engine
 * calls by name, reads this plugin's state.
 */
public class ChartboostPlugin extends IEngine2DPlugin
{
    // Set once an interstitial is asked for; the start then caches the default interstitial.
    public boolean m_cacheOnInit = false;
    // When set, an interstitial is cached again right after it is shown.
    public boolean m_isAutoCacheInterstitial = false;
    private boolean m_beginInitialized = false;
    private boolean m_initialized = false;
    //
    @Override
    public void onInit()
    {
        ChartboostHelper.InitHelper(this);
    }
    //
    @Override
    public String GetHelperClassName()
    {
        return "ChartboostHelper";
    }
    @Override
    public String GetName()
    {
        return "Chartboost";
    }
    // The Chartboost SDK runs on Android 5.0 (API 21) and up.
    public boolean IsCompatible()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    // True while the start runs.
    public boolean IsBeginInitialized()
    {
        return m_beginInitialized;
    }
    public boolean IsInitialized()
    {
        return m_initialized;
    }
    // A start that fails may be tried again.
    public void InitChartboost()
    {
        m_beginInitialized = true;
        Chartboost.startWithAppId(m_activity, m_activity.getString(R.string.chartboost_app_id),
            m_activity.getString(R.string.chartboost_app_signature), new StartCallback()
        {
            @Override
            public void onStartCompleted(StartError error)
            {
                m_beginInitialized = false;
                if (error != null)
                {
                    Log.d("Chartboost", "Start failed: " + error.getMessage());
                    return;
                }
                m_initialized = true;
                if (m_cacheOnInit) ChartboostHelper.cacheChartboostInterstitial("");
            }
        });
    }
    // true: the user allows the sale of personal data.
    public void SetChartboostCCPA(boolean p_optIn)
    {
        Chartboost.addDataUseConsent(m_activity, new CCPA(p_optIn ? CCPA.CCPA_CONSENT.OPT_IN_SALE : CCPA.CCPA_CONSENT.OPT_OUT_SALE));
    }
    // true: the app is directed at children.
    public void SetChartboostCOPPA(boolean p_childDirected)
    {
        Chartboost.addDataUseConsent(m_activity, new COPPA(p_childDirected));
    }
    // p_clear withdraws the GDPR consent; otherwise p_consent allows behavioural ads.
    public void SetChartboostGDPR(boolean p_clear, boolean p_consent)
    {
        if (p_clear)
        {
            Chartboost.clearDataUseConsent(m_activity, GDPR.GDPR_STANDARD);
            return;
        }
        Chartboost.addDataUseConsent(m_activity, new GDPR(p_consent ? GDPR.GDPR_CONSENT.BEHAVIORAL : GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
    }
}
