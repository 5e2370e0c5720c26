/*
 * Runs a timed multiple-choice exam for one question set inside a full-screen dialog, then shows
 * the scored result. onCreateView reads the set's arguments, requests the paper, wires the option
 * buttons and navigation, and starts an elapsed-seconds timer. Once the paper arrives,
 * DisplayQuestionPaper starts a countdown, either from the remaining time stored in ExamTime_DB or
 * from the set's full time, and shows the first question. Each question shown asks the server for
 * an earlier answer so the choice can be restored, and each choice is posted with the correct
 * answer's id. SetRemaingTime turns the elapsed seconds into a new stored remaining time, and
 * processInsertGraph reports them. Quitting or running out of time loads the permanent result;
 * closing dismisses only after the elapsed-time post succeeds.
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

import androidx.annotation.NonNull;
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
 * All exam state lives in fields shared by the view listeners and the Retrofit callbacks.
 * currentPos is the 0-based index into QuestionList, and Attempted is the 1-based number shown to
 * the user; every navigation path keeps Attempted equal to currentPos + 1.
 */
public class Exam_Dialog extends DialogFragment {
    TextView txt_setName, txt_exit, txt_currentQuestion, txt_totalQuestion, txt_timeLimit, txt_Totalscore, txt_score;
    WebView question_webView, option1_webView, option2_webView, option3_webView, option4_webView;
    LinearLayout option1_layout, option2_layout, option3_layout, option4_layout, result_layout;
    RadioButton rb_option1, rb_option2, rb_option3, rb_option4;
    Button btn_previous, btn_next, btn_quit;
    RecyclerView jump_list, rv_result;
    ImageView img_cancel;
    View rootView;
    Session_Management session_management;
    /**
     * c and SDF_date are used once, when the fragment is built, to fill Date with that day as
     * yyyy-MM-dd, and processInsertGraph sends it.
     */
    Calendar c = Calendar.getInstance();
    CountDownTimer my_countdowntimer;
    SimpleDateFormat SDF_date = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * nightModeFlags holds only the night bits of uiMode. counter holds the value of Second at the
     * last SetRemaingTime call, so each call subtracts only the seconds since then.
     */
    int nightModeFlags, counter;
    WebView answer_webView;
    DialogLoader dialogLoader;

    String Subject_ID, Set_Name, Chapter_name, Task_ID, MilliSecond, Question_ID, Answer_ID, Set_ID, Correct_ID;
    String Date = SDF_date.format(c.getTime());
    /**
     * Elapsed-seconds count. It starts at 1 and startTimer1 adds one each second;
     * processInsertGraph sends it and SetRemaingTime uses it.
     */
    int Second = 1;
    private Timer timer;
    /**
     * Made on the thread that builds the fragment, so the posted increments of Second run on that
     * thread and not on the Timer's background thread.
     */
    private Handler Timehandler = new Handler();
    private TimerTask timerTask;

    /**
     * Replaced by the server's list in DisplayQuestionPaper. StartQuiz and the option listeners
     * read answer indices 0 to 3, so each question needs at least four answers.
     */
    private List<PaperQuestion> QuestionList = new ArrayList<>();
    private List<PaperAnswer> AnswerList = new ArrayList<>();
    /**
     * MilliSecond_time is the set's full duration, and MilliSecond_remaing is the value last read
     * from ExamTime_DB; both are in milliseconds.
     */
    long MilliSecond_time, MilliSecond_remaing;
    String styleSheet = null;
    List<TemporaryDetails> ResultAnswer = new ArrayList<>();
    /**
     * The "correct" flags of the four options of the question on screen, set by StartQuiz and read
     * by SaveAnswer.
     */
    String CorrectOption1, CorrectOption2, CorrectOption3, CorrectOption4;
    /**
     * Identifies the set (id and name) when ExamTime_DB.setTime stores a remaining time.
     */
    HashMap<String, String> time_map = new HashMap<>();
    int currentPos = 0;
    int Score = 0;
    String Class_ID, Cus_ID;
    int Attempted = 1, LifeLine = 2, RemainingLife = 1;
    private List<JumpQuestion_Model> JumpList = new ArrayList<>();
    private JumpQuestion_Adapter jumpQuestion_adapter;
    private List<ResultTempDetails> ResultList = new ArrayList<>();
    private Result_Adapter result_adapter;
    int previousPos;
    Thread thread;
    String RemaningTime;
    /**
     * When true, a successful response to processInsertGraph cancels the countdown and dismisses
     * the dialog; when false, the post only reports the time.
     */
    boolean IsClose = false;
    ExamTime_DB examTime_db;

