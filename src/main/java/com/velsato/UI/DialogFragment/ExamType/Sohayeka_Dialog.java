/*
 * Lists the Sohayika questions for one chapter and opens a question-and-answer screen when an
 * answer is requested. onCreateView reads the class, subject, chapter and task from the arguments
 * and the customer id from the session, and titles the screen with the chapter name. About 300 ms
 * later it fetches the list, which DisplayList shows in a RecyclerView or replaces with an empty
 * layout. A broadcast receiver active between onResume and onPause turns a "ShowAnswer" type into
 * a SohayekaDetails_Dialog for the given answer_id, and a "ShowSubscription" type into a toast.
 */
package com.velsato.UI.DialogFragment.ExamType;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.Sohayeka_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ActivityTask_Model.Sohayeka_Model.SohayekaData;
import com.velsato.Model.ActivityTask_Model.Sohayeka_Model.SohayekaDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.SubscriptionPlan_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sohayeka_Dialog extends DialogFragment {
    View rootView;

    String Class_ID, Subject_ID, Chapter_ID, Chapter_Name, Cus_ID, Task_ID, SetID, SetName, SetTime;

    Session_Management session_management;

    DialogLoader dialogLoader;

    ImageView img_back;
    TextView txt_title;
    RecyclerView rv_list;
    LinearLayout notFound_layout;
    private Sohayeka_Adapter adapter;
    /**
     * Holds the list from the most recent response; it is reassigned, not merged.
     */
    private List<SohayekaDetails> List = new ArrayList<>();


    public static DialogFragment newInstance() {
        return new Sohayeka_Dialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_sohayeka_details, container, false);

        // Arguments are required, since getArguments returns null when the caller set none and the
        // reads below would throw.
        Bundle bundle = getArguments();
        Class_ID = bundle.getString("class_id");
        Subject_ID = bundle.getString("subject_id");
        Chapter_ID = bundle.getString("chapter_id");
        Chapter_Name = bundle.getString("chapter_name");
        Task_ID = bundle.getString("task_id");

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        Cus_ID = user.get("cus_id");

        img_back = rootView.findViewById(R.id.img_back);
        txt_title = rootView.findViewById(R.id.txt_title);
        notFound_layout = rootView.findViewById(R.id.notFound_layout);
        rv_list = rootView.findViewById(R.id.rv_list);

        // For example, a chapter named Algebra gives "Sohayika - Algebra", and a missing
        // chapter_name shows "Sohayika - null".
        txt_title.setText("Sohayika - " + Chapter_Name);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Deferred by 300 ms on the main thread's Looper, after the views above are bound and the
        // view has been returned.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processSohayeka();
            }
        }, 300);

        return rootView;
    }

    private void processSohayeka() {
        dialogLoader.showProgressDialog();
        // Unlike the question-set list, this request takes no task id. It is keyed by class,
        // subject, chapter and customer.
        Call<SohayekaData> call = APIClient.getInstance().processSohayekaQuestion(Class_ID, Subject_ID, Chapter_ID, Cus_ID);
        call.enqueue(new Callback<SohayekaData>() {
            @Override
            public void onResponse(Call<SohayekaData> call, Response<SohayekaData> response) {
                // Hidden before the status check, so the loader clears whatever the server
                // returns.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Both values of the response flag display the body, so an empty list from
                    // either branch still reaches the empty-layout case.
                    if (response.body().isResponce()) {
                        DisplayList(response.body());
                    } else {
                        DisplayList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<SohayekaData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * An empty result shows notFound_layout and hides the list. Otherwise a new adapter gets the
     * items and the string "false", and the list is made visible only after it is fully set up.
     */
    private void DisplayList(SohayekaData Sohayeka) {
        List = Sohayeka.getData();
        if (List.size() <= 0) {
            notFound_layout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            adapter = new Sohayeka_Adapter(List, "false");
            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            adapter.notifyDataSetChanged();

            notFound_layout.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the prompt from subscribe_dialog through AlertDialog.Builder. The title feature and
     * transparent background are set on the created dialog before show, and the button listeners
     * are attached afterwards to the same inflated view.
     */
    private void SubscriptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.subscribe_dialog, null);
        final Button btn_proceed = view.findViewById(R.id.btn_proceed);
        final Button btn_close = view.findViewById(R.id.btn_close);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialog = SubscriptionPlan_Dialog.newInstance();
                dialog.getAllowEnterTransitionOverlap();
                dialog.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside touches are both disabled, so only btn_close dismisses the prompt.
        // Proceed opens SubscriptionPlan_Dialog over it without closing it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    // mRegister Event
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the "type" extra: "ShowSubscription" only shows a toast, "ShowAnswer"
            // opens the detail screen for the sent answer_id, and other types do nothing.
            if (intent.getStringExtra("type").contentEquals("ShowSubscription")) {
                Toast.makeText(context, "Upgrade Subscription!", Toast.LENGTH_LONG).show();
            } else if (intent.getStringExtra("type").contentEquals("ShowAnswer")) {
                String AnswerID = intent.getStringExtra("answer_id");
                Bundle bundle = new Bundle();
                bundle.putString("answer_id", AnswerID);
                DialogFragment dialogFragment = SohayekaDetails_Dialog.newInstance();
                dialogFragment.setArguments(bundle);
                // Shown through this dialog's own fragment manager, so the detail screen stacks
                // over the list, which stays open beneath it.
                dialogFragment.show(getFragmentManager(), "dialog");
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so answers open only while this list is resumed and the receiver is
        // never registered twice.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the "Reciver" action shared with QuestionSet_Dialog. Android 13 and later take the
        // not-exported flag directly and older versions go through ContextCompat, so other apps
        // can't deliver to this receiver in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    // Register Event end
}
