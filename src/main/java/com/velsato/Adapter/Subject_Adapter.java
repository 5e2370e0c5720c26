/*
 * Shows subjects with an alternating background and a remote icon, and routes a tap according to
 * the mode string given at construction. In "Exam" and "Notes" modes the tap becomes an in-app
 * broadcast carrying the task id and the subject's id and name. In any other mode the adapter
 * swaps a ChapterFragment into the host activity's frame itself, passing class, subject, mode,
 * task and view values as arguments. The context is captured when holders are created and must be
 * the Home activity for the chapter route.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Model.Subject_Model.SubjectDetails;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Fragment.ChapterFragment;

import java.util.List;

public class Subject_Adapter extends RecyclerView.Adapter<Subject_Adapter.MyViewHolder> {

    /**
     * Each row's views are looked up once here, and the whole background layout takes the tap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public ImageView image;
        public LinearLayout detail_layout;
        public CardView card_details;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_name);
            image = (ImageView) view.findViewById(R.id.img_icon);
            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
            card_details = (CardView) view.findViewById(R.id.card_details);
            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The position is read at click time, so the id and name come from the row shown now.
            int position = getAdapterPosition();

            String SubjectID = (modelList.get(position).getSubject_id());
            String SubjectName = (modelList.get(position).getSubject_name());

            switch (id) {
                case R.id.detail_layout:
                    // Modes are matched by exact, case-sensitive equals; any value other than
                    // "Exam" or "Notes" falls through to the chapter screen.
                    if (ViewType.equals("Exam")){
                        ShowExam(SubjectID,SubjectName);
                    }else if (ViewType.equals("Notes")){
                        ShowNotes(SubjectID,SubjectName);
                    }else{
                        ChapterScreen(Class_ID, SubjectID,SubjectName,ViewType,Task_ID,View_Subject);
                    }
                    break;
            }
        }
    }

    SharedPreferences preferences;
    private Context context;
    private String[] mColors = {"#FF9242", "#C4E8FF", "#CEC4FF", "#B3FFB0","#F9A7B0"};
    private List<SubjectDetails> modelList;
    /**
     * These values stay fixed for the adapter's life: ViewType picks the tap route, Class_ID and
     * View_Subject are only used on the chapter route, and Task_ID is sent on all three routes.
     */
    String Class_ID,ViewType,Task_ID,View_Subject;

    public Subject_Adapter(List<SubjectDetails> modelList, String class_ID,
                           String viewType, String task_ID,String viewSubject) {
        this.modelList = modelList;
        Class_ID = class_ID;
        ViewType = viewType;
        Task_ID = task_ID;
        View_Subject = viewSubject;

    }

    @Override
    public Subject_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_subjrct_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the position it was built for.
        return position;
    }

    @Override
    public void onBindViewHolder(Subject_Adapter.MyViewHolder holder, int position) {
        final SubjectDetails model = modelList.get(position);
        String image = model.getGraphic_image();
        Log.e("Subject",model.getSubject_id());

        // Backgrounds repeat in cycles of four: positions 0 and 3 get ic_subject_1 while 1 and 2
        // get ic_subject_2, so rows 0 to 7 read 1,2,2,1,1,2,2,1.
        if (position % 4 == 0) {
            holder.detail_layout.setBackground(context.getResources().getDrawable(R.drawable.ic_subject_1));
        } else if (position % 4 == 3) {
            holder.detail_layout.setBackground(context.getResources().getDrawable(R.drawable.ic_subject_1));
        } else if (position % 4 == 2) {
            holder. detail_layout.setBackground(context.getResources().getDrawable(R.drawable.ic_subject_2));
        } else {
            holder.detail_layout.setBackground(context.getResources().getDrawable(R.drawable.ic_subject_2));
        }


        // graphic_image is a relative path appended to the media base, and the app icon shows
        // until it loads.
        Glide.with(context)
                .load("https://media.example/" + image)
                .placeholder(R.mipmap.ic_icon_foreground)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);

        holder.title.setText((model.getSubject_name()));
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    //For Chapters
    private void ChapterScreen(String class_id, String subject_id, String subject_name,
                               String View_Type, String Task_ID,String viewSubject) {
        // The row and adapter values are packed as the new fragment's arguments under fixed keys;
        // the mode goes under "view_type" and View_Subject under "view_Activity".
        Bundle bundle = new Bundle();
        bundle.putString("class_id",class_id);
        bundle.putString("subject_id",subject_id);
        bundle.putString("subject_name",subject_name);
        bundle.putString("view_type",View_Type);
        bundle.putString("task_id",Task_ID);
        bundle.putString("view_Activity",viewSubject);
        Fragment fragment = new ChapterFragment();
        // The cast to Home means this route needs the list to live in that activity. replace swaps
        // out whatever fills frame_layout, and addToBackStack lets Back return to the subject
        // list.
        fragment.setArguments(bundle);
        ((Home)context).
                getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_layout,fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commit();
    }

    // For Exams
    private void ShowExam(String SubjectID,String subjectName) {

        // Exam and notes taps send the same extras and differ only in type, leaving a receiver for
        // the action to decide what to open.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "Subject_Exam");
        intent.putExtra("task_id", Task_ID);
        intent.putExtra("subject_id", SubjectID);
        intent.putExtra("subject_name", subjectName );

        context.sendBroadcast(intent);
    }

    // For Notes
    private void ShowNotes(String SubjectID,String subjectName) {

        // Same shape as the exam broadcast, tagged "Subject_Notes" instead.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "Subject_Notes");
        intent.putExtra("task_id", Task_ID);
        intent.putExtra("subject_id", SubjectID);
        intent.putExtra("subject_name", subjectName);

        context.sendBroadcast(intent);
    }

}
