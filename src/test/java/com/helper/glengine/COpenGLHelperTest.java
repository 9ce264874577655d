/*
 * Checks the COpenGLHelper statics against the activity GameTestBase starts, reading results from
 * the calls themselves or from what NativeEngine recorded: sensor readings, update times and text
 * labels. Several tests pass through the activity's own code on the way, such as the interval
 * check in onSensorChanged, the quit check in GLRenderer.Update, the EGL context choice in onPause
 * and the game loop that waits for onDrawFrame. idle and waitFor, inherited from GameTestBase, let
 * posted work and the loop thread catch up before each assertion.
 */
package com.helper.glengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.InputType;
import android.widget.EditText;

import android.media.SoundPool;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

/** The statics the engine calls on COpenGLHelper, with the activity as Robolectric starts it. */
public class COpenGLHelperTest extends GameTestBase
{
    /**
     * Data inherits this field, so the conversion test can show whether superclass fields are
     * taken too.
     */
    static class Base { int inherited = 1; }
    static class Data extends Base { int count = 3; String name = "deck"; }

    @Test
    public void convertClassToDictionaryMapsOwnFieldsOnly()
    {
        // Only the two fields Data declares are expected, count and name; inherited is left out,
        // so the size is 2, not 3.
        Map<String, Object> map = COpenGLHelper.ConvertClassToDictionary(new Data());
        assertEquals(2, map.size());
        assertEquals(3, map.get("count"));
        assertEquals("deck", map.get("name"));
    }

    @Test
    public void createAudioTrackUsesTheAskedFormatAndMode()
    {
        // With false as the last argument, the track is expected to be ready at once with the
        // asked rate and channel count.
        AudioTrack track = COpenGLHelper.CreateAudioTrack(22050, 2, 4096, false);
        assertEquals(22050, track.getSampleRate());
        assertEquals(2, track.getChannelCount());
        assertEquals(AudioTrack.STATE_INITIALIZED, track.getState());
        // With true instead, the track is expected in STATE_NO_STATIC_DATA, the state AudioTrack
        // gives a static-mode track before data is written.
        assertEquals(AudioTrack.STATE_NO_STATIC_DATA, COpenGLHelper.CreateAudioTrack(22050, 1, 4096, true).getState());
        // One channel maps to mono, and 0 to the default layout.
        assertEquals(AudioFormat.CHANNEL_OUT_MONO, COpenGLHelper.GetChannelFormat(1));
        assertEquals(AudioFormat.CHANNEL_OUT_DEFAULT, COpenGLHelper.GetChannelFormat(0));
    }

