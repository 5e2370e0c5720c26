/*
 * Full-screen dialog that shows the referral code stored in the session and lets the user copy it
 * or share it. Sharing sends plain text with an app store link for this package plus the code,
 * through an ACTION_SEND chooser. Tapping txt_all_friend opens ReferList_Dialog on top, while the
 * back key or the back image dismisses this dialog.
 */
package com.velsato.UI.DialogFragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Permission.CallPermission;
import com.velsato.Custom.Session_Management;
import com.velsato.R;

public class RefferApp_Dialog extends DialogFragment {

    View rootView;Session_Management session_management;
    String Phone,Cus_id,RefferCode;
    Dialog bottom_dialog;
    DialogLoader dialogLoader;CallPermission callPermission;
    TextView txt_code;ImageView img_back,img_copy;Button btn_share;TextView txt_all_friend;
    /**
     * Returns a new dialog with no arguments, to be shown through a FragmentManager.
     */
    public static DialogFragment newInstance() {
        DialogFragment frag = new RefferApp_Dialog();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_reffer_app, container, false);
        session_management=new Session_Management(getActivity());
        RefferCode=session_management.getUserDetails().get("refer");
        // The root view must be focusable and hold focus, or its key listener never receives the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                // Acting only on ACTION_UP dismisses once per back press, not once for the down
                // event and again for the up event.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        img_back=(ImageView)rootView.findViewById(R.id.img_back);
        img_copy=(ImageView)rootView.findViewById(R.id.img_copy);
        txt_code=(TextView)rootView.findViewById(R.id.txt_code);
        txt_all_friend=(TextView) rootView.findViewById(R.id.txt_all_friend);
        btn_share=(Button)rootView.findViewById(R.id.btn_share);
        txt_code.setText(RefferCode);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // "Refer Code" is only the clip's label. The clipboard content is RefferCode
                // itself.
                ClipData clip = ClipData.newPlainText("Refer Code", RefferCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Refer Code Copy", Toast.LENGTH_LONG).show();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is built from the running app's package name, so it always points at
                // the installed app's own store page.
                String link="https://play.google.com/store/apps/details?id="+getActivity().getPackageName();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The share text is the link followed by the code, on separate lines.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, " Please click on URL and Download App.\n" + link+"\n use my refer code and become my friend "+RefferCode);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });
        txt_all_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown through the activity's fragment manager under the tag "dialog", so the
                // list opens above this dialog, which stays open underneath.
                DialogFragment fragment = ReferList_Dialog.newInstance();
                fragment.show(getActivity().getSupportFragmentManager(), "dialog");

            }
        });

        return rootView;
    }

}
