/*
 * Shows referred-friend records as cards with a remote profile picture, name, school, referral
 * code, member count and subject and class subscription counts. The adapter holds the list and a
 * context taken from the parent when holders are created. Glide uses that context during binding.
 * The phone tap uses it too, sending an in-app broadcast with the row's phone number rather than
 * acting itself. filterList swaps in another list so that a filtered subset can be shown.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Model.ReferalFriend_Model.LoadMore;
import com.velsato.R;

import java.util.List;

public class ReferFriend_Adapter extends RecyclerView.Adapter<ReferFriend_Adapter.MyViewHolder> {

    /**
     * Each row's views are looked up once here, and only the phone icon is made clickable, with
     * the holder itself handling that click.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        public TextView txt_name, txt_school, txt_refer,txt_member,txt_subjectWise,txt_classWise;
        public ImageView img_user,img_phone;
        public LinearLayout detail_layout;

        public MyViewHolder(View view) {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_school = (TextView) view.findViewById(R.id.txt_school);
            txt_refer = (TextView) view.findViewById(R.id.txt_refer);
            img_user = (ImageView) view.findViewById(R.id.img_user);
            img_phone = (ImageView) view.findViewById(R.id.img_phone);
            detail_layout=(LinearLayout) view.findViewById(R.id.detail_layout);
            txt_member=(TextView) view.findViewById(R.id.txt_member);
            txt_subjectWise=(TextView) view.findViewById(R.id.txt_subjectWise);
            txt_classWise=(TextView) view.findViewById(R.id.txt_classWise);
            img_phone.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // The position is read at click time rather than captured at bind time, so the phone
            // number belongs to the row currently shown there.
            int position = getAdapterPosition();
            String phone = modelList.get(position).getPhone();

            switch (id) {

                case R.id.img_phone:
                    CheckPhone(phone);
                    break;

                default:
                    break;
            }
        }
    }

    SharedPreferences preferences;
    private List<LoadMore> modelList;
    private Context context;
    public ReferFriend_Adapter(List<LoadMore> modelList) {
        this.modelList = modelList;
    }

    public void LoadMore(List<LoadMore> itemList) {

        notifyDataSetChanged();
    }

    /**
     * The list reference is replaced, not copied, so later changes the caller makes to
     * filterdNames show after the next redraw.
     */
    public void filterList(List<LoadMore> filterdNames) {
        this.modelList = filterdNames;
        notifyDataSetChanged();
    }


    @Override
    public ReferFriend_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_refer_friend_rv, parent, false);
        // Captured here because the constructor gets no context; binding and CheckPhone rely on
        // it, and it is set once any holder exists.
        context = parent.getContext();

        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position it was built for.
        return position;
    }

    @Override
    public void onBindViewHolder(ReferFriend_Adapter.MyViewHolder holder, int position) {
        final LoadMore model = modelList.get(position);
        String user_image = model.getProfile_image();
        String name = model.getCus_name();
        String school = model.getCus_school_name();
        String refer = model.getReffer_code();
        String count =String.valueOf(model.getTotal_cus_under_you_child());
        String subjectSW = ""+model.getSub_SW();
        String sub_CW = ""+model.getSub_CW();

        // The stored profile_image is a relative path appended to the fixed media base, and the
        // app icon shows until the image loads, with dontAnimate skipping the crossfade.
        Glide.with(context)
                .load("https://media.example/"+user_image)
                .placeholder(R.mipmap.ic_icon_foreground)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.img_user);
        // The trailing newlines add an empty line under each field, spacing the stacked text views
        // apart.
        holder.txt_name.setText(name+"\n");
        holder.txt_school.setText("School Name: \n"+school+"\n");
        holder.txt_refer.setText("Refer Code: " +refer+"\n");

        holder.txt_member.setText("Total member: " +count);
        holder.txt_subjectWise.setText("Subject Subscription: "+subjectSW);
        holder.txt_classWise.setText("Class Subscription: " +sub_CW+"\n");
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void CheckPhone(String phone) {
        // The broadcast is limited by setPackage to this app's own package, and a receiver for
        // this action reads "type" to tell a phone request from the other kinds that share the
        // same action.
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type","Phone_a_friend");
        intent.putExtra("phone",phone);
        context.sendBroadcast(intent);
    }

}
