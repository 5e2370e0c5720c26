/*
 * Shows the suggestion text for one question of a question set in a full-screen dialog, rendered
 * as HTML in a WebView with colours that match the day or night theme. onCreateView reads the set
 * id and question id from the fragment arguments, along with the current night-mode bits. After a
 * short delay, processMagicBox requests the data using those ids. DisplayBox picks a stylesheet
 * from the stored night-mode value and loads it together with the first entry's suggestion. A
 * receiver for "Reciver" broadcasts is registered only while the fragment is resumed.
 */
package com.velsato.UI.DialogFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.velsato.Custom.DialogLoader;
import com.velsato.DatabaseHandler.Token_DB;
import com.velsato.Model.MagicBox_Model.MagicBoxData;
import com.velsato.Model.MagicBox_Model.MagicBoxDetails;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagicBox_Daialog extends DialogFragment {

    View rootView;
    DialogLoader dialogLoader;
    ImageView img_back;
    WebView question_webView,suggestion_webView;
    List<MagicBoxDetails> magicBoxDetails = new ArrayList<>();
    int nightModeFlags;
    String Set_ID,QuestionID, styleSheet = null;
    public static DialogFragment newInstance() {
        DialogFragment frag = new MagicBox_Daialog();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_magic_box, container, false);

        // newInstance attaches no arguments, so the caller must set a Bundle holding "questionSet"
        // and "questionID" before the dialog's view is created.
        Set_ID = getArguments().getString("questionSet");
        QuestionID = getArguments().getString("questionID");

        Token_DB tokenDb = new Token_DB(getActivity());

        // Masking keeps only the night bits of uiMode, giving one of the
        // Configuration.UI_MODE_NIGHT_* values that DisplayBox switches on.
        nightModeFlags = getActivity().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        dialogLoader = new DialogLoader(getActivity());
        // The root view must hold focus to receive the back key; its key-up dismisses the dialog
        // and is consumed.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        question_webView = (WebView) rootView.findViewById(R.id.question_webView);
        suggestion_webView = (WebView) rootView.findViewById(R.id.suggestion_webView);

        // Returning true consumes every long press on the suggestion view, so the WebView's own
        // long-press handling never runs; DisplayBox also turns off its haptic feedback.
        suggestion_webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        suggestion_webView.setLongClickable(false);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs on the main thread 300 ms after the layout is returned, once the ids above have
        // been read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processMagicBox();
            }
        }, 300);
        return rootView;
    }

    private void processMagicBox() {
        dialogLoader.showProgressDialog();
        Call<MagicBoxData> apiService = APIClient.getInstance().processMagigBox(Set_ID,QuestionID);
        apiService.enqueue(new Callback<MagicBoxData>() {
            @Override
            public void onResponse(Call<MagicBoxData> call, Response<MagicBoxData> response) {
                dialogLoader.hideProgressDialog();
                // The reply can arrive after the fragment is detached, when getActivity() returns
                // null; the loader is hidden first and the rest of the handling is skipped.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayBox(response.body());
                    } else {
                        String ErrorMsg = response.body().getMessage();
                        Toast.makeText(getActivity(), ErrorMsg, Toast.LENGTH_LONG).show();
                    }
                }else {
                    Log.i("notification", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<MagicBoxData> call, Throwable t) {

                dialogLoader.hideProgressDialog();
                Log.e("Error", "" + t);
            }
        });
    }
    private void DisplayBox(MagicBoxData magicData) {
        magicBoxDetails = magicData.getData();

        // Night mode gets a dark page with white paragraph text; day and undefined modes get a
        // white page with black text. Every sheet scales images down to the page width.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                styleSheet = "<style> body{background:#1F212B; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                styleSheet = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.e("Mode", " Undefine");
                styleSheet = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;

            default:
        }
        // Only the first entry of the data list is shown.
        String SuggestionText =magicBoxDetails.get(0).getMagic_suggestion();

        suggestion_webView.setHorizontalScrollBarEnabled(false);

        // With a null base URL, the stylesheet and the suggestion HTML load together as one inline
        // document, with the style block placed before the content.
        suggestion_webView.loadDataWithBaseURL(null, styleSheet + SuggestionText, "text/html", "utf-8", null);
        suggestion_webView.setHapticFeedbackEnabled(false);
    }

    private BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.contentEquals("magic_box")) {

            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; each unregister needs a matching earlier
        // register, or the call throws.
        getActivity().unregisterReceiver(mReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(getActivity(), mReciver, new IntentFilter("Reciver"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
