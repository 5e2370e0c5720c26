/*
 * Shows a full-screen, frameless screen for when there is no network connection. The back key is
 * swallowed. The retry button checks connectivity, and once connected it broadcasts a
 * connection-success intent within the app's own package and dismisses itself, so a receiver on
 * that action can carry on.
 */
package com.velsato.UI.DialogFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velsato.Custom.Connectivity;
import com.velsato.R;

public class No_Connection_Dialog extends DialogFragment {
    View rootView;
    Button btn_retry;

    public static DialogFragment newInstance() {
        DialogFragment fragment = new No_Connection_Dialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.no_connection, container, false);
        // The root view must be focusable and hold focus, or the key listener below never sees key
        // events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key on release so it is not handed on to the dialog's own back
                // handling; every other key returns false and passes through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        btn_retry = rootView.findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckConnection();
            }
        });
        return rootView;
    }

    private void CheckConnection() {
        // While still offline nothing happens and the dialog stays open for another retry.
        if (Connectivity.isConnected()) {
            Connected();
            dismiss();
        }
    }

    private void Connected() {
        Intent broadcast_intent = new Intent("Reciver");
        // Setting the package keeps the broadcast inside this app; receivers on the same action
        // tell it apart by the type extra.
        broadcast_intent.setPackage(getActivity().getPackageName());
        broadcast_intent.putExtra("type", "connection_success");
        getActivity().sendBroadcast(broadcast_intent);
    }
}
