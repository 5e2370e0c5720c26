/*
 * Lists chapters as RecyclerView rows with a remotely loaded icon and a name, and handles a tap in
 * one of two ways depending on the ViewType string given to the constructor. With ViewType "0", a
 * tap replaces the Home activity's frame_layout with a VideoListFragment. That fragment carries
 * the chapter name, subject id and chapter id, and the change is added to the back stack. Any
 * other ViewType sends an app-local broadcast whose "type" extra is that ViewType, and the
 * receiving screen acts on it. The Context saved in onCreateViewHolder serves binding, the
 * fragment switch and the broadcast.
 */
package com.velsato.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Model.Chapter_Model.ChapterDetails;
import com.velsato.R;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Fragment.VideoListFragment;

import java.util.List;

public class Chapter_Adapter extends RecyclerView.Adapter<Chapter_Adapter.MyViewHolder> {

    private List<ChapterDetails> modelList;
    private Context context;
    SharedPreferences preferences;
    /**
     * ViewType selects the tap behaviour and must not be null, since onClick calls equals on it.
     */
    String ViewType, TaskID;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView image;
        public ImageView img_arrow;
        public LinearLayout title_bg_layout, detail_layout;
        public CardView card_details;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_name);
            image = (ImageView) view.findViewById(R.id.img_icon);
            img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
            title_bg_layout = (LinearLayout) view.findViewById(R.id.title_bg_layout);

            detail_layout = (LinearLayout) view.findViewById(R.id.detail_layout);
            card_details = (CardView) view.findViewById(R.id.card_details);

            detail_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            int position = getAdapterPosition();

            final String chapterName, chapterId, subjectId;
            chapterId = modelList.get(position).getChapter_id();
            chapterName = modelList.get(position).getChapter_name();
            subjectId = modelList.get(position).getSubject_id();

            if (id == R.id.detail_layout) {
                if (ViewType.equals("0")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("chapter_name", chapterName);
                    bundle.putString("subject_id", subjectId);
                    bundle.putString("chapter_id", chapterId);

                    // The fragment reads its chapter from these arguments, and addToBackStack lets
                    // Back return to this list. The cast below needs the list's Context to be the
                    // Home activity; any other Context throws ClassCastException.
                    VideoListFragment videoListFragment = new VideoListFragment();
                    videoListFragment.setArguments(bundle);
                    ((Home) context).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_layout, videoListFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .addToBackStack(null)
                            .commit();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("chapter_name", chapterName);
                    bundle.putString("subject_id", subjectId);
                    bundle.putString("chapter_id", chapterId);
                    // Only the three strings are passed on, and the broadcast carries them as
                    // separate extras.
                    ShowDilaog(chapterName, subjectId, chapterId);
                }
            }

        }
    }


    public Chapter_Adapter(List<ChapterDetails> modelList, String ViewType, String TaskID) {
        this.modelList = modelList;
        this.ViewType = ViewType;
        this.TaskID = TaskID;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_chapter_rv, parent, false);
        // Saved for use by Glide in onBindViewHolder and by the click paths; it is set before any
        // holder is bound.
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ChapterDetails data = modelList.get(position);

        String icon = data.getGraphic_image();

        Log.e("ViewType", ViewType);

        // The icon path is relative, so the host is prefixed. The placeholder shows while Glide
        // loads, ALL caches both the downloaded and the resized image, and dontAnimate skips the
        // fade so recycled rows swap images at once.
        Glide.with(context)
                .load("https://app-host.example/" + icon)
                .placeholder(R.mipmap.ic_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.image);

        // The trailing newline adds an empty line below the name in the row.
        holder.title.setText(data.getChapter_name() + "\n");


    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    private void ShowDilaog(String chapterName, String subjectId, String chapter_id) {
        Intent intent = new Intent("Reciver");
        intent.setPackage(context.getPackageName());

        // The receiver switches on "type", so it gets whatever ViewType other than "0" this
        // adapter was built with.
        intent.putExtra("type", ViewType);
        intent.putExtra("chapter_name", chapterName);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("chapter_id", chapter_id);

        context.sendBroadcast(intent);

    }


    @Override
    public int getItemViewType(int position) {

        // One view type per position, so a holder is reused only for the row it was built for.
        return position;
    }

}
