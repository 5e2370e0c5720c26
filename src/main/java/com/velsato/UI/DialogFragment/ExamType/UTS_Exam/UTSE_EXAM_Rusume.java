/*
 * Runs a timed four-option exam screen that opens at the question index passed as last_question,
 * loads the set's paper from the server and shows one question at a time in WebViews. A
 * CountDownTimer drives the on-screen clock, starting from a remaining time held in ExamTime_DB
 * for this set or, when none is there, from the set's full time, which is stored first. Picking an
 * option posts the chosen and correct answer ids to the server at once, and opening a question
 * asks the server for any answer already given so it can be checked again. Moving between
 * questions records the position in UTSE_Start_DB and rewrites the stored remaining time using a
 * separate elapsed-seconds counter. A positive submit reply clears both local stores and returns
 * to Home.
 */
package com.velsato.UI.DialogFragment.ExamType.UTS_Exam;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.JumpQuestion_Adapter;
import com.velsato.Adapter.ActivityTask_Adapter.Result_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.RecyclerTouchListener;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.ExamTime_DB;
import com.velsato.DatabaseHandler.UTSE_Start_DB;
import com.velsato.Model.ActivityTask_Model.JumpQuestion_Model;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperAnswer;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperQuestion;
import com.velsato.Model.ActivityTask_Model.Result_Model.ResultTempDetails;
import com.velsato.Model.ActivityTask_Model.TemporaryDetails;
import com.velsato.Model.ActivityTask_Model.TemporaryResultData;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.Activity.Home;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTSE_EXAM_Rusume extends AppCompatActivity {

    WebView question_webView,option1_webView,option2_webView, option3_webView,option4_webView,answer_webView;
    RadioButton rb_option1,rb_option2,rb_option3,rb_option4;
    LinearLayout option1_layout,option2_layout,option3_layout,option4_layout;
    TextView txt_setName,txt_currentQuestion,txt_totalQuestion,txt_timeLimit,txt_exit;
    Button btn_previous,btn_next,btn_quit;
    RecyclerView jump_list;
    private JumpQuestion_Adapter jumpQuestion_adapter;
    /**
     * counter holds the value Second had at the last SetRemaingTime call, so each save subtracts
     * only the seconds elapsed since then; it starts at 0.
     */
    int counter,nightModeFlags;
    int previousPos;
    String Set_ID,Chapter_name,Set_Name,Cus_ID,Task_ID,Subject_ID,Class_ID,MilliSecond;
    long MilliSecond_remaing;
    /**
     * Date is formatted once, when the activity object is built, as yyyy-MM-dd in the device's
     * default time zone, and is only read by processInsertGraph.
     */
    SimpleDateFormat SDF_date = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    String Date= SDF_date.format(calendar.getTime());
    CountDownTimer my_countdowntimer;
    /**
     * Second is the elapsed-seconds count bumped once a second by startTimer1; it starts at 1, so
     * the first SetRemaingTime call, with counter still 0, already subtracts at least one second.
     */
    int Second =1;
    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread, so
     * the Timer ticks posted through it touch Second on the same thread that reads it.
     */
    private Handler Timehandler = new Handler();
    Thread thread;
    private Timer timer;
    private TimerTask timerTask;
    long MilliSecond_time;
    /**
     * QuestionList is replaced wholesale by DisplayPaper; every screen method indexes into it with
     * currentPos, so nothing here may run before the paper has arrived.
     */
    private List<PaperQuestion> QuestionList=  new ArrayList<>();
    private List<PaperAnswer> AnswerList = new ArrayList<>();
    LinearLayout result_layout;
    ImageView img_cancel;
    /**
     * styleSheet is prefixed to every HTML string loaded into the WebViews; it stays null until
     * DisplayQuestionPaper picks one for the current night mode.
     */
    String styleSheet =null;
    List<TemporaryDetails> ResultAnswer= new ArrayList<>();
    /**
     * time_map is the key/value pair handed to ExamTime_DB.setTime on every save, carrying this
     * set's id and name.
     */
    HashMap<String, String> time_map = new HashMap<>();
    String Question_ID,Answer_ID,Correct_ID, CorrectOption1,CorrectOption2,CorrectOption3,CorrectOption4;
    /**
     * currentPos is the 0-based index into QuestionList while Attempted is the 1-based number
     * shown on screen and tested by Show_Next; every navigation path moves both together so that
     * Attempted stays currentPos + 1.
     */
    int currentPos=0,Score=0,Attempted=1;
    int LifeLine=2,RemainingLife=1;
    Session_Management session_management;
    DialogLoader dialogLoader;
    ExamTime_DB examTime_db;
    UTSE_Start_DB utse_start_db;
    TextView txt_Totalscore,txt_score;
    RecyclerView rv_result;
    private Result_Adapter result_adapter;
    private List<JumpQuestion_Model> JumpList = new ArrayList<>();
    private List<ResultTempDetails> ResultList = new ArrayList<>();
    String RemaningTime;
    /**
     * IsClose is set by the submit, exit and cancel paths and is read only by processInsertGraph
     * to decide whether to stop the countdown.
     */
    boolean IsClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utse_exam_rusume);
        // All ids and the set time arrive as string extras; set_time may be absent, which the null
        // check below handles.
        Intent intent      = getIntent();
        Set_ID          = intent.getStringExtra("set_id");
        Set_Name        = intent.getStringExtra("name");
        Chapter_name    = intent.getStringExtra("chapter_name");
        Task_ID         = intent.getStringExtra("task_id");
        Subject_ID      = intent.getStringExtra("subject_id");
        MilliSecond     = intent.getStringExtra("set_time");
        Question_ID     = intent.getStringExtra("last_question");
        // The stored position is 0-based, so last_question "4" gives currentPos 4 and Attempted 5,
        // opening question 5; Integer.parseInt throws NumberFormatException if the extra is
        // missing or not numeric.
        currentPos      = Integer.parseInt(Question_ID);
        Attempted     = Integer.parseInt(Question_ID)+1;
        Log.e("last_question", Question_ID);
        time_map.put("question_set",Set_ID);
        time_map.put("set_name",Set_Name);

        // Without a set_time extra the exam runs for 300000 ms, that is five minutes; otherwise
        // the extra must parse as a long number of milliseconds.
        if (MilliSecond == null){
            MilliSecond_time = 300000;
        }else {
            MilliSecond_time = Long.parseLong(MilliSecond);
        }
        // Only the night-mode bits of uiMode are kept, so the switch in DisplayQuestionPaper can
        // compare them directly against the UI_MODE_NIGHT constants.
        nightModeFlags =this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        session_management   = new Session_Management(this);
        dialogLoader        = new DialogLoader(this);
        examTime_db         = new ExamTime_DB(this);
       utse_start_db        = new UTSE_Start_DB(this);
        HashMap<String, String> CurrentUser = session_management.getUserDetails();
        Cus_ID        = CurrentUser.get("cus_id");
        Class_ID      = CurrentUser.get("class_id");

        txt_setName         = findViewById(R.id.txt_setName);
        txt_exit            = findViewById(R.id.txt_exit);
        txt_currentQuestion = findViewById(R.id.txt_currentQuestion);
        txt_totalQuestion   = findViewById(R.id.txt_totalQuestion);
        txt_timeLimit       = findViewById(R.id.txt_timeLimit);

        jump_list           = findViewById(R.id.jump_list);

        question_webView    = findViewById(R.id.question_webView);
        option1_webView     = findViewById(R.id.option1_webView);
        option2_webView     = findViewById(R.id.option2_webView);
        option3_webView     = findViewById(R.id.option3_webView);
        option4_webView     = findViewById(R.id.option4_webView);

        option1_layout      = findViewById(R.id.option1_layout);
        option2_layout      = findViewById(R.id.option2_layout);
        option3_layout      = findViewById(R.id.option3_layout);
        option4_layout      = findViewById(R.id.option4_layout);

        rb_option1          = findViewById(R.id.rb_option1);
        rb_option2          = findViewById(R.id.rb_option2);
        rb_option3          = findViewById(R.id.rb_option3);
        rb_option4          = findViewById(R.id.rb_option4);

        btn_previous        = findViewById(R.id.btn_previous);
        btn_next            = findViewById(R.id.btn_next);
        btn_quit            = findViewById(R.id.btn_quit);

        result_layout       = findViewById(R.id.result_layout);
        img_cancel          = findViewById(R.id.img_cancel);
        txt_Totalscore      = findViewById(R.id.txt_Totalscore);
        txt_score           = findViewById(R.id.txt_score);
        rv_result           = findViewById(R.id.rv_result);

        txt_setName.setText(Set_Name);

        // When ExamTime_DB already reports this set as in time, the countdown resumes from the
        // stored remaining milliseconds; otherwise the full time is stored first so that later
        // SetRemaingTime calls find an entry to subtract from.
        if (examTime_db.isInTime(Set_ID)){
            RemaningTime        =examTime_db.getRemanningTime(Set_ID);
            MilliSecond_remaing = Long.parseLong(RemaningTime);
            Log.e("localdataTime", "Hit");
            my_countdowntimer   =  new CountDownTimer(MilliSecond_remaing, 1000) {
                public void onTick(long millisUntilFinished) {
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    // Formats the remaining time as hh:mm:ss; for example 3725000 ms gives 1 hour,
                    // 2 minutes and 5 seconds, shown as " 01:02:05". The % 24 wraps hours, so a
                    // day or more would not show.
                    long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                    long seconds = (millisUntilFinished / 1000) % 60;
                    txt_timeLimit.setText(" "+ decimalFormat.format(hours)+":" + decimalFormat.format(minutes) + ":"+ decimalFormat.format(seconds));

                }
                public void onFinish() {
                    // When the clock runs out the time-up dialog is offered; the exam is submitted
                    // only if the user confirms there.
                    ShowTimeUp();
                }
            }.start();
        }else {
            Log.e("databaseTime", "Hit");

            examTime_db.setTime(time_map,MilliSecond_time);
            my_countdowntimer   =  new CountDownTimer(MilliSecond_time, 1000) {
                public void onTick(long millisUntilFinished) {
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                    long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                    long seconds = (millisUntilFinished / 1000) % 60;
                    txt_timeLimit.setText(" "+ decimalFormat.format(hours)+":" + decimalFormat.format(minutes) + ":"+ decimalFormat.format(seconds));

                }
                public void onFinish() {
                    ShowTimeUp();
                }
            }.start();

        }

        // The four options are kept mutually exclusive by hand: checking one records its answer
        // id, highlights it and saves, then unchecks the other three, whose listeners run with
        // isChecked false and do nothing.
        rb_option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Option buttons map to answer_array positions 0 to 3 in order, so each
                    // question must carry at least four answers.
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
                    option1_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
                    // SaveAnswer runs before the other buttons are cleared, using the Answer_ID
                    // just set; a setChecked(true) from DisplayTemp also passes through here and
                    // sends the restored answer to the server again.
                    SaveAnswer();
                    rb_option2.setChecked(false);
                    rb_option3.setChecked(false);
                    rb_option4.setChecked(false);
                    option2_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option3_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option4_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                }

            }
        });
        rb_option2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
                    option2_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
                    SaveAnswer();
                    rb_option1.setChecked(false);
                    rb_option3.setChecked(false);
                    rb_option4.setChecked(false);
                    option1_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option3_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option4_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                }

            }
        });
        rb_option3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
                    option3_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
                    SaveAnswer();
                    rb_option1.setChecked(false);
                    rb_option2.setChecked(false);
                    rb_option4.setChecked(false);
                    option1_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option2_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option4_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                }

            }
        });
        rb_option4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();
                    option4_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
                    SaveAnswer();
                    rb_option1.setChecked(false);
                    rb_option2.setChecked(false);
                    rb_option3.setChecked(false);
                    option1_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option2_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                    option3_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
                }

            }
        });

        // The remaining time is written to ExamTime_DB before the exit dialog opens, so the stored
        // value is current whichever button is then pressed.
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetRemaingTime();
                exitDialog();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and Previous do no bounds checks of their own; they stay in range only
                // because Show_Next and DisplayTemp hide the buttons at the first and last
                // question.
                DisplayNextQuestion();
            }
        });
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayPreviousQuestion();
            }
        });
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processSubmit();
            }
        });

        // Cancel clears the stored time for this set and the saved position and stops the elapsed
        // counter, but it neither leaves the screen nor cancels the countdown.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsClose=true;
                examTime_db.removeTimeFromSet(Set_ID);
                utse_start_db.clearUTSE();
                stopTimer1();
            }
        });

        // The paper request is asynchronous, so the screen stays empty under the progress dialog
        // until DisplayPaper runs; the elapsed counter starts right away, regardless of whether
        // the paper has loaded.
        processSetPaper();
        startTimer1();
    }

    /**
     * Fetches the question paper for Set_ID and hands the body to DisplayPaper.
     */
    private void processSetPaper() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processExamList(Set_ID).enqueue(new Callback<PaperData>() {
            @Override
            public void onResponse(@NonNull Call<PaperData> call, @NonNull final Response<PaperData> response) {
                if (response.isSuccessful()){
                    // Both branches show the paper, so the server's response flag does not change
                    // what happens; only an HTTP error or a failed call leaves the screen without
                    // questions, with just the loader hidden.
                    if (response.body().isResponce()){
                        DisplayPaper(response.body());
                    }else {
                        DisplayPaper(response.body());
                    }
                } else {
                    dialogLoader.hideProgressDialog();
                }
            }
            @Override
            public void onFailure(@NonNull Call<PaperData> call, @NonNull Throwable t) {
                dialogLoader.hideProgressDialog();

            }
        });
    }

    /**
     * An empty question list goes straight to the time-up dialog, where the only way forward is to
     * submit; otherwise the paper is laid out.
     */
    private void DisplayPaper(PaperData body) {
        QuestionList =body.getData();
        dialogLoader.hideProgressDialog();
        if (QuestionList.size() <= 0){
            ShowTimeUp();
        }else{
            DisplayQuestionPaper();
        }
    }

    private void DisplayQuestionPaper() {
        // Undefined and light mode share the white background with black paragraph text, while
        // night mode uses a dark background with white text; the img rule keeps images within the
        // WebView's width.
        switch (nightModeFlags){
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.e("Mode", " Undefine");
                styleSheet ="<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                styleSheet ="<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                styleSheet ="<style> body{background:#1F212B; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
        }

        if (QuestionList.size()>0){
            Log.e("Size", ""+QuestionList.size()) ;
            // Builds one jump entry per question, numbered 1 to n, so a tapped entry's number
            // minus one is its index in QuestionList.
            for (int i = 0; i <QuestionList.size() ; i++) {
                JumpQuestion_Model model = new JumpQuestion_Model();
                model.setQuestion_no(i+1);
                JumpList.add(model);

                AnswerList = QuestionList.get(i).getAnswer_array();
            }

            DisplayJumpQuestion();

            // Opens at the position read from last_question, which must be below
            // QuestionList.size() or the get in StartQuiz throws.
            StartQuiz(currentPos);
        }
    }
    private void DisplayJumpQuestion() {
        jumpQuestion_adapter= new JumpQuestion_Adapter(JumpList,new RecyclerTouchListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Tapping the jump entry numbered 7 sets currentPos 6 and Attempted 7, keeping the
                // two counters one apart.
                currentPos=  JumpList.get(position).getQuestion_no()-1;
                Attempted =  JumpList.get(position).getQuestion_no();
                StartQuiz(currentPos);
                Show_Next();
                // resetPaper runs after StartQuiz has only queued the stored-answer request;
                // Retrofit delivers that reply later on the main thread, so the old selection is
                // cleared first and DisplayTemp then checks the stored one.
                resetPaper();

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        });
        jump_list.setAdapter(jumpQuestion_adapter);
        jump_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        jump_list.setNestedScrollingEnabled(true);
        jump_list.setNestedScrollingEnabled(true);
        // Scrolls the strip so the opening question's entry is visible; the adapter's
        // Checkquestion is called separately by StartQuiz.
        jump_list.getLayoutManager().scrollToPosition(currentPos);
        jumpQuestion_adapter.notifyDataSetChanged();
    }

    /**
     * Shows question i and its four options, records their correct flags for SaveAnswer, and asks
     * the server for any answer already given to this question.
     */
    private void StartQuiz(int i) {
        int size = QuestionList.size();
        txt_currentQuestion.setText("" + Attempted);
        txt_totalQuestion.setText("" + size);
        // Checkquestion is passed currentPos rather than i; every caller passes currentPos, so the
        // two agree.
        jumpQuestion_adapter.Checkquestion(currentPos);
        String Question= QuestionList.get(i).getQuestion();
        Question_ID = QuestionList.get(i).getQuestion_id();
        // Question_ID must be set before this request and before any option is picked, since
        // processInsert sends it as the question being answered.
        TempSaveAnswer(Question_ID);
        question_webView.setHorizontalScrollBarEnabled(false);
        question_webView.loadDataWithBaseURL(null, styleSheet+Question,"text/html", "utf-8", null);

        String OptionAns1= QuestionList.get(i).getAnswer_array().get(0).getAnswer();
        String OptionAns2= QuestionList.get(i).getAnswer_array().get(1).getAnswer();
        String OptionAns3 = QuestionList.get(i).getAnswer_array().get(2).getAnswer();
        String OptionAns4 = QuestionList.get(i).getAnswer_array().get(3).getAnswer();
        // The correct flags are compared with the string "yes" in SaveAnswer; a null flag there
        // would throw.
        CorrectOption1 = QuestionList.get(i).getAnswer_array().get(0).getCorrect();
        CorrectOption2 = QuestionList.get(i).getAnswer_array().get(1).getCorrect();
        CorrectOption3 = QuestionList.get(i).getAnswer_array().get(2).getCorrect();
        CorrectOption4 = QuestionList.get(i).getAnswer_array().get(3).getCorrect();
        // Each option is loaded as HTML with no base URL, prefixed by the current styleSheet.
        option1_webView.loadDataWithBaseURL(null, styleSheet+OptionAns1,"text/html", "utf-8", null);
        option2_webView.loadDataWithBaseURL(null, styleSheet+OptionAns2,"text/html", "utf-8", null);
        option3_webView.loadDataWithBaseURL(null, styleSheet+OptionAns3,"text/html", "utf-8", null);
        option4_webView.loadDataWithBaseURL(null, styleSheet+OptionAns4,"text/html", "utf-8", null);
    }

    /**
     * Advances one question, then stores the new 0-based position together with the set's ids and
     * time, the same form onCreate parses from last_question.
     */
    private void DisplayNextQuestion() {
        Attempted = Attempted+1;
        currentPos++;
        StartQuiz(currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        HashMap<String, String> utse_row = new HashMap<>();
        utse_row.put("set_id",Set_ID);
        utse_row.put("set_name",Set_Name);
        utse_row.put("task_id",Task_ID);
        utse_row.put("subject_id",Subject_ID);
        utse_row.put("set_time",MilliSecond);
        utse_row.put("question_id", String.valueOf(currentPos));
        // The position is written before the remaining time so both local stores reflect the
        // question now on screen.
        utse_start_db.setUTSE(utse_row, String.valueOf(currentPos));
        SetRemaingTime();
        // Clears the previous question's selection; the stored answer for the new question is
        // restored only when the TempSaveAnswer reply arrives.
        resetPaper();
    }
    /**
     * Mirror of DisplayNextQuestion one step back, and it also calls Show_Next so Previous
     * disappears again on question 1.
     */
    private void DisplayPreviousQuestion() {
        Attempted = Attempted-1;
        currentPos--;
        StartQuiz(currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        HashMap<String, String> utse_row = new HashMap<>();
        utse_row.put("set_id",Set_ID);
        utse_row.put("set_name",Set_Name);
        utse_row.put("task_id",Task_ID);
        utse_row.put("subject_id",Subject_ID);
        utse_row.put("set_time",MilliSecond);
        utse_row.put("question_id", String.valueOf(currentPos));
        utse_start_db.setUTSE(utse_row, String.valueOf(currentPos));
        SetRemaingTime();
        Show_Next();
        resetPaper();
    }

    /**
     * Rewrites this set's remaining time as the stored value minus the seconds counted since the
     * last save, for example stored 120000, Second 31 and counter 1 give 120000 - 30000 = 90000,
     * after which counter becomes 31.
     */
    private void SetRemaingTime(){
        RemaningTime                = examTime_db.getRemanningTime(Set_ID);
        // The stored value is read and parsed before the isInTime check below, so a readable
        // number must be there for this to succeed.
        MilliSecond_remaing = Long.parseLong(RemaningTime);

        long time =MilliSecond_remaing-( (Second - counter)*1000);
        counter = Second;
        Log.e("time", ""+ (time));
        // With no entry for the set, the full set time is stored again instead of the computed
        // value.
        if (examTime_db.isInTime(Set_ID)){
           examTime_db.setTime(time_map,time);
        }else {
           examTime_db.setTime(time_map,MilliSecond_time);
        }
    }
    /**
     * Picks the correct answer id as the first option whose flag is "yes", for example flags no,
     * yes, no, no give option 2's id; when none of the first three says yes, option 4 is taken
     * without checking its flag.
     */
    private void SaveAnswer(){
        if (CorrectOption1.equals("yes")){
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
        }else if (CorrectOption2.equals("yes")){
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
        }else if (CorrectOption3.equals("yes")){
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
        }else {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();
        }

        // Sends the answer at once, so every change of choice on a question produces its own
        // insert request.
        processInsert();

        Log.e("Question ID--", currentPos + " - " + Question_ID +" - "+ Answer_ID+"  > "+ Correct_ID);
    }

    private void processInsert() {
        dialogLoader.showProgressDialog();
        Log.e("Save", "Hit");
        // Posts customer, task, set, question, chosen answer and correct answer ids; only a
        // positive reply refreshes the navigation buttons through Show_Next.
        APIClient.getInstance().processSpicalExamInsert(Cus_ID,Task_ID,Set_ID,Question_ID,Answer_ID,Correct_ID).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(@NonNull Call<ResponseData> call, @NonNull final Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    if (response.body().isResponce()){
                        Show_Next();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseData> call, @NonNull Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }
    /**
     * Sets navigation buttons from Attempted: on the first of several questions Previous is
     * hidden; on the last question Next is removed and Quit shown, with Previous hidden only if
     * there is a single question; anywhere else Previous and Next show and Quit is removed.
     */
    private void Show_Next() {
        Log.e("Attem", Attempted+"---"+QuestionList.size()) ;
        // The first branch leaves Quit as it was, so with 10 questions Quit only appears once
        // Attempted reaches 10.
        if (Attempted ==1 && QuestionList.size()>1){
            btn_previous.setVisibility(View.INVISIBLE);
            btn_next.setVisibility(View.VISIBLE);
        } else if (Attempted==QuestionList.size()){
            btn_previous.setVisibility(Attempted==1 ? View.INVISIBLE : View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            btn_quit.setVisibility(View.VISIBLE);
        } else {
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_quit.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for an answer already given to this question; a positive reply restores it,
     * while a negative one hides Next so the user must pick an option and get a successful insert
     * before moving on.
     */
    private void TempSaveAnswer(String Question_ID) {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processSpicalResult(Cus_ID,Task_ID,Set_ID,Question_ID).enqueue(new Callback<TemporaryResultData>() {
            @Override
            public void onResponse(@NonNull Call<TemporaryResultData> call, @NonNull final Response<TemporaryResultData> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    if (response.body().isResponce()){
                        DisplayTemp(response.body());
                    }else {
                        btn_next.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<TemporaryResultData> call, @NonNull Throwable t) {
                dialogLoader.hideProgressDialog();

            }
        });
    }

    /**
     * Matches the first returned given_answer_id against the four option ids of the question at
     * currentPos, checks and highlights the match and shows Next; the reply must hold at least one
     * entry.
     */
    private void DisplayTemp(TemporaryResultData body) {
        ResultAnswer = body.getData();

        String Answer  = ResultAnswer.get(0).getGiven_answer_id();
        String Option1Ans = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
        String Option2Ans = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
        String Option3Ans = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
        String Option4Ans = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();

        if (Answer.equals(Option1Ans)){
            // Checking the box here fires that option's listener, which repeats the highlight and
            // calls SaveAnswer.
            rb_option1.setChecked(true);
            option1_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }else if (Answer.equals(Option2Ans)){
            rb_option2.setChecked(true);
            option2_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }else if (Answer.equals(Option3Ans)){
            rb_option3.setChecked(true);
            option3_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }else if (Answer.equals(Option4Ans)){
            rb_option4.setChecked(true);
            option4_layout.setBackground(getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }
        // Next is removed again on the last question even when a stored answer was restored,
        // leaving Quit as the way forward.
        if (Attempted==QuestionList.size()) btn_next.setVisibility(View.GONE);
    }

    /**
     * Unchecks all four options and resets their outlines; the listeners see isChecked false and
     * send nothing.
     */
    private void resetPaper() {
        rb_option1.setChecked(false);
        rb_option2.setChecked(false);
        rb_option3.setChecked(false);
        rb_option4.setChecked(false);

        option1_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
        option2_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
        option3_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));
        option4_layout.setBackground(getResources().getDrawable(R.drawable.outline_white));

    }
    /**
     * Bottom dialog offered when the clock ends or the paper is empty; Yes submits and No only
     * closes it, and it cannot be dismissed by back or an outside touch.
     */
    private void ShowTimeUp() {
        final Dialog bottom_dialog= new Dialog(this);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.exam_time_up_dialog);

        Button btn_yes = (Button)bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button)bottom_dialog.findViewById(R.id.btn_no);


        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processSubmit();
                bottom_dialog.dismiss();


            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_dialog.dismiss();
            }
        });
        bottom_dialog.show();
        // Window layout, background, animation and gravity are applied after show(), once the
        // dialog's window exists.
        bottom_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }
    /**
     * Bottom dialog confirming exit; Yes stops the elapsed counter and returns to Home, leaving
     * the stored time and position in place, unlike the submit path, which clears them.
     */
    private void exitDialog() {
        final Dialog bottom_dialog= new Dialog(this);
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.exam_exit_dialog);

        Button btn_yes = (Button)bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button)bottom_dialog.findViewById(R.id.btn_no);


        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsClose=true;
                stopTimer1();
                startActivity(new Intent(UTSE_EXAM_Rusume.this, Home.class));
                finish();

            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_dialog.dismiss();
            }
        });
        bottom_dialog.show();
        bottom_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    /**
     * Submits the exam for the customer only; on a positive reply it clears the set's stored time
     * and the saved position, stops the elapsed counter and returns to Home, otherwise it shows
     * the server's message.
     */
    private void processSubmit() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processSpicalExamSubmit(Cus_ID).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(@NonNull Call<ResponseData> call, @NonNull final Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    if (response.body().isResponce()){
                        IsClose=true;
                        examTime_db.removeTimeFromSet(Set_ID);
                        utse_start_db.clearUTSE();
                        stopTimer1();
                        sendtoReport();
                    }else {
                        String msg = response.body().getMessage();
                        Toast.makeText(UTSE_EXAM_Rusume.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseData> call, @NonNull Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

    }

    /**
     * Posts customer, subject, the day's date, class and the elapsed seconds; when IsClose is set
     * it cancels the countdown, and on a positive reply it also returns to Home.
     */
    private void processInsertGraph() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processGraph(Cus_ID,Subject_ID,Date,Class_ID,String.valueOf(Second)).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(@NonNull Call<ResponseData> call, @NonNull final Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    if(response.body().isResponce()){
                        if (IsClose){
                            my_countdowntimer.cancel();
                            sendtoReport();
                        }
                    }else {
                        if (IsClose){
                            my_countdowntimer.cancel();
                        }
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseData> call, @NonNull Throwable t) {
                dialogLoader.hideProgressDialog();


            }
        });
    }


    /**
     * Cancels the elapsed-seconds Timer and drops it, so later calls from onDestroy or back
     * navigation find it null and do nothing.
     */
    private void stopTimer1 (){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // Counts elapsed seconds on the main thread while the exam is open
    private void startTimer1(){

        // A Timer thread fires every 1000 ms after a 1000 ms delay and only posts the increment
        // through Timehandler, never touching Second itself.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Timehandler.post(new Runnable() {
                    public void run() {
                        Second++;
                        Log.e("Sec- ", ""+ Second);

                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Leaves the exam for Home and finishes this activity so it is not kept on the back stack.
     */
    private  void  sendtoReport (){
        startActivity(new Intent(UTSE_EXAM_Rusume.this,Home.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer1();
        // A CountDownTimer keeps running after its activity is destroyed, so it is cancelled here
        // so that onFinish cannot open the time-up dialog on a dead activity.
        my_countdowntimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first; the remaining time is still saved
        // and Home started afterwards.
        super.onBackPressed();
        SetRemaingTime();
        stopTimer1();
        startActivity(new Intent(UTSE_EXAM_Rusume.this, Home.class));
        finish();
    }
}
