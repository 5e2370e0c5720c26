// The practice screen of question-set task "1". No timer; answers are checked on the spot and not saved.
package com.velsato.UI.DialogFragment.ExamType;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsato.Adapter.ActivityTask_Adapter.JumpQuestion_Adapter;
import com.velsato.Custom.DialogLoader;
import com.velsato.Custom.RecyclerTouchListener;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.ActivityTask_Model.JumpQuestion_Model;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperAnswer;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperQuestion;
import com.velsato.Model.ResponseData;
import com.velsato.Network.APIClient;
import com.velsato.R;
import com.velsato.UI.DialogFragment.MagicBox_Daialog;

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

public class Practise_Dialog extends DialogFragment {

    Button btn_previous, btn_next, btn_quit;
    LinearLayout option1_layout, option2_layout, option3_layout, option4_layout;
    RadioButton rb_option1, rb_option2, rb_option3, rb_option4;
    TextView txt_setName, txt_timeLimit, txt_currentQuestion, txt_totalQuestion, txt_exit, txt_hint;
    RecyclerView jump_list;
    WebView question_webView, option1_webView, option2_webView, option3_webView, option4_webView;
    private JumpQuestion_Adapter jumpQuestion_adapter;

    SimpleDateFormat SDF_date = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    String Date = SDF_date.format(c.getTime());
    int Second = 1 ;
    private Timer timer;
    private TimerTask timerTask;
    private Handler Timehandler = new Handler();

    private static final String mime_type = "text/html";
    private static final String encoding = "utf-8";
    String Set_ID, Set_Name, Chapter_name, Task_ID, Subject_ID;
    private List<PaperQuestion> QuestionList = new ArrayList<>();
    private List<JumpQuestion_Model> JumpList = new ArrayList<>();

    String Cus_ID, Class_ID;

    String Question_ID, Answer_ID, Correct_ID;
    int currentPos = 0, Attempted = 1;
    DialogLoader dialogLoader;
    Session_Management session_management;
    int nightModeFlags;
    View rootView;

    String styleSheet = null;

    public static DialogFragment newInstance() {
        return new Practise_Dialog();
    }

