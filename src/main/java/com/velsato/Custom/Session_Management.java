/*
 * Stores the logged-in user's profile in the "UrekaPrefs" shared preferences. createLoginSession
 * writes every field along with the isLogin flag. isLoggedIn reads the flag back, and
 * getUserDetails reads the fields into a map. The update methods overwrite subsets of the same
 * keys, and logoutSession wipes them all and opens the Login screen. Writers and readers depend on
 * the same key strings, so renaming a key in one method requires the same change in the others.
 */
package com.velsato.Custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velsato.UI.Activity.Login;

import java.util.HashMap;

public class Session_Management
{
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preferences file is private to this app.
     */
    int PRIVATE_MODE = 0;

    //Constructor
    public Session_Management(Context context)
    {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("UrekaPrefs", PRIVATE_MODE);
        // A single editor is shared by all write methods; changes queued in one call are saved by
        // whichever commit or apply comes next.
        this.editor = prefs.edit();
    }

    public void createLoginSession(String CUS_id,
                                   String name,
                                   String school,
                                   String image,
                                   String phone,
                                   String cusClass,
                                   String classId,
                                   String pincode,
                                   String refer,
                                   String token,
                                   String wallet,
                                   String whatsapp,
                                   String address,
                                   String status,
                                   String created_at
    )
    {
        // The flag is written in the same batch as the fields, so isLoggedIn becomes true only
        // when the profile is saved too.
        editor.putBoolean("isLogin", true);
        editor.putString("cus_id", CUS_id);
        editor.putString("name", name);
        editor.putString("school", school);
        editor.putString("image", image);
        editor.putString("phone", phone);
        editor.putString("class", cusClass);
        editor.putString("class_id", classId);
        editor.putString("pincode", pincode);
        editor.putString("refer", refer);
        editor.putString("token", token);
        editor.putString("wallet", wallet);
        editor.putString("whatsapp", whatsapp);
        editor.putString("address", address);
        editor.putString("status", status);
        editor.putString("created_at", created_at);

        // commit writes synchronously, so the session is on disk before the method returns.
        editor.commit();
    }

    //Check Login and not
    public boolean isLoggedIn()
    {
        // Returns false when nothing has been stored yet or after logout has cleared the file.
        return prefs.getBoolean("isLogin", false);
    }

    //Get Store Data
    public HashMap<String, String> getUserDetails()
    {
        // Every key is put into the map; a field that was never saved maps to null.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("cus_id", prefs.getString("cus_id", null));
        user.put("name", prefs.getString("name",null));
        user.put("school", prefs.getString("school",null));
        user.put("image", prefs.getString("image",null));
        user.put("phone", prefs.getString("phone",null));
        user.put("class", prefs.getString("class",null));
        user.put("class_id", prefs.getString("class_id",null));
        user.put("pincode", prefs.getString("pincode",null));
        user.put("refer", prefs.getString("refer",null));
        user.put("token", prefs.getString("token",null));
        user.put("whatsapp", prefs.getString("whatsapp",null));
        user.put("wallet", prefs.getString("wallet",null));
        user.put("address", prefs.getString("address",null));
        user.put("status", prefs.getString("status",null));
        user.put("created_at", prefs.getString("created_at",null));

        return user;
    }

    public void updateWallet(String wallet)
    {
        editor.putString("wallet", wallet);
        // apply saves in the background; readers of the same preferences see the new value
        // immediately.
        editor.apply();
    }

    public void updateClass(String id, String name)
    {
        editor.putString("class_id", id);
        editor.putString("class", name);
        editor.apply();
    }

    /**
     * Leaves cus_id, phone, refer, token, wallet, status and created_at unchanged.
     */
    public void updateProfile(String name, String school, String pincode, String customerClass, String classId,String image,String whatsapp,String address)
    {
        editor.putString("name", name);
        editor.putString("school", school);
        editor.putString("pincode", pincode);
        editor.putString("class", customerClass);
        editor.putString("class_id", classId);
        editor.putString("image",image);
        editor.putString("whatsapp",whatsapp);
        editor.putString("address",address);

        editor.apply();
    }

    //Clear Store Data
    public void logoutSession()
    {
        // Removes every key, including isLogin, so isLoggedIn returns false afterwards.
        editor.clear();
        editor.commit();

        Intent i = new Intent(context, Login.class);
        // NEW_TASK allows the activity to start from any context, and CLEAR_TOP removes activities
        // above an existing Login instance.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The context given to the constructor must be an Activity, because it is cast and
        // finished right after this call.
        context.startActivity(i);

        ((Activity) context).finish();
    }
}
