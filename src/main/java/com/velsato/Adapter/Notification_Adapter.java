/*
 * Renders notifications with a message, an optional comment-and-reply section and a date, and
 * reports taps by broadcasting the tapped item's notification type. Notifications whose noti_for
 * is "user" show only the message; all others also show the video comment and its reply. The date
 * is cut to its first ten characters and reformatted from year-month-day to day/month/year, or
 * hidden when absent. Taps go out as a package-restricted "Reciver" broadcast, using the Context
 * captured when holders are created.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.Notification_Model.NotificationDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.MyViewHolder> {

    List<NotificationDetails> modelList;
    private Context context;

    SharedPreferences preferences;

    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");

    private Animation zoomIn;

    String language;

    public Notification_Adapter(List<NotificationDetails> list) {

        this.modelList = list;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_desc, txt_comment, txt_reply_comment, txt_date;
        LinearLayout comment_layout;
        CardView details_Card;

        public MyViewHolder(View view) {

            super(view);
            txt_desc = view.findViewById(R.id.txt_desc);
            txt_date = view.findViewById(R.id.txt_date);
            comment_layout = view.findViewById(R.id.comment_layout);
            txt_comment = view.findViewById(R.id.txt_comment);
            txt_reply_comment = view.findViewById(R.id.txt_reply_comment);

            details_Card = view.findViewById(R.id.details_Card);
            // Only the card is clickable, so onClick handles just that id.
            details_Card.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            int pos = getAdapterPosition();

            if (id == R.id.details_Card) {

                Log.e("details_Card", "Hit");

                // Only the type is forwarded; no message text or id goes out with the broadcast.
                String noti_type = modelList.get(pos).getNoti_type();

                sendNotification(noti_type);

            }

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification_rv, parent, false);

        // The parent's Context is needed later by sendNotification.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        NotificationDetails model = modelList.get(position);

        // User notifications have no video comment thread
        if (model.getNoti_for().equals("user")) {

            holder.comment_layout.setVisibility(View.GONE);
            holder.txt_desc.setText(model.getMessage());

        } else {

            // Visibility is set explicitly in both branches, so a holder never keeps the other
            // branch's state.
            holder.comment_layout.setVisibility(View.VISIBLE);
            holder.txt_desc.setText(model.getMessage());
            // Spaces pad the comment and reply text on both sides; a null value would appear as
            // the word null.
            holder.txt_comment.setText(" " + model.getVideo_message() + " ");
            holder.txt_reply_comment.setText(" " + model.getVideo_message_replay() + " ");

        }

        // Missing, empty or literal "null" values hide the date view instead of showing text.
        if (model.getAdded_on() != null && !model.getAdded_on().isEmpty() && !model.getAdded_on().equals("null")) {

            // Keeps the first ten characters, the year-month-day portion, so input1 parses without
            // any time part; the string must be at least ten characters long here.
            String added_on_date = model.getAdded_on().substring(0, 10);

            Date date = null;
            try {
                date = input1.parse(added_on_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Falls back to the cut ten-character string if it does not parse.
            holder.txt_date.setText(date != null ? formatter1.format(date) : added_on_date);

        } else {

            holder.txt_date.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void sendNotification(String noti_type) {

        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "view_notification");
        intent.putExtra("noti_type", noti_type);
        context.sendBroadcast(intent);

    }

    /**
     * Every row is its own view type, so a holder is reused only at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
