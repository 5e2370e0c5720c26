/*
 * Lists activity tasks as coloured cards, each with a Glide-loaded icon and a name. A tap is
 * dispatched on the task id: ids 1, 2, 3, 5 and any unmatched value open SubjectFragment with a
 * view-type label, ids 4 and 7 send an in-app broadcast, and id 6 shows LiveClass_Dialog. Both
 * fragment paths cast the stored context to Home, so the list has to be hosted in a Home activity.
 */
package com.velsato.Adapter.ActivityTask_Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Model.ActivityTask_Model.TaskDetails;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.DialogFragment.LiveClass_Dialog;
import com.velsato.UI.Fragment.SubjectFragment;

import java.util.List;

public class Task_Adapter  extends RecyclerView.Adapter<Task_Adapter.MyViewHolder> {
    private List<TaskDetails> modelList;
    private Context context;
    private String[] mColors = {"#FF9242", "#C4E8FF", "#CEC4FF", "#B3FFB0", "#F9A7B0"}; // pastel shades

    SharedPreferences preferences;

    /**
     * Only detail_layout is wired to the click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView image;
        public LinearLayout detail_layout;
        public CardView card_details;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_name);
            image = view.findViewById(R.id.img_icon);
            detail_layout = view.findViewById(R.id.detail_layout);
            card_details = view.findViewById(R.id.card_details);
            detail_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = getAdapterPosition();

            if (id == R.id.detail_layout) {
                String task_id = modelList.get(position).getActivity_task_id();
                String task_name = modelList.get(position).getActivity_task_name();
                // Av_id reads the same getter as task_id, so the value tested is the same id that
                // is passed on.
                String Av_id=modelList.get(position).getActivity_task_id();
                // Mapping by id: "1" Practise, "2" Unit, "3" Exam, "5" Notes, all with the view
                // subject "Activity_Task". For example, "9" matches nothing and opens the
                // "Sohayika" view.
                if (Av_id.equals("1")){SubjectScreen(task_id, task_name, "Activity_Task","Practise");}
                else  if (Av_id.equals("2")){SubjectScreen(task_id, task_name, "Activity_Task","Unit");}
                else  if (Av_id.equals("3")){SubjectScreen(task_id, task_name, "Activity_Task","Exam");}
                else  if (Av_id.equals("4")) {ShowDilaog(Av_id,"Quiz");}
                else  if (Av_id.equals("5")){SubjectScreen(task_id, task_name, "Activity_Task","Notes");}
                else  if (Av_id.equals("6")){
                    DialogFragment newFragment = LiveClass_Dialog.newInstance();
                    newFragment.getAllowEnterTransitionOverlap();
                    // Shown through Home's support fragment manager under the tag "dialog".
                    newFragment.show((((Home) context)).getSupportFragmentManager(), "dialog");
                }
                else  if (Av_id.equals("7")){ShowDilaog(Av_id,"UTS Exam");}
                else {SubjectScreen(task_id,task_name, "Activity_Task","Sohayika");}

            }
        }
    }

    public Task_Adapter(List<TaskDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public Task_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_task_rv, parent, false);
        // The context comes from the parent; the later Home casts rely on it being that activity.
        context = parent.getContext();
        return new Task_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Task_Adapter.MyViewHolder holder, final int position) {
        TaskDetails model = modelList.get(position);
        final String photoPath = model.getActivity_task_image();
        // The model's colour string goes through Color.parseColor, which accepts forms such as
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException otherwise.
        holder.card_details.setCardBackgroundColor(Color.parseColor(model.getActivity_task_color()));
            // The icon URL is the fixed host plus the stored image path, with disk caching and no
            // fade.
            Glide.with(context).load("https://edu-portal.example/" + photoPath)
                    .placeholder(R.mipmap.ic_icon_round)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().into(holder.image);

        holder.title.setText(model.getActivity_task_name()+"\n");
    }
    @Override
    public int getItemCount() {
        return modelList.size();
    }
    /**
     * Passes the task through the bundle keys "task_id", "tittle", "view_subject" and "view_type".
     * SubjectFragment replaces the content of frame_layout with a fade, and addToBackStack lets
     * the back button return to this list.
     */
    private void SubjectScreen(String task_id, String task_name,String view_subject,String view_type) {
        Bundle bundle = new Bundle();
        bundle.putString("task_id",task_id);
        bundle.putString("tittle",task_name);
        bundle.putString("view_subject",view_subject);
        bundle.putString("view_type",view_type);
        Fragment fragment = new SubjectFragment();
        fragment.setArguments(bundle);
        ((Home) context).getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
    }

    /**
     * The label is sent as both "type" and "tittle". For example, id "4" sends type "Quiz" and
     * task_id "4", limited to this app's package.
     */
    private void ShowDilaog(String task_id,String str) {
        Intent intent = new Intent("Reciver");
        intent.putExtra("type", str);
        intent.putExtra("task_id", task_id);
        intent.putExtra("tittle", str);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Each position is its own view type, so holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
