/*
 * Connects the game engine to Android services through one SolitaireActivity, which the
 * constructor stores in a static field. It reads APK assets and content or file URIs into caller
 * buffers, builds AudioTrack instances, switches the accelerometer and magnetic sensors, and
 * queries display cutouts, audio output properties, locale and network state. Construct the class
 * before calling any static method, because nearly every method dereferences s_context. ExitGame
 * and ShowTextEdit post their work to the main looper and return before it runs. Results come back
 * as booleans, -1 sizes or caller-supplied int arrays, and ShowAdsOnQuit stores its settings in
 * public static flags that ExitGame reads.
 */
package com.helper.glengine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowManager;
import android.widget.EditText;

import hu.appcoder.solitaire.SolitaireActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class COpenGLHelper {

    /**
     * Activity that every static method works through. Only the constructor assigns it, so the
     * constructor must run before any other call.
     */
    private static SolitaireActivity s_context;    

    /**
     * Holds the most recently constructed instance, because each construction overwrites it.
     */
    public static COpenGLHelper s_instance;
    
    /**
     * ShowAdsOnQuit sets these five flags together. Inside ExitGame, only this flag and
     * showAppFloodOnQuit are read.
     */
    public static boolean showAppbrainOnQuit = true;
    public static boolean showAppbrainOnQuitAlways = false;
    public static boolean showRevmobOnQuit = false;
    public static int showAppFloodOnQuit = 0;
    public static boolean showStartAppOnQuit = false;
    
    /**
     * Reads only the fields declared on p_data's own runtime class, not inherited ones. The first
     * field that throws on get (for example an inaccessible private field) ends the loop, so the
     * map then holds only the fields read before it.
     */
    public static Map<String, Object> ConvertClassToDictionary(Object p_data)
    {
        Map<String, Object> v_result = new HashMap<String, Object>();
        
        Class<?> c = p_data.getClass();
        
        Field[] fields = c.getDeclaredFields();        
        try 
        {
            for (Field f : fields) 
            {
            	// Synthetic fields are compiler-generated, such as an inner class's hidden
            	// reference to its outer instance, so they are not copied into the map.
            	if (f.isSynthetic()) continue;            	
                v_result.put(f.getName(), f.get(p_data));
            }
        }
        catch (Exception ex)
        {            
        }
        
        return v_result;
    }
    
    @SuppressLint("NewApi")
	public static AudioTrack CreateAudioTrack(int frequency, int channels, int buffersize, boolean is_static)
    {
    	// A static track expects the whole clip to be written once before play, while a stream
    	// track expects repeated writes during playback.
    	int track_mode = AudioTrack.MODE_STATIC;        
        if (!is_static) track_mode = AudioTrack.MODE_STREAM;
    	
    	// API 23 and later uses AudioTrack.Builder, API 21 to 22 uses the attributes constructor,
    	// and older versions use the legacy stream-type constructor. All three produce 16-bit PCM.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return new AudioTrack.Builder()
            			.setAudioAttributes(new AudioAttributes.Builder()
                    	.setUsage(AudioAttributes.USAGE_GAME)
                    	.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    	.build())                    	
                    	.setAudioFormat(new AudioFormat.Builder()
                    	.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    	.setSampleRate(frequency)
                    	.setChannelMask(GetChannelFormat(channels))
                    	.build())
                    	.setBufferSizeInBytes(buffersize)
                    	.setTransferMode(track_mode)
                    	.build();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return new AudioTrack(new AudioAttributes.Builder()
                    	.setUsage(AudioAttributes.USAGE_GAME)
                    	.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    	.build(), new AudioFormat.Builder()
                    	.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    	.setSampleRate(frequency)
                    	.setChannelMask(GetChannelFormat(channels))
                    	.build(), buffersize, track_mode, AudioManager.AUDIO_SESSION_ID_GENERATE);
        }

        // Before API 21 the track is routed to the music stream type instead of taking game-usage
        // attributes.
        return new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channels, AudioFormat.ENCODING_PCM_16BIT, buffersize, track_mode);
    }
       
    /**
     * sensor 0 unregisters both the accelerometer and the magnetic field sensor, sensor 1
     * unregisters only the accelerometer, and any other value does nothing. Setting each field
     * back to null is what lets EnableSensor register that sensor again later.
     */
    public static void DisableSensor(int sensor)
    {
    	if (sensor == 0)
    	{
	    	if (s_context.m_accelerometer != null)
	        {
	        	s_context.m_sensorManager.unregisterListener(s_context, s_context.m_accelerometer);
	    		s_context.m_accelerometer = null;
	        }
	        
	        if (s_context.m_magneticField != null)
	        {
	        	s_context.m_sensorManager.unregisterListener(s_context, s_context.m_magneticField);
	    		s_context.m_magneticField = null;
	        }
    	}
    	else if (sensor == 1)
    	{
	    	if (s_context.m_accelerometer != null)
	        {
	        	s_context.m_sensorManager.unregisterListener(s_context, s_context.m_accelerometer);
	    		s_context.m_accelerometer = null;
	        }
    	}
    }
    
    /**
     * Mirrors DisableSensor: 0 enables both sensors, 1 enables the accelerometer only. A sensor is
     * registered only when its field is null, so repeated calls do not register the activity as a
     * listener twice. Events arrive at s_context at the SENSOR_DELAY_GAME rate.
     */
    public static void EnableSensor(int sensor)
    {
    	if (sensor == 0)
    	{
	    	if (s_context.m_accelerometer == null)
	        {
	    		s_context.m_accelerometer = s_context.m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    		s_context.m_sensorManager.registerListener(s_context, s_context.m_accelerometer, SensorManager.SENSOR_DELAY_GAME);
	        }
	        
	        if (s_context.m_magneticField == null)
	        {
	        	s_context.m_magneticField = s_context.m_sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	        	s_context.m_sensorManager.registerListener(s_context, s_context.m_magneticField, SensorManager.SENSOR_DELAY_GAME);
	        }
    	}
    	else if (sensor == 1)
    	{
    		// Already registered, so there is nothing to do.
    		if (s_context.m_accelerometer != null) return;
    		
    		s_context.m_accelerometer = s_context.m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    		s_context.m_sensorManager.registerListener(s_context, s_context.m_accelerometer, SensorManager.SENSOR_DELAY_GAME);
    	}
    }
    
    /**
     * Returns at once, and the checks below run later on the UI thread.
     */
    public static void ExitGame()
    {
    	Handler   v_mainHandler = new Handler(Looper.getMainLooper());    	
    	
     	Runnable  v_myRunnable = new Runnable() 
     	{
    		@Override
    		public void run() 
    		{
    			// The renderer's quit flag is set only when showAppbrainOnQuit is false. When that
    			// flag is true, nothing here ends the game.
    			if (!COpenGLHelper.showAppbrainOnQuit)
    			{    				
    				s_context.m_renderer.m_gameQuit = true;
    			}
    			
    			if ((!COpenGLHelper.showAppbrainOnQuit) && (COpenGLHelper.showAppFloodOnQuit > 0))
    			{
    				checkInternetConnection();
    			}
    		}
    	};
     	    
    	v_mainHandler.post(v_myRunnable);
    }

    public static SolitaireActivity GetActivity()
    {
    	return s_context;        
    }
    
    public static int GetAndroidSDKVersion()
    {
    	return Build.VERSION.SDK_INT;
	}
    
    /**
     * Copies bytes from offset up to offset+length of an APK asset into buffer[0..length). For
     * example, offset 100 and length 64 fill buffer[0..63] with asset bytes 100 to 163. The result
     * is true only when a single read returns exactly length bytes, and any IOException yields
     * false.
     */
    public static boolean GetAssetBuffer(String path_file, int offset, int length, byte[] buffer)
    {
    	boolean read_ok = false;
    	try {
	    	InputStream v_input = s_context.getAssets().open(path_file, AssetManager.ACCESS_BUFFER);
	    	v_input.skip(offset);
	    	read_ok = (v_input.read(buffer, 0, length) == length);
	    	v_input.close();
    	}
        catch (IOException ex)
        {

        }
    	
    	return read_ok;
    }
    
    /**
     * Uses available() on the freshly opened asset stream as the asset's size. Returns -1 when the
     * asset cannot be opened.
     */
    public static int GetAssetBufferSize(String path_file)
    {
    	int size = -1;
    	try {
	    	InputStream v_input = s_context.getAssets().open(path_file, AssetManager.ACCESS_BUFFER);
	    	size = v_input.available();
	    	v_input.close();
    	}
        catch (IOException ex)
        {

        }
    	
    	return size;      
    }
    
    // 0 - sample rate, 1 - buffer size
    @SuppressLint("NewApi")
	public static boolean GetAudioManagerProperties(int[] info)
    {
    	// AudioManager.getProperty needs API 17. A property that is absent stays 0, a parse
    	// failure or other exception returns false, and info must hold at least two ints.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) return false;
    	
    	try {
	    	AudioManager v_audio = (AudioManager)s_context.getSystemService(Context.AUDIO_SERVICE);
	        if (v_audio == null) return false;
	        
	        int sample_rate = 0;
	        
	        String sample_rate_str = v_audio.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);        
	        if (sample_rate_str != null) sample_rate = Integer.parseInt(sample_rate_str);
	        
	        int buffer_size = 0;
	        
	        String buffer_size_str = v_audio.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
	        if (buffer_size_str != null) buffer_size = Integer.parseInt(buffer_size_str);
	        
	        info[0] = sample_rate;
	        info[1] = buffer_size;
	        
	        // Returns true if either value is known. For example, a rate of 48000 with no buffer
	        // property returns true with info[1] set to 0.
	        return ((sample_rate != 0) || (buffer_size != 0));
    	}
        catch (Exception ex)
        {

        }
    	
    	return false;        
    }     
    
    /**
     * 1 maps to mono, 2 maps to stereo, and any other count maps to CHANNEL_OUT_DEFAULT.
     */
    public static int GetChannelFormat(int channels)
    {
    	int channel_config;
    	
    	switch (channels)
    	{
    		case 1:
    			channel_config = AudioFormat.CHANNEL_OUT_MONO;
    			break;    		    			
    		case 2:
    			channel_config = AudioFormat.CHANNEL_OUT_STEREO;
    			break;    			    			
    		default:
    			channel_config = AudioFormat.CHANNEL_OUT_DEFAULT;
    			break;
    	}
    	
    	return channel_config;
    }
    
    public static boolean GetDestroyResourcesOnPause()
	{
    	return s_context.m_destroyResourcesOnPause;
	}
    
    public static String GetDir(String name)
    {
    	// getDir creates the private directory if it does not exist and returns its absolute path.
    	return s_context.getDir(name, Context.MODE_PRIVATE).getPath();
    }
    
    @SuppressLint("NewApi")
	public static boolean GetDisplayCutout(int idx, int[] safeArea)
    {
    	// DisplayCutout exists only from API 28. Without a window, decor view or insets, the
    	// method reports no cutout.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
    	
    	if (s_context.getWindow() == null) return false;    			
		
    	if (s_context.getWindow().getDecorView() == null) return false;
		if (s_context.getWindow().getDecorView().getRootWindowInsets() == null) return false;
		
    	DisplayCutout cutout = s_context.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();    			
		
    	if (cutout != null)
    	{
    		// idx must be below GetDisplayCutoutCount(). safeArea receives left, top, width and
    		// height of that cutout rectangle, which is not the left/top/right/bottom inset layout
    		// used by GetDisplaySafeArea.
    		Rect v_rect = cutout.getBoundingRects().get(idx);
    		safeArea[0] = v_rect.left;
    		safeArea[1] = v_rect.top;
    		safeArea[2] = v_rect.width();
    		safeArea[3] = v_rect.height();
    		
    		return true;
    	}
    	
    	return false;
    }
    
    @SuppressLint("NewApi")
	public static int GetDisplayCutoutCount()
    {
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0;
    	
    	if (s_context.getWindow() == null) return 0;    			
		
    	if (s_context.getWindow().getDecorView() == null) return 0;
		if (s_context.getWindow().getDecorView().getRootWindowInsets() == null) return 0;
		
    	DisplayCutout cutout = s_context.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();    			
		
    	if (cutout != null)
    	{
    		// Number of cutout bounding rectangles, which is the valid index range for
    		// GetDisplayCutout.
    		return cutout.getBoundingRects().size();
    	}
    	
    	return 0;
    }
    
    @SuppressLint("NewApi")
	public static boolean GetDisplaySafeArea(int[] safeArea)
    {
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
    	
    	if (s_context.getWindow() == null) return false;    			
		
    	if (s_context.getWindow().getDecorView() == null) return false;
		if (s_context.getWindow().getDecorView().getRootWindowInsets() == null) return false;
		
    	DisplayCutout cutout = s_context.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();    			
		
    	if (cutout != null)
    	{
    		// Inset distances from each screen edge, in the order left, top, right, bottom.
    		safeArea[0] = cutout.getSafeInsetLeft();
    		safeArea[1] = cutout.getSafeInsetTop();
    		safeArea[2] = cutout.getSafeInsetRight();
    		safeArea[3] = cutout.getSafeInsetBottom();
    		return true;
    	}
    	
    	return false;
    }
    
    public static boolean GetFileBuffer(String path_file, int offset, int length, byte[] buffer)
    {
    	return GetUriBuffer("file://" + path_file, offset, length, buffer);
    }
    
    public static int GetFileBufferSize(String path_file)
    {
    	return GetUriBufferSize("file://" + path_file);
    }

    public static String GetLocaleCode()
    {
    	String v_lang ="";
    	try {
	    	Locale v_locale = Locale.getDefault();
	        if (v_locale != null) v_lang = v_locale.getLanguage();	        
        }
        catch (Exception ex)
        {         

        }
    	
    	return v_lang;    
    }
    
    public static boolean GetUriBuffer(String path_file, int offset, int length, byte[] buffer)
    {
    	boolean read_ok = false;
    	try {
        	Uri v_uri = Uri.parse(path_file);        		
        	
	    	InputStream v_input = s_context.getContentResolver().openInputStream(v_uri);
	    	v_input.skip(offset);
	    	read_ok = (v_input.read(buffer, 0, length) == length);
	    	v_input.close();
    	}
        catch (IOException ex)
        {
        	
        }
    	
    	return read_ok;
    }
    
    public static int GetUriBufferSize(String path_file)
    {
    	// -1 signals that the URI could not be opened. Otherwise available() on the new stream is
    	// used as the size.
    	int size = -1;
    	try {
        	Uri v_uri = Uri.parse(path_file);        		
        	
	    	InputStream v_input = s_context.getContentResolver().openInputStream(v_uri);
	    	size = v_input.available();
	    	v_input.close();
    	}
        catch (IOException ex)
        {
        	
        }
    	
    	return size;      
    }
    
    /**
     * Installs six plugins into the activity in a fixed order, then calls onPostInstall on every
     * plugin in the activity's list.
     */
    public static void InstallPlugins()
    {
    	s_context.InstallPlugin(new AdmobPlugin());
    	s_context.InstallPlugin(new ChartboostPlugin());
        s_context.InstallPlugin(new FirebaseRemoteConfigSDKPlugin());
        s_context.InstallPlugin(new GoogleConsentSDKPlugin());
        s_context.InstallPlugin(new GooglePlayAuthServicePlugin());
        s_context.InstallPlugin(new GooglePlayGameServicePlugin());
    	
		// onPostInstall runs only after all six installs have finished.
		for (IEngine2DPlugin v_plugin : s_context.m_plugins)
		{
			v_plugin.onPostInstall();
		}
    }

    public static boolean IsAmazon()
	{    	        
    	return false;
	}     
    
    @SuppressLint("NewApi")
	public static boolean IsMultiWindowed()
	{        		
    	// Multi-window mode exists from API 24, so older devices always report false.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    	{
    		return s_context.isInMultiWindowMode();
    	}
    	else
    	{
    		return false;
    	}
	}
    
    public static void OpenBrowser(String url)
    {
        try
        {
        	// ACTION_VIEW lets the system choose an app for the URL. A failure, such as no handler
        	// being installed, is logged instead of thrown.
        	Intent v_intent = new Intent(Intent.ACTION_VIEW);
        	v_intent.setData(Uri.parse(url));
        	s_context.startActivity(v_intent);
        }
        catch(Exception ex)
        {
            Log.d("OpenBrowser", ex.getMessage());
        }
    }
    
    public static void SetDestroyResourcesOnPause(boolean mode)
    {
    	s_context.m_destroyResourcesOnPause = mode;
    }       
    
    public static void SetFPS(float value)
    {
    	s_context.m_renderer.SetFPS(value);
	}    
    
    public static void SetInputFPS(float fps)
    {
    	// Converts frames per second into milliseconds between input updates, with the fraction
    	// truncated. For example, 60 gives 1000/60 = 16.67, stored as 16. A value of 0 gives
    	// infinity, which casts to Long.MAX_VALUE.
    	s_context.m_inputInterval = (long)(1000.0f / fps);
    }
    
    public static void ShowAdsOnQuit(boolean appbrain, boolean appbrain_always, boolean revmob, int appflood, boolean startapp)
    {
    	showAppbrainOnQuit = appbrain;
        showAppbrainOnQuitAlways = appbrain_always;
        showRevmobOnQuit = revmob;
        showAppFloodOnQuit = appflood;
        showStartAppOnQuit = startapp;
    }
    
    /**
     * Builds and shows the dialog on the UI thread and returns true before the user answers. The
     * entered text reaches the renderer later through SetTextLabel, with true for OK and false for
     * Cancel, back or dismiss.
     */
    public static boolean ShowTextEdit(final String text, int max_length, int flags, boolean password)
    {
    	Handler   v_mainHandler = new Handler(Looper.getMainLooper());    	
    	
     	Runnable  v_myRunnable = new Runnable() 
     	{
    		public void run() 
    		{
    			final AlertDialog dialog = new AlertDialog.Builder(s_context).create();
    			dialog.setTitle(null);
    			dialog.setMessage(null);
    			// Opens the soft keyboard as soon as the dialog appears.
    			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    			
    			final EditText v_text_edit = new EditText(s_context);  
    			v_text_edit.setSingleLine();            
    			v_text_edit.setText(text);
    			
    			// Drops every character above 127, keeping only 7-bit ASCII. For example, typing
    			// "aé" leaves "a".
    			InputFilter input_filter = new InputFilter() 
        		{
        		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
        		    {
        		    	if (source instanceof SpannableStringBuilder) 
        		    	{
        		    		SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
        		    		
        		            // Deletes in place from the end backwards, so each deletion shifts
        		            // only characters that have already been checked.
        		            for (int i = end - 1; i >= start; i--) 
        		            { 
        		                char currentChar = source.charAt(i);
        		                
        		                if (currentChar > 127)
        		                {
        		                	sourceAsSpannableBuilder.delete(i, i+1);
        		                }
        		            }	    		        
        		    		
        		    		return source;
        		    	}
        		    	else 
        		    	{
        		    		// Plain CharSequence sources get a new string built from the kept
        		    		// characters.
        		    		StringBuilder filteredStringBuilder = new StringBuilder();
        		    		
        		    		for (int i = 0; i < end; i++) 
        		    		{ 
        		    			char currentChar = source.charAt(i);
        		    			
        		    			if (currentChar <= 127)
        		    			{
        		    				filteredStringBuilder.append(currentChar);
        		    			}
        		    		}
        		    		
        		    		return filteredStringBuilder.toString();
        		    	}
        		    }
        		}; 
        		
        		// max_length 0 means no length cap, so only the ASCII filter is installed.
        		if (max_length == 0)
        		{
        	    	InputFilter[] FilterArray = new InputFilter[1];
        	    	FilterArray[0] = input_filter;
    		    	v_text_edit.setFilters(FilterArray);     
        		}
        		else
        		{
        			InputFilter[] FilterArray = new InputFilter[2];
    		    	FilterArray[0] = input_filter;
    		    	FilterArray[1] = new InputFilter.LengthFilter(max_length);
    		    	v_text_edit.setFilters(FilterArray);     
        		}
        			
        		int input_flags = 0;

        		// flags: 2 - numeric, 4 - all capitals, 8 - capitalized words
    			if ((flags | 2) == flags) input_flags = input_flags | InputType.TYPE_CLASS_NUMBER;
        		// (flags | 4) == flags is true exactly when bit 4 is set. For example, flags 6
        		// gives a numeric class plus all capitals.
        		if ((flags | 4) == flags) input_flags = input_flags | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
    			if ((flags | 8) == flags) input_flags = input_flags | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    			
        		if (password) 
        		{
        			input_flags = input_flags | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        			v_text_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        		}
        		
    			// When no flag and no password are requested, the EditText keeps its default input
    			// type.
    			if (input_flags > 0) v_text_edit.setInputType(input_flags);
    			    			    			    			    			    			    			
    			dialog.setView(v_text_edit);                

    			// Focuses the field so the keyboard types into it as soon as the dialog opens.
    			v_text_edit.requestFocus();    			
    			
    			dialog.setButton(DialogInterface.BUTTON_POSITIVE, s_context.getString(android.R.string.ok), 
    		    		new DialogInterface.OnClickListener() 
    		    		{  
                            public void onClick(DialogInterface dialog, int which) 
                            {  
                        	   	// Holds the renderer's update lock so this text change cannot
                        	   	// interleave with other code that synchronizes on the same object.
                        	   	synchronized (GLRenderer.m_lockObjectUpdate) 
                            	{
                        	   		s_context.m_renderer.SetTextLabel(v_text_edit.getText().toString(), true);
                            	}                        		                            		
                            }
            			}); 
    			
    			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, s_context.getString(android.R.string.cancel), 
    		    		new DialogInterface.OnClickListener() 
    		    		{  
                            public void onClick(DialogInterface dialog, int which) 
                            {  
                        	   	synchronized (GLRenderer.m_lockObjectUpdate) 
                            	{
                        	   		s_context.m_renderer.SetTextLabel(v_text_edit.getText().toString(), false);
                            	}                        		                            		
                            }
            			});  
    			
    			// Back press or an outside touch cancels the dialog, and the text is reported as
    			// not confirmed.
    			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
    		    {  
    		            public void onCancel(DialogInterface dialog) 
    		            {  
    		                s_context.m_renderer.SetTextLabel(v_text_edit.getText().toString(), false);
    		            }
    		    });	   		    		           
    			
    			// Runs whenever the dialog closes, reporting the current text with false.
    			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
    		    {
    		    		@Override  
    		            public void onDismiss(DialogInterface dialog)
    		            {  
    		                s_context.m_renderer.SetTextLabel(v_text_edit.getText().toString(), false);
    		            }
    		    });	   		    		
    			
    			dialog.show();    			
    		}
    	};
     			    	
    	v_mainHandler.post(v_myRunnable);
    	
    	return true;
    }
    
    /**
     * Stores the activity that every static method uses and records this object as the shared
     * instance.
     */
    public COpenGLHelper(SolitaireActivity context)
	{
		s_context = context;		
		
		s_instance = this;
	}
    
    /**
     * On API 29 and later, returns true only when the active network has a cellular, Wi-Fi or
     * ethernet transport. Other transports, or no capabilities at all, give false. Older versions
     * use the NetworkInfo check instead.
     */
    public static boolean checkInternetConnection()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            ConnectivityManager conMgr = (ConnectivityManager)s_context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null)
            {
                Network network = conMgr.getActiveNetwork();
                
                NetworkCapabilities caps = conMgr.getNetworkCapabilities(network);
                if (caps != null)
                {
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true;
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true;
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true;
                }
            }

            return false;
        }
        else
        {
            return checkInternetConnectionDeprecated_Above_P();
        }
    }

    /**
     * Returns true when the active NetworkInfo reports connected. A missing service, no active
     * network or any exception gives false.
     */
    public static boolean checkInternetConnectionDeprecated_Above_P()
    {
        ConnectivityManager conMgr = (ConnectivityManager)s_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) return false;

        try
        {
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if (activeNetwork != null)
            {
                if (activeNetwork.isConnected())
                {
                    return true;
                }
            }

            return false;
        } 
        catch (Exception e) 
        {
            return false;
        }
    }
}
