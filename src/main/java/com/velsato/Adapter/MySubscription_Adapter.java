/*
 * Lists a user's subscriptions in a RecyclerView, showing each row's name, price, duration, expiry
 * and a colour-coded status. Tapping a row whose status is "0" opens a bottom confirmation dialog.
 * Confirming sends the customer and subscription ids to the server through APIClient, and a
 * positive reply is announced to the rest of the app with a package-restricted "Reciver"
 * broadcast. The Context captured in onCreateViewHolder and the DialogLoader created in
 * onBindViewHolder are shared fields that the dialog, the network call and the broadcast all
 * depend on, so rows must be created and bound before any click can be handled.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Custom.DialogLoader;
import com.velsato.Model.ResponseData;
import com.velsato.Model.Subscription_Model.MySubscriptionDetails;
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

public class MySubscription_Adapter extends RecyclerView.Adapter<MySubscription_Adapter.MyViewHolder> {

    private List<MySubscriptionDetails> modelList;
    private Context context;

    SharedPreferences preferences;

    /**
     * Parses the server's end date, which must be in year-month-day form; formatter1 turns it into
     * day, short month name and year for display.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");

    String ViewType;
    DialogLoader dialogLoader;


    /**
     * Stores the given list reference; every position used by binding and clicks indexes straight
     * into it.
     */
    public MySubscription_Adapter(List<MySubscriptionDetails> list) {
        this.modelList = list;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_Class, txt_price, txt_duration, txt_status, txt_expiry;
        public CardView card_details;

        public LinearLayout details_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_Class = view.findViewById(R.id.txt_Class);
            txt_price =  view.findViewById(R.id.txt_price);
            txt_duration =  view.findViewById(R.id.txt_duration);
            txt_status =  view.findViewById(R.id.txt_status);
            txt_expiry =  view.findViewById(R.id.txt_expiry);

            card_details = view.findViewById(R.id.card_details);
            details_layout = view.findViewById(R.id.details_layout);
            // Only the inner details layout receives taps, which is why onClick compares against
            // that id.
            details_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // The position is read at click time, so it matches the row's current place in
            // modelList rather than the place it had when it was bound.
            int pos = getAdapterPosition();

            if (id == R.id.details_layout) {

                String cus_id = modelList.get(pos).getCus_id();
                String student_sb_id = modelList.get(pos).getStudent_sb_id();

                // Only inactive subscriptions can be activated
                if (modelList.get(pos).getSub_status().equals("0")) {

                    // Rows with status "1" or any other value ignore the tap entirely.
                    ConfirmDialog(cus_id, student_sb_id);

                }

            }

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_my_subscription_rv, parent, false);

        // The parent's Context is kept for resource lookups, dialogs, toasts and broadcasts; it is
        // only set once a holder has been created.
        context = parent.getContext();

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        MySubscriptionDetails model = modelList.get(position);
        // A new loader is built on every bind, so processupdate uses whichever loader the most
        // recent bind created.
        dialogLoader = new DialogLoader(context);

        holder.txt_Class.setText(model.getSubscription_name() + "\n");
        // For a price of 499 the text is the currency string, then " 499", then a newline.
        holder.txt_price.setText(context.getResources().getString(R.string.currency) +" " + model.getSub_price() + "\n");
        holder.txt_duration.setText(model.getPlan_duration() + "\n");

        // Blank strings and the literal text "null" are treated like a missing date and hide the
        // expiry view.
        if (model.getEnd_date() != null && !model.getEnd_date().isEmpty() && !model.getEnd_date().equals("null")) {

            String end_date = model.getEnd_date();

            Date date = null;
            try {
                date = input1.parse(end_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // When parsing fails, the raw server string is shown instead of leaving the view
            // empty.
            holder.txt_expiry.setText(date != null ? formatter1.format(date) : end_date);

        }else {
            holder.txt_expiry.setVisibility(View.GONE);
        }

        // Status "0" is shown as a yellow Inactive row and "1" as a green Active row. Every other
        // value, including unexpected ones, falls through to a red Expired row.
        if (model.getSub_status().equals("0")) {
            holder.txt_status.setText("Inactive");
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.warning));
            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_yellow));
            holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.warning));

        } else if (model.getSub_status().equals("1")) {
            holder.txt_status.setText("Active");
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.green));
            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_green));
            holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.green));

        } else {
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

    private void ConfirmDialog(final String cus_id, final String sub_id) {

        final Dialog bottom_dialog = new Dialog(context);

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content is set.
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.confirm_dialog);

        Button btn_yes = bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = bottom_dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first leaves only the progress loader on screen while the request
                // runs.
                bottom_dialog.dismiss();
                processupdate(cus_id, sub_id);

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottom_dialog.dismiss();

            }
        });

        // Layout is applied after show(). MATCH_PARENT width, WRAP_CONTENT height and bottom
        // gravity make a full-width sheet anchored to the bottom, and the transparent background
        // removes the default dialog frame colour.
        bottom_dialog.show();
        bottom_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With both flags off, only the Yes and No buttons can close the dialog; the back key and
        // outside taps do nothing.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);

    }

    private void processupdate(final String cus_id, String sub_id) {

        // The call runs asynchronously through enqueue, and the loader is hidden in both callbacks
        // so it never stays on screen.
        dialogLoader.showProgressDialog();

        Call<ResponseData> call_ = APIClient.getInstance().processShowSubscription(cus_id, sub_id);

        call_.enqueue(new Callback<ResponseData>() {

            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                dialogLoader.hideProgressDialog();

                // An HTTP error status only hides the loader; no message is shown to the user.
                if (response.isSuccessful()) {

                    // isResponce is the server's own success flag inside a successful reply. Its
                    // message is shown as a long toast either way, but only success triggers the
                    // broadcast.
                    if (response.body().isResponce()) {

                        String value = response.body().getMessage();
                        Toast.makeText(context, value, Toast.LENGTH_LONG).show();

                        UpdateSubcription();

                    } else {

                        String value = response.body().getMessage();
                        Toast.makeText(context, value, Toast.LENGTH_LONG).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {

                // Network or conversion failures are silent apart from hiding the loader.
                dialogLoader.hideProgressDialog();

            }
        });

    }

    private void UpdateSubcription() {

        // setPackage confines the broadcast to receivers in this app, and the "type" extra tells
        // the receiver which event occurred.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "Subcription_Active");
        context.sendBroadcast(intent);

    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
