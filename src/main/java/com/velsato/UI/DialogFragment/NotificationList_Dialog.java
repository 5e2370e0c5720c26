/*
 * Shows a full-screen list of notifications passed in through the "list" argument, and on opening
 * tells the server that the signed-in customer has seen them. DisplayList first starts the seen
 * request for the customer, then fills the RecyclerView or shows the empty layout. When the server
 * confirms, UpdateNotification broadcasts a count of "0" on the app-wide "Reciver" action. While
 * the dialog is resumed, mReciver listens on that same action and opens the offer or live-class
 * dialog for "view_notification" messages, so the registration in onResume and the removal in
 * onPause must stay paired.
 */
package com.velsato.UI.DialogFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.Notification_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Notification_Model.NotificationDetails;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationList_Dialog extends DialogFragment {

    View rootView;
    /**
     * Cus_ID is read from the session in onCreateView and sent with the seen request; Noti_type
     * keeps the last notification type handled by mReciver.
     */
    String Cus_ID, Noti_type;
    ImageView img_back;
    RecyclerView rv_list;
    /**
     * Replaced in onCreateView by the list from the arguments, so the empty default only lives
     * until the view is built.
     */
    List<NotificationDetails> NotiList = new ArrayList<>();
    Notification_Adapter adapter;
    DialogLoader dialogLoader;
    Session_Management session_management;
    LinearLayout no_notificationLayout;

    public static DialogFragment newInstance() {
        DialogFragment f = new NotificationList_Dialog();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL keeps the dialog frame, while the theme makes it fill the screen.
        int style = STYLE_NORMAL, theme = R.style.FullscreendialogTheme;
        setStyle(style, theme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_notification_list, container, false);
        // The caller must put a serializable list of NotificationDetails under "list"; the raw
        // cast is unchecked, so a wrong element type only fails later in the adapter.
        NotiList = (ArrayList) getArguments().getSerializable("list");

        dialogLoader = new DialogLoader(getActivity());

        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        Cus_ID = user.get("cus_id");

        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        no_notificationLayout = (LinearLayout) rootView.findViewById(R.id.no_notificationLayout);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        DisplayList();

        return rootView;
    }

    /**
     * Shows the loader, posts the seen request and hides the loader on both success and failure;
     * only an HTTP success whose body reports true leads to the zero-count broadcast, so a failed
     * call leaves the count as it was.
     */
    private void processList() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processSeenNotification(Cus_ID).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                // The response may arrive after the fragment is detached; returning here keeps
                // UpdateNotification from running without an activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        Log.e("Seen", "hit");
                        UpdateNotification("0");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });


    }

    /**
     * The seen request starts first but runs asynchronously, so the list is drawn without waiting
     * for it; it is sent even when the list is empty.
     */
    private void DisplayList() {
        processList();
        // An empty list shows only the placeholder layout; otherwise the RecyclerView is shown and
        // the placeholder hidden.
        if (NotiList.size() <= 0) {
            no_notificationLayout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            adapter = new Notification_Adapter(NotiList);
            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setNestedScrollingEnabled(true);
            adapter.notifyDataSetChanged();
            no_notificationLayout.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only "view_notification" messages are handled; other types on the same action, such as the
     * "notifi_update" this dialog sends itself, fall through. "offer_zone" opens Offer_Dialog and
     * "live_class" opens LiveClass_Dialog, each under the tag "dialog" on the activity's fragment
     * manager.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.contentEquals("view_notification")) {
                Noti_type = intent.getStringExtra("noti_type");
                if (Noti_type.equals("offer_zone")) {
                    Log.e("offer_zone", "Hit");
                    Offer_Dialog dialog = (Offer_Dialog) Offer_Dialog.newInstance();
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                } else if (Noti_type.equals("live_class")) {
                    Log.e("live_class", "Hit");
                    LiveClass_Dialog dialog = (LiveClass_Dialog) LiveClass_Dialog.newInstance();
                    dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                }

            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so the receiver only reacts while the dialog is
        // in the foreground.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 33 the flagged overload is called directly, and older versions go through
        // ContextCompat; both mark the receiver as not exported to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * The broadcast is limited to this app's package via setPackage and carries the count as a
     * string; this class only ever passes "0".
     */
    private void UpdateNotification(String count) {
        Intent i = new Intent("Reciver");
        i.putExtra("type", "notifi_update");
        i.putExtra("noti_count", count);
        i.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(i);
    }
}
