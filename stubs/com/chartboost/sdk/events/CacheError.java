/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.events;

public class CacheError extends Exception
{
    public CacheError(String message)
    {
        super(message);
    }
}
