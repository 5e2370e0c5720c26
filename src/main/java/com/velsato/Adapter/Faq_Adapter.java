/*
 * Shows FAQ entries as expandable rows. The question is rendered from HTML in a TextView, and the
 * answer is HTML loaded into a WebView inside a card. Each FaqDetails object keeps a clicked flag
 * that records whether its row is expanded, so the state survives view recycling. A tap flips that
 * flag and asks RecyclerView to rebind the row, and onBindViewHolder then shows or hides the card
 * and picks the arrow icon. The answer's styling follows the system night mode at bind time.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.Legal_Information_Model.FaqDetails;
import com.velsato.R;

import java.util.List;

public class Faq_Adapter extends RecyclerView.Adapter<Faq_Adapter.MyViewHolder> {

    private List<FaqDetails> modelList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_question;
        public ImageView img_expand;
        public WebView web_answer;
        public CardView card_answer;
        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);

            txt_question = (TextView) view.findViewById(R.id.txt_question);

            img_expand = (ImageView) view.findViewById(R.id.img_expand);
            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
            card_answer = (CardView) view.findViewById(R.id.card_answer);

            web_answer = (WebView) view.findViewById(R.id.web_answer);

            detail_layout.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            int id = view.getId();


            int position = getAdapterPosition();

            if (id == R.id.detail_layout) {

                // The flag is flipped first. notifyItemChanged then triggers onBindViewHolder,
                // which reads the flag to set the card's visibility and the arrow.
                modelList.get(position).setClicked(!modelList.get(position).isClicked());
                notifyItemChanged(position);

            }
        }
    }


    public Faq_Adapter(List<FaqDetails> modelList) {
        this.modelList = modelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_faq_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FaqDetails data = modelList.get(position);

        String question = data.getQuestion();
        String answer = data.getAnswer();

        // Light style is used unless the night mode says otherwise
        String css = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";


        // Masking uiMode keeps only the night bits. In dark mode the page gets a black background
        // with white paragraphs, and in light mode the reverse.
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:

                css = "<style> body{background:#000000; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>";

                break;
            case Configuration.UI_MODE_NIGHT_NO:
                css = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            // An undefined mode keeps the light style set above and only logs.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.e("Mode", " Undefine");
                break;
            default:
                css = null;
                break;
        }


        // Html.fromHtml turns the question's markup into styled text.
        holder.txt_question.setText(Html.fromHtml(data.getQuestion()));

        holder.web_answer.setHorizontalScrollBarEnabled(false);
        // The style block is placed before the answer so it applies to the whole page, and its img
        // rule keeps images within the WebView's width. Horizontal scrolling is turned off just
        // above.
        holder.web_answer.loadDataWithBaseURL(null, css + answer, "text/html", "utf-8", null);


        boolean isclicked = data.isClicked();
        // Collapsed rows use GONE, so the card takes no space at all.
        holder.card_answer.setVisibility(isclicked ? View.VISIBLE : View.GONE);
        if (isclicked) {
            holder.img_expand.setBackgroundResource(R.drawable.ic_baseline_arrow_drop_up_24);
        } else {
            holder.img_expand.setBackgroundResource(R.drawable.ic_baseline_arrow_drop_down_24);
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    @Override
    public int getItemViewType(int position) {

        // One view type per position keeps each row's WebView in its own holder.
        return position;
    }

}
