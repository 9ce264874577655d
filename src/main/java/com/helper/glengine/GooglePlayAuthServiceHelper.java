/*
 * Acts as a static bridge from the engine to the auth plugin. InitHelper stores the plugin, and
 * every other method reads it through s_plugin, so the plugin's onInit must run before any of
 * them. IsSignedIn answers on the caller's thread. SignIn, SignOut and ShowPopupGravity post their
 * work to the main looper and return at once, and their results come back only as plugin events or
 * log lines.
 */
package com.helper.glengine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import hu.appcoder.solitaire.SolitaireActivity;

import java.util.Objects;

public class GooglePlayAuthServiceHelper
{
	/**
	 * Set once by InitHelper; it stays null until then, and each method below dereferences it.
	 */
	static public GooglePlayAuthServicePlugin s_plugin = null;
	static public void InitHelper(GooglePlayAuthServicePlugin _plugin)
	{
		s_plugin = _plugin;
	}
	//
	static public boolean IsSignedIn()
	{
		return s_plugin.isSignedIn();
	}
	//
	static public void SignOut()
	{
		// When no account is cached, nothing is posted, so no sign-out task starts and neither
		// sign-out event is sent.
		if(IsSignedIn() == false)
		{
			return;
		}
		//
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				s_plugin.signOut();
			}
		};
		mainHandler.post(myRunnable);
	}
	//
	static public void SignIn()
	{
		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				s_plugin.beginUserInitiatedSignIn();
			}
		};
		mainHandler.post(myRunnable);
	}
    //
	static public void ShowPopupGravity(int hgr, int vgr)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // hgr 0, 1 and 2 map to START, CENTER_HORIZONTAL and END, and vgr 0, 1 and 2 map
                // to TOP, CENTER_VERTICAL and BOTTOM; any other value adds no bits. For example,
                // hgr 1 and vgr 2 give CENTER_HORIZONTAL | BOTTOM, while hgr 7 and vgr 0 give only
                // TOP.
                int gravity = 0;
                switch(hgr)
                {
                    case 0:
                        gravity |= Gravity.START;
                        break;
                    case 1:
                        gravity |= Gravity.CENTER_HORIZONTAL;
                        break;
                    case 2:
                        gravity |= Gravity.END;
                        break;
                }
                switch(vgr)
                {
                    case 0:
                        gravity |= Gravity.TOP;
                        break;
                    case 1:
                        gravity |= Gravity.CENTER_VERTICAL;
                        break;
                    case 2:
                        gravity |= Gravity.BOTTOM;
                        break;
                }
                //
                try
                {
                    SolitaireActivity currentActivity = s_plugin.m_activity;
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(currentActivity);
                    // With no cached account this throws, and the catch below only logs it, so the
                    // popup gravity stays as it was.
                    Objects.requireNonNull(account, "GoogleSignInAccount must not be null");
                    // Set the popup gravity on the games client of the signed-in account
                    Games.getGamesClient(currentActivity, account).setGravityForPopups(gravity);
                }
                catch(Exception ex)
                {
                    Log.d("GPGS ShowPopupGravity", ex.getMessage());
                }
            }
        };
        mainHandler.post(myRunnable);
    }
}
