/*
 * Fetches the offer-zone list from the server and shows the first offer's image, title,
 * description and optional expiry date, or a no-offer layout when the list is empty. onCreateView
 * binds the views and schedules processOffer 300 ms later. processOffer shows a loader during the
 * call and passes any successful body to DisplayList, which switches between the two layouts. Both
 * the back key and the back arrow dismiss the dialog.
 */
package com.velsato.UI.DialogFragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Custom.DialogLoader;
import com.velsato.Model.Offer_Model.OfferData;
import com.velsato.Model.Offer_Model.OfferDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Offer_Dialog extends DialogFragment {

    View rootView;
    DialogLoader dialogLoader;
    ImageView img_back, offer_img;
    TextView txt_title, txt_desc, txt_expiry;
    RelativeLayout coupon_layout, no_coupon_layout;
    LinearLayout expiry_layout;
    /**
     * input1 parses the first ten characters of the expiry value as year-month-day; formatter1
     * prints a short weekday, the day, the short month and the year in the default locale.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("E, dd MMM-yyyy");
    /**
     * Replaced by the response's list in DisplayList; only the element at index 0 is ever shown.
     */
    private List<OfferDetails> OfferList = new ArrayList<>();

    public static DialogFragment newInstance() {
        DialogFragment f = new Offer_Dialog();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_FRAME, theme = R.style.FullscreendialogTheme;
        setStyle(style, theme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_offer, container, false);

        dialogLoader = new DialogLoader(getActivity());

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Unlike the OTP screen, the back key-up here closes the dialog and consumes the event.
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

        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        offer_img = (ImageView) rootView.findViewById(R.id.offer_img);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        txt_desc = (TextView) rootView.findViewById(R.id.txt_desc);
        txt_expiry = (TextView) rootView.findViewById(R.id.txt_expiry);
        expiry_layout = (LinearLayout) rootView.findViewById(R.id.expiry_layout);
        coupon_layout = (RelativeLayout) rootView.findViewById(R.id.coupon_layout);
        no_coupon_layout = (RelativeLayout) rootView.findViewById(R.id.no_coupon_layout);

        // The request starts 300 ms after the view is built, on the looper of the thread running
        // onCreateView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processOffer();
            }
        }, 300);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    private void processOffer() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().getOfferZone().enqueue(new Callback<OfferData>() {
            @Override
            public void onResponse(Call<OfferData> call, Response<OfferData> response) {
                dialogLoader.hideProgressDialog();
                // The reply can arrive after the fragment is detached; without an activity, Glide
                // and the views must not be touched.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // Both branches pass the body to DisplayList, so the offer list is shown
                    // whatever the flag says; only a non-2xx reply skips it and logs the error
                    // body.
                    if (response.body().isResponce()) {
                        DisplayList(response.body());
                    } else {
                        DisplayList(response.body());
                    }
                } else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<OfferData> call, Throwable t) {
                // A network failure only hides the loader and logs, leaving both layouts as
                // inflated.
                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }

    private void DisplayList(OfferData response) {
        OfferList = response.getOffer_details();
        // An empty offer_details list shows the no-coupon layout; any entries show the first one
        // in the coupon layout.
        if (OfferList.size() <= 0) {
            coupon_layout.setVisibility(View.GONE);
            no_coupon_layout.setVisibility(View.VISIBLE);
        } else {
            String image = OfferList.get(0).getOffer_image();
            String title = OfferList.get(0).getOffer_title();
            String desc = OfferList.get(0).getOffer_desc();
            String expiry_date = OfferList.get(0).getExpiry_date();


            // The server's image path is appended to a fixed media base URL; the app icon shows
            // while loading, Glide caches on disk and the image appears without animation.
            Glide.with(getActivity())
                    .load("https://media-server.example/" + image)
                    .placeholder(R.mipmap.ic_icon_round)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(offer_img);

            txt_title.setText(title);
            txt_desc.setText(desc);
            // The expiry row appears only when the value is non-null, non-empty and not the
            // literal text "null"; otherwise the row is hidden.
            if (OfferList.get(0).getExpiry_date() != null && !OfferList.get(0).getExpiry_date().isEmpty()
                    && !OfferList.get(0).getExpiry_date().equals("null")) {
                // Keeps only the leading date part of a longer timestamp, so the value must be at
                // least ten characters long with the date first.
                expiry_date = expiry_date.substring(0, 10);
                Date date = null;
                try {
                    date = input1.parse(expiry_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                txt_expiry.setText(formatter1.format(date));
                expiry_layout.setVisibility(View.VISIBLE);
            } else {
                expiry_layout.setVisibility(View.GONE);
            }

            coupon_layout.setVisibility(View.VISIBLE);
            no_coupon_layout.setVisibility(View.GONE);
        }
    }
}
