/*
 * Signs a customer in, either by mobile number and OTP or by mobile number and password. On start,
 * a server switch decides which layout is shown. In the password path the login response fills the
 * customer fields and the session is created at once. In the OTP path the OTP response fills the
 * same fields and opens a verification dialog. The login then finishes only when that dialog's
 * broadcast arrives at the receiver, which is registered in onResume and unregistered in onPause.
 * Both paths end in processLoginSession, which saves the session and replaces this screen with
 * Home.
 */
package com.velsato.UI.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsato.Custom.Connectivity;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.SignUp.LoginData;
import com.velsato.Model.SignUp.OTPData;
import com.velsato.Model.SignUp.SwitchLoginData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.No_Connection_Dialog;
import com.velsato.UI.DialogFragment.OTP_Verification_Dialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    TextInputLayout til_mobile;
    TextInputEditText ed_mobile,ed_password;
    /**
     * Holds the mobile field's length after the last edit; the disabled button's click handler
     * reads it to pick an error message.
     */
    int  num;

    LinearLayout requestOTP_layout,pass_layout;
    Button btn_disable,btn_otp,btn_pass;
    TextView txt_forgotPass;

    /**
     * Holds the code from the OTP response, which processOTP passes to the verification dialog.
     */
    int OTP;
    DialogLoader dialogLoader;
    /**
     * Customer fields filled from whichever response arrived last (OTP or password login) and read
     * by processLoginSession; in the OTP path they must be set before the verification broadcast
     * arrives.
     */
    String OTP_Status,cus_id,cus_type,cus_mobile,cus_pincode,cus_name,cus_school_name
            ,cus_class_name,cus_class_id,cus_ip,date_of_join,medium,android_login_token
            ,whatsapp,address,refer,image;
    Dialog bottom_dialog;
    Session_Management session_management;

  /**
   * Listens for the "Reciver" action sent while this screen is resumed and completes the OTP login
   * when verification succeeds.
   */
  private BroadcastReceiver mReciver=new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents whose type is anything other than "otp_verify" are ignored.
        if(intent.getStringExtra("type").contentEquals("otp_verify")){
          OTP_Status=intent.getStringExtra("otp_status");
            // On "success" the login is finished with the customer fields that processOTP stored
            // earlier; any other status only shows a toast.
            if (OTP_Status.equals("success")) {
                processLoginSession();

            }else{
                Toast.makeText(Login.this, "Server not Responding",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);

        dialogLoader=new DialogLoader(this);
        session_management=new Session_Management(this);
        til_mobile = findViewById(R.id.til_mobile);
        ed_mobile =  findViewById(R.id.ed_mobile);
        btn_disable =  findViewById(R.id.btn_disable);
        btn_otp =  findViewById(R.id.btn_otp);
        requestOTP_layout=findViewById(R.id.requestOTP_layout);

        pass_layout=findViewById(R.id.pass_layout);
        ed_password =  findViewById(R.id.ed_password);
        txt_forgotPass =  findViewById(R.id.txt_forgotPass);
        btn_pass =  findViewById(R.id.btn_pass);


        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error shown on the mobile field's layout.
                til_mobile.setError("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The active OTP button appears only at exactly 10 characters. For example, typing
                // the 10th digit shows btn_otp and hides the keyboard, and deleting one digit
                // brings the disabled button back.
                num = s.length();

                if (num == 10) {
                    btn_disable.setVisibility(View.GONE);
                    btn_otp.setVisibility(View.VISIBLE);
                    hideKeybaord();
                }else{
                    btn_otp.setVisibility(View.GONE);
                    btn_disable.setVisibility(View.VISIBLE);
                }


            }
        });

        btn_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disabled button is visible whenever the length is not 10. A click at 0
                // characters asks for a number, at 1 to 9 it asks for a valid one, and above 9 it
                // shows no message.
                if (num == 0) {
                    til_mobile.setError("Enter Number!");
                    til_mobile.setErrorTextColor(ColorStateList.valueOf(getResources().getColor(R.color.error)));

                }
                else if (num <= 9) {
                    til_mobile.setError("Enter Valid Number!");
                    til_mobile.setErrorTextColor(ColorStateList.valueOf(getResources().getColor(R.color.error)));

                }
            }
        });

        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP request is sent only when Connectivity reports a connection; otherwise a
                // no-connection dialog is shown instead.
                if (Connectivity.isConnected()) {
                    processOTP();
                }else{
                    No_Connection_Dialog.newInstance().show(getSupportFragmentManager(),"dialog");
                }
            }
        });


        btn_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Connectivity.isConnected()) {
                    // Validation runs before the keyboard is hidden and the request is sent, so
                    // invalid input never reaches the server.
                    if (validatePassLogin()) {
                        hideKeybaord();
                        processLogin();
                    }
                }else{
                    No_Connection_Dialog.newInstance().show(getSupportFragmentManager(),"dialog");
                }
            }
        });

        //SWITCH LOGIN REQUEST
        processSwitchLogin();
    }

    //----------Switch Login------------//
    private void processSwitchLogin() {
        dialogLoader.showProgressDialog();
        Call<SwitchLoginData> call= APIClient.getInstance().processSwitchLogin();
        call.enqueue(new Callback<SwitchLoginData>() {
            @Override
            public void onResponse(Call<SwitchLoginData> call, Response<SwitchLoginData> response) {
                dialogLoader.hideProgressDialog();
                if(response.isSuccessful()){
                    // A switch_status of 1 shows the password layout and any other value shows the
                    // OTP layout. When isResponce() is false, neither layout's visibility changes.
                    if(response.body().isResponce()){
                        if(response.body().getSwitch_status()==1){
                            requestOTP_layout.setVisibility(View.GONE);
                            pass_layout.setVisibility(View.VISIBLE);
                        }else{
                            requestOTP_layout.setVisibility(View.VISIBLE);
                            pass_layout.setVisibility(View.GONE);
                        }
                    }

                }else{
                    // For an unsuccessful HTTP response, message() is the HTTP status message.
                    Toast.makeText(Login.this,response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SwitchLoginData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("NetworkCallFailure", "" + t);
            }
        });
    }

    //----------PROCESS OTP------------//
    private void processOTP() {
        dialogLoader.showProgressDialog();
        Call<OTPData> call= APIClient.getInstance()
                .getOTP(ed_mobile.getText().toString().trim(),"login");
        call.enqueue(new Callback<OTPData>() {
            @Override
            public void onResponse(Call<OTPData> call, Response<OTPData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A flagged success opens the verification dialog with the phone number and
                    // the code, then stores the customer details. The login is not finished here;
                    // it completes only in the broadcast receiver.
                    if(response.body().isResponce()) {
                        String msg=response.body().getMessage();
                        OTP=response.body().getOtp();
                        Bundle args = new Bundle();
                        args.putString("cus_phone", ed_mobile.getText().toString().trim());
                        args.putInt("otp", OTP);
                        DialogFragment dialogFragment = OTP_Verification_Dialog.newInstance();
                        dialogFragment.setArguments(args);
                        dialogFragment.show(getSupportFragmentManager(),"dialog");
                        cus_id=response.body().getData().getCus_id();
                        cus_type=response.body().getData().getCus_type();
                        cus_name=response.body().getData().getCus_name();
                        cus_school_name=response.body().getData().getCus_school_name();
                        cus_mobile=response.body().getData().getCus_mobile();
                        cus_pincode=response.body().getData().getCus_pincode();
                        cus_class_name=response.body().getData().getCus_class_name();
                        cus_class_id=response.body().getData().getClass_id();
                        cus_ip=response.body().getData().getCus_ip();
                        date_of_join=response.body().getData().getDate_of_join();
                        medium=response.body().getData().getMedium();
                        android_login_token=response.body().getData().getAndroid_login_token();
                        whatsapp=response.body().getData().getWhats_app_no();
                        image=response.body().getData().getProfile_image();
                        address=response.body().getData().getCus_address();
                        refer=response.body().getData().getCus_referral_code();
                    }
                    else {
                        // A response with isResponce() false shows the failure dialog, which
                        // offers registration.
                        String msg=response.body().getMessage();
                        ShowFailed_Dialog(msg);

                    }
                }else{
                    Toast.makeText(Login.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<OTPData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("NetworkCallFailure", "" + t);
            }
        });
    }


    //----------PROCESS LOGIN------------//
    private void processLogin() {
        dialogLoader.showProgressDialog();
        Log.e("Hit", "Success");
        Call<LoginData> call= APIClient.getInstance()
                .processLogin(ed_mobile.getText().toString().trim(),
                        ed_password.getText().toString().trim());
        call.enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // The password path finishes the login as soon as the customer fields are
                    // filled, with no verification step.
                    if(response.body().isResponce()) {
                        String msg=response.body().getMessage();
                        cus_id=response.body().getData().getCus_id();
                        cus_type=response.body().getData().getCus_type();
                        cus_name=response.body().getData().getCus_name();
                        cus_school_name=response.body().getData().getCus_school_name();
                        cus_mobile=response.body().getData().getCus_mobile();
                        cus_pincode=response.body().getData().getCus_pincode();
                        cus_class_name=response.body().getData().getCus_class_name();
                        cus_class_id=response.body().getData().getClass_id();
                        cus_ip=response.body().getData().getCus_ip();
                        date_of_join=response.body().getData().getDate_of_join();
                        medium=response.body().getData().getMedium();
                        android_login_token=response.body().getData().getAndroid_login_token();
                        whatsapp=response.body().getData().getWhats_app_no();
                        image=response.body().getData().getProfile_image();
                        address=response.body().getData().getCus_address();
                        refer=response.body().getData().getCus_referral_code();
                        processLoginSession();
                    }
                    else {
                        String msg=response.body().getMessage();
                        ShowFailed_Dialog(msg);
                    }
                }else{
                    Toast.makeText(Login.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<LoginData> call, Throwable t) {
                // On failure the loader is hidden and nothing is shown or logged.
                dialogLoader.hideProgressDialog();
            }
        });
    }


    /**
     * Shows the server message in a bottom dialog. Proceed opens Register with the trimmed mobile
     * number and finishes this screen; Close only dismisses the dialog.
     */
    private void ShowFailed_Dialog(String msg) {
        bottom_dialog = new Dialog(Login.this);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.no_record_dialog);

        //INITIALIZE DIALOG COMPONENTS
        TextView txt_msg = bottom_dialog.findViewById(R.id.txt_msg);
        Button btn_proceed = bottom_dialog.findViewById(R.id.btn_proceed);
        Button btn_close = bottom_dialog.findViewById(R.id.btn_close);

        //PASS DATA
        txt_msg.setText(msg);

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
                Intent intent=new Intent(Login.this, Register.class);
                intent.putExtra("cus_phone",ed_mobile.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        // These window settings are applied after show(): full width, wrapped height, a
        // transparent background, a bottom animation style and bottom gravity.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Touches outside the dialog and the back key do not close it, so only its two buttons can
        // dismiss it.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }



    private void hideKeybaord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the token of whichever view currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Checks run in order and the first failure sets the error, moves focus and returns false. The
     * trimmed mobile must have at least 10 characters and the trimmed password at least 6; for
     * example, "12345" is rejected and "123456" passes.
     */
    private boolean validatePassLogin() {
        if (ed_mobile.getText().toString().trim().isEmpty()) {
            ed_mobile.setError("Enter Mobile Number!");
            ed_mobile.requestFocus();
            return false;
        }else if(ed_mobile.getText().toString().trim().length()<=9){
            ed_mobile.setError("Check Your Mobile Number!");
            ed_mobile.requestFocus();
            return false;
        }
        else if (ed_password.getText().toString().trim().isEmpty()) {
            ed_password.setError("Enter Password!");
            ed_password.requestFocus();
            return false;
        }else if(ed_password.getText().toString().trim().length()<=5){
            ed_password.setError("Password contain more than 5 character");
            ed_password.requestFocus();
            return false;
        }

        return true;
    }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering here means broadcasts sent while the screen is paused are not received.
    unregisterReceiver(mReciver);
  }
  @Override
  public void onResume() {
    super.onResume();
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this app.
    ContextCompat.registerReceiver(this, mReciver, new IntentFilter("Reciver"),
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }

    private void processLoginSession() {
        // "Wallet" and "Active" are passed as fixed values. cus_type, cus_ip and medium are stored
        // on this screen but are not passed to the session.
        session_management.createLoginSession(cus_id,cus_name,cus_school_name,image
                ,cus_mobile,cus_class_name,cus_class_id,cus_pincode,refer
                ,android_login_token,"Wallet",whatsapp,address,"Active",date_of_join);
        // Hides the loader before leaving for Home, and finish() removes Login from the back
        // stack.
        dialogLoader.hideProgressDialog();
        Intent intent=new Intent(Login.this,Home.class);
        startActivity(intent);
        finish();
    }

}
