/*
 * Lists comments on a video with the author's picture, name, message text and a reformatted post
 * date. Tapping a comment sends an in-app broadcast with that comment's id, author image path,
 * name, raw date and message, so a receiver elsewhere can open a reply view. The adapter holds no
 * reply state of its own. The context used by Glide and for sending comes from the parent when
 * holders are created.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentDetails;
import com.velsato.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoComment_Adapter extends RecyclerView.Adapter<VideoComment_Adapter.MyViewHolder> {

    /**
     * Each row's views are looked up once here, and the whole row container takes the tap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_user_name,txt_date,txt_comment,txt_reply;
        public CircleImageView img_user;
        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_user_name = (TextView) view.findViewById(R.id.txt_user_name);
            txt_date=(TextView) view.findViewById(R.id.txt_date);
            txt_comment=(TextView) view.findViewById(R.id.txt_comment);
            txt_reply=(TextView) view.findViewById(R.id.txt_reply);
            img_user = (CircleImageView) view.findViewById(R.id.img_user);
            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The position is read at click time, so the data sent matches the row shown.
            int position = getAdapterPosition();

            switch (id) {

                case R.id.detail_layout:
                    String comment_id = modelList.get(position).getVedio_comment_id();
                    String img_from = modelList.get(position).getProfile_image_from();
                    String name= modelList.get(position).getCus_name_from();
                    // The raw added_on string is sent, not the reformatted text shown in the row.
                    String dateAdd = modelList.get(position).getAdded_on();
                    String mess = modelList.get(position).getMessage();
                    ViewComment(comment_id,img_from,name,dateAdd,mess);
                    break;
            }
        }
    }
    SharedPreferences preferences;
    private Context context;
    private List<VideoCommentDetails> modelList;
    /**
     * input1 reads the stored day as year-month-day, and formatter1 writes it back as short
     * weekday, day and short month name, with no year. Both are shared by every bind, all of which
     * run on the UI thread.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("E, dd MMM");
    String ChapterTitle;
    Bitmap bitmap = null;
    public VideoComment_Adapter(List<VideoCommentDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public VideoComment_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_video_comment_rv, parent, false);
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
    public void onBindViewHolder(VideoComment_Adapter.MyViewHolder holder, int position) {
        final VideoCommentDetails model = modelList.get(position);
        String user_image = model.getProfile_image_from();
        // The author image is a relative path appended to the media base, and the round app icon
        // shows until it loads.
        Glide.with(context)
                .load("https://media.example/"+user_image)
                .placeholder(R.mipmap.ic_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.img_user);

        holder.txt_user_name.setText(model.getCus_name_from());
        holder.txt_comment.setText(model.getMessage());
        // It starts as null so that a failed parse can be told apart after the catch.
        Date date1 = null;
        String dateString = model.getAdded_on();
        try {
            // parse reads only the leading date, so any time text after it in the stored value is
            // ignored; a value not starting with that pattern throws, and the exception is
            // printed.
            date1 = input1.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable date leaves the field empty
        holder.txt_date.setText(date1 != null ? formatter1.format(date1) : "");
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void ViewComment(String comment_id, String img_from, String name, String date_Add, String mess) {
        // The broadcast is limited to this app's package and tagged "comment_reply". The image
        // extra is the stored relative path, not the full URL built for display.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type","comment_reply");
        intent.putExtra("comment_id",comment_id);
        intent.putExtra("image",img_from);
        intent.putExtra("name",name);
        intent.putExtra("added",date_Add);
        intent.putExtra("message",mess);
        context.sendBroadcast(intent);
    }


}
