/*
 * Shows one invoice image full screen, with a back button that dismisses the dialog. The caller
 * must supply arguments with "img_url", as InvoiceList_Dialog does. That relative path is appended
 * to a fixed base address and loaded into the image view with Glide.
 */
package com.velsato.UI.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.R;

public class Invoice_Dialog extends DialogFragment {
    View rootView;
    ImageView img_back, invoice_img;
    String img_url;

    public static DialogFragment newInstance() {
        return new Invoice_Dialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_invoice_details,container,false);

        // getArguments() must already be set before the dialog is shown, or this lookup fails.
        img_url = getArguments().getString("img_url");

        img_back = rootView.findViewById(R.id.img_back);
        invoice_img = rootView.findViewById(R.id.invoice_img);

        img_back.setOnClickListener(view -> dismiss());

        // img_url is concatenated directly onto the base, so it must be a path with no leading
        // slash or host. Glide shows the round app icon until the image loads, caches both the
        // source and resized images on disk, and skips the fade-in animation.
        String url = "https://app-host.example/"+img_url;
        Glide.with(getActivity())
                .load(url)
                .placeholder(R.mipmap.ic_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(invoice_img);

        return rootView;
    }

}
