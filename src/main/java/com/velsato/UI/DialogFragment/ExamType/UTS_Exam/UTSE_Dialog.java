/*
 * Shows the special exams fetched from the server and drives the exam flow through one broadcast
 * receiver on the "Reciver" action. A "Verification" event stores its Auth_id and Auth_name extras
 * and opens UTSE_Auth_Dialog; a later "start_exam" event, sent by that dialog after a successful
 * check, opens UTSE_QuestionSet_Dialog with the stored id and name; a "report" event opens
 * UTSE_Report_Dialog. The receiver is registered in onResume and removed in onPause, so events are
 * handled only while this fragment is resumed, and "start_exam" relies on values set by an earlier
 * "Verification" in the same instance.
 */
package com.velsato.UI.DialogFragment.ExamType.UTS_Exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.SpicalExam_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamData;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.UTSE_Report_Dialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTSE_Dialog extends DialogFragment {

    View rootView;
    DialogLoader dialogLoader;
    Session_Management session_management;

    ImageView img_back;
    RecyclerView rv_list;

    /**
     * Written by a "Verification" broadcast and reused by the next "start_exam" broadcast; both
     * stay null until the first verification.
     */
    String Auth_ID,Auth_Name;

    private SpicalExam_Adapter spicalExam_adapter;

    private List<SpicalExamDetails> ExamList = new ArrayList<>();

    public static DialogFragment newInstance() {
        UTSE_Dialog fragment = new UTSE_Dialog();
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_utse, container, false);

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());

        img_back = rootView.findViewById(R.id.img_back);
        rv_list = rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The exam list is requested 300 ms after the view is created, through a Handler bound to
        // the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processSpicalExam();
            }
        },300);

        return rootView;
    }

    private void processSpicalExam() {
        dialogLoader.showProgressDialog();

        Call<SpicalExamData> call = APIClient.getInstance().getSpicalExam();

        call.enqueue(new Callback<SpicalExamData>() {
            @Override
            public void onResponse(Call<SpicalExamData> call, Response<SpicalExamData> response) {
                dialogLoader.hideProgressDialog();
                // Once the fragment is detached, no UI work is done with the reply.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // Both branches hand the body to DisplayClass, so a false isResponce still
                    // shows either the list or the server message.
                    if (response.body().isResponce()){
                        DisplayClass(response.body());
                    } else {
                        DisplayClass(response.body());
                    }
                } else {
                    // Non-2xx replies are only logged; the list stays empty.
                    Log.i("notification",response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<SpicalExamData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error",""+t);
            }
        });
    }

    /**
     * An empty list only shows the server message as a Toast; otherwise a new adapter replaces any
     * earlier one. The body's data list is expected to be non-null, since size() is called on it.
     */
    private void DisplayClass(SpicalExamData body) {
        ExamList = body.getData();
        String mesg = body.getMessage();
        if (ExamList.size()<= 0) {
            Toast.makeText(getActivity(), mesg, Toast.LENGTH_SHORT).show();
        } else {
            spicalExam_adapter = new SpicalExam_Adapter(ExamList);
            rv_list.setAdapter(spicalExam_adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setNestedScrollingEnabled(true);
            spicalExam_adapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Senders on this action must include a "type" extra; types other than the three
            // handled here are ignored.
            String mStringMessage = intent.getStringExtra("type");

            if (mStringMessage.contentEquals("Verification")) {
                Auth_ID = intent.getStringExtra("Auth_id");
                Auth_Name = intent.getStringExtra("Auth_name");

                //new Open Dialog
                Bundle data = new Bundle();
                data.putString("Auth_id", Auth_ID);
                // "class_name" is the key UTSE_Auth_Dialog reads for its title and its request.
                data.putString("class_name", Auth_Name);
                DialogFragment newFragment = UTSE_Auth_Dialog.newInstance();
                newFragment.setArguments(data);
                newFragment.show(getFragmentManager(), "dialog");
            } else if (mStringMessage.contentEquals("start_exam")) {
                //new Open Dialog
                Bundle data = new Bundle();
                // These keys match what UTSE_QuestionSet_Dialog reads; the values are the id and
                // name kept from the last verification.
                data.putString("subject_id", Auth_ID);
                data.putString("subject_name", Auth_Name);
                DialogFragment newFragment = UTSE_QuestionSet_Dialog.newInstance();
                newFragment.setArguments(data);
                newFragment.show(getFragmentManager(), "dialog");
            } else if (mStringMessage.contentEquals("report")) {
                DialogFragment DialogFragment = UTSE_Report_Dialog.newInstance();
                DialogFragment.getAllowEnterTransitionOverlap();
                DialogFragment.show(getFragmentManager(), "dialog");
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; the same receiver object must be used for both
        // calls.
        getActivity().unregisterReceiver((mReciver));
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 33 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts, and ContextCompat
        // applies the same flag on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
