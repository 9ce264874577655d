/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.DataUseConsent;

import java.util.HashMap;
import java.util.Map;

public final class Chartboost
{
    private static boolean s_started;
    private static final Map<String, DataUseConsent> s_consents = new HashMap<String, DataUseConsent>();

    private Chartboost()
    {
    }

    /** The start completes later on the main looper; an empty app id or signature fails it. */
    public static void startWithAppId(Context context, final String appId, final String appSignature, final StartCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                boolean valid = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
                s_started = s_started || valid;
                callback.onStartCompleted(valid ? null : new StartError("App id and signature are required"));
            }
        });
    }

    public static boolean isSdkStarted()
    {
        return s_started;
    }

    public static void addDataUseConsent(Context context, DataUseConsent consent)
    {
        s_consents.put(consent.getPrivacyStandard(), consent);
    }

    public static void clearDataUseConsent(Context context, String privacyStandard)
    {
        s_consents.remove(privacyStandard);
    }

    /** The consent last given under that standard, or null. */
    public static DataUseConsent getDataUseConsent(Context context, String privacyStandard)
    {
        return s_consents.get(privacyStandard);
    }
}
