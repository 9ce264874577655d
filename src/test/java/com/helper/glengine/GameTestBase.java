/*
 * Each test gets a fresh SolitaireActivity, built with setup() before the test and torn down in
 * reverse after it. idle runs whatever is queued on the paused main looper, and waitFor polls its
 * condition every 2 ms for up to 5 seconds.
 */
package com.helper.glengine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import hu.appcoder.solitaire.SolitaireActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts SolitaireActivity as Android does, and stops it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
    protected ActivityController<SolitaireActivity> controller;
    protected SolitaireActivity activity;

    @Before
    public void startActivity()
    {
        controller = Robolectric.buildActivity(SolitaireActivity.class).setup();
        activity = controller.get();
        // Tasks posted to the main looper during startup run here, before any test body or
        // subclass @Before method.
        idle();
    }

    @After
    public void stopActivity()
    {
        controller.pause().stop().destroy();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // On timeout waitFor returns quietly, so only the caller's later asserts show that the
        // condition never held.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) Thread.sleep(2);
    }
}
