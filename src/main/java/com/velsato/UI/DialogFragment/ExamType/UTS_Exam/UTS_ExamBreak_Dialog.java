/*
 * Shows a full-screen pause screen for an exam in progress and lets the user either resume it or
 * back out. onCreateView loads the saved exam state from the local UTSE_Start_DB store, using only
 * its first row, into the set, task, subject, time and question fields. The Resume button sends
 * those fields as extras to UTSE_EXAM_Rusume and then finishes the host activity. Pressing Back
 * instead sends a close broadcast limited to this app's package and dismisses the dialog. A saved
 * row must exist before the dialog is shown.
 */
package com.velsato.UI.DialogFragment.ExamType.UTS_Exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.UTSE_Start_DB;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperQuestion;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTS_ExamBreak_Dialog extends DialogFragment {

    DialogLoader dialogLoader;
    View rootView;
    Button btn_resume;
    Session_Management session_management;

    private UTSE_Start_DB utse_start_db;
    private List<PaperQuestion> QuestionList= new ArrayList<>();
    /**
     * These fields are copied from the first saved exam row in onCreateView. They stay null until
     * then, and the Resume click handler reads them.
     */
    String Set_ID,Set_Name,Task_ID,Subject_id,Set_Time,Question_id;


    public UTS_ExamBreak_Dialog() {
        // Required empty public constructor
    }
    /**
     * Takes no arguments, because the dialog reads everything it needs from the local database
     * rather than from a Bundle.
     */
    public static DialogFragment newInstance() {
        DialogFragment dialogFrag = new UTS_ExamBreak_Dialog();
        return dialogFrag;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME together with the full-screen theme makes the dialog cover the whole
        // screen without the default dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_uts_exam_break, container, false);

        dialogLoader = new DialogLoader(getActivity());

        utse_start_db=new UTSE_Start_DB(getActivity());
        ArrayList<HashMap<String, String>> rows =utse_start_db.getUTSEAll();
        // Only row 0 is read. If the table is empty, get(0) throws IndexOutOfBoundsException, so a
        // saved exam must exist before this dialog opens. A column missing from the row leaves its
        // field null.
        Set_ID =rows.get(0).get("set_id");
        Set_Name=rows.get(0).get("set_name");
        Task_ID=rows.get(0).get("task_id");
        Subject_id=rows.get(0).get("subject_id");
        Set_Time=rows.get(0).get("set_time");
        Question_id=rows.get(0).get("question_id");

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the Back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each press once instead of on both down and up.
                // Returning true consumes the key, so the dialog's default Back handling does not
                // run as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    closeApp();

                    return true;
                }

                return false;
            }
        });

        btn_resume= (Button) rootView.findViewById(R.id.btn_resume);
        btn_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity returns without waiting for the new screen, so the loader is
                // hidden again almost at once.
                dialogLoader.showProgressDialog();
                    Intent intent = new Intent(getActivity(), UTSE_EXAM_Rusume.class);
                    intent.putExtra("set_id", Set_ID);
                    intent.putExtra("name", Set_Name);
                    // chapter_name is always sent empty. last_question carries the saved
                    // question_id.
                    intent.putExtra("chapter_name", "");
                    intent.putExtra("task_id", Task_ID);
                    intent.putExtra("subject_id", Subject_id);
                    intent.putExtra("set_time", Set_Time);
                    intent.putExtra("last_question", Question_id);
                    startActivity(intent);
                    dialogLoader.hideProgressDialog();
                // Finishing the host activity removes it, and this dialog with it, so leaving the
                // resumed exam does not return to this screen.
                getActivity().finish();

            }
        });
        return rootView;

    }

    private void processSetPaper() {
        dialogLoader.showProgressDialog();

        Call<PaperData> call= APIClient.getInstance().processExamList(Set_ID);
        call.enqueue(new Callback<PaperData>() {
        @Override
        public void onResponse(Call<PaperData> call, Response<PaperData> response) {
            if(response.isSuccessful())
            {
                if (response.body().isResponce())
                {
                    DisplayQuestionPaper(response.body());
                }
                else
                {
                    DisplayQuestionPaper(response.body());

                }

            }
        }



        @Override
        public void onFailure(Call<PaperData> call, Throwable t) {
            dialogLoader.hideProgressDialog();

        }
    });
    }

    private void DisplayQuestionPaper(PaperData data) {
        this.QuestionList =data.getData();
        dialogLoader.hideProgressDialog();

        Intent intent = new Intent(getActivity(), UTSE_EXAM_Rusume.class);
        Bundle bundle = new Bundle();
        bundle.putString("set_id",Set_ID);
        bundle.putString("name",Set_Name);
        bundle.putString("chapter_name", "");
        bundle.putString("task_id",Task_ID);
        bundle.putString("subject_id",Subject_id);
        bundle.putString("set_time",Set_Time);
        bundle.putString("last_question", Question_id);
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);
    }


    private void closeApp() {
        // Uses the same "Reciver" action that the fragments register for, and setPackage keeps
        // delivery inside this app. ActivityTaskFragment's receiver takes no action on the
        // "utse_resume_close" type.
        Intent intent = new Intent("Reciver");
        intent.setPackage(getActivity().getPackageName());
        intent.putExtra("type","utse_resume_close");
        getActivity().sendBroadcast(intent);
        this.dismiss();
    }

}
