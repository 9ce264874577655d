package com.helper.glengine;

import android.opengl.GLSurfaceView;

import hu.appcoder.solitaire.SolitaireActivity;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The bridge between the Java layer and the native engine. GameLoopThread calls Update, the GL
 * thread draws, and the helpers hand text, sensor values and events on. Work that changes engine
 * state holds m_lockObjectUpdate. The engine calls go to NativeEngine (stubs/).
 */
public class GLRenderer implements GLSurfaceView.Renderer
{
    public static final Object m_lockObjectUpdate = new Object();
    public SolitaireActivity m_activity;
    // Updates per second; GameLoopThread reads it when a loop starts.
    public float m_fps = 60.0f;
    public boolean m_finished = false;
    public boolean m_gameQuit = false;
    //
    public GLRenderer(SolitaireActivity activity)
    {
        m_activity = activity;
    }
    //
    public void Init()
    {
        NativeEngine.init();
    }
    //
    public void Update(float seconds)
    {
        // Once the game has quit, the loop stops updating and the activity finishes.
        if (m_gameQuit)
        {
            m_finished = true;
            m_activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    m_activity.finish();
                }
            });
            return;
        }
        NativeEngine.update(seconds);
    }
    //
    public void SetFPS(float fps)
    {
        m_fps = fps;
    }
    // accepted is true when the text edit was confirmed, false when it was cancelled or closed.
    public void SetTextLabel(String text, boolean accepted)
    {
        NativeEngine.setTextLabel(text, accepted);
    }
    //
    public void SensorChanged(int type, float[] values)
    {
        synchronized (m_lockObjectUpdate)
        {
            NativeEngine.sensorChanged(type, values);
        }
    }
    // Returns the handle by which SendEvent reaches the engine's event of that name.
    public long CreateEvent(String name)
    {
        return NativeEngine.createEvent(name);
    }
    //
    public void SendEvent(long event)
    {
        NativeEngine.sendEvent(event, null);
    }
    //
    public void SendEvent(long event, HashMap data)
    {
        NativeEngine.sendEvent(event, data);
    }
    //
    public void SendEventOneParam(long event, Object param)
    {
        NativeEngine.sendEvent(event, param);
    }
    //
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // The engine sets up its drawing in onSurfaceChanged, once the size is known.
    }
    //
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        NativeEngine.surfaceChanged(width, height);
    }
    //
    @Override
    public void onDrawFrame(GL10 gl)
    {
        synchronized (m_lockObjectUpdate)
        {
            NativeEngine.drawFrame();
        }
        // Lets the game loop run its next update.
        GameLoopThread.m_render = false;
    }
}
