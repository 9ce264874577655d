/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.games;

public class GamesClient
{
    /** Where the games popups show, as a Gravity value. */
    public static int s_gravityForPopups;

    GamesClient()
    {
    }

    public void setGravityForPopups(int gravity)
    {
        s_gravityForPopups = gravity;
    }
}
