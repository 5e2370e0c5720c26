/*
 * Lists the question sets of one subject and starts an exam for the set the user chooses. The
 * subject id and name come from the arguments UTSE_Dialog sets; processSetList fetches the sets
 * for that id and DisplayList shows them or a not-found panel. A "UTSE_QuestionSet" broadcast on
 * the "Reciver" action delivers the chosen set's id, name, task id and time into the fields, and
 * DisplayQuestionPaper then resets the stored exam progress, saves the new set as current, opens
 * UTS_Exam_Dialog with the same values and closes this dialog. The receiver is live only between
 * onResume and onPause.
 */
package com.velsato.UI.DialogFragment.ExamType.UTS_Exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.UTSE_Set_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.UTSE_Start_DB;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperQuestion;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamSetData;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamSetDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTSE_QuestionSet_Dialog extends DialogFragment {

    View rootView;
    DialogLoader dialogLoader;
    Session_Management session_management;

    ImageView img_back;
    LinearLayout notFound_layout;
    RecyclerView rv_list;

    UTSE_Set_Adapter adapter;

    /**
     * Replaced wholesale by each server reply in DisplayList.
     */
    private List<SpicalExamSetDetails> SetList = new ArrayList<>();
    private List<PaperQuestion> QuestionList = new ArrayList<>();

    /**
     * The set fields are written only by the receiver, right before DisplayQuestionPaper reads
     * them.
     */
    String Subject_id,Subject_Name,Set_ID,Set_Name,Task_ID,Set_Time;

    /**
     * Local store for the exam in progress; DisplayQuestionPaper clears it and writes the newly
     * chosen set.
     */
    private UTSE_Start_DB utse_start_db;

    public static DialogFragment newInstance() {
        UTSE_QuestionSet_Dialog fragment = new UTSE_QuestionSet_Dialog();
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
        rootView = inflater.inflate(R.layout.dialog_question_set, container, false);

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        utse_start_db = new UTSE_Start_DB(getActivity());

        // Both keys are put by UTSE_Dialog's "start_exam" branch; getArguments() is read without a
        // null check, so the bundle must be set before showing.
        Subject_id = getArguments().getString("subject_id");
        Subject_Name = getArguments().getString("subject_name");

        img_back = rootView.findViewById(R.id.img_back);
        notFound_layout = rootView.findViewById(R.id.notFound_layout);
        rv_list = rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        img_back = rootView.findViewById(R.id.img_back);
        notFound_layout = rootView.findViewById(R.id.notFound_layout);
        rv_list = rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sets are requested 300 ms after the view is created, on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processSetList();
            }
        },300);


        return rootView;
    }

    private void processSetList() {
        dialogLoader.showProgressDialog();

        Call<SpicalExamSetData> call = APIClient.getInstance().processSpicalExamSet(Subject_id);

        call.enqueue(new Callback<SpicalExamSetData>() {
            @Override
            public void onResponse(Call<SpicalExamSetData> call, Response<SpicalExamSetData> response) {
                dialogLoader.hideProgressDialog();
                // Non-2xx replies and network failures only hide the loader, so the screen keeps
                // whatever it showed before.
                if (response.isSuccessful()) {
                    // Both branches pass the body to DisplayList, so a false isResponce is shown
                    // the same way as a true one.
                    if (response.body().isResponce()){
                        DisplayList(response.body());
                    } else {
                        DisplayList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<SpicalExamSetData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

    }

    /**
     * After each call exactly one of the not-found panel and the list is visible. The list has
     * nested scrolling off and a fixed size, with up to 10 off-screen item views cached.
     */
    private void DisplayList(SpicalExamSetData body) {
        SetList = body.getData();
        if (SetList.size() <= 0){
            notFound_layout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            notFound_layout.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);

            adapter = new UTSE_Set_Adapter(SetList);
            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    private void processSetPaper() {
        dialogLoader.showProgressDialog();

        Call<PaperData> call = APIClient.getInstance().processExamList(Set_ID);

        call.enqueue(new Callback<PaperData>() {
            @Override
            public void onResponse(Call<PaperData> call, Response<PaperData> response) {
                if (response.isSuccessful()) {
                    response.body().isResponce();
                }
            }

            @Override
            public void onFailure(Call<PaperData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

    }

    private void DisplayQuestionPaper() {
        // Replace any stored exam progress with the newly selected set
        utse_start_db.clearUTSE();

        // The stored record starts with question_id "0" and holds the same set, task, subject and
        // time values that are passed to UTS_Exam_Dialog below.
        HashMap<String,String> hashMap = new HashMap<String,String>();

        hashMap.put("set_id",Set_ID);
        hashMap.put("set_name",Set_Name);
        hashMap.put("task_id",Task_ID);
        hashMap.put("subject_id",Subject_id);
        hashMap.put("set_time",Set_Time);
        hashMap.put("question_id","0");
        utse_start_db.setUTSE(hashMap,"0");

        Bundle data = new Bundle();
        data.putString("set_id", Set_ID);
        data.putString("name", Set_Name);
        // "chapter_name" is always sent empty from this dialog.
        data.putString("chapter_name", "");
        data.putString("task_id", Task_ID);
        data.putString("subject_id", Subject_id);
        data.putString("set_time", Set_Time);

        // The exam dialog is shown before this one is dismissed, so getFragmentManager() is read
        // while this fragment is still attached.
        DialogFragment newFragment = UTS_Exam_Dialog.newInstance();
        newFragment.setArguments(data);
        newFragment.show(getFragmentManager(), "dialog");

        dismiss();
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mStringMessage = intent.getStringExtra("type");

            // Only "UTSE_QuestionSet" is handled; "start_exam", "Verification" and any other type
            // on the shared action are ignored. A "type" extra must be present.
            if (mStringMessage.contentEquals("UTSE_QuestionSet")){
                Set_ID = intent.getStringExtra("set_id");
                Set_Name = intent.getStringExtra("set_name");
                Task_ID = intent.getStringExtra("task_id");
                Set_Time = intent.getStringExtra("set_time");
                DisplayQuestionPaper();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so a choice broadcast while this dialog is paused is never
        // received.
        getActivity().unregisterReceiver((mReciver));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same export rule as in UTSE_Dialog: on every API level only broadcasts from this app
        // reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
