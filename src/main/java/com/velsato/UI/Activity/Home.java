/*
 * Hosts the main signed-in screen: a side drawer, a bottom navigation bar and a frame that swaps
 * fragments, with dialog fragments opened over it for most drawer rows. onCreate reads the
 * customer id, class id and token from the session, wires each drawer row and bottom tab, and
 * shows the dashboard on first creation. A back-stack listener then locks or unlocks the drawer
 * depending on whether the dashboard is the fragment on top. CheckUser starts a chain of Retrofit
 * calls: the device-login check either logs out or goes on to the subscription and notification
 * checks, and the notification result feeds the toolbar bell. InsertGraph restarts a one-second
 * counter and posts the subject, date, class and counter to the graph endpoint, whose successful
 * reply stops the counter.
 */
package com.velsato.UI.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Custom.Utilities;
import com.velsato.DatabaseHandler.ExamTime_DB;
import com.velsato.Model.Notification_Model.NotificationData;
import com.velsato.Model.Notification_Model.NotificationDetails;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.ContactPage_Dialog;
import com.velsato.UI.DialogFragment.Download_Dialog;
import com.velsato.UI.DialogFragment.FAQ_Dialog;
import com.velsato.UI.DialogFragment.LiveClass_Dialog;
import com.velsato.UI.DialogFragment.MySubscriptionList_Dialog;
import com.velsato.UI.DialogFragment.NotificationList_Dialog;
import com.velsato.UI.DialogFragment.PageContent_Dialog;
import com.velsato.UI.DialogFragment.RefferApp_Dialog;
import com.velsato.UI.DialogFragment.SubscriptionPlan_Dialog;
import com.velsato.UI.DialogFragment.UTSE_Report_Dialog;
import com.velsato.UI.DialogFragment.Wallet_Dialog;
import com.velsato.UI.Fragment.CertificateFragment;
import com.velsato.UI.Fragment.DashboardFragment;
import com.velsato.UI.Fragment.GraphFragment;
import com.velsato.UI.Fragment.ProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends AppCompatActivity {
    /**
     * Formatter for the day value sent with graph data; the pattern gives a four-digit year, then
     * two-digit month and day, joined by hyphens.
     */
    SimpleDateFormat SDF_date=new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    /**
     * Computed once, when the activity object is constructed, so every graph post from this
     * instance carries the creation day even if the activity stays open past midnight.
     */
    String Date = SDF_date.format(c.getTime());
    /**
     * Elapsed-second counter sent as a string with each graph post; it starts at 1, is only
     * incremented on the main thread by the timer task, and is never reset in this class.
     */
    int Second=1;
    Toolbar toolbar;
    //Drawer Layout
    private DuoDrawerLayout drawerLayout;
    /**
     * Static, so there is one toggle per process and each newly created Home overwrites it; the
     * back-stack listener switches it between the drawer icon and an up arrow.
     */
    public static DuoDrawerToggle actionBarDrawerToggle;
    BottomNavigationView nav_View;
    FrameLayout frame_layout;
    CircleImageView img_user;
    TextView txt_name,totalBudgetCount;
    RelativeLayout profile_layout,graph_layout,certificate_layout,
            suscription_layout,view_suscription_layout,download_layout,classes_layout,wallet_layout,utse_register_layout,utse_report_layout,faq_layout,
            report_layout,share_layout,terms_layout,policy_layout,return_layout;
    LinearLayout logout_layout;

    //Manage session
    Session_Management session_management;
    //Dialog loader
    DialogLoader dialogLoader;
    //Bottom sheet dialog
    Dialog bottom_dialog;
    /**
     * Holds whichever fragment was last placed or found in frame_layout; the back-stack listener
     * reassigns it to the fragment actually on top.
     */
    Fragment fragment=null;
    FragmentManager fragmentManager;

    //Dialog Fragment
    DialogFragment dialogFragment;
    /**
     * Notifi is a string flag, not a boolean: it stays "false" until a successful notification
     * response arrives, and the bell click handler only opens the list once it equals "true".
     */
    String Cus_ID,LoginToken,Subject_ID,Class_ID,Notifi="false";
    /**
     * Bell count taken from the notification response; it is stored here while the badge view is
     * found in onCreateOptionsMenu.
     */
    int notfi_no=0;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * thread's looper; the timer thread uses it so Second is only changed on the main thread.
     */
    private Handler Timehandler = new Handler();
    Thread thread;
    ExamTime_DB examTime_db;
    /**
     * Replaced wholesale by the server list on a successful notification response; until then the
     * bell would pass this empty list, but the Notifi flag blocks that path.
     */
    List<NotificationDetails> Notifi_list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, otherwise the framework throws; the
        // two window flags hide the status bar and keep the window content out of screenshots and
        // screen recording.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home);
        dialogLoader=new DialogLoader(this);
        session_management=new Session_Management(this);
        examTime_db=new ExamTime_DB(this);
        // All three ids are read from the session map as strings and reused by every network call
        // below; a missing key leaves the field null and the calls send null.
        Cus_ID=(String)session_management.getUserDetails().get("cus_id");
        Class_ID=(String)session_management.getUserDetails().get("class_id");
        LoginToken=(String)session_management.getUserDetails().get("token");

/////////////////////////////////TOOLBAR////////////////////////////

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title stays hidden on the dashboard; showBottomNavigation and hideBottomNavigation
        // turn it back on.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        frame_layout=findViewById(R.id.frame_layout);
        nav_View=findViewById(R.id.nav_View);
/////////////////////////////Duo Drawer////////////////////////
        drawerLayout=findViewById(R.id.drawer);
        // The toggle ties the drawer to the toolbar's navigation button; syncState aligns the icon
        // with the drawer's current open or closed state.
        actionBarDrawerToggle= new DuoDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        drawerLayout.getContentView();

        // The drawer's menu view holds the profile header and every menu row, so all lookups below
        // search it rather than the activity layout.
        View menuView=drawerLayout.getMenuView();
        img_user=menuView.findViewById(R.id.img_user);
        txt_name=menuView.findViewById(R.id.txt_name);

        profile_layout=menuView.findViewById(R.id.profile_layout);
        graph_layout=menuView.findViewById(R.id.graph_layout);
        certificate_layout=menuView.findViewById(R.id.certificate_layout);
        suscription_layout=menuView.findViewById(R.id.suscription_layout);
        view_suscription_layout=menuView.findViewById(R.id.view_suscription_layout);

        download_layout=menuView.findViewById(R.id.download_layout);
        classes_layout=menuView.findViewById(R.id.classes_layout);
        wallet_layout=menuView.findViewById(R.id.wallet_layout);
        utse_register_layout=menuView.findViewById(R.id.utse_register_layout);
        utse_report_layout=menuView.findViewById(R.id.utse_report_layout);

        faq_layout=menuView.findViewById(R.id.faq_layout);
        report_layout=menuView.findViewById(R.id.report_layout);

        share_layout=menuView.findViewById(R.id.share_layout);
        terms_layout=menuView.findViewById(R.id.terms_layout);
        policy_layout=menuView.findViewById(R.id.policy_layout);
        return_layout=menuView.findViewById(R.id.return_layout);
        logout_layout=menuView.findViewById(R.id.logout_layout);


        txt_name.setText(session_management.getUserDetails().get("name"));
        // The image path from the session is appended to a fixed host; the placeholder shows while
        // loading and when the load fails, and caching all variants on disk avoids re-downloading
        // on each launch.
        Glide.with(this)
                .load("https://media-host.example/"+session_management.getUserDetails().get("image"))
                .placeholder(R.mipmap.ic_icon_foreground)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(img_user);



        // Marks the home tab as selected at start; because the listener below always returns
        // false, taps on other tabs never move this highlight.
        nav_View.getMenu().getItem(0).setChecked(true);
        nav_View.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Wallet and help open dialog fragments over the current screen, settings swaps in
                // the profile fragment, and home does nothing since the dashboard is what it
                // represents.
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        break;
                    case R.id.nav_wallet:
                        dialogFragment = Wallet_Dialog.newInstance();
                        dialogFragment.getAllowEnterTransitionOverlap();
                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                        break;
                    case R.id.nav_help:
                        dialogFragment = ContactPage_Dialog.newInstance();
                        dialogFragment.getAllowEnterTransitionOverlap();
                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                        break;
                    case R.id.nav_setting:
                        fragment = new ProfileFragment();
                        fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.frame_layout, fragment)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                .addToBackStack(null)
                                .commit();
                        break;
                }
                // Returning false tells BottomNavigationView not to show the tapped item as
                // selected, so the home tab stays highlighted while dialogs or the profile are
                // open.
                return false;
            }
        });
        // Only on a fresh start: after recreation the FragmentManager restores the previous
        // fragments itself, and adding the dashboard again would stack a duplicate.
        if (savedInstanceState == null) {
            fragment = new DashboardFragment();
            fragmentManager = getSupportFragmentManager();
            // The dashboard is also put on the back stack, so pressing back from it pops the
            // container empty rather than closing the activity straight away.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.frame_layout, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(null)
                    .commit();
        }

        // Runs after every push or pop, so the toolbar and drawer always follow the fragment now
        // in the frame rather than the one that was just opened.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                try {
                    // When the back stack empties, the frame has no fragment, so this is null and
                    // the getClass call below throws; the catch at the end swallows that case and
                    // leaves the toolbar as it was.
                    fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                    String fragmentTag = fragment.getClass().getSimpleName();
                    Log.e("Fragmentstack: ",": "+ fragmentTag);
                    // Matching on the simple class name means only DashboardFragment gets the open
                    // drawer and the hamburger icon; every other fragment gets the locked drawer
                    // and an up arrow.
                    if (fragmentTag.contentEquals("DashboardFragment")) {
                        // unlocked
                        drawerLayout.setDrawerLockMode(0);
                        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        actionBarDrawerToggle.syncState();
                        getSupportActionBar().setDisplayShowTitleEnabled(false);
                    }else {
                        // locked closed
                        drawerLayout.setDrawerLockMode(1);
                        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        actionBarDrawerToggle.syncState();
                        // With the drawer indicator off, the toolbar's navigation button no longer
                        // opens the drawer, so this listener makes the up arrow act as a back
                        // press, which pops the back stack and fires this listener again.
                        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
                    }

                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });







        // The profile, graph and certificate rows each replace the frame with a new fragment and
        // add it to the back stack, so back returns to the previous screen; each closes the drawer
        // afterwards.
        profile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new ProfileFragment();
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commit();
                drawerLayout.closeDrawer();
            }
        });
        graph_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new GraphFragment();
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commit();
               drawerLayout.closeDrawer();
            }
        });
        certificate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new CertificateFragment();
                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commit();
                drawerLayout.closeDrawer();
            }
        });
        // The remaining rows mostly open a dialog fragment under the shared tag "dialog" over the
        // current screen, leaving the fragment back stack and drawer lock state untouched.
        suscription_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = MySubscriptionList_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        view_suscription_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = SubscriptionPlan_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        download_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = Download_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        classes_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = LiveClass_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();

            }
        });
        wallet_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = Wallet_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        // Opens the exam registration page in an external browser instead of a dialog; the intent
        // first targets one specific browser package.
        utse_register_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String urlPrefix = "https://exam-portal.example/special_exam";
                Uri uri = Uri.parse(urlPrefix);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A new-task flag lets the browser run in its own task rather than on top of this
                // activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    intent.setPackage(null);
                    startActivity(intent);
                }
                drawerLayout.closeDrawer();
            }
        });
        utse_report_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = UTSE_Report_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        faq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = FAQ_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefferApp_Dialog.newInstance().show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        report_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = ContactPage_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getSupportFragmentManager(), "dialog");
                drawerLayout.closeDrawer();
            }
        });
        terms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three policy rows share one dialog class; the id string ("0", "1" or "2")
                // and title are passed as arguments so the dialog knows which page to show.
                PageContent_Dialog("0","Terms & Condition");
                drawerLayout.closeDrawer();
            }
        });
        policy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageContent_Dialog("1","Privacy Policy");
                drawerLayout.closeDrawer();
            }
        });
        return_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageContent_Dialog("2","Return Policy");
                drawerLayout.closeDrawer();
            }
        });
        // The drawer is closed first so the confirmation sheet appears over the main content, not
        // over the open drawer.
        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer();
                LogoutSheetDialog();
            }
        });


    }

    /**
     * Arguments are set before show, so the dialog can read "id" and "title" from its arguments
     * when it is created.
     */
    private void PageContent_Dialog(String id,String title){
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        bundle.putString("title",title);
        DialogFragment dialog = PageContent_Dialog.newInstance();
        dialog.setArguments(bundle);
        dialog.getAllowEnterTransitionOverlap();
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * First link of the startup chain: the server is asked whether this customer id and token are
     * still the active login, and only a clear pass leads on to the subscription and notification
     * checks.
     */
    private void Check_SingleDeviceLogin(){
        Call<ResponseData>call= APIClient.getInstance().processDeviceLoginCheck(Cus_ID,LoginToken);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful()){
                    // A true response flag here means the login is no longer valid: the server
                    // message is shown and the session is ended.
                    if (response.body().isResponce()==true){
                        String message=response.body().getMessage();
                        Toast.makeText(Home.this, message, Toast.LENGTH_LONG).show();
                        session_management.logoutSession();
                    }else {
                        int status=response.body().getStatus();
                        String message=response.body().getMessage();
                        // With the flag false, status 0 also ends the session; any other status,
                        // for example 1, is treated as a valid login and starts the two follow-up
                        // calls in parallel.
                        if (status==0){
                            Toast.makeText(Home.this, message, Toast.LENGTH_LONG).show();
                            session_management.logoutSession();
                        }else {
                            Log.e("Home_Hit","True");
                            processCheckSubscription();
                            processCheckNotification();

                        }

                    }
                }
            }

            // A network failure does nothing, so the session stays active and the notification
            // flag stays "false".
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {

            }
        });
    }

    /**
     * The reply is received and checked, but neither branch changes any state of this activity.
     */
    private void processCheckSubscription(){
        Call<ResponseData>call=APIClient.getInstance().processCheckSubscription(Cus_ID);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                if (response.isSuccessful()){
                    if (response.body().isResponce()==true){

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
            }
        });
    }
    private void processCheckNotification(){
        // The loader is shown before the call and hidden in both callbacks, so it never stays on
        // screen after a reply or a failure.
        dialogLoader.showProgressDialog();
        Call<NotificationData>call= APIClient.getInstance().processCheckNotification(Cus_ID);
        call.enqueue(new Callback<NotificationData>() {
            @Override
            public void onResponse(Call<NotificationData> call, Response<NotificationData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()){
                    // A true flag stores the server's notification list and bell count; a false
                    // flag keeps the old list but still marks the check as done, so the bell opens
                    // whatever list is held.
                    if (response.body().isResponce()==true){

                        Notifi_list=response.body().getNotification_details();
                        notfi_no=response.body().getNoti_bell_no();
                        Log.e("bell",""+notfi_no);
                        Notifi="true";

                    }else {
                       Notifi="true";
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationData> call, Throwable t) {
                // On failure Notifi stays "false", so later bell taps keep showing the "checking"
                // toast until another successful check.
                dialogLoader.hideProgressDialog();
            }
        });
    }
    /**
     * Public entry point that starts the device-login chain; nothing in this class calls it.
     */
    public void CheckUser(){
        Check_SingleDeviceLogin();
    }
    /**
     * Order matters: the subject is stored before the post reads it, and stopping first keeps at
     * most one Timer running, since startTimer overwrites the field without cancelling the old
     * one.
     */
    public void InsertGraph(String SUBID){
        Subject_ID=SUBID;
        stopTimer();
        startTimer();
        // The post sends Second as it is at call time; for example the very first call sends "1",
        // while a call made after the counter ran for 5 ticks sends "6" because Second is never
        // reset.
        processInsertGraph();
    }
    //bottom navigation show:true
    public void showBottomNavigation() {
        nav_View.setVisibility(View.VISIBLE);
        toolbar.setBackground(getResources().getDrawable(R.drawable.home_top));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    //bottom navigation show:false
    public void hideBottomNavigation() {
        nav_View.setVisibility(View.GONE);
        toolbar.setBackground(getResources().getDrawable(R.drawable.subject_top));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }
    /**
     * Builds a fresh bottom-anchored confirm sheet each time; yes finishes the activity and no
     * only dismisses the sheet.
     */
    public void DialogExit(){
        drawerLayout.closeDrawer();
        bottom_dialog=new Dialog(this);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.exit_dialog);
        Button btn_yes=bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no=bottom_dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });
        bottom_dialog.show();
        // The window is adjusted after show: full width, content height, transparent background so
        // the layout's own shape shows, bottom gravity and a slide animation.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Both cancel flags are off, so back presses and outside taps are ignored and only the two
        // buttons can close the sheet.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }
    /**
     * Same sheet setup as DialogExit with the logout layout; the sheet is dismissed before the
     * logout call so the progress loader is not hidden behind it.
     */
    private void LogoutSheetDialog(){
        bottom_dialog=new Dialog(this);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.logout_dialog);
        Button btn_yes=bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no=bottom_dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
                processLogout();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });
        bottom_dialog.show();
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }
    /**
     * Only a successful HTTP reply with the flag true clears the stored exam times and ends the
     * session; a false flag or an HTTP error just shows a message and leaves the user signed in.
     */
    private void processLogout(){
        dialogLoader.showProgressDialog();
        Call<ResponseData>call=APIClient.getInstance().processLogout(Cus_ID);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().isResponce()==true){
                        String message=response.body().getMessage();
                        // The exam-time table is cleared before the session ends, so the next user
                        // on this device does not inherit stored timers.
                        examTime_db.clearTime();
                        Toast.makeText(Home.this, message, Toast.LENGTH_LONG).show();
                        session_management.logoutSession();
                    }else {
                        String message=response.body().getMessage();
                        Toast.makeText(Home.this, message, Toast.LENGTH_LONG).show();
                    }

                }else {
                    // For a non-2xx reply the body is not read; the HTTP status message is shown
                    // instead.
                    Toast.makeText(Home.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }
    /**
     * The bell item uses a custom action view, and action views do not route taps to
     * onOptionsItemSelected, so the click listener is attached to the view directly.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_navigation, menu);
        final MenuItem menuItem=menu.findItem(R.id.toolbar_ic_notification);
        View actionView= menuItem.getActionView();
        menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is passed as a Serializable argument; this cast depends on the list
                // object the response returned.
                if (Notifi.equals("true")){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("list", (Serializable) Notifi_list);
                    DialogFragment dialog = NotificationList_Dialog.newInstance();
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "dialog");
                }else {
                    Toast.makeText(Home.this, "Notification Checking..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Set tint on the bell icon
        Utilities.tintMenuIcon(this, menuItem, R.color.bell_color);
        // The badge text view lives inside the bell's action view, so it can only be found after
        // the menu is inflated here.
        totalBudgetCount = actionView.findViewById(R.id.totalBudgetCount);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The lookup result is not used, so this method behaves like the default preparation.
        menu.findItem(R.id.toolbar_ic_notification);

        return super.onPrepareOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true consumes the bell item here; its real handling is the action-view
        // listener in onCreateOptionsMenu.
        if (id == R.id.toolbar_ic_notification) {
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends customer, subject, date, class and the elapsed-second count; any successful HTTP reply
     * stops the counter whatever the flag says, while an HTTP error or failure leaves it running.
     */
    private void processInsertGraph(){
                                    Call<ResponseData>call=APIClient.getInstance().processGraph(Cus_ID,Subject_ID,Date,Class_ID,String.valueOf(Second));
                                    call.enqueue(new Callback<ResponseData>() {
                                        @Override
                                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                            if (response.isSuccessful()){
                                                if (response.body().isResponce()==true){
                                                    stopTimer();

                                                }else {
                                                    stopTimer();

                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseData> call, Throwable t) {

                                        }
                                    });

    }
    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops it from posting more counter updates once the activity
        // is gone.
        super.onDestroy();
        stopTimer();
    }
    /**
     * Cancel and null out together so a second call is a no-op and startTimer can always create a
     * new Timer.
     */
    private void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Every call creates a new Timer thread; callers must stop the previous one first, as
     * InsertGraph does, or the old Timer keeps ticking unreachable.
     */
    private void startTimer()
    {
        //set a new Timer
        timer = new Timer();
        //initialize the TimerTask's job
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // The tick runs on the Timer's background thread; posting to the main-thread
                // handler keeps every change to Second on the main thread, where
                // processInsertGraph reads it.
                Timehandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // count elapsed seconds
                        Second++;
                        Log.e("Sec- ",""+Second);

                    }
                });
            }
        };
        // First tick after one second, then one per second, so Second rises by about one each
        // second; for example three seconds after start it has gone from 1 to 4.
        timer.schedule(timerTask, 1000, 1000);
    }

}
