/*
 * Stand-in for the Chartboost SDK, which no package registry here serves: called members only.
 */
package com.chartboost.sdk.events;

public class ShowError extends Exception
{
    public ShowError(String message)
    {
        super(message);
    }
}
