/*
 * Shows a full-screen wallet history for the logged-in customer. 300 ms after the view is built it
 * requests the history by the session's customer id, then fills the list and the balance line. The
 * back key and the back icon both dismiss the dialog.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.Wallet_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Wallet_Model.WalletData;
import com.velsato.Model.Wallet_Model.WalletDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wallet_Dialog extends DialogFragment {

    //session
    Session_Management session_management;
    String Cus_ID;
    //View
    View rootView;
    ImageView img_back;
    Wallet_Adapter adapter;
    //dialog
    DialogLoader dialogLoader;
    TextView txt_balance;
    //Arraylist
    List<WalletDetails> WalletList = new ArrayList<>();
    RecyclerView rv_wallet;
    LinearLayout Found_layout;


    /**
     * Nothing is read from the arguments, so a bare instance is enough.
     */
    public static DialogFragment newInstance() {
        return new Wallet_Dialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_wallet, container, false);
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());

        HashMap<String, String> user = session_management.getUserDetails();
        Cus_ID = user.get("cus_id");
        // The root view must hold focus for its key listener to see the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handling only ACTION_UP dismisses once per press. Returning true consumes the
                // key.
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            return true;
                    }
                }
                return false;
            }
        });
        img_back = rootView.findViewById(R.id.img_back);
        rv_wallet = rootView.findViewById(R.id.rv_wallet);
        txt_balance = rootView.findViewById(R.id.txt_balance);
        Found_layout = rootView.findViewById(R.id.Found_layout);

        img_back.setOnClickListener(v -> dismiss());
        // The delayed load runs on the main thread, and processWallet shows the loader itself.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                processWallet();
            }
        },300);
        return rootView;
    }
    private void processWallet() {
        dialogLoader.showProgressDialog();
        Call<WalletData> call = APIClient.getInstance().processWalletHistory(Cus_ID);
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                // The loader is hidden before the activity check so it goes away even after the
                // fragment is detached. DisplayWallet needs getActivity() for resources and the
                // layout manager, so it is skipped then.
                dialogLoader.hideProgressDialog();
                if (getActivity() == null) return;
                if (response.isSuccessful()){
                    // Both branches display the body, so a false flag still fills the screen.
                    if (response.body().isResponce()){
                        DisplayWallet(response.body());
                    } else {
                        DisplayWallet(response.body());
                    }
                } else {
                    // A non-2xx reply is only logged and leaves the balance text as it was.
                    Log.i("Wallet", response.errorBody().toString());
                }
            }
            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error", ""+ t);
            }
        });
    }
    private void DisplayWallet(WalletData response) {
        // An empty history shows the currency string with " 0" and hides the list, ignoring any
        // balance the server sent.
        WalletList = response.getWallet_details();
        if (WalletList.size()<=0){
            txt_balance.setText(getActivity().getResources().getString(R.string.currency)+" 0");
            Found_layout.setVisibility(View.GONE);
        } else {
            String Balance = response.getBalance();
            // Otherwise the server balance is shown as given. For example, "150" becomes the
            // currency string followed by " 150".
            txt_balance.setText(getActivity().getResources().getString(R.string.currency)+" "+Balance);
            // A new adapter is built on every load and bound to the returned list.
            adapter = new Wallet_Adapter(WalletList);
            rv_wallet.setAdapter(adapter);
            rv_wallet.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_wallet.setNestedScrollingEnabled(true);
            adapter.notifyDataSetChanged();
            Found_layout.setVisibility(View.VISIBLE);
        }
    }


}
