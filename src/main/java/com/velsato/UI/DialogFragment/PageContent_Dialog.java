/*
 * Shows one information page, kept by the application object, as HTML in a WebView under a title.
 * onCreateView reads the "id" and "title" arguments and takes the page list from AppControl.
 * DisplayPages puts a style block matched to the current night mode in front of that page's HTML
 * and loads the result. Both the back key and the back arrow dismiss the dialog.
 */
package com.velsato.UI.DialogFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velsato.Application.AppControl;
import com.velsato.Model.Legal_Information_Model.ALLPageDetails;
import com.velsato.R;

import java.util.ArrayList;
import java.util.List;

public class PageContent_Dialog extends DialogFragment {

    View rootView;
    ImageView img_back;
    TextView txt_title;
    WebView web_content;
    List<ALLPageDetails> PageList = new ArrayList<>();
    String Title;
    int ID;

    public static DialogFragment newInstance() {
        DialogFragment f = new PageContent_Dialog();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_FRAME, theme = R.style.FullscreendialogTheme;
        setStyle(style, theme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_custom_page, container, false);

        // "id" arrives as a string and must parse as an integer; DisplayPages uses it directly as
        // a position in PageList.
        ID = Integer.parseInt(getArguments().getString("id"));
        Title = getArguments().getString("title");
        // The list is taken from the application object, so it has to be filled there before this
        // dialog opens.
        PageList = ((AppControl) getActivity().getApplicationContext()).getPagesList();

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        } );

        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        web_content = (WebView) rootView.findViewById(R.id.web_content);

        txt_title.setText(Title);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        DisplayPages();
        return rootView;
    }

    private void DisplayPages() {

        String mimeType = "text/html";
        String encoding = "utf-8";
        // Stays null only if the night-mode bits match none of the three cases, and then the page
        // is loaded behind the text "null".
        String htmlText = null;

        // Masking uiMode keeps only the night bits: night gets a black background with white
        // paragraphs, while day and undefined get the reverse, and every case limits images to the
        // page width.
        int currentNightMode = getActivity().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                htmlText = ("<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>");// Day
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                htmlText = ("<style> body{background:#000000; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>");// Night
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.e("Mode", " Undefine");
                htmlText = ("<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>");// Day
                break;
        }

        // The style block goes first so its rules apply to the page body; with a null base URL,
        // relative links in the page are not resolved against any site.
        String finalText = PageList.get(ID).getPage_desc();
        web_content.setHorizontalScrollBarEnabled(false);
        web_content.loadDataWithBaseURL(null, (htmlText) + finalText, mimeType, encoding, null);
    }
}
