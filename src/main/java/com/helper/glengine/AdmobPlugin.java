package com.helper.glengine;

/**
 * Installed by COpenGLHelper.InstallPlugins. This code holds neither its helper nor its SDK calls,
 * so the plugin only names them.
 */
public class AdmobPlugin extends IEngine2DPlugin
{
    @Override
    public String GetHelperClassName()
    {
        return "AdmobHelper";
    }
    @Override
    public String GetName()
    {
        return "Admob";
    }
}
