/*
 * Gives GooglePlayGameServiceHelper ten engine event handles, one success and one failure event
 * each for score submission and for loading, revealing, unlocking and incrementing achievements.
 * The order matters: SolitaireActivity.onCreate installs the plugins, which runs onInit, then
 * calls m_renderer.Init, and only after that calls onMainInitialized on each plugin. Event
 * creation needs the initialised engine, so the handles are filled there and not in onInit. Until
 * then each handle holds Java's default 0.
 */
package com.helper.glengine;

/**
 * Connects leaderboards and achievements to engine events. It registers itself with the helper in
 * onInit and creates the events that the helper sends in onMainInitialized.
 */
public class GooglePlayGameServicePlugin extends IEngine2DPlugin
{
    /**
     * Handles returned by GLRenderer.CreateEvent, to be passed to SendEvent; none is valid before
     * onMainInitialized runs.
     */
    public long m_eventSubmitScoreSuccess;
    public long m_eventSubmitScoreFailed;
    public long m_eventLoadAchievementsSuccess;
    public long m_eventLoadAchievementsFailed;
    public long m_eventRevealAchievementsSuccess;
    public long m_eventRevealAchievementsFailed;
    public long m_eventUnlockAchievementsSuccess;
    public long m_eventUnlockAchievementsFailed;
    public long m_eventIncrementAchievementsSuccess;
    public long m_eventIncrementAchievementsFailed;
    //
    @Override
    public void onInit()
    {
        // InstallPlugin calls this right after setting m_activity, so the helper can already reach
        // the activity through the plugin.
        GooglePlayGameServiceHelper.InitHelper(this);
    }
    //
    @Override
    public void onMainInitialized()
    {
        // Each string is the engine-side event name; the returned handle is what reaches that
        // event later.
        m_eventSubmitScoreSuccess = this.m_activity.m_renderer.CreateEvent("GPGS::SubmitScoreSuccess");
        m_eventSubmitScoreFailed = this.m_activity.m_renderer.CreateEvent("GPGS::SubmitScoreFailed");
        m_eventLoadAchievementsSuccess = this.m_activity.m_renderer.CreateEvent("GPGS::LoadAchievementsSuccess");
        m_eventLoadAchievementsFailed = this.m_activity.m_renderer.CreateEvent("GPGS::LoadAchievementsFailed");
        m_eventRevealAchievementsSuccess = this.m_activity.m_renderer.CreateEvent("GPGS::RevealAchievementsSuccess");
        m_eventRevealAchievementsFailed = this.m_activity.m_renderer.CreateEvent("GPGS::RevealAchievementsFailed");
        m_eventUnlockAchievementsSuccess = this.m_activity.m_renderer.CreateEvent("GPGS::UnlockAchievementsSuccess");
        m_eventUnlockAchievementsFailed = this.m_activity.m_renderer.CreateEvent("GPGS::UnlockAchievementsFailed");
        m_eventIncrementAchievementsSuccess = this.m_activity.m_renderer.CreateEvent("GPGS::IncrementAchievementsSuccess");
        m_eventIncrementAchievementsFailed = this.m_activity.m_renderer.CreateEvent("GPGS::IncrementAchievementsFailed");
    }
    //
    @Override
    public String GetHelperClassName()
    {
        // CallHelperMethod prefixes this with com.helper.glengine. and loads it by reflection, so
        // it must match the helper's simple class name.
        return "GooglePlayGameServiceHelper";
    }
    @Override
    public String GetName()
    {
        return "GooglePlayGameService";
    }
}
