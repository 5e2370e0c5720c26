/*
 * Runs the activity-task flows of Home under a stored session. Before each test it starts a
 * server, stores the session, builds Home and waits for the dashboard. A test walks from the
 * dashboard tile through the subject and chapter rows to QuestionSet_Dialog, then from a set row
 * to the paper dialog. The top dialog is always the last fragment tagged "dialog". For papers that
 * save answers, the server's replies are followed through the visibility of Next and Previous.
 * mark() puts those buttons in states that only a reply changes, and awaitQuestion and choose wait
 * for that change. Clock tests move the app clock forward with AppDriver.advance. They then read
 * ExamTime_DB, or count requests on server routes replaced by server.route.
 */
package com.velsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velsato.DatabaseHandler.ExamTime_DB;
import com.velsato.Model.Certificate_Model.CertificateDetails;
import com.velsato.Model.ActivityTask_Model.QuestionPaper_Model.PaperData;
import com.velsato.Model.Graph_Model.GraphDetails;
import com.velsato.Network.APIClient;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.DialogFragment.ExamType.Exam_Dialog;
import com.velsato.UI.DialogFragment.ExamType.Practise_Dialog;
import com.velsato.UI.DialogFragment.ExamType.QuestionSet_Dialog;
import com.velsato.UI.DialogFragment.ExamType.Quiz_Dialog;
import com.velsato.UI.DialogFragment.ExamType.Sohayeka_Dialog;
import com.velsato.UI.DialogFragment.ExamType.Unit_Dialog;
import com.velsato.UI.DialogFragment.MagicBox_Daialog;
import com.velsato.UI.DialogFragment.SubscriptionPlan_Dialog;
import com.velsato.UI.Fragment.ActivityTaskFragment;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Store;
import stubserver.StubServer;

