/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.Achievement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the game's leaderboards (id to best score) and achievements, as its console defines them. */
public final class Games
{
    static final Map<String, Long> s_leaderboards = new LinkedHashMap<String, Long>();
    static final Map<String, Achievement> s_achievements = new LinkedHashMap<String, Achievement>();

    private Games()
    {
    }

    /** Defines the game anew, as its Play Console would. Only a test or a run calls it. */
    public static void defineGame(String[] leaderboardIds, Achievement... achievements)
    {
        s_leaderboards.clear();
        s_achievements.clear();
        for (String id : leaderboardIds) s_leaderboards.put(id, null);
        for (Achievement achievement : achievements) s_achievements.put(achievement.getAchievementId(), achievement);
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account)
    {
        return new GamesClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account)
    {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account)
    {
        return new AchievementsClient();
    }
}
