package com.velsato.Custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velsato.UI.Activity.Login;

import java.util.HashMap;

/**
 * Keeps the logged-in user's fields in the "UrekaPrefs" preferences file. Keys written here must
 * match the keys read in getUserDetails.
 */
public class Session_Management
{
    Context context;
    SharedPreferences prefs2;
    SharedPreferences.Editor editor2;

    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;

    //Constructor
    public Session_Management(Context context)
    {
        this.context = context;
        this.prefs2 = this.context.getSharedPreferences("UrekaPrefs", PRIVATE_MODE);
        // One editor is shared by every write method in this class.
        this.editor2 = prefs2.edit();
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
        // isLogin is set only here and cleared only by logoutSession.
        editor2.putBoolean("isLogin", true);
        editor2.putString("cus_id", CUS_id);
        editor2.putString("name", name);
        editor2.putString("school", school);
        editor2.putString("image", image);
        editor2.putString("phone", phone);
        editor2.putString("class", cusClass);
        editor2.putString("class_id", classId);
        editor2.putString("pincode", pincode);
        editor2.putString("refer", refer);
        editor2.putString("token", token);
        editor2.putString("wallet", wallet);
        editor2.putString("whatsapp", whatsapp);
        editor2.putString("address", address);
        editor2.putString("status", status);
        editor2.putString("created_at", created_at);

        // commit writes synchronously, so the session is on disk before the caller moves on. The
        // update methods use apply, which writes in the background.
        editor2.commit();
    }

    //Check Login and not
    public boolean isLoggedIn()
    {
        // Defaults to false when no session was ever stored or after logoutSession cleared the
        // file.
        return prefs2.getBoolean("isLogin", false);
    }

    //Get Store Data
    public HashMap<String, String> getUserDetails()
    {
        // Every key is present in the map. A field that was never stored, or was stored as null,
        // maps to null.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("cus_id", prefs2.getString("cus_id", null));
        user.put("name", prefs2.getString("name",null));
        user.put("school", prefs2.getString("school",null));
        user.put("image", prefs2.getString("image",null));
        user.put("phone", prefs2.getString("phone",null));
        user.put("class", prefs2.getString("class",null));
        user.put("class_id", prefs2.getString("class_id",null));
        user.put("pincode", prefs2.getString("pincode",null));
        user.put("refer", prefs2.getString("refer",null));
        user.put("token", prefs2.getString("token",null));
        user.put("whatsapp", prefs2.getString("whatsapp",null));
        user.put("wallet", prefs2.getString("wallet",null));
        user.put("address", prefs2.getString("address",null));
        user.put("status", prefs2.getString("status",null));
        user.put("created_at", prefs2.getString("created_at",null));

        return user;
    }

    public void updateWallet(String wallet)
    {
        editor2.putString("wallet", wallet);
        editor2.apply();
    }

    public void updateClass(String id, String name)
    {
        // Changes only the class fields. isLogin and all other keys keep their values.
        editor2.putString("class_id", id);
        editor2.putString("class", name);
        editor2.apply();
    }

    public void updateProfile(String name, String school, String pincode, String customerClass, String classId,String image,String whatsapp,String address)
    {
        // Profile update leaves cus_id, phone, token, wallet, refer, status and created_at
        // untouched.
        editor2.putString("name", name);
        editor2.putString("school", school);
        editor2.putString("pincode", pincode);
        editor2.putString("class", customerClass);
        editor2.putString("class_id", classId);
        editor2.putString("image",image);
        editor2.putString("whatsapp",whatsapp);
        editor2.putString("address",address);

        editor2.apply();
    }

    //Clear Store Data
    public void logoutSession()
    {
        // clear removes every key, including isLogin, so isLoggedIn returns false afterwards.
        editor2.clear();
        editor2.commit();

        Intent i = new Intent(context, Login.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The context must be an Activity, because it is cast and finished right after Login is
        // started.
        context.startActivity(i);

        ((Activity) context).finish();
    }
}