    /**
     * No-argument constructor so the framework can recreate the fragment; all input comes from its
     * arguments bundle.
     */
    public Exam_Dialog() {

    }

    /**
     * Returns a fragment with no arguments. The caller must attach the keys read in onCreateView
     * before showing it, since getArguments() is used without a null check.
     */
    public static DialogFragment newInstance() {
        return new Exam_Dialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the full-screen theme so the exam fills the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_question_paper_timer, container, false);
        examTime_db = new ExamTime_DB(getActivity());
        // set_time is a string of milliseconds; the other keys are ids and display names that are
        // passed on to API calls.
        Set_ID = getArguments().getString("set_id");
        Set_Name = getArguments().getString("name");
        Chapter_name = getArguments().getString("chapter_name");
        Task_ID = getArguments().getString("task_id");
        Subject_ID = getArguments().getString("subject_id");
        MilliSecond = getArguments().getString("set_time");
        time_map.put("question_set", Set_ID);
        time_map.put("set_name", Set_Name);

        // With no set_time the exam lasts 300000 ms, which is 5 minutes. A non-numeric string
        // makes parseLong throw NumberFormatException.
        if (MilliSecond == null) {
            MilliSecond_time = 300000;
        } else {
            MilliSecond_time = Long.parseLong(MilliSecond);
        }
        /*Night Mode */
        nightModeFlags =
                getActivity().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        // cus_id and class_id come from the stored session and go with every exam and graph
        // request.
        session_management = new Session_Management(getActivity());
        dialogLoader = new DialogLoader(getActivity());
        Cus_ID = session_management.getUserDetails().get("cus_id");
        Class_ID = session_management.getUserDetails().get("class_id");
        // The root view must be focusable in touch mode to get key events. Back is handled here so
        // it opens the exit confirmation instead of closing the dialog.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is acted on, so one back press opens the confirmation once and
                // not on both key down and key up.
                if (event.getAction() != KeyEvent.ACTION_UP)
                    return false;
                else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exitDialog();
                    return true;
                }

                return false;
            }
        });
        txt_setName = rootView.findViewById(R.id.txt_setName);
        txt_exit = rootView.findViewById(R.id.txt_exit);
        txt_currentQuestion = rootView.findViewById(R.id.txt_currentQuestion);
        txt_totalQuestion = rootView.findViewById(R.id.txt_totalQuestion);
        txt_timeLimit = rootView.findViewById(R.id.txt_timeLimit);
        jump_list = rootView.findViewById(R.id.jump_list);
        question_webView = rootView.findViewById(R.id.question_webView);
        option1_webView = rootView.findViewById(R.id.option1_webView);
        option2_webView = rootView.findViewById(R.id.option2_webView);
        option3_webView = rootView.findViewById(R.id.option3_webView);
        option4_webView = rootView.findViewById(R.id.option4_webView);
        option1_layout = rootView.findViewById(R.id.option1_layout);
        option2_layout = rootView.findViewById(R.id.option2_layout);
        option3_layout = rootView.findViewById(R.id.option3_layout);
        option4_layout = rootView.findViewById(R.id.option4_layout);
        rb_option1 = rootView.findViewById(R.id.rb_option1);
        rb_option2 = rootView.findViewById(R.id.rb_option2);
        rb_option3 = rootView.findViewById(R.id.rb_option3);
        rb_option4 = rootView.findViewById(R.id.rb_option4);
        btn_previous = rootView.findViewById(R.id.btn_previous);
        btn_next = rootView.findViewById(R.id.btn_next);
        btn_quit = rootView.findViewById(R.id.btn_quit);
        result_layout = rootView.findViewById(R.id.result_layout);
        img_cancel = rootView.findViewById(R.id.img_cancel);
        txt_Totalscore = rootView.findViewById(R.id.txt_Totalscore);
        txt_score = rootView.findViewById(R.id.txt_score);
        rv_result = rootView.findViewById(R.id.rv_result);
        txt_setName.setText(Set_Name);

        // The paper loads asynchronously. The listeners below are attached first, and the timer
        // and graph post at the end of this method start before any question is shown.
        processSetPaper();

        // On check, records this option's answer id in Answer_ID before SaveAnswer posts it,
        // highlights the option, then unchecks and un-highlights the other three so only one stays
        // selected. Unchecking fires their listeners with false, which do nothing. DisplayTemp's
        // setChecked(true) also runs this listener, so a restored answer is posted again.
        rb_option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
                    option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                    SaveAnswer();
                    rb_option2.setChecked(false);
                    rb_option3.setChecked(false);
                    rb_option4.setChecked(false);
                    option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));

                }
            }
        });

        // Same flow as option 1, for answer index 1.
        rb_option2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
                    option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                    SaveAnswer();
                    rb_option1.setChecked(false);
                    rb_option3.setChecked(false);
                    rb_option4.setChecked(false);
                    option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));

                }
            }
        });

        // Same flow as option 1, for answer index 2.
        rb_option3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
                    option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                    SaveAnswer();
                    rb_option1.setChecked(false);
                    rb_option2.setChecked(false);
                    rb_option4.setChecked(false);
                    option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                }
            }
        });

        // Same flow as option 1, for answer index 3.
        rb_option4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Answer_ID = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();
                    option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
                    SaveAnswer();
                    rb_option1.setChecked(false);
                    rb_option2.setChecked(false);
                    rb_option3.setChecked(false);
                    option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
                    option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));

                }
            }
        });
        // The on-screen exit uses the same confirmation as the back key.
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayNextQuestion();
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayPreviousQuestion();
            }
        });

        // Quit ends the exam and asks the server for the final result.
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessResult();
            }
        });
        // Clears the stored time so the set starts from its full time when opened again. It then
        // posts the elapsed seconds with IsClose set, so the graph callback cancels the countdown
        // and dismisses.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsClose = true;
                examTime_db.removeTimeFromSet(Set_ID);
                processInsertGraph();
                stopTimer1();
            }
        });

        // The first graph post runs with IsClose false, so it only reports the current Second (1)
        // and never dismisses.
        startTimer1();
        processInsertGraph();

        return rootView;
    }

    /**
     * Both values of the response flag lead to DisplayQuestionPaper, which hides the loader. On an
     * HTTP error or a failure the loader is hidden here and no question appears.
     */
    private void processSetPaper() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processPaperList(Set_ID).enqueue(new Callback<PaperData>() {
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
     * Sets up everything that needs the paper: the WebView stylesheet for the current theme, the
     * countdown, and the jump list, then renders question 0.
     */
    private void DisplayQuestionPaper(PaperData paperData) {
        QuestionList = paperData.getData();
        dialogLoader.hideProgressDialog();
        // The stylesheet is put in front of every question and option HTML. It sets a dark or
        // light background and text colour and scales images to the view width.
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
        }
        // A stored row means the set was left part-way, so the countdown resumes from the saved
        // milliseconds. For example, a stored "240000" makes the first tick show " 00:04:00".
        if (examTime_db.isInTime(Set_ID)) {//true then local database
            RemaningTime = examTime_db.getRemanningTime(Set_ID);
            MilliSecond_remaing = Long.parseLong(RemaningTime);
            Log.e("localdataTime", "Hit");
            my_countdowntimer = new CountDownTimer(MilliSecond_remaing, 1000) {

                public void onTick(long millisUntilFinished) {
                    NumberFormat f = new DecimalFormat("00");
                    // Splits the remaining milliseconds into hours, minutes and seconds. For
                    // example, 3725000 ms gives 3725000/3600000 = 1 hour, 62 % 60 = 2 minutes and
                    // 3725 % 60 = 5 seconds, shown as " 01:02:05".
                    long hour = (millisUntilFinished / 3600000) % 24;
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    txt_timeLimit.setText(" " + f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                }

                // When time runs out the exam is submitted the same way as Quit.
                public void onFinish() {
                    ProcessResult();
                }
            }.start();
        } else {
            // No stored time yet: save and start from the set's full time.
            Log.e("databaseTime", "Hit");
            // The full time is stored before counting starts, so later SetRemaingTime calls find a
            // row and subtract from it.
            examTime_db.setTime(time_map, MilliSecond_time);
            my_countdowntimer = new CountDownTimer(MilliSecond_time, 1000) {

                public void onTick(long millisUntilFinished) {
                    NumberFormat f = new DecimalFormat("00");
                    long hour = (millisUntilFinished / 3600000) % 24;
                    long min = (millisUntilFinished / 60000) % 60;
                    long sec = (millisUntilFinished / 1000) % 60;
                    txt_timeLimit.setText(" " + f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                }

                public void onFinish() {
                    ProcessResult();
                }
            }.start();

        }

        // With no questions, neither the jump list nor a question is shown, but the countdown
        // still runs.
        if (QuestionList.size() > 0) {
            Log.e("Size", QuestionList.size() + "");
            /*Build the question number list for jumping between questions */
            for (int i = 0; i < QuestionList.size(); i++) {
                JumpQuestion_Model jumpQuestion_model = new JumpQuestion_Model();
                // Jump numbers are 1-based; onItemClick subtracts one to get the list index.
                jumpQuestion_model.setQuestion_no(i + 1);
                JumpList.add(jumpQuestion_model);
                AnswerList = QuestionList.get(i).getAnswer_array();
            }
            DisplayJumpQuestion();
            StartQuiz(currentPos);
        }
    }

    /**
     * Tapping a number moves both counters together: tapping 3 sets currentPos to 2 and Attempted
     * to 3. resetPaper runs after StartQuiz has sent its request, and the restored answer arrives
     * later in DisplayTemp, so the cleared options do not wipe it.
     */
    private void DisplayJumpQuestion() {
        jumpQuestion_adapter = new JumpQuestion_Adapter(JumpList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentPos = JumpList.get(position).getQuestion_no() - 1;
                Attempted = JumpList.get(position).getQuestion_no();
                StartQuiz(currentPos);
                Show_Next();
                resetPaper();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        });
        jump_list.setAdapter(jumpQuestion_adapter);
        // The question numbers scroll as a horizontal strip.
        jump_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        jump_list.setNestedScrollingEnabled(true);
        jumpQuestion_adapter.notifyDataSetChanged();
    }

    /**
     * Renders the question at pos. The counter label shows Attempted, not pos + 1, so callers must
     * update Attempted first. TempSaveAnswer then asks the server for any saved answer to this
     * question.
     */
    private void StartQuiz(int pos) {
        int size = QuestionList.size();
        txt_currentQuestion.setText("" + Attempted);
        txt_totalQuestion.setText("" + size);
        String question = QuestionList.get(pos).getQuestion();
        Question_ID = QuestionList.get(pos).getQuestion_id();
        TempSaveAnswer(Question_ID);
        question_webView.setHorizontalScrollBarEnabled(false);
        // A null base URL loads the HTML as inline data. The stylesheet goes first so its rules
        // apply to the question markup.
        question_webView.loadDataWithBaseURL(null, styleSheet + question, "text/html", "utf-8", null);
        String option1 = QuestionList.get(pos).getAnswer_array().get(0).getAnswer();
        String option2 = QuestionList.get(pos).getAnswer_array().get(1).getAnswer();
        String option3 = QuestionList.get(pos).getAnswer_array().get(2).getAnswer();
        String option4 = QuestionList.get(pos).getAnswer_array().get(3).getAnswer();
        // These flags are kept for SaveAnswer, which needs them to find the correct answer id when
        // an option is chosen.
        CorrectOption1 = QuestionList.get(pos).getAnswer_array().get(0).getCorrect();
        CorrectOption2 = QuestionList.get(pos).getAnswer_array().get(1).getCorrect();
        CorrectOption3 = QuestionList.get(pos).getAnswer_array().get(2).getCorrect();
        CorrectOption4 = QuestionList.get(pos).getAnswer_array().get(3).getCorrect();
        option1_webView.loadDataWithBaseURL(null, styleSheet + option1, "text/html", "utf-8", null);
        option2_webView.loadDataWithBaseURL(null, styleSheet + option2, "text/html", "utf-8", null);
        option3_webView.loadDataWithBaseURL(null, styleSheet + option3, "text/html", "utf-8", null);
        option4_webView.loadDataWithBaseURL(null, styleSheet + option4, "text/html", "utf-8", null);
    }

    /**
     * The order matters: advance both counters, render the new question, mark it in the jump
     * strip, save the remaining time, and only then clear the old selection. Unchecking fires the
     * listeners with false, so clearing posts no answer.
     */
    private void DisplayNextQuestion() {
        Attempted = Attempted + 1;
        currentPos = currentPos + 1;
        StartQuiz(currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        SetRemaingTime();
        resetPaper();
    }

    /**
     * Unlike the forward path, Previous calls Show_Next directly, because stepping back from the
     * last question must bring back Next and hide Quit. Going forward, button visibility is left
     * to processInsert and DisplayTemp.
     */
    private void DisplayPreviousQuestion() {
        Attempted = Attempted - 1;
        currentPos = currentPos - 1;
        StartQuiz(currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        SetRemaingTime();
        Show_Next();
        resetPaper();
    }

    /**
     * Subtracts only the seconds since the last call from the stored time. For example, with a
     * stored 300000, Second 31 and counter 0, it stores 300000 - 31000 = 269000 and sets counter
     * to 31. A later call at Second 61 then subtracts 30000. Without a stored row it stores the
     * full time instead.
     */
    private void SetRemaingTime() {
        if (examTime_db.isInTime(Set_ID)) { //true then local database
            RemaningTime = examTime_db.getRemanningTime(Set_ID);
            MilliSecond_remaing = Long.parseLong(RemaningTime);
            long time = MilliSecond_remaing - ((Second - counter) * 1000);
            counter = Second;
            Log.e("time", time + "");
            examTime_db.setTime(time_map, time);
        } else {
            examTime_db.setTime(time_map, MilliSecond_time);
        }

    }

    /**
     * Finds the correct answer id from the first option whose flag equals "yes", checking options
     * 1 to 3; if none of those match, option 4 is taken. For example, flags no, yes, no, no pick
     * index 1. The flags must be non-null, or equals throws.
     */
    private void SaveAnswer() {
        if (CorrectOption1.equals("yes")) {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
        } else if (CorrectOption2.equals("yes")) {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
        } else if (CorrectOption3.equals("yes")) {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
        } else {
            Correct_ID = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();
        }
        processInsert();
        Log.e("Question ID--", currentPos + " - " + Question_ID + " - " + Answer_ID + "  > " + Correct_ID);

    }

    /**
     * Posts the question, the chosen answer and the correct answer for this customer, task and
     * set. Only a successful response with a true flag refreshes the navigation buttons.
     */
    private void processInsert() {//Insert exam details.
        dialogLoader.showProgressDialog();
        Log.e("Save", "Hit");
        APIClient.getInstance().processExamInsert(Cus_ID, Task_ID, Set_ID, Question_ID, Answer_ID, Correct_ID).enqueue(new Callback<ResponseData>() {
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
     * Sets the buttons from Attempted and the question count. With 5 questions: Attempted 1 hides
     * Previous and shows Next, leaving Quit as it is; Attempted 5 hides Next and shows Previous
     * and Quit; Attempted 3 shows Previous and Next and hides Quit. With one question the second
     * branch runs, so Quit shows and Previous stays hidden.
     */
    private void Show_Next() {
        Log.e("Attem", Attempted + "---" + QuestionList.size());
        if (Attempted == 1 && QuestionList.size() > 1) {
            btn_previous.setVisibility(View.INVISIBLE);
            btn_next.setVisibility(View.VISIBLE);
        } else if (Attempted == QuestionList.size()) {
            btn_previous.setVisibility(Attempted == 1 ? View.INVISIBLE : View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            btn_quit.setVisibility(View.VISIBLE);
        } else {
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_quit.setVisibility(View.GONE);
        }
    }

    /**
     * A true flag means the question was answered before, and DisplayTemp restores the answer. A
     * false flag hides Next, so the user must answer before moving on.
     */
    private void TempSaveAnswer(String question_id) { // Display temporary save question .
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processExamResult(Cus_ID, Task_ID, Set_ID, question_id).enqueue(new Callback<TemporaryResultData>() {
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
     * Compares the first returned record's given answer id with each option's id and checks the
     * match. Checking runs that option's listener, which also posts the answer. A true response
     * must carry at least one record, or get(0) throws.
     */
    private void DisplayTemp(TemporaryResultData temporaryResultData) {
        ResultAnswer = temporaryResultData.getData();
        String GivenAnswer = ResultAnswer.get(0).getGiven_answer_id();
        String Option_1 = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer_id();
        String Option_2 = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer_id();
        String Option_3 = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer_id();
        String Option_4 = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer_id();
        if (GivenAnswer.equals(Option_1)) {
            rb_option1.setChecked(true);
            option1_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        } else if (GivenAnswer.equals(Option_2)) {
            rb_option2.setChecked(true);
            option2_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        } else if (GivenAnswer.equals(Option_3)) {
            rb_option3.setChecked(true);
            option3_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        } else if (GivenAnswer.equals(Option_4)) {
            rb_option4.setChecked(true);
            option4_layout.setBackground(getActivity().getResources().getDrawable(R.drawable.outline_blue));
            btn_next.setVisibility(View.VISIBLE);
        }
        // On the last question Next stays hidden even after a restore, leaving Quit as the way
        // forward.
        if (Attempted == QuestionList.size()) btn_next.setVisibility(View.GONE);
    }

    /**
     * Unchecks all four options and restores the plain outline. The listeners get false and do
     * nothing, so no answer is posted.
     */
    private void resetPaper() {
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
     * Asks for confirmation before leaving. Yes saves the remaining time first, so reopening the
     * set resumes from it. It then posts the elapsed seconds with IsClose set, so the dialog
     * closes only after a successful response, and stops the seconds timer. No changes nothing.
     */
    private void exitDialog() { // Confirmation dialog for leaving the exam
        final Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.exam_exit_dialog);
        Button btn_yes = bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = bottom_dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IsClose = true;
                SetRemaingTime();
                processInsertGraph();
                stopTimer1();
                bottom_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        // Window settings are applied after show(): full width, wrap-content height, transparent
        // background, bottom gravity and slide animation.
        bottom_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Touches outside and the back key cannot close the prompt, so only its two buttons can.
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }

    /**
     * Both values of the response flag lead to DisplayResult. On an HTTP error or a failure only
     * the loader is hidden.
     */
    private void ProcessResult() {
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processResultPermanent(Cus_ID, Task_ID, Set_ID).enqueue(new Callback<ResultTemporaryData>() {
            @Override
            public void onResponse(Call<ResultTemporaryData> call, Response<ResultTemporaryData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        DisplayResult(response.body());
                    } else {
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
     * Removes the stored time first, so a finished set starts from its full time next time. An
     * empty result shows the server's message, cancels the countdown and dismisses. Otherwise it
     * shows the correct count over the question count; for example, "7" and 10 questions show as
     * "7" and " / 10".
     */
    private void DisplayResult(ResultTemporaryData resultTemporaryData) {
        examTime_db.removeTimeFromSet(Set_ID);
        ResultList = resultTemporaryData.getData();
        if (ResultList.size() <= 0) {
            String Message = resultTemporaryData.getMessage();
            Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG).show();
            my_countdowntimer.cancel();
            dismiss();
        } else {
            String CorrectAnswers = resultTemporaryData.getCorrect_answer_given();
            String TotalQuestion = String.valueOf(QuestionList.size());
            txt_Totalscore.setText(CorrectAnswers);
            txt_score.setText(" / " + TotalQuestion);
            result_adapter = new Result_Adapter(ResultList);
            rv_result.setAdapter(result_adapter);
            rv_result.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_result.setNestedScrollingEnabled(true);
            result_adapter.notifyDataSetChanged();
            result_layout.setVisibility(View.VISIBLE);
        }
    }

    /*Graph*/

    private void processInsertGraph() {//Insert  details.
        // Posts the elapsed seconds with the subject, date and class. When IsClose is set, a
        // successful HTTP response cancels the countdown and dismisses, whatever the flag says. An
        // HTTP error or a failure leaves the dialog open.
        dialogLoader.showProgressDialog();
        APIClient.getInstance().processGraph(Cus_ID, Subject_ID, Date, Class_ID, String.valueOf(Second)).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().isResponce()) {
                        if (IsClose) {
                            if (my_countdowntimer != null) my_countdowntimer.cancel();
                            dismiss();
                        }
                    } else {
                        if (IsClose) {
                            dismiss();
                            if (my_countdowntimer != null) my_countdowntimer.cancel();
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
     * Stops both timers so that neither the seconds count nor the countdown's onFinish runs, and
     * ProcessResult is not called once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer1();
        if (my_countdowntimer != null) my_countdowntimer.cancel();
    }

    /**
     * Setting timer to null makes repeat calls do nothing. Increments already posted to
     * Timehandler can still run.
     */
    private void stopTimer1() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The task runs on the Timer's background thread, first after 1 second and then every second.
     * Each run posts its increment to Timehandler, so Second changes only on the handler's thread.
     * After 30 runs, Second is 31.
     */
    private void startTimer1() {
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                Timehandler.post(new Runnable() {
                    public void run() {
                        Second++;
                        Log.e("Sec- ", Second + "");
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }
}
