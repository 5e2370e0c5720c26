/*
 * Shows a full-screen dialog listing the logged-in customer's invoices, fetched by the customer id
 * stored in the session. The request runs 500 ms after view creation. A non-empty result fills a
 * vertical RecyclerView through InvoiceList_Adapter, while an empty one hides the list and shows a
 * toast. While the fragment is resumed, a receiver on the "Reciver" action waits for
 * "invoice_details" intents. It then opens Invoice_Dialog with the invoice image path carried in
 * the intent.
 */
package com.velsato.UI.DialogFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.InvoiceList_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Invoice_Model.InvoiceData;
import com.velsato.Model.Invoice_Model.InvoiceDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceList_Dialog extends DialogFragment {
    View rootView;
    RecyclerView rv_list;
    ImageView img_back;

    DialogLoader dialogLoader;
    /**
     * Cus_ID is read from the session in onCreateView. Invoice_Img holds the image path from the
     * latest "invoice_details" broadcast.
     */
    String Cus_ID,Invoice_Img;
    Session_Management session_management;

    InvoiceList_Adapter invoiceList_adapter;
    private List<InvoiceDetails> InvoiceList = new ArrayList<>();

    public static DialogFragment newInstance(){
        return  new InvoiceList_Dialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_invoice,container,false);

        // The loader and session are built from the host activity each time the view is created.
        // The customer id is looked up under the "cus_id" key.
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        Cus_ID = user.get("cus_id");

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Closes the dialog on the release of BACK and consumes only that event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        img_back = rootView.findViewById(R.id.img_back);
        rv_list = rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(view -> dismiss());
        // The invoice request starts 500 ms after view creation, on the main looper, once per
        // view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processInvoice();
            }
        },500);
        return rootView;
    }

    /**
     * The loader is hidden before anything else in both callbacks. Each callback returns early if
     * the fragment has detached. A non-2xx response is ignored without any message, while a
     * network failure shows a long "Network Connection Failed!" toast.
     */
    private void processInvoice() {
        dialogLoader.showProgressDialog();

        Call<InvoiceData> call = APIClient.getInstance().processInvoiceList(Cus_ID);
        call.enqueue(new Callback<InvoiceData>() {
            @Override
            public void onResponse(Call<InvoiceData> call, Response<InvoiceData> response) {
                dialogLoader.hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    DisplayIncoice(response.body());
                }
            }

            @Override
            public void onFailure(Call<InvoiceData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Network Connection Failed!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A non-empty list gets a fresh adapter and vertical layout and is made visible. With zero
     * invoices the list is set to GONE and a toast reports that none were found.
     */
    private void DisplayIncoice(InvoiceData body) {
        InvoiceList = body.getInvoiceDetails();
        if (InvoiceList.size() > 0) {
            rv_list.setVisibility(View.VISIBLE);
            invoiceList_adapter = new InvoiceList_Adapter(InvoiceList);
            rv_list.setAdapter(invoiceList_adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            invoiceList_adapter.notifyDataSetChanged();
        } else {
            rv_list.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No Invoice Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This unregister must stay paired with the registration in onResume, so the receiver is only
     * active while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // API 33 and later require an explicit export flag for runtime receivers, and
        // ContextCompat supplies it on older versions. Both paths register the receiver as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);

        }
    }

    // Opens the invoice image dialog for "invoice_details" broadcasts
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        // The "Reciver" action is shared with Download_Dialog, so only intents with type
        // "invoice_details" open the image. Other types are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("invoice_details".equals(intent.getStringExtra("type"))) {

                Invoice_Img = intent.getStringExtra("invoice_image");

                DisplayInvoiceRecepit();
            }
        }
    };

    /**
     * Passes the stored image path under "img_url", the key Invoice_Dialog reads, and shows it
     * with the tag "dialog".
     */
    private void DisplayInvoiceRecepit() {
        Bundle args = new Bundle();
        args.putString("img_url", Invoice_Img);

        DialogFragment fragment = Invoice_Dialog.newInstance();
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "dialog");

    }

}
