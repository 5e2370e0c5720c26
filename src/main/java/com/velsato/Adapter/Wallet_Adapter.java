/*
 * Shows wallet transactions, one per row, with a date, description, signed amount and closing
 * balance. The date is cut from the start of the transaction timestamp and reformatted, falling
 * back to the raw text when parsing fails. Whether a row is a credit or a debit is decided only by
 * the debit field being the string "0". That choice also picks the icon, the sign, the amount
 * field and the colour.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Model.Wallet_Model.WalletDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Wallet_Adapter extends RecyclerView.Adapter<Wallet_Adapter.MyViewHolder> {
    private List<WalletDetails> modelList;
    private Context context;
    SharedPreferences preferences;

    DecimalFormat formatter = new DecimalFormat("##");
    /**
     * Reads the yyyy-MM-dd prefix; formatter1 writes it as abbreviated weekday, day and
     * abbreviated month, with no year.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("E, dd MMM");

    private String[] mColors = { "#FF9242","#C4E8FF", "#CEC4FF","#B3FFB0","#F9A7B0" };

    public Wallet_Adapter(List<WalletDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_wallet_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WalletDetails model = modelList.get(position);

        // Keeps the first ten characters, the date part of a longer timestamp; a gen_date shorter
        // than ten characters makes substring throw.
        String payment_date=model.getGen_date().substring(0,10);

        Date pay_date = null;
        try {
            pay_date = input1.parse(payment_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A failed parse leaves pay_date null, so the cut text is shown as it is.
        holder.txt_date.setText(pay_date != null ? formatter1.format(pay_date) : payment_date);

        // Only the exact text "0" marks a credit. A debit stored as "0.00" or as an empty string
        // would be shown as a debit row with that amount.
        if (model.getDebit().equals("0")){

            holder.img_wallet.setImageDrawable(context.getResources().getDrawable(R.drawable.img_add_wallet));

            holder.txt_desc.setText(""+model.getTxn_comment());
            // Credits show "+ ", the currency string resource and the credit amount in the success
            // colour; the debit branch mirrors this with "- " and the error colour.
            holder.txt_transaction.setText("+ "+context.getResources().getString(R.string.currency)+" "+model.getCredit());
            holder.txt_transaction.setTextColor(context.getResources().getColor(R.color.success));

            // The closing balance is shown the same way in both branches, taken straight from the
            // model with no rounding.
            holder.txt_closeBalnce.setText("closeing Balance "+context.getResources().getString(R.string.currency)+" "+ model.getClosing_balance());
        }
        else {
            holder.img_wallet.setImageDrawable(context.getResources().getDrawable(R.drawable.img_minus_wallet));

            holder.txt_desc.setText(""+model.getTxn_comment());
            holder.txt_transaction.setText("- "+context.getResources().getString(R.string.currency)+" "+model.getDebit());
            holder.txt_transaction.setTextColor(context.getResources().getColor(R.color.error));

            holder.txt_closeBalnce.setText("closeing Balance "+context.getResources().getString(R.string.currency)+" "+ model.getClosing_balance());
        }


    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img_wallet;
        public TextView txt_desc,txt_transaction,txt_closeBalnce,txt_date;
        public LinearLayout detail_layout;


        public MyViewHolder(final View itemView) {
            super(itemView);

            // Views are looked up once per holder. Only detail_layout gets this holder as its
            // click listener, and its case does nothing.
            img_wallet = (ImageView) itemView.findViewById(R.id.img_wallet);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
            txt_transaction = (TextView) itemView.findViewById(R.id.txt_transaction);
            txt_closeBalnce = (TextView) itemView.findViewById(R.id.txt_closeBalnce);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            detail_layout = (LinearLayout) itemView.findViewById(R.id.detail_layout);



            detail_layout.setOnClickListener(this);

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
