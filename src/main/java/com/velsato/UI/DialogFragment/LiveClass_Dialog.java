/*
 * Shows a full-screen list of live classes fetched from the server and, when a "live_class"
 * broadcast arrives, a bottom sheet for that one class. onCreateView builds the layout and, after
 * a short delay, processLiveClass requests the list and passes it to DisplayClass for the
 * RecyclerView. While the fragment is resumed it listens for "Reciver" broadcasts. The receiver
 * stores the url, time and company extras in fields that ClassDetails and JoinLiveClass read
 * later, so those fields are set before the bottom sheet is built. The sheet's Join button opens
 * the stored url in another app.
 */
package com.velsato.UI.DialogFragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.LiveClass_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Model.LiveClass_Model.LiveClassData;
import com.velsato.Model.LiveClass_Model.LiveClassDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveClass_Dialog extends DialogFragment {

    View rootView;
    ImageView img_back;
    RecyclerView rv_class_list;
    DialogLoader dialogLoader;
    LiveClass_Adapter liveClass_adapter;
    /**
     * Parses the class time string from the broadcast; ClassDetails also expects that string's
     * first ten characters to be its yyyy-MM-dd part for the same-day check.
     */
    SimpleDateFormat input1= new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
    /**
     * Date line under the class title: the full weekday name, the short month name and the day
     * number.
     */
    DateFormat formatterDate = new SimpleDateFormat("EEEE, MMM d");
    /**
     * Time line: 12-hour clock followed by an AM/PM marker.
     */
    DateFormat formatterTime = new SimpleDateFormat("hh:mm aa");
    /**
     * Replaced, not refilled, by each DisplayClass call.
     */
    List<LiveClassDetails> ClassList = new ArrayList<>();
    /**
     * Written by the broadcast receiver and read later by ClassDetails and JoinLiveClass; they
     * stay null until a "live_class" broadcast arrives.
     */
    String URL,classTime,Company;
    public static DialogFragment newInstance() {
        DialogFragment frag = new LiveClass_Dialog();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame around the dialog; the fullscreen theme supplies the window appearance.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_live_class, container, false);
        dialogLoader = new DialogLoader(getActivity());
        // The root view must hold focus for its key listener to receive the back key; only the
        // key-up of back dismisses, and returning true stops any further handling of it.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        rv_class_list = (RecyclerView) rootView.findViewById(R.id.rv_class_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A Handler created here is bound to the main thread's looper, so the first fetch runs on
        // the UI thread 300 ms after the view is returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processLiveClass();
            }
        }, 300);
        return rootView;
    }

    private void processLiveClass() {
        // The progress dialog is hidden in both callbacks, so it closes on any reply or failure.
        dialogLoader.showProgressDialog();
        Call<LiveClassData> apiService = APIClient.getInstance().processClasslive();
        apiService.enqueue(new Callback<LiveClassData>() {
            @Override
            public void onResponse(Call<LiveClassData> call, Response<LiveClassData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Either value of isResponce leads to DisplayClass, so the list is always
                    // drawn from the body of a 2xx reply; a non-2xx reply is only logged.
                    if (response.body().isResponce()) {
                        DisplayClass(response.body());
                    } else {
                        DisplayClass(response.body());
                    }
                }else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<LiveClassData> call, Throwable t) {

                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }

    private void DisplayClass(LiveClassData reportData) {
        // The adapter, layout manager and scrolling are set up only when the reply holds classes;
        // an empty list leaves the RecyclerView as it was.
        ClassList = reportData.getLive_details();
        if (ClassList.size() > 0) {
            liveClass_adapter = new LiveClass_Adapter(ClassList);
            rv_class_list.setAdapter(liveClass_adapter);
            rv_class_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rv_class_list.setNestedScrollingEnabled(true);
            liveClass_adapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.contentEquals("live_class")) {
                URL = intent.getStringExtra("url");
                classTime= intent.getStringExtra("time");
                Company = intent.getStringExtra("company");
                ClassDetails();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is active only while the
        // fragment is resumed; unregistering a receiver that is not registered throws, so the two
        // calls must stay matched.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    private void ClassDetails(){
        // A new bottom sheet is built for every matching broadcast; which buttons it shows depends
        // on whether the class falls on today.
        final Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.live_class_bottom_dialog);
        TextView txtLiveType = (TextView) bottom_dialog.findViewById(R.id.txt_liveType);
        TextView txtDate = (TextView) bottom_dialog.findViewById(R.id.txt_date);
        TextView txtTime = (TextView) bottom_dialog.findViewById(R.id.txt_time);

        Button btnJoinNow = (Button) bottom_dialog.findViewById(R.id.btn_join_now);
        Button btnClose = (Button) bottom_dialog.findViewById(R.id.btn_close);
        Button btnWait = (Button) bottom_dialog.findViewById(R.id.btn_wait);

        txtLiveType.setText(Company);
        Date date1 = null;
        try {
            date1 = input1.parse(classTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        txtDate.setText(formatterDate.format(date1));
        txtTime.setText(formatterTime.format(date1));

        // Today is formatted with the same yyyy-MM-dd pattern as the class string, so the two can
        // be compared as plain strings.
        Calendar ca1 = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:SS");
        String currentDate = simpleDateFormat.format(ca1.getTime());
        String currentTime = simpleTimeFormat.format(ca1.getTime());
        int Hours = ca1.get(Calendar.HOUR_OF_DAY);

        // In a yyyy-MM-dd HH:mm:SS string, positions 0 to 9 hold the date part, position 10 is the
        // space and positions 11 to 18 hold the time part.
        String liveDate = classTime.substring(0, 10);
        String liveTime = classTime.substring(11, 19);

        // Joining is only offered on the day of the class
        if (currentDate.equals(liveDate)){
            btnClose.setVisibility(View.GONE);
            btnJoinNow.setVisibility(View.VISIBLE);
            btnWait.setVisibility(View.GONE);
        }else {
            btnClose.setVisibility(View.GONE);
            btnJoinNow.setVisibility(View.GONE);
            btnWait.setVisibility(View.VISIBLE);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        btnWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        // The sheet is dismissed before the view intent is fired, so it is already gone when the
        // user returns.
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
                JoinLiveClass();
            }
        });

        bottom_dialog.show();
        // Window settings are applied after show(): full width, content height, a transparent
        // background so only the layout's own background shows, the bottom-sheet animation style
        // and bottom gravity; tapping outside or pressing back cancels the sheet.
        bottom_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(true);
        bottom_dialog.setCancelable(true);
    }

    private void JoinLiveClass(){
        // Hands the stored url to whatever app handles ACTION_VIEW for it; if no app matches,
        // startActivity throws ActivityNotFoundException.
        Uri webpage = Uri.parse(URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }
}
