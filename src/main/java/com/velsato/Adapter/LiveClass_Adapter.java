/*
 * Lists live classes, showing each row's class, subject and chapter names with fixed prefixes. A
 * tap on a row sends an in-app broadcast with that class's link, date-time and company.
 * onCreateViewHolder stores the Context. The holder's click handler finds the item by adapter
 * position and passes the three values to JoinClass, which sends the broadcast through that stored
 * Context.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.LiveClass_Model.LiveClassDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class LiveClass_Adapter extends RecyclerView.Adapter<LiveClass_Adapter.MyViewHolder> {

    private List<LiveClassDetails> modelList;
    private Context context;
    private String Chapter_Name;

    SharedPreferences preferences;
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
    /**
     * The display form puts the short weekday, day and month on one line and the 24-hour time on
     * the next.
     */
    DateFormat formatter1 = new SimpleDateFormat("E, dd MMM\nHH:mm");


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_Class,txt_subject,txt_chapter;
        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_Class = view.findViewById(R.id.txt_Class);
            txt_subject = view.findViewById(R.id.txt_subject);
            txt_chapter = view.findViewById(R.id.txt_chapter);
            detail_layout = view.findViewById(R.id.detail_layout);
            detail_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            final int pos = getAdapterPosition();
            // All three values come from the item at the tapped adapter position and are passed to
            // the broadcast unchanged, so date_time keeps its original server format.
            String live_link = modelList.get(pos).getLive_link();
            String date_time = modelList.get(pos).getDate_time();
            String company_name = modelList.get(pos).getCompany_name();
            switch (id) {
                case R.id.detail_layout:
                    JoinClass(live_link,date_time,company_name);
                    break;

            }
        }
    }

    public LiveClass_Adapter(List<LiveClassDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_live_class_rv, parent, false);
        // Kept for JoinClass, which needs it to read the package name and send the broadcast after
        // a tap.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final LiveClassDetails mList = modelList.get(position);

        // Each line gets a fixed prefix ("Class - ", "* ", "- ") before the model's value.
        holder.txt_Class.setText("Class - "+mList.getClass_name());
        holder.txt_subject.setText("* "+mList.getSubject_name());
        holder.txt_chapter.setText("- "+mList.getChapter_name());

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    private void JoinClass(String url,String time,String company) {
        Intent intent = new Intent("Reciver");
        // Restricting the intent to this package means only receivers inside the app get the class
        // link, and the "type" value "live_class" sets it apart from the other events sent on the
        // same action.
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "live_class");
        intent.putExtra("url", url);
        intent.putExtra("time", time);
        intent.putExtra("company", company);
        context.sendBroadcast(intent);
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position becomes its own view type, so holders are never shared between rows.
        return position;
    }
}
