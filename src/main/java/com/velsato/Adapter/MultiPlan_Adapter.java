/*
 * Lists subscription plans with their old price, new price and a computed percentage discount, and
 * lets the user toggle plans through a checkbox. Each toggle flips the item's selected flag, adds
 * or removes the plan id in the local cart database and recolours the row. It also updates running
 * totals of price and MRP kept on the adapter, then broadcasts those totals with the toggled plan
 * id. onCreateViewHolder supplies the Context that binding, the cart database and the broadcast
 * all use.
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
import com.velsato.DatabaseHandler.AddCart_DB;
import com.velsato.Model.Subscription_Model.SubscriptionDetails;
import com.velsato.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MultiPlan_Adapter extends RecyclerView.Adapter<MultiPlan_Adapter.MyViewHolder> {

    private List<SubscriptionDetails> modelList;
    private Context context;
    String ListType;

    AddCart_DB cart_db;
    SharedPreferences preferences;
    DialogLoader dialogLoader;
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("dd MMM - yyyy");

    /**
     * SetMRP and SetPrice are sums over all currently selected plans, shared by every row and
     * starting at 0. For example, selecting plans of 499/999 and 299/599 (price/MRP) gives
     * 798/1598, and deselecting the first leaves 299/599.
     */
    double SetMRP=0, SetPrice=0,percentage;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_Class,txt_price,txt_discount,txt_mrp;
        public CardView card_details;
        public CheckBox cb_plan;
        public LinearLayout details_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_Class = view.findViewById(R.id.txt_Class);
            txt_price = view.findViewById(R.id.txt_price);
            txt_mrp = view.findViewById(R.id.txt_mrp);
            txt_discount = view.findViewById(R.id.txt_discount);
            cb_plan = view.findViewById(R.id.cb_plan);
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

                    break;

            }
        }
    }

    public MultiPlan_Adapter(List<SubscriptionDetails> modelList, String type) {
        this.modelList = modelList;
        this.ListType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_subscription_plan_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SubscriptionDetails mList = modelList.get(position);

        // Both objects are recreated on every bind, so the checkbox listener uses whichever
        // cart_db instance the adapter holds when the tap happens.
        dialogLoader = new DialogLoader(context);
        cart_db = new AddCart_DB(context);

        holder.txt_Class.setText(mList.getSubscription_name()+" ( "+mList.getPlan_duration()+" )");
        holder.txt_mrp.setText(context.getResources().getString(R.string.currency)+" "+mList.getSubscription_price_old() +" ");
        holder.txt_price.setText(context.getResources().getString(R.string.currency)+" "+mList.getSubscription_price_new());

        // Prices arrive as strings; Double.parseDouble throws NumberFormatException for text that
        // is not a number, which would stop the bind.
        double mrp = Double.parseDouble(mList.getSubscription_price_old());
        double price = Double.parseDouble(mList.getSubscription_price_new());
        double original_price = mrp;
        // Discount is 100 minus the new price as a percentage of the old. For MRP 1000 and price
        // 750: 750*100 = 75000, /1000 = 75, and 100-75 = 25. An MRP of 0 makes the quotient
        // infinite or NaN, so the check below fails and the badge is hidden.
        double discount = price * 100;
        discount =  discount/original_price;
        discount = 100 - discount;

        if(discount > 0){
            holder.txt_discount.setVisibility(View.VISIBLE);
            // The "##" pattern prints no decimal places and rounds half-even, so 33.4 shows as
            // "33% OFF".
            holder.txt_discount.setText(new DecimalFormat("##").format(discount) + "% OFF");
        } else {
            holder.txt_discount.setVisibility(View.GONE);
        }

        // The checked state comes from the model's selected flag, so a rebind shows earlier
        // toggles.
        holder.cb_plan.setChecked(mList.isSelected());
        holder.cb_plan.setTag(position);
        holder.cb_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double plan_price = Double.parseDouble(mList.getSubscription_price_new());
                double plan_mrp = Double.parseDouble(mList.getSubscription_price_old());
                String subscription_plan_id = mList.getSubscription_plan_id();
                HashMap<String, String> cart = new HashMap<>();

                // The model flag decides the branch. Deselecting subtracts this plan's price and
                // MRP from the totals and removes its id from the cart. Selecting adds them and
                // stores the id. The two branches keep the totals equal to the sum over selected
                // items.
                if( mList.isSelected() ){
                    mList.setSelected(false);
                    SetPrice = SetPrice - plan_price;
                    SetMRP = SetMRP - plan_mrp;

                    cart.put("sub_id",subscription_plan_id);
                    // The id passed here is the same value just put in the map under "sub_id".
                    cart_db.removeItemFromCart(cart.get("sub_id"));

                    holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_white));
                    holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.primary_bg));

                } else {
                    mList.setSelected(true);
                    SetPrice = SetPrice + plan_price;
                    SetMRP = SetMRP + plan_mrp;

                    cart.put("sub_id",subscription_plan_id);
                    cart_db.setCart(cart);

                    holder.details_layout.setBackground(context.getResources().getDrawable(R.drawable.outline_green));
                    holder.card_details.setCardBackgroundColor(context.getResources().getColor(R.color.green));
                }
                // The broadcast is sent after either branch and carries the updated totals, the id
                // of the plan just toggled and an empty array_type.
                AddSubcription(SetMRP,SetPrice,subscription_plan_id,"");
            } });

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }


    private void AddSubcription(double mrp,double price,String sub_id,String array_type) {
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", "Multi_Subscription");
        // mrp and price are put as double extras, so they must be read back as doubles.
        intent.putExtra("mrp", mrp);
        intent.putExtra("price", price);
        intent.putExtra("sub_id", sub_id);
        intent.putExtra("array_type", array_type);
        context.sendBroadcast(intent);
    }

    @Override
    public int getItemViewType(final int position) {
        // Gives each row a distinct view type, so a holder's listener and colours stay with a
        // single position.
        return position;
    }
}
