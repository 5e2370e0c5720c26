/*
 * Binds a list of question numbers into tappable tiles and keeps one of them highlighted. The
 * highlighted position lives in row_index, which every bound row reads. A tap or a call to
 * Checkquestion stores a new position and rebinds the whole list, so that row gets the red outline
 * and every other row the white one. A tap also passes the position to the listener given to the
 * constructor. Context is taken from the parent in onCreateViewHolder, so binding and
 * SelectQuestion need a holder to exist first.
 */
package com.velsato.Adapter.ActivityTask_Adapter;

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
import com.velsato.Model.ActivityTask_Model.JumpQuestion_Model;
import com.velsato.R;

import java.util.List;

public class JumpQuestion_Adapter extends RecyclerView.Adapter<JumpQuestion_Adapter.MyViewHolder> {

    private List<JumpQuestion_Model> modelList;
    private Context context;
    RecyclerTouchListener.OnItemClickListener listener;
    private View itemview;
    SharedPreferences preferences;

    /**
     * Highlighted position. As an int field it starts at 0, so the first tile is outlined red
     * until a tap or Checkquestion moves it.
     */
    int row_index;

    public JumpQuestion_Adapter(List<JumpQuestion_Model> modelList, RecyclerTouchListener.OnItemClickListener listener) {
        this.modelList = modelList;
        this.listener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_jump_question_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position gives each row its own view type, so a holder is only rebound to
        // the position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final JumpQuestion_Model model = modelList.get(position);

        holder.txt_question.setText(""+model.getQuestion_no());


        holder.detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The full rebind is needed because the previously highlighted tile, which may be
                // any row, must switch back to the white outline; tapping row 3 after row 0
                // redraws both.
                row_index=position;
                notifyDataSetChanged();

                listener.onItemClick(itemview, position);
            }
        });

        // Both branches set the background, so a rebound tile never keeps the outline from its
        // earlier state.
        if (row_index==position){

            holder.detail_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_red));
            holder.txt_question.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        }
        else
        {
            holder.detail_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_white));
            holder.txt_question.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        }


    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_question;
        public LinearLayout detail_layout;
        View screenView;


        public MyViewHolder(final View itemView) {
            super(itemView);

            this.screenView=itemView;

            txt_question = (TextView) itemView.findViewById(R.id.txt_question);
            detail_layout = (LinearLayout) itemView.findViewById(R.id.detail_layout);

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int position = getAdapterPosition();

            switch (id) {

                case R.id.detail_layout:

                    String q_no = String.valueOf(modelList.get(position).getQuestion_no());

                    SelectQuestion(q_no);
                    break;



            }
        }
    }

    /**
     * Moves the highlight to the given position without a tap and redraws every row, as the tile
     * click does. A position outside the list leaves no tile red.
     */
    public void Checkquestion(int position){
        row_index=position;
        notifyDataSetChanged();
    }

    private void SelectQuestion(String q_no) {

        // The broadcast stays inside this app's package, and receivers of action "Reciver" tell it
        // apart by the type extra.
        Intent broadcastIntent = new Intent("Reciver");
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("type", "select_question");
        broadcastIntent.putExtra("q_no", q_no);
        context.sendBroadcast(broadcastIntent);

    }



}
