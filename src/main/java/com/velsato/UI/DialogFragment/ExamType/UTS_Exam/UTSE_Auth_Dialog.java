/*
 * Collects an admit card number and password, checks them locally, and sends them to the server
 * with the class name from the arguments and the customer id from the session. The submit button
 * calls processAdmitCheck only after validateAdmitCard passes. On an accepted reply the server
 * message is shown, the dialog closes and StartSpicalExam broadcasts a "start_exam" event, which
 * UTSE_Dialog answers by opening the question set list. A refused reply shows the server message
 * and keeps the dialog open for another try.
 */
package com.velsato.UI.DialogFragment.ExamType.UTS_Exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.AuthData;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTSE_Auth_Dialog extends DialogFragment {

    View rootView;
    DialogLoader dialogLoader;
    Session_Management session_management;

    String Cus_ID, Class_Name, Subject_ID;

    ImageView img_back;
    TextView txt_title;
    Button btn_submit;

    TextInputEditText ed_card_number,ed_card_password;

    public static DialogFragment newInstance() {
        UTSE_Auth_Dialog fragment = new UTSE_Auth_Dialog();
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
        rootView = inflater.inflate(R.layout.dialog_utse_auth, container, false);

        // getArguments() is read without a null check, so the bundle must be set before showing;
        // UTSE_Dialog fills "class_name" from its "Verification" broadcast, and the value is both
        // the title and a request field.
        Class_Name = getArguments().getString("class_name");

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        // The customer id comes from the stored login details and is sent with every admit check.
        Cus_ID = user.get("cus_id");

        img_back = rootView.findViewById(R.id.img_back);
        txt_title = rootView.findViewById(R.id.txt_title);
        ed_card_number = rootView.findViewById(R.id.ed_card_number);
        ed_card_password = rootView.findViewById(R.id.ed_card_password);
        btn_submit = rootView.findViewById(R.id.btn_submit);

        txt_title.setText(Class_Name);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateAdmitCard()){
                    processAdmitCheck();
                }
            }
        });

        return rootView;
    }

    private void processAdmitCheck() {
        dialogLoader.showProgressDialog();

        // Both fields are trimmed as in validateAdmitCard, so the values sent are the ones that
        // passed the checks.
        Call<AuthData> call = APIClient.getInstance().processAdmitAuth(ed_card_number.getText().toString().trim(),
                ed_card_password.getText().toString().trim(),Class_Name,Cus_ID);

        call.enqueue(new Callback<AuthData>() {
            @Override
            public void onResponse(Call<AuthData> call, Response<AuthData> response) {
                // The loader is hidden before the detach check so it never stays on screen; the
                // early return skips the Toasts, which need a live activity.
                dialogLoader.hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // A successful HTTP status is taken to carry a body; isResponce chooses
                    // between the accepted and refused paths.
                    if (response.body().isResponce()){
                        String mesg = response.body().getMessage();
                        Toast.makeText(getActivity(), mesg, Toast.LENGTH_LONG).show();
                        dismiss();
                        StartSpicalExam();
                        // Goto Exam Dialog
                    } else {
                        String mesg = response.body().getMessage();
                        Toast.makeText(getActivity(), mesg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx status shows the HTTP reason phrase instead of a server message.
                    Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AuthData> call, Throwable t) {
                // A network failure only hides the loader, leaving the entered values in place.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which gets the error text and focus. The
     * password needs at least 6 characters after trimming: "ab12c" (5) is refused, "ab12cd" (6)
     * passes.
     */
    private boolean validateAdmitCard() {
        if (ed_card_number.getText().toString().trim().isEmpty()) {
            ed_card_number.setError("Enter Admit ID!");
            ed_card_number.requestFocus();
            return false;
        }

        if (ed_card_password.getText().toString().trim().isEmpty()) {
            ed_card_password.setError("Enter Password!");
            ed_card_password.requestFocus();
            return false;
        }

        if (ed_card_password.getText().toString().trim().length() <=5) {
            ed_card_password.setError("Password contain more than 5 character");
            ed_card_password.requestFocus();
            return false;
        }

        return true;
    }

    private void StartSpicalExam() {
        // "Reciver" matches the filters registered by UTSE_Dialog and UTSE_QuestionSet_Dialog, and
        // setPackage keeps the broadcast inside this app; UTSE_QuestionSet_Dialog ignores the
        // "start_exam" type.
        Intent intent = new Intent("Reciver");
        intent.putExtra("type","start_exam");
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }
}
