/*
 * Shows certificate records as RecyclerView rows, each with the set name, question counts, a
 * colored score percentage and a reformatted date. The adapter saves the parent's Context when it
 * inflates a row, and both binding and clicks use that saved Context. Tapping a row's detail area
 * builds an image URL from the record and sends a broadcast limited to this app's package. The
 * screen holding a matching receiver then decides how to show the certificate.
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

import com.velsato.Model.Certificate_Model.CertificateDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Certificate_Adapter extends RecyclerView.Adapter<Certificate_Adapter.MyViewHolder> {

    private List<CertificateDetails> modelList;
    private Context context;
    /**
     * Pattern "##" prints only the whole-number part, rounding half-even, so 66.67 becomes "67".
     */
    DecimalFormat formatter = new DecimalFormat("##");
    SharedPreferences preferences;
    /**
     * Parses the leading yyyy-MM-dd part of the added-on value; formatter1 prints it again as day,
     * short month and year.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_percent, txt_totalQuestion, txt_correct, txt_wrong, txt_setName, txt_date;
        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_percent = (TextView) view.findViewById(R.id.txt_percent);
            txt_totalQuestion = (TextView) view.findViewById(R.id.txt_totalQuestion);
            txt_correct = (TextView) view.findViewById(R.id.txt_correct);
            txt_wrong = (TextView) view.findViewById(R.id.txt_wrong);
            txt_setName = (TextView) view.findViewById(R.id.txt_setName);
            txt_date = (TextView) view.findViewById(R.id.txt_date);

            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();


            int position = getAdapterPosition();

            final String SetName, certificateId, certificateUrl;
            SetName = modelList.get(position).getQuestion_set_name();
            certificateId = modelList.get(position).getCertificate_id();
            // The record holds a relative image path, and prefixing the host gives the absolute
            // URL sent in the broadcast.
            certificateUrl = "https://app-host.example/" + modelList.get(position).getCertificate_image();

            if (id == R.id.detail_layout) {

                DisplayCertificate(certificateId, SetName, certificateUrl);
            }
        }
    }


    public Certificate_Adapter(List<CertificateDetails> modelList) {
        this.modelList = modelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_certificate_rv, parent, false);
        // Saved here because onBindViewHolder and DisplayCertificate need a Context. A holder is
        // always created before it is bound, so the field is set by then.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        CertificateDetails data = modelList.get(position);

        holder.txt_setName.setText(data.getQuestion_set_name());

        holder.txt_totalQuestion.setText("* Total Question: " + data.getTotal_question());
        holder.txt_correct.setText("- Correct Answer: " + data.getCorrect_answer_given());
        holder.txt_wrong.setText("- Wrong Answer: " + data.getWrong_answer_given());

        // Both counts arrive as strings and must be numeric, or parseDouble throws. For example,
        // total 15 and correct 7 give 46.67, which is above 40, so the text is green and reads "47
        // %". Six of 15 gives exactly 40 and shows red. A total of 0 yields NaN or Infinity, which
        // fails the <= 40 test and takes the green branch.
        double total = Double.parseDouble(data.getTotal_question());

        double correct = Double.parseDouble(data.getCorrect_answer_given());

        double percentage = (correct / total) * 100;
        if (percentage <= 40) {
            holder.txt_percent
                    .setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.txt_percent
                    .setTextColor(context.getResources().getColor(R.color.green));
        }
        holder.txt_percent.setText(formatter.format(percentage) + " %");


        String s = data.getAdded_on();
        // Keeps only the first ten characters, the date part; a value shorter than ten characters
        // makes substring throw.
        String date = s.substring(0, 10);

        Date date2 = null;

        try {
            date2 = input1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing failed, the raw ten-character date is shown instead of the formatted one.
        holder.txt_date.setText(date2 != null ? formatter1.format(date2) : date);

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void DisplayCertificate(String certificateId, String set_name, String certificateUrl) {

        // The "Reciver" action and the "type" extra let the in-app receiver tell this request
        // apart from other adapters' broadcasts. setPackage keeps delivery inside this app.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "certificate_view");
        intent.putExtra("id", certificateId);
        intent.putExtra("set_name", set_name);
        intent.putExtra("img_url", certificateUrl);
        context.sendBroadcast(intent);
    }

    @Override
    public int getItemViewType(int position) {

        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

}
