/*
 * Lists the user's subscriptions with name, price, duration, optional expiry date and a status.
 * The status string sets the label and the colours. Tapping an inactive row (status "0") opens a
 * confirmation dialog at the bottom of the screen. Confirming calls the subject-activation API
 * through Retrofit and shows a progress loader meanwhile. When the server reports success, the
 * adapter shows the message and broadcasts a "Subcription_Active" event inside the app. The
 * Context and DialogLoader used by these steps are set during holder creation and binding.
 */
package com.velsato.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Custom.DialogLoader;
import com.velsato.Model.ResponseData;
import com.velsato.Model.Subscription_Model.MySubscriptionSubjectDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscriptionSubject_Adapter extends RecyclerView.Adapter<MySubscriptionSubject_Adapter.MyViewHolder> {

    private List<MySubscriptionSubjectDetails> modelList;
    private Context context;
    String ViewType;

    SharedPreferences preferences;
    DialogLoader dialogLoader;
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_Class,txt_price,txt_duration,txt_status,txt_expiry;
        public CardView card_details;
        public LinearLayout details_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_Class = view.findViewById(R.id.txt_Class);
            txt_price = view.findViewById(R.id.txt_price);
            txt_duration = view.findViewById(R.id.txt_duration);
            txt_status = view.findViewById(R.id.txt_status);
            txt_expiry = view.findViewById(R.id.txt_expiry);

            card_details = view.findViewById(R.id.card_details);
            details_layout = view.findViewById(R.id.details_layout);
            details_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            final int pos = getAdapterPosition();
            switch (id) {
                case R.id.details_layout:
                    // Only rows whose status is "0" open the dialog; taps on Active or Expired
                    // rows do nothing.
                    String cus_id_sw = modelList.get(pos).getCus_id_sw();
                    String subscription_plan_id = modelList.get(pos).getStudent_sb_sw_id();
                    String status = modelList.get(pos).getSub_status_sw();
                    if(status.equals("0")){
                        ConfirmDialog(cus_id_sw,subscription_plan_id);
                    }
                    break;
            }
        }
    }

    public MySubscriptionSubject_Adapter(List<MySubscriptionSubjectDetails> modelList) {
        this.modelList = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_my_subscription_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MySubscriptionSubjectDetails mList = modelList.get(position);

        // Recreated on every bind, so processupdate shows and hides whichever loader instance was
        // created last; the same object must handle both calls.
        dialogLoader = new DialogLoader(context);
        holder.txt_Class.setText(mList.getSubscription_name()+"\n");
        holder.txt_price.setText(context.getResources().getString(R.string.currency)+" "+mList.getSub_price_now_sw()+"\n");
        holder.txt_duration.setText(mList.getPlan_duration()+"\n");

        // The null check comes first so isEmpty and equals never run on null; the literal text
        // "null" is also treated as no end date.
        if(mList.getEnd_date_sw()==null || mList.getEnd_date_sw().isEmpty() || mList.getEnd_date_sw().equals("null")){
            holder.txt_expiry.setVisibility(View.GONE);
        } else {
            String end_date = mList.getEnd_date_sw();
            Date edate = null;
            try {
                edate = input1.parse(end_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the end date does not match "yyyy-MM-dd", the raw server string is shown instead.
            String end_final_date = edate != null ? formatter1.format(edate) : end_date;
            holder.txt_expiry.setText(end_final_date);
        }
        // "0" maps to Inactive in warning colours and "1" to Active in green. Any other value,
        // including an empty string, falls to Expired in red.
        if(mList.getSub_status_sw().equals("0")){
            holder.txt_status.setText("Inactive");
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.warning));
            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_yellow));
            holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.warning));
        }else if(mList.getSub_status_sw().equals("1")){
            holder.txt_status.setText("Active");
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.green));
            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_green));
            holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.green));
        }else{
            holder.txt_status.setText("Expired");
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.red));
            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_red));
            holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.red));
        }



    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    /**
     * Back-press and outside taps are disabled below, so the dialog closes only through its Yes or
     * No button, and only Yes sends the request.
     */
    private void ConfirmDialog(String cus_id_sw,String subscription_plan_id) {
        final Dialog bottom_dialog = new Dialog(context);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.confirm_dialog);
        Button btn_yes = bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = bottom_dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, so the progress loader appears over
                // the list rather than behind the dialog.
                bottom_dialog.dismiss();
                processupdate(cus_id_sw,subscription_plan_id);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });
        bottom_dialog.show();
        // These window settings make the dialog full width and show the layout's own background
        // instead of the default frame. They also pin it to the bottom with the bottom-dialog
        // animation.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    /**
     * Sends the customer id and subscription record id asynchronously. Every outcome hides the
     * loader, but only a successful HTTP reply shows anything to the user.
     */
    private void processupdate(String cus_id_sw,String subscription_plan_id)
    {
        dialogLoader.showProgressDialog();
        Call<ResponseData> call = APIClient.getInstance().processSubjectActive(cus_id_sw,subscription_plan_id);
        call.enqueue(new Callback<ResponseData>()
        {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                // A non-2xx reply only hides the loader. On 2xx, the body's responce flag decides
                // the path: both paths show the server message, and only true also sends the
                // update broadcast.
                if (response.isSuccessful()) {
                    if(response.body().isResponce())
                    {
                        String msg = response.body().getMessage();
                        Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
                        UpdateSubcription();
                    } else {
                        String msg = response.body().getMessage();
                        Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
                    }
                }
            } @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                // On a network or conversion failure the loader is hidden and nothing is shown to
                // the user.
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * The intent carries only the "type" extra; setPackage keeps it inside this app.
     */
    private void UpdateSubcription() {
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "Subcription_Active");
        context.sendBroadcast(intent);
    }


    @Override
    public int getItemViewType(final int position) {
        // Each position gets its own view type, so RecyclerView never rebinds one row's holder to
        // another position.
        return position;
    }
}
