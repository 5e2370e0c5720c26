/*
 * Shows a full-screen dialog that lists FAQ entries fetched from the API. The view wires back-key
 * and back-button dismissal, then starts the request 300 ms after view creation. The response
 * body's sub-details go into a vertical RecyclerView through Faq_Adapter. A progress loader covers
 * the request and is hidden on both success and failure.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.Faq_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Model.Legal_Information_Model.FaqData;
import com.velsato.Model.Legal_Information_Model.FaqDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQ_Dialog extends DialogFragment {
    View rootView;
    RecyclerView rv_faq_list;
    ImageView img_back;

    DialogLoader dialogLoader;
    Faq_Adapter adapter;


    private List<FaqDetails> FaqList = new ArrayList<>();

    public static DialogFragment newInstance() {
        return new FAQ_Dialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-frame style combined with the full-screen theme fills the screen with no dialog
        // frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_faq,container,false);

        dialogLoader = new DialogLoader(getActivity());

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of BACK closes the dialog and is consumed. All other events
                // return false.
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

        rv_faq_list = rootView.findViewById(R.id.rv_faq_list);

        img_back.setOnClickListener(view -> dismiss());
        // The request runs on the main looper 300 ms after the view is built, and it runs once per
        // view creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestFAQ();
            }
        },300);

        return rootView;
    }

    /**
     * Both isResponce() branches call DisplayFAQ, so the flag does not change what is shown. A
     * non-2xx response only logs the error body, and a failure only logs the throwable. Unlike the
     * other list dialogs, this callback does not check getActivity() before touching views.
     */
    private void RequestFAQ() {
        dialogLoader.showProgressDialog();

        Call<FaqData> call = APIClient.getInstance().getFAQ();
        call.enqueue(new Callback<FaqData>() {
            @Override
            public void onResponse(Call<FaqData> call, Response<FaqData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayFAQ(response.body());
                    } else {
                        DisplayFAQ(response.body());
                    }
                } else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<FaqData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }

    /**
     * Binds the list only when it has at least one entry. An empty list leaves the view as it was
     * and shows no message. Nested scrolling stays enabled here, while the other list dialogs
     * disable it.
     */
    private void DisplayFAQ(FaqData body) {

        FaqList = body.getSub_details();
        if (FaqList.size() > 0) {
            adapter = new Faq_Adapter(FaqList);
            rv_faq_list.setAdapter(adapter);
            rv_faq_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_faq_list.setNestedScrollingEnabled(true);

            adapter.notifyDataSetChanged();
        }

    }

}
