/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer
{
    private final List<Achievement> m_achievements;

    public AchievementBuffer(List<Achievement> achievements)
    {
        m_achievements = achievements;
    }

    public int getCount()
    {
        return m_achievements.size();
    }

    public Achievement get(int position)
    {
        return m_achievements.get(position);
    }

    /** The buffer is empty afterwards. */
    public void release()
    {
        m_achievements.clear();
    }
}
