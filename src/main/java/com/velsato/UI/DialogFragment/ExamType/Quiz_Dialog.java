/*
 * Runs a timed quiz with four options per question for one question set inside a full-screen
 * dialog fragment, rendering each question and option as HTML in WebViews. The fragment reads the
 * set, task, subject and time limit from its arguments and fetches the paper from the server. It
 * then starts a countdown, resuming from a time stored in ExamTime_DB when one exists for the set
 * and otherwise from the argument value. Each option tap sends the chosen and correct answer ids
 * to the server, and each question shown asks the server for an earlier answer so it can be
 * re-checked. currentPos (a zero-based index) and Attempted (the one-based number on screen) move
 * together through next, previous and jump. Time running out or quit shows the server's results,
 * while exiting posts the seconds counted by a separate Timer and then dismisses.
 */
package com.velsato.UI.DialogFragment.ExamType;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.JumpQuestion_Adapter;
import com.velsato.Adapter.ActivityTask_Adapter.Result_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.RecyclerTouchListener;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.ExamTime_DB;
import com.velsato.Model.ActivityTask_Model.JumpQuestion_Model;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperAnswer;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperQuestion;
import com.velsato.Model.ActivityTask_Model.Result_Model.ResultTempDetails;
import com.velsato.Model.ActivityTask_Model.Result_Model.ResultTemporaryData;
import com.velsato.Model.ActivityTask_Model.TemporaryDetails;
import com.velsato.Model.ActivityTask_Model.TemporaryResultData;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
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

/**
 * Keeps all quiz state in fields shared by the UI listeners and the Retrofit callbacks, which
 * Retrofit on Android delivers on the main thread, so the fields are only touched from that
 * thread.
 */
public class Quiz_Dialog extends DialogFragment
{
    Session_Management  session_management;

    RecyclerView    jump_list;

    DialogLoader    dialogLoader;
    ExamTime_DB examTime_db;
    /**
     * Today's date in yyyy-MM-dd form is fixed when the fragment is constructed and sent unchanged
     * with every processGraph call.
     */
    SimpleDateFormat SDF_date   = new SimpleDateFormat("yyyy-MM-dd");
    Calendar        c   = Calendar.getInstance();
    String          Date= SDF_date.format(c.getTime());

    View            rootView;
    /**
     * Holds only the night-mode bits of uiMode and chooses which inline stylesheet is prefixed to
     * every WebView's HTML.
     */
    int             nightModeFlags;
    WebView         question_webView;
    WebView         answer_webView;

    WebView         option1_webView;
    WebView         option2_webView;
    WebView         option3_webView;
    WebView         option4_webView;

    TextView        txt_setName,txt_exit,txt_currentQuestion,txt_totalQuestion,txt_timeLimit;
    LinearLayout    option1_layout,option2_layout,option3_layout,option4_layout,result_layout;
    RadioButton     rb_option1,rb_option2,rb_option3,rb_option4;

    Button          btn_previous,btn_next,btn_quit;
    TextView        txt_score,txt_Totalscore;
    ImageView       img_cancel;
    RecyclerView    rv_result;

    Thread  thread;
    private Timer               timer;
    private TimerTask           timerTask;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * Timer's background ticks are posted back there before Second changes.
     */
    private Handler             Timehandler = new Handler();
    /**
     * Starts at 1 and grows by one each second after a one-second delay. It is sent as the
     * elapsed-seconds value to processGraph and used to charge time in SetRemaingTime.
     */
    int Second = 1;

    int Score = 0;

    /**
     * Holds the value Second had at the last SetRemaingTime call, starting at 0, so Second minus
     * counter is the number of seconds not yet subtracted from the stored time.
     */
    int counter;
    /**
     * MilliSecond is the raw set_time argument, a millisecond count as text, and RemaningTime is
     * the text read back from ExamTime_DB.
     */
    String Chapter_name,Task_ID,Set_ID,Set_Name,MilliSecond,RemaningTime,Subject_ID;
    String Cus_ID,Class_ID;
    CountDownTimer  my_countdowntimer;

    long MilliSecond_time,MilliSecond_remaing;
    private List<PaperQuestion>         QuestionList        = new ArrayList<>();
    private List<PaperAnswer>           AnswerList          = new ArrayList<>();
    String styleSheet = null;

