/*
 * Lists the notes of one subject for the logged-in user and opens a note or a subscription prompt
 * when a broadcast asks for it. 300 ms after the view is built it fetches the notes with the user,
 * class and subject ids and fills a vertical RecyclerView. While resumed it listens on the in-app
 * "Reciver" action. A notes_details intent carries a note's heading, text, type and id, which are
 * passed as arguments to NotesDesc_Dialog. A notes_subscription intent shows a bottom dialog that
 * can open SubscriptionPlan_Dialog. The back key and the back image both dismiss the list.
 */
package com.velsato.UI.DialogFragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.NotesList_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Notes_Model.NotesData;
import com.velsato.Model.Notes_Model.NotesDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotesList_Dialog extends DialogFragment {
    View rootView;
    DialogLoader dialogLoader;
    Session_Management session_management;
    ImageView img_back;
    TextView txt_title;
    RecyclerView rv_list;
    /**
     * Subject_ID and Subject_Name come from the caller's arguments; Cus_ID and Class_ID come from
     * the session.
     */
    String Task_ID, Subject_ID, Class_ID, Cus_ID, Subject_Name;
    /**
     * Filled by the receiver from the latest notes_details intent and read right away by
     * DisplayNotesDesc.
     */
    String NotesHeading, NotesDesc, NotesType, Notes_ID;
    private NotesList_Adapter notesList_adapter;
    RelativeLayout screen_layout;
    /**
     * Starts empty and is replaced, not appended to, by each response's data.
     */
    private List<NotesDetails> NotesList = new ArrayList<>();

    public static DialogFragment newInstance() {
        DialogFragment fragment = new NotesList_Dialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_notes, container, false);
        Task_ID = getArguments().getString("task_id");
        Subject_ID = getArguments().getString("subject_id");
        Subject_Name = getArguments().getString("subject_name");
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        Cus_ID = session_management.getUserDetails().get("cus_id");
        Class_ID = session_management.getUserDetails().get("class_id");
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Unlike the note dialog, a back key release here closes the list.
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        screen_layout = (RelativeLayout)rootView.findViewById(R.id.screen_layout);
        img_back = rootView.findViewById(R.id.img_back);
        txt_title = rootView.findViewById(R.id.txt_title);
        rv_list = rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        final Handler handler = new Handler();
        // Deferred by 300 ms, so the request starts only after onCreateView has returned the view.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processNotes();
            }
        }, 300);
        return rootView;
    }

    private void processNotes() {
        dialogLoader.showProgressDialog();
        Call<NotesData> call = APIClient.getInstance().processNotes(Cus_ID, Class_ID, Subject_ID);
        call.enqueue(new Callback<NotesData>() {
            @Override
            public void onResponse(Call<NotesData> call, Response<NotesData> response) {
                dialogLoader.hideProgressDialog();
                // The loader is hidden first, then a response that arrives after the fragment has
                // left its activity is dropped, since toasts and the layout manager need
                // getActivity().
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // Both flag values render the list; whether anything shows depends on the data
                    // list alone.
                    if (response.body().isResponce()) {
                        DisplayNotes(response.body());
                    } else {
                        DisplayNotes(response.body());
                    }
                } else {
                    // A non-2xx status is only logged, and the list stays as it was.
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<NotesData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }


    private void DisplayNotes(NotesData body) {
        NotesList = body.getData();
        // Empty data only shows a toast; the RecyclerView's visibility and adapter are left
        // unchanged.
        if (NotesList.size() <= 0) {
            Toast.makeText(getActivity(), "No Notes Found!", Toast.LENGTH_SHORT).show();
        } else {
            rv_list.setVisibility(View.VISIBLE);
            notesList_adapter = new NotesList_Adapter(NotesList);
            rv_list.setAdapter(notesList_adapter);
            // The adapter, layout manager, animator and cache settings are all reapplied on every
            // successful fetch.
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            notesList_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a plain Dialog shaped as a bottom sheet that can only be left through its two
     * buttons.
     */
    private void SubscriptionDialog() {
        final Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.subscribe_dialog);

        Button btn_proceed = (Button) bottom_dialog.findViewById(R.id.btn_proceed);
        Button btn_close = (Button) bottom_dialog.findViewById(R.id.btn_close);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
                DialogFragment dialogFragment = SubscriptionPlan_Dialog.newInstance();
                dialogFragment.getAllowEnterTransitionOverlap();
                // Proceed closes this prompt first, then shows the plan dialog on the activity's
                // fragment manager, not this fragment's.
                dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        // Size, background, animation and gravity are set after show(), on the dialog's live
        // window: full width, content height, transparent, pinned to the bottom.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Neither an outside touch nor the back key can cancel it.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the receiver is registered only between resume and pause, so
        // broadcasts sent while paused are not received.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 33 the platform call takes the not-exported flag directly; below that
        // ContextCompat registers with the same flag, so only this app's broadcasts arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        else
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra picks the action; other types, such as connection_success, are
            // ignored.
            if (intent.getStringExtra("type").contentEquals("notes_details")) {
                NotesHeading = intent.getStringExtra("heading");
                NotesDesc = intent.getStringExtra("desc");
                NotesType = intent.getStringExtra("note_type");
                Notes_ID = intent.getStringExtra("notes_id");
                DisplayNotesDesc();
            } else if (intent.getStringExtra("type").contentEquals("notes_subscription")) {
                SubscriptionDialog();
            }
        }
    };

    private void DisplayNotesDesc() {
        Bundle bundle = new Bundle();
        bundle.putString("heading", NotesHeading);
        // The later subject_id put replaces this "0", so the note dialog receives the list's
        // subject id and runs its time tracking.
        bundle.putString("subject_id", "0");
        bundle.putString("notes_id", Notes_ID);
        bundle.putString("note_Desc", NotesDesc);
        bundle.putString("type", NotesType);
        bundle.putString("subject_id", Subject_ID);
        DialogFragment dialogFragment = NotesDesc_Dialog.newInstance();
        dialogFragment.setArguments(bundle);
        // Shown on the fragment manager that holds this list, on top of it, while the list stays
        // open beneath.
        dialogFragment.show(getFragmentManager(), "dialog");
    }
}
