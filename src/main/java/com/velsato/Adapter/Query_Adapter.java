/*
 * Shows a list of plain query strings and broadcasts the tapped one back to the app as a
 * "select_query" event. Each row displays the string followed by a newline. The Context captured
 * in onCreateViewHolder is what lets the click handler send the package-restricted "Reciver"
 * broadcast.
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

import com.velsato.R;

import java.util.List;

public class Query_Adapter extends RecyclerView.Adapter<Query_Adapter.MyViewHolder> {

    private List<String> modelList;
    private Context context;

    SharedPreferences preferences;

    public Query_Adapter(List<String> list) {
        this.modelList = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        public TextView txt_query;


        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_query = view.findViewById(R.id.txt_query);

            detail_layout = view.findViewById(R.id.detail_layout);
            detail_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            int pos = getAdapterPosition();

            if (id == R.id.detail_layout) {

                // toString on a String returns the same text, so the broadcast carries the list
                // entry unchanged.
                String query = modelList.get(pos).toString();
                SelectQuery(query);

            }

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_query_rv, parent, false);

        // Stored for SelectQuery, which cannot broadcast without it.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String model = modelList.get(position);

        holder.txt_query.setText(model.toString() +"\n");

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void SelectQuery(String query) {

        // setPackage limits delivery to receivers inside this app, and "query" holds the exact
        // string shown in the row.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "select_query");
        intent.putExtra("query", query);
        context.sendBroadcast(intent);

    }

    /**
     * Using the position as the view type prevents holder reuse between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
