/*
 * Lists classes by name. When a row is tapped, it broadcasts that class's id and name inside this
 * app with type "select_class", so the listening screen can record the choice. The broadcast is
 * sent through the Context saved while inflating rows.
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

import com.velsato.Model.Class_Model.ClassesDetails;
import com.velsato.R;

import java.util.List;

public class Class_Adapter extends RecyclerView.Adapter<Class_Adapter.MyViewHolder> {

    private List<ClassesDetails> modelList;
    private Context context;
    SharedPreferences preferences;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_class;
        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_class = (TextView) view.findViewById(R.id.txt_class);

            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            // Read at click time, so the id and name match the row's current place in the list.
            int position = getAdapterPosition();

            if (id == R.id.detail_layout) {
                String class_id, class_name;
                class_id = modelList.get(position).getClass_id();
                class_name = modelList.get(position).getClass_name();


                SelectClass(class_id, class_name);

            }
        }
    }

    public Class_Adapter(List<ClassesDetails> modelList) {
        this.modelList = modelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_class_rv, parent, false);
        // Saved so SelectClass has a Context to send the broadcast from.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ClassesDetails data = modelList.get(position);


        // The trailing newline adds an empty line below the class name.
        holder.txt_class.setText(data.getClass_name() + "\n");

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void SelectClass(String class_id, String class_name) {
        Intent intent = new Intent("Reciver");
        // setPackage limits delivery to receivers in this app that listen for the "Reciver"
        // action.
        intent.setPackage(context.getPackageName());

        intent.putExtra("type", "select_class");
        intent.putExtra("class_id", class_id);
        intent.putExtra("class_name", class_name);


        context.sendBroadcast(intent);

    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so holders are never shared between rows.
        return position;
    }

}
