/*
 * Runs game updates on a background thread. Each pass calls the renderer's Update with the elapsed
 * seconds and then requests a frame, and the loop is paced to the renderer's frame rate.
 */
package com.helper.glengine;

public class GameLoopThread extends Thread {
	public static boolean m_render = false;
	private boolean m_running = false;
	GLRenderer m_renderer = null;
	long m_prevTime;

	public GameLoopThread(GLRenderer renderer) {
		m_renderer = renderer;
	}

	public void setRunning(boolean run) {
		m_running = run;
		m_prevTime = System.nanoTime();
	}

	@Override
	public void run() {
		// Frame budget in whole milliseconds; for example, 60 fps gives 1000/60, which truncates
		// to 16 ms.
		long FPSsleep = (long)(1000.0f / m_renderer.m_fps);

		while (m_running) {
			// After it requests a frame, the loop polls every 2 ms until m_render is false again.
			if ( !m_render ) {
				long nanoseconds;
				synchronized (GLRenderer.m_lockObjectUpdate) {
					long now = System.nanoTime();
					nanoseconds = now - m_prevTime;
					m_prevTime = now;
					if ( !m_renderer.m_finished )
						m_renderer.Update(nanoseconds / 1000000000.0f);
				}

				m_render = true;
				m_renderer.m_activity.m_surfaceView.requestRender();

				// Sleeps for the rest of the budget; an update taking 5 ms leaves 16 - 5 = 11 ms.
				long sleepTime = FPSsleep - ((long)((System.nanoTime() - m_prevTime) / 1000000.0f));
				if (sleepTime > 0) {
					try {
						sleep(sleepTime);
					} catch (Exception e) {
					}
				}
			}
			else {
				try {
					sleep(2);
				} catch (Exception e) {
				}
			}
		}
	}
}
