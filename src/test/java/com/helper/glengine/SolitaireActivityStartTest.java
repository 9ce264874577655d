/*
 * A cold start is checked end to end. The test draws one frame and waits for an engine update,
 * then prints the activity, plugin names, engine counters and sent events. It then asserts the
 * activity is registered with COpenGLHelper, the six plugins appear in the listed order, the
 * engine is initialised and the surface view is the first child of the content view.
 */
package com.helper.glengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The start: the README's start command runs this test, which prints what the engine received. */
public class SolitaireActivityStartTest extends GameTestBase
{
    @Test
    public void startInstallsPluginsAndRunsTheEngine() throws Exception
    {
        // The frame is drawn by calling the renderer directly, passing null for the GL10 argument.
        activity.m_renderer.onDrawFrame(null);
        // waitFor gives up silently after 5 s, and nothing below asserts on s_updates, so a
        // missing update shows only in the printed count.
        waitFor(() -> !NativeEngine.s_updates.isEmpty());
        List<String> plugins = new ArrayList<String>();
        for (IEngine2DPlugin plugin : activity.m_plugins) plugins.add(plugin.GetName());
        System.out.println("Started: " + activity.getClass().getName() + ", content view " + activity.m_surfaceView);
        System.out.println("Plugins installed: " + plugins);
        System.out.println("Engine initialised: " + NativeEngine.s_initialized + ", updates: " + NativeEngine.s_updates.size()
            + ", frames drawn: " + NativeEngine.s_frames);
        for (Object[] event : NativeEngine.s_events) System.out.println("Event sent: " + event[0] + " " + event[1]);

        assertSame(activity, COpenGLHelper.GetActivity());
        assertEquals("[Admob, Chartboost, FirebaseRemoteConfigSDK, GoogleConsentSDK, GooglePlayAuthService, GooglePlayGameService]", plugins.toString());
        assertTrue(NativeEngine.s_initialized);
        assertSame(activity.m_surfaceView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
