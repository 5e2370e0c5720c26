/*
 * Lists the videos of one chapter with a Glide-loaded thumbnail, a title and a description, and
 * decides what a tap on a row does. If a row's subscription flag is "0", view mode "2" hands the
 * video's open link to any app that handles it. Every other mode starts VideoPlayer with the
 * video's ids, server, path and names, plus the chapter title given to the constructor. Any other
 * flag opens a bottom dialog whose proceed button broadcasts type subscription_view. Context comes
 * from onCreateViewHolder and is reused by the click handler and the dialog.
 */
package com.velsato.Adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Model.Video_Model.VideoDetails;
import com.velsato.R;
import com.velsato.UI.Activity.VideoPlayer;

import java.util.List;

public class Video_Adapter extends RecyclerView.Adapter<Video_Adapter.MyViewHolder> {
    private List<VideoDetails> modelList;
    private Context context;
    SharedPreferences preferences;
    Dialog bottom_dialog;
    /**
     * Chapter name from the constructor, passed on to VideoPlayer as the subject_name extra.
     */
    String ChapterTitle;
    Bitmap bitmap = null;

    public Video_Adapter(List<VideoDetails> modelList,String ChapterTitle) {
        this.modelList = modelList;
        this.ChapterTitle=ChapterTitle;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_video_rv, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final VideoDetails model = modelList.get(position);

        String img_url=model.getVideo_thumbnail();

        // The placeholder shows until the thumbnail arrives, and also if loading fails.
        // DiskCacheStrategy.ALL keeps both the downloaded and the decoded image on disk, and
        // dontAnimate drops the fade so rows swap images at once.
        Glide.with(context).load("https://content.example/"+img_url)
                .placeholder(R.mipmap.ic_icon_foreground)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.img_video);


        // The trailing newline adds an empty line below each text.
        holder.txt_title.setText(model.getVideo_title() + "\n");
        holder.txt_details.setText(model.getVideo_desc() + "\n");

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_title, txt_details;
        public ImageView img_video, img_play;
        public LinearLayout detail_layout;


        public MyViewHolder(final View itemView) {
            super(itemView);

            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_details = (TextView) itemView.findViewById(R.id.txt_details);
            img_video = (ImageView) itemView.findViewById(R.id.img_video);
            img_play = (ImageView) itemView.findViewById(R.id.img_play);
            detail_layout = (LinearLayout) itemView.findViewById(R.id.detail_layout);

            detail_layout.setOnClickListener(this);
            img_play.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            int pos = getAdapterPosition();
            // Every field is read before the switch, so both registered views, including img_play
            // whose case does nothing, look up the row at the holder's current adapter position.
            String video_id = modelList.get(pos).getVideo_id();
            String video_path = modelList.get(pos).getVideo_path();
            String vedio_server = modelList.get(pos).getVedio_server();
            String subject_id = modelList.get(pos).getSubject_id();
            String video_title = modelList.get(pos).getVideo_title();
            String video_desc = modelList.get(pos).getVideo_desc();
            String vadio_suscription = modelList.get(pos).getVedio_subcription();
            String viewMode = modelList.get(pos).getVideo_mode();
            String VideoLink = modelList.get(pos).getVideo_open_link();


            switch (id) {

                case R.id.detail_layout:

                    // Only the exact string "0" lets the video open. Any other flag shows the
                    // subscription dialog, and a null flag would throw.
                    if(vadio_suscription.equals("0")){

                        // Mode "2" treats the video as an external link: ACTION_VIEW lets
                        // whichever installed app claims the URI open it.
                        if(viewMode.equals("2")){

                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(VideoLink));

                            try {
                                context.startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                                // no app can open the link
                                Toast.makeText(context, "No app found to open this link.", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            // The extras carry the row's id, subject, server, path and title, the
                            // chapter title, a fixed video_type of ChapterVideo, and the
                            // subscription flag under the key suscription.
                            Intent videoplayer_intent = new Intent(context, VideoPlayer.class);
                            videoplayer_intent.putExtra("video_id", video_id);
                            videoplayer_intent.putExtra("subject_id", subject_id);
                            videoplayer_intent.putExtra("video_server", vedio_server);
                            videoplayer_intent.putExtra("video_path", video_path);
                            videoplayer_intent.putExtra("video_type", "ChapterVideo");
                            videoplayer_intent.putExtra("video_name", video_title);
                            videoplayer_intent.putExtra("subject_name", ChapterTitle);
                            videoplayer_intent.putExtra("suscription", vadio_suscription);
                            context.startActivity(videoplayer_intent);
                        }
                    }
                    else {
                        SubscriptionDialog();
                    }
                    break;

                case R.id.img_play:
                    break;


            }
        }
    }

    /**
     * Builds a fresh dialog on every call and stores it in bottom_dialog, which the close button
     * dismisses. Because the dialog is not cancelable, neither the back key nor a touch outside
     * closes it, so btn_close is the way out.
     */
    private void SubscriptionDialog() {
        bottom_dialog = new Dialog(context);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.subscribe_dialog);

        Button btn_proceed = (Button) bottom_dialog.findViewById(R.id.btn_proceed);
        Button btn_close = (Button) bottom_dialog.findViewById(R.id.btn_close);


        btn_proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Proceed sends the subscription_view broadcast and leaves the dialog as it is.
                ShowSubceription();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        // The window settings follow show(). The sheet spans the full width, wraps its content
        // height, sits at the bottom and animates with BottomDialogAnimation. The transparent
        // window background lets the layout's own background show.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);

        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);

    }

    /**
     * Sends the video's id, url, title, chapter title, description and subscription flag under
     * action video_details and type play, kept to this app's package.
     */
    private void PlayVideo(String video_id, String video_server, String video_url, String video_title, String subject_name, String video_desc, String subscription) {
        Intent broadcastIntent = new Intent("video_details");
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("type", "play");
        broadcastIntent.putExtra("video_id", video_id);
        broadcastIntent.putExtra("url", video_url);
        broadcastIntent.putExtra("video_title", video_title);
        broadcastIntent.putExtra("chapter_title", subject_name);
        broadcastIntent.putExtra("video_desc", video_desc);
        broadcastIntent.putExtra("suscription", subscription);
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Asks, through the shared "Reciver" action with type subscription_view, for the subscription
     * view; the receiver decides what that shows.
     */
    private void ShowSubceription() {
        Intent broadcastIntent = new Intent("Reciver");
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra("type", "subscription_view");
        context.sendBroadcast(broadcastIntent);
    }


}
