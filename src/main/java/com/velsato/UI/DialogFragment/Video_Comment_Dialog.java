/*
 * Shows a full-screen dialog listing one video's comments and, on demand, the replies to a single
 * comment, with one text box that posts either a new comment or a reply. The video id and title
 * come from the fragment arguments, and the customer id comes from the session. The comment list
 * loads half a second after the view is built. A "Reciver" broadcast of type "comment_reply"
 * switches the dialog into reply mode, fills the header and loads that comment's replies. The
 * Is_comment flag, shared by the send button, the back key and the receiver, decides which mode is
 * active, and Is_keyboard makes the first back or close press only hide the keyboard.
 */
package com.velsato.UI.DialogFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velsato.Adapter.CommentReply_Adapter;
import com.velsato.Adapter.VideoComment_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ResponseData;
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentData;
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentDetails;
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentReplyData;
import com.velsato.Model.Video_Model.Comment_Model.VideoCommentReplyDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Video_Comment_Dialog extends DialogFragment {

    //Session
    Session_Management session_management;
    /**
     * The Comment_ fields hold the comment chosen for reply mode and are filled only by the
     * broadcast receiver. Comment_id is sent with every reply and reply-list request, so it must
     * be set before reply mode is used.
     */
    String Cus_ID,Comment_id,Comment_image,Comment_Name,Comment_Date,Comment_Message,Video_id;
    String VideoName;
    String SubjectName;
    View rootView;
    DialogLoader dialogLoader;
    VideoComment_Adapter adapter;
    CommentReply_Adapter reply_adapter;
    //layout
    ImageView img_close,img_send;
    TextView txt_title,txt_user_name,txt_date,txt_comment,commentBudgetCount;
    RecyclerView rv_comment,rv_reply_comment;
    EditText ed_comment;
    ImageView img_user;
    LinearLayout noComment_layout,Comment_layout,noreply_layout,replycomment_Layout,CommentReply_layout;
    /**
     * input1 reads year-month-day text from the broadcast, and formatter1 turns the parsed date
     * into a short weekday, day and month label for the reply header.
     */
    SimpleDateFormat input1 = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat formatter1 = new SimpleDateFormat("E, dd MMM");

    //Arraylist
    private List<VideoCommentDetails> CommentList = new ArrayList<>();
    /**
     * Both lists are replaced wholesale by each server response rather than appended to.
     */
    private  List<VideoCommentReplyDetails> CommentReplyList = new ArrayList<>();

    /**
     * True means the main list is shown and send posts a top-level comment. False means reply
     * mode: the receiver sets it, and the back key clears it.
     */
    boolean Is_comment = true;
    /**
     * Set when the text box gains focus. While it is true, the back key and the close button use
     * their press only to hide the keyboard.
     */
    boolean Is_keyboard = false;
    /**
     * No arguments are attached here, but onCreateView reads "video_Title", "chapter_title" and
     * "video_id" from getArguments(), so the caller must set a Bundle with those keys before
     * showing the dialog.
     */
    public static DialogFragment newInstance() {
        return new Video_Comment_Dialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title and applies the full-screen theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_comment, container, false);
        VideoName = getArguments().getString("video_Title");
        SubjectName = getArguments().getString("chapter_title");
        Video_id = getArguments().getString("video_id");

        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());

        HashMap<String, String> user = session_management.getUserDetails();
        // This customer id is sent with every comment and reply.
        Cus_ID = user.get("cus_id");

        img_close = rootView.findViewById(R.id.img_close);
        commentBudgetCount = rootView.findViewById(R.id.commentBudgetCount);
        txt_title = rootView.findViewById(R.id.txt_title);
        noComment_layout = rootView.findViewById(R.id.noComment_layout);
        Comment_layout = rootView.findViewById(R.id.Comment_layout);
        rv_comment = rootView.findViewById(R.id.rv_comment);
        ed_comment = rootView.findViewById(R.id.ed_comment);
        img_send = rootView.findViewById(R.id.img_send);
        noreply_layout = rootView.findViewById(R.id.noreply_layout);
        replycomment_Layout = rootView.findViewById(R.id.replycomment_Layout);
        CommentReply_layout = rootView.findViewById(R.id.CommentReply_layout);
        rv_reply_comment = rootView.findViewById(R.id.rv_reply_comment);
        //reply comment layout
        img_user = rootView.findViewById(R.id.img_user);
        txt_user_name = rootView.findViewById(R.id.txt_user_name);
        txt_date = rootView.findViewById(R.id.txt_date);
        txt_comment = rootView.findViewById(R.id.txt_comment);
        //key event
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once. Returning true for BACK
                // consumes it, so the back key never dismisses this dialog: it hides the keyboard,
                // or leaves reply mode, or does nothing in list mode.
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (Is_keyboard== true){
                                hideKeybaord(rootView);
                                Is_keyboard = false;
                            } else {
                                if (Is_comment== false){
                                    // Leaving reply mode only swaps visibility. Comment_id and the
                                    // loaded replies stay as they were until the next broadcast.
                                    CommentReply_layout.setVisibility(View.GONE);
                                    Comment_layout.setVisibility(View.VISIBLE);
                                    Is_comment = true;
                                }
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        txt_title.setText(VideoName);
        // CloseComment runs before dismiss() because it needs getActivity() to send the broadcast.
        img_close.setOnClickListener(v -> {
            if (Is_keyboard== true){
                hideKeybaord(rootView);
                Is_keyboard = false;
            } else {
              CloseComment();
              dismiss();
            }
        });
        ed_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus sets the flag. Losing focus never clears it; only the back
                // key and the close button do.
                if (hasFocus) {
                    Is_keyboard = true;
                    Log.e("keyboard", "Show");
                }
            }
        });
        // Both branches show the loader and leave it up. On a successful send it is hidden by the
        // list refresh that follows; a refused send or an HTTP error hides it in the reply.
        img_send.setOnClickListener(v -> {
            // validateComment rejects blank or whitespace-only text with a toast. Is_comment then
            // picks the comment endpoint or the reply endpoint.
            if (validateComment()){
                if (Is_comment == true){
                    dialogLoader.showProgressDialog();
                    hideKeybaord(rootView);
                    processSend();
                } else {
                    dialogLoader.showProgressDialog();
                    hideKeybaord(rootView);
                    processSendReply();
                }
            }
        });
        //initialize handler
        Handler h = new Handler();
        // The Handler runs on the thread that builds the view, so the loader and the request start
        // on the main thread 500 ms later. DisplayComment or the error callbacks hide the loader.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogLoader.showProgressDialog();
                processCommentList();
            }
        },500);
        return rootView;
    }
    private void processSend() {
        // Sends the trimmed text with the fixed last argument "admin". On success the whole list
        // is fetched again instead of inserting the new item, and the text box is cleared only
        // then, so a failed send keeps the typed text.
        Call<ResponseData> call = APIClient.getInstance().processCommentSend(Video_id,Cus_ID,ed_comment.getText().toString().trim(),"admin");
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful()){
                    if (response.body().isResponce()){
                        String message = response.body().getMessage();
                        processCommentList();
                        ed_comment.setText("");
                    } else {
                        dialogLoader.hideProgressDialog();
                        // This branch is for HTTP success where the body reports false.
                        Toast.makeText(getActivity(), "Server not responding. Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
             dialogLoader.hideProgressDialog();
            }
        });
    }
    private void processSendReply() {
        // Posts a reply to the comment last chosen by broadcast, with the fixed arguments "0" and
        // "admin". On success processReplyComment reloads the replies, and its display step hides
        // the loader.
        Call<VideoCommentReplyData> call = APIClient.getInstance().processCommentReply(Comment_id,Video_id,Cus_ID,ed_comment.getText().toString().trim() ,"0","admin");
        call.enqueue(new Callback<VideoCommentReplyData>() {
            @Override
            public void onResponse(Call<VideoCommentReplyData> call, Response<VideoCommentReplyData> response) {
                if (response.isSuccessful()){
                    if (response.body().isResponce()){
                        String message = response.body().getMessage();
                        processReplyComment();
                        ed_comment.setText("");
                    } else {
                        dialogLoader.hideProgressDialog();
                        Toast.makeText(getActivity(), "Server not responding. Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialogLoader.hideProgressDialog();
                }
            }
            @Override
            public void onFailure(Call<VideoCommentReplyData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }
    private void processCommentList() {
        Call<VideoCommentData> call = APIClient.getInstance().processCommentList(Video_id);
        call.enqueue(new Callback<VideoCommentData>() {
            @Override
            public void onResponse(Call<VideoCommentData> call, Response<VideoCommentData> response) {
                if (response.isSuccessful()){
                    // Both branches display the body, so a false flag still updates the count and
                    // list. Only an HTTP error or a network failure leaves the screen unchanged
                    // and just hides the loader.
                    if (response.body().isResponce()){
                        DisplayComment(response.body());
                    } else {
                        DisplayComment(response.body());
                    }
                } else {
                    dialogLoader.hideProgressDialog();
                }
            }
            @Override
            public void onFailure(Call<VideoCommentData> call, Throwable t) {
              dialogLoader.hideProgressDialog();
            }
        });
    }
    private void DisplayComment(VideoCommentData response) {
        // The badge shows the server's comment count, not the list size. For example, a body with
        // a count of 3 and three items shows "3" and the list.
        int Count = response.getNumber_of_comment();
        commentBudgetCount.setText(Count+"");
        CommentList = response.getData();
        dialogLoader.hideProgressDialog();

        // An empty list shows the placeholder and hides the list panel. The previous adapter stays
        // attached but hidden.
        if (CommentList.size()<=0){
            noComment_layout.setVisibility(View.VISIBLE);
            Comment_layout.setVisibility(View.GONE);
        } else {
            noComment_layout.setVisibility(View.GONE);
            Comment_layout.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh and bound to the freshly returned list.
            adapter = new VideoComment_Adapter(CommentList);
            rv_comment.setAdapter(adapter);
            rv_comment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_comment.setNestedScrollingEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }
    private void processReplyComment() {
        // Fetches the replies for Comment_id within Video_id. The outcomes are handled the same
        // way as in processCommentList.
        Call<VideoCommentReplyData> call = APIClient.getInstance().processCommentReplyList(Comment_id,Video_id);
        call.enqueue(new Callback<VideoCommentReplyData>() {
            @Override
            public void onResponse(Call<VideoCommentReplyData> call, Response<VideoCommentReplyData> response) {
                if (response.isSuccessful()){
                    if (response.body().isResponce()){
                        DisplayCommentReply(response.body());
                    } else {
                        DisplayCommentReply(response.body());
                    }
                } else {
                    dialogLoader.hideProgressDialog();
                }
            }
            @Override
            public void onFailure(Call<VideoCommentReplyData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }
    private void DisplayCommentReply(VideoCommentReplyData response) {
        CommentReplyList = response.getData();
        // The reply panel replaces the comment panel even when there are no replies, in which case
        // the no-reply placeholder is shown.
        Comment_layout.setVisibility(View.GONE);
        CommentReply_layout.setVisibility(View.VISIBLE);
        dialogLoader.hideProgressDialog();
        if (CommentReplyList.size()<=0){
            noreply_layout.setVisibility(View.VISIBLE);
            replycomment_Layout.setVisibility(View.GONE);
        } else {
            noreply_layout.setVisibility(View.GONE);
            replycomment_Layout.setVisibility(View.VISIBLE);
            reply_adapter = new CommentReply_Adapter(CommentReplyList);
            rv_reply_comment.setAdapter(reply_adapter);
            rv_reply_comment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_reply_comment.setNestedScrollingEnabled(true);
            reply_adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // This pairs with registration in onResume, so broadcasts reach the dialog only while it
        // is resumed, and each registration is undone once.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag argument exists only from API 33 (TIRAMISU). RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app; older versions go through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReciver, new IntentFilter("Reciver"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "comment_reply" broadcasts are handled. Other types, including the
            // "close_comment" this dialog sends, are ignored.
            if(intent.getStringExtra("type").contentEquals("comment_reply")){
                Comment_id = intent.getStringExtra("comment_id");
                Comment_image = intent.getStringExtra("image");
                Comment_Name = intent.getStringExtra("name");
                Comment_Date = intent.getStringExtra("added");
                Comment_Message = intent.getStringExtra("message");
                // The flag flips before the reply request, so a send made while the replies load
                // already goes to the reply endpoint.
                Is_comment = false;
                CommentReply();
                // The loader is shown after the request starts. Retrofit delivers callbacks on the
                // main thread after this receiver returns, so the hide in DisplayCommentReply
                // cannot run before this show.
                dialogLoader.showProgressDialog();
            }
        }
    };

    private void CommentReply() {
        // Glide loads the commenter image by appending the image name to a fixed base address. It
        // shows the app icon until the image loads, caches on disk and skips the fade animation.
        Glide.with(getActivity())
                .load("https://media-host.example/"+Comment_image)
                .placeholder(R.mipmap.ic_icon_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(img_user);
        txt_user_name.setText(Comment_Name);
        txt_comment.setText(Comment_Message);
        try {
            Date date = input1.parse(Comment_Date);
            txt_date.setText(formatter1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        processReplyComment();
    }
    private boolean validateComment() {
        if (ed_comment.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Type a comment..", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    private void hideKeybaord(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the window token of the given view. Flag 0 hides it
        // however it was opened.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
    private void CloseComment() {
        Intent intent2 = new Intent("Reciver");
        // setPackage limits delivery of this "Reciver" broadcast to receivers inside this app.
        intent2.setPackage(getActivity().getPackageName());
        intent2.putExtra("type", "close_comment");
        getActivity().sendBroadcast(intent2);
    }
}
