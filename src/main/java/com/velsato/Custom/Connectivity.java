package com.velsato.Custom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velsato.Application.AppControl;

/**
 * Tells whether the device has a connected network right now. Uses the application context, so
 * it can be called from any thread and any screen.
 */
public class Connectivity
{
    public static boolean isConnected()
    {
        ConnectivityManager manager = (ConnectivityManager) AppControl.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
