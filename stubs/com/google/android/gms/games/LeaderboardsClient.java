/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

/** A higher score is better. An unknown leaderboard fails. */
public class LeaderboardsClient
{
    /** The leaderboards screen; with EXTRA_LEADERBOARD_ID it shows that one leaderboard. */
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    LeaderboardsClient()
    {
    }

    public Task<Intent> getAllLeaderboardsIntent()
    {
        return new Task<Intent>(new Intent(ACTION_SHOW_LEADERBOARDS), null);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId)
    {
        if (!Games.s_leaderboards.containsKey(leaderboardId)) return new Task<Intent>(null, unknown(leaderboardId));
        return new Task<Intent>(new Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId), null);
    }

    public void submitScore(String leaderboardId, long score)
    {
        submitScoreImmediate(leaderboardId, score);
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score)
    {
        if (!Games.s_leaderboards.containsKey(leaderboardId)) return new Task<ScoreSubmissionData>(null, unknown(leaderboardId));
        Long best = Games.s_leaderboards.get(leaderboardId);
        // Higher always counts as better in this stub, whereas a Play Games leaderboard can be set
        // in its console to rank lower scores first.
        if (best == null || score > best) Games.s_leaderboards.put(leaderboardId, score);
        return new Task<ScoreSubmissionData>(new ScoreSubmissionData(), null);
    }

    private static Exception unknown(String leaderboardId)
    {
        return new IllegalArgumentException("Unknown leaderboard: " + leaderboardId);
    }
}
