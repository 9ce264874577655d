/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

/** Changes the kept achievements. An unknown id, or an increment of a standard one, fails. */
public class AchievementsClient
{
    /** The achievements screen. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    AchievementsClient()
    {
    }

    public Task<Intent> getAchievementsIntent()
    {
        return new Task<Intent>(new Intent(ACTION_SHOW_ACHIEVEMENTS), null);
    }

    /**
     * forceReload is ignored in this stub, which always reads its in-memory map; the real client
     * uses it to choose between cached and freshly fetched data.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload)
    {
        AchievementBuffer buffer = new AchievementBuffer(new ArrayList<Achievement>(Games.s_achievements.values()));
        return new Task<AnnotatedData<AchievementBuffer>>(new AnnotatedData<AchievementBuffer>(buffer), null);
    }

    public void reveal(String id)
    {
        revealImmediate(id);
    }

    /** A hidden achievement becomes revealed; others stay as they are. */
    public Task<Void> revealImmediate(String id)
    {
        Achievement a = Games.s_achievements.get(id);
        if (a == null) return new Task<Void>(null, unknown(id));
        if (a.getState() == Achievement.STATE_HIDDEN) set(a, Achievement.STATE_REVEALED, a.getCurrentSteps());
        return new Task<Void>(null, null);
    }

    public void unlock(String id)
    {
        unlockImmediate(id);
    }

    public Task<Void> unlockImmediate(String id)
    {
        Achievement a = Games.s_achievements.get(id);
        if (a == null) return new Task<Void>(null, unknown(id));
        set(a, Achievement.STATE_UNLOCKED, a.getTotalSteps());
        return new Task<Void>(null, null);
    }

    public void increment(String id, int numSteps)
    {
        incrementImmediate(id, numSteps);
    }

    /** Reaching the total unlocks it; the result tells whether it is unlocked. */
    public Task<Boolean> incrementImmediate(String id, int numSteps)
    {
        Achievement a = Games.s_achievements.get(id);
        if (a == null) return new Task<Boolean>(null, unknown(id));
        if (a.getType() != Achievement.TYPE_INCREMENTAL) return new Task<Boolean>(null, new IllegalArgumentException("Not incremental: " + id));
        int steps = Math.min(a.getTotalSteps(), a.getCurrentSteps() + numSteps);
        boolean unlocked = steps >= a.getTotalSteps();
        set(a, unlocked ? Achievement.STATE_UNLOCKED : a.getState(), steps);
        return new Task<Boolean>(unlocked, null);
    }

    private static void set(Achievement a, int state, int currentSteps)
    {
        Games.s_achievements.put(a.getAchievementId(), new Achievement(a.getAchievementId(), a.getName(), a.getType(), state, currentSteps, a.getTotalSteps()));
    }

    private static Exception unknown(String id)
    {
        return new IllegalArgumentException("Unknown achievement: " + id);
    }
}
