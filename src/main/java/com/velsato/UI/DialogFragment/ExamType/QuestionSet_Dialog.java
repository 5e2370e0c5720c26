/*
 * Shows the question sets for one chapter and task, and opens the matching paper screen for a
 * chosen set. onCreateView reads the class, subject, chapter and task ids from the arguments and
 * the customer id from the session. A delayed call then fetches the sets, and DisplayList either
 * fills the RecyclerView or shows the empty layout. A broadcast receiver is active between
 * onResume and onPause and acts on the "type" extra. It turns one type into a subscription prompt,
 * and another into a stored SetID, SetName and SetTime followed by DisplayQuestionPaper, which
 * reads those fields.
 */
package com.velsato.UI.DialogFragment.ExamType;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.QuestionSet_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperQuestion;
import com.velsato.Model.ExamType_Model.QuestionSetData;
import com.velsato.Model.ExamType_Model.QuestionSetDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.SubscriptionPlan_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionSet_Dialog extends DialogFragment {
    View rootView;

    /**
     * The first five ids and the customer id are filled once in onCreateView, and the three Set
     * fields are overwritten by each "ExamType" broadcast. Task_ID must be one of "1" to "4" for a
     * chosen set to open anything.
     */
    String Class_ID, Subject_ID, Chapter_ID, Chapter_Name, Task_ID, Cus_ID, SetID, SetName, SetTime;

    Session_Management session_management;

    DialogLoader dialogLoader;

    ImageView img_back;
    RecyclerView rv_list;
    LinearLayout notFound_layout;
    QuestionSet_Adapter adapter;

    /**
     * Replaced as a whole by each response in DisplayList, never appended to.
     */
    private List<QuestionSetDetails> SetList = new ArrayList<>();
    private List<PaperQuestion> QuestionList = new ArrayList<>();


    public static DialogFragment newInstance() {
        return new QuestionSet_Dialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it sits in onCreate. It drops the
        // dialog frame and applies R.style.FullscreendialogTheme.
        setStyle(STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_question_set, container, false);

        // The caller must set arguments: getArguments returns null otherwise, and the reads below
        // would then throw. A missing key only leaves that field null.
        Bundle bundle = getArguments();
        Class_ID = bundle.getString("class_id");
        Subject_ID = bundle.getString("subject_id");
        Chapter_ID = bundle.getString("chapter_id");
        Chapter_Name = bundle.getString("chapter_name");
        Task_ID = bundle.getString("task_id");
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        HashMap<String, String> user = session_management.getUserDetails();
        // The customer id comes from the stored session rather than the arguments, so the list is
        // fetched for the user held in Session_Management.
        Cus_ID = user.get("cus_id");

        img_back = rootView.findViewById(R.id.img_back);
        notFound_layout = rootView.findViewById(R.id.notFound_layout);
        rv_list = rootView.findViewById(R.id.rv_list);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The no-argument Handler binds to the current thread's Looper, the main thread in
        // onCreateView. processSetList therefore runs on the UI thread 300 ms later, after this
        // method has returned the view.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processSetList();
            }
        }, 300);
        return rootView;
    }

    private void processSetList() {
        // The loader is shown before the request and hidden at the start of both callbacks, so it
        // clears on success, on an error status and on an outright failure.
        dialogLoader.showProgressDialog();
        Call<QuestionSetData> call = APIClient.getInstance().processSetList(Task_ID, Class_ID, Subject_ID, Chapter_ID, Cus_ID);
        call.enqueue(new Callback<QuestionSetData>() {
            @Override
            public void onResponse(Call<QuestionSetData> call, Response<QuestionSetData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Both values of the response flag lead to DisplayList, so the screen shows
                    // whatever list the body carries. An unsuccessful HTTP status leaves the view
                    // unchanged.
                    if (response.body().isResponce()) {
                        DisplayList(response.body());
                    } else {
                        DisplayList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionSetData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Builds a fresh adapter on every call. For example, 3 sets from the server give a visible
     * list of 3 rows with the empty layout gone, while 0 sets hide the list and show
     * notFound_layout.
     */
    private void DisplayList(QuestionSetData Response) {
        SetList = Response.getData();
        if (SetList.size() <= 0) {
            notFound_layout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            notFound_layout.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            adapter = new QuestionSet_Adapter(SetList);
            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            // Fixed size tells RecyclerView that item changes don't alter its own bounds. Up to 10
            // off-screen row views are kept for reuse.
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the paper for the current SetID, so it depends on a broadcast having stored a set
     * first.
     */
    private void processSetPaper() {
        dialogLoader.showProgressDialog();
        Call<PaperData> call = APIClient.getInstance().processPaperList(SetID);
        call.enqueue(new Callback<PaperData>() {
            @Override
            public void onResponse(Call<PaperData> call, Response<PaperData> response) {
                if (response.isSuccessful()) {
                    response.body().isResponce();
                }
            }

            @Override
            public void onFailure(Call<PaperData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Chooses the next screen by Task_ID: "1" opens Practise_Dialog, "2" Unit_Dialog, "3"
     * Exam_Dialog and "4" Quiz_Dialog, and any other value opens nothing. Each screen gets the set
     * id, set name, chapter name, task id and subject id, and only tasks 2 to 4 also receive
     * set_time. For example, a chosen set with Task_ID "3" shows Exam_Dialog with that set's time.
     */
    private void DisplayQuestionPaper() {
        if (Task_ID.equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("set_id", SetID);
            bundle.putString("name", SetName);
            bundle.putString("chapter_name", Chapter_Name);
            bundle.putString("task_id", Task_ID);
            bundle.putString("subject_id", Subject_ID);
            DialogFragment dialogFragment = Practise_Dialog.newInstance();
            dialogFragment.setArguments(bundle);
            // getFragmentManager is the manager this dialog belongs to, so the new screen is shown
            // under the tag "dialog" while this list stays open beneath it.
            dialogFragment.show(getFragmentManager(), "dialog");
        } else if (Task_ID.equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("set_id", SetID);
            bundle.putString("name", SetName);
            bundle.putString("chapter_name", Chapter_Name);
            bundle.putString("task_id", Task_ID);
            bundle.putString("subject_id", Subject_ID);
            bundle.putString("set_time", SetTime);
            DialogFragment dialogFragment = Unit_Dialog.newInstance();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getFragmentManager(), "dialog");
        } else if (Task_ID.equals("3")) {
            Bundle bundle = new Bundle();
            bundle.putString("set_id", SetID);
            bundle.putString("name", SetName);
            bundle.putString("chapter_name", Chapter_Name);
            bundle.putString("task_id", Task_ID);
            bundle.putString("subject_id", Subject_ID);
            bundle.putString("set_time", SetTime);
            DialogFragment dialogFragment = Exam_Dialog.newInstance();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getFragmentManager(), "dialog");
        } else if (Task_ID.equals("4")) {
            Bundle bundle = new Bundle();
            bundle.putString("set_id", SetID);
            bundle.putString("name", SetName);
            bundle.putString("chapter_name", Chapter_Name);
            bundle.putString("task_id", Task_ID);
            bundle.putString("subject_id", Subject_ID);
            bundle.putString("set_time", SetTime);
            DialogFragment dialogFragment = Quiz_Dialog.newInstance();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getFragmentManager(), "dialog");
        }


    }

    /**
     * Builds a new plain Dialog from subscribe_dialog on each call. Proceed opens
     * SubscriptionPlan_Dialog through the activity's support fragment manager and leaves this
     * prompt open; close dismisses it.
     */
    private void SubscriptionDialog() {
        final Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.subscribe_dialog);
        Button btn_proceed = bottom_dialog.findViewById(R.id.btn_proceed);
        Button btn_close = bottom_dialog.findViewById(R.id.btn_close);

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
                bottom_dialog.dismiss();
            }
        });
        bottom_dialog.show();

        // The window settings are applied after show(): full width, content height, a transparent
        // background, bottom gravity and BottomDialogAnimation.
        Window window = bottom_dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        window.setGravity(Gravity.BOTTOM);
        // With both cancel paths turned off, neither back nor a touch outside closes the prompt,
        // so only btn_close does.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    // mRegister Event
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the "type" extra: "set_subscription" raises the prompt, "ExamType"
            // records the chosen set and opens its paper, and other types are ignored. The three
            // set fields must be stored before DisplayQuestionPaper runs, because it reads them.
            if (intent.getStringExtra("type").contentEquals("set_subscription")) {
                SubscriptionDialog();
            } else if (intent.getStringExtra("type").contentEquals("ExamType")) {
                SetID = intent.getStringExtra("set_id");
                SetName = intent.getStringExtra("set_name");
                SetTime = intent.getStringExtra("set_time");
                DisplayQuestionPaper();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver acts only while this dialog is
        // resumed and is not registered twice.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sohayeka_Dialog listens on the same "Reciver" action, and each screen acts only on its
        // own "type" values. Android 13 and later take the not-exported flag directly, while older
        // versions go through ContextCompat; in both cases the receiver is not exported to other
        // apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    // Register Event end
}
