/*
 * Lists the activity tasks for the logged-in user's class in a two-column grid, and opens a dialog
 * when a task is picked. onCreateView reads the title argument and the session details, sets up
 * the action bar and calls processTaskList. That method's Retrofit callback passes the result to
 * DisplayActivity. Broadcasts with the "Reciver" action carry a type extra, which mReciver turns
 * into a question-set dialog or one of two exam dialogs, depending on whether a started exam is
 * stored. The receiver is registered in onResume and removed in onPause, so it acts only while the
 * fragment is in the foreground.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.Task_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.UTSE_Start_DB;
import com.velsato.Model.ActivityTask_Model.TaskData;
import com.velsato.Model.ActivityTask_Model.TaskDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.DialogFragment.ExamType.QuestionSet_Dialog;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTSE_Dialog;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTS_ExamBreak_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTaskFragment extends Fragment {
    View rootView;
    /**
     * Class_ID, CusID and LoginToken come from the session. Task_ID and Task_Title are overwritten
     * by each Quiz broadcast.
     */
    String Class_ID,CusID,LoginToken,ViewType,Tittle,Task_ID,Task_Title;
    Task_Adapter adapter;
    private UTSE_Start_DB utse_start_db;

    Session_Management session_management;
    DialogLoader dialogLoader;
    RecyclerView rv_list;
    private List<TaskDetails> TaskList= new ArrayList<>();
    public ActivityTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_activity_task, container, false);
        // getArguments() must be non-null; without arguments this line throws
        // NullPointerException.
        ViewType =getArguments().getString("view_type");
        Tittle =getArguments().getString("tittle");
        ((Home) getActivity()).showBottomNavigation();
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        utse_start_db=new UTSE_Start_DB(getActivity());
        HashMap<String,String> user = session_management.getUserDetails();
        CusID = user.get("cus_id");
        LoginToken = user.get("token");
        // Class_ID decides which tasks the server returns, and it is the only session value sent
        // with the request.
        Class_ID = user.get("class_id");

        ((Home) getActivity()).hideBottomNavigation();

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_new_24);
        // SRC_ATOP keeps the arrow's shape but paints it white.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(Tittle);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(" ");
        rv_list=(RecyclerView)rootView.findViewById(R.id.rv_list);

        processTaskList();

        return rootView;

    }

    private void processTaskList() {
        // The loader is shown before the asynchronous call. The success path hides it inside
        // DisplayActivity, and the unsuccessful-response and failure paths hide it directly.
        dialogLoader.showProgressDialog();

        Call<TaskData> call= APIClient.getInstance().processTaskList(Class_ID);
        call.enqueue(new Callback<TaskData>() {
            @Override
            public void onResponse(Call<TaskData> call, Response<TaskData> response) {
                if(response.isSuccessful())
                {
                    // Both values of isResponce pass the body to DisplayActivity, so the flag does
                    // not change what is shown.
                    if (response.body().isResponce())
                    {
                        TaskData list =response.body();
                       DisplayActivity(list);
                    }
                    else
                    {
                        TaskData list =response.body();
                        DisplayActivity(list);
                    }

                }
                else
                {
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TaskData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

    }

    private void DisplayActivity(TaskData data) {

        dialogLoader.hideProgressDialog();

        // The list is replaced wholesale with the server's data. An empty list leaves the grid
        // without an adapter, so nothing is drawn and no empty-state view appears.
        this.TaskList =data.getData();

        if (TaskList.size()>0)
        {

            adapter = new Task_Adapter(TaskList);
            rv_list.setAdapter(adapter);

            // Two columns, so 5 tasks fill rows of 2, 2 and 1.
            GridLayoutManager layoutManager =  new GridLayoutManager(getActivity(), 2);
            rv_list.setLayoutManager(layoutManager);
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setHasFixedSize(true);
            // Keeps up to 10 off-screen item views, so scrolling back does not rebind them.
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);


            adapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra chooses the branch. Any other type, such as "utse_resume_close" from
            // UTS_ExamBreak_Dialog, falls through with no effect here.
            String Type = intent.getStringExtra("type");
            if ("Quiz".equals(Type))
            {
                Task_ID =intent.getStringExtra("task_id");
                Task_Title =intent.getStringExtra("tittle");


                // QuestionSet_Dialog receives the class and task ids, with the subject and chapter
                // fields always empty.
                Bundle bundle = new Bundle();
                bundle.putString("class_id",Class_ID);
                bundle.putString("task_id",Task_ID);
                bundle.putString("subject_id","");
                bundle.putString("subject_name","");
                bundle.putString("chapter_id","");
                bundle.putString("chapter_name","");
                DialogFragment dialogFrag = QuestionSet_Dialog.newInstance();
                dialogFrag.setArguments(bundle);
                dialogFrag.show(getFragmentManager(), "dialog");
            }
            else if ("UTS Exam".equals(Type))
            {
                // An empty UTSE_ID means no exam start is stored, so the start dialog opens.
                // Otherwise the break dialog opens, and it depends on that stored row to read its
                // saved state.
                if (utse_start_db.UTSE_ID().isEmpty())
                {
                    DialogFragment dialogFrag = UTSE_Dialog.newInstance();
                    dialogFrag.show(getFragmentManager(), "dialog");

                }
                else
                {
                    DialogFragment dialogFrag = UTS_ExamBreak_Dialog.newInstance();
                    dialogFrag.show(getFragmentManager(), "dialog");

                }


            }


        }
    };
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered at most once.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mReciver);
    }
    @Override
    public void onResume() {
        super.onResume();
        // RECEIVER_NOT_EXPORTED, introduced with TIRAMISU, stops other apps from delivering to
        // this receiver. ContextCompat applies the same restriction on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

}
