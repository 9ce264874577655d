/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.events;

public class StartError extends Exception
{
    public StartError(String message)
    {
        super(message);
    }
}
