/*
 * Lists question sets with their name, the date they were added and their time limit, and turns a
 * tap on a row into an in-app broadcast. The added date is reparsed from yyyy-MM-dd into a
 * readable form. The time limit comes from a millisecond string run through convertTimeLength. On
 * a tap, the row's subscription flag picks the message: "0" sends type ExamType with the set's id,
 * name and millisecond time, and any other value sends type set_subscription. Context is taken in
 * onCreateViewHolder, and the broadcast helpers rely on it.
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

import com.velsato.Model.ExamType_Model.QuestionSetDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuestionSet_Adapter extends RecyclerView.Adapter<QuestionSet_Adapter.MyViewHolder> {

    private List<QuestionSetDetails> modelList;
    private Context context;

    /**
     * Parses the stored added_on value; formatter1 then renders it as abbreviated weekday, day,
     * abbreviated month and year.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");

    DateFormat formatter1 = new SimpleDateFormat("E dd MMM - yyyy");

    public QuestionSet_Adapter(List<QuestionSetDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_question_set_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final QuestionSetDetails model = modelList.get(position);

        holder.txt_name.setText(model.getSet_name() + "\n");

        String date = model.getAdded_on();

        // If parsing fails the date stays null and the raw added_on text is shown instead, so a
        // bad date never blanks the field.
        Date added_date = null;
        try {
            added_date = input1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.txt_added.setText(added_date != null ? formatter1.format(added_date) : date);

        // getMilisecond must hold an integer string within int range; anything else makes parseInt
        // throw while binding.
        int time = Integer.parseInt(model.getMilisecond());
        String ChangeTime = convertTimeLength(time);

        holder.txt_timeLimit.setText("" + ChangeTime);


    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_name,txt_added,txt_timeLimit;
        public LinearLayout detail_layout;
        public CardView card_details;


        public MyViewHolder(final View itemView) {
            super(itemView);

            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_added = (TextView) itemView.findViewById(R.id.txt_added);
            txt_timeLimit = (TextView) itemView.findViewById(R.id.txt_timeLimit);
            detail_layout = (LinearLayout) itemView.findViewById(R.id.detail_layout);
            card_details = (CardView) itemView.findViewById(R.id.card_details);

            detail_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int pos = getAdapterPosition();

            String set_subcription = modelList.get(pos).getSet_subcription();

            switch (id) {

                case R.id.detail_layout:
                    // Only the exact string "0" opens the set. Any other flag, including an empty
                    // one, leads to the subscription message, and a null flag would throw here.
                    if (set_subcription.equals("0")){

                        String set_id=modelList.get(pos).getQuestion_set_id();
                        String set_name=modelList.get(pos).getSet_name();
                        String set_time=modelList.get(pos).getMilisecond();

                        ShowDilaog(set_id,set_name,set_time);
                    }
                    else{

                        ShowSubscription();
                    }



                    break;



            }
        }
    }



    /**
     * Splits milliseconds into hours, minutes and seconds, and drops the hour part when it is
     * zero. For 3,725,000 ms: i = 3725, sesc = 5, i = 62, min = 2, i = 1, h = 1, giving
     * "01:02:05". For 90,000 ms the result is "01:30". Hours are taken modulo 24, so a full day of
     * 86,400,000 ms prints "00:00".
     */
    private String convertTimeLength(int value) {
        String ChangeTime;
        int i = value / 1000;
        int sesc = i % 60;
        i /= 60;
        int min = i % 60;
        i /= 60;
        int h = i % 24;

        if (h!=0){
            ChangeTime = String.format("%02d", h)+":"+String.format("%02d", min)+":"+String.format("%02d",sesc);
        }
        else{
            ChangeTime = String.format("%02d", min)+":"+String.format("%02d",sesc);
        }

        return ChangeTime;

    }

    /**
     * Broadcasts the chosen set's id, name and millisecond time string under type ExamType, kept
     * to this app's package; the receiver decides what to show.
     */
    private void ShowDilaog(String set_id,String set_name,String set_time) {

        Intent broadcastIntent = new Intent("Reciver");
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("type", "ExamType");
        broadcastIntent.putExtra("set_id", set_id);
        broadcastIntent.putExtra("set_name", set_name);
        broadcastIntent.putExtra("set_time", set_time);
        context.sendBroadcast(broadcastIntent);

    }

    /**
     * Sends only the type set_subscription, with no set details, on the same action.
     */
    private void ShowSubscription() {

        Intent broadcastIntent = new Intent("Reciver");
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("type", "set_subscription");
        context.sendBroadcast(broadcastIntent);

    }

}
