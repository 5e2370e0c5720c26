/*
 * Shows one note full screen: HTML notes are rendered in a WebView and PDF notes are streamed from
 * the server into a PDF view. Opened with a subject id other than "0", it counts the seconds the
 * note stays open with a timer. It reports that count with the user, subject, class and opening
 * date through processInsertGraph, once 500 ms after opening and again when the back image is
 * pressed. The response to that last report closes the dialog. A subject id of "0" skips all
 * tracking, hides the download bar and lets the back image dismiss directly. The download button
 * asks the server to record a download of this note for the user.
 */
package com.velsato.UI.DialogFragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotesDesc_Dialog extends DialogFragment {
    View rootView;
    DialogLoader dialogLoader;
    Session_Management session_management;
    ImageView img_back;
    PDFView idPDFView;
    TextView txt_title;
    WebView notes_webView;
    Button btn_download;
    LinearLayout bottom_layout;
    /**
     * Filled from the fragment arguments and the session in onCreateView, before any listener or
     * request can run.
     */
    String NotesTitle, NotesType, NotesDesc, NotesID, Cus_ID, Class_ID, Subject_ID;
    Thread thread;
    /**
     * Date is fixed when the fragment is constructed, as year-month-day, so a note left open into
     * the next day still reports the opening day.
     */
    SimpleDateFormat SDF_date = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    String Date = SDF_date.format((c.getTime()));
    /**
     * Starts at 1 and is only incremented by the timer: after three ticks it reads 4, and its
     * string form is what each graph report sends.
     */
    int Second = 1;
    /**
     * Handler bound to the looper of the thread that constructs the fragment, so the timer's
     * increments run there instead of on the Timer thread.
     */
    private Handler Timehandler = new Handler();
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Prepended to every HTML note so text is black on white and images shrink to the view's
     * width.
     */
    String styleSheet = "<style> body{background:#ffffff; margin:2; padding:4} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
    /**
     * Set only by the back image; it tells the graph callback that this report is the closing one.
     */
    boolean isClose = false;

    public static DialogFragment newInstance() {
        DialogFragment fragment = new NotesDesc_Dialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_notes_desc, container, false);
        // Arguments are required: NotesType and Subject_ID are compared with equals below, and
        // NotesList_Dialog.DisplayNotesDesc supplies every key read here.
        NotesTitle = getArguments().getString("heading");
        NotesType = getArguments().getString("type");
        NotesDesc = getArguments().getString("note_Desc");
        NotesID = getArguments().getString("notes_id");
        Subject_ID = getArguments().getString("subject_id");
        dialogLoader = new DialogLoader(getActivity());
        session_management = new Session_Management(getActivity());
        Cus_ID = session_management.getUserDetails().get("cus_id");
        Class_ID = session_management.getUserDetails().get("class_id");
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back key releases are consumed, so leaving goes through the back image, which
                // can first send the time report.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        img_back = rootView.findViewById(R.id.img_back);
        txt_title = rootView.findViewById(R.id.txt_title);
        bottom_layout = rootView.findViewById(R.id.bottom_layout);
        btn_download = rootView.findViewById(R.id.btn_download);
        notes_webView = rootView.findViewById(R.id.notes_webView);
        idPDFView = rootView.findViewById(R.id.idPDFView);

        txt_title.setText(NotesTitle);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Untracked notes close at once; tracked ones send a final report and close from
                // its callback, so the dialog stays open until that request ends.
                if (Subject_ID.equals("0")) {
                    dismiss();
                }
                else {
                    isClose = true;
                    processInsertGraph();
                }
            }
        });

        if (NotesType.equals("normal_note")) {
            notes_webView.setVisibility(View.VISIBLE);
            idPDFView.setVisibility(View.GONE);
            notes_webView.setHorizontalScrollBarEnabled(false);
            // The HTML is loaded as data with a null base URL and the stylesheet in front; any
            // other type value is treated as a PDF.
            notes_webView.loadDataWithBaseURL(null, styleSheet + NotesDesc, "text/html", "utf-8", null);
        } else {
            notes_webView.setVisibility(View.GONE);
            idPDFView.setVisibility(View.VISIBLE);
            // For PDF notes the description holds a path under the server root; the file is
            // fetched off the main thread by RetrivePDFfromUrl.
            String url = "https://edu-portal.example/" + NotesDesc; // PDF file url
            new RetrivePDFfromUrl().execute(url);
        }

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Details", NotesID + "-" + Cus_ID);
                Toast.makeText(getActivity(), "Notes Downloading..", Toast.LENGTH_SHORT).show();
                processDownload();
            }
        });

        if (Subject_ID.equals("0")) {
            bottom_layout.setVisibility(View.GONE);
        } else {
            // The timer starts here, so the first report 500 ms later sends Second as 1, since the
            // first tick only comes after one second.
            startTimer1();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    processInsertGraph();
                }
            }, 500);
        }
        return rootView;
    }

    private void processDownload() {
        dialogLoader.showProgressDialog();
        // Records the download for this customer and note; a success only shows a toast, and an
        // unsuccessful HTTP status shows nothing.
        Call<ResponseData> call = APIClient.getInstance().processDownloadNotes(Cus_ID, NotesID);
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        Toast.makeText(getActivity(), "Notes Download...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Server not responding!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(getActivity(), "Network Connection Failed!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /* Sends the seconds spent on the note; on close, stops the timer and dismisses */
    private void processInsertGraph() {
        dialogLoader.showProgressDialog();
        // Second is read when the request is built, so each report sends the running total since
        // opening, not the time since the previous report.
        Call<ResponseData> call = APIClient.getInstance().processGraph(Cus_ID, Subject_ID, Date, Class_ID, String.valueOf(Second));
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        // Both response-flag branches behave alike: only the closing report stops
                        // the timer and dismisses, while the early report changes nothing.
                        if (isClose) {
                            stopTimer1();
                            dismiss();
                        }
                    } else {
                        if (isClose) {
                            stopTimer1();
                            dismiss();
                        }
                    }
                } else if (isClose) {
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                if (isClose) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer whenever the view goes away, including the dismissal paths that do not
        // call stopTimer1 themselves.
        stopTimer1();
    }

    private void stopTimer1() {
        // The null check makes a second call, as from the callback and then onDestroyView, do
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimer1() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread; posting to Timehandler moves the
                // increment onto the handler's thread, so Second is only changed there.
                Timehandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Second++;
                        Log.e("Sec- ", "" + Second);
                    }
                });
            }
        };
        // First tick after 1000 ms, then one every 1000 ms until cancelled.
        timer.schedule(timerTask, 1000, 1000);
    }

    class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            // we are using inputstream
            // to get the PDF using url connection
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                // A status other than 200 leaves inputStream null, as the IOException path also
                // returns null, so onPostExecute may receive null.
                if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    // response is success.
                    // we are getting input stream from url and storing it in our variable.
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }

            } catch (IOException e) {
                // handle errors.
                e.printStackTrace();
                return null;
            }

            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // after the execution of our async
            // task we are loading our pdf in our pdf view.
            idPDFView.fromStream(inputStream).load();

        }
    }
}
