package com.helper.glengine;

/**
 * Installed by COpenGLHelper.InstallPlugins. This code holds neither its helper nor its SDK calls,
 * so the plugin only names them.
 */
public class FirebaseRemoteConfigSDKPlugin extends IEngine2DPlugin
{
    @Override
    public String GetHelperClassName()
    {
        return "FirebaseRemoteConfigSDKHelper";
    }
    @Override
    public String GetName()
    {
        return "FirebaseRemoteConfigSDK";
    }
}
