/*
 * Shows a full-screen dialog with two tabs: Notes loads the current customer's notes download
 * history from the API into a list, and Certificate only shows a "not found" message and hides the
 * list. The customer id comes from the session when the view is created, and the notes request
 * runs once 300 ms after view creation and again on each Notes tab tap. While the fragment is
 * resumed, a broadcast receiver listens for "Reciver" intents. When one has type "notes_history",
 * it copies the note's extras into fields and opens NotesDesc_Dialog with them.
 */
package com.velsato.UI.DialogFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.NotesHistory_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Notes_Model.NotesHistoryData;
import com.velsato.Model.Notes_Model.NotesHistoryDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Download_Dialog extends DialogFragment {
View rootView;
ImageView img_back;
TextView txt_certificate,txt_notes;
RecyclerView rv_list;


DialogLoader dialogLoader;
Session_Management session_management;
String Cus_ID;
private NotesHistory_Adapter notesHistory_adapter;
private List<NotesHistoryDetails> NotesList = new ArrayList<>();
/**
 * SerchType starts as "Notes" and is only read by the delayed startup task, so the first load
 * always fetches notes. Notes_ID stays "0" until a broadcast supplies an id.
 */
String NotesHeading,NotesDesc,SerchType="Notes",NotesType,Notes_ID="0";

    public static DialogFragment newInstance(){
        return new Download_Dialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME together with the full-screen theme makes the dialog cover the whole
        // screen with no standard dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_download,container,false);

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        Cus_ID = user.get("cus_id");

        // The root view must hold focus for its key listener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of BACK is consumed and closes the dialog. Every other key
                // and action returns false, so normal handling still applies to it.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        img_back = rootView.findViewById(R.id.img_back);
        txt_certificate = rootView.findViewById(R.id.txt_certificate);
        txt_notes = rootView.findViewById(R.id.txt_notes);
        rv_list = rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(view -> dismiss());

        // The Certificate tab only restyles the two tabs and hides the list. It makes no request,
        // so the notes already loaded stay in the adapter but are not visible.
        txt_certificate.setOnClickListener(view -> {


            txt_certificate.setBackground(getActivity().getDrawable(R.drawable.outline_right));
            txt_notes.setBackgroundColor(getActivity().getColor(R.color.primary_bg));

            // Padding is set again after the backgrounds change, because setting a background
            // drawable can replace a view's padding. This keeps both tabs at 15 px on every side.
            txt_certificate.setPadding(15,15,15,15);
            txt_notes.setPadding(15,15,15,15);


            Toast.makeText(getActivity(), "Certificate Not Found!", Toast.LENGTH_SHORT).show();
            rv_list.setVisibility(View.GONE);
        });

        // The notes request starts before the tab restyling, but it is asynchronous, so the
        // restyling is not delayed. Each tap sends a new request and builds a new adapter.
        txt_notes.setOnClickListener(view -> {

            processNotesDownload();

            txt_notes.setBackground(getActivity().getDrawable(R.drawable.outline_left));
            txt_certificate.setBackgroundColor(getActivity().getColor(R.color.primary_bg));

            txt_certificate.setPadding(15,15,15,15);
            txt_notes.setPadding(15,15,15,15);

        });


        // The Handler is bound to the main looper because onCreateView runs there. The first load
        // happens 300 ms later, and the branch is chosen by SerchType.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SerchType.equals("Notes")) {
                    processNotesDownload();
                } else {
                    Toast.makeText(getActivity(), "Certificate Not Found!", Toast.LENGTH_SHORT).show();
                    rv_list.setVisibility(View.GONE);
                }
            }
        },300);



        return rootView;
    }

    /**
     * Shows the loader, then enqueues the call keyed by Cus_ID, and Retrofit delivers the
     * callbacks on the main thread. The loader is hidden on both success and failure. A response
     * that arrives after the fragment has detached (getActivity() null) is dropped before any view
     * work. Both branches on isResponce() pass the body to DisplayNotes, so that flag does not
     * change the outcome. A non-2xx response only logs the error body.
     */
    private void processNotesDownload() {
        dialogLoader.showProgressDialog();

        Call<NotesHistoryData> call = APIClient.getInstance().processNotesDownload(Cus_ID);
        call.enqueue(new Callback<NotesHistoryData>() {
            @Override
            public void onResponse(Call<NotesHistoryData> call, Response<NotesHistoryData> response) {
                dialogLoader.hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayNotes(response.body());
                    } else {
                        DisplayNotes(response.body());
                    }
                } else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<NotesHistoryData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }

    /**
     * Replaces NotesList with the server's download history and attaches a new vertical adapter.
     * The list is made visible only when it has at least one entry. With zero entries the method
     * only shows a toast and leaves the list's visibility unchanged.
     */
    private void DisplayNotes(NotesHistoryData body) {
        NotesList = body.getDownload_history();
        if (NotesList.size() > 0) {
            rv_list.setVisibility(View.VISIBLE);
            notesHistory_adapter = new NotesHistory_Adapter(NotesList);
            rv_list.setAdapter(notesHistory_adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            notesHistory_adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "No Notes Found!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This unregister must stay paired with the registration in onResume. The receiver is
     * therefore live only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 33 (TIRAMISU) and later, a receiver registered at runtime must declare its export
        // flag; ContextCompat handles the same flag on older versions. Both paths register it as
        // not exported, so broadcasts from other apps are not delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);

        }
    }

    // Opens the note details dialog for "notes_history" broadcasts
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        // The "Reciver" action is also used by InvoiceList_Dialog, so the "type" extra decides
        // which dialog reacts. Any missing extra becomes null in the fields and is passed on as
        // null.
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("notes_history".equals(intent.getStringExtra("type"))) {

                NotesHeading = intent.getStringExtra("heading");
                NotesDesc = intent.getStringExtra("desc");
                NotesType = intent.getStringExtra("note_type");
                Notes_ID = intent.getStringExtra("notes_id");

                DisplayNotesDesc();
            }
        }
    };

    /**
     * Copies the fields stored by the receiver into the bundle keys NotesDesc_Dialog reads.
     * subject_id is fixed at "0", and the dialog is shown under the tag "dialog".
     */
    private void DisplayNotesDesc() {
        Bundle args = new Bundle();
        args.putString("heading", NotesHeading);
        args.putString("subject_id", "0");
        args.putString("notes_id", Notes_ID);
        args.putString("note_Desc", NotesDesc);
        args.putString("type", NotesType);

        DialogFragment fragment = NotesDesc_Dialog.newInstance();
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "dialog");

    }

}
