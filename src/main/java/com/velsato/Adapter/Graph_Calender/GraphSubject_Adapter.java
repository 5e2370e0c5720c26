/*
 * Shows one card per GraphDetails entry, each with a subject image loaded through Glide, the
 * subject name and the time spent. onCreateViewHolder inflates raw_graph_subject_rv and records
 * the parent's context, which onBindViewHolder then hands to Glide. Each bind reads the stored
 * seconds from the model and chooses a seconds or a minutes label for the row. The constructor
 * keeps the caller's list by reference, so later changes to that list appear after a notify call.
 */
package com.velsato.Adapter.Graph_Calender;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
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
import com.velsato.Model.Graph_Model.GraphDetails;
import com.velsato.R;

import java.text.DecimalFormat;
import java.util.List;

public class GraphSubject_Adapter  extends RecyclerView.Adapter<GraphSubject_Adapter.MyViewHolder>{

    private List<GraphDetails> modelList;
    private Context context;
    private String[] mColors={"#F1F1F1","#FFFFFF"};

    SharedPreferences preferences;
    String  Task_ID,Class_ID,ViewType;

    /**
     * Prints at most two decimals and drops trailing zeros: 100 seconds is 1.666… minutes, shown
     * as "1.67", and 120 seconds shows as "2".
     */
    DecimalFormat formatter = new DecimalFormat("##.##");

    public GraphSubject_Adapter(List<GraphDetails> modelList){
        this.modelList = modelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public TextView txt_title,txt_time;
        public LinearLayout detail_layout;
        public ImageView image;
        public CardView card_details;

        public MyViewHolder(View view) {
            super(view);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            image = (ImageView) view.findViewById(R.id.image);
            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
            card_details = (CardView)view.findViewById(R.id.card_details);

        }

        @Override
        public void onClick(View view) {
            view.getId();
            getAdapterPosition();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_graph_subject_rv, parent, false);

        // Kept in a field because onBindViewHolder passes it to Glide.with, and RecyclerView
        // always creates a holder before it binds one, so the field is set by then.
        context = parent.getContext();
        GraphSubject_Adapter.MyViewHolder myViewHolder = new GraphSubject_Adapter.MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {


        GraphDetails details = modelList.get(position);

        String s_image = details.getGraphic_image();
        // The stored image name is appended to a fixed base URL, and the placeholder icon shows
        // while the load runs.
        String url_image = "https://content.example/"+s_image;
        Glide.with(context)
                .load(url_image)
                .placeholder(R.mipmap.ic_icon_foreground)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);

        holder.txt_title.setText(details.getSubject_name());


        // The model holds the time as seconds in text form. A non-numeric value throws
        // NumberFormatException and a null throws NullPointerException, so every entry must carry
        // a number here.
        double total_calculate_time=  Double.parseDouble(details.getCalculate_time());
        double total_calculate_min = total_calculate_time / 60;

        Log.e("Sec",""+total_calculate_time);

        // under a minute the raw seconds are shown, otherwise minutes
        if(total_calculate_min < 1){
            // Example: 45 seconds gives 0.75 minutes, so the label reads "45.0 sec's", because the
            // double prints with one decimal.
            holder.txt_time.setText(""+total_calculate_time+" sec's");
        }else{
            // Example: 150 seconds gives 2.5 minutes, shown as "2.5 min's".
            holder.txt_time.setText(""+formatter.format(total_calculate_min)+" min's");
        }

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView
        // rebinds a holder only into the position it was created for.
        return position;
    }
}
