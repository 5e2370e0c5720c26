/*
 * Checks whether an activity holds the phone-call permission and asks the user for it when it does
 * not.
 */
package com.velsato.Custom.Permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class CallPermission
{
    private Activity activity;

    private static String [] PERMISSIONS ={Manifest.permission.CALL_PHONE };
    private static final int REQUEST_CALL = 1;

    //Call Permission
    public CallPermission(Activity activity)
    {
        this.activity = activity;
    }

    public boolean verifyCallPermission()
    {
        // Returns true when CALL_PHONE is already granted. Otherwise it starts the system request
        // with code 1 and returns false at once, so the caller has to retry after the activity's
        // onRequestPermissionsResult reports the outcome.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            //Show Dialog
            ActivityCompat.requestPermissions(activity,PERMISSIONS,REQUEST_CALL);

            return false;
        }
        return true;
    }
}
