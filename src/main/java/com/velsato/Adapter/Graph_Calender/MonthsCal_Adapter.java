/*
 * Lists month strings as selectable rows and marks the tapped row with a red outline, while every
 * other row keeps a white one. The selected position lives in row_index. A tap on a row's
 * detail_layout stores that position, rebinds every row through notifyDataSetChanged so the old
 * highlight clears, and then reports the position to the RecyclerTouchListener given to the
 * constructor. The holder's own onClick takes a separate path: it reads the month at its position
 * and broadcasts it through SelectMonths.
 */
package com.velsato.Adapter.Graph_Calender;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Custom.RecyclerTouchListener;
import com.velsato.R;

import java.util.List;

public class MonthsCal_Adapter extends RecyclerView.Adapter<MonthsCal_Adapter.MyViewHolder> {

    private List<String> modelList;
    RecyclerTouchListener.OnItemClickListener listener;
    private Context context;
    private View itemview;

    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    int row_index = -1;
    
    SharedPreferences preferences;

    public MonthsCal_Adapter(List<String> modelList, RecyclerTouchListener.OnItemClickListener listener){
        this.modelList = modelList;
        this.listener = listener;
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public TextView txt_class;
        public LinearLayout detail_layout;
        View screenView;

        public MyViewHolder(View view) {
            super(view);
            screenView = view;
            txt_class = (TextView) view.findViewById(R.id.txt_class);
            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);


        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The holder's current place in the adapter, used to look up its month in modelList.
            int position = getAdapterPosition();

            // Only clicks from detail_layout send the broadcast, and clicks from any other view
            // are ignored.
            if (id == R.id.detail_layout) {
             String month = modelList.get(position).toString();

                SelectMonths(month);

            }
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_class_rv, parent, false);
        // Stored for onBindViewHolder, which reads the outline drawables and the text color from
        // its resources, and for SelectMonths, which sends the broadcast through it.
        context = parent.getContext();
        
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {

        String details = modelList.get(position);

        // The trailing newline adds an empty second line below the month text.
        holder.txt_class.setText(""+details.toString()+"\n");
        // Copied into a final local so the anonymous click listener captures the position this row
        // was bound for.
        final int  pos = position;

        holder.detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 row_index = pos;
                // Rebinding all rows is what removes the red outline from the previously selected
                // row, because each bind picks the background by comparing its position with
                // row_index.
                notifyDataSetChanged();
                // The callback receives the bound position, while its view argument is the
                // adapter's itemview field, not the tapped row.
                listener.onItemClick(itemview,pos);
            }
        });

        // highlight the selected row
        if (row_index==position){
            holder.detail_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_red));
            holder.txt_class.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        }
        else{
            // This reset is required because a rebound holder would otherwise keep the outline
            // that its previous bind gave it.
            holder.detail_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_white));
            holder.txt_class.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Sends an in-app broadcast with action "Reciver". Receivers tell it apart by the "type"
     * extra, and the month value travels under the "year" key. A null value arrives as the text
     * "null".
     */
    private void SelectMonths(String month) {
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "select_months");
        intent.putExtra("year",""+month);
        context.sendBroadcast(intent);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
