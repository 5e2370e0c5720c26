/*
 * Lists question sets by name, reformatted added-on date and time limit, where the limit is
 * derived from a millisecond string. A tap sends an in-app broadcast of type "UTSE_QuestionSet"
 * with the set id, set name, task id and the raw millisecond string. Date parsing, formatting and
 * duration conversion all happen during binding.
 */
package com.velsato.Adapter.ActivityTask_Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.ActivityTask_Model.SpicalExam_Model.SpicalExamSetDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UTSE_Set_Adapter  extends RecyclerView.Adapter<UTSE_Set_Adapter.MyViewHolder> {
    private List<SpicalExamSetDetails> modelList;
    private Context context;
    /**
     * The input pattern expects a year-month-day value. parse(String) needs only a leading match,
     * so trailing text after the date is ignored.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Output shows the short weekday, the two-digit day, the short month, then " - " and the year,
     * in the default locale.
     */
    DateFormat formatter1 = new SimpleDateFormat("E dd MMM - yyyy");
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_name,txt_added,txt_timeLimit;
        public LinearLayout detail_layout;
        public CardView card_details;
        public MyViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name);
            txt_added = view.findViewById(R.id.txt_added);
            txt_timeLimit = view.findViewById(R.id.txt_timeLimit);
            detail_layout = view.findViewById(R.id.detail_layout);
            card_details = view.findViewById(R.id.card_details);
            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id=v.getId();
            int position = getAdapterPosition();
            // All four values are read from the item at the current adapter position and sent
            // unchanged.
            if(id==R.id.detail_layout){
                String set_id=modelList.get(position).getQuestion_set_id();
                String set_name=modelList.get(position).getSet_name();
                String task_id=modelList.get(position).getActivity_task_id();
                String mill=modelList.get(position).getMilisecond();
                ShowDilaog(set_id,set_name,task_id,mill);
            }
        }
    }
    public UTSE_Set_Adapter(List<SpicalExamSetDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public UTSE_Set_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_question_set_rv, parent, false);
        context = parent.getContext();
        return new UTSE_Set_Adapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final UTSE_Set_Adapter.MyViewHolder holder, final int position) {
        SpicalExamSetDetails model = modelList.get(position);
        holder.txt_name.setText(model.getSet_name()+"\n");
        String time= model.getAdded_on();
        Date date1 = null;
        // If the date does not parse, date1 stays null and the raw string is shown instead.
        try {
            date1 = input1.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.txt_added.setText(date1 != null ? formatter1.format(date1) : time);
        // The millisecond value must be a decimal integer within int range, or parseInt throws
        // NumberFormatException.
        holder.txt_timeLimit.setText(""+convertTimeLength(Integer.parseInt((model.getMilisecond()))));

    }
    @Override
    public int getItemCount() {
        return modelList.size();
    }
    /**
     * Splits milliseconds with integer division and modulo. For example, 5,400,000 gives hours 1,
     * minutes 90 % 60 = 30 and seconds 0, which is "01:30:00". 90,000 gives hours 0, so the short
     * form "01:30" is used. Hours wrap at 24, so 25 hours shows as "01:00:00".
     */
    private String convertTimeLength(int timeLimit) {
        int seconds = (timeLimit / 1000) % 60;
        int minutes = ((timeLimit / (1000 * 60)) % 60);
        int hours = ((timeLimit / (1000 * 60 * 60)) % 24);
        String time = "";
        if (hours != 0) time = String.format("%02d",hours)+":"+String.format("%02d",minutes)+":"+String.format("%02d",seconds);
        else time = String.format("%02d",minutes)+":"+String.format("%02d",seconds);
        return time;
    }
    /**
     * Uses the broadcast action "Reciver" and the same package restriction as the other adapters.
     * The time limit is passed as "set_time".
     */
    private void ShowDilaog(String set_id, String set_name, String task_id, String milisecond) {
        Intent intent = new Intent("Reciver");
        intent.putExtra("type", "UTSE_QuestionSet");
        intent.putExtra("set_id", set_id);
        intent.putExtra("set_name", set_name);
        intent.putExtra("task_id", task_id);
        intent.putExtra("set_time",milisecond);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    /**
     * Each position gets a distinct view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