/** J23–J28, J30: activity tasks, question sets behind the gate, Practise, Unit, Exam, Quiz and Sohayika. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Kept so examClockStopsWithItsHost can destroy Home through its lifecycle.
     */
    private ActivityController<Home> host;
    private Home home;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        AppDriver.storeSession();
        host = Robolectric.buildActivity(Home.class).setup();
        home = host.get();
        // The dashboard's tile must exist before open() or a test clicks it.
        AppDriver.runUntil(() -> home.findViewById(R.id.activity_layout) != null, "the dashboard");
        AppDriver.homeChecked();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lays out the list (fresh lookup each round) until it shows rows. */
    private RecyclerView rows(View root, int id) {
        // A one-element array, because the lambda cannot assign a local variable.
        RecyclerView[] rv = new RecyclerView[1];
        AppDriver.runUntil(() -> {
            rv[0] = root.findViewById(id);
            // Width is fixed at 1080 and height is capped at 6000, so only rows within that height
            // get views; row() needs a position among them.
            rv[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            rv[0].layout(0, 0, 1080, rv[0].getMeasuredHeight());
            return rv[0].getChildCount() > 0;
        }, "rows");
        return rv[0];
    }

    private View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition only finds rows that were laid out by rows() or jump().
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private DialogFragment top() {
        // findFragmentByTag returns the most recently added fragment with the tag, which is the
        // dialog on top.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Waits for the dialog of that class on top and returns its view. */
    private View shown(Class<? extends DialogFragment> type) {
        // The fragment is added before its view is made, so the wait also needs getView() to be
        // non-null.
        AppDriver.runUntil(() -> type.isInstance(top()) && top().getView() != null, type.getSimpleName());
        return top().getView();
    }

    /** As shown, and lets the dialog's 300 ms delay before its request pass. */
    private View loaded(Class<? extends DialogFragment> type) {
        View view = shown(type);
        // 400 ms is more than the 300 ms delay, so the dialog's request has been sent.
        AppDriver.advance(Duration.ofMillis(400));
        return view;
    }

    /** Dashboard → Activity Task → the named tile → the rows at these positions (subject, chapter). */
    private void open(String tile, int... positions) {
        home.findViewById(R.id.activity_layout).performClick();
        RecyclerView tiles = rows(home.findViewById(R.id.frame_layout), R.id.rv_list);
        // Every tile is compared, with no break; a name that matches no tile opens nothing.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View card = row(tiles, i);
            if (text(card, R.id.txt_name).equals(tile)) card.findViewById(R.id.detail_layout).performClick();
        }
        for (int position : positions) {
            // Lets the previous click's fragment change happen before the list is looked up again.
            AppDriver.settle(0);
            // Positions pick subject, then chapter: open("Practise", 0, 0) takes the first of
            // each, open("Exam", 0) only a subject, and open("Quiz") none.
            row(rows(home.findViewById(R.id.frame_layout), R.id.rv_list), position).findViewById(R.id.detail_layout).performClick();
        }
    }

    /**
     * Taps the set named so in the open set list and returns the view of the dialog it opens, once its paper is shown and (but
     * in Practise, which saves nothing) the first question's saved-answer reply is handled: the buttons are marked as soon as
     * the view is made, before any reply can come.
     */
    private View startSet(String name, Class<? extends DialogFragment> type) {
        // Holds Previous's visibility as it was when the paper's view was made, for awaitQuestion
        // to restore.
        int[] previous = new int[1];
        FragmentManager.FragmentLifecycleCallbacks marks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (type.isInstance(f) && type != Practise_Dialog.class) previous[0] = mark(v);
            }
        };
        // Registered before the set is tapped, so mark() runs as the paper's view is created,
        // before any reply; true also reaches nested fragment managers.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(marks, true);
        RecyclerView sets = rows(loaded(QuestionSet_Dialog.class), R.id.rv_list);
        for (int i = 0; i < sets.getAdapter().getItemCount(); i++) {
            if (text(row(sets, i), R.id.txt_name).equals(name)) row(sets, i).findViewById(R.id.detail_layout).performClick();
        }
        View paper = shown(type);
        // Removed right away, so dialogs opened later are not marked.
        home.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(marks);
        // The total-question text is filled only once the paper has loaded.
        AppDriver.runUntil(() -> !text(paper, R.id.txt_totalQuestion).isEmpty(), "the questions");
        // Practise saves nothing, so it has no reply to wait for.
        if (type != Practise_Dialog.class) awaitQuestion(paper, previous[0]);
        return paper;
    }

    /**
     * Gives Next a state the saved-answer reply of a question never leaves, and Previous one that only a save's reply
     * (Show_Next) changes; returns what Previous showed. Replies of earlier questions are all handled by then.
     */
    private static int mark(View paper) {
        // The original Previous state is returned so it can be put back when no save follows.
        int previous = paper.findViewById(R.id.btn_previous).getVisibility();
        paper.findViewById(R.id.btn_next).setVisibility(View.INVISIBLE);
        paper.findViewById(R.id.btn_previous).setVisibility(View.GONE);
        return previous;
    }

    /** Waits for the saved-answer reply of the question shown and, when it found an answer, for the save the app makes of it again. */
    private static void awaitQuestion(View paper, int previous) {
        View next = paper.findViewById(R.id.btn_next);
        View back = paper.findViewById(R.id.btn_previous);
        // The reply sets Next to VISIBLE, or GONE on the last question; either one ends the wait.
        AppDriver.runUntil(() -> next.getVisibility() != View.INVISIBLE, "the question's saved answer");
        boolean found = false;
        // A checked option means the reply carried a saved answer, which the app saves again; that
        // save's reply is what sets Previous.
        for (int id : new int[] {R.id.rb_option1, R.id.rb_option2, R.id.rb_option3, R.id.rb_option4}) {
            found |= ((RadioButton) paper.findViewById(id)).isChecked();
        }
        if (found) AppDriver.runUntil(() -> back.getVisibility() != View.GONE, "the saved answer to be saved again");
        else back.setVisibility(previous);
    }

    /** Shows another question by the click and waits for its replies (see awaitQuestion). */
    private static void show(View paper, Runnable click) {
        click.run();
        // Marking after the click still comes before the replies, which need a turn of the looper.
        awaitQuestion(paper, mark(paper));
    }

    /** Chooses an option and waits for the reply to its save: only that reply's Show_Next sets Previous again. */
    private static void choose(View paper, int option) {
        View back = paper.findViewById(R.id.btn_previous);
        // Hidden first, so the wait ends only on the save's reply; on question 1 that reply sets
        // INVISIBLE, which is enough.
        back.setVisibility(View.GONE);
        paper.findViewById(option).performClick();
        AppDriver.runUntil(() -> back.getVisibility() != View.GONE, "the answer to be saved");
    }

    private static String text(View root, int id) {
        // Trimmed, so padding spaces around a value don't break comparisons.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    private static String html(View root, int id) {
        // The HTML last passed to loadDataWithBaseURL, as recorded by the WebView shadow.
        return shadowOf((WebView) root.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    private static int outline(View root, int id) {
        // The drawable resource the background was created from, compared with
        // R.drawable.outline_* values.
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Clicks a view and runs the looper a while. */
    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        AppDriver.settle(400);
    }

    /** The click on a number in the jump strip. */
    private static Runnable jump(View paper, int number) {
        return () -> {
            // Laid out 4000 px wide so every number in the strip has a view; numbers are 1-based,
            // so jump(paper, 3) taps position 2.
            RecyclerView strip = paper.findViewById(R.id.jump_list);
            strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
            strip.layout(0, 0, 4000, strip.getMeasuredHeight());
            strip.findViewHolderForAdapterPosition(number - 1).itemView.findViewById(R.id.detail_layout).performClick();
        };
    }

    /** The click on a button. */
    private static Runnable click(View paper, int id) {
        return () -> paper.findViewById(id).performClick();
    }

    /** The bottom exit sheet: answers "yes". */
    private static void confirmExit() {
        // The exit sheet is the latest dialog, opened by the click just before.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_yes).performClick();
        AppDriver.settle(400);
    }

    private boolean savedTemporary(String task, String set, String question) throws Exception {
        // Asks the server directly whether an answer is saved for student "1" and the given task,
        // set and question.
        return APIClient.getInstance().processQuizResult("1", task, set, question).execute().body().isResponce();
    }

    private long timeLeft(String set) {
        // The remaining milliseconds ExamTime_DB holds for the set id, parsed from its string.
        return Long.parseLong(new ExamTime_DB(ctx).getRemanningTime(set));
    }

    /** The clock shows the time left (a whole second, or just under it once the app clock has moved). */
    private static void assertResumedAt(long left, View paper) {
        String shown = text(paper, R.id.txt_timeLimit);
        // Allows one second of drift: for left 597400 the clock may show "00:09:57" or "00:09:56".
        assertTrue(shown, shown.equals(clock(left)) || shown.equals(clock(left - 1000)));
    }

    private static String clock(long ms) {
        // Splits milliseconds into hours, minutes and seconds: 597400 gives "00:09:57".
        return String.format("%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60);
    }

    @Test
    public void taskTilesOfTheClassOpenTheirScreens() {
        home.findViewById(R.id.activity_layout).performClick();
        RecyclerView tiles = rows(home.findViewById(R.id.frame_layout), R.id.rv_list);
        // The seeded class has eight tiles, and tile 3 opens a quiz set list with two sets.
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertEquals("Practise", text(row(tiles, 0), R.id.txt_name));
        assertEquals("Sohayika", text(row(tiles, 7), R.id.txt_name));

        row(tiles, 3).findViewById(R.id.detail_layout).performClick();
        RecyclerView sets = rows(loaded(QuestionSet_Dialog.class), R.id.rv_list);
        assertEquals(2, sets.getAdapter().getItemCount());
        assertEquals("Class 8 Quiz 1", text(row(sets, 0), R.id.txt_name));
        assertEquals("03:00", text(row(sets, 0), R.id.txt_timeLimit));
    }

    @Test
    public void taskListServerErrorHidesTheLoader() {
        // A base path the server does not serve, so the task request fails and the loader must
        // still go.
        System.setProperty(APIClient.BASE_URL_SETTING, server.baseUrl().replace("api_balchara", "gone")); // answers 404 from here
        home.findViewById(R.id.activity_layout).performClick();
        AppDriver.runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof ActivityTaskFragment, "the tasks");
        AppDriver.loaderGone("the loader to go");
    }

    @Test
    public void practiseMarksRightAndWrongAndHintShowsTheSuggestion() {
        open("Practise", 0, 0);
        View paper = startSet("Numbers Practise Set 1", Practise_Dialog.class);
        assertTrue(html(paper, R.id.question_webView).contains("What is 7 + 8?"));

        // A wrong pick outlines it red and the right option green; picking the right one then
        // turns the first outline back to white.
        tap(paper, R.id.rb_option1);
        assertEquals(R.drawable.outline_red, outline(paper, R.id.option1_layout));
        assertEquals(R.drawable.outline_green, outline(paper, R.id.option3_layout));
        tap(paper, R.id.rb_option3);
        assertEquals(R.drawable.outline_white, outline(paper, R.id.option1_layout));
        assertEquals(R.drawable.outline_green, outline(paper, R.id.option3_layout));

        // The hint opens MagicBox_Daialog, whose WebView is filled only after its request, hence
        // the wait.
        tap(paper, R.id.txt_hint);
        View hint = loaded(MagicBox_Daialog.class);
        AppDriver.runUntil(() -> shadowOf((WebView) hint.findViewById(R.id.suggestion_webView)).getLastLoadDataWithBaseURL() != null, "hint");
        assertTrue(html(hint, R.id.suggestion_webView).contains("Add the ones first"));
        tap(hint, R.id.img_back);

        jump(paper, 3).run();
        AppDriver.settle(0);
        assertEquals("3", text(paper, R.id.txt_currentQuestion));
        assertTrue(html(paper, R.id.question_webView).contains("smallest whole number"));
        // On the last question Quit is shown, and confirming the exit goes back to the set list.
        assertEquals(View.VISIBLE, paper.findViewById(R.id.btn_quit).getVisibility());
        tap(paper, R.id.btn_quit);
        confirmExit();
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "practice closed");
    }

    @Test
    public void unitSavesAnswersShowsThemAgainAndTheServerCountsTheResult() throws Exception {
        open("Unit", 0, 0);
        View paper = startSet("Numbers Unit Test 1", Unit_Dialog.class);
        // Next is hidden until the question is answered.
        assertEquals(View.GONE, paper.findViewById(R.id.btn_next).getVisibility());

        choose(paper, R.id.rb_option3);
        // The answer to question 1 is stored on the server right away as a temporary save.
        assertTrue(savedTemporary("2", "5", "10"));
        show(paper, click(paper, R.id.btn_next));
        choose(paper, R.id.rb_option1);
        // Going back shows the saved option checked again, through the saved-answer reply.
        show(paper, click(paper, R.id.btn_previous));
        assertEquals("1", text(paper, R.id.txt_currentQuestion));
        assertTrue("answer shown again", ((RadioButton) paper.findViewById(R.id.rb_option3)).isChecked());

        show(paper, jump(paper, 3));
        tap(paper, R.id.btn_quit);
        AppDriver.runUntil(() -> paper.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE, "the result");
        // Question 3 was left blank, so the result lists only the two answered questions: the
        // first right, the second wrong.
        assertEquals("1", text(paper, R.id.txt_Totalscore));
        assertEquals("/ 3", text(paper, R.id.txt_score));
        RecyclerView result = rows(paper, R.id.rv_result);
        assertEquals(2, result.getAdapter().getItemCount());
        assertEquals(View.GONE, row(result, 0).findViewById(R.id.wrong_layout).getVisibility());
        assertEquals(View.VISIBLE, row(result, 1).findViewById(R.id.wrong_layout).getVisibility());

        tap(paper, R.id.img_cancel);
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "unit closed");
        // Closing the unit deletes its temporary answers, and the study time is stored with at
        // least 2 seconds.
        assertFalse("exit erases the answers", savedTemporary("2", "5", "10"));
        GraphDetails studied = APIClient.getInstance().processShowGraph("1", "1", "24hour", "0", "0").execute().body().getGraph_details().get(0);
        assertEquals("101", studied.getSubject_id());
        assertTrue("seconds on opening and on leaving", Integer.parseInt(studied.getCalculate_time()) >= 2);
    }

    @Test
    public void examLeftAndReopenedResumesTheClockAndIssuesACertificate() throws Exception {
        open("Exam", 0);
        View paper = startSet("Mathematics Exam 1", Exam_Dialog.class);
        // 1200 ms lets the clock pass at least one second before answering.
        AppDriver.settle(1200);
        choose(paper, R.id.rb_option1);
        show(paper, click(paper, R.id.btn_next));
        // No looper turn between these saves, so no second passes: each must keep the same time left.
        paper.findViewById(R.id.btn_previous).performClick();
        // The saves of Previous, Next and the exit all run within one looper turn, so the stored
        // time left must stay equal.
        long left = timeLeft("8");
        paper.findViewById(R.id.btn_next).performClick();
        paper.findViewById(R.id.txt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(left, timeLeft("8"));
        assertTrue(left <= 598000);
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "exam left");

        // Reopening resumes the clock from the stored time and shows the kept answer.
        paper = startSet("Mathematics Exam 1", Exam_Dialog.class);
        assertResumedAt(left, paper);
        assertTrue("kept answer", ((RadioButton) paper.findViewById(R.id.rb_option1)).isChecked());
        show(paper, jump(paper, 3));
        tap(paper, R.id.btn_quit);
        View done = paper;
        AppDriver.runUntil(() -> done.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE, "the result");
        assertEquals("1", text(paper, R.id.txt_Totalscore));
        // Submitting removes the set's timer row and issues a certificate with the score.
        assertFalse(new ExamTime_DB(ctx).isInTime("8"));
        CertificateDetails certificate = APIClient.getInstance().processCertificate("1").execute().body().getCertificate_details().get(0);
        assertEquals("Mathematics Exam 1", certificate.getQuestion_set_name());
        assertEquals("1", certificate.getCorrect_answer_given());
        assertEquals("3", certificate.getTotal_question());

        // Back on the result screen also asks to exit, and confirming closes the exam.
        paper.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        confirmExit();
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "Back on the result to close the exam");
    }

    @Test
    public void quizKeepsItsClockAndCountsTheResult() throws Exception {
        open("Quiz");
        View paper = startSet("Class 8 Quiz 1", Quiz_Dialog.class);
        AppDriver.settle(1200);
        choose(paper, R.id.rb_option1);
        // Back during the quiz stores its time left, below the full three minutes.
        paper.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        confirmExit();
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "quiz left");
        long left = timeLeft("11");
        assertTrue(left <= 178000);

        paper = startSet("Class 8 Quiz 1", Quiz_Dialog.class);
        assertResumedAt(left, paper);
        choose(paper, R.id.rb_option2);
        show(paper, jump(paper, 3));
        tap(paper, R.id.btn_quit);
        View done = paper;
        AppDriver.runUntil(() -> done.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE, "the result");
        // Option 2 was wrong, so the score is 0 of 3.
        assertEquals("0", text(paper, R.id.txt_Totalscore));
        assertEquals("/ 3", text(paper, R.id.txt_score));
        assertFalse(new ExamTime_DB(ctx).isInTime("11"));

        tap(paper, R.id.img_cancel);
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "quiz closed");
        // Every result request counts from here, and moving past the quiz time must not cause one.
        AtomicInteger asked = new AtomicInteger();
        server.route("show_result_temporary", form -> Store.fail("asked " + asked.incrementAndGet()));
        AppDriver.advance(Duration.ofSeconds(181));
        AppDriver.settle(500);
        assertEquals("a closed quiz's clock asks for no result", 0, asked.get());
    }

    @Test
    public void sohayikaExpandsFreeAnswersOnly() {
        open("Sohayika", 0, 0);
        RecyclerView list = rows(loaded(Sohayeka_Dialog.class), R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Question: 3", text(row(list, 2), R.id.txt_questionNo));

        // Row 0's answer is free and expands. Row 2 asks for a subscription and stays collapsed,
        // so the list is looked up again after each tap.
        row(list, 0).findViewById(R.id.card_show).performClick();
        list = rows(top().getView(), R.id.rv_list);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.answerLayout).getVisibility());
        row(list, 2).findViewById(R.id.card_show).performClick();
        assertEquals("Upgrade Subscription!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(rows(top().getView(), R.id.rv_list), 2).findViewById(R.id.answerLayout).getVisibility());

        // The "Reciver" broadcast with "select_class" must leave Sohayika on top.
        home.sendBroadcast(new Intent("Reciver").putExtra("type", "select_class").setPackage(ctx.getPackageName()));
        AppDriver.settle(300);
        assertTrue("another broadcast opens nothing", top() instanceof Sohayeka_Dialog);
    }

    @Test
    public void paidSetAsksForASubscriptionAndTickingAPlanOpensNoExam() {
        open("Exam", 0);
        View setList = loaded(QuestionSet_Dialog.class);
        RecyclerView sets = rows(setList, R.id.rv_list);
        assertEquals("Mathematics Exam 2", text(row(sets, 1), R.id.txt_name));
        // A paid set opens a sheet. Proceed opens the plans, and ticking a plan keeps the plan
        // dialog on top.
        row(sets, 1).findViewById(R.id.detail_layout).performClick();
        AppDriver.settle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.getWindow().getDecorView(), R.id.btn_proceed);
        View plans = loaded(SubscriptionPlan_Dialog.class);
        RecyclerView planRows = rows(plans, R.id.rv_list);
        row(planRows, 0).findViewById(R.id.cb_plan).performClick();
        rows(plans, R.id.rv_list);
        AppDriver.settle(400);
        assertTrue("ticking a plan opens no exam", top() instanceof SubscriptionPlan_Dialog);
    }

    @Test
    public void emptySetListShowsNotFound() {
        // Subject 1, chapter 1 has no sets, so the not-found layout replaces the list.
        open("Practise", 1, 1);
        View setList = loaded(QuestionSet_Dialog.class);
        AppDriver.runUntil(() -> setList.findViewById(R.id.notFound_layout).getVisibility() == View.VISIBLE, "not found");
        assertEquals(View.GONE, setList.findViewById(R.id.rv_list).getVisibility());
    }

    @Test
    public void timeUpShowsTheResultOrClosesWhenNothingWasAnswered() {
        open("Unit", 0, 0);
        startSet("Numbers Unit Test 1", Unit_Dialog.class);
        // Time running out with nothing answered shows a toast and closes the unit.
        AppDriver.advance(Duration.ofSeconds(301));
        AppDriver.runUntil(() -> "You have not answered any question!".equals(ShadowToast.getTextOfLatestToast()), "the toast");
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "unit closed");

        View paper = startSet("Numbers Unit Test 1", Unit_Dialog.class);
        choose(paper, R.id.rb_option3);
        // With one right answer, time running out shows the result with score 1.
        AppDriver.advance(Duration.ofSeconds(301));
        AppDriver.runUntil(() -> paper.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE, "the result");
        assertEquals("1", text(paper, R.id.txt_Totalscore));
    }

    /** Answers the set's paper with its first question alone. */
    private void firstQuestionOnly(String set) throws Exception {
        // Fetches the set's paper from the server, keeps only its first question, and makes the
        // paper route answer with that from now on.
        PaperData paper = APIClient.getInstance().processPaperList(set).execute().body();
        paper.getData().subList(1, paper.getData().size()).clear();
        JsonObject one = new Gson().toJsonTree(paper).getAsJsonObject();
        server.route("show_all_question_answer", form -> one);
    }

    /** A one-question set offers Submit and no Next, also when its saved answer is shown again and saving it fails. */
    private void oneQuestionOffersSubmitOnly(String set, String id, Class<? extends DialogFragment> type, String saveRoute) throws Exception {
        firstQuestionOnly(id);
        View paper = startSet(set, type);
        assertEquals("1", text(paper, R.id.txt_totalQuestion));
        choose(paper, R.id.rb_option1);
        // On the only question Previous is INVISIBLE, Next is GONE and Quit is shown.
        assertEquals(View.INVISIBLE, paper.findViewById(R.id.btn_previous).getVisibility());
        assertEquals(View.GONE, paper.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.VISIBLE, paper.findViewById(R.id.btn_quit).getVisibility());

        // From here the save fails. Jumping to question 1 reloads the saved answer, whose failed
        // re-save must not bring Next back.
        server.route(saveRoute, form -> Store.fail("Not saved"));
        jump(paper, 1).run();
        AppDriver.runUntil(() -> ((RadioButton) paper.findViewById(R.id.rb_option1)).isChecked(), "the saved answer");
        AppDriver.settle(300);
        assertEquals("no Next on the last question", View.GONE, paper.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void oneQuestionExamOffersSubmitOnly() throws Exception {
        open("Exam", 0);
        oneQuestionOffersSubmitOnly("Mathematics Exam 1", "8", Exam_Dialog.class, "insert_or_update_exam_permanent");
    }

    @Test
    public void oneQuestionQuizOffersSubmitOnly() throws Exception {
        open("Quiz");
        oneQuestionOffersSubmitOnly("Class 8 Quiz 1", "11", Quiz_Dialog.class, "insert_or_update_exam_temporary");
    }

    @Test
    public void previousBackToTheFirstQuestionHidesPrevious() {
        open("Exam", 0);
        View paper = startSet("Mathematics Exam 1", Exam_Dialog.class);
        // Two Previous taps from question 3 reach question 1, where Previous is INVISIBLE.
        show(paper, jump(paper, 3));
        show(paper, click(paper, R.id.btn_previous));
        show(paper, click(paper, R.id.btn_previous));
        assertEquals("1", text(paper, R.id.txt_currentQuestion));
        assertEquals(View.INVISIBLE, paper.findViewById(R.id.btn_previous).getVisibility());
    }

    @Test
    public void unitClosedOnAFailedStudyTimeSaveStopsItsClock() {
        open("Unit", 0, 0);
        View paper = startSet("Numbers Unit Test 1", Unit_Dialog.class);
        // A failed study-time save on exit must still stop the unit's clock, checked by counting
        // result requests.
        server.route("insert_or_update_for_graph", form -> Store.fail("Not saved"));
        tap(paper, R.id.txt_exit);
        confirmExit();
        AppDriver.runUntil(() -> top() instanceof QuestionSet_Dialog, "unit closed");
        AtomicInteger asked = new AtomicInteger();
        server.route("show_result_temporary", form -> Store.fail("asked " + asked.incrementAndGet()));
        AppDriver.advance(Duration.ofSeconds(301));
        AppDriver.settle(500);
        assertEquals("a closed unit's clock asks for no result", 0, asked.get());
    }

    @Test
    public void examClockStopsWithItsHost() {
        open("Exam", 0);
        startSet("Mathematics Exam 1", Exam_Dialog.class);
        AtomicInteger asked = new AtomicInteger();
        server.route("show_result_permanent", form -> Store.fail("asked " + asked.incrementAndGet()));
        // Destroying Home must stop the exam clock, so moving past its time submits nothing.
        host.destroy();
        AppDriver.advance(Duration.ofSeconds(601));
        AppDriver.settle(500);
        assertEquals("a gone exam's clock submits nothing", 0, asked.get());
    }
}
