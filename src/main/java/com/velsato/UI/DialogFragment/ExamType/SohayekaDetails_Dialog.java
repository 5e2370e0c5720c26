/*
 * Shows one question and its answer as HTML in two WebViews, styled for the current light or dark
 * mode. onCreateView reads answer_id and picks a CSS block from the night-mode bits of the
 * configuration. About 300 ms later it fetches the answer, and DisplayList puts that CSS in front
 * of each HTML body and loads it.
 */
package com.velsato.UI.DialogFragment.ExamType;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velsato.Custom.DialogLoader;
import com.velsato.Model.ActivityTask_Model.Sohayeka_Model.SohayekaAnswerData;
import com.velsato.Network.APIClient;
import com.velsato.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SohayekaDetails_Dialog extends DialogFragment {
    View rootView;

    String AnswerID;
    DialogLoader dialogLoader;

    ImageView img_back;
    WebView question_webView, answer_webView;
    /**
     * Set once in onCreateView and placed in front of both HTML bodies. It stays null only if the
     * night bits match none of the three switch cases.
     */
    String styleSheet = null;
    int nightModeFlags;

    public static DialogFragment newInstance() {
        return new SohayekaDetails_Dialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_question_answer, container, false);

        Bundle bundle = getArguments();
        AnswerID = bundle.getString("answer_id");
        // Masking uiMode keeps only the night bits, so the switch sees UI_MODE_NIGHT_YES,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED.
        nightModeFlags = getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        dialogLoader = new DialogLoader(getActivity());

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                styleSheet = "<style> body{background:#1F212B; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                styleSheet = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            // An undefined mode is logged and falls back to the same light stylesheet as the NO
            // case.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.e("Mode", " Undefine");
                styleSheet = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
        }

        img_back = rootView.findViewById(R.id.img_back);
        question_webView = rootView.findViewById(R.id.question_webView);
        answer_webView = rootView.findViewById(R.id.answer_webView);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The fetch runs on the main thread after 300 ms, by which point both WebViews above are
        // already bound.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                processAnswer();
            }
        }, 300);
        return rootView;
    }

    private void processAnswer() {
        dialogLoader.showProgressDialog();
        Call<SohayekaAnswerData> call = APIClient.getInstance().processSohayekaAnswer(AnswerID);
        call.enqueue(new Callback<SohayekaAnswerData>() {
            @Override
            public void onResponse(Call<SohayekaAnswerData> call, Response<SohayekaAnswerData> response) {
                // Both values of the response flag display the body. The loader clears on every
                // outcome, including an unsuccessful status.
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayList(response.body());
                    } else {
                        DisplayList(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<SohayekaAnswerData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Loads each body with a null base URL, so the style block starts the document. Java string
     * joining turns a null question or answer into the text null after the style.
     */
    private void DisplayList(SohayekaAnswerData Response) {
        String Question = Response.getQuestion();
        String Answer = Response.getAnswer();
        question_webView.setHorizontalScrollBarEnabled(false);
        question_webView.loadDataWithBaseURL(null, styleSheet + Question, "text/html", "utf-8", null);
        answer_webView.setHorizontalScrollBarEnabled(false);
        answer_webView.loadDataWithBaseURL(null, styleSheet + Answer, "text/html", "utf-8", null);

    }
}
