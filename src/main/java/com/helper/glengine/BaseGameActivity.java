/*
 * Signs the player into Google Play Games for a subclass activity. Each onResume posts a silent
 * sign-in, and beginUserInitiatedSignIn launches the interactive sign-in screen, whose outcome
 * returns through onActivityResult. Both paths report to the overridable onSignInSucceeded and
 * onSignInFailed hooks, passing true for the silent check and false for the interactive one.
 * Sign-in state is read from the cached last signed-in account, and signOut clears it without
 * calling either hook.
 */
package com.helper.glengine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public abstract class BaseGameActivity extends Activity {
	//Request code used to invoke sign in user interactions.
	private static final int RC_SIGN_IN = 9001;

	protected BaseGameActivity() { super(); }

	/**
	 * The requested client flags are accepted but not used, so both constructors behave the same.
	 */
	protected BaseGameActivity(int requestedClients) {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, including the return from the interactive sign-in screen, so the
		// hooks can fire with initialCheck true several times in one session.
		signInSilently();
	}

	protected void startSignInIntent() {
		final Activity activity = this;
		// The work is posted to the main looper so callers on other threads, such as the game
		// loop, can start sign-in. A missing client or intent returns quietly, and exceptions are
		// only logged, so no hook is called in those cases.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
					if ( signInClient == null )
						return;
					Intent intent = signInClient.getSignInIntent();
					if ( intent == null )
						return;
					startActivityForResult(intent, RC_SIGN_IN);
				}
				catch ( Exception ex ) {
					Log.d("GPGS startSignInIntent", ex.getMessage());
				}
			}
		});
	}

	protected void signInSilently() {
		final Activity activity = this;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

					// The silentSignIn() method is used to attempt to silently authenticate the user.
					//  If the app is already authenticated, it will return the previously signed in account.
					if (signInClient == null)
						return;

					// The listener is scoped to the activity, so the Tasks API drops it if the
					// activity stops before the silent attempt completes.
					signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
						@Override
						public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
							if (task.isSuccessful()) {
								onSignInSucceeded(true);
							} else {
								onSignInFailed(true);
							}
						}
					});
				}
				catch ( Exception ex ) {
					Log.d("GPGS signInSilently", ex.getMessage());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// RC_SIGN_IN ties this result to the launch in startSignInIntent; results with other
		// request codes pass through untouched.
		if (requestCode == RC_SIGN_IN) {
			try {
				// A null result and an unsuccessful result both call onSignInFailed(false) and
				// show a dialog. The dialog shows the service's status message when there is one,
				// and otherwise a generic text.
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
				if (result != null) {
					if (result.isSuccess()) {
						onSignInSucceeded(false);
					} else {
						onSignInFailed(false);

						String message = result.getStatus().getStatusMessage();
						if (message == null || message.isEmpty())
							message = "There was an issue with sign in. Please try again later.";

						new AlertDialog.Builder(this).setMessage(message)
								.setNeutralButton(android.R.string.ok, null).show();
					}
				} else {
					onSignInFailed(false);
					new AlertDialog.Builder(this).setMessage("There was an issue with sign in. Please try again later...")
							.setNeutralButton(android.R.string.ok, null).show();
				}
			} catch (Exception ex) {
				Log.d("GPGS signInSilently", ex.getMessage());
			}
		}
	}

	protected boolean isSignedIn() {
		try {
			// Reads only the locally cached last signed-in account, so the check is quick enough
			// for the static helper calls made on the game's own threads.
			GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
			if (signedInAccount != null)
				return true;
			return false;
		}
		catch ( Exception ex ) {
			Log.d("GPGS isSignedIn", ex.getMessage());
			return false;
		}
	}

	protected void beginUserInitiatedSignIn() {
		startSignInIntent();
	}

	protected void signOut() {
		try {
			// The completion callback is empty, so neither sign-in hook hears of the sign-out;
			// callers learn of it only through isSignedIn.
			GoogleSignInClient signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

			// The signOut() method is used to sign out of the currently signed in user.
			signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
				}
			});
		}
		catch ( Exception ex ) {
			Log.d("GPGS signOut", ex.getMessage());
		}
	}

	/**
	 * The default hooks do nothing. Subclasses override them to react to sign-in results, which
	 * arrive on the main thread.
	 */
	public void onSignInFailed(boolean initialCheck) {
	}

	public void onSignInSucceeded(boolean initialCheck) {
	}
}
