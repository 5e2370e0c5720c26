/*
 * Loads the logged-in customer's report 300 ms after the view is created and switches between two
 * layouts: a found layout showing the class name and server message, or a not-found layout when no
 * result link comes back. The view button opens the stored link with ACTION_VIEW, so the system
 * picks the app that shows it.
 */
package com.velsato.UI.DialogFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.UTSE_Model.Report_Model;
import com.velsato.Network.APIClient;
import com.velsato.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTSE_Report_Dialog extends DialogFragment {

    View rootView;

    ImageView img_back;

    DialogLoader dialogLoader;
    Session_Management session_management;

    String Cus_ID;

    LinearLayout Found_layout,notFound_layout;
    TextView txt_class,txt_msg;

    Button btn_view;

    String Result_Link;

    public static DialogFragment newInstance() {
        UTSE_Report_Dialog fragment = new UTSE_Report_Dialog();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME with the full-screen theme draws the dialog without a frame across the
        // whole screen.
        int style = DialogFragment.STYLE_NO_FRAME, theme = R.style.FullscreendialogTheme;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_utse_report, container, false);

        dialogLoader = new DialogLoader(getActivity());

        session_management = new Session_Management(getActivity());
        // The customer id from the session is the only parameter of the report request.
        Cus_ID = session_management.getUserDetails().get("cus_id");

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        img_back = rootView.findViewById(R.id.img_back);
        notFound_layout  = rootView.findViewById(R.id.notFound_layout);
        Found_layout  = rootView.findViewById(R.id.Found_layout);
        txt_class  = rootView.findViewById(R.id.txt_class);
        txt_msg  = rootView.findViewById(R.id.txt_msg);
        btn_view  = rootView.findViewById(R.id.btn_view);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result_Link is whatever the last DisplayReport stored; ACTION_VIEW lets the
                // system choose which app handles the URI.
                Uri uri = Uri.parse(Result_Link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                processReport();
            }
        };

        handler.postDelayed(r, 300);

        return rootView;
    }

    /**
     * Both isResponce branches render the body; an HTTP error logs the error body and a network
     * failure logs the throwable, and both hide the loader without changing the layouts.
     */
    private void processReport() {
        dialogLoader.showProgressDialog();
        Call<Report_Model> api = APIClient.getInstance().processReport(Cus_ID);
        api.enqueue(new Callback<Report_Model>() {
            @Override
            public void onResponse(Call<Report_Model> call, Response<Report_Model> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayReport(response.body());
                    } else {
                        DisplayReport(response.body());
                    }

                } else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<Report_Model> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }

    private void DisplayReport(Report_Model body) {

        String msg = body.getMessage();

        Result_Link = body.getResult_link();

        // The link counts as missing when it is null, empty or the literal text "null"; only then
        // does the not-found layout show.
        if (Result_Link == null || Result_Link.isEmpty() || Result_Link.equals("null")) {
            Found_layout.setVisibility(View.GONE);
            notFound_layout.setVisibility(View.VISIBLE);
        } else {
            Found_layout.setVisibility(View.VISIBLE);
            notFound_layout.setVisibility(View.GONE);

            // Two spaces are appended after the class name.
            txt_class.setText(body.getClass_name() + "  ");

            txt_msg.setText(msg);
        }
    }
}
