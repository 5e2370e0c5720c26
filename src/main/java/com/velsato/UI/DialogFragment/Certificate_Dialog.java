/*
 * Shows a certificate image from a URL in a full-screen dialog and can save that image as a JPEG
 * in an app-named folder on external storage. onCreateView reads the set name, id and image URL
 * from the fragment arguments and displays the image with Glide. The download button fetches the
 * same URL again with Picasso and writes the bitmap to disk. verifyPermissions gates each
 * download: when write permission is missing it asks for it and stops, so the user has to tap
 * download again after granting it.
 */
package com.velsato.UI.DialogFragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.velsato.Custom.DialogLoader;
import com.velsato.R;

import java.io.File;
import java.io.FileOutputStream;

public class Certificate_Dialog extends DialogFragment {

    View rootView;
    ImageView img_back;
    String SetName, img_url, ID;
    ImageView certificate_img;
    LinearLayout bottom_layout;
    Button btn_download;
    DialogLoader dialogLoader;
    // Picasso holds a target only weakly, so the download's target is kept here until it is called.
    Target target;

    /**
     * Callers must attach a Bundle with "set_name", "id" and "img_url" before the dialog is shown,
     * because onCreateView reads all three from getArguments().
     */
    public static DialogFragment newInstance() {
        DialogFragment dialogFragment = new Certificate_Dialog();
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the layout fills the window as the
        // fullscreen theme styles it.
        int style = DialogFragment.STYLE_NO_FRAME,theme = R.style.FullscreendialogTheme;
        setStyle(style,theme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_certificate, container, false);
        SetName = getArguments().getString("set_name");
        ID = getArguments().getString("id");
        img_url = getArguments().getString("img_url");
        img_back = rootView.findViewById(R.id.img_back);
        certificate_img = rootView.findViewById(R.id.certificate_img);
        bottom_layout = rootView.findViewById(R.id.bottom_layout);
        btn_download = rootView.findViewById(R.id.btn_download);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage(img_url);
            }
        });
        // The app icon shows as a placeholder until the image arrives; DiskCacheStrategy.ALL
        // caches both the original and the resized image, and dontAnimate skips the fade-in.
        Glide.with(getActivity()).load(img_url)
                .placeholder(R.mipmap.ic_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(certificate_img);
        return rootView;
    }


    private void downloadImage(String sUrl) {
        // The permission result is not awaited here, so a download that triggers the request does
        // nothing until the button is pressed again.
        if (!verifyPermissions()) {
            return;

        }
        String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/";
        final File file = new File(IMAGE_PATH);
        int index = sUrl.lastIndexOf('/');
        String imgName = sUrl.substring(index + 1);
        // Picasso loads the URL as a full Bitmap, separately from the image Glide displays, and
        // the anonymous target is stored in the field while the load runs.
        Picasso.with(getActivity()).load(sUrl).into(target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/";
                    Log.e("Path",file_path);
                    File dir = new File(file_path);
                    // mkdirs creates the app-named folder and any missing parent directories on
                    // the first download.
                    if (!dir.exists())
                        dir.mkdirs();

                    // For example, a set name "Basics" and id "12" give "Basics_12.jpg";
                    // downloading the same certificate again overwrites that file.
                    String file_name = SetName + "_" + ID + ".jpg";
                    File file = new File(dir, file_name);
                    FileOutputStream fOut = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting, but JPEG stays lossy.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    Toast.makeText(getActivity(), "Certificate Downloaded!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

    }
    public Boolean verifyPermissions()  {


        // Request code 1 comes back to the host activity's permission callback, not to this
        // fragment.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            ActivityCompat.requestPermissions(
                    getActivity(),
                    PERMISSIONS,
                    1);
            return false;
        }
        return true;
    }

}
