/*
 * Renders a review row for each answered question. The question, the answer given and the correct
 * answer are each loaded as HTML into their own WebView. A small CSS block, picked from the
 * current night-mode setting, is prepended to every HTML string so text and background match the
 * theme. The row's outline colour and the visibility of wrong_layout then follow the model's
 * wrong_right value.
 */
package com.velsato.Adapter.ActivityTask_Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.ActivityTask_Model.Result_Model.ResultTempDetails;
import com.velsato.R;

import java.util.List;

public class Result_Adapter extends RecyclerView.Adapter<Result_Adapter.MyViewHolder> {

    private List<ResultTempDetails> modelList;
    private Context context;
    SharedPreferences preferences;
    String ViewType;



    public Result_Adapter(List<ResultTempDetails> modelList) {
        this.modelList = modelList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_result_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ResultTempDetails model = modelList.get(position);

        String StylesheetData = null;

        // Masking uiMode isolates the night bits. NIGHT_NO and NIGHT_UNDEFINED both get the light
        // sheet, and NIGHT_YES gets the dark one with white paragraph text on black.
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:

                // Images are scaled down to at most the WebView width with their aspect ratio
                // kept, and shown inline with the text.
                StylesheetData = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                StylesheetData = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                Log.e("Mode"," Undefine" );

                break;

            case Configuration.UI_MODE_NIGHT_YES:

                StylesheetData = "<style> body{background:#000000; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
        }


        String question=model.getQuestion();
        String given_answer=model.getGiven_answer();
        String right_answer=model.getCorrect_answer();

        holder.question_webView.setHorizontalScrollBarEnabled(false);
        // Loads the stylesheet plus the question as UTF-8 HTML with no base URL, so relative links
        // in the markup have nothing to resolve against. The horizontal scroll bar is hidden.
        holder.question_webView.loadDataWithBaseURL(null, StylesheetData + question, "text/html", "utf-8", null);

        holder.choose_webView.setHorizontalScrollBarEnabled(false);
        holder.choose_webView.loadDataWithBaseURL(null, StylesheetData + given_answer, "text/html", "utf-8", null);

        holder.correct_webView.setHorizontalScrollBarEnabled(false);
        holder.correct_webView.loadDataWithBaseURL(null, StylesheetData + right_answer, "text/html", "utf-8", null);

        // Only the exact string "right" counts as correct. Any other value shows the row as wrong,
        // and a null value would throw.
        if (model.getWrong_right().equals("right")) {

            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_green));
            // Both branches set the outline and the visibility of wrong_layout, so a rebound row
            // carries nothing over from its previous binding.
            holder.wrong_layout.setVisibility(View.GONE);

        }
        else{

            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_red));
            holder.wrong_layout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }




    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public WebView question_webView,choose_webView,correct_webView;
        public RelativeLayout details_layout;
        public LinearLayout wrong_layout,correct_layout;


        public MyViewHolder(final View itemView) {
            super(itemView);

            // Looks up the three WebViews and the layouts once per holder, so binding does no view
            // searches.
            question_webView = (WebView) itemView.findViewById(R.id.question_webView);
            choose_webView = (WebView) itemView.findViewById(R.id.choose_webView);
            correct_webView = (WebView) itemView.findViewById(R.id.correct_webView);
            details_layout = (RelativeLayout) itemView.findViewById(R.id.details_layout);
            wrong_layout = (LinearLayout) itemView.findViewById(R.id.wrong_layout);
            correct_layout = (LinearLayout) itemView.findViewById(R.id.correct_layout);

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int position = getAdapterPosition();

            switch (id) {

                case R.id.detail_layout:


                    break;



            }
        }
    }



}
