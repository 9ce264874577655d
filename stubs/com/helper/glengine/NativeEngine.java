/*
 * Stand-in for the game's native engine, which is not part of this code. GLRenderer calls it where
 * the real renderer calls the native library. It draws nothing and runs no game: it keeps what it
 * was handed, so that a test or a run can read it back.
 */
package com.helper.glengine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeEngine
{
    public static volatile boolean s_initialized;
    // The seconds handed to each update, in order.
    public static final List<Float> s_updates = Collections.synchronizedList(new ArrayList<Float>());
    public static volatile int s_frames;
    public static volatile int s_width;
    public static volatile int s_height;
    // Each text label as {text, accepted}.
    public static final List<Object[]> s_textLabels = Collections.synchronizedList(new ArrayList<Object[]>());
    // Each sensor reading as {type, values}.
    public static final List<Object[]> s_sensorValues = Collections.synchronizedList(new ArrayList<Object[]>());
    // Each event sent as {name, data}; data is null for an event without one.
    public static final List<Object[]> s_events = Collections.synchronizedList(new ArrayList<Object[]>());
    private static final Map<Long, String> s_eventNames = Collections.synchronizedMap(new HashMap<Long, String>());

    private NativeEngine()
    {
    }

    /** Starts a new game: everything kept from an earlier one is dropped. */
    public static void init()
    {
        s_updates.clear();
        s_frames = 0;
        s_textLabels.clear();
        s_sensorValues.clear();
        s_events.clear();
        s_eventNames.clear();
        s_initialized = true;
    }

    public static void update(float seconds)
    {
        s_updates.add(seconds);
    }

    public static void drawFrame()
    {
        s_frames++;
    }

    public static void surfaceChanged(int width, int height)
    {
        s_width = width;
        s_height = height;
    }

    public static void setTextLabel(String text, boolean accepted)
    {
        s_textLabels.add(new Object[] { text, accepted });
    }

    public static void sensorChanged(int type, float[] values)
    {
        s_sensorValues.add(new Object[] { type, values.clone() });
    }

    /** Handles start at 1, so the 0 of an event not yet created is never a handle. */
    public static long createEvent(String name)
    {
        synchronized (s_eventNames)
        {
            long handle = s_eventNames.size() + 1;
            s_eventNames.put(handle, name);
            return handle;
        }
    }

    /** An unknown handle is ignored. */
    public static void sendEvent(long handle, Object data)
    {
        String name = s_eventNames.get(handle);
        if (name != null) s_events.add(new Object[] { name, data });
    }

    /** The data of each event sent under that name, in order. */
    public static List<Object> eventsNamed(String name)
    {
        List<Object> result = new ArrayList<Object>();
        synchronized (s_events)
        {
            for (Object[] event : s_events)
            {
                if (event[0].equals(name)) result.add(event[1]);
            }
        }
        return result;
    }
}
