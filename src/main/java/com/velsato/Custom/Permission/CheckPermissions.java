package com.velsato.Custom.Permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.velsato.Application.AppControl;

public class CheckPermissions
{
    /**
     * From Android 13 storage reads are never granted through READ_EXTERNAL_STORAGE; the picker
     * (ACTION_GET_CONTENT) hands over the chosen image without it, so there is nothing to ask.
     */
    public static boolean is_READ_STORAGE_PermissionGranted()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean is_CAMERA_PermissionGranted()
    {
        return isGranted(Manifest.permission.CAMERA);
    }

    private static boolean isGranted(String permission)
    {
        return ContextCompat.checkSelfPermission(AppControl.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
