/*
 * Exposes static Google Play Games calls for sign-in, leaderboards, achievements and popup
 * placement, reaching the activity through s_instance, which the constructor sets. Each call
 * checks sign-in on the calling thread, posts the real work to the main looper and returns at
 * once, so a true return means only that the request was queued. Results come back later as
 * numbered custom events sent to the activity's renderer, always while holding
 * GLRenderer.m_lockObjectUpdate, so they never interleave with a game update. Leaderboard and
 * achievement screens open through startActivityForResult with the activity's request codes.
 */
package com.helper.glengine;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import hu.appcoder.solitaire.SolitaireActivity;

public class GooglePlayServicesHelper {
    /**
     * Set by the most recent constructor call. Every static method dereferences it, so a helper
     * must be constructed before any of them runs.
     */
    static GooglePlayServicesHelper s_instance;
    private SolitaireActivity s_activity;

    public GooglePlayServicesHelper(SolitaireActivity activity) {
        s_activity = activity;
        s_instance = this;
    }

    /**
     * Unlike most calls here, this one makes no sign-in check and returns nothing; the outcome is
     * not reported through this class.
     */
    public static void SignIn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                s_instance.s_activity.beginUserInitiatedSignIn();
            }
        });
    }

    public static void SignOut() {
        // Skipped when no account is cached, so a second sign-out in a row posts nothing.
        if ( !IsSignedIn() )
            return;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                s_instance.s_activity.signOut();
            }
        });
    }

    public static boolean IsSignedIn() {
        // Delegates to the activity's cached-account check, which runs on the caller's thread
        // rather than the main looper.
        return s_instance.s_activity.isSignedIn();
    }

    /**
     * Returns false only when not signed in, and true once the submission is posted. The real
     * outcome arrives later as event 503 on success or event 504 on failure, and both carry the
     * leaderboard ID and the score.
     */
    public static boolean SubmitScore(final String leaderboardID, final int scoreValue) {
        if ( !IsSignedIn() )
            return false;

        // Posting lets the engine call this from any thread. The task listeners below then run on
        // the main thread, which is why they take the update lock before touching the renderer.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    // A new client is built from the cached account on every call, so no client
                    // state is kept between calls.
                    LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    // The int score is widened to long for the leaderboard API; for example, 1250
                    // is submitted as 1250L.
                    leaderboardsClient.submitScoreImmediate(leaderboardID, Long.valueOf(scoreValue)).addOnSuccessListener(
                            new OnSuccessListener<ScoreSubmissionData>() {
                                @Override
                                public void onSuccess(ScoreSubmissionData scoreData) {
                                    // The lock stops this event from reaching the renderer while
                                    // the game loop is inside Update.
                                    synchronized (GLRenderer.m_lockObjectUpdate) {
                                        s_instance.s_activity.m_renderer.SendCustomEvent(503, "GooglePlayServices_submitscore_succeeded", leaderboardID, scoreValue);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception ex) {
                                    synchronized (GLRenderer.m_lockObjectUpdate) {
                                        s_instance.s_activity.m_renderer.SendCustomEvent(504, "GooglePlayServices_submitscore_failed", leaderboardID, scoreValue);
                                    }
                                }
                            });
                }
                catch ( Exception ex ) {
                    Log.d("GPGS SubmitScore", ex.getMessage());
                }
            }
        });

        return true;
    }

    /**
     * An empty ID opens the list of all leaderboards, and any other ID opens that one board. A
     * screen opens only on success; if the intent can't be obtained, nothing happens and no event
     * is sent.
     */
    public static boolean ShowLeaderboard(final String leaderboardID) {
        if ( !IsSignedIn() )
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (leaderboardID.equalsIgnoreCase("")) {
                    LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    leaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // Uses the activity's leaderboard request code so the activity can
                            // recognise this screen when it returns.
                            s_instance.s_activity.startActivityForResult(intent, SolitaireActivity.REQUEST_GMS_LEADERBOARD);
                        }
                    });
                } else {
                    LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    leaderboardsClient.getLeaderboardIntent(leaderboardID).addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            s_instance.s_activity.startActivityForResult(intent, SolitaireActivity.REQUEST_GMS_LEADERBOARD);
                        }
                    });
                }
            }
        });

        return true;
    }

    /**
     * Reloads every achievement from the server (load(true)) and sends each one to the renderer as
     * a pair of events. No end-of-list event follows; the only other event is failure event 507.
     */
    public static boolean LoadAchievements() {
        if ( !IsSignedIn() )
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    AchievementsClient achievementsClient = Games.getAchievementsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    achievementsClient.load(true).addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                        @Override
                        public void onSuccess(AnnotatedData<AchievementBuffer> buffer) {
                            // The whole loop runs under the lock, so the game loop sees either
                            // none or all of the events from one load.
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                AchievementBuffer achievements = buffer.get();
                                for (int i = 0; i < achievements.getCount(); i++) {
                                    Achievement achievement = achievements.get(i);
                                    if ( achievement != null ) {
                                        // Any state other than the three listed leaves this string
                                        // empty.
                                        String state = "";
                                        if ( achievement.getState() == Achievement.STATE_UNLOCKED )
                                            state = "unlocked";
                                        else if ( achievement.getState() == Achievement.STATE_REVEALED )
                                            state ="revealed";
                                        else if ( achievement.getState() == Achievement.STATE_HIDDEN )
                                            state = "hidden";
                                        // Incremental achievements report current steps in event
                                        // 505 and total steps in event 506; for example, 3 of 10
                                        // steps gives 3.0 and 10.0. Other achievements report 1.0
                                        // if unlocked or 0.0 if not, with a total of 1.0, so
                                        // current divided by total reads as progress in both
                                        // cases.
                                        if ( achievement.getType() == Achievement.TYPE_INCREMENTAL ) {
                                            s_instance.s_activity.m_renderer.SendCustomEvent(505, achievement.getAchievementId(), achievement.getName(), (float)achievement.getCurrentSteps());
                                            s_instance.s_activity.m_renderer.SendCustomEvent(506, achievement.getAchievementId(), state, (float)achievement.getTotalSteps());
                                        }
                                        else {
                                            s_instance.s_activity.m_renderer.SendCustomEvent(505, achievement.getAchievementId(), achievement.getName(), achievement.getState() == Achievement.STATE_UNLOCKED ? 1.0f : 0.0f);
                                            s_instance.s_activity.m_renderer.SendCustomEvent(506, achievement.getAchievementId(), state, 1.0f);
                                        }
                                    }
                                }
                                // Releases the buffer's data once all events are sent; achievement
                                // objects taken from the buffer must not be used after this.
                                achievements.release();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception ex) {
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                // A failure sends a single event 507 with an empty second string
                                // and a value of zero.
                                s_instance.s_activity.m_renderer.SendCustomEvent(507, "GooglePlayServices_achievements_load_failed", "", 0);
                            }
                        }
                    });
                }
                catch ( Exception ex ) {
                    Log.d("GPGS LoadAchievements", ex.getMessage());
                }
            }
        });

        return true;
    }

    /**
     * Reveal, unlock and increment share one pair of events, 508 on success and 509 on failure,
     * each carrying the achievement ID. The game therefore cannot tell from the event which of the
     * three operations finished.
     */
    public static boolean RevealAchievement(final String achievementID) {
        if ( !IsSignedIn() )
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    AchievementsClient achievementsClient = Games.getAchievementsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    // The Immediate variant completes only after the server responds, so the
                    // success event means the server accepted the change.
                    achievementsClient.revealImmediate(achievementID).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                s_instance.s_activity.m_renderer.SendCustomEvent(508, "GooglePlayServices_achievement_update_succeeded", achievementID, 0);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception ex) {
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                s_instance.s_activity.m_renderer.SendCustomEvent(509, "GooglePlayServices_achievement_update_failed", achievementID, 0);
                            }
                        }
                    });
                }
                catch ( Exception ex ) {
                    Log.d("GPGS RevealAchievement", ex.getMessage());
                }
            }
        });

        return true;
    }

    /**
     * Follows the same flow as RevealAchievement but unlocks the achievement, and sends the same
     * 508 and 509 events.
     */
    public static boolean UnlockAchievement(final String achievementID) {
        if ( !IsSignedIn() )
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    AchievementsClient achievementsClient = Games.getAchievementsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    achievementsClient.unlockImmediate(achievementID).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                s_instance.s_activity.m_renderer.SendCustomEvent(508, "GooglePlayServices_achievement_update_succeeded", achievementID, 0);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception ex) {
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                s_instance.s_activity.m_renderer.SendCustomEvent(509, "GooglePlayServices_achievement_update_failed", achievementID, 0);
                            }
                        }
                    });
                }
                catch ( Exception ex ) {
                    Log.d("GPGS UnlockAchievement", ex.getMessage());
                }
            }
        });

        return true;
    }

    /**
     * Adds numSteps to an incremental achievement. The Boolean passed to the success listener,
     * which says whether this call unlocked it, is ignored, so the game learns only that the
     * update succeeded.
     */
    public static boolean IncrementAchievement(final String achievementID, final int numSteps) {
        if ( !IsSignedIn() )
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    AchievementsClient achievementsClient = Games.getAchievementsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    achievementsClient.incrementImmediate(achievementID, numSteps).addOnSuccessListener(new OnSuccessListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                s_instance.s_activity.m_renderer.SendCustomEvent(508, "GooglePlayServices_achievement_update_succeeded", achievementID, 0);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception ex) {
                            synchronized (GLRenderer.m_lockObjectUpdate) {
                                s_instance.s_activity.m_renderer.SendCustomEvent(509, "GooglePlayServices_achievement_update_failed", achievementID, 0);
                            }
                        }
                    });
                }
                catch ( Exception ex ) {
                    Log.d("GPGS IncrementAchieve", ex.getMessage());
                }
            }
        });

        return true;
    }

    /**
     * Opens the achievements screen with REQUEST_GMS_ACHIEVEMENTS. As in ShowLeaderboard, nothing
     * is reported if the intent can't be obtained.
     */
    public static boolean ShowAchievements() {
        if ( !IsSignedIn() )
            return false;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AchievementsClient achievementsClient = Games.getAchievementsClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        s_instance.s_activity.startActivityForResult(intent, SolitaireActivity.REQUEST_GMS_ACHIEVEMENTS);
                    }
                });
            }
        });

        return true;
    }

    /**
     * Sets where Play Games popups appear. Each argument is 0, 1 or 2: start, centre or end for
     * the horizontal one, and top, centre or bottom for the vertical one. Any other value adds no
     * flag for that axis; for example, (2, 0) gives END | TOP. No sign-in check is made here.
     */
    public static void ShowPopupGravity(int horizontalPos, int verticalPos) {
        final int h = horizontalPos;
        final int v = verticalPos;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Starts at 0, so two out-of-range values pass a gravity of 0 to the client.
                int gravity = 0;
                switch ( h ) {
                    case 0:
                        gravity |= Gravity.START;
                        break;
                    case 1:
                        gravity |= Gravity.CENTER_HORIZONTAL;
                        break;
                    case 2:
                        gravity |= Gravity.END;
                        break;
                }
                switch ( v ) {
                    case 0:
                        gravity |= Gravity.TOP;
                        break;
                    case 1:
                        gravity |= Gravity.CENTER_VERTICAL;
                        break;
                    case 2:
                        gravity |= Gravity.BOTTOM;
                        break;
                }

                try {
                    // Errors are only logged, and the caller gets no result from this method.
                    GamesClient gamesClient = Games.getGamesClient(s_instance.s_activity, GoogleSignIn.getLastSignedInAccount(s_instance.s_activity));
                    gamesClient.setGravityForPopups(gravity);
                }
                catch ( Exception ex ) {
                    Log.d("GPGS ShowPopupGravity", ex.getMessage());
                }
            }
        });
    }
}
