/*
 * Tests here drive GooglePlayAuthServiceHelper and GooglePlayGameServiceHelper against the Play
 * services stubs. Each test then checks what reached NativeEngine.s_events, which screens were
 * started for a result, and stub state such as GamesClient.s_gravityForPopups. Before each test
 * the kept account is cleared and the game is redefined with one leaderboard and two achievements,
 * so every test starts signed out with fresh progress. nextScreen, answerSignIn and signIn walk
 * through the screen-driven sign-in. Tests idle the main looper before reading events, so anything
 * the helpers post there has run.
 */
package com.helper.glengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sign-in, leaderboards and achievements as the engine reaches them through the helpers. */
public class GooglePlayServicesTest extends GameTestBase
{
    /**
     * These are the only ids the setup defines; ids such as board_unknown and ach_unknown are left
     * undefined on purpose to reach the stubs' failure paths.
     */
    static final String BOARD = "board_klondike";
    static final String FIRST_WIN = "ach_first_win";
    static final String TEN_WINS = "ach_ten_wins";

    @Before
    public void signOutAndDefineTheGame()
    {
        // The GoogleSignIn stub keeps the account in a static field that outlives a test, so
        // without this sign-out a sign-in from an earlier test would carry over.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        // FIRST_WIN is standard, hidden, 0 of 1 steps; TEN_WINS is incremental, revealed, 0 of 10.
        // Defining them again resets any progress an earlier test made.
        Games.defineGame(new String[] { BOARD },
            new Achievement(FIRST_WIN, "First win", Achievement.TYPE_STANDARD, Achievement.STATE_HIDDEN, 0, 1),
            new Achievement(TEN_WINS, "Ten wins", Achievement.TYPE_INCREMENTAL, Achievement.STATE_REVEALED, 0, 10));
        idle();
        // The looper is idled first so that events caused by startup and sign-out are sent and
        // then cleared, leaving each test only its own.
        NativeEngine.s_events.clear();
    }

    private Intent nextScreen(int requestCode)
    {
        // This pops the oldest intent started for a result; the request code check catches a
        // helper that opened the wrong screen.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, screen.requestCode);
        return screen.intent;
    }

    /** Answers the sign-in screen; a null email chooses no account. */
    private void answerSignIn(String email)
    {
        // Request code 9001 is the sign-in screen; leaderboards use 1001 and achievements 1002, as
        // the tests below expect.
        Intent screen = nextScreen(9001);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.getAction());
        Intent result = new Intent();
        // With no account extra, the GoogleSignInApi stub answers with a SIGN_IN_REQUIRED status
        // whose message is "No account was chosen.".
        if (email != null) result.putExtra(GoogleSignIn.EXTRA_ACCOUNT, email);
        shadowOf(activity).receiveResult(screen, email != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        idle();
    }

    private void signIn()
    {
        GooglePlayAuthServiceHelper.SignIn();
        idle();
        answerSignIn("player@example.com");
        // Clearing here keeps this sign-in's success event out of the caller's later assertions.
        NativeEngine.s_events.clear();
    }

