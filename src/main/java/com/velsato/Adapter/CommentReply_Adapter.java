/*
 * Binds comment replies to RecyclerView rows. Each row shows the sender's profile picture loaded
 * by Glide into a circular image, the sender's name, the message text and a short date. The
 * Context captured when a row is inflated is the one Glide later uses while binding.
 */
package com.velsato.Adapter;

import android.content.Context;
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
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentReplyDetails;
import com.velsato.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentReply_Adapter extends RecyclerView.Adapter<CommentReply_Adapter.MyViewHolder> {

    private List<VideoCommentReplyDetails> modelList;
    private Context context;
    String ChapterTitle;
    SharedPreferences preferences;
    /**
     * Parses the date at the start of the added-on value; formatter1 prints it as short weekday,
     * day and short month, without a year.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("E, dd MMM");
    Bitmap bitmap = null;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_user_name, txt_date, txt_comment;
        public LinearLayout detail_layout;
        public CircleImageView img_user;

        public MyViewHolder(View view) {
            super(view);
            txt_user_name = (TextView) view.findViewById(R.id.txt_user_name);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_comment = (TextView) view.findViewById(R.id.txt_comment);


            img_user = (CircleImageView) view.findViewById(R.id.img_user);

            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);

            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            view.getId();

            getAdapterPosition();

        }
    }

    public CommentReply_Adapter(List<VideoCommentReplyDetails> modelList) {
        this.modelList = modelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_comment_reply_rv, parent, false);
        // Saved here so onBindViewHolder can pass it to Glide; it is set before the first bind.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        VideoCommentReplyDetails data = modelList.get(position);


        final String ProfileImage = data.getProfile_image_from();

        // The profile path is relative, so the host is prefixed. The placeholder shows while the
        // image loads, ALL caches both source and resized data, and dontAnimate avoids a fade when
        // rows are recycled.
        Glide.with(context)
                .load("https://app-host.example/" + ProfileImage)
                .placeholder(R.mipmap.ic_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.img_user);

        holder.txt_user_name.setText(data.getCus_name_from());
        holder.txt_comment.setText(data.getMessage());


        String s = data.getAdded_on();


        Date date2 = null;

        try {
            // DateFormat.parse reads from the start and ignores trailing text, so a value that
            // begins with yyyy-MM-dd parses even when a time follows. A value that does not start
            // that way throws ParseException.
            date2 = input1.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // On a parse failure, the unmodified added-on string is shown.
        holder.txt_date.setText(date2 != null ? formatter1.format(date2) : s);


    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    @Override
    public int getItemViewType(int position) {

        // One view type per position, so RecyclerView reuses a holder only for the same row.
        return position;
    }

}
