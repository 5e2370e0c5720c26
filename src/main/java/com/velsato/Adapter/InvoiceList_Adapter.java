/*
 * Lists invoices, showing each row's invoice id and a reformatted generation date. A tap on a row
 * becomes an in-app broadcast that carries that invoice's image value. onCreateViewHolder captures
 * the Context. The holder's click handler finds the tapped item by adapter position and passes its
 * image value to DisplayInvoice, which sends the broadcast through that Context.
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

import com.velsato.Model.Invoice_Model.InvoiceDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvoiceList_Adapter extends RecyclerView.Adapter<InvoiceList_Adapter.MyViewHolder> {

    private List<InvoiceDetails> modelList;
    private Context context;
    String ViewType;

    SharedPreferences preferences;
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
    /**
     * The display form is the two-digit day, the short month name, " - " and the four-digit year.
     */
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_invoice_no,txt_date;
        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_invoice_no = view.findViewById(R.id.txt_invoice_no);
            txt_date = view.findViewById(R.id.txt_date);
            detail_layout = view.findViewById(R.id.detail_layout);
            detail_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            final int pos = getAdapterPosition();
            // The image value is read before the switch, so it is looked up for any clicked view,
            // but only detail_layout has this listener.
            String invoice_image=modelList.get(pos).getInvoice_image();
            switch (id) {
                case R.id.detail_layout:
                    DisplayInvoice(invoice_image);
                    break;

            }
        }
    }

    public InvoiceList_Adapter(List<InvoiceDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_invoice_rv, parent, false);
        // DisplayInvoice needs this Context to read the package name and send the broadcast, and
        // only this method receives it, since the constructor takes just the list.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final InvoiceDetails mList = modelList.get(position);

        holder.txt_invoice_no.setText("Invoice Id: "+mList.getInvoice_id()+"\n");

        String created_date = mList.getGen_date();
        Date wdate = null;
        try {
            wdate = input1.parse(created_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, the exception is only printed and wdate stays null, so the row shows
        // the server string unchanged instead of a reformatted date.
        String fdate = wdate != null ? formatter1.format(wdate) : created_date;
        holder.txt_date.setText(fdate);
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    private void DisplayInvoice(String invoice_image) {
        Intent intent = new Intent("Reciver");
        // setPackage limits delivery to receivers in this app's own package, and the "type" extra
        // tells the receiver which kind of event arrived.
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "invoice_details");
        intent.putExtra("invoice_image", invoice_image);
        context.sendBroadcast(intent);
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one position's holder for another position.
        return position;
    }
}
