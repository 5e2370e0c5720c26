/*
 * Lists the subjects of the signed-in user's class as a two-column grid and opens a notes or exam
 * dialog for a chosen subject. onCreateView reads the view settings from the fragment arguments
 * and the class id from the session, then calls processSubject, which fetches the subjects and
 * hands them to DisplaySubject. Subject_Adapter gets the view settings along with the list. While
 * the fragment is resumed, mReciver listens on the "Reciver" action and turns a broadcast's task
 * and subject extras into the arguments of NotesList_Dialog or QuestionSet_Dialog.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.Subject_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Subject_Model.SubjectData;
import com.velsato.Model.Subject_Model.SubjectDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.DialogFragment.ExamType.QuestionSet_Dialog;
import com.velsato.UI.DialogFragment.NotesList_Dialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectFragment extends Fragment {
    View rootView;
    Session_Management session_management;
    private Subject_Adapter adapter;
    RecyclerView rv_list;
    DialogLoader dialogLoader;
    private List<SubjectDetails> SubjectList = new ArrayList<>();
    /**
     * ViewType, Tittle, Task_ID and View_Subject come from the arguments. Task_ID, Subject_ID and
     * Subject_Name are overwritten by each handled broadcast.
     */
    String ViewType,Tittle,Class_ID,Task_ID,Subject_ID,Subject_Name,View_Subject;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_subject, container, false);

        dialogLoader=new DialogLoader(getActivity());
        session_management=new Session_Management(getActivity());
        Class_ID=session_management.getUserDetails().get("class_id");

        // getArguments() must be non-null, so the fragment has to be created with a bundle. A
        // missing key yields null for that field.
        ViewType = getArguments().getString("view_type");
        Tittle = getArguments().getString("tittle");
        Task_ID = getArguments().getString("task_id");
        View_Subject = getArguments().getString("view_subject");

        ((Home) getActivity()).hideBottomNavigation();
        Drawable upArrow = this.getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_new_24);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Tittle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(" ");


        rv_list=rootView.findViewById(R.id.rv_list);

        // Subjects are fetched each time the view is created, for the class stored in the session.
        processSubject();
        return rootView;
    }

    /**
     * The loader is hidden in both callbacks. Both branches of isResponce() call DisplaySubject,
     * so a rejected reply's data is shown like an accepted one. An HTTP error or network failure
     * shows nothing.
     */
    private void processSubject() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processSubject(
                Class_ID)
                .enqueue(new Callback<SubjectData>() {
                    @Override
                    public void onResponse(Call<SubjectData> call, Response<SubjectData> response) {
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().isResponce()) {
                                DisplaySubject(response.body());
                            } else {
                                DisplaySubject(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SubjectData> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                    }
                });
    }
    private void DisplaySubject(SubjectData subjectData) {
        // getData() must return a non-null list because its size is read right away.
        SubjectList=subjectData.getData();
        // An empty list leaves rv_list with no adapter or layout manager, so the screen stays
        // blank.
        if (SubjectList.size() > 0) {
            adapter = new Subject_Adapter(SubjectList,Class_ID,ViewType,Task_ID,View_Subject);
            rv_list.setAdapter(adapter);
            // Two columns, the same grid used by the class picker in the profile screen.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rv_list.setLayoutManager(layoutManager);
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses a dialog by the broadcast's "type" extra and ignores other types. Both dialogs are
     * shown under the tag "dialog" through getFragmentManager().
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("Subject_Notes".equals(type)) {
                Task_ID = intent.getStringExtra("task_id");
                Subject_ID = intent.getStringExtra("subject_id");
                Subject_Name = intent.getStringExtra("subject_name");
                // The notes dialog gets the task, subject id and subject name, but no class id.
                Bundle args = new Bundle();
                args.putString("task_id",Task_ID);
                args.putString("subject_id",Subject_ID);
                args.putString("subject_name", Subject_Name);
                DialogFragment dialog = NotesList_Dialog.newInstance();
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "dialog");
            }
            else  if ("Subject_Exam".equals(type)) {
                Task_ID = intent.getStringExtra("task_id");
                Subject_ID = intent.getStringExtra("subject_id");
                Subject_Name = intent.getStringExtra("subject_name");
                // The exam dialog also gets Class_ID from the session, plus empty strings for
                // chapter_id and chapter_name.
                Bundle args = new Bundle();
                args.putString("class_id",Class_ID);
                args.putString("task_id",Task_ID);
                args.putString("subject_id",Subject_ID);
                args.putString("subject_name", Subject_Name);
                args.putString("chapter_id","");
                args.putString("chapter_name","");
                DialogFragment dialog = QuestionSet_Dialog.newInstance();
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "dialog");
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so subject taps broadcast while the fragment
        // is paused open no dialog.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED keeps outside apps from reaching this receiver on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"),Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
