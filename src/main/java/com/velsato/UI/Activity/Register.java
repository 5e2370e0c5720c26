/*
 * Collects a new user's sign-up details, confirms the phone number by OTP, registers the account
 * on the server and opens Home with a stored login session. The register button runs
 * validateSignup, then processOTP asks the server for a code and shows the verification dialog. A
 * later broadcast of type otp_verify with status success triggers processRegister, whose response
 * fills the cus_* fields that processLoginSession saves. Class choice works the same way: the
 * bottom sheet lists the shared class list, and a select_class broadcast fills Class_ID and the
 * class field. A typed referral code swaps the register button for a disabled one until the server
 * accepts it.
 */
package com.velsato.UI.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.velsato.Adapter.Class_Adapter;
import com.velsato.Application.AppControl;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Class_Model.ClassesDetails;
import com.velsato.Model.ResponseData;
import com.velsato.Model.SignUp.OTPData;
import com.velsato.Model.SignUp.SignupData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.OTP_Verification_Dialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends AppCompatActivity {

    DialogLoader dialogLoader;
    Session_Management session_management;

    TextInputEditText ed_name,ed_school,ed_password,ed_pincode,ed_class,ed_referral;

    Button btn_register,btn_disable;

    Class_Adapter class_adapter;

    /**
     * Replaced in onCreate by the list held by the application object, so the bottom sheet shows
     * that shared list rather than this empty one.
     */
    private List<ClassesDetails>ClassList = new ArrayList<>();

    /**
     * Holds the most recently opened class sheet so the select_class broadcast can dismiss it; it
     * stays null until the class field is first clicked.
     */
    Dialog bottom_dialog;

    /**
     * Cus_Mobile comes from the starting intent's cus_phone extra and is sent with both the OTP
     * and the registration requests; Class_ID and Class_Name are set only by the select_class
     * broadcast.
     */
    String Cus_Mobile,Class_ID,Class_Name,OTP_Status;

    /**
     * Code returned by the server in the OTP response; it is handed to the verification dialog in
     * its arguments under the key otp.
     */
    int OTP;

    /**
     * Filled from the registration response and then read by processLoginSession, so they hold
     * meaningful values only after a successful processRegister.
     */
    String cus_id, cus_type, cus_name, cus_school_name, cus_mobile, cus_pincode, cus_class_name, cus_class_id, cus_ip, date_of_join, medium, android_login_token, whatsapp, image, address, refer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // FLAG_SECURE keeps this screen out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_register);

        Cus_Mobile = getIntent().getStringExtra("cus_phone");

        dialogLoader = new DialogLoader(this);
        session_management = new Session_Management(this);

        ClassList = ((AppControl) getApplicationContext()).getClassList();

        ed_name = findViewById(R.id.ed_name);
        ed_school = findViewById(R.id.ed_school);
        ed_password = findViewById(R.id.ed_password);
        ed_pincode = findViewById(R.id.ed_pincode);
        ed_class = findViewById(R.id.ed_class);
        ed_referral = findViewById(R.id.ed_referral);
        btn_register = findViewById(R.id.btn_register);
        btn_disable = findViewById(R.id.btn_disable);

        // The class field cannot take focus, so no keyboard opens on it; tapping it opens the
        // class sheet instead, and its text changes only through the select_class broadcast.
        ed_class.setFocusable(false);


        // Toggles which of two stacked buttons is visible: btn_register starts the sign-up, while
        // btn_disable only shows a warning toast.
        ed_referral.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // A referral code is checked once six characters are typed;
                // a partial code keeps registration blocked
                if (s.length() >= 6) {
                    // Runs again on every edit while the text is six or more characters long, so
                    // typing a seventh character sends a second request; the buttons keep their
                    // current state until a reply arrives.
                    processCheckReffer();
                }else if (s.length()==0){
                    // An empty field means no referral, so registration is allowed again without
                    // any server check.
                    btn_disable.setVisibility(View.GONE);
                    btn_register.setVisibility(View.VISIBLE);
                }else {
                    btn_disable.setVisibility(View.VISIBLE);
                    btn_register.setVisibility(View.GONE);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        ed_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
                hideKeyboard();
            }
        });

        btn_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button stands in for btn_register while the referral code is partial or
                // rejected, so a tap here only warns.
                Toast.makeText(Register.this, "Enter Valid Referral Code!", Toast.LENGTH_SHORT).show();
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed validation leaves an error on the first bad field and sends nothing; a
                // valid form leads to the OTP step, not straight to registration.
                if (validateSignup()) {
                    hideKeyboard();

                        processOTP();

                }
            }
        });

    }

    /**
     * Requests a sign-up OTP for Cus_Mobile, tagged with the purpose string signup. On a positive
     * reply it opens OTP_Verification_Dialog with the phone number and the returned code;
     * otherwise it toasts the server's message or the HTTP status message. The loader shown here
     * is hidden first in both callbacks, so it closes whatever the outcome.
     */
    private void processOTP() {

        dialogLoader.showProgressDialog();

        Call<OTPData> dataCall = APIClient.getInstance().getOTP(Cus_Mobile,"signup");

        dataCall.enqueue(new Callback<OTPData>() {
            @Override
            public void onResponse(Call<OTPData> call, Response<OTPData> response) {

                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){

                    // isResponce is the server's own success flag, separate from the HTTP status
                    // checked above.
                    if (response.body().isResponce()){

                        String msg = response.body().getMessage();
                        OTP = response.body().getOtp();

                        Bundle bundle = new Bundle();
                        bundle.putString("cus_phone", Cus_Mobile);
                        bundle.putInt("otp", OTP);
                        FragmentManager fm = getSupportFragmentManager();
                        DialogFragment dialogFragment = OTP_Verification_Dialog.newInstance();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(fm, "dialog");

                    }else {
                        String msg = response.body().getMessage();
                        Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();
                    }

                }else {

                    Toast.makeText(Register.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OTPData> call, Throwable t) {
                dialogLoader.hideProgressDialog();

                // A network or parsing failure only logs; the user sees the loader close with no
                // message.
                Log.e("NetworkCallFailure", t + "");
            }
        });

    }

    /**
     * Sends the trimmed referral text to the server. An accepted code brings back btn_register and
     * a rejected one keeps btn_disable, and both toast the server's message. An HTTP error only
     * toasts and a network failure changes nothing, so in those cases the buttons stay as they
     * were.
     */
    private void processCheckReffer(){

        Call<ResponseData> dataCall = APIClient.getInstance().CheckReffer(ed_referral.getText().toString().trim());

        dataCall.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){

                    if (response.body().isResponce()){

                        String msg = response.body().getMessage();
                        Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();
                        btn_disable.setVisibility(View.GONE);
                        btn_register.setVisibility(View.VISIBLE);

                    }else {

                        String msg = response.body().getMessage();
                        Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();
                        btn_disable.setVisibility(View.VISIBLE);
                        btn_register.setVisibility(View.GONE);
                    }

                }else {

                    Toast.makeText(Register.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

    }

    /**
     * Builds a new title-less dialog on each call, stores it in bottom_dialog and lists ClassList
     * in a two-column grid. Because it cannot be cancelled by back or by an outside touch, it
     * closes only through the close icon or the select_class broadcast. The window is stretched to
     * full width and anchored to the bottom, with a transparent background and the
     * BottomDialogAnimation style.
     */
    private void showBottomSheetDialog() {
        bottom_dialog = new Dialog(Register.this);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.class_bottom_dialog);

        ImageView imgClose = bottom_dialog.findViewById(R.id.img_close);
        RecyclerView rvList = bottom_dialog.findViewById(R.id.rv_list);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_dialog.dismiss();
            }
        });

        class_adapter = new Class_Adapter(ClassList);
        rvList.setAdapter(class_adapter);
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(10);
        rvList.setDrawingCacheEnabled(true);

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
     * Hides the soft keyboard for whichever view has focus. It does nothing when the input service
     * is unavailable or when no focused view with a window token exists, and it swallows any
     * exception.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            View currentFocus = getCurrentFocus();
            if(currentFocus != null && currentFocus.getWindowToken() != null){
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The receiver is registered in onResume and removed here, so broadcasts that arrive while
     * this screen is paused are not handled. The two calls must stay paired, because unregistering
     * a receiver that is not registered throws.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Removing broadcast receiver.
        unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, and the filter
        // admits only the action Reciver.
        ContextCompat.registerReceiver(this, mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // Broadcast Reciver
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the type extra. select_class copies the chosen class id and name into
            // this screen and closes the class sheet; otp_verify registers the account only when
            // otp_status is success and otherwise shows a toast.
            String message = intent.getStringExtra("type");
            if (message.contentEquals("select_class")){

                Class_ID = intent.getStringExtra("class_id");
                Class_Name = intent.getStringExtra("class_name");

                ed_class.setText(Class_Name);

                bottom_dialog.dismiss();

            }else if (message.contentEquals("otp_verify")){

                OTP_Status = intent.getStringExtra("otp_status");

                if (OTP_Status.equals("success")){

                    processRegister();

                }else {

                    Toast.makeText(Register.this, "Server not Responding", Toast.LENGTH_SHORT).show();

                }


            }
        }
    };

    /**
     * Sends the trimmed form fields, the phone number from the intent and the Class_ID picked
     * through the sheet; an empty referral field goes as an empty string. On a positive reply,
     * each profile field of the returned data is copied into the cus_* fields before
     * processLoginSession reads them. Other outcomes toast the server message or the HTTP message,
     * and network errors only log.
     */
    private void processRegister() {

        dialogLoader.showProgressDialog();

        Call<SignupData> dataCall = APIClient.getInstance().processRegistration(
        ed_name.getText().toString().trim(),
        ed_school.getText().toString().trim(),
        Cus_Mobile,
        ed_password.getText().toString().trim(),
        ed_pincode.getText().toString().trim(),
        Class_ID,
        ed_referral.getText().toString().trim()
        );

        dataCall.enqueue(new Callback<SignupData>() {
            @Override
            public void onResponse(Call<SignupData> call, Response<SignupData> response) {

                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    if (response.body().isResponce()){

                        String msg = response.body().getMessage();

                        cus_id = response.body().getData().getCus_id();
                        cus_type = response.body().getData().getCus_type();
                        cus_name = response.body().getData().getCus_name();
                        cus_school_name = response.body().getData().getCus_school_name();
                        cus_mobile = response.body().getData().getCus_mobile();
                        cus_pincode = response.body().getData().getCus_pincode();
                        cus_class_name = response.body().getData().getCus_class_name();
                        cus_class_id = response.body().getData().getClass_id();
                        cus_ip = response.body().getData().getCus_ip();
                        date_of_join = response.body().getData().getDate_of_join();
                        medium = response.body().getData().getMedium();
                        android_login_token = response.body().getData().getAndroid_login_token();
                        whatsapp = response.body().getData().getWhats_app_no();
                        image = response.body().getData().getProfile_image();
                        address = response.body().getData().getCus_address();
                        refer = response.body().getData().getCus_referral_code();

                        processLoginSession();

                    }else {

                        String msg = response.body().getMessage();
                        Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();
                    }

                }else {

                    Toast.makeText(Register.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignupData> call, Throwable t) {
                dialogLoader.hideProgressDialog();

                Log.e("NetworkCallFailure", t + "");

            }
        });
    }

    /**
     * Saves the registered profile into the session in the argument order createLoginSession
     * takes, with two fixed string literals among the values. It then opens Home and finishes, so
     * back does not return to the sign-up form.
     */
    private void processLoginSession() {

        session_management.createLoginSession(
                cus_id,
                cus_name,
                cus_school_name,
                image,
                cus_mobile,
                cus_class_name,
                cus_class_id,
                cus_pincode,
                refer,
                android_login_token,
                "Wallet",
                whatsapp,
                address,
                "Active",
                date_of_join
        );

        startActivity(new Intent(Register.this,Home.class));
        finish();

    }

    /**
     * Checks the fields in screen order and stops at the first problem, putting the error and the
     * focus on that field. Password and pincode must each be at least six characters after
     * trimming: "abc12" has length 5, hits the <= 5 test and fails, while "abc123" passes. The
     * class check uses a toast instead of setError because the class field is not focusable.
     */
    private boolean validateSignup() {

        String name = ed_name.getText().toString().trim();
        String school = ed_school.getText().toString().trim();
        String Password = ed_password.getText().toString().trim();
        String pincode = ed_pincode.getText().toString().trim();
        String classname = ed_class.getText().toString().trim();

        if (name.isEmpty()) {
            ed_name.setError("Enter Name!");
            ed_name.requestFocus();
            return false;
        }

        if (school.isEmpty()) {
            ed_school.setError("Enter School Name!");
            ed_school.requestFocus();
            return false;
        }

        if (Password.isEmpty()) {
            ed_password.setError("Enter Password!");
            ed_password.requestFocus();
            return false;
        }

        if (ed_password.getText().toString().trim().length() <= 5) {
            ed_password.setError("Password contain more than 5 character");
            ed_password.requestFocus();
            return false;
        }

        if (pincode.isEmpty()) {
            ed_pincode.setError("Enter Pincode!");
            ed_pincode.requestFocus();
            return false;
        }


        if (ed_pincode.getText().toString().trim().length() <= 5) {
            ed_pincode.setError("Enter Valid Pincode!");
            ed_pincode.requestFocus();
            return false;
        }

        if (classname.isEmpty()) {
            Toast.makeText(Register.this, "Please Choose Your Classes!", Toast.LENGTH_LONG).show();
            return false;
        }


        return true;

    }

    /**
     * super.onBackPressed finishes this activity, and Login is then started explicitly, so back
     * from sign-up always opens the login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Register.this, Login.class));
        finish();
    }
}
