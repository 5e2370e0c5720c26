/*
 * Builds a support screen that fetches the support phone number and email when it opens, lets the
 * user call or email them, and sends a query made of a chosen category and a message. Tapping the
 * read-only query field opens a bottom sheet listing fixed categories. A broadcast with action
 * "Reciver" and type "select_query" carries the chosen category back: it fills the field, closes
 * the sheet and reveals the message box. Submitting checks the message length, then posts the
 * customer id, category and message. The receiver is registered in onResume and removed in
 * onPause, so selections are only handled while the screen is in front.
 */
package com.velsato.UI.DialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.velsato.Adapter.Query_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Permission.CallPermission;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ContactData;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactPage_Dialog extends DialogFragment {
    View rootView;
    ImageView img_back, img_call, img_email;
    TextInputEditText ed_query, et_message;
    DialogLoader dialogLoader;
    CallPermission callPermission;
    Session_Management session_management;
    String Cus_ID, Query;
    Button btn_submit;
    Dialog bottom_dialog;
    Query_Adapter adapter;
    LinearLayout message_layout;
    /**
     * Field initialisers run in order, so GetlistQuery builds the category list here before the
     * view exists. That method also assigns this field itself, and the initialiser then stores the
     * same list again.
     */
    ArrayList<String> SetQueryList = GetlistQuery();
    /**
     * Phone and EmailID stay empty until getContact succeeds, so calling or emailing before then
     * uses an empty number or address.
     */
    String Phone = "";
    String EmailID = "";

    public static DialogFragment newInstance() {
        DialogFragment dialogFragment = new ContactPage_Dialog();
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_FRAME, theme = R.style.FullscreendialogTheme;
        setStyle(style, theme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_contact_page, container, false);
        callPermission = new CallPermission(getActivity());
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        Cus_ID = user.get("cus_id");
        // The root view has to be focusable and hold focus, or the key listener below never
        // receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The dialog dismisses only on the key's ACTION_UP and returns true to consume it;
                // every other key or action returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ContactPage_Dialog.this.dismiss();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        img_back = rootView.findViewById(R.id.img_back);
        img_email = rootView.findViewById(R.id.img_email);
        img_call = rootView.findViewById(R.id.img_call);
        ed_query = rootView.findViewById(R.id.ed_query);
        message_layout = rootView.findViewById(R.id.message_layout);
        et_message = rootView.findViewById(R.id.et_message);
        btn_submit = rootView.findViewById(R.id.btn_submit);
        // Without focus the field never raises the keyboard and acts as a button that opens the
        // category sheet.
        ed_query.setFocusable(false);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ed_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message box stays hidden until mReciver handles a category choice and shows
                // it again.
                message_layout.setVisibility(View.GONE);
                showQueryDialog();
                hideKeyboard(rootView);
            }
        });
        img_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW on a mailto URI opens an email app addressed to the fetched
                    // support email, with the subject filled in.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + EmailID));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Report Query Issue");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can handle the mailto intent
                    Toast.makeText(getActivity(), "There are no email installed on your device.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed only when CallPermission reports the permission as granted;
                // otherwise a toast is shown.
                if (callPermission.verifyCallPermission()) {
                    proceedAfterPermission();
                } else {
                    Toast.makeText(getActivity(), "Allow phone permission to make a call!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateQuery()) {
                    hideKeyboard(rootView);
                    sendQuery();
                }
            }
        });
        // The contact details are fetched again each time the view is created.
        getContact();
        return rootView;
    }

    private void getContact() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getContact().enqueue(new Callback<ContactData>() {
            @Override
            public void onResponse(Call<ContactData> call, Response<ContactData> response) {
                dialogLoader.hideProgressDialog();
                // The loader is hidden first; if the fragment is no longer attached, the method
                // stops before it shows any toast.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // A successful HTTP response can still carry a false isResponce flag, whose
                    // server message is shown as a toast.
                    boolean res = response.body().isResponce();
                    if (res) {
                        String Msg = response.body().getMessage();
                        // These values feed the call and email buttons.
                        Phone = response.body().getPhone_no();
                        EmailID = response.body().getEmail();
                    } else {
                        String Msg = response.body().getMessage();
                        Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ContactData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    private void showQueryDialog() {
        // A new Dialog is built on each tap, and the field keeps the newest one so mReciver can
        // dismiss it.
        bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.query_dialog);
        final ImageView img_close = bottom_dialog.findViewById(R.id.img_close);
        final RecyclerView rv_queryList = bottom_dialog.findViewById(R.id.rv_queryList);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_dialog.dismiss();
            }
        });
        // The adapter shows the fixed SetQueryList; mReciver handles the "select_query" broadcast
        // that fills the field and closes this sheet.
        adapter = new Query_Adapter(SetQueryList);
        rv_queryList.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_queryList.setLayoutManager(mLayoutManager);
        rv_queryList.setItemAnimator(new DefaultItemAnimator());
        rv_queryList.setNestedScrollingEnabled(false);
        rv_queryList.setHasFixedSize(true);
        rv_queryList.setItemViewCacheSize(10);
        rv_queryList.setDrawingCacheEnabled(true);
        adapter.notifyDataSetChanged();
        // The window settings below make the sheet full width and as tall as its content, with a
        // transparent background, a bottom-sheet animation and bottom gravity.
        bottom_dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottom_dialog.getWindow().setLayout(lp.width, lp.height);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With touch-outside and back cancelling both off, the sheet closes only through the close
        // icon or a category choice.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    private void sendQuery() {
        dialogLoader.showProgressDialog();
        // Query is the category last set by mReciver, and the message is trimmed before it is
        // sent.
        APIClient.getInstance().processSendIssue(Cus_ID, Query, et_message.getText().toString().trim()).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    boolean res = response.body().isResponce();
                    if (res) {
                        String Msg = response.body().getMessage();
                        Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                        // On success only the message is cleared; the chosen category stays in the
                        // field for the next query.
                        et_message.setText("");
                    } else {
                        String Msg = response.body().getMessage();
                        Toast.makeText(getActivity(), Msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void proceedAfterPermission() {
        // ACTION_CALL dials straight away without showing the dialer, which needs the CALL_PHONE
        // permission; the lint warning is suppressed because the click handler checks the
        // permission first.
        Intent callintent = new Intent(Intent.ACTION_CALL);
        callintent.setData(Uri.parse("tel:" + Phone));
        startActivity(callintent);
    }

    private void hideKeyboard(View view) {
        // The keyboard is hidden through the window token of the given view, here the dialog's
        // root view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    private boolean validateQuery() {
        if (et_message.getText().toString().trim().isEmpty()) {
            et_message.setError("Enter your query!");
            et_message.requestFocus();
            return false;
        } else if (et_message.getText().toString().trim().length() <= 15) {
            et_message.setError("Your query is too sort!");
            et_message.requestFocus();
            return false;
        }
        return true;
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            // Only broadcasts whose type is "select_query" change anything; other types are
            // ignored.
            if (type.contentEquals("select_query")) {
                Query = intent.getStringExtra("query");
                ed_query.setText(Query);
                bottom_dialog.dismiss();
                message_layout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // This matches the registration in onResume; each pause removes the receiver that the last
        // resume added.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Android 13 and later the platform method is called directly with
        // RECEIVER_NOT_EXPORTED; older versions go through ContextCompat. In both cases the
        // receiver is registered as not exported, so broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Returns 13 fixed categories in display order; "Other Issue" is last.
     */
    private ArrayList<String> GetlistQuery() {
        SetQueryList = new ArrayList<>();
        SetQueryList.add("Video Tutorials Issue");
        SetQueryList.add("Activity Task Issue");
        SetQueryList.add("Offer Zone Issue");
        SetQueryList.add("Certificate Issue");
        SetQueryList.add("Subscribe Issue");
        SetQueryList.add("Downloads Issue");
        SetQueryList.add("Live Classes Issue");
        SetQueryList.add("Wallet Issue");
        SetQueryList.add("Graph Issue");
        SetQueryList.add("Test Issue");
        SetQueryList.add("Notes Issue");
        SetQueryList.add("App Crash Issue");
        SetQueryList.add("Other Issue");
        return SetQueryList;
    }
}
