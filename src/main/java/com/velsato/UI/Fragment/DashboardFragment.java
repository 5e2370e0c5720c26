/*
 * Builds the home dashboard: a greeting for the hour, the user's name and class from the session
 * store, a banner slider, and tiles for the subject screen, activity tasks, offers and referrals.
 * The class list and banners come from the application object and are not fetched here. Tapping
 * the class label opens a bottom dialog of classes. A "select_class" broadcast on the "Reciver"
 * action carries a class id and name, stores them, and sends the change-class request. When the
 * server answers, the dialog closes; a true flag also updates the session and the label. Back on
 * the root view opens the host's exit dialog, and the receiver is registered only between onResume
 * and onPause.
 */
package com.velsato.UI.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.velsato.Adapter.Class_Adapter;
import com.velsato.Adapter.HomeSliderAdapter;
import com.velsato.Application.AppControl;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Class_Model.ClassesDetails;
import com.velsato.Model.HomeSlider.BannerDetails;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.DialogFragment.Offer_Dialog;
import com.velsato.UI.DialogFragment.RefferApp_Dialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {
    View rootView;
    Session_Management session_management;
    DialogLoader dialogLoader;
    /**
     * The hour is read once when the fragment object is built, not each time its view is created,
     * so the greeting reflects that moment.
     */
    Calendar c = Calendar.getInstance();
    int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
    SliderView imageSlider;
    TextView txt_greeting, txt_name,txt_class;
    /**
     * Reused by both navigation tiles; it holds only the last fragment created.
     */
    Fragment fm;
    FragmentManager fragmentManager;
    LinearLayout video_layout,activity_layout,reffer_layout,offer_layout;
    Class_Adapter class_adapter;
    Dialog bottom_dialog;

    private HomeSliderAdapter homeSliderAdapter;
    private List<ClassesDetails> ClassList = new ArrayList<>();
    private List<BannerDetails> bannerList = new ArrayList<>();
    /**
     * CusID comes from the session, while Class_ID and Class_Name are set by the receiver just
     * before processChangeClass reads them.
     */
    String CusID,Class_ID,Class_Name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        ((Home) getActivity()).showBottomNavigation();
        ((Home) getActivity()).CheckUser();

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        // The session values under the keys cus_id, name and class feed the request and the header
        // labels.
        HashMap<String, String> user = session_management.getUserDetails();
        CusID = user.get("cus_id");

        // The root view must be focusable in touch mode and hold focus to get key events, so the
        // Back listener below can fire.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release counts, so one Back press opens the exit dialog once rather
                // than on both down and up; returning true stops the press from going further.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    ((Home) getActivity()).DialogExit();
                    return true;
                }
                return false;
            }
        });

        // The application context must be AppControl, and the lists hold whatever was stored there
        // earlier.
        ClassList = ((AppControl) getActivity().getApplicationContext()).getClassList();
        bannerList = ((AppControl) getActivity().getApplicationContext()).getBannerList();

        imageSlider = (SliderView) rootView.findViewById(R.id.imageSlider);
        txt_greeting = (TextView) rootView.findViewById(R.id.txt_greeting);
        txt_name = (TextView) rootView.findViewById(R.id.txt_name);
        txt_class = (TextView) rootView.findViewById(R.id.txt_class);
        video_layout = (LinearLayout) rootView.findViewById(R.id.video_layout);
        activity_layout = (LinearLayout) rootView.findViewById(R.id.activity_layout);
        offer_layout = (LinearLayout) rootView.findViewById(R.id.offer_layout);
        reffer_layout = (LinearLayout) rootView.findViewById(R.id.reffer_layout);

        // Hours 0–11 give morning, 12–15 afternoon, 16–21 evening and 22–23 night; for example,
        // hour 15 gives Good Afternoon! and hour 16 gives Good Evening!.
        if (timeOfDay >= 0 && timeOfDay < 12) {
            txt_greeting.setText("Good Morning!");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            txt_greeting.setText("Good Afternoon!");
        } else if (timeOfDay >= 16 && timeOfDay < 22) {
            txt_greeting.setText("Good Evening!");
        } else if (timeOfDay >= 22 && timeOfDay < 24) {
            txt_greeting.setText("Good Night!");
        }

        txt_name.setText(user.get("name"));
        // The label is padded with two spaces on each side; processChangeClass rebuilds it in the
        // same format.
        txt_class.setText("  Class - "+user.get("class")+"  ");

        txt_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 1000 ms of the last accepted tap is dropped, so a quick double tap
                // cannot open two class dialogs stacked on each other.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                showClassDialog();
            }
        });

        // The slider is set up only when banners exist and has no adapter otherwise. With banners,
        // it cycles back and forth every 5 seconds without indicator animation.
        if (bannerList.size() > 0) {
            homeSliderAdapter = new HomeSliderAdapter(bannerList);
            imageSlider.setSliderAdapter(homeSliderAdapter);
            imageSlider.setIndicatorAnimation(IndicatorAnimationType.NONE);
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            imageSlider.setIndicatorSelectedColor(getResources().getColor(R.color.selected));
            imageSlider.setIndicatorUnselectedColor(getResources().getColor(R.color.unselected));
            imageSlider.setScrollTimeInSec(5);
            imageSlider.setAutoCycle(true);
            imageSlider.startAutoCycle();
            homeSliderAdapter.notifyDataSetChanged();
        }

        video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("view_type","0");
                bundle.putString("tittle","Video Tutorial");
                bundle.putString("view_subject","Video_tutorial");
                bundle.putString("task_id","0");

                fm = new SubjectFragment();
                fm.setArguments(bundle);
                fragmentManager = getFragmentManager();
                // The new screen replaces the contents of frame_layout and goes on the back stack,
                // so Back returns here and this view is created again.
                fragmentManager.beginTransaction().replace(R.id.frame_layout,fm).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
            }
        });

        activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The activity tile passes view_type "1" and a title, but no task or subject keys.
                bundle.putString("view_type","1");
                bundle.putString("tittle","Activity Task");

                fm = new ActivityTaskFragment();
                fm.setArguments(bundle);
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_layout,fm).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
            }
        });

        offer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer and referral dialogs use the activity's fragment manager, not the one
                // this fragment belongs to.
                DialogFragment newFragment = Offer_Dialog.newInstance();
                newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });

        reffer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = RefferApp_Dialog.newInstance();
                newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });

        return rootView;
    }

    /**
     * Time of the last accepted tap on the class label; it comes from elapsedRealtime, so
     * wall-clock changes do not affect the 1000 ms check.
     */
    private long mLastClickTime = 0;
    /**
     * Each call builds a new dialog and stores it in bottom_dialog, which processChangeClass later
     * dismisses. The classes appear in a two-column grid. The close icon is the only way out,
     * because closing by outside touch or Back is turned off. The full-width size, clear
     * background, animation and bottom gravity are applied to the window after show().
     */
    private void showClassDialog() {
        bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.class_bottom_dialog);

        ImageView img_close = (ImageView) bottom_dialog.findViewById(R.id.img_close);
        RecyclerView rv_list = (RecyclerView) bottom_dialog.findViewById(R.id.rv_list);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        class_adapter = new Class_Adapter(ClassList);
        rv_list.setAdapter(class_adapter);
        rv_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        rv_list.setItemViewCacheSize(10);
        rv_list.setDrawingCacheEnabled(true);
        class_adapter.notifyDataSetChanged();

        bottom_dialog.show();
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    /**
     * Sends CusID with the Class_ID chosen through the receiver. Any successful HTTP response
     * dismisses the dialog and toasts the server message. A non-2xx status only logs the error
     * body, and a network failure only logs the throwable, so in both of those cases the dialog
     * stays open.
     */
    private void processChangeClass() {
        dialogLoader.showProgressDialog();
        Call<ResponseData> call = APIClient.getInstance().processChangeClass(CusID,Class_ID);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        // Only a true flag saves the new class to the session and relabels
                        // txt_class, so the stored class and the label stay in step.
                        session_management.updateClass(Class_ID,Class_Name);
                        txt_class.setText("  Class - "+Class_Name+"  ");
                        bottom_dialog.dismiss();
                        String msg = response.body().getMessage();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        bottom_dialog.dismiss();
                        String msg = response.body().getMessage();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }

    /**
     * Reacts only to the select_class type, which needs the type extra present. The id and name
     * are stored in fields before processChangeClass runs, because both the request and its
     * success path read them from there.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Type = intent.getStringExtra("type");
            if (Type.contentEquals("select_class")) {
                Class_ID = intent.getStringExtra("class_id");
                Class_Name = intent.getStringExtra("class_name");

                processChangeClass();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here, paired with registering in onResume, keeps class changes from
        // arriving while the dashboard is paused.
        getActivity().unregisterReceiver(this.mReciver);
    }

    @SuppressLint({"WrongConstant", "UnspecifiedRegisterReceiverFlag"})
    @Override
    public void onResume() {
        super.onResume();
        // From API 33 the not-exported flag goes to the platform call, and older versions use
        // ContextCompat. Either way, broadcasts from other apps do not reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(this.mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), this.mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
