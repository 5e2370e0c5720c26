/*
 * Shows one subject's chapter list and, when the server returns a usable video, a card for the
 * subject video. onCreateView reads the subject, class, task and view-type arguments and styles
 * the host action bar. It then wires the card to open the video player and starts the chapter
 * request. On a successful response, DisplaySubject stores the video fields that the card click
 * reads later, and it fills the chapter list. While the fragment is resumed, a receiver on the
 * "Reciver" action turns Practise, Unit or Sohayika broadcasts into a question-set or Sohayika
 * dialog for the chosen chapter.
 */
package com.velsato.UI.Fragment;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Adapter.Chapter_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Model.Chapter_Model.ChapterData;
import com.velsato.Model.Chapter_Model.ChapterDetails;
import com.velsato.Model.Chapter_Model.SubjectVideo;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.VideoPlayer;
import com.velsato.UI.DialogFragment.ExamType.QuestionSet_Dialog;
import com.velsato.UI.DialogFragment.ExamType.Sohayeka_Dialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterFragment extends Fragment {
    View rootView;
    DialogLoader dialogLoader;
    /**
     * VideoPath, Video_server, VideoName and SubjectName stay null until DisplaySubject fills them
     * from the first subject video; the card click sends whatever they hold at the moment of the
     * tap.
     */
    String Tittle, Class_ID, Task_ID, Subject_ID, Chapter_ID, Chapter_Name, SubjectName, VideoName, VideoPath, Video_server, ViewType, View_Activity;
    CardView detail_card;
    ImageView img_video;
    TextView txt_title;
    private Chapter_Adapter adapter;
    RecyclerView rv_list;

    /**
     * Both lists are replaced wholesale by the lists in the response, so these empty starting
     * lists only matter before the response arrives.
     */
    private List<ChapterDetails> ChapterList = new ArrayList<>();
    private List<SubjectVideo> VideoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapter, container, false);
        dialogLoader = new DialogLoader(getActivity());
        // getArguments() must be non-null, and the host must be a Home that is also an
        // AppCompatActivity with a support action bar, or the calls below throw. The view_Activity
        // value must be present, because DisplaySubject calls equals on it once a video arrives.
        Tittle = getArguments().getString("subject_name");
        Class_ID = getArguments().getString("class_id");
        Subject_ID = getArguments().getString("subject_id");
        ViewType = getArguments().getString("view_type");
        Task_ID = getArguments().getString("task_id");
        View_Activity = getArguments().getString("view_Activity");

        ((Home) getActivity()).hideBottomNavigation();

        // SRC_ATOP keeps the icon's shape and replaces its colour with white before the icon
        // becomes the up indicator.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_new_24);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(drawable);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Tittle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(" ");

        detail_card = (CardView) rootView.findViewById(R.id.detail_card);
        img_video = (ImageView) rootView.findViewById(R.id.img_video);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);

        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);


        detail_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // video_id and suscription are sent as the string "false", and video_type as
                // SubjectVideo; the path, server and names come from fields set by DisplaySubject.
                Intent intent = new Intent(getActivity(), VideoPlayer.class);
                intent.putExtra("video_id", "false");
                intent.putExtra("video_path", VideoPath);
                intent.putExtra("video_server", Video_server);
                intent.putExtra("video_type", "SubjectVideo");
                intent.putExtra("video_name", VideoName);
                intent.putExtra("subject_name", SubjectName);
                intent.putExtra("suscription", "false");
                startActivity(intent);
            }
        });

        // The request runs on every view creation, so returning to this screen from the back stack
        // reloads the chapters.
        processSubject();
        return rootView;
    }

    private void processSubject() {
        // The loader is hidden in both callbacks so it cannot stay on screen after a network
        // failure; failures otherwise leave the list empty without a message.
        dialogLoader.showProgressDialog();
        Call<ChapterData> call = APIClient.getInstance().processChapter(Class_ID, Subject_ID);
        call.enqueue(new Callback<ChapterData>() {
            @Override
            public void onResponse(Call<ChapterData> call, Response<ChapterData> response) {
                dialogLoader.hideProgressDialog();
                // The callback can arrive after the fragment has been detached; without this check
                // getActivity() would be null inside DisplaySubject.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // The body is rendered whatever its response flag says, while a non-2xx status
                    // renders nothing.
                    if (response.body().isResponce()) {
                        DisplaySubject(response.body());
                    } else {
                        DisplaySubject(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ChapterData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }


    /**
     * Only the first subject video feeds the card, and the chapter list comes from the data field;
     * both lists must be non-null.
     */
    private void DisplaySubject(ChapterData body) {
        ChapterList = body.getData();
        VideoList = body.getSubject();

        if (VideoList.size() > 0) {
            SubjectName = VideoList.get(0).getSubject_name();
            VideoName = VideoList.get(0).getVideo_name();
            String Video_type = VideoList.get(0).getVideo_type();
            String Video_thumbnail = VideoList.get(0).getVideo_thumbnail();
            VideoPath = VideoList.get(0).getVideo_path();
            Video_server = VideoList.get(0).getVedio_server();

            // A video counts only if its name is non-null, non-empty and not the literal text
            // "null". Even then, view_Activity "Activity_Task" hides the card, and any other value
            // shows it.
            if (VideoName != null && !VideoName.isEmpty()&& !VideoName.equals("null") ) {
                if (View_Activity.equals("Activity_Task")) {
                    detail_card.setVisibility(View.GONE);
                } else {
                    detail_card.setVisibility(View.VISIBLE);
                }

                // The thumbnail path is appended to a fixed base URL and cached on disk in all
                // forms, with the placeholder shown until the load finishes.
                Glide.with(getActivity()).load("https://learning-portal.example/" + Video_thumbnail).placeholder(R.mipmap.ic_icon_foreground).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(img_video);
                // The trailing newline adds an empty second line under the title.
                txt_title.setText(VideoName + "\n");
            } else {
                // Without a usable video name, the card is hidden in both branches.
                if (View_Activity.equals("Activity_Task")) {
                    detail_card.setVisibility(View.GONE);
                } else {
                    detail_card.setVisibility(View.GONE);
                }
            }

        } else {
            detail_card.setVisibility(View.GONE);
        }

        // The adapter is built only for a non-empty list, so with no chapters the RecyclerView has
        // no adapter and stays blank. The view type and task id reach each row through the
        // adapter.
        if (ChapterList.size() > 0) {
            adapter = new Chapter_Adapter(ChapterList, ViewType, Task_ID);
            rv_list.setAdapter(adapter);
            rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            rv_list.setNestedScrollingEnabled(false);
            // Fixed size means item changes don't resize the RecyclerView itself, and up to 10
            // off-screen rows stay bound for reuse.
            rv_list.setHasFixedSize(true);
            rv_list.setItemViewCacheSize(10);
            rv_list.setDrawingCacheEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each known type first overwrites Subject_ID, Chapter_ID and Chapter_Name from the intent. It
     * then passes them, with the fragment's class and task ids, to a new dialog. Practise and Unit
     * both open the question-set dialog, Sohayika opens the Sohayika dialog, and any other type is
     * ignored. The type extra must be present for contentEquals to run.
     */
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String Type = intent.getStringExtra("type");
            if (Type.contentEquals("Practise")) {
                Subject_ID = intent.getStringExtra("subject_id");
                Chapter_ID = intent.getStringExtra("chapter_id");
                Chapter_Name = intent.getStringExtra("chapter_name");

                Bundle bundle = new Bundle();
                bundle.putString("class_id", Class_ID);
                bundle.putString("task_id", Task_ID);
                bundle.putString("subject_id", Subject_ID);
                bundle.putString("chapter_id", Chapter_ID);
                bundle.putString("chapter_name", Chapter_Name);

                DialogFragment newFragment = QuestionSet_Dialog.newInstance();
                newFragment.setArguments(bundle);
                // The dialog is shown through the fragment manager this fragment belongs to, under
                // the tag "dialog".
                newFragment.show(getFragmentManager(), "dialog");
            } else if (Type.contentEquals("Unit")) {
                Subject_ID = intent.getStringExtra("subject_id");
                Chapter_ID = intent.getStringExtra("chapter_id");
                Chapter_Name = intent.getStringExtra("chapter_name");

                Bundle bundle = new Bundle();
                bundle.putString("class_id", Class_ID);
                bundle.putString("task_id", Task_ID);
                bundle.putString("subject_id", Subject_ID);
                bundle.putString("chapter_id", Chapter_ID);
                bundle.putString("chapter_name", Chapter_Name);

                DialogFragment newFragment = QuestionSet_Dialog.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "dialog");
            } else if (Type.contentEquals("Sohayika")) {
                Subject_ID = intent.getStringExtra("subject_id");
                Chapter_ID = intent.getStringExtra("chapter_id");
                Chapter_Name = intent.getStringExtra("chapter_name");

                Bundle bundle = new Bundle();
                bundle.putString("class_id", Class_ID);
                bundle.putString("task_id", Task_ID);
                bundle.putString("subject_id", Subject_ID);
                bundle.putString("chapter_id", Chapter_ID);
                bundle.putString("chapter_name", Chapter_Name);

                DialogFragment newFragment = Sohayeka_Dialog.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(getFragmentManager(), "dialog");
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pairing this with the registration in onResume keeps one registration only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(this.mReciver);
    }

    @SuppressLint({"WrongConstant", "UnspecifiedRegisterReceiverFlag"})
    @Override
    public void onResume() {
        super.onResume();
        // From API 33 the not-exported flag is passed to the platform call directly, and older
        // versions go through ContextCompat. In both cases broadcasts from other apps are not
        // delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(this.mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), this.mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
