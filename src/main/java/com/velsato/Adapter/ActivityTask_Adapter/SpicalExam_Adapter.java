/*
 * Lists subjects as rows, each with an icon loaded by Glide from a fixed host plus the item's
 * image path, and the subject name. Tapping a row's detail layout sends an in-app broadcast of
 * type "Verification" that carries that subject's id and name. The context used for Glide and the
 * broadcast is taken from the parent in onCreateViewHolder.
 */
package com.velsato.Adapter.ActivityTask_Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamDetails;
import com.velsato.R;

import java.util.List;

public class SpicalExam_Adapter  extends RecyclerView.Adapter<SpicalExam_Adapter.MyViewHolder> {
    private List<SpicalExamDetails> modelList;
    private Context context;

    SharedPreferences preferences;
    String TaskID,ViewType;

    /**
     * Only detail_layout gets the click listener, so taps elsewhere on the card do nothing here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView image,img_arrow;
        public LinearLayout title_bg_layout,detail_layout;
        public CardView card_details;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_name);
            image = view.findViewById(R.id.img_icon);
            img_arrow = view.findViewById(R.id.img_arrow);
            title_bg_layout = view.findViewById(R.id.title_bg_layout);
            detail_layout = view.findViewById(R.id.detail_layout);
            card_details = view.findViewById(R.id.card_details);
            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id=v.getId();
            // The adapter position is resolved at tap time, so the id and name come from whatever
            // item currently occupies this row.
            int position = getAdapterPosition();
            String subject_id=modelList.get(position).getSubject_id();
            String subject_name=modelList.get(position).getSubject_name();
            if(id==R.id.detail_layout){
                DisplayAuth(subject_id,subject_name);
            }
        }
    }
    /**
     * Keeps the caller's list reference; item count and binding read it directly.
     */
    public SpicalExam_Adapter(List<SpicalExamDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public SpicalExam_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_chapter_rv, parent, false);
        // Stored for Glide and for DisplayAuth's broadcast.
        context = parent.getContext();
        return new SpicalExam_Adapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final SpicalExam_Adapter.MyViewHolder holder, final int position) {
        SpicalExamDetails model = modelList.get(position);
        final String photoPath = model.getGraphic_image();
        // The stored path is appended to the base URL. The placeholder icon shows until the image
        // arrives, ALL caches the image on disk, and dontAnimate skips the fade-in.
        Glide.with(context).load("https://edu-portal.example/"+photoPath)
                .placeholder(R.mipmap.ic_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(holder.image);
        // A trailing newline is added after the subject name.
        holder.title.setText(model.getSubject_name()+"\n");
    }
    @Override
    public int getItemCount() {
        return modelList.size();
    }
    /**
     * The broadcast uses action "Reciver" and is limited by setPackage to this app's package. It
     * carries the subject under the keys "Auth_id" and "Auth_name".
     */
    private void DisplayAuth(String subject_id, String subject_name) {
        Intent intent = new Intent("Reciver");
        intent.putExtra("type", "Verification");
        intent.putExtra("Auth_id", subject_id);
        intent.putExtra("Auth_name", subject_name);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }
    /**
     * One view type per position, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