    boolean IsClose = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullscreendialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_question_paper_timer, container, false);

        Set_ID = getArguments().getString("set_id");
        Set_Name = getArguments().getString("name");
        Chapter_name = getArguments().getString("chapter_name");
        Task_ID = getArguments().getString("task_id");
        Subject_ID = getArguments().getString("subject_id");

        nightModeFlags = getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        session_management = new Session_Management(getActivity());
        dialogLoader = new DialogLoader(getActivity());
        HashMap<String, String> user_details = session_management.getUserDetails();
        Cus_ID = user_details.get("cus_id");
        Class_ID = user_details.get("class_id");

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        exitDialog();
                        return true;
                    }
                }
                return false;
            }
        });

        txt_setName = rootView.findViewById(R.id.txt_setName);
        txt_exit = rootView.findViewById(R.id.txt_exit);
        txt_currentQuestion = rootView.findViewById(R.id.txt_currentQuestion);
        txt_totalQuestion = rootView.findViewById(R.id.txt_totalQuestion);
        txt_timeLimit = rootView.findViewById(R.id.txt_timeLimit);
        txt_hint = rootView.findViewById(R.id.txt_hint);
        txt_hint.setVisibility(View.VISIBLE);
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

        txt_setName.setText(Set_Name);
        // Practice has no time limit
        txt_timeLimit.setVisibility(View.GONE);

        processSetPaper();

        rb_option1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rb_option2.setChecked(false);
                    rb_option3.setChecked(false);
                    rb_option4.setChecked(false);
                    CheckAnswer(0);
                }
            }
        });

        rb_option2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rb_option1.setChecked(false);
                    rb_option3.setChecked(false);
                    rb_option4.setChecked(false);
                    CheckAnswer(1);
                }
            }
        });

        rb_option3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rb_option1.setChecked(false);
                    rb_option2.setChecked(false);
                    rb_option4.setChecked(false);
                    CheckAnswer(2);
                }
            }
        });

        rb_option4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rb_option1.setChecked(false);
                    rb_option2.setChecked(false);
                    rb_option3.setChecked(false);
                    CheckAnswer(3);
                }
            }
        });

        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });

        txt_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Question_ID != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("questionSet", Set_ID);
                    bundle.putString("questionID", Question_ID);
                    DialogFragment dialogFragment = MagicBox_Daialog.newInstance();
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getFragmentManager(), "dialog");
                }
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

        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });

        startTimer1();
        processInsertGraph();
        return rootView;
    }


    private void processSetPaper() {
        dialogLoader.showProgressDialog();
        Call<PaperData> call = APIClient.getInstance().processPaperList(Set_ID);
        call.enqueue(new Callback<PaperData>() {
            @Override
            public void onResponse(Call<PaperData> call, Response<PaperData> response) {
                if (response.isSuccessful()) {
                    DisplayQuestionPaper(response.body());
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

    private void DisplayQuestionPaper(PaperData body) {
        QuestionList = body.getData();
        dialogLoader.hideProgressDialog();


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

        if (QuestionList.size() > 0) {
            Log.e("Size", "" + QuestionList.size());
            for (int i = 0; i < QuestionList.size(); i++) {
                JumpQuestion_Model model = new JumpQuestion_Model();
                model.setQuestion_no(i + 1);
                JumpList.add(model);
            }
            DisplayJumpQuestion();
            StartQuiz(currentPos);
            Show_Next();
        }
    }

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
        jump_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        jump_list.setNestedScrollingEnabled(true);
        jumpQuestion_adapter.notifyDataSetChanged();
    }

    private void StartQuiz(int currentPos) {
        int totalquestion = QuestionList.size();
        txt_currentQuestion.setText("" + Attempted);
        txt_totalQuestion.setText("" + totalquestion);

        String question = QuestionList.get(currentPos).getQuestion();
        Question_ID = QuestionList.get(currentPos).getQuestion_id();
        Answer_ID = null;
        Correct_ID = null;

        question_webView.setHorizontalScrollBarEnabled(false);
        question_webView.loadDataWithBaseURL(null, styleSheet+question, mime_type, encoding, null);

        String option1 = QuestionList.get(currentPos).getAnswer_array().get(0).getAnswer();
        String option2 = QuestionList.get(currentPos).getAnswer_array().get(1).getAnswer();
        String option3 = QuestionList.get(currentPos).getAnswer_array().get(2).getAnswer();
        String option4 = QuestionList.get(currentPos).getAnswer_array().get(3).getAnswer();

        option1_webView.loadDataWithBaseURL(null, styleSheet+option1, mime_type, encoding, null);
        option2_webView.loadDataWithBaseURL(null, styleSheet+option2, mime_type, encoding, null);
        option3_webView.loadDataWithBaseURL(null, styleSheet+option3, mime_type, encoding, null);
        option4_webView.loadDataWithBaseURL(null, styleSheet+option4, mime_type, encoding, null);
    }

    private void DisplayNextQuestion() {
        Attempted++;
        currentPos++;
        StartQuiz(currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        Show_Next();
        resetPaper();
    }

    private void DisplayPreviousQuestion() {
        Attempted--;
        currentPos--;
        StartQuiz(currentPos);
        jumpQuestion_adapter.Checkquestion(currentPos);
        Show_Next();
        resetPaper();
    }

    /**
     * Marks the chosen option green when its "correct" is "yes", red otherwise, and always shows
     * the correct option in green.
     */
    private void CheckAnswer(int chosen) {
        List<PaperAnswer> answers = QuestionList.get(currentPos).getAnswer_array();
        LinearLayout[] layouts = {option1_layout, option2_layout, option3_layout, option4_layout};
        Answer_ID = answers.get(chosen).getAnswer_id();

        for (int i = 0; i < layouts.length; i++) {
            if ("yes".equals(answers.get(i).getCorrect())) {
                Correct_ID = answers.get(i).getAnswer_id();
                layouts[i].setBackground(getActivity().getResources().getDrawable(R.drawable.outline_green));
            } else if (i == chosen) {
                layouts[i].setBackground(getActivity().getResources().getDrawable(R.drawable.outline_red));
            } else {
                layouts[i].setBackground(getActivity().getResources().getDrawable(R.drawable.outline_white));
            }
        }

        Log.e("Question ID--", "" + currentPos + " - " + Question_ID + " - " + Answer_ID + "  > " + Correct_ID);
    }

    private void Show_Next() {

        Log.e("Attem", "" + Attempted + "---" + QuestionList.size());
        if (Attempted == QuestionList.size()) {
            btn_previous.setVisibility(Attempted == 1 ? View.INVISIBLE : View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            btn_quit.setVisibility(View.VISIBLE);
        } else if (Attempted == 1) {
            btn_previous.setVisibility(View.INVISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_quit.setVisibility(View.GONE);
        } else {
            btn_previous.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.VISIBLE);
            btn_quit.setVisibility(View.GONE);
        }
    }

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

    private void processInsertGraph() {
        Call<ResponseData> call = APIClient.getInstance().processGraph(Cus_ID,Subject_ID,Date,Class_ID,String.valueOf(Second));
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                dialogLoader.hideProgressDialog();
                if (IsClose){
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                // Nothing of a practice is kept on the server, so leaving does not wait for it
                if (IsClose){
                    dismiss();
                }
            }
        });
    }

    private void stopTimer1() {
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
                Timehandler.post(new Runnable() {
                    public void run() {
                        Second++;
                        Log.e("Sec- ", "" + Second);
                    }
                });
            }
        };
        // Counts the seconds spent in the practice
        timer.schedule(timerTask, 1000, 1000);
    }

    private void exitDialog() {
        Dialog bottom_dialog = new Dialog(getActivity());
        bottom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottom_dialog.setContentView(R.layout.exam_exit_dialog);

        Button btn_yes = (Button) bottom_dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) bottom_dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
                IsClose = true;
                dialogLoader.showProgressDialog();
                stopTimer1();
                processInsertGraph();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottom_dialog.dismiss();
            }
        });

        bottom_dialog.show();
        bottom_dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottom_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottom_dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        bottom_dialog.getWindow().setGravity(Gravity.BOTTOM);
        bottom_dialog.setCanceledOnTouchOutside(false);
        bottom_dialog.setCancelable(false);
    }
}
