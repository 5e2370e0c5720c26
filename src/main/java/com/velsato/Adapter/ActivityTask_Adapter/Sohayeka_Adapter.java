/*
 * Shows question-and-answer pairs in a list, rendering each question and answer as HTML in two
 * WebViews, with a stylesheet picked from the device's night-mode setting. Tapping a row's card
 * flips that item's clicked flag on the model, but only when its subscription value is "0"; any
 * other value shows an upgrade toast instead. The flag lives on the model objects, so the list
 * given to the constructor is shared state that this adapter changes. When SetTerms is anything
 * other than "false", binding forces every item open. The context is captured in
 * onCreateViewHolder, and the click handler and broadcast helpers depend on it.
 */
package com.velsato.Adapter.ActivityTask_Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.ActivityTask_Model.Sohayeka_Model.SohayekaDetails;
import com.velsato.R;

import java.util.List;

public class Sohayeka_Adapter  extends RecyclerView.Adapter<Sohayeka_Adapter.MyViewHolder> {
    private List<SohayekaDetails> modelList;
    private Context context;
    private String[] mColors = {"#FF9242", "#C4E8FF", "#CEC4FF", "#B3FFB0", "#F9A7B0"}; // pastel shades
    String Class_ID,Task_ID,View_Subject,ViewType,SetTerms;
int nightModeFlags;
    SharedPreferences preferences;
    /**
     * Holds the row's views; only card_show is registered with this listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public WebView question_webView,answer_webView;
        public LinearLayout answerLayout,detail_layout;
        public CardView card_show;
        public TextView txt_questionNo;
        public MyViewHolder(View view) {
            super(view);
            question_webView=view.findViewById(R.id.question_webView);
            answer_webView=view.findViewById(R.id.answer_webView);
            answerLayout=view.findViewById(R.id.answerLayout);
            card_show=view.findViewById(R.id.card_show);
            detail_layout=view.findViewById(R.id.detail_layout);
            txt_questionNo=view.findViewById(R.id.txt_questionNo);
            card_show.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id=v.getId();
            int position = getAdapterPosition();
            String q_id=modelList.get(position).getSohayeka_question_answer_id();
            String get_subcription=modelList.get(position).getSet_subcription();
            if(id==R.id.card_show){
                // Subscription value "0" allows the toggle; every other value, including an empty
                // string, falls through to the toast.
                if(get_subcription.equals("0")){
                    // Flipping the model flag and then calling notifyItemChanged re-runs
                    // onBindViewHolder for this row, which reads isClicked to show or hide
                    // answerLayout.
                    modelList.get(position).setClicked(!modelList.get(position).isClicked());
                    notifyItemChanged(position);
                }
                else {
                    Toast.makeText(context,"Upgrade Subscription!",Toast.LENGTH_LONG).show();
                }
            }
            else if(id==R.id.txt_questionNo){

            }
        }
    }

    /**
     * SetTerms is compared with "false" on every bind, so it must not be null.
     */
    public Sohayeka_Adapter(List<SohayekaDetails> modelList,String SetTerms) {
        this.modelList = modelList;
        this.SetTerms=SetTerms;
    }

    @Override
    public Sohayeka_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_sohayeka_rv, parent, false);
        // Captured here because the toast and the broadcast helpers have no other source of a
        // context.
        context = parent.getContext();
        return new Sohayeka_Adapter.MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final Sohayeka_Adapter.MyViewHolder holder, final int position) {
        final SohayekaDetails model = modelList.get(position);
        // The mask keeps only the night bits of uiMode, which leaves the YES, NO or UNDEFINED
        // value, so one switch case always assigns css before it is concatenated.
        nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String css = null;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                css = "<style> body{background:#1F212B; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                css = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.e("Mode"," Undefine");
                css = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
        }

            // Numbering is 1-based: position 0 shows "Question: 1".
            holder.txt_questionNo.setText("Question: "+(position+1));
            final String question = model.getQuestion();
            final String answer=model.getAnswer();
            // Returning true consumes the long press, and together with setLongClickable(false) it
            // keeps the WebView from handling long presses itself.
            holder.question_webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            holder.question_webView.setLongClickable(false);
            holder.question_webView.setHorizontalScrollBarEnabled(false);
            // The style block is prepended to the stored HTML fragment, so the question and answer
            // text follow the current light or dark colours. A null base URL means no page origin
            // is supplied for relative links.
            holder.question_webView.loadDataWithBaseURL(null,css+question, "text/html", "utf-8", null);
            holder.question_webView.setHapticFeedbackEnabled(false);

        holder.answer_webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        holder.answer_webView.setLongClickable(false);
        holder.answer_webView.setHorizontalScrollBarEnabled(false);
        holder.answer_webView.loadDataWithBaseURL(null,css+answer, "text/html", "utf-8", null);
        holder.answer_webView.setHapticFeedbackEnabled(false);


        // With "false", visibility follows the flag that tapping toggles. In any other mode the
        // flag is set true on every bind, so a tap that clears it is undone on the rebind that
        // notifyItemChanged triggers, and answers stay visible.
        if (SetTerms.equals("false")){
            boolean expanded = model.isClicked();
            holder.answerLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        else {
            modelList.get(position).setClicked(true);
            boolean expanded = model.isClicked();
            Log.e("expand", position + "--" + expanded);
            holder.answerLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return modelList.size();
    }
    /**
     * Sends a broadcast with action "Reciver" and type "ShowAnswer", limited to this app's
     * package.
     */
    private void ShowAnswerDilaog(String answer_id) {
        Intent intent = new Intent("Reciver");
        intent.putExtra("type", "ShowAnswer");
        intent.putExtra("answer_id", answer_id);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    /**
     * Same broadcast pattern with type "ShowSubscription" and no extra payload.
     */
    private void ShowSubscription() {
        Intent intent = new Intent("Reciver");
        intent.putExtra("type", "ShowSubscription");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
