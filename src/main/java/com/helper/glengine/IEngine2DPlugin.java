package com.helper.glengine;

import android.content.Intent;

import hu.appcoder.solitaire.SolitaireActivity;

/**
 * A plugin ties a helper class, which the engine calls by name, to the activity's life cycle.
 * SolitaireActivity sets m_activity and calls onInit when the plugin is installed; the other
 * callbacks do nothing unless overridden.
 */
public abstract class IEngine2DPlugin
{
    public SolitaireActivity m_activity;
    //
    public void onInit()
    {
    }
    // Runs once every plugin has been installed.
    public void onPostInstall()
    {
    }
    // Runs once the engine is initialised, so engine events can be created here.
    public void onMainInitialized()
    {
    }
    //
    public void onResume()
    {
    }
    //
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
    //
    public abstract String GetHelperClassName();
    public abstract String GetName();
}
