/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback
{
    /** error is null when the SDK started. */
    void onStartCompleted(StartError error);
}
