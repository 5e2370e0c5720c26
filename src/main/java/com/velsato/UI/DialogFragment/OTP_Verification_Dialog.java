/*
 * Takes a four-digit code on an on-screen keypad and compares it on the device with the "otp"
 * integer from the arguments. Every key press goes through CheckOTpLength, which fills the first
 * empty box of et1 to et4, or clears the last filled one on backspace. It keeps otplength as the
 * number of filled boxes and then calls CheckField. Once four digits are in, CheckField joins them
 * and compares them with the expected code. On a match, VerifyOTP broadcasts "otp_verify" with
 * "success" on the "Reciver" action and the dialog closes, while the back arrow closes it without
 * verifying.
 */
package com.velsato.UI.DialogFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velsato.R;

public class OTP_Verification_Dialog extends DialogFragment {

    View rootView;
    ImageView img_back;
    TextView txt_error, txt_number, txt_countdown, txt_resendDisable, txt_resend, t9_key_1, t9_key_2, t9_key_3,
            t9_key_4, t9_key_5, t9_key_6, t9_key_7, t9_key_8, t9_key_9, t9_key_0;
    ImageView t9_key_clear, t9_key_backspace;
    EditText et1, et2, et3, et4;
    Button btn_verify;
    /**
     * OTP_e1 to OTP_e4 hold the digit last typed into each box; getOTP is their concatenation and
     * setOTP the expected code as text.
     */
    String Cus_Number, OTP_e1, OTP_e2, OTP_e3, OTP_e4, setOTP, getOTP;
    /**
     * otplength runs from 0 to 4 and selects which box an erase clears; each digit or erase
     * changes it by exactly one.
     */
    int OTP, otplength = 0;

