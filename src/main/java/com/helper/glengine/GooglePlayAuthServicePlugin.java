/*
 * Drives Play Games sign-in and sign-out for the engine and reports each outcome as a renderer
 * event. onInit hands this instance to the static helper, and onMainInitialized creates the four
 * event handles. Every onResume starts a silent sign-in. A user-initiated sign-in launches the
 * sign-in activity, whose result returns through onActivityResult under RC_SIGN_IN. Both sign-in
 * paths end in onSignInSucceeded or onSignInFailed, which send a map with an "isSilent" flag.
 * Sign-out sends its event with no payload. Each event is sent while holding
 * GLRenderer.m_lockObjectUpdate.
 */
package com.helper.glengine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class GooglePlayAuthServicePlugin extends IEngine2DPlugin
{
    /**
     * Request code passed with the sign-in activity; onActivityResult handles a result only when
     * it carries this same code.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Handles returned by the renderer's CreateEvent in onMainInitialized. Until that runs, each
     * one keeps the long default 0.
     */
    public long m_eventSignInSuccess;
    public long m_eventSignInFailed;
    public long m_eventSignOutSuccess;
    public long m_eventSignOutFailed;
    //
    @Override
    public void onInit()
    {
        GooglePlayAuthServiceHelper.InitHelper(this);
    }
    //
    @Override
    public void onMainInitialized()
    {
        // Each name gets its own handle once, and later sign-in and sign-out reports reuse these
        // four handles.
        m_eventSignInSuccess = this.m_activity.m_renderer.CreateEvent("GPAS::SignInSuccess");
        m_eventSignInFailed = this.m_activity.m_renderer.CreateEvent("GPAS::SignInFailed");
        m_eventSignOutSuccess = this.m_activity.m_renderer.CreateEvent("GPAS::SignOutSuccess");
        m_eventSignOutFailed = this.m_activity.m_renderer.CreateEvent("GPAS::SignOutFailed");
    }
    //
    @Override
    public void onResume()
    {
        // A silent attempt on every resume can sign a returning player in again without UI; its
        // outcome arrives with isSilent true.
        this.signInSilently();
    }
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // super receives every result first; only results carrying RC_SIGN_IN go on to the sign-in
        // check below.
        super.onActivityResult(requestCode, resultCode, data);
        //
        if (requestCode == RC_SIGN_IN)
        {
            // If reading the result throws, as it does when no result comes back, the attempt
            // counts as failed.
            try
            {
                // Check the status of the sign-in result carried by the intent
                if(Auth.GoogleSignInApi.getSignInResultFromIntent(data).isSuccess())
                {
                    // The interactive flow reports isSilent false, which separates it from
                    // onResume's silent attempt.
                    this.onSignInSucceeded(false);
                }
                else
                {
                    this.onSignInFailed(false);
                }
            }
            catch (Exception ex)
            {
                Log.d("GPGS signInSilently", String.valueOf(ex.getMessage()));
                this.onSignInFailed(false);
            }
        }
    }
    //
    @Override
    public String GetHelperClassName()
    {
        return "GooglePlayAuthServiceHelper";
    }
    @Override
    public String GetName()
    {
        return "GooglePlayAuthService";
    }
    //
    public boolean isSignedIn()
    {
        try
        {
            // Returns true whenever any last-signed-in account is cached; the account is not
            // checked further.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.m_activity);
            return account != null;
        }
        catch(Exception ex)
        {
            Log.d("GPGS isSignedIn", ex.getMessage());
            return false;
        }
    }
    //
    public void beginUserInitiatedSignIn()
    {
        // Starts the interactive flow; its result comes back later through onActivityResult, not
        // through this call.
        this.startSignInIntent();
    }
    //
    public void onSignInSucceeded(boolean _isSilent)
    {
        // Hide the banner ad
        this.m_activity.CallHelperMethod("ShowBannerAd", false);
        //
        // Synchronize engine operation
        synchronized(GLRenderer.m_lockObjectUpdate)
        {
            // The single entry "isSilent" is a Boolean: true from signInSilently's callback, false
            // from onActivityResult.
            @SuppressLint("UseSparseArrays") HashMap data = new HashMap();
            data.put("isSilent", _isSilent);
            m_activity.m_renderer.SendEvent(m_eventSignInSuccess, data);
        }
    }
    /**
     * Unlike the success path, this leaves the banner ad alone and only sends the event, with the
     * same one-entry map.
     */
    public void onSignInFailed(boolean _isSilent)
    {// Synchronize engine operation
        synchronized(GLRenderer.m_lockObjectUpdate)
        {
            @SuppressLint("UseSparseArrays") HashMap data = new HashMap();
            data.put("isSilent", _isSilent);
            m_activity.m_renderer.SendEvent(m_eventSignInFailed, data);
        }
    }
    public void startSignInIntent()
    {
        // Builds and starts the sign-in activity on the main looper. If building or starting the
        // intent throws, the error is only logged, and neither sign-in event is sent for that
        // attempt.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Intent intent = GoogleSignIn.getClient(m_activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
                    m_activity.startActivityForResult(intent, RC_SIGN_IN);
                }
                catch(Exception ex)
                {
                    Log.d("GPGS startSignInIntent", ex.getMessage());
                }
            }
        };
        mainHandler.post(myRunnable);
    }
    //
    public void signInSilently()
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The listener is tied to the activity, so under the Tasks API it is removed
                    // when the activity stops and then fires no event.
                    GoogleSignIn.getClient(m_activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).silentSignIn().addOnCompleteListener(m_activity, new OnCompleteListener<GoogleSignInAccount>()
                    {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task)
                        {
                            // A failed silent attempt reports SignInFailed with isSilent true; an
                            // interactive sign-in can still follow.
                            if(task.isSuccessful())
                            {
                                onSignInSucceeded(true);
                            }
                            else
                            {
                                onSignInFailed(true);
                            }
                        }
                    });
                }
                catch(Exception ex)
                {
                    // A throw while getting the client or starting silentSignIn is only logged,
                    // and no SignInFailed is sent for it.
                    Log.d("GPGS signInSilently", ex.getMessage());
                }
            }
        };
        mainHandler.post(myRunnable);
    }
    //
    public void signOut()
    {
        // Runs on the main looper when called through the helper. SignOutSuccess is sent when the
        // task succeeds. SignOutFailed is sent when it fails or when starting the sign-out throws.
        try
        {
            // The listener is tied to the activity; the task's success picks the event handle, and
            // no data map is attached.
            GoogleSignIn.getClient(m_activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut().addOnCompleteListener(m_activity, new OnCompleteListener<Void>()
            {
                @Override
                public void onComplete(Task<Void> task)
                {
                    // Synchronize engine operation
                    synchronized(GLRenderer.m_lockObjectUpdate)
                    {
                        m_activity.m_renderer.SendEvent(task.isSuccessful() ? m_eventSignOutSuccess : m_eventSignOutFailed);
                    }
                }
            });
        }
        catch(Exception ex)
        {
            Log.d("GPGS signOut", ex.getMessage());
            // Synchronize engine operation
            synchronized(GLRenderer.m_lockObjectUpdate)
            {
                m_activity.m_renderer.SendEvent(m_eventSignOutFailed);
            }
        }
    }
}
