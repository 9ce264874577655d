/*
 * Stand-in for Google Play services, which no package registry here serves: called members only.
 */
package com.google.android.gms.games.leaderboard;

/** The result of a score submission; the game reads nothing from it. */
public class ScoreSubmissionData
{
}
