/*
 * Lists subscription plans as cards showing name with duration, new price, old price and a
 * computed percent-off badge, and lets the user pick a plan by its checkbox. The pick is kept in
 * row_index, and a tap refreshes all rows. While binding, the picked row is styled green, written
 * to the cart database and announced through an in-app broadcast with its prices and id. Every
 * other bound row has its plan id removed from the cart. The listener passed in is also told of
 * each tap.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.RecyclerTouchListener;
import com.velsato.DatabaseHandler.AddCart_DB;
import com.velsato.Model.Subscription_Model.SubscriptionDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class SinglePlan_Adapter extends RecyclerView.Adapter<SinglePlan_Adapter.MyViewHolder> {

    /**
     * Selection is driven by the checkbox listener set in onBindViewHolder, not by this holder's
     * click handler.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_Class, txt_price,txt_mrp,txt_discount;
        public CheckBox cb_plan;
        public CardView card_details;
        public LinearLayout details_layout;
        View screenView;
        public MyViewHolder(View itemView) {
            super(itemView);
            screenView = itemView;
            txt_Class = (TextView) itemView.findViewById(R.id.txt_Class);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_mrp=(TextView) itemView.findViewById(R.id.txt_mrp);
            txt_discount=(TextView) itemView.findViewById(R.id.txt_discount);
            cb_plan=(CheckBox) itemView.findViewById(R.id.cb_plan);
            card_details=(CardView) itemView.findViewById(R.id.card_details);
            details_layout=(LinearLayout)itemView.findViewById(R.id.details_layout);
            details_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = getAdapterPosition();
            switch (id) {
                case R.id.details_layout:

                    break;
            }
        }
    }

    SharedPreferences preferences;

    private List<SubscriptionDetails> modelList;
    private Context context;
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");
    double SetPrice=0;

    DialogLoader dialogLoader;
    /**
     * Position of the picked plan, where -1 means none, so no row is styled as selected or added
     * to the cart until the first checkbox tap.
     */
    int row_index = -1;
    private View itemview;
    AddCart_DB cart_db;
    String ListType;
    RecyclerTouchListener.OnItemClickListener listener;

    public SinglePlan_Adapter(List<SubscriptionDetails> modelList, String listType,
                              RecyclerTouchListener.OnItemClickListener listener) {
        this.modelList = modelList;
        this.ListType=listType;
        this.listener=listener;
    }



    @Override
    public SinglePlan_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_subscription_plan_rv, parent, false);
        context = parent.getContext();

        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the position it was built for.
        return position;
    }

    @Override
    public void onBindViewHolder(SinglePlan_Adapter.MyViewHolder holder, int position) {
        final SubscriptionDetails model = modelList.get(position);
        dialogLoader=new DialogLoader(context);
        cart_db=new AddCart_DB(context);
        HashMap<String, String> data = new HashMap<>();
        String Class = model.getSubscription_name()+" ( "+model.getPlan_duration()+" )";
        String price = context.getResources().getString(R.string.currency) + " " + model.getSubscription_price_new();
        String mrp =context.getResources().getString(R.string.currency) + " " +model.getSubscription_price_old()+" ";

        holder.txt_Class.setText(Class);
        holder.txt_mrp.setText(mrp);
        holder.txt_price.setText(price);

        double priceRegular=Double.parseDouble(model.getSubscription_price_old());
        double priceNew=Double.parseDouble(model.getSubscription_price_new());

        // This is the percent saved against the old price: an old price of 300 and a new price of
        // 200 give 100 - 66.67 = 33.33, shown as "33% OFF". A new price equal to or above the old
        // one yields zero or less and hides the badge.
        double discount=100 - ((priceNew * 100) /priceRegular);

        if (discount>0){
            holder.txt_discount.setVisibility(View.VISIBLE);
            // The "##" pattern prints no decimals and rounds with DecimalFormat's default
            // half-even mode, so 12.5 shows as "12".
            DecimalFormat noFormat = new DecimalFormat("##");
            String dis=noFormat.format(discount);

            holder.txt_discount.setText(dis+"% OFF");

        }
        else {
            holder.txt_discount.setVisibility(View.GONE);
        }
        // This state is overwritten by the row_index branch below, so the visible check follows
        // the single picked row rather than the model flag.
        holder.cb_plan.setChecked(model.isSelected());
        holder.cb_plan.setTag(position);
        holder.cb_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time, and notifyDataSetChanged rebinds the
                // rows, so the previously picked row is restyled white and its id removed from the
                // cart.
                row_index = position;
                notifyDataSetChanged();
                listener.onItemClick(itemview, position);
            }
        });

        // This runs on every bind, so the picked row re-adds its id to the cart and re-sends the
        // broadcast whenever it is rebound, including after scrolling back to it. Both branches
        // key the cart by the plan id under "sub_id".
        if (row_index == position) {
            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_border));
            holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.green));
            holder.cb_plan.setChecked(true);
            double amt = Double.parseDouble(model.getSubscription_price_new());
            double mrpAmt = Double.parseDouble(model.getSubscription_price_old());
            String SubscriptionId = model.getSubscription_plan_id();
            data.put("sub_id", SubscriptionId);
            cart_db.setCart(data);

            SingleSubcription(mrpAmt,amt,SubscriptionId,"");
        } else {
            holder.cb_plan.setChecked(false);
            holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_white));
            holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.primary_bg));
            data.put("sub_id", model.getSubscription_plan_id());
            cart_db.removeItemFromCart(data.get("sub_id"));
        }

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void SingleSubcription(double mrpAmt, double amt, String subscriptionId, String arrayType) {
        // The broadcast is limited to this app's package and tagged "Single_Subscription". mrp and
        // price travel as double extras, together with the plan id and an array type that the
        // single caller here passes as "".
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "Single_Subscription");
        intent.putExtra("mrp",mrpAmt);
        intent.putExtra("price",amt);
        intent.putExtra("sub_id",subscriptionId);
        intent.putExtra("array_type",arrayType);
        context.sendBroadcast(intent);
    }

}
