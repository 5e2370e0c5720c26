/*
 * Shows the user's certificates as a vertical list, shows a placeholder layout when there are
 * none, and opens a viewer dialog for a single certificate. onCreateView reads the customer id
 * from the session, sets up the action bar, finds the two alternative layouts and the list, and
 * calls processCertificate. That method's Retrofit callback hides the loader and passes the body
 * to DisplayCertificate, which switches between notFound_layout and Found_layout. A
 * "certificate_view" broadcast on the "Reciver" action carries the id, set name and image URL for
 * Certificate_Dialog, and is received only between onResume and onPause.
 */
package com.velsato.UI.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.Certificate_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Certificate_Model.CertificateData;
import com.velsato.Model.Certificate_Model.CertificateDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.DialogFragment.Certificate_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateFragment extends Fragment {
    View rootView;
    Session_Management session_management;
    DialogLoader dialogLoader;
    String Cus_ID;
    Certificate_Adapter adapter;
    RecyclerView rv_certificatelist;
    /**
     * After DisplayCertificate runs, exactly one of these is visible: notFound_layout for an empty
     * list and Found_layout otherwise.
     */
    LinearLayout notFound_layout,Found_layout;
    List<CertificateDetails> CertificateList= new ArrayList<>();
    /**
     * Filled from the most recent certificate_view broadcast and passed straight to the dialog.
     */
    String ID,Set_name,Img_URL;

    public CertificateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_certificate, container, false);
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        ((Home) getActivity()).hideBottomNavigation();

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_new_24);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Certificate");
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(" ");
        HashMap<String,String> user = session_management.getUserDetails();
        // Cus_ID decides whose certificates the server returns.
        Cus_ID = user.get("cus_id");
        notFound_layout=(LinearLayout) rootView.findViewById(R.id.notFound_layout);
        Found_layout=(LinearLayout) rootView.findViewById(R.id.Found_layout);
        rv_certificatelist=(RecyclerView)rootView.findViewById(R.id.rv_certificatelist);

        processCertificate();
        return rootView;

    }

    private void processCertificate() {

        dialogLoader.showProgressDialog();

        Call<CertificateData> call=APIClient.getInstance().processCertificate(Cus_ID);
        call.enqueue(new Callback<CertificateData>() {
            @Override
            public void onResponse(Call<CertificateData> call, Response<CertificateData> response) {
                // The loader is hidden first, before the body is examined, so an HTTP error
                // response also clears it.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful())
                {
                    // Both values of isResponce pass the body to DisplayCertificate, so the flag
                    // does not change what is shown.
                    if (response.body().isResponce())
                    {
                        CertificateData list =response.body();

                        DisplayCertificate(list);

                    }
                    else
                    {
                        CertificateData list =response.body();

                        DisplayCertificate(list);

                    }
                }
                else
                {
                    // On an HTTP error, both layouts stay as they were inflated and only a log
                    // line is written.
                    Log.i("notification",response.errorBody().toString());

                }
            }

            @Override
            public void onFailure(Call<CertificateData> call, Throwable t) {
                // A network or conversion failure also leaves both layouts as they were inflated.
                dialogLoader.hideProgressDialog();
                Log.e("Error",""+t);

            }
        });

    }

    private void DisplayCertificate(CertificateData data) {
        CertificateList =data.getCertificate_details();
        // size() is never negative, so this test matches only an empty list. A null list would
        // throw NullPointerException at size().
        if (CertificateList.size()<=0)
        {
            notFound_layout.setVisibility(View.VISIBLE);
            Found_layout.setVisibility(View.GONE);
        }
        else
        {
            adapter = new Certificate_Adapter(CertificateList);
            rv_certificatelist.setAdapter(adapter);

            // Vertical and not reversed, so certificates appear top to bottom in the order the
            // server returned them.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rv_certificatelist.setLayoutManager(layoutManager);
            rv_certificatelist.setItemAnimator(new DefaultItemAnimator());
            rv_certificatelist.setNestedScrollingEnabled(false);
            rv_certificatelist.setHasFixedSize(true);
            rv_certificatelist.setItemViewCacheSize(10);
            rv_certificatelist.setDrawingCacheEnabled(true);

            adapter.notifyDataSetChanged();
            // The visibility swap comes after the adapter is attached, so Found_layout first
            // appears with its list already bound.
            notFound_layout.setVisibility(View.GONE);
            Found_layout.setVisibility(View.VISIBLE);
        }
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            String Type = intent.getStringExtra("type");
            // The "Reciver" action is shared with other screens, and only the certificate_view
            // type is handled here. Every other type is ignored.
            if ("certificate_view".equals(Type))
            {
                ID =intent.getStringExtra("id");
                Set_name =intent.getStringExtra("set_name");
                Img_URL =intent.getStringExtra("img_url");
                Bundle bundle = new Bundle();
                bundle.putString("id",ID);
                bundle.putString("set_name",Set_name);
                bundle.putString("img_url",Img_URL);
                DialogFragment dialogFrag = Certificate_Dialog.newInstance();
                dialogFrag.setArguments(bundle);
                // getFragmentManager() belongs to the host, so the dialog is shown at the activity
                // level under the "dialog" tag.
                dialogFrag.show(getFragmentManager(), "dialog");
            }


        }
    };
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Each pause removes the receiver that the
        // preceding resume added.
        getActivity().unregisterReceiver(mReciver);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The not-exported flag limits this receiver to broadcasts from this app. The platform
        // call is used from TIRAMISU on, and ContextCompat below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