    /**
     * The four CorrectOption fields hold the current question's per-option correct flags, and the
     * string "yes" marks the right one. StartQuiz sets them and SaveAnswer reads them.
     */
    String          Question_ID,Answer_ID,Correct_ID,CorrectOption1,CorrectOption2,CorrectOption3,CorrectOption4;
    List<TemporaryDetails>      ResultAnswer    = new ArrayList<>();
    /**
     * Carries the set id and set name to every examTime_db.setTime call so the stored time is
     * keyed by set.
     */
    HashMap<String,String>      time_map        = new HashMap<>();

    /**
     * currentPos indexes QuestionList from 0, and Attempted is the same position counted from 1
     * for display and for the button rules in Show_Next. Every navigation path changes both by the
     * same amount.
     */
    int     currentPos = 0, previousPos,Attempted = 1, LifeLine = 2, RemainingLife = 1;

    private List<JumpQuestion_Model>    JumpList     = new ArrayList<>();
    private List<ResultTempDetails>     ResultList   = new ArrayList<>();
    private JumpQuestion_Adapter        jumpQuestion_adapter;
    private Result_Adapter              result_adapter;
    /**
     * Set only when the user leaves the quiz. processInsertGraph dismisses the dialog only when
     * this is true, so the startup graph call leaves the dialog open.
     */
    boolean IsClose = false;

