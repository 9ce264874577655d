/*
 * Manages one SoundPool for short game sounds and loads APK assets into it by path. The pool
 * limits simultaneous streams to max_streams and uses game/music attributes from API 21, or the
 * music stream on older versions. Loading reaches the assets through COpenGLHelper's activity, so
 * that helper must be constructed first.
 */
package com.helper.glengine;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class CSoundPoolAudioEngine
{		
	private SoundPool m_soundPool;
	
	public CSoundPoolAudioEngine(int max_streams)
    {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            AudioAttributes soundAttr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            
            m_soundPool = new SoundPool.Builder()
                .setMaxStreams(max_streams)
                .setAudioAttributes(soundAttr)
                .build();
        }
        else
        {
            m_soundPool = new SoundPool(max_streams, AudioManager.STREAM_MUSIC, 0);
        }
    }
	
	public SoundPool GetSoundPool()
	{
	    return m_soundPool;
	}
	
	public int LoadBufferFromAsset(final String path_file)
    {	    	
		AssetManager v_assets = COpenGLHelper.GetActivity().getAssets();		
		
		try {
	    	// openFd works only on assets stored uncompressed in the APK. Otherwise it throws, and
	    	// the method returns 0.
	    	AssetFileDescriptor v_asset_desc = v_assets.openFd(path_file);
	    	// Priority 1 is passed to SoundPool.load, and the returned id is what later play calls
	    	// on GetSoundPool() need. Any exception while loading returns 0 instead.
	    	int v_audio_id = m_soundPool.load(v_asset_desc, 1);
	    	v_asset_desc.close();
	    	
	    	return v_audio_id;
    	}
    	catch (Exception ex)
        {
    		return 0;
        }
    }
}
