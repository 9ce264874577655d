package hu.appcoder.solitaire;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;

import com.helper.glengine.BaseGameActivity;
import com.helper.glengine.COpenGLHelper;
import com.helper.glengine.GLRenderer;
import com.helper.glengine.GameLoopThread;
import com.helper.glengine.IEngine2DPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity Android starts. It shows the engine's GL view, installs the plugins, runs the game
 * loop while resumed and hands sensor readings to the engine.
 */
public class SolitaireActivity extends BaseGameActivity implements SensorEventListener
{
    public GLRenderer m_renderer;
    public GLSurfaceView m_surfaceView;
    // The installed plugins, in order of installation.
    public List<IEngine2DPlugin> m_plugins = new ArrayList<IEngine2DPlugin>();
    // Fewest milliseconds between two sensor readings handed to the engine.
    public long m_inputInterval = 0;
    // When set, the next pause lets the GL context go.
    public boolean m_destroyResourcesOnPause = false;
    public SensorManager m_sensorManager;
    // Accelerometer and magnetic field sensor, while registered.
    public Sensor m_accelerometer;
    public Sensor m_magneticField;

    private GameLoopThread m_gameLoop;
    private long m_lastSensorTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new COpenGLHelper(this);
        m_sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        m_renderer = new GLRenderer(this);

        m_surfaceView = new GLSurfaceView(this);
        m_surfaceView.setEGLContextClientVersion(2);
        m_surfaceView.setRenderer(m_renderer);
        m_surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        setContentView(m_surfaceView);

        COpenGLHelper.InstallPlugins();
        m_renderer.Init();
        for (IEngine2DPlugin v_plugin : m_plugins)
        {
            v_plugin.onMainInitialized();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        m_surfaceView.onResume();
        for (IEngine2DPlugin v_plugin : m_plugins)
        {
            v_plugin.onResume();
        }
        m_gameLoop = new GameLoopThread(m_renderer);
        m_gameLoop.setRunning(true);
        m_gameLoop.start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        m_gameLoop.setRunning(false);
        try
        {
            m_gameLoop.join();
        }
        catch (InterruptedException ex)
        {
        }
        m_surfaceView.setPreserveEGLContextOnPause(!m_destroyResourcesOnPause);
        m_surfaceView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        for (IEngine2DPlugin v_plugin : m_plugins)
        {
            v_plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Sets the plugin up and adds it to the installed ones. */
    public void InstallPlugin(IEngine2DPlugin plugin)
    {
        plugin.m_activity = this;
        m_plugins.add(plugin);
        plugin.onInit();
    }

    /**
     * Calls the static method of that name, with the value, on the helper class of each installed
     * plugin that has one; helpers without it are skipped.
     */
    public void CallHelperMethod(String method, boolean value)
    {
        for (IEngine2DPlugin v_plugin : m_plugins)
        {
            try
            {
                Class<?> v_helper = Class.forName("com.helper.glengine." + v_plugin.GetHelperClassName());
                v_helper.getMethod(method, boolean.class).invoke(null, value);
            }
            catch (ReflectiveOperationException ex)
            {
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        long now = SystemClock.uptimeMillis();
        if (m_lastSensorTime >= 0 && now - m_lastSensorTime < m_inputInterval) return;
        m_lastSensorTime = now;
        m_renderer.SensorChanged(event.sensor.getType(), event.values);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