    /**
     * Returns a fragment with no arguments, but onCreateView reads set_id, name, chapter_name,
     * task_id, subject_id, set_time and list from getArguments(), so the caller must attach a
     * Bundle before showing it.
     */
    public static DialogFragment newInstance()
    {
        return new Quiz_Dialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the fullscreen theme makes the dialog cover the whole screen without
        // the default dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView    = inflater.inflate(R.layout.dialog_question_paper_timer, container, false);

        session_management  = new Session_Management(getActivity());
        dialogLoader        = new DialogLoader(getActivity());
        examTime_db         = new ExamTime_DB(getActivity());

        // Both ids come from the stored user-details map and are sent with every server call that
        // identifies the student.
        Cus_ID      = session_management.getUserDetails().get("cus_id");
        Class_ID    = session_management.getUserDetails().get("class_id");

        Set_ID          = getArguments().getString("set_id");
        Set_Name        = getArguments().getString("name");
        Chapter_name    = getArguments().getString("chapter_name");
        Task_ID         = getArguments().getString("task_id");
        Subject_ID      = getArguments().getString("subject_id");
        MilliSecond     = getArguments().getString("set_time");
        // This list from the arguments is replaced by the server's list once processSetPaper
        // succeeds.
        QuestionList    = (ArrayList<PaperQuestion>)getArguments().getSerializable("list");

        time_map.put("question_set", Set_ID);
        time_map.put("set_name", Set_Name);

        // A missing set_time falls back to 300000 ms, which is 5 minutes. A value that is present
        // must parse as a long, or Long.parseLong throws NumberFormatException.
        if (MilliSecond == null)
            MilliSecond_time = 300000;//set in 5 min
        else
            MilliSecond_time = Long.parseLong(MilliSecond);


        nightModeFlags = getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

                // The root view must be focusable and focused to receive the back key through its
                // OnKeyListener.
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
                rootView.setOnKeyListener(new View.OnKeyListener()
                {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event)
                    {
                        // The dialog handles back only on key release and returns true, so the key
                        // is consumed and the exit confirmation opens instead of the fragment
                        // closing directly. Every other key is passed on.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            exitDialog();
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                });

                //TextView
                txt_setName             = rootView.findViewById(R.id.txt_setName);
                txt_exit                = rootView.findViewById(R.id.txt_exit);
                txt_currentQuestion     = rootView.findViewById(R.id.txt_currentQuestion);
                txt_totalQuestion       = rootView.findViewById(R.id.txt_totalQuestion);
                txt_timeLimit           = rootView.findViewById(R.id.txt_timeLimit);

                jump_list               = rootView.findViewById(R.id.jump_list);

                //WebView
                question_webView        = rootView.findViewById(R.id.question_webView);
                option1_webView         = rootView.findViewById(R.id.option1_webView);
                option2_webView         = rootView.findViewById(R.id.option2_webView);
                option3_webView         = rootView.findViewById(R.id.option3_webView);
                option4_webView         = rootView.findViewById(R.id.option4_webView);

                //LinearLayout
                option1_layout          = rootView.findViewById(R.id.option1_layout);
                option2_layout          = rootView.findViewById(R.id.option2_layout);
                option3_layout          = rootView.findViewById(R.id.option3_layout);
                option4_layout          = rootView.findViewById(R.id.option4_layout);

                //RadioButton
                rb_option1              = rootView.findViewById(R.id.rb_option1);
                rb_option2              = rootView.findViewById(R.id.rb_option2);
                rb_option3              = rootView.findViewById(R.id.rb_option3);
                rb_option4              = rootView.findViewById(R.id.rb_option4);

                //Button
                btn_previous            = rootView.findViewById(R.id.btn_previous);
                btn_next                = rootView.findViewById(R.id.btn_next);
                btn_quit                = rootView.findViewById(R.id.btn_quit);

                //Result
                result_layout           = rootView.findViewById(R.id.result_layout);

                //ImageView
                img_cancel              = rootView.findViewById(R.id.img_cancel);

                //TextView
                txt_Totalscore          = rootView.findViewById(R.id.txt_Totalscore);
                txt_score               = rootView.findViewById(R.id.txt_score);
                //RecyclerView
                rv_result               = rootView.findViewById(R.id.rv_result);

                txt_setName.setText(Set_Name);

                // The paper request is asynchronous, so its callback runs after the remaining
                // listeners below are already attached.
                processSetPaper();

                // When this option is checked, the listener takes answer id 0 of the current
                // question, highlights the row and saves it, then clears the other three. Clearing
                // them fires their listeners with false, which do nothing. Restoring an earlier
                // answer through setChecked(true) also lands here, so that answer is sent again.
                rb_option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                    {
                        if (b)
                        {
                            Answer_ID   = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
                            option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                            SaveAnswer();
                            rb_option2.setChecked(false); option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option3.setChecked(false); option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option4.setChecked(false); option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                        }
                    }
                });

                // Works the same as the first option's listener, using answer index 1 and clearing
                // options 1, 3 and 4.
                rb_option2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                    {
                        if (b)
                        {
                            Answer_ID   = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
                            option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                            SaveAnswer();
                            rb_option1.setChecked(false); option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option3.setChecked(false); option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option4.setChecked(false); option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                        }
                    }
                });

                // Works the same as the first option's listener, using answer index 2 and clearing
                // options 1, 2 and 4.
                rb_option3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                    {
                        if (b)
                        {
                            Answer_ID   = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
                            option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                            SaveAnswer();
                            rb_option1.setChecked(false); option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option2.setChecked(false); option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option4.setChecked(false); option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                        }
                    }
                });

                // Works the same as the first option's listener, using answer index 3 and clearing
                // options 1, 2 and 3.
                rb_option4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                    {
                        if (b)
                        {
                            Answer_ID   = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();
                            option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                            SaveAnswer();
                            rb_option1.setChecked(false); option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option2.setChecked(false); option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                            rb_option3.setChecked(false); option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                        }
                    }
                });


                txt_exit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        exitDialog();
                    }
                });

                // Next and previous do no bounds check of their own. They depend on Show_Next and
                // DisplayTemp hiding next on the last question and previous on the first.
                btn_next.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DisplayNextQuestion();
                    }
                });


                btn_previous.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DisplayPreviousQuestion();
                    }
                });

                // Quit fetches and shows the results, the same path the countdown takes when it
                // finishes.
                btn_quit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ProcessResult();
                    }
                });

                // Unlike the exit confirmation, this path closes without calling SetRemaingTime
                // first. IsClose must be set before EreaseData so the graph callback it leads to
                // dismisses the dialog.
                img_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        IsClose = true;
                        EreaseData();
                    }
                });

        // Second starts counting from view creation, and the first graph post sends Second while
        // it is still 1. IsClose is still false then, so that callback does not dismiss.
        startTimer1();
        processInsertGraph();

        return rootView;
    }

    /**
     * Loads the question set by id. Any parsed body is displayed whatever its responce flag. An
     * HTTP error or network failure only hides the loader, which leaves no questions and no
     * countdown.
     */
    private void processSetPaper()
    {
        dialogLoader.showProgressDialog();

        Call<PaperData> call = APIClient.getInstance().processPaperList(Set_ID);
        call.enqueue(new Callback<PaperData>() {
            @Override
            public void onResponse(Call<PaperData> call, Response<PaperData> response) {
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayQuestionPaper(response.body());
                    } else {
                        DisplayQuestionPaper(response.body());
                    }
                } else {
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<PaperData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Replaces QuestionList with the server's questions, picks the stylesheet and starts the
     * countdown. If any questions exist, it also builds the jump list and shows the first
     * question.
     */
    private void DisplayQuestionPaper(PaperData Data)
    {
        QuestionList = Data.getData();
        dialogLoader.hideProgressDialog();

        // The undefined and not-night modes both use a white background with black paragraph text,
        // while night mode uses a dark background with white text. Every mode scales images to fit
        // the WebView width.
        switch (nightModeFlags)
        {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                Log.e("Mode", " Undefine");
                styleSheet = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                styleSheet = "<style> body{background:#ffffff; margin:2; padding:2} p{color:#000000;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                styleSheet = "<style> body{background:#1F212B; margin:2; padding:2} p{color:#ffffff;} img{display:inline; height:auto; max-width:100%;}</style>";
                break;
        }

        // If ExamTime_DB already holds a time for this set, the countdown resumes from that
        // remaining time. Otherwise the full limit is written first and the countdown runs from
        // it.
        if (examTime_db.isInTime(Set_ID))
        {
            RemaningTime        = examTime_db.getRemanningTime(Set_ID);
            MilliSecond_remaing = Long.parseLong(RemaningTime);
            Log.e("localdataTime","Hit");
            my_countdowntimer   = new CountDownTimer(MilliSecond_remaing, 1000) {

                public void onTick(long millisUntilFinished) {

                    NumberFormat f = new DecimalFormat("00");

                    // For example, 3725000 ms left gives hour 1, min 62 % 60 = 2 and sec 3725 % 60
                    // = 5, shown as " 01:02:05". The % 24 wraps any count above a day.
                    long hour = (millisUntilFinished / 3600000) % 24;
                    long min    = (millisUntilFinished / 60000) % 60;
                    long sec    = (millisUntilFinished / 1000) % 60;

                    txt_timeLimit.setText(" " +f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                }

                public void onFinish() {
                    // When the countdown finishes, the server's results are fetched and shown,
                    // exactly as the quit button does.
                    ProcessResult();
                }
            }.start();
        }
        else
        {
            Log.e("databaseTime","Hit");
            examTime_db.setTime(time_map,MilliSecond_time);
            my_countdowntimer   = new CountDownTimer(MilliSecond_time, 1000) {

                public void onTick(long millisUntilFinished) {

                    NumberFormat f = new DecimalFormat("00");

                    long hour = (millisUntilFinished / 3600000) % 24;
                    long min    = (millisUntilFinished / 60000) % 60;
                    long sec    = (millisUntilFinished / 1000) % 60;

                    txt_timeLimit.setText(" " +f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                }

                public void onFinish() {
                    ProcessResult();
                }
            }.start();
        }

        if (QuestionList.size() > 0)
        {
            Log.e("Size",""+QuestionList.size());
            // Jump entries are numbered 1 to n in list order, so entry i maps back to index i - 1.
            // AnswerList is reassigned on each pass and ends holding the last question's answers.
            for (int i=0;i<QuestionList.size();i++)
            {
                JumpQuestion_Model      model   = new JumpQuestion_Model();
                model.setQuestion_no(i+1);
                JumpList.add(model);
                AnswerList = QuestionList.get(i).getAnswer_array();
            }

            DisplayJumpQuestion();

            StartQuiz(currentPos);
            previousPos = currentPos;
        }
    }

    private void DisplayJumpQuestion()
    {
        // Tapping jump entry number k sets currentPos to k - 1 and Attempted to k, for example
        // entry 3 gives index 2 and display 3. The question is redrawn, the buttons are updated
        // and the options are cleared.
        jumpQuestion_adapter    = new JumpQuestion_Adapter(JumpList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position)
            {
                currentPos          = JumpList.get(position).getQuestion_no()-1;
                Attempted            = JumpList.get(position).getQuestion_no();
                StartQuiz(currentPos);
                Show_Next();
                // The answer lookup started by StartQuiz returns on a later main-thread callback,
                // so this reset clears the form before any earlier answer is restored onto it.
                resetPaper();
            }

            @Override
            public void onLongItemClick(View v, int position) {

            }
        });
        jump_list.setAdapter(jumpQuestion_adapter);
        jump_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        jump_list.setNestedScrollingEnabled(true);
        jumpQuestion_adapter.notifyDataSetChanged();
    }

    /**
     * Shows the question at the given index and sets Question_ID and the four correct flags that
     * SaveAnswer reads later. Each question needs at least four entries in its answer array, or
     * get(3) throws.
     */
    private void StartQuiz(int currentPos)
    {
        int TotalQuestion   = QuestionList.size();

        txt_currentQuestion.setText(""+Attempted);
        txt_totalQuestion.setText(""+TotalQuestion);

        String Question = QuestionList.get(currentPos).getQuestion();
        Question_ID     = QuestionList.get(currentPos).getQuestion_id();

        // Restores the answer already given to this question, if any
        TempSaveAnswer(Question_ID);

        question_webView.setHorizontalScrollBarEnabled(false);

        // A null base URL and inline HTML, prefixed with the night-mode stylesheet, render the
        // server's question markup without loading a page.
        question_webView.loadDataWithBaseURL(null ,styleSheet+Question,"text/html" , "utf-8" , null);

        String Ans_1    = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer();
        String Ans_2    = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer();
        String Ans_3    = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer();
        String Ans_4    = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer();

        CorrectOption1  = QuestionList.get(currentPos).getAnswer_array().get(0).getCorrect();
        CorrectOption2  = QuestionList.get(currentPos).getAnswer_array().get(1).getCorrect();
        CorrectOption3  = QuestionList.get(currentPos).getAnswer_array().get(2).getCorrect();
        CorrectOption4  = QuestionList.get(currentPos).getAnswer_array().get(3).getCorrect();

        option1_webView.loadDataWithBaseURL(null ,styleSheet+Ans_1,"text/html" , "utf-8" , null);
        option2_webView.loadDataWithBaseURL(null ,styleSheet+Ans_2,"text/html" , "utf-8" , null);
        option3_webView.loadDataWithBaseURL(null ,styleSheet+Ans_3,"text/html" , "utf-8" , null);
        option4_webView.loadDataWithBaseURL(null ,styleSheet+Ans_4,"text/html" , "utf-8" , null);

    }

    /**
     * Moves one question forward by incrementing both counters. It then updates the jump adapter,
     * charges the elapsed time to the stored remaining time and clears the options.
     */
    private void DisplayNextQuestion()
    {
        Attempted        = Attempted + 1;
        StartQuiz(++currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        SetRemaingTime();
        resetPaper();
    }


    /**
     * Moves one question back and does the same bookkeeping as next. It also calls Show_Next so
     * previous hides again on question 1.
     */
    private void DisplayPreviousQuestion()
    {
        Attempted        = Attempted - 1;
        StartQuiz(--currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        SetRemaingTime();
        Show_Next();
        resetPaper();
    }

    /**
     * Subtracts the seconds since the last call from the stored remaining time. For example, with
     * 300000 stored, counter 0 and Second 31, it stores 300000 - 31000 = 269000 and sets counter
     * to 31. A later call then charges only the seconds after that point.
     */
    private void SetRemaingTime()
    {
        if (examTime_db.isInTime(Set_ID))
        {
            RemaningTime        = examTime_db.getRemanningTime(Set_ID);
            MilliSecond_remaing = Long.parseLong(RemaningTime);

            final long expected_time = MilliSecond_remaing - ((Second - counter) * 1000);
            counter = Second;
            Log.e("time",""+expected_time);

            examTime_db.setTime(time_map,expected_time);
        }
        else
        {
            // When no time is stored for the set, the full limit is written instead of a reduced
            // one.
            examTime_db.setTime(time_map,MilliSecond_time);

        }
    }

    /**
     * Chooses the correct answer id by checking options 1 to 3 for the flag "yes" in order. If
     * none of them match, option 4 is taken as correct without checking its flag. A null flag
     * among options 1 to 3 reached before a match throws NullPointerException.
     */
    private void SaveAnswer()
    {
        if (CorrectOption1.equals("yes"))
        {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
        }
        else if(CorrectOption2.equals("yes"))
        {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
        }
        else if(CorrectOption3.equals("yes"))
        {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
        }
        else
        {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();
        }

        processInsert();
        Log.e("Question ID--",currentPos+" - "+Question_ID+" - "+Answer_ID+"  > "+Correct_ID);
    }

    /**
     * Sends the current question, chosen answer and correct answer with the flag "0". Only a
     * successful response whose responce flag is true refreshes the buttons through Show_Next, so
     * next can appear once an answer is saved.
     */
    private void processInsert()
    {
        dialogLoader.showProgressDialog();
        Log.e("Save","Hit");

        Call<ResponseData> call = APIClient.getInstance().processQuizInsert(Cus_ID,Task_ID,Set_ID,Question_ID,Answer_ID,Correct_ID,"0");
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        Show_Next();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Sets the button visibility from Attempted. For example, with 5 questions: at 1, previous is
     * hidden and next is shown. At 5, next is gone and previous and quit are shown. At 3, previous
     * and next are shown and quit is gone. A single question falls into the last-question branch
     * with previous hidden.
     */
    private void Show_Next()
    {
        Log.e("Attem",""+Attempted+"---"+QuestionList.size());
        if (Attempted == 1 && QuestionList.size() > 1)
        {
            btn_previous.setVisibility(View.INVISIBLE);
            btn_next.setVisibility(View.VISIBLE);
        }
        else if (Attempted == QuestionList.size())
        {
            btn_previous.setVisibility(Attempted == 1 ? View.INVISIBLE : View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            btn_quit.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_quit.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for an earlier answer to this question. A true responce restores it. A false
     * one hides next, so the user must answer before moving on. A failure only hides the loader.
     */
    private void TempSaveAnswer(String QuestionID)
    {
        dialogLoader.showProgressDialog();

        Call<TemporaryResultData> call  = APIClient.getInstance().processQuizResult(Cus_ID,Task_ID,Set_ID,QuestionID);
        call.enqueue(new Callback<TemporaryResultData>() {
            @Override
            public void onResponse(Call<TemporaryResultData> call, Response<TemporaryResultData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayTemp(response.body());
                    } else {
                        btn_next.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TemporaryResultData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Compares the first returned record's given answer id with the four option ids and checks the
     * matching option, which also fires its listener. When nothing matches, the form stays
     * cleared. An empty data list throws on get(0).
     */
    private void DisplayTemp(TemporaryResultData DATA)
    {
        ResultAnswer    = DATA.getData();
        String Given    = ResultAnswer.get(0).getGiven_answer_id();
        String Option1  = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
        String Option2  = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
        String Option3  = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
        String Option4  = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();

        if (Given.equals(Option1))
        {
            rb_option1.setChecked(true);
            option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }
        else if (Given.equals(Option2))
        {
            rb_option2.setChecked(true);
            option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }
        else if (Given.equals(Option3))
        {
            rb_option3.setChecked(true);
            option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }
        else if (Given.equals(Option4))
        {
            rb_option4.setChecked(true);
            option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }
        // On the last question, next stays hidden even if a restored answer just showed it.
        if (Attempted == QuestionList.size()) btn_next.setVisibility(View.GONE);
    }

    /**
     * Sends the insert call with only the customer id and the flag "1". Any successful HTTP
     * response posts the seconds and stops the second counter, whatever the responce flag. The
     * graph callback then dismisses because IsClose is set. On an HTTP error or a failure, the
     * loader is hidden and the dialog stays open.
     */
    private void EreaseData()
    {
        dialogLoader.showProgressDialog();

        Call<ResponseData> call = APIClient.getInstance().processQuizInsert(Cus_ID,"","","","","","1");
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful())
                {
                    if (response.body().isResponce())
                    {
                        processInsertGraph();
                        // processInsertGraph reads Second when it builds its call, before
                        // stopTimer1 runs, so the posted value includes every counted second.
                        stopTimer1();
                    }
                    else
                    {
                        processInsertGraph();
                        stopTimer1();
                    }
                }
                else
                {
                    dialogLoader.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Unchecking fires the option listeners with false, which do nothing, so clearing the form
     * sends nothing to the server.
     */
    private void resetPaper()
    {
        rb_option1.setChecked(false);
        rb_option2.setChecked(false);
        rb_option3.setChecked(false);
        rb_option4.setChecked(false);
        option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
        option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
        option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
        option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
    }

    /**
     * Requests the result summary for this customer, task and set, and displays any parsed body
     * whatever its responce flag. A failure only hides the loader.
     */
    private void ProcessResult()
    {
        dialogLoader.showProgressDialog();

        Call<ResultTemporaryData> call  = APIClient.getInstance().processResultTemporary(Cus_ID,Task_ID,Set_ID);
        call.enqueue(new Callback<ResultTemporaryData>() {
            @Override
            public void onResponse(Call<ResultTemporaryData> call, Response<ResultTemporaryData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful())
                {
                    if (response.body().isResponce())
                    {
                        DisplayResult(response.body());
                    }
                    else
                    {
                        DisplayResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultTemporaryData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }

    /**
     * Removes the set's entry in ExamTime_DB through removeTimeFromSet before showing anything.
     */
    private void DisplayResult(ResultTemporaryData DATA)
    {
        examTime_db.removeTimeFromSet(Set_ID);

        ResultList  = DATA.getData();
        // A non-empty result list shows the server's correct count over the local question total,
        // for example "7" and " / 10", in the result overlay. An empty list shows the server
        // message, cancels the countdown and dismisses.
        if(ResultList.size()>0)
        {
            txt_Totalscore.setText(DATA.getCorrect_answer_given());
            txt_score.setText(" / "+QuestionList.size());

            result_adapter  = new Result_Adapter(ResultList);
            rv_result.setAdapter(result_adapter);
            rv_result.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_result.setNestedScrollingEnabled(true);
            result_adapter.notifyDataSetChanged();
            result_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            String Msg = DATA.getMessage();
            Toast.makeText(getActivity(), Msg, Toast.LENGTH_LONG).show();
            my_countdowntimer.cancel();
            dismiss();
        }
    }

    /**
     * Posts the customer, subject, fixed date, class and Second as text. When IsClose is set, both
     * success branches cancel the countdown if one exists and then dismiss, so the responce flag
     * does not change the outcome. An HTTP error or a failure leaves the dialog open.
     */
    private void processInsertGraph()
    {
        Call<ResponseData> call = APIClient.getInstance().processGraph(Cus_ID,Subject_ID,Date,Class_ID,String.valueOf(Second));
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        if (IsClose)
                        {
                            if (my_countdowntimer != null) my_countdowntimer.cancel();
                            dismiss();
                        }
                    } else {
                        if (IsClose)
                        {
                            if (my_countdowntimer != null) my_countdowntimer.cancel();
                            dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
    }


    /**
     * Stops both timers when the view goes away, so the second counter stops posting and the
     * countdown cannot call ProcessResult on a destroyed view.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        stopTimer1();
        if (my_countdowntimer != null) my_countdowntimer.cancel();
    }

    private void stopTimer1()
    {
        // Nulling the field after cancel makes a second call do nothing, which matters because
        // EreaseData and onDestroyView can both reach this method.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    // Counts the seconds spent in the quiz
    private void startTimer1()
    {
        timer       = new Timer();
        timerTask   = new TimerTask()
        {
            public void run()
            {
                Timehandler.post(new Runnable()
                {
                    public void run() {
                        Second++;
                        Log.e("Sec- ",""+Second);
                    }
                });
            }
        };
        // The first tick comes after 1000 ms and then repeats every 1000 ms on the Timer's own
        // thread. Each tick only posts the increment to Timehandler.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Shows a bottom confirmation dialog that cannot be cancelled by back or an outside touch, so
     * the user must press yes or no. Yes charges the elapsed time to the stored remaining time,
     * marks the quiz as closing and runs EreaseData. No just closes the confirmation.
     */
    private void exitDialog()
    {
        final Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.exam_exit_dialog);
        Button btn_yes  = (Button)bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no   = (Button)bottom_dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetRemaingTime();
                bottom_dialog.dismiss();
                IsClose = true;
                EreaseData();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        // The window layout, background, animation and gravity are set after show(), once the
        // dialog's window is in place.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }
}