    public static DialogFragment newInstance() {
        DialogFragment f = new OTP_Verification_Dialog();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog frame, and the full-screen theme makes the dialog cover
        // the screen.
        int style = STYLE_NO_FRAME, theme = R.style.FullscreendialogTheme;
        setStyle(style, theme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.otp_verification, container, false);

        // Arguments must carry "cus_phone" for display and "otp" as an int; getInt yields 0 when
        // "otp" is absent.
        Cus_Number = getArguments().getString("cus_phone");
        OTP = getArguments().getInt("otp");

        // The root view has to be focusable and hold focus, or the key listener below receives no
        // events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Swallow the back key so the dialog can't be left that way
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed; its key-down and every other key return
                // false and are handled normally.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    return true;
                }
                return false;
            }
        });

        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        
        txt_error = (TextView) rootView.findViewById(R.id.txt_error);
        txt_number = (TextView) rootView.findViewById(R.id.txt_number);
        txt_countdown = (TextView) rootView.findViewById(R.id.txt_countdown);
        txt_resendDisable = (TextView) rootView.findViewById(R.id.txt_resendDisable);
        txt_resend = (TextView) rootView.findViewById(R.id.txt_resend);
        et1 = (EditText) rootView.findViewById(R.id.et1);
        et2 = (EditText) rootView.findViewById(R.id.et2);
        et3 = (EditText) rootView.findViewById(R.id.et3);
        et4 = (EditText) rootView.findViewById(R.id.et4);
        t9_key_1 = (TextView) rootView.findViewById(R.id.t9_key_1);
        t9_key_2 = (TextView) rootView.findViewById(R.id.t9_key_2);
        t9_key_3 = (TextView) rootView.findViewById(R.id.t9_key_3);
        t9_key_4 = (TextView) rootView.findViewById(R.id.t9_key_4);
        t9_key_5 = (TextView) rootView.findViewById(R.id.t9_key_5);
        t9_key_6 = (TextView) rootView.findViewById(R.id.t9_key_6);
        t9_key_7 = (TextView) rootView.findViewById(R.id.t9_key_7);
        t9_key_8 = (TextView) rootView.findViewById(R.id.t9_key_8);
        t9_key_9 = (TextView) rootView.findViewById(R.id.t9_key_9);
        t9_key_0 = (TextView) rootView.findViewById(R.id.t9_key_0);
        t9_key_clear = (ImageView) rootView.findViewById(R.id.t9_key_clear);
        t9_key_backspace = (ImageView) rootView.findViewById(R.id.t9_key_backspace);
        btn_verify = (Button) rootView.findViewById(R.id.btn_verify);

        txt_number.setText(Cus_Number);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Every digit key sends its digit as a string to the same method, so box filling and
        // checking happen in one place.
        t9_key_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("1");
            }
        });
        t9_key_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("2");
            }
        });
        t9_key_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("3");
            }
        });
        t9_key_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("4");
            }
        });
        t9_key_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("5");
            }
        });
        t9_key_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("6");
            }
        });
        t9_key_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("7");
            }
        });
        t9_key_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("8");
            }
        });
        t9_key_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("9");
            }
        });
        t9_key_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOTpLength("0");
            }
        });
        t9_key_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        t9_key_backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker "erease" is what CheckOTpLength tests for deletion, so both spellings
                // must stay identical.
                CheckOTpLength("erease");
            }
        });
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four digits this reruns the same comparison that already ran after the
                // fourth key; with fewer, it only shows the length message.
                if (otplength == 4) {
                    CheckField();
                } else {
                    txt_error.setText("Enter valid 4 digit verification code");
                }
            }
        });
        return rootView;
    }

    /**
     * On erase, otplength picks the box to clear, highest filled first: with three filled, et3 is
     * emptied, greyed and the count drops to 2, and at 0 nothing happens. On a digit, the first
     * empty box gets it, turns to the enabled background, passes focus on and the count rises;
     * once all four are full, further digits change nothing.
     */
    private void CheckOTpLength(String key) {
        if (key.equals("erease")) {
            if (otplength == 1) {
                et1.setText("");
                et1.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_edittext_round));
                otplength = otplength - 1;
                // After an erase otplength is at most 3, so this CheckField call compares nothing
                // and only keeps the call pattern uniform.
                CheckField();
            } else if (otplength == 2) {
                et2.setText("");
                et2.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_edittext_round));
                otplength = otplength - 1;
                CheckField();
            } else if (otplength == 3) {
                et3.setText("");
                et3.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_edittext_round));
                otplength = otplength - 1;
                CheckField();
            } else if (otplength == 4) {
                et4.setText("");
                et4.setBackground(getActivity().getResources().getDrawable(R.drawable.disable_edittext_round));
                otplength = otplength - 1;
                CheckField();
            }
        } else {
            // Emptiness is judged from each box's trimmed text, so the box that fills next follows
            // the boxes' contents rather than otplength.
            if (et1.getText().toString().trim().isEmpty()) {
                et1.append(key);
                OTP_e1 = et1.getText().toString().trim();
                et1.setBackground(getActivity().getResources().getDrawable(R.drawable.enable_edittext_round));
                otplength = otplength + 1;
                et2.requestFocus();
                CheckField();
            } else if (et2.getText().toString().trim().isEmpty()) {
                et2.append(key);
                OTP_e2 = et2.getText().toString().trim();
                et2.setBackground(getActivity().getResources().getDrawable(R.drawable.enable_edittext_round));
                otplength = otplength + 1;
                et3.requestFocus();
                CheckField();
            } else if (et3.getText().toString().trim().isEmpty()) {
                et3.append(key);
                OTP_e3 = et3.getText().toString().trim();
                et3.setBackground(getActivity().getResources().getDrawable(R.drawable.enable_edittext_round));
                otplength = otplength + 1;
                et4.requestFocus();
                CheckField();
            } else if (et4.getText().toString().trim().isEmpty()) {
                et4.append(key);
                OTP_e4 = et4.getText().toString().trim();
                et4.setBackground(getActivity().getResources().getDrawable(R.drawable.enable_edittext_round));
                otplength = otplength + 1;
                CheckField();
            }
        }
    }

    /**
     * Acts only at exactly four digits: boxes 1, 2, 3, 4 give "1234", and an OTP argument of 1234
     * becomes "1234" through String.valueOf, so the two match.
     */
    private void CheckField() {
        if (otplength == 4) {
            getOTP = OTP_e1 + OTP_e2 + OTP_e3 + OTP_e4;
            setOTP = String.valueOf(OTP);
            if (getOTP.equals(setOTP)) {
                // The broadcast is sent before dismiss, while getActivity() still returns the host
                // used for the package name and sending.
                VerifyOTP();
                dismiss();
            } else {
                // On a mismatch the boxes stay filled, and new digits are ignored until backspace
                // frees a box.
                txt_error.setText("4 digit verification code not matched!. Try again");
            }
        }
    }

    private void VerifyOTP() {
        // Limited to this package; whatever receiver listens on "Reciver" reads "type" and
        // "otp_status".
        Intent i = new Intent("Reciver");
        i.putExtra("type", "otp_verify");
        i.putExtra("otp_status", "success");
        i.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(i);
    }
}
