/*
 * Builds a single loading dialog from the loader_dialog layout when the object is constructed.
 * showProgressDialog and hideProgressDialog then show and dismiss that same instance, so one
 * loader can be reused many times.
 */
package com.velsato.Custom;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.velsato.R;

public class DialogLoader
{
    private Context context;
    private AlertDialog alertDialog;
    private LayoutInflater layoutInflater;
    private AlertDialog.Builder dialog;

    public DialogLoader(Context context)
    {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        initDialog();
    }

    private void initDialog()
    {
        dialog = new AlertDialog.Builder(context);

        View customView = layoutInflater.inflate(R.layout.loader_dialog, null);

        dialog.setView(customView);
        // Back presses and taps outside cannot close it; it closes only through
        // hideProgressDialog.
        dialog.setCancelable(false);

        alertDialog = dialog.create();
        // Window features must be requested before content is added, so this runs right after
        // create and before show.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets only the custom layout appear, without the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showProgressDialog()
    {
        alertDialog.show();
    }

    public void hideProgressDialog()
    {
        alertDialog.dismiss();
    }
}