    private static Map<String, Object> map(Object... pairs)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException. Map
        // equality uses equals, so an Integer 120 here does not match a Long 120 in an event.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void signedOutEveryCallReturnsFalseAndSendsNothing()
    {
        // The -1 marks an untouched value, so the check at the end proves ShowPopupGravity did not
        // reach a GamesClient while signed out.
        GamesClient.s_gravityForPopups = -1;
        assertFalse(GooglePlayAuthServiceHelper.IsSignedIn());
        assertFalse(GooglePlayGameServiceHelper.ShowLeaderboard(""));
        assertFalse(GooglePlayGameServiceHelper.SubmitScore(BOARD, 1, true));
        assertFalse(GooglePlayGameServiceHelper.ShowAchievements());
        assertFalse(GooglePlayGameServiceHelper.LoadAchievements());
        assertFalse(GooglePlayGameServiceHelper.RevealAchievement(FIRST_WIN, true));
        assertFalse(GooglePlayGameServiceHelper.UnlockAchievement(FIRST_WIN, true));
        assertFalse(GooglePlayGameServiceHelper.IncrementAchievement(TEN_WINS, 1, true));
        GooglePlayAuthServiceHelper.SignOut();
        GooglePlayAuthServiceHelper.ShowPopupGravity(2, 0);
        idle();
        assertEquals(-1, GamesClient.s_gravityForPopups);
        assertTrue(NativeEngine.s_events.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void signInScreenResultSignsInAndSendsSuccess()
    {
        GooglePlayAuthServiceHelper.SignIn();
        idle();
        answerSignIn("player@example.com");
        // isSilent false marks the sign-in that went through the screen, as opposed to the one on
        // resume.
        assertEquals(Arrays.asList(map("isSilent", false)), NativeEngine.eventsNamed("GPAS::SignInSuccess"));
        assertTrue(GooglePlayAuthServiceHelper.IsSignedIn());
        assertTrue(activity.isSignedIn());
    }

    @Test
    public void failedSignInSendsFailureAndShowsTheStatusMessage()
    {
        activity.beginUserInitiatedSignIn();
        idle();
        answerSignIn(null);
        assertEquals(Arrays.asList(map("isSilent", false)), NativeEngine.eventsNamed("GPAS::SignInFailed"));
        // The dialog shows the Status message built by the GoogleSignInApi stub.
        assertEquals("No account was chosen.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(GooglePlayAuthServiceHelper.IsSignedIn());

        // This result carries null data and is matched to the earlier request by its sign-in
        // action. getSignInResultFromIntent then returns null, and the activity falls back to the
        // generic message while still sending a second SignInFailed.
        shadowOf(activity).receiveResult(new Intent(GoogleSignInClient.ACTION_SIGN_IN), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("There was an issue with sign in. Please try again later...",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Arrays.asList(map("isSilent", false), map("isSilent", false)), NativeEngine.eventsNamed("GPAS::SignInFailed"));
    }

    @Test
    public void resumeSignsInSilentlyAndSignOutEndsIt()
    {
        signIn();
        // On resume the stub's silentSignIn succeeds with the kept account, giving one event with
        // isSilent true. The earlier screen sign-in event was cleared by signIn.
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList(map("isSilent", true)), NativeEngine.eventsNamed("GPAS::SignInSuccess"));

        GooglePlayAuthServiceHelper.SignOut();
        idle();
        assertEquals(1, NativeEngine.eventsNamed("GPAS::SignOutSuccess").size());
        assertFalse(GooglePlayAuthServiceHelper.IsSignedIn());

        signIn();
        activity.signOut();
        // Nothing is idled before this check, so activity.signOut has to take effect at once.
        assertFalse(activity.isSignedIn());
    }

    @Test
    public void leaderboardsShowAndTakeScores()
    {
        signIn();
        // An empty id asks for all leaderboards, which yields the screen without a leaderboard
        // extra.
        assertTrue(GooglePlayGameServiceHelper.ShowLeaderboard(""));
        idle();
        Intent all = nextScreen(1001);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, all.getAction());
        assertFalse(all.hasExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        GooglePlayGameServiceHelper.ShowLeaderboard(BOARD);
        idle();
        assertEquals(BOARD, nextScreen(1001).getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));

        // Trace: 120 on the defined board succeeds, 5 on an undefined board fails in the stub, and
        // the last call passes false. Exactly one success and one failure are expected, so a false
        // flag sends neither event.
        assertTrue(GooglePlayGameServiceHelper.SubmitScore(BOARD, 120, true));
        GooglePlayGameServiceHelper.SubmitScore("board_unknown", 5, true);
        GooglePlayGameServiceHelper.SubmitScore(BOARD, 50, false);
        idle();
        assertEquals(Arrays.asList(map("leaderboardID", BOARD, "score", 120)), NativeEngine.eventsNamed("GPGS::SubmitScoreSuccess"));
        assertEquals(Arrays.asList(map("leaderboardID", "board_unknown", "score", 5)), NativeEngine.eventsNamed("GPGS::SubmitScoreFailed"));
    }

    private List<Object> loadAchievements()
    {
        NativeEngine.s_events.clear();
        assertTrue(GooglePlayGameServiceHelper.LoadAchievements());
        idle();
        List<Object> loaded = NativeEngine.eventsNamed("GPGS::LoadAchievementsSuccess");
        assertEquals(1, loaded.size());
        // The single event carries an Object[] of one map per achievement. The comparison is
        // order-sensitive, and the stub keeps definition order.
        return Arrays.asList((Object[]) loaded.get(0));
    }

    private static Map<String, Object> achievement(String id, String name, String type, String status, int current, int total)
    {
        return map("id", id, "name", name, "type", type, "status", status, "currentSteps", current, "totalSteps", total);
    }

    @Test
    public void achievementsChangeStateAndReportIt()
    {
        signIn();
        assertTrue(GooglePlayGameServiceHelper.ShowAchievements());
        idle();
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, nextScreen(1002).getAction());

        // Trace: revealing hidden FIRST_WIN makes it revealed, and incrementing TEN_WINS by 4
        // gives 4 of 10, still revealed.
        GooglePlayGameServiceHelper.RevealAchievement(FIRST_WIN, false);
        GooglePlayGameServiceHelper.IncrementAchievement(TEN_WINS, 4, false);
        idle();
        assertEquals(Arrays.asList(achievement(FIRST_WIN, "First win", "standard", "revealed", 0, 1),
            achievement(TEN_WINS, "Ten wins", "incremental", "revealed", 4, 10)), loadAchievements());

        NativeEngine.s_events.clear();
        // Trace: unlocking FIRST_WIN sets 1 of 1, and 4 + 6 steps brings TEN_WINS to its total of
        // 10, which unlocks it. Both unknown ids fail, and incrementing the standard FIRST_WIN
        // fails as not incremental.
        GooglePlayGameServiceHelper.UnlockAchievement(FIRST_WIN, true);
        GooglePlayGameServiceHelper.IncrementAchievement(TEN_WINS, 6, true);
        GooglePlayGameServiceHelper.RevealAchievement("ach_unknown", true);
        GooglePlayGameServiceHelper.UnlockAchievement("ach_unknown", true);
        GooglePlayGameServiceHelper.IncrementAchievement(FIRST_WIN, 1, true);
        idle();
        assertEquals(Arrays.asList(FIRST_WIN), NativeEngine.eventsNamed("GPGS::UnlockAchievementsSuccess"));
        assertEquals(Arrays.asList(TEN_WINS), NativeEngine.eventsNamed("GPGS::IncrementAchievementsSuccess"));
        assertEquals(Arrays.asList("ach_unknown"), NativeEngine.eventsNamed("GPGS::RevealAchievementsFailed"));
        assertEquals(Arrays.asList("ach_unknown"), NativeEngine.eventsNamed("GPGS::UnlockAchievementsFailed"));
        assertEquals(Arrays.asList(FIRST_WIN), NativeEngine.eventsNamed("GPGS::IncrementAchievementsFailed"));
        assertEquals(Arrays.asList(achievement(FIRST_WIN, "First win", "standard", "unlocked", 1, 1),
            achievement(TEN_WINS, "Ten wins", "incremental", "unlocked", 10, 10)), loadAchievements());

        // Revealing an already unlocked achievement still reports success: the stub leaves a
        // non-hidden state unchanged and returns no error.
        GooglePlayGameServiceHelper.RevealAchievement(TEN_WINS, true);
        idle();
        assertEquals(Arrays.asList(TEN_WINS), NativeEngine.eventsNamed("GPGS::RevealAchievementsSuccess"));
    }

    @Test
    public void showPopupGravityReachesTheGamesClient()
    {
        signIn();
        GooglePlayAuthServiceHelper.ShowPopupGravity(2, 0);
        idle();
        // From these two cases, the first argument picks the horizontal part (1 centre, 2 end) and
        // the second the vertical part (0 top, 2 bottom).
        assertEquals(Gravity.END | Gravity.TOP, GamesClient.s_gravityForPopups);
        GooglePlayAuthServiceHelper.ShowPopupGravity(1, 2);
        idle();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, GamesClient.s_gravityForPopups);
    }
}
