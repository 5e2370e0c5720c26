/*
 * Plays one remote video full screen in landscape with ExoPlayer. The stream address is chosen
 * from a server flag and a path passed in the intent, and the screen offers playback speed, a lock
 * mode that hides the controls and blocks Back, and a comment dialog for videos that are not of
 * type SubjectVideo. From onCreate a Timer counts seconds into Second on the main thread, and
 * pressing Back while unlocked sends that count with the user, subject, class and date to the
 * graph API. onResume registers a broadcast receiver that resumes playback when the comment dialog
 * closes, and onPause pauses the player and unregisters it again.
 */
package com.velsato.UI.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.Video_Comment_Dialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlayer extends AppCompatActivity {
    ImageView img_back;
    RelativeLayout control_layout, lock_layout, video_Layout;
    PlayerView playerView;
    Uri videoUrl;
    ImageView exo_lock, exo_unlock, exo_quality, exo_comment;
    /**
     * Filled from intent extras in onCreate, where VideoType and Video_server are compared with
     * equals, so the starting intent must supply both.
     */
    String Video_id, Subject_ID, Video_server, VideoPath, VideoName, Class_Name,
            Cus_ID, Class_ID, SubjectName, VideoType, Suscription;
    Session_Management session_management;
    private ExoPlayer exoPlayer;
    SimpleDateFormat SDF_date = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    /**
     * Formatted once with the yyyy-MM-dd pattern when the activity object is built, so a session
     * that runs past midnight still reports the day it started.
     */
    String Date = SDF_date.format(c.getTime());
    /**
     * Starts at 1 rather than 0, so after 30 timer ticks the reported value is 31.
     */
    int Second = 1;
    /**
     * Built during field setup on the main thread, so it is bound to that looper and the timer's
     * background ticks change Second on the same thread that later reads it.
     */
    private Handler Timehandler = new Handler();
    private Timer timer;
    private TimerTask timerTask;

    LinearLayout exo_speed;
    TextView txt_speed;
    Thread thread;
    /**
     * The order must match the which indices handled in the speed dialog.
     */
    String[] speed = {"0.5x", "0.75x", "1x Normal", "1.5x", "2.0x" };
    private DefaultTrackSelector trackSelector;
    public enum ControlsMode {LOCK, FULLSCREEN}
    private boolean isShowingTrackSelectionDialog;
    private ControlsMode controlsMode;
    ProgressBar progressBar;
    TextView txt_title, txt_sub_title, txt_class;
    /**
     * True while the screen is locked, which makes onBackPressed show a toast instead of leaving.
     */
    boolean pressBack = false;
    String pressClose = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);
        session_management = new Session_Management(VideoPlayer.this);
        Class_Name = session_management.getUserDetails().get("class");
        Cus_ID = session_management.getUserDetails().get("cus_id");
        Class_ID = session_management.getUserDetails().get("class_id");
        Class_Name = session_management.getUserDetails().get("class");
        Video_id = getIntent().getStringExtra("video_id");
        Subject_ID = getIntent().getStringExtra("subject_id");
        Video_server = getIntent().getStringExtra("video_server");
        VideoPath = getIntent().getStringExtra("video_path");
        VideoType = getIntent().getStringExtra("video_type");
        VideoName = getIntent().getStringExtra("video_name");
        SubjectName = getIntent().getStringExtra("subject_name");
        Suscription = getIntent().getStringExtra("suscription");
        video_Layout = findViewById(R.id.video_Layout);
        control_layout = findViewById(R.id.control_layout);
        lock_layout = findViewById(R.id.lock_layout);
        playerView = findViewById(R.id.playVideo);
        img_back = findViewById(R.id.img_back);
        txt_title = findViewById(R.id.txt_title);
        txt_sub_title = findViewById(R.id.txt_sub_title);
        txt_class = findViewById(R.id.txt_class);
        progressBar = findViewById(R.id.progressBar);
        exo_speed = findViewById(R.id.exo_speed);
        exo_lock = findViewById(R.id.exo_lock);
        exo_unlock = findViewById(R.id.exo_unlock);
        exo_quality = findViewById(R.id.exo_quality);
        exo_comment = findViewById(R.id.exo_comment);
        txt_speed = findViewById(R.id.txt_speed);
        txt_speed.setText("Normal");
        txt_title.setText(VideoName);
        txt_sub_title.setText(SubjectName);
        txt_class.setText("Class - "+Class_Name);
        // Only the comment button depends on the type, and it is hidden just for SubjectVideo.
        if (VideoType.equals("SubjectVideo")){
            exo_comment.setVisibility(View.GONE);
        }else{
            exo_comment.setVisibility(View.VISIBLE);
        }
           FullScreen();
        //Check Video Server
        if (Video_server.equals("1")) {
            // Only the exact string "1" picks the first host; any other value, for example "2",
            // falls through to the second, with VideoPath appended as it is.
            videoUrl = Uri.parse("https://video-one.example/" + VideoPath);
        } else {
            videoUrl = Uri.parse("https://video-two.example/" + VideoPath);
        }

        //create player and start playback
        exoPlayer = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(exoPlayer);

          // The media item must be set before prepare, and play only sets playWhenReady, so sound
          // and picture start once enough data is buffered.
          MediaItem mediaItem = MediaItem.fromUri(videoUrl);
        exoPlayer.setMediaItem(mediaItem);
          exoPlayer.prepare();
        exoPlayer.play();

        //back button
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //speed
        exo_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayer.this);
                builder.setTitle("Set Speed");
                builder.setItems(speed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index follows the speed array. Each choice passes the same value as
                        // speed and pitch, so the pitch moves with the rate: choosing "1.5x" gives
                        // which 3, which yields speed 1.5 and pitch 1.5.
                        if (which == 0) {
                            txt_speed.setText("speed 0.5x");
                            PlaybackParameters playbackParameters = new PlaybackParameters(0.5f, 0.5f);
                            exoPlayer.setPlaybackParameters(playbackParameters);
                        } else if (which == 1) {
                            txt_speed.setText("speed 0.75x");
                            PlaybackParameters playbackParameters = new PlaybackParameters(0.75f, 0.75f);
                            exoPlayer.setPlaybackParameters(playbackParameters);
                        } else if (which == 2) {
                            txt_speed.setText(" Normal");
                            PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
                            exoPlayer.setPlaybackParameters(playbackParameters);
                        } else if (which == 3) {
                            txt_speed.setText("speed 1.5x");
                            PlaybackParameters playbackParameters = new PlaybackParameters(1.5f, 1.5f);
                            exoPlayer.setPlaybackParameters(playbackParameters);
                        } else if (which == 4) {
                            txt_speed.setText("speed 2x");
                            PlaybackParameters playbackParameters = new PlaybackParameters(2f, 2f);
                            exoPlayer.setPlaybackParameters(playbackParameters);
                        }
                    }
                });
                builder.show();
            }
        });

        //LOCK Screen
        exo_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows only the lock overlay so stray touches cannot reach the playback controls.
                controlsMode = ControlsMode.LOCK;
                lock_layout.setVisibility(View.VISIBLE);
                control_layout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // Raising this flag makes Back show a toast while the screen is locked.
                pressBack=true;
            }
        });

        //Unlock Screen
        exo_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the controls back and clears the Back block that exo_lock set.
                controlsMode = ControlsMode.FULLSCREEN;
                lock_layout.setVisibility(View.GONE);
                control_layout.setVisibility(View.VISIBLE);
                pressBack=false;
            }
        });

        exo_quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });

        exo_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses and switches to portrait for the dialog. Playback resumes, and landscape
                // returns, when the dialog sends a close_comment broadcast to mReciver.
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.getPlaybackState();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // These three keys are the arguments passed to Video_Comment_Dialog.
                Bundle bundle = new Bundle();
                bundle.putString("video_Title", VideoName);
                bundle.putString("chapter_title", SubjectName);
                bundle.putString("video_id", Video_id);
                DialogFragment dialogFragment = Video_Comment_Dialog.newInstance();
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "dialog");
            }
        });
        // Counting starts when the activity is created, not when the first frame plays, and it
        // runs until stopTimer, so time spent paused is counted too.
        startTimer();
    }

    //orientation
    private void FullScreen(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The size is read before landscape is requested, so the width and height are those of the
        // display at the moment of the call.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // requireNonNull throws if the telephony service is absent. PHONE_TYPE_NONE marks a device
        // with no phone radio, but both branches apply the same window and layout settings and
        // differ only in their log tag.
        if (Objects.requireNonNull(manager).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            Log.e("Tab", "" + Objects.requireNonNull(manager).getPhoneType());
            // Sticky immersive mode hides the status and navigation bars, which come back only
            // briefly after a swipe from the edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The cast holds only while video_Layout sits inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_Layout.getLayoutParams();
            // The display metrics are already in pixels, so the layout takes them as they are.
            layoutParams.width = widthPixels;
            layoutParams.height = heightPixels;
            video_Layout.setLayoutParams(layoutParams);
        } else {
            Log.e("Phone", "" + Objects.requireNonNull(manager).getPhoneType());
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_Layout.getLayoutParams();
            layoutParams.width = widthPixels;
            layoutParams.height = heightPixels;
            video_Layout.setLayoutParams(layoutParams);
        }

    }
    //Pause
    @Override
    protected void onPause() {
        super.onPause();
        // Setting playWhenReady to false pauses without losing the position, so onResume can
        // continue from the same point.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(mReciver);
    }

    //release the clock and the player
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so no more ticks are posted, and the player is released last,
        // after which it must not be used.
        stopTimer();
        exoPlayer.release();
    }

    //resume playback
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This runs after onResume, so full screen and playback are applied a second time once
        // resuming is complete.
        FullScreen();
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.getPlaybackState();
    }

    //register receiver and resume playback
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the export flag must be given explicitly. Both branches
            // register the receiver as not exported, so only broadcasts from within the app can
            // reach it.
            registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        FullScreen();
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.getPlaybackState();
    }

    /**
     * Listens for the action "Reciver" and acts only on a type extra equal to close_comment.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is dereferenced directly, so every sender of this action must include a
            // type string.
            String Reciver = intent.getStringExtra("type");
            if (Reciver.contentEquals("close_comment")){
                FullScreen();
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.getPlaybackState();
            }
        }
    };

    //Send watched seconds to the graph API
    private void processInsertGraph() {
        // Second is sent as text, so a count of 61 is sent as "61", together with the date of the
        // session's start.
        Call<ResponseData> call = APIClient.getInstance().processGraph(Cus_ID, Subject_ID, Date, Class_ID, String.valueOf(Second));
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                // Either value of the response flag stops the timer and finishes. A non-2xx
                // response or a network failure does neither, so the timer then keeps running
                // until onDestroy.
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        stopTimer();
                        finish();
                    } else {
                        stopTimer();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
            }
        });
    }

    //Time Store data
    private void stopTimer() {
        // The null check makes repeated calls harmless, because both the API callback and
        // onDestroy can call this method.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimer() {
        // This assigns a new Timer to the field, and onCreate is the only caller shown, so only
        // one timer runs per activity.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the count change is posted to
                // Timehandler instead of being made here.
                Timehandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // One increment per tick, with ticks one second apart, makes Second
                        // roughly the number of seconds since onCreate plus one.
                        Second++;
                        Log.e("Sec- ", "" + Second);
                    }
                });
            }
        };
        // The first tick comes after one second, and then one tick follows every second until
        // stopTimer cancels the timer.
        timer.schedule(timerTask, 1000, 1000);
    }

     @Override
    public void onBackPressed() {
        // While the screen is locked, Back is used up by the toast. Otherwise the graph request is
        // queued first, and then the default handling closes the activity without waiting for the
        // reply.
        if (pressBack == true) {
            Toast.makeText(VideoPlayer.this, "Screen Locked!", Toast.LENGTH_SHORT).show();
        } else {
            processInsertGraph();
            super.onBackPressed();

        }
    }

}
