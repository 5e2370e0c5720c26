/*
 * Builds a pie-chart legend in which each GraphColorData row shows a colour swatch beside its
 * subject name. onCreateViewHolder inflates raw_graph_color and keeps the parent's context.
 * onBindViewHolder then copies the colour code and the subject from the model into the row's
 * views. The list given to the constructor is held by reference and read on every bind and every
 * count.
 */
package com.velsato.Adapter.Graph_Calender;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.Graph_Model.GraphColorData;
import com.velsato.R;

import java.util.List;

public class PieChatColor_Adapter extends RecyclerView.Adapter<PieChatColor_Adapter.MyViewHolder> {

    private List<GraphColorData> modelList;
    private Context context;
    private String[] mColors={"#FF9242","#C4E8FF","#CEC4FF","#B3FFB0","#F9A7B0"};

    SharedPreferences preferences;
    String  Task_ID,Class_ID,ViewType;


    public PieChatColor_Adapter(List<GraphColorData> modelList){
        this.modelList = modelList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public TextView txt_subjectName;
        public LinearLayout detail_layout;
        public View view_subjectColor;

        public MyViewHolder(View view) {
            super(view);
            txt_subjectName = (TextView) view.findViewById(R.id.txt_subjectName);
            view_subjectColor = view.findViewById(R.id.view_subjectColor);
            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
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
                .inflate(R.layout.raw_graph_color, parent, false);

        context = parent.getContext();
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {


        GraphColorData details = modelList.get(position);

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for any other form, so every colour code in the list must be in
        // one of these forms.
        holder.view_subjectColor.setBackgroundColor(Color.parseColor(details.getColorCode()));
        holder.txt_subjectName.setText(details.getSubject());

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound into the position it was
        // made for.
        return position;
    }
}
