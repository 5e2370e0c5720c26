/*
 * Shows the signed-in user's profile, read from Session_Management, and lets the user edit it in
 * place. onCreateView binds the views, wires the buttons and calls DisplayProfile, which fills
 * both the read-only layout and the edit form. The edit button swaps profile_layout for
 * edit_layout. Picking a photo fills encodedImage, tapping the class field opens a dialog whose
 * choice arrives through mReciver and sets Class_ID, and the update button sends everything
 * through processUpdate. A successful reply is written to the session first, and then
 * UpdateProfile redraws the read-only layout from it and swaps back.
 */
package com.velsato.UI.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;
import com.velsato.Adapter.Class_Adapter;
import com.velsato.Application.AppControl;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Permission.CheckPermissions;
import com.velsato.Custom.RealPathUtil;
import com.velsato.Custom.Session_Management;
import com.velsato.Custom.Utilities;
import com.velsato.Model.Class_Model.ClassesDetails;
import com.velsato.Model.Profile_Model.ProfileData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    View rootView;
    Session_Management session_management;
    DialogLoader dialogLoader;
    /**
     * Profile values cached from the session by DisplayProfile. Of these, Cus_ID and Class_ID are
     * sent to the server on update, and Class_ID is replaced whenever a class is picked in the
     * dialog.
     */
    String SchoolName,Cus_ID,LoginToken,Class_ID,Class_Name,Name,Phone,Class,User_Image,Whatsaap,Address,Pincode;
    Utilities utilities;

    LinearLayout profile_layout,edit_layout,whatsApp_layout,address_layout;
    CircleImageView img_profile;
    TextView txt_name,txt_class,txt_phone,txt_whatsphone,txt_school,txt_address;
    Button btn_edit,btn_update;
    CircleImageView img_edit_profile;
    LinearLayout camera_layout;
    TextInputEditText ed_name,ed_school,ed_whatsapp,ed_address,ed_pincode,ed_class;


    Dialog bottom_dialog;
    Class_Adapter class_adapter;
    /**
     * Classes offered in the picker dialog; onCreateView replaces this empty list with the one
     * held by AppControl.
     */
    private List<ClassesDetails> ClassList = new ArrayList<>();

    /**
     * encodedImage is the Base64 JPEG of the picked photo and stays empty until a picture is
     * decoded, so an update without a new photo sends an empty string. path_Image holds the file
     * path resolved from the picker's URI.
     */
    String encodedImage="",path_Image="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_profile, container, false);
        ((Home) getActivity()).hideBottomNavigation();
        Drawable upArrow = this.getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_new_24);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Profile");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(" ");


        session_management=new Session_Management(getActivity());
        dialogLoader=new DialogLoader(getActivity());
        utilities=new Utilities(getActivity());
        // The application context must be an AppControl for this cast to succeed; its class list
        // feeds the class picker dialog.
        ClassList = ((AppControl) getActivity().getApplicationContext()).getClassList();


        profile_layout=rootView.findViewById(R.id.profile_layout);
        edit_layout=rootView.findViewById(R.id.edit_layout);
        whatsApp_layout=rootView.findViewById(R.id.whatsApp_layout);
        address_layout=rootView.findViewById(R.id.address_layout);
        img_profile=rootView.findViewById(R.id.img_profile);
        txt_name=rootView.findViewById(R.id.txt_name);
        txt_class=rootView.findViewById(R.id.txt_class);
        txt_phone=rootView.findViewById(R.id.txt_phone);
        txt_whatsphone=rootView.findViewById(R.id.txt_whatsphone);
        txt_school=rootView.findViewById(R.id.txt_school);
        txt_address=rootView.findViewById(R.id.txt_address);
        btn_edit=rootView.findViewById(R.id.btn_edit);
        img_edit_profile=rootView.findViewById(R.id.img_edit_profile);
        camera_layout=rootView.findViewById(R.id.camera_layout);
        ed_name=rootView.findViewById(R.id.ed_name);
        ed_school=rootView.findViewById(R.id.ed_school);
        ed_whatsapp=rootView.findViewById(R.id.ed_whatsapp);
        ed_address=rootView.findViewById(R.id.ed_address);
        ed_pincode=rootView.findViewById(R.id.ed_pincode);
        ed_class=rootView.findViewById(R.id.ed_class);
        btn_update=rootView.findViewById(R.id.btn_update);

        // Not focusable, so a tap never raises the keyboard or allows typing. The class can only
        // change through the picker dialog, which sets Class_ID and the shown name together.
        ed_class.setFocusable(false);
        ed_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetDialog();
                utilities.HideKeyboard(view);
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only swaps the visible layout. The form already holds the values DisplayProfile
                // put there, so editing starts from the current profile.
                profile_layout.setVisibility(View.GONE);
                edit_layout.setVisibility(View.VISIBLE);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Edit Profile");
            }
        });

        camera_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckGalleryPermission();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processUpdate();
            }
        });


        // Runs last because it writes into the views looked up above.
        DisplayProfile();
        return rootView;
    }

    /**
     * Each value comes from a fresh getUserDetails() call. The whatsapp, address and image values
     * must be non-null because isEmpty is called on them. An empty WhatsApp number or address
     * hides its row instead of showing a blank line.
     */
    private void DisplayProfile() {
        SchoolName=session_management.getUserDetails().get("school");
        Cus_ID=session_management.getUserDetails().get("cus_id");
        LoginToken=session_management.getUserDetails().get("token");
        Class_ID=session_management.getUserDetails().get("class_id");
        Name=session_management.getUserDetails().get("name");
        Phone=session_management.getUserDetails().get("phone");
        Class=session_management.getUserDetails().get("class");
        User_Image=session_management.getUserDetails().get("image");
        Whatsaap =session_management.getUserDetails().get("whatsapp");
        Address =session_management.getUserDetails().get("address");
        Pincode =session_management.getUserDetails().get("pincode");

        // The stored image value is a path appended to the server base address; the placeholder
        // shows while the picture loads.
        Glide.with(getActivity()).load("https://app-server.example/"+User_Image)
                .placeholder(R.drawable.img_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(img_profile);

        txt_name.setText(Name);
        // Display text gets fixed prefixes: a class of "7" shows as "Class - 7", and the phone
        // number is shown after "+91 ".
        txt_class.setText("Class - "+Class);
        txt_phone.setText("+91 "+Phone);
        txt_school.setText(SchoolName);
        if (Whatsaap.isEmpty()){
            whatsApp_layout.setVisibility(View.GONE);
        }
        else {
            txt_whatsphone.setText(Whatsaap);
            whatsApp_layout.setVisibility(View.VISIBLE);
        }
        if (Address.isEmpty()){
            address_layout.setVisibility(View.GONE);
        }
        else {
            txt_address.setText(Address);
            address_layout.setVisibility(View.VISIBLE);
        }
        // The edit-form picture is loaded only when an image path is stored, so a user without one
        // keeps the form's default image.
        if (!User_Image.isEmpty()){
            Glide.with(getActivity()).load("https://app-server.example/"+User_Image)
                    .placeholder(R.drawable.img_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(img_edit_profile);
        }


        // The edit fields get the same session values, so a field left untouched is sent back
        // unchanged.
        ed_name.setText(Name);
        ed_school.setText(SchoolName);
        ed_whatsapp.setText(Whatsaap);
        ed_address.setText(Address);
        ed_pincode.setText(Pincode);
        ed_class.setText(Class);
    }


    /**
     * Shows the loader, then posts the trimmed form values together with Cus_ID, the current
     * Class_ID and encodedImage; the reply is handled in Retrofit's callback. The loader is hidden
     * on every path: accepted, rejected, HTTP error and network failure.
     */
    private void processUpdate() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processUpdateProfile(
                Cus_ID,
                ed_name.getText().toString().trim(),
                ed_school.getText().toString().trim(),
                ed_whatsapp.getText().toString().trim(),
                Class_ID,
                ed_address.getText().toString().trim(),
                ed_pincode.getText().toString().trim(),
                encodedImage)
                .enqueue(new Callback<ProfileData>() {
                    @Override
                    public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {
                            // isResponce() reports whether the server accepted the update; only
                            // then are the returned fields stored.
                            if (response.body().isResponce()) {
                                String message = response.body().getMessage();
                                String cus_name=response.body().getData().getCus_name();
                                String cus_school_name=response.body().getData().getCus_school_name();
                                String cus_pincode=response.body().getData().getCus_pincode();
                                String cus_class_name=response.body().getData().getCus_class_name();
                                String class_id=response.body().getData().getClass_id();
                                String profile_image=response.body().getData().getProfile_image();
                                String whats_app_no=response.body().getData().getWhats_app_no();
                                String cus_address=response.body().getData().getCus_address();
                                Log.e("SETCLASS",cus_class_name+","+class_id);
                                // The server's returned profile, not the form text, is what gets
                                // saved, so the session matches what the server holds. This runs
                                // before the detach check, so the session is updated even if the
                                // fragment has already left its activity.
                                session_management.updateProfile(cus_name,cus_school_name,cus_pincode,cus_class_name,
                                        class_id,profile_image,whats_app_no,cus_address);
                                // The reply can arrive after the fragment is detached. Returning
                                // here avoids touching the action bar or showing a Toast with a
                                // null activity.
                                if (getActivity() == null) return;
                                UpdateProfile();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            } else {
                                String message = response.body().getMessage();
                                String responce = response.body().getResponce1();
                                if (getActivity() == null) return;
                                // The server's message and flag are only logged; the user sees a
                                // fixed text and the form stays open.
                                Toast.makeText(getActivity(), "Failed Upload. Try Again!",
                                        Toast.LENGTH_LONG).show();
                                Log.e("MSG",message+","+responce);
                            }
                        } else {
                            // A reply outside the 2xx range is only logged. The user gets no
                            // message and the form stays open.
                            Log.i("notification", response.errorBody().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileData> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        // A network failure is only logged, leaving the form open with the entered
                        // values.
                        Log.e("Error", "" + t);
                    }
                });
    }


    /**
     * Redraws the read-only layout from the session values, so it must run after processUpdate has
     * saved the reply. It then swaps edit_layout out. Here the WhatsApp and address rows carry a
     * label line above the value.
     */
    private void UpdateProfile() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("My Profile");
        if (session_management.getUserDetails().get("whatsapp").isEmpty()){
            whatsApp_layout.setVisibility(View.GONE);
        }
        else {
            whatsApp_layout.setVisibility(View.VISIBLE);
            txt_whatsphone.setText("WhatsApp \n"+session_management.getUserDetails().get("whatsapp"));
        }
        if (session_management.getUserDetails().get("address").isEmpty()){
            address_layout.setVisibility(View.GONE);
        }
        else {
            address_layout.setVisibility(View.VISIBLE);
            txt_address.setText("Address \n"+session_management.getUserDetails().get("address"));
        }
        txt_school.setText(session_management.getUserDetails().get("school"));
        txt_name.setText(session_management.getUserDetails().get("name"));
        txt_class.setText("Class -  "+session_management.getUserDetails().get("class"));
        // User_Image is refreshed so the main picture reloads from the path the server returned.
        User_Image=session_management.getUserDetails().get("image");

        Glide.with(getActivity()).load("https://app-server.example/"+User_Image)
                .placeholder(R.drawable.img_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(img_profile);

        profile_layout.setVisibility(View.VISIBLE);
        edit_layout.setVisibility(View.GONE);
    }


    /**
     * Opens the system content picker for any image type only when both the storage-read and
     * camera permissions are granted. Otherwise it asks for both under request code 400 and opens
     * no picker in this call.
     */
    private void CheckGalleryPermission() {
        if (CheckPermissions.is_READ_STORAGE_PermissionGranted() &&
                CheckPermissions.is_CAMERA_PermissionGranted()){
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 10 is the one onActivityResult checks for.
            startActivityForResult(intent, 10);
        }
        else {
            ActivityCompat.requestPermissions(getActivity(), new   String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 400);}
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through untouched, keeping any earlier
        // photo and encodedImage.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // The preview's background is reset to the default profile drawable before the new
            // bitmap is set over it.
            img_edit_profile.setBackground(getActivity().getResources().getDrawable(R.drawable.img_profile));
            path_Image="";
            Uri uri = data.getData();
            // The content URI is resolved to a file path and the picture is decoded for both the
            // preview and the upload, one of more than 1024 pixels a side at a fraction of its
            // size. A pick that cannot be read or decoded leaves encodedImage as it was.
            path_Image = RealPathUtil.getRealPath(getActivity(), uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First decode pass reads only the dimensions into options, allocating no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path_Image, options);
            // Sample size is the longer side divided by 1024, at least 1. A 4000x3000 photo gives
            // 4000/1024 = 3, which the decoder rounds down to a power of two, 2, yielding
            // 2000x1500. A 1500x1000 photo gives 1 and an 800x600 photo gives 0, raised to 1, so
            // both are decoded at full size.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path_Image, options);
            // A null bitmap, from a path that cannot be read or data that is not an image, stops
            // here before the preview or encodedImage changes.
            if (bitmap == null) return;
            img_edit_profile.setImageBitmap(bitmap);
            ImageUpload(bitmap);
        }
    }

    /**
     * Re-encodes the decoded bitmap as JPEG at quality 100 and keeps it as Base64 in encodedImage
     * for the next processUpdate. Base64.DEFAULT wraps the output with line breaks. Nothing is
     * sent from here.
     */
    private void ImageUpload(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    /**
     * Builds a new dialog on every tap, listing ClassList in a two-column grid. A selection is
     * reported back through mReciver, which dismisses bottom_dialog, so this field must point at
     * the dialog currently on screen.
     */
    private void showBottomSheetDialog() {
        bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.class_bottom_dialog);
        ImageView img_close = bottom_dialog.findViewById(R.id.img_close);
        RecyclerView rv_list = bottom_dialog.findViewById(R.id.rv_list);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_dialog.dismiss();
            }
        });

        class_adapter = new Class_Adapter(ClassList);
        rv_list.setAdapter(class_adapter);
        rv_list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        rv_list.setItemViewCacheSize(10);
        rv_list.setDrawingCacheEnabled(true);
        class_adapter.notifyDataSetChanged();

        // now that the dialog is set up, it's time to show it
        bottom_dialog.show();
        // Width, transparent background, animation style and bottom gravity are applied to the
        // window once it is shown, turning the dialog into a full-width sheet pinned to the
        // bottom.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Outside taps and back presses are both disabled, so the dialog closes only through the
        // close icon or a class being picked.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    /**
     * Acts only on broadcasts of type "select_class" on the "Reciver" action, and only while the
     * fragment is resumed. The chosen id replaces Class_ID, which processUpdate sends, while only
     * the name is shown in ed_class.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("select_class".equals(type)) {
                Class_ID = intent.getStringExtra("class_id");
                Class_Name = intent.getStringExtra("class_name");
                ed_class.setText(Class_Name);
                bottom_dialog.dismiss();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is active only between
        // onResume and onPause; a broadcast sent while paused is not received.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"),Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
