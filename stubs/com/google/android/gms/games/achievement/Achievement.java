/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.games.achievement;

/** One achievement's state at one time. */
public class Achievement
{
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String m_id;
    private final String m_name;
    private final int m_type;
    private final int m_state;
    private final int m_currentSteps;
    private final int m_totalSteps;

    /**
     * Google Play services hands out achievements and offers games no public constructor for one;
     * this stub is built here from plain values instead.
     */
    public Achievement(String id, String name, int type, int state, int currentSteps, int totalSteps)
    {
        m_id = id;
        m_name = name;
        m_type = type;
        m_state = state;
        m_currentSteps = currentSteps;
        m_totalSteps = totalSteps;
    }

    public String getAchievementId()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return m_type;
    }

    public int getState()
    {
        return m_state;
    }

    public int getCurrentSteps()
    {
        return m_currentSteps;
    }

    public int getTotalSteps()
    {
        return m_totalSteps;
    }
}
