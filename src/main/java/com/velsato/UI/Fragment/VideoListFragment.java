/*
 * Shows the videos of one chapter in a vertical list. onCreateView reads the chapter name and ids
 * from the fragment arguments and the class and customer ids from the session, then adjusts the
 * host's action bar and starts processVideo. processVideo shows a progress dialog and asks the API
 * for the list, and DisplayVideo hides the dialog and binds the result to the RecyclerView through
 * Video_Adapter. While the fragment is resumed, a broadcast receiver can open the subscription
 * plan dialog; onResume registers it and onPause unregisters it, so those two calls must stay
 * paired.
 */
package com.velsato.UI.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.Video_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Video_Model.VideoData;
import com.velsato.Model.Video_Model.VideoDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.DialogFragment.SubscriptionPlan_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListFragment extends Fragment {
    View rootView;
    /**
     * Filled once in onCreateView and then used by the request in processVideo; Tittle is also the
     * action bar title and is passed to the adapter.
     */
    String Tittle, Class_ID, Cus_ID,Subject_ID,Chapter_ID;
    private Video_Adapter adapter;
    DialogLoader dialogLoader;
    Session_Management session_management;

    RecyclerView rv_list;

    /**
     * Replaced as a whole by the response data in DisplayVideo instead of being added to.
     */
    private List<VideoDetails> VideoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);

        // The arguments must be set and carry chapter_name, chapter_id and subject_id.
        Tittle = getArguments().getString("chapter_name");
        Chapter_ID = getArguments().getString("chapter_id");
        Subject_ID = getArguments().getString("subject_id");

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());

        // Session class ID.
        HashMap<String, String> userDetails = session_management.getUserDetails();
        Class_ID = userDetails.get("class_id");

        // Session user ID.
        HashMap<String, String> user = session_management.getUserDetails();
        Cus_ID = user.get("cus_id");

        ((Home) getActivity()).hideBottomNavigation();

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_new_24);
        // SRC_ATOP keeps the arrow's shape and paints it white.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Tittle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(" ");

        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);

        processVideo();

        return rootView;
    }

    private void processVideo() {
        dialogLoader.showProgressDialog();

        Call<VideoData> videoDataCall = APIClient.getInstance().processVideoList(Class_ID, Subject_ID, Chapter_ID, Cus_ID);
        videoDataCall.enqueue(new Callback<VideoData>() {
            @Override
            public void onResponse(Call<VideoData> call, Response<VideoData> response) {
                // Both branches call DisplayVideo, so the list is shown whatever the response flag
                // holds.
                if (response.isSuccessful()) {
                    if (response.body().isResponce() == true) {
                        DisplayVideo(response.body());
                    } else {
                        DisplayVideo(response.body());
                    }
                } else {
                    // For a non-2xx reply only the dialog is hidden, and the list stays as it was.
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<VideoData> call, Throwable t) {
                // A network or parsing failure likewise only hides the dialog.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    private void DisplayVideo(VideoData videoData) {
        // The dialog is hidden here rather than in the callback, so each successful reply closes
        // it.
        dialogLoader.hideProgressDialog();
        VideoList = videoData.getData();
        // An empty list leaves the RecyclerView without an adapter, so nothing is drawn.
        if (VideoList.size() > 0) {
            adapter = new Video_Adapter(VideoList, Tittle);

            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            // Keeps up to ten off-screen rows built, so scrolling back to them does not rebind
            // them.
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            // Only the "subscription_view" type acts; any other type is ignored.
            if (type.contentEquals("subscription_view")) {
                DialogFragment newFragment = SubscriptionPlan_Dialog.newInstance();
                // Its return value is not used, so this line does not change the dialog.
                newFragment.getAllowEnterTransitionOverlap();
                // Shown on the activity's fragment manager with the tag "dialog".
                newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the receiver is active only while the fragment
        // is in the foreground and is never registered twice.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Since Android 13 a runtime receiver declares whether it is exported.
            // RECEIVER_NOT_EXPORTED limits it to "Reciver" broadcasts sent from within this app;
            // older versions get the same through ContextCompat.
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }


    }
}
