/*
 * Plays the splash video, then, on a working connection, runs the app's start-up requests, checks
 * the server's version record and routes the user. checkConnection starts the video and, six
 * seconds later, MyTask runs StartRequests off the main thread. Its result leads to
 * processCheckVersion, where CheckVersion chooses between a maintenance dialog, an update dialog
 * or openNextScreen. openNextScreen sends logged-in users to Home or to an exam-break dialog and
 * sends everyone else to Login. Connection problems show No_Connection_Dialog, and a
 * connection_success broadcast restarts the whole sequence.
 */
package com.velsato.UI.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velsato.Custom.Connectivity;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.UTSE_Start_DB;
import com.velsato.Model.Version_Model.VersionData;
import com.velsato.Model.Version_Model.VersionDetails;
import com.velsato.Network.APIClient;
import com.velsato.Network.StartAppRequests;
import com.velsato.R;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTS_ExamBreak_Dialog;
import com.velsato.UI.DialogFragment.No_Connection_Dialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_Screen extends AppCompatActivity {


    /**
     * A fresh task is created each time the delayed runnable fires, because a single AsyncTask
     * instance can execute only once.
     */
    MyTask myTask;

    Session_Management session_management;

    StartAppRequests startAppRequests;

    VideoView splash_video;
    String video_path;

    Window window;

    private UTSE_Start_DB utse_start_db;

    /**
     * Installed versionCode, compared with the server's code in CheckVersion; it stays 0 if the
     * package lookup fails.
     */
    int version = 0;

    /**
     * Created on the main thread, so the delayed start-up runnable runs there too; onDestroy
     * clears it.
     */
    Handler handler = new Handler();

    /**
     * Filled from the version response; only its first entry is read.
     */
    private List<VersionDetails> Version = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash_screen);

        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            Log.e("version", "" +version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        session_management = new Session_Management(this);
        startAppRequests = new StartAppRequests(this);
        utse_start_db = new UTSE_Start_DB(Splash_Screen.this);

        splash_video = findViewById(R.id.splash_video);
        // Resource URI pointing at the raw animation_logo video bundled in this package.
        video_path = ("android.resource://" + getPackageName() + "/" + R.raw.animation_logo);
        splash_video.setVideoURI(Uri.parse(video_path));

        checkConnection();

    }

    private void processCheckVersion() {

        Call<VersionData> dataCall = APIClient.getInstance().getVersionUpdate();

        dataCall.enqueue(new Callback<VersionData>() {
            @Override
            public void onResponse(Call<VersionData> call, Response<VersionData> response) {

                // Skips any dialog once the activity is closing, because showing a fragment on a
                // finishing activity can fail.
                if (isFinishing()) return;
                if (response.isSuccessful()){
                    if (response.body().isResponce()){

                        CheckVersion(response.body());

                    }else {
                        No_Connection_Dialog.newInstance().show(getSupportFragmentManager(), "dialog");
                    }
                }else {
                    No_Connection_Dialog.newInstance().show(getSupportFragmentManager(), "dialog");
                }
            }

            @Override
            public void onFailure(Call<VersionData> call, Throwable t) {
                if (isFinishing()) return;
                No_Connection_Dialog.newInstance().show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Reads the first version entry. When the status is "1", a server code equal to the installed
     * one opens the maintenance dialog if the type is "1" and the next screen otherwise, while any
     * other code, higher or lower, asks for an update. Any other status goes straight on. Example:
     * status "1", code "12" and type "0" open the next screen on installed version 12, but show
     * the update dialog on version 11.
     */
    private void CheckVersion(VersionData body) {

        String version_code,version_type,version_desc,version_status;

        Version = body.getData();
        version_code = Version.get(0).getVersion_code();
        version_type = Version.get(0).getVersion_type();
        version_desc = Version.get(0).getVersion_desc();
        version_status = Version.get(0).getVersion_status();

        int code = Integer.parseInt(version_code);
        Log.e("Server", "" +code);

        if (version_status.equals("1")){
            if (code == version){

                if (version_type.equals("1")){
                    MaintenanceApp();
                }else {
                    openNextScreen();
                }

            }else {
                updateapp();

            }

        }else {
            openNextScreen();
        }

    }

    /**
     * Shows a full-width, non-cancelable dialog whose only button finishes the splash, so the user
     * cannot move past this screen while maintenance is flagged.
     */
    private void MaintenanceApp() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_maintance_dialog, null);
        Button btn_update =  view.findViewById(R.id.btn_update);

        alertDialog.setView(view);

        AlertDialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.show();

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
            });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        dialog.getWindow().setGravity(Gravity.RIGHT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }

    /**
     * Shows a non-cancelable update prompt in which both the update button and the close text
     * finish the splash, and the update button also opens the store listing.
     */
    private void updateapp() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.update_dialog, null);
        TextView txt_close =  view.findViewById(R.id.txt_close);
        Button btn_update =  view.findViewById(R.id.btn_update);

        alertDialog.setView(view);

        AlertDialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.show();

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The market: scheme needs a store app to handle it; without one, the same listing
                // is opened by its web address.
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        dialog.getWindow().setGravity(Gravity.RIGHT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }

    /**
     * Runs the start-up requests on a background thread and reports "1" when connected or "0"
     * otherwise; onPostExecute reads that string on the main thread.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(final String... args) {

            // Connectivity is checked again here because the network can change during the
            // six-second delay.
            if (Connectivity.isConnected()) {
                startAppRequests.StartRequests();

                return "1";
            }else{
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Stops if the activity is closing, so no dialog or request is started for a screen
            // that is going away.
            if (isFinishing()) return;

            if (result.equalsIgnoreCase("0")){

                FragmentManager fm = getSupportFragmentManager();
                DialogFragment dialogFragment = No_Connection_Dialog.newInstance();
                dialogFragment.show(fm, "dialog");

            }else {

                processCheckVersion();
            }
        }
    }

    /**
     * A logged-in user with no stored UTSE_ID goes to Home, one with an ID stays here behind the
     * exam-break dialog, and anyone not logged in goes to Login. Only the first and last cases
     * finish the splash.
     */
    private void openNextScreen() {

        if (session_management.isLoggedIn()){
        if (utse_start_db.UTSE_ID().isEmpty()){
            startActivity(new Intent(Splash_Screen.this, Home.class));
            finish();
        }else {
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment dialogFragment = UTS_ExamBreak_Dialog.newInstance();
            dialogFragment.show(fm, "dialog");
        }

        } else {
            startActivity(new Intent(Splash_Screen.this, Login.class));
            finish();
        }

    }

    /**
     * When connected, plays the video and schedules MyTask after 6000 ms; otherwise shows
     * No_Connection_Dialog without starting anything. It runs again on each connection_success
     * broadcast.
     */
    private void checkConnection() {

        if (Connectivity.isConnected()) {
            splash_video.start();
            handler.postDelayed(new Runnable() {
                public void run() {

                    myTask = new MyTask();
                    myTask.execute();

                }
            }, 6000L);
        }else {

            FragmentManager fm = getSupportFragmentManager();
            DialogFragment dialogFragment = No_Connection_Dialog.newInstance();
            dialogFragment.show(fm, "dialog");

        }


    }

    /**
     * Paired with the registration in onResume, because unregistering a receiver that was not
     * registered throws.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mReciver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 6000 ms runnable so MyTask is not started after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // Broadcast Reciver
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connection_success type restarts the connection check, video and delay sequence;
            // any other type closes the splash.
            String message = intent.getStringExtra("type");

            if (message.contentEquals("connection_success")) {

                checkConnection();

            }else {

                finish();

            }
        }
    };
}