    @Test
    public void sensorsRegisterReachTheEngineAndAreThrottled()
    {
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(manager).addSensor(accelerometer);
        shadowOf(manager).addSensor(magnetic);

        // EnableSensor(0) is expected to register the activity, which implements
        // SensorEventListener, for both sensors.
        COpenGLHelper.EnableSensor(0);
        assertTrue(shadowOf(manager).hasListener(activity, accelerometer));
        assertTrue(shadowOf(manager).hasListener(activity, magnetic));

        COpenGLHelper.SetInputFPS(10);
        // Both readings arrive at the same clock time: the first passes because m_lastSensorTime
        // is still -1, the second is dropped because 0 ms elapsed is below the interval
        // SetInputFPS(10) is expected to set, so one reaches the engine.
        for (int i = 0; i < 2; i++)
        {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { i, 2, 3 }).build());
        }
        assertEquals(1, NativeEngine.s_sensorValues.size());
        assertEquals(Sensor.TYPE_ACCELEROMETER, NativeEngine.s_sensorValues.get(0)[0]);
        // The recorded entry holds the sensor type, then the values of the first reading, where i
        // was 0.
        assertArrayEquals(new float[] { 0, 2, 3 }, (float[]) NativeEngine.s_sensorValues.get(0)[1], 0);
        // Advancing by 100 ms, a tenth of a second, lets the next reading through, as the count of
        // 2 shows; only readings closer together than the interval are dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[] { 7, 8, 9 }).build());
        assertEquals(2, NativeEngine.s_sensorValues.size());

        // DisableSensor(1) is expected to drop only the accelerometer; DisableSensor(0) then drops
        // the magnetic sensor, whose listener stayed until then.
        COpenGLHelper.DisableSensor(1);
        assertFalse(shadowOf(manager).hasListener(activity, accelerometer));
        assertTrue(shadowOf(manager).hasListener(activity, magnetic));
        COpenGLHelper.DisableSensor(0);
        assertFalse(shadowOf(manager).hasListener(activity, magnetic));
    }

    @Test
    public void exitGameFinishesOnlyWithTheQuitAdsOff() throws Exception
    {
        // With the quit ads at their starting setting, ExitGame followed by a frame and a short
        // wait must leave the activity running.
        COpenGLHelper.ExitGame();
        idle();
        activity.m_renderer.onDrawFrame(null);
        // The sleep gives the game loop, released by onDrawFrame, time for an update that would
        // finish the activity.
        Thread.sleep(50);
        idle();
        assertFalse(activity.isFinishing());

        // With the first argument false, the next ExitGame is expected to end the game.
        COpenGLHelper.ShowAdsOnQuit(false, false, false, 0, false);
        try
        {
            COpenGLHelper.ExitGame();
            idle();
            // The frame releases the loop for an update; GLRenderer.Update, finding m_gameQuit
            // set, marks m_finished and posts finish to the UI thread, which idle inside waitFor
            // lets run.
            activity.m_renderer.onDrawFrame(null);
            waitFor(() -> { idle(); return activity.isFinishing(); });
            assertTrue(activity.m_renderer.m_finished);
            assertTrue(activity.isFinishing());
        }
        finally
        {
            // Put back in finally, even when an assertion fails, so later tests start with the
            // quit ads on again.
            COpenGLHelper.ShowAdsOnQuit(true, false, false, 0, false);
        }
    }

    @Test
    public void deviceQueriesGiveTheirResults()
    {
        // The expected level is the one the test runs under; IsAmazon and IsMultiWindowed both
        // read false there.
        assertEquals(35, COpenGLHelper.GetAndroidSDKVersion());
        assertFalse(COpenGLHelper.IsAmazon());
        assertFalse(COpenGLHelper.IsMultiWindowed());
        // Context.getDir names its directories app_ plus the given name, hence app_saves.
        assertTrue(COpenGLHelper.GetDir("saves").endsWith("app_saves"));
        Locale locale = Locale.getDefault();
        // GetLocaleCode is expected to give the default locale's language, "fr" for France; the
        // old default is restored so later tests see it unchanged.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr", COpenGLHelper.GetLocaleCode());
        Locale.setDefault(locale);

        // Each slot starts at -1 so the test can see that the calls below leave the array
        // untouched.
        int[] area = { -1, -1, -1, -1 };
        assertEquals(0, COpenGLHelper.GetDisplayCutoutCount());
        assertFalse(COpenGLHelper.GetDisplaySafeArea(area));
        assertFalse(COpenGLHelper.GetDisplayCutout(0, area));
        // With no cutout, both calls return false and write nothing into the array.
        assertArrayEquals(new int[] { -1, -1, -1, -1 }, area);

        int[] info = { 5, 5 };
        // Robolectric's audio service has neither property: both read as 0.
        assertFalse(COpenGLHelper.GetAudioManagerProperties(info));
        assertArrayEquals(new int[] { 0, 0 }, info);

        // OpenBrowser is expected to start an ACTION_VIEW intent carrying the address as its data.
        COpenGLHelper.OpenBrowser("https://example.com/rules");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/rules", browser.getDataString());
    }

    @Test
    public void assetFileAndUriBuffersReadBytes() throws Exception
    {
        byte[] buffer = new byte[5];
        // data.txt is expected to hold 16 bytes; the 5 read from offset 10 spell "asset".
        assertEquals(16, COpenGLHelper.GetAssetBufferSize("data.txt"));
        assertTrue(COpenGLHelper.GetAssetBuffer("data.txt", 10, 5, buffer));
        assertEquals("asset", new String(buffer, "US-ASCII"));
        // A missing asset gives -1 as its size and false for a read.
        assertEquals(-1, COpenGLHelper.GetAssetBufferSize("missing.txt"));
        assertFalse(COpenGLHelper.GetAssetBuffer("missing.txt", 0, 5, buffer));
        // Reading 32 bytes from offset 0 would run past the 16 the asset holds, and is expected to
        // fail.
        assertFalse(COpenGLHelper.GetAssetBuffer("data.txt", 0, 32, new byte[32]));

        // The file gets 8 ASCII bytes, so its size is 8.
        File file = new File(activity.getFilesDir(), "save.dat");
        Files.write(file.toPath(), "klondike".getBytes("US-ASCII"));
        assertEquals(8, COpenGLHelper.GetFileBufferSize(file.getPath()));
        // Offset 4, length 4 of "klondike" is "dike"; only the first 4 bytes of the 5-byte buffer
        // are compared.
        assertTrue(COpenGLHelper.GetFileBuffer(file.getPath(), 4, 4, buffer));
        assertEquals("dike", new String(buffer, 0, 4, "US-ASCII"));
        assertEquals(8, COpenGLHelper.GetUriBufferSize("file://" + file.getPath()));
        assertEquals(-1, COpenGLHelper.GetFileBufferSize(file.getPath() + ".none"));
    }

    @Test
    public void destroyResourcesOnPauseDropsTheEglContext()
    {
        assertFalse(COpenGLHelper.GetDestroyResourcesOnPause());
        // By default onPause passes true to setPreserveEGLContextOnPause, keeping the GL context.
        controller.pause();
        assertTrue(activity.m_surfaceView.getPreserveEGLContextOnPause());
        // Resuming starts a new game loop, so the next pause has one to stop and join.
        controller.resume();
        // onPause passes the negation of m_destroyResourcesOnPause, so after this the next pause
        // is expected to let the context go.
        COpenGLHelper.SetDestroyResourcesOnPause(true);
        assertTrue(COpenGLHelper.GetDestroyResourcesOnPause());
        controller.pause();
        assertFalse(activity.m_surfaceView.getPreserveEGLContextOnPause());
        controller.resume();
    }

    @Test
    public void setFpsPacesTheLoopWhichWaitsForEachFrame() throws Exception
    {
        // GameLoopThread reads m_fps when a loop starts, so the activity is paused and resumed to
        // restart the loop at 30.
        COpenGLHelper.SetFPS(30);
        controller.pause().resume();
        // Each frame clears GameLoopThread.m_render and lets the loop run its next update; waitFor
        // holds until the recorded count grows.
        for (int i = 0; i < 8; i++)
        {
            final int updates = NativeEngine.s_updates.size();
            activity.m_renderer.onDrawFrame(null);
            waitFor(() -> NativeEngine.s_updates.size() > updates);
        }
        int updates = NativeEngine.s_updates.size();
        // At 30 per second updates are about 0.033 s apart; the last six are checked against 0.030
        // s, leaving out the first two after the restart.
        for (float seconds : NativeEngine.s_updates.subList(updates - 6, updates)) assertTrue(seconds >= 0.030f);
        // With no frame drawn, 150 ms passes without an update, since the loop waits for
        // onDrawFrame.
        Thread.sleep(150);
        assertEquals(updates, NativeEngine.s_updates.size());
    }

    private EditText showTextEdit(String text, int maxLength, int flags)
    {
        // Asserts the dialog was asked for, lets the UI thread build it, then returns its
        // EditText.
        assertTrue(COpenGLHelper.ShowTextEdit(text, maxLength, flags, false));
        idle();
        return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void showTextEditHandsTheFilteredTextOnWithOk()
    {
        // Flags 2 are expected to give a number input; 5 is the length limit, and the start text
        // fills the field.
        EditText edit = showTextEdit("abc", 5, 2);
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        assertEquals("abc", edit.getText().toString());
        // Of "héllo world" the é is dropped and the rest cut to the 5-character limit, leaving
        // "hllo " with its trailing space.
        edit.setText("h\u00e9llo world");
        assertEquals("hllo ", edit.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("hllo ", NativeEngine.s_textLabels.get(0)[0]);
        // The OK press records the text with accepted true as the first label.
        assertEquals(true, NativeEngine.s_textLabels.get(0)[1]);
        // The last label is expected with accepted false, as closing the dialog reports too.
        assertEquals(false, NativeEngine.s_textLabels.get(NativeEngine.s_textLabels.size() - 1)[1]);
    }

    @Test
    public void showTextEditHandsTheTextOnWithFalseOnCancel()
    {
        // A limit of 0 sets no length limit, as the long text kept below shows; flags 12 give both
        // capitalisation flags.
        EditText edit = showTextEdit("", 0, 12);
        assertEquals(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_CAP_WORDS, edit.getInputType());
        edit.setText("a long name without limit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Every recorded label, however many, must carry the full text and false; the check after
        // the loop makes sure there was one.
        for (Object[] label : NativeEngine.s_textLabels)
        {
            assertEquals("a long name without limit", label[0]);
            assertEquals(false, label[1]);
        }
        assertFalse(NativeEngine.s_textLabels.isEmpty());
    }

    @Test
    public void checkInternetConnectionReadsTransportsAndNetworkInfo()
    {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi transport on the active network counts as connected; one with only Bluetooth
        // does not.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        assertTrue(COpenGLHelper.checkInternetConnection());
        NetworkCapabilities bluetooth = ShadowNetworkCapabilities.newInstance();
        shadowOf(bluetooth).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), bluetooth);
        assertFalse(COpenGLHelper.checkInternetConnection());

        // The older check reads the active NetworkInfo: a connected Wi-Fi one gives true, none at
        // all gives false.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(COpenGLHelper.checkInternetConnectionDeprecated_Above_P());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(COpenGLHelper.checkInternetConnectionDeprecated_Above_P());
    }

    /** Robolectric's SoundPool loads nothing from a descriptor; this one gives an id per sound it was handed. */
    @Implements(SoundPool.class)
    public static class ShadowLoadingSoundPool extends ShadowSoundPool
    {
        /**
         * Ids start at 1 and rise with each accepted load; 0 stands for a failed load.
         */
        private int m_sounds;

        @Implementation
        protected int _load(FileDescriptor fd, long offset, long length, int priority)
        {
            // Only a valid descriptor of exactly this length yields an id; anything else yields 0.
            return fd.valid() && length == 244 ? ++m_sounds : 0;
        }
    }

    @Test
    @Config(shadows = ShadowLoadingSoundPool.class)
    public void soundPoolLoadsAnAssetById()
    {
        CSoundPoolAudioEngine engine = new CSoundPoolAudioEngine(4);
        // The first accepted load gets id 1; a missing asset gives 0.
        assertEquals(1, engine.LoadBufferFromAsset("click.wav"));
        assertEquals(0, engine.LoadBufferFromAsset("missing.wav"));
    }
}
