/*
 * Gives the engine static entry points for leaderboards and achievements on the account signed in
 * through the auth plugin. Each action method returns false at once when no account is cached.
 * Otherwise it posts its work to the main looper and returns true, which means only that the work
 * was queued. Methods with bCallback choose between the library's fire-and-forget calls, which
 * report nothing, and the Immediate variants, whose task outcome becomes a success or failure
 * event on s_plugin's handles. Every event is sent while holding GLRenderer.m_lockObjectUpdate,
 * and each runnable reads the last signed-in account again when it runs.
 */
package com.helper.glengine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import hu.appcoder.solitaire.SolitaireActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class GooglePlayGameServiceHelper
{
	/**
	 * Set by InitHelper; every posted runnable reads its m_activity and event handles, so it must
	 * be set before any action call.
	 */
	static public GooglePlayGameServicePlugin s_plugin = null;
	static public void InitHelper(GooglePlayGameServicePlugin _plugin)
	{
		s_plugin = _plugin;
	}
	//
	static public boolean IsSignedIn()
	{
		// Delegates to the auth helper, so GooglePlayAuthServiceHelper also needs its plugin set,
		// even though this class stores its own.
		return GooglePlayAuthServiceHelper.IsSignedIn();
	}
    //
    static public int REQUEST_GMS_LEADERBOARD = 1001;
    /**
     * Returns true once the work is posted, not once the leaderboard screen opens.
     */
    static public boolean ShowLeaderboard(String leaderboardID)
    {
        // Not signed in: nothing is posted and the caller gets false.
        if(IsSignedIn() == false)
        {
            return false;
        }
        //
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // equalsIgnoreCase against "" is true only for an empty string, so "" opens the
                // all-leaderboards screen and any other id opens that one board.
                if(leaderboardID.equalsIgnoreCase(""))
                {
                    SolitaireActivity currentActivity = s_plugin.m_activity;
                    // The account is looked up here on the main thread, when the runnable runs,
                    // not when IsSignedIn was checked.
                    LeaderboardsClient client = Games.getLeaderboardsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                    Task<Intent> res = client.getAllLeaderboardsIntent();
                    OnSuccessListener<Intent> listener = new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            try
                            {
                                // GooglePlayAuthServicePlugin's onActivityResult acts only on
                                // RC_SIGN_IN, so a result with this code passes it by.
                                s_plugin.m_activity.startActivityForResult(intent, REQUEST_GMS_LEADERBOARD);
                            } catch(Exception ex)
                            {
                                Log.d("GPGS ShowLeaderboardAll", ex.getMessage());
                            }
                        }
                    };
                    // Only a success listener is attached, so if the intent task fails, no screen
                    // opens and no event is sent.
                    res.addOnSuccessListener(listener);
                }
                else
                {
                    SolitaireActivity currentActivity = s_plugin.m_activity;
                    LeaderboardsClient client = Games.getLeaderboardsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                    // Asks for the intent of the single leaderboard named by leaderboardID.
                    Task<Intent> res = client.getLeaderboardIntent(leaderboardID);
                    OnSuccessListener<Intent> listener = new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            try
                            {
                                s_plugin.m_activity.startActivityForResult(intent, REQUEST_GMS_LEADERBOARD);
                            } catch(Exception ex)
                            {
                                Log.d("GPGS ShowLeaderboard", ex.getMessage());
                            }
                        }
                    };
                    res.addOnSuccessListener(listener);
                }
            }
        };
        mainHandler.post(myRunnable);
        return true;
    }
    //
    static public boolean SubmitScore(final String leaderboardID, final int score, final boolean bCallback)
    {
        // Returns false without posting when no account is cached; otherwise it returns true, and
        // any result arrives later only when bCallback is true.
        if(IsSignedIn() == false)
        {
            return false;
        }
        //
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Without a callback, submitScore hands the score to the library and returns
                    // no task, so the engine never hears about the outcome.
                    if(bCallback == false)
                    {
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        LeaderboardsClient client = Games.getLeaderboardsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        client.submitScore(leaderboardID, score);
                    }
                    else
                    {
                        // The map is built before the task, so the success and failure events
                        // carry the same payload. For example, score 1500 gives the entries
                        // leaderboardID and score as a boxed Integer 1500, which lets the engine
                        // match the reply to its request.
                        @SuppressLint("UseSparseArrays") final HashMap data = new HashMap();
                        data.put("leaderboardID", leaderboardID);
                        data.put("score", score);
                        //
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        LeaderboardsClient client = Games.getLeaderboardsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        // submitScoreImmediate returns a task, and its outcome picks which of the
                        // two listeners below runs.
                        Task<ScoreSubmissionData> res = client.submitScoreImmediate(leaderboardID, score);
                        res.addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>()
                        {
                            @Override
                            public void onSuccess(ScoreSubmissionData scoreSubmissionData)
                            {
                                // Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    // Sent on success with the request's map; the
                                    // ScoreSubmissionData returned by the task is not passed on.
                                    s_plugin.m_activity.m_renderer.SendEvent(s_plugin.m_eventSubmitScoreSuccess, data);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener()
                        {
                            @Override
                            public void onFailure(Exception exception)
                            {
                                // Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    // The failure event carries the same map, and the exception
                                    // itself is dropped.
                                    s_plugin.m_activity.m_renderer.SendEvent(s_plugin.m_eventSubmitScoreFailed, data);
                                }
                            }
                        });
                    }
                }
                catch (Exception ex)
                {
                    // Only exceptions thrown while getting the client or starting the call land
                    // here; asynchronous failures reach the failure listener instead, and then
                    // only in callback mode.
                    Log.d("GPGS SubmitScore", ex.getMessage());
                }
            }
        };
        mainHandler.post(myRunnable);
        return true;
    }
    //
    static public int REQUEST_GMS_ACHIEVEMENTS = 1002;
    /**
     * Opens the achievements screen; like ShowLeaderboard, true means only that the request was
     * posted.
     */
    static public boolean ShowAchievements()
    {
        if(IsSignedIn() == false)
        {
            return false;
        }
        //
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                SolitaireActivity currentActivity = s_plugin.m_activity;

                AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                Task<Intent> res = client.getAchievementsIntent();
                OnSuccessListener<Intent> listener = new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        try
                        {
                            // As with the leaderboard code, the auth plugin's onActivityResult
                            // ignores results that carry this request code.
                            s_plugin.m_activity.startActivityForResult(intent, REQUEST_GMS_ACHIEVEMENTS);
                        } catch (Exception ex)
                        {
                            Log.d("GPGS ShowAchievements", ex.getMessage());
                        }
                    }
                };
                // Only success is handled; a failed intent task ends silently.
                res.addOnSuccessListener(listener);
            }
        };
        mainHandler.post(myRunnable);
        return true;
    }
    //
    static public boolean LoadAchievements()
    {
        // Not signed in: false, and neither load event is sent.
        if(IsSignedIn() == false)
        {
            return false;
        }
        //
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Load achievements
                    SolitaireActivity currentActivity = s_plugin.m_activity;

                    AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                    // The true argument is the library's forceReload flag, so the data is fetched
                    // fresh rather than served from the cache.
                    Task<AnnotatedData<AchievementBuffer>> res = client.load(true);
                    res.addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                        @Override
                        public void onSuccess(AnnotatedData<AchievementBuffer> achievements) {
                            // Get achievement buffer
                            AchievementBuffer aAchievements = achievements.get();
                            // Collects one map per achievement; the whole list is sent to the
                            // engine at the end as a single array.
                            ArrayList data = new ArrayList();
                            //
                            // Collect achievement datas
                            int c = 0;
                            // Walks the buffer by index, c running from 0 up to getCount() - 1.
                            while(true)
                            {
                                // An empty buffer is still reported as success, with an empty array.
                                if(c >= aAchievements.getCount())
                                {
                                    break;
                                }
                                Achievement a = aAchievements.get(c);
                                String id = a.getAchievementId();
                                String achievementName = a.getName();
                                int state = a.getState();

                                // Any state that matches none of the three library constants stays
                                // "unknown".
                                String status = "unknown";
                                if(state == Achievement.STATE_UNLOCKED)
                                {
                                    status = "unlocked";
                                }
                                else if(a.getState() == Achievement.STATE_REVEALED)
                                {
                                    status = "revealed";
                                }
                                else if(a.getState() == Achievement.STATE_HIDDEN)
                                {
                                    status = "hidden";
                                }

                                String type = "unknown";
                                int currentSteps = 0;
                                // The default total of 1 lets a standard achievement read as 0 of
                                // 1 or 1 of 1 steps.
                                int totalSteps = 1;
                                if(a.getType() == Achievement.TYPE_INCREMENTAL)
                                {
                                    type = "incremental";
                                    currentSteps = a.getCurrentSteps();
                                    totalSteps = a.getTotalSteps();
                                }
                                else if(a.getType() == Achievement.TYPE_STANDARD)
                                {
                                    type = "standard";
                                    // Standard example: an unlocked achievement gives currentSteps
                                    // 1 and totalSteps 1, and a revealed or hidden one gives 0 and
                                    // 1. An incremental achievement at 3 of 10 would give 3 and 10
                                    // instead.
                                    currentSteps = a.getState() == Achievement.STATE_UNLOCKED ? 1 : 0;
                                }
                                else
                                {
                                    type = "unknown";
                                    // For an unrecognized type, the library's own step counts are
                                    // passed through unchanged.
                                    currentSteps = a.getCurrentSteps();
                                    totalSteps = a.getTotalSteps();
                                }

                                // Each entry has six keys: id, name, type, status, currentSteps
                                // and totalSteps, with the step counts boxed as Integer.
                                HashMap linfo = new HashMap();
                                linfo.put("id", id);
                                linfo.put("name", achievementName);
                                linfo.put("type", type);
                                linfo.put("status", status);
                                linfo.put("currentSteps", currentSteps);
                                linfo.put("totalSteps", totalSteps);
                                data.add(linfo);

                                c++;
                            }
                            // The buffer is released only after the loop, because get(c) reads
                            // from it. The maps hold copied strings and ints, not buffer items.
                            aAchievements.release();

                            // Synchronize engine operation
                            synchronized (GLRenderer.m_lockObjectUpdate)
                            {
                                // The whole array goes as one parameter, so the engine receives
                                // every achievement in a single event.
                                s_plugin.m_activity.m_renderer.SendEventOneParam(s_plugin.m_eventLoadAchievementsSuccess, data.toArray());
                            }
                        }
                    })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // Synchronize engine operation
                                    synchronized(GLRenderer.m_lockObjectUpdate)
                                    {
                                        // The failure event carries no payload and no exception
                                        // detail.
                                        s_plugin.m_activity.m_renderer.SendEvent(s_plugin.m_eventLoadAchievementsFailed);
                                    }
                                }
                            });
                }
                catch (Exception ex)
                {
                    Log.d("GPGS LoadAchievements", ex.getMessage());
                }
            }
        };
        mainHandler.post(myRunnable);
        return true;
    }
    //
    static public boolean RevealAchievement(String achievementID, final boolean bCallback)
    {
        // The same shape as Unlock and Increment: the check, then a posted runnable, then true.
        // bCallback alone decides whether an event follows.
        if(IsSignedIn() == false)
        {
            return false;
        }
        //
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if(bCallback == false)
                    {
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        // reveal starts without a task handle, so nothing is reported back to the
                        // engine.
                        client.reveal(achievementID);
                    }
                    else
                    {
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        // Both listeners send achievementID as the single parameter, so the engine
                        // can tell which reveal answered.
                        Task<Void> res = client.revealImmediate(achievementID);
                        res.addOnSuccessListener(new OnSuccessListener<Void>()
                        {
                            @Override
                            public void onSuccess(Void aVoid)
                            {// Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    s_plugin.m_activity.m_renderer.SendEventOneParam(s_plugin.m_eventRevealAchievementsSuccess, achievementID);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener()
                        {
                            @Override
                            public void onFailure(Exception exception)
                            {// Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    // Failure sends the same id on the failed handle, and the
                                    // exception is dropped.
                                    s_plugin.m_activity.m_renderer.SendEventOneParam(s_plugin.m_eventRevealAchievementsFailed, achievementID);
                                }
                            }
                        });
                    }
                }
                catch(Exception ex)
                {
                    Log.d("GPGS RevealAchievement", ex.getMessage());
                }
            }
        };
        mainHandler.post(myRunnable);
        return true;
    }
	//
	static public boolean UnlockAchievement(String achievementID, final boolean bCallback)
	{
		// Returns false unposted when signed out; otherwise it returns true, and an event follows
		// only in callback mode.
		if(IsSignedIn() == false)
		{
			return false;
		}
		//
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable()
		{
			@Override
			public void run()
			{
                try
                {
                    if(bCallback == false)
                    {
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        // unlock gives no result handle, so no unlock event is sent on this path.
                        client.unlock(achievementID);
                    }
                    else
                    {
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        // unlockImmediate's outcome is reported on the unlock handles, each
                        // carrying achievementID as its one parameter.
                        Task<Void> res = client.unlockImmediate(achievementID);
                        res.addOnSuccessListener(new OnSuccessListener<Void>()
                        {
                            @Override
                            public void onSuccess(Void aVoid)
                            {// Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    s_plugin.m_activity.m_renderer.SendEventOneParam(s_plugin.m_eventUnlockAchievementsSuccess, achievementID);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener()
                        {
                            @Override
                            public void onFailure(Exception exception)
                            {// Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    // Failure reports the same achievementID on the failed handle.
                                    s_plugin.m_activity.m_renderer.SendEventOneParam(s_plugin.m_eventUnlockAchievementsFailed, achievementID);
                                }
                            }
                        });
                    }
                }
                catch(Exception ex)
                {
                    Log.d("GPGS UnlockAchievement", ex.getMessage());
                }
			}
		};
		mainHandler.post(myRunnable);
		return true;
	}
	//
	static public boolean IncrementAchievement(String achievementID, final int numSteps, final boolean bCallback)
	{
		// Returns false unposted when signed out; true means only that the increment was queued.
		if(IsSignedIn() == false)
		{
			return false;
		}
		//
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable()
		{
			@Override
			public void run()
			{
                try
                {
                    // numSteps is passed through unchanged as the increment amount. Without a
                    // callback, no event is sent.
                    if(bCallback == false)
                    {
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        client.increment(achievementID, numSteps);
                    }
                    else
                    {
                        SolitaireActivity currentActivity = s_plugin.m_activity;
                        AchievementsClient client = Games.getAchievementsClient(currentActivity, GoogleSignIn.getLastSignedInAccount(currentActivity));
                        // The Boolean the task yields is not passed on; success reports only the
                        // achievement id.
                        Task<Boolean> res = client.incrementImmediate(achievementID, numSteps);
                        res.addOnSuccessListener(new OnSuccessListener<Boolean>()
                        {
                            @Override
                            public void onSuccess(Boolean boolean_value)
                            {// Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    s_plugin.m_activity.m_renderer.SendEventOneParam(s_plugin.m_eventIncrementAchievementsSuccess, achievementID);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener()
                        {
                            @Override
                            public void onFailure(Exception exception)
                            {// Synchronize engine operation
                                synchronized(GLRenderer.m_lockObjectUpdate)
                                {
                                    // Failure sends the id on the failed handle, and the exception
                                    // is dropped.
                                    s_plugin.m_activity.m_renderer.SendEventOneParam(s_plugin.m_eventIncrementAchievementsFailed, achievementID);
                                }
                            }
                        });
                    }
                }
                catch(Exception ex)
                {
                    // Catches only synchronous throws from getting the client or starting the
                    // call, and logs them under a fixed tag.
                    Log.d("GPGS IncrementAchieve", ex.getMessage());
                }
			}
		};
		mainHandler.post(myRunnable);
		return true;
	}
}
