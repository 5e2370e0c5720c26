/*
 * Drives the app's real screens under Robolectric against a local stub server, covering text and
 * PDF notes, the downloads list, the subscription prompt of a paid note, live class join or wait,
 * and the UTS exam from admit check through answering, submitting, reporting and resuming. Each
 * test starts with a fresh stub server and a stored session, then walks the screens by tapping
 * visible text with tap and waiting with top for the dialog fragment tagged "dialog". Replies
 * arrive asynchronously, so every step polls with AppDriver.runUntil. Exam progress and remaining
 * time are read back through UTSE_Start_DB and ExamTime_DB.
 */
package com.velsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.velsato.DatabaseHandler.ExamTime_DB;
import com.velsato.DatabaseHandler.UTSE_Start_DB;
import com.velsato.Network.APIClient;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.Splash_Screen;
import com.velsato.UI.DialogFragment.Download_Dialog;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTSE_Auth_Dialog;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTSE_Dialog;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTSE_EXAM_Rusume;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTSE_QuestionSet_Dialog;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTS_ExamBreak_Dialog;
import com.velsato.UI.DialogFragment.ExamType.UTS_Exam.UTS_Exam_Dialog;
import com.velsato.UI.DialogFragment.LiveClass_Dialog;
import com.velsato.UI.DialogFragment.NotesDesc_Dialog;
import com.velsato.UI.DialogFragment.NotesList_Dialog;
import com.velsato.UI.DialogFragment.SubscriptionPlan_Dialog;
import com.velsato.UI.DialogFragment.UTSE_Report_Dialog;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.Store;
import stubserver.StubServer;

/** J29 notes, J39 downloads, J31 live classes, J32 the UTS exam and J33 its resume, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class NotesUtsTest {

    /**
     * Assigned before each test and stopped after it; tests reroute single endpoints with route
     * and edit seeded data through store.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // storeSession is called only once the server is up, so every test begins with a stored
        // session against this server.
        server = AppDriver.startServer();
        AppDriver.storeSession();
    }

    @After
    public void stopServer() {
        // JUnit runs this even when the test failed, so a failing test still stops its server.
        server.stop();
    }

    @Test
    public void freeNotesOpenAndTheirDownloadsListNewestFirst() {
        // AsyncTask work is collected here and never run, so the PDF view's background load can be
        // counted without fetching anything.
        List<Runnable> pdfLoads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pdfLoads::add);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View notes = openNotes(home);

        tap(notes, "Mathematics basics");
        View desc = top(home, NotesDesc_Dialog.class).getView();
        WebView web = desc.findViewById(R.id.notes_webView);
        // The text note's HTML goes to the WebView through loadDataWithBaseURL; the shadow keeps
        // the last data passed.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Key ideas of class 8 mathematics."));
        // A download shows two toasts; download waits for both and checks the last one.
        download(desc);
        close(home, desc);

        tap(notes, "Number line chart (PDF)");
        desc = top(home, NotesDesc_Dialog.class).getView();
        assertEquals(View.VISIBLE, desc.findViewById(R.id.idPDFView).getVisibility());
        assertEquals(View.GONE, desc.findViewById(R.id.notes_webView).getVisibility());
        // Exactly one queued runnable means opening the PDF note started one background load and
        // no more.
        assertEquals("the PDF load starts", 1, pdfLoads.size());
        download(desc);
        close(home, desc);

        home.findViewById(R.id.download_layout).performClick();
        View downloads = top(home, Download_Dialog.class).getView();
        // The clock moves 300 ms before polling, as after each list dialog these tests open.
        AppDriver.advance(Duration.ofMillis(300));
        // layout is needed because a RecyclerView creates its rows only during a layout pass;
        // before that the tree holds no row texts.
        AppDriver.runUntil(() -> texts(layout(downloads), " Notes").size() == 2, "two downloads");
        List<TextView> rows = texts(downloads, " Notes");
        // The PDF note was downloaded second, so finding it above the text note shows the list
        // puts the newest first.
        assertEquals("PDF Notes", rows.get(0).getText().toString());
        assertEquals("Normal Notes", rows.get(1).getText().toString());

        tap(downloads, "Mathematics basics");
        View again = top(home, NotesDesc_Dialog.class).getView();
        // Opened from the downloads list, the note hides its bottom layout, where the download
        // button sits.
        assertEquals(View.GONE, again.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(shadowOf((WebView) again.findViewById(R.id.notes_webView)).getLastLoadDataWithBaseURL().data.contains("Key ideas"));
        again.findViewById(R.id.img_back).performClick();
        // Back from the note must leave Download_Dialog as the fragment tagged "dialog" again.
        AppDriver.runUntil(() -> top(home) instanceof Download_Dialog, "the note to close");
        downloads.findViewById(R.id.txt_certificate).performClick();
        // With no certificate stored, the app shows a toast and hides the list instead of showing
        // an empty one.
        assertEquals("Certificate Not Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, downloads.findViewById(R.id.rv_list).getVisibility());
    }

    @Test
    public void paidNoteAsksForASubscription() {
        // The third seeded note gets a date with no time part, to check how the list shows such a
        // date.
        server.store.data("content").getAsJsonArray("notes").get(2).getAsJsonObject().addProperty("gen_date", "2024-06-20");
        Home home = home();
        View notes = openNotes(home);
        assertEquals("a note dated without its time lists with the date as sent", 1, texts(notes, "2024-06-20").size());
        tap(notes, "Algebra practice sheet");
        // The subscribe sheet is a plain Dialog carrying btn_proceed, while NotesList_Dialog stays
        // the tagged fragment beneath it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.btn_proceed));
        assertTrue(top(home) instanceof NotesList_Dialog);

        sheet.findViewById(R.id.btn_proceed).performClick();
        View plans = top(home, SubscriptionPlan_Dialog.class).getView();
        AppDriver.advance(Duration.ofMillis(300));
        RecyclerView rv = plans.findViewById(R.id.rv_list);
        // Waits until the plans RecyclerView has bound at least one row before clicking its
        // checkbox.
        AppDriver.runUntil(() -> ((ViewGroup) layout(rv)).getChildCount() > 0, "the plans");
        rv.getChildAt(0).findViewById(R.id.cb_plan).performClick();
        AppDriver.settle(300);
        // Every dialog shown so far is checked, so a subscribe sheet opened anywhere by ticking
        // the plan would fail the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("ticking a plan adds no subscribe sheet", shown.isShowing() && shown.findViewById(R.id.btn_proceed) != null);
        }
    }

    @Test
    public void liveClassOfTodayOffersJoinAndOthersWait() {
        Home home = home();
        home.findViewById(R.id.classes_layout).performClick();
        View list = top(home, LiveClass_Dialog.class).getView();
        AppDriver.advance(Duration.ofMillis(300));

        tap(list, "Algebra");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Velsato Live", ((TextView) sheet.findViewById(R.id.txt_liveType)).getText().toString());
        // The expected date is today in the device's default locale, so the Algebra class must be
        // dated today for the join state to hold.
        assertEquals(new SimpleDateFormat("EEEE, MMM d").format(new Date()), ((TextView) sheet.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("05:00 PM", ((TextView) sheet.findViewById(R.id.txt_time)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_join_now).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_wait).getVisibility());
        sheet.findViewById(R.id.btn_join_now).performClick();
        // Joining starts an ACTION_VIEW intent for the class link rather than an in-app screen.
        Intent join = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://live.example/class8-algebra", join.getDataString());

        // A class not on today's date shows Wait in place of Join.
        tap(list, "Light");
        sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_join_now).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.btn_wait).getVisibility());
    }

    @Test
    public void utsExamIsAdmittedAnsweredSubmittedAndReported() {
        // Built without home(), so the session and notification checks are not awaited before the
        // exam screens open.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View exam = utsExam(home);
        UTSE_Start_DB progress = new UTSE_Start_DB(home);
        ExamTime_DB clock = new ExamTime_DB(home);
        // The set id is stored as soon as the paper opens, before any answer is given.
        assertEquals("901", progress.UTSE_ID());
        AppDriver.runUntil(() -> "3".equals(text(exam, R.id.txt_totalQuestion)), "the paper");
        // Remaining time is kept as milliseconds in a string: 600000 is the set's full 10 minutes.
        assertEquals("600000", clock.getRemanningTime("901"));

        // The first question's Next button appears only after the chosen answer is saved.
        answer(exam, R.id.rb_option2, R.id.btn_next);
        go(exam, R.id.btn_next);
        // Question ids are 0-based: the second question stores "1", and going back stores "0".
        assertEquals("1", progress.UTSE_QUESTION_ID());
        go(exam, R.id.btn_previous);
        assertTrue("the saved answer shows again", ((RadioButton) exam.findViewById(R.id.rb_option2)).isChecked());
        assertEquals("0", progress.UTSE_QUESTION_ID());
        go(exam, R.id.btn_next);
        answer(exam, R.id.rb_option3, R.id.btn_next);
        go(exam, R.id.btn_next);
        // On the third and last question the saved answer brings up Quit instead of Next.
        answer(exam, R.id.rb_option1, R.id.btn_quit);
        exam.findViewById(R.id.btn_quit).performClick();

        View report = top(home, UTSE_Report_Dialog.class).getView();
        AppDriver.advance(Duration.ofMillis(300));
        AppDriver.runUntil(() -> report.findViewById(R.id.Found_layout).getVisibility() == View.VISIBLE, "the report");
        // Options 2, 3 and 1 were picked, and the report counts two of them correct.
        assertEquals("You answered 2 of 3 questions correctly in the Class 8 UTS exam.", text(report, R.id.txt_msg));
        // The class label keeps its two trailing spaces exactly as the app writes them.
        assertEquals("Class 8  ", text(report, R.id.txt_class));
        // Submitting stops the clock and clears the stored progress.
        assertFalse(clock.isInTime("901"));
        assertTrue("a submitted exam leaves nothing to resume", progress.UTSE_ID().isEmpty());
        report.findViewById(R.id.btn_view).performClick();
        assertEquals("https://exam-portal.example/special_exam/result/1", shadowOf(home).getNextStartedActivity().getDataString());

        report.findViewById(R.id.img_back).performClick();
        // With nothing left to resume, the UTS tile opens the normal exam list instead of
        // UTS_ExamBreak_Dialog.
        tapTask(home, "UTS Exam");
        assertTrue(top(home) instanceof UTSE_Dialog);
    }

    @Test
    public void wrongAdmitCardIsRefusedAndNoReportShowsNotFound() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View auth = openUtsAuth(home);
        // A 5-character password is refused on the form with an error, before any request is made.
        type(auth, R.id.ed_card_number, "UTS8001");
        type(auth, R.id.ed_card_password, "12345");
        auth.findViewById(R.id.btn_submit).performClick();
        assertEquals("Password contain more than 5 character", ((EditText) auth.findViewById(R.id.ed_card_password)).getError().toString());
        type(auth, R.id.ed_card_password, "wrong-password");
        auth.findViewById(R.id.btn_submit).performClick();
        // A long enough but wrong password reaches the server, whose refusal shows as a toast
        // while the auth dialog stays open.
        AppDriver.runUntil(() -> "Invalid Admit ID or Password!".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        AppDriver.settle(100);
        assertTrue(top(home) instanceof UTSE_Auth_Dialog);
        auth.findViewById(R.id.img_back).performClick();
        AppDriver.settle(100);

        // With no submitted exam, the report shows its not-found layout and keeps the found layout
        // hidden.
        home.findViewById(R.id.utse_report_layout).performClick();
        View report = top(home, UTSE_Report_Dialog.class).getView();
        AppDriver.advance(Duration.ofMillis(300));
        AppDriver.runUntil(() -> report.findViewById(R.id.notFound_layout).getVisibility() == View.VISIBLE, "the not-found layout");
        assertEquals(View.GONE, report.findViewById(R.id.Found_layout).getVisibility());

        // Register opens the exam portal in the browser through an intent.
        home.findViewById(R.id.utse_register_layout).performClick();
        assertEquals("https://exam-portal.example/special_exam", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void interruptedUtsExamResumesAtItsSavedQuestionAndTime() {
        // The interrupted state is seeded before any activity starts, so the first screens already
        // see it.
        UTSE_Start_DB progress = interruptedExam();

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        tapTask(home, "UTS Exam");
        // Stored progress turns the UTS tile into the resume offer.
        assertTrue("the UTS tile offers to resume", top(home) instanceof UTS_ExamBreak_Dialog);

        // The splash screen also offers the resume once the clock moves 6 seconds on, on its own
        // fragment manager.
        FragmentActivity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.runUntil(() -> top(splash) instanceof UTS_ExamBreak_Dialog, "the resume offer");
        top(splash).getView().findViewById(R.id.btn_resume).performClick();
        // Resuming finishes the splash; AppDriver.next gives the activity it started.
        assertTrue(splash.isFinishing());
        Activity resumed = AppDriver.next(splash);
        assertTrue(resumed instanceof UTSE_EXAM_Rusume);
        // The saved answer shows, and the app saves it again: only that reply's Show_Next shows Previous (set invisible).
        AppDriver.runUntil(() -> ((RadioButton) resumed.findViewById(R.id.rb_option3)).isChecked()
                && resumed.findViewById(R.id.btn_previous).getVisibility() == View.VISIBLE, "the saved answer");
        // The shown number is 1-based: stored question id "1" displays as "2".
        assertEquals("2", text(resumed.findViewById(android.R.id.content), R.id.txt_currentQuestion));
        // The timer text splits on colons into three fields, read here as hours, minutes and
        // seconds; for example "00:03:55" gives 3 * 60 + 55 = 235 seconds, inside the window of
        // 230 to 240.
        String[] clock = text(resumed.findViewById(android.R.id.content), R.id.txt_timeLimit).trim().split(":");
        int left = Integer.parseInt(clock[1]) * 60 + Integer.parseInt(clock[2]);
        assertTrue("the saved 4 minutes go on, not the set's 10: " + left, left <= 240 && left > 230);

        // Next moves from the second to the third and last question, so the answer there brings up
        // Quit.
        go(resumed.findViewById(android.R.id.content), R.id.btn_next);
        answer(resumed.findViewById(android.R.id.content), R.id.rb_option2, R.id.btn_quit);
        resumed.findViewById(R.id.btn_quit).performClick();
        // Submitting from the resumed activity finishes it, starts Home and clears both stored
        // progress and time.
        AppDriver.runUntil(resumed::isFinishing, "the submit");
        assertEquals(Home.class.getName(), shadowOf(resumed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(progress.UTSE_ID().isEmpty());
        assertFalse(new ExamTime_DB(RuntimeEnvironment.getApplication()).isInTime("901"));
    }

    @Test
    public void utsRepliesComingAfterTheHostIsGoneAreIgnored() {
        AtomicInteger asked = new AtomicInteger();
        server.route("special_exam_authentication", form -> {
            Thread.sleep(300); // the reply comes after the host is gone
            return Store.fail("asked " + asked.incrementAndGet());
        });
        ActivityController<Home> first = Robolectric.buildActivity(Home.class).setup();
        View auth = openUtsAuth(first.get());
        type(auth, R.id.ed_card_number, "UTS8001");
        type(auth, R.id.ed_card_password, "admit8001");
        auth.findViewById(R.id.btn_submit).performClick();
        first.destroy();
        // The counter proves the admit check reached the server, and the settle lets its late
        // reply be delivered.
        AppDriver.runUntil(() -> asked.get() == 1, "the admit check");
        AppDriver.settle(300);

        // The same counter goes on, so the exam list request must be the second one asked.
        server.route("show_all_subject_of_special_exam", form -> {
            Thread.sleep(300);
            return Store.list("data", new JsonArray(), "asked " + asked.incrementAndGet());
        });
        ActivityController<Home> second = Robolectric.buildActivity(Home.class).setup();
        tapTask(second.get(), "UTS Exam");
        top(second.get(), UTSE_Dialog.class);
        AppDriver.advance(Duration.ofMillis(300));
        // Destroyed once the list request is sent but before its delayed reply arrives.
        second.destroy();
        AppDriver.runUntil(() -> asked.get() == 2, "the exam list");
        AppDriver.settle(300);
    }

    @Test
    public void utsExamClockStopsWithItsHost() {
        // Once the paper is shown the exam clock runs; destroying the host and moving past the
        // paper's 600 seconds lets any countdown still scheduled fire, and the test fails if that
        // throws.
        ActivityController<Home> host = Robolectric.buildActivity(Home.class).setup();
        View exam = utsExam(host.get());
        AppDriver.runUntil(() -> "3".equals(text(exam, R.id.txt_totalQuestion)), "the paper");
        host.destroy();
        AppDriver.advance(Duration.ofSeconds(601));
        AppDriver.settle(300);
    }

    @Test
    public void utsExamWhosePaperFailedCanBeLeft() {
        AtomicInteger asked = new AtomicInteger();
        server.route("show_all_question_answer_by_set_special_exam", form -> {
            asked.incrementAndGet();
            return null; // HTTP 500
        });
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View exam = utsExam(home);
        AppDriver.runUntil(() -> asked.get() == 1, "the paper request");
        AppDriver.settle(300);
        // With no paper, Exit and its Yes still close the exam dialog.
        exam.findViewById(R.id.txt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AppDriver.runUntil(() -> !(top(home) instanceof UTS_Exam_Dialog), "the exam to close");
    }

    @Test
    public void resumedUtsExamHidesItsLoaderOnAPaperErrorAndItsClockStopsWhenLeft() {
        interruptedExam();
        AtomicInteger asked = new AtomicInteger();
        server.route("show_all_question_answer_by_set_special_exam", form -> {
            asked.incrementAndGet();
            return null; // HTTP 500
        });
        FragmentActivity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.runUntil(() -> top(splash) instanceof UTS_ExamBreak_Dialog, "the resume offer");
        top(splash).getView().findViewById(R.id.btn_resume).performClick();
        // Built with a controller from the splash's started intent, so the test can destroy the
        // resumed activity itself.
        ActivityController<UTSE_EXAM_Rusume> resumed =
                Robolectric.buildActivity(UTSE_EXAM_Rusume.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Taken right after setup, while the paper request is still pending, so this is the loader
        // the error must dismiss.
        AlertDialog loader = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.runUntil(() -> asked.get() == 1, "the paper request");
        AppDriver.settle(300);
        assertFalse("the loader goes on an HTTP error", loader.isShowing());

        // Exit and Yes finish the resumed activity.
        resumed.get().findViewById(R.id.txt_exit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_yes).performClick();
        assertTrue(resumed.get().isFinishing());
        resumed.destroy();
        // 241 seconds is past the 240 seconds saved, so a clock left running would have shown its
        // time-up sheet; the latest dialog staying the exit sheet shows none did.
        AppDriver.advance(Duration.ofSeconds(241));
        assertSame("no time-up sheet after the exam is left", sheet, ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    /** Stores what an exam left at its second question leaves: the admit check, an answer to it, the question and 4 minutes. */
    private static UTSE_Start_DB interruptedExam() {
        // Calls go straight through the API client, and call waits for each reply, so the server
        // holds the admission and the answer before the app starts.
        call(APIClient.getInstance().processAdmitAuth("UTS8001", "admit8001", "Class 8", "1"));
        call(APIClient.getInstance().processSpicalExamInsert("1", "7", "901", "9002", "90007", "90007"));
        HashMap<String, String> row = new HashMap<>();
        row.put("set_id", "901");
        row.put("set_name", "Class 8 UTS Paper");
        row.put("task_id", "7");
        row.put("subject_id", "701");
        // The set's full time is 600000 ms, while the time store below keeps 240000 ms; the resume
        // test checks the smaller saved value is the one used.
        row.put("set_time", "600000");
        UTSE_Start_DB progress = new UTSE_Start_DB(RuntimeEnvironment.getApplication());
        // "1" is the 0-based index of the second question, the one the resumed exam opens at.
        progress.setUTSE(row, "1");
        HashMap<String, String> time = new HashMap<>();
        time.put("question_set", "901");
        time.put("set_name", "Class 8 UTS Paper");
        // 240000 ms is the 4 minutes the exam had left.
        new ExamTime_DB(RuntimeEnvironment.getApplication()).setTime(time, 240000);
        return progress;
    }

    /** Admits the seeded student and opens the Class 8 UTS paper. */
    private View utsExam(Home home) {
        View auth = openUtsAuth(home);
        type(auth, R.id.ed_card_number, "UTS8001");
        type(auth, R.id.ed_card_password, "admit8001");
        // The correct password leads on to the question set list, from which the paper is picked.
        auth.findViewById(R.id.btn_submit).performClick();
        View sets = top(home, UTSE_QuestionSet_Dialog.class).getView();
        AppDriver.advance(Duration.ofMillis(300));
        tap(sets, "Class 8 UTS Paper");
        return top(home, UTS_Exam_Dialog.class).getView();
    }

    /** Home once its session check and the notification check that follows have replied (that loader came and went). */
    private static Home home() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Waits for the session check and the notification check to reply, so their loader has
        // come and gone before the test taps.
        AppDriver.homeChecked();
        return home;
    }

    private View openNotes(Home home) {
        // Notes opens a subject list inside the frame layout, not a dialog, and Mathematics then
        // opens that subject's notes list.
        tapTask(home, "Notes");
        return openNotesOfSubject(home);
    }

    private View openNotesOfSubject(Home home) {
        View subjects = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        tap(subjects, "Mathematics");
        View notes = top(home, NotesList_Dialog.class).getView();
        AppDriver.advance(Duration.ofMillis(300));
        // The paid note's title marks that the list has loaded; layout makes the RecyclerView bind
        // its rows first.
        AppDriver.runUntil(() -> !texts(layout(notes), "Algebra practice sheet").isEmpty(), "the notes");
        return notes;
    }

    private View openUtsAuth(Home home) {
        // The UTS tile opens the exam list, and picking Class 8 opens the auth dialog titled with
        // that class.
        tapTask(home, "UTS Exam");
        View subjects = top(home, UTSE_Dialog.class).getView();
        AppDriver.advance(Duration.ofMillis(300));
        tap(subjects, "Class 8");
        View auth = top(home, UTSE_Auth_Dialog.class).getView();
        assertEquals("Class 8", text(auth, R.id.txt_title));
        return auth;
    }

    /** Opens the activity tasks from the dashboard (once) and taps the tile with the name. */
    private static void tapTask(Home home, String name) {
        View dashboard = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        View tiles = dashboard.findViewById(R.id.activity_layout);
        // activity_layout exists only on the dashboard; once the tiles are showing it is gone, so
        // the click happens once.
        if (tiles != null) {
            tiles.performClick();
            AppDriver.settle(50);
        }
        // The fragment in the frame layout is looked up again because the click above replaces it.
        tap(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView(), name);
        AppDriver.settle(50);
    }

    /**
     * Clicks Next or Previous and waits for the saved-answer reply of the question it shows and, when that finds an answer,
     * for the save the app then makes of it again: Next gets a state that reply never leaves, Previous one that only a
     * save's reply (Show_Next) changes. So no reply of this question comes after the test has moved on.
     */
    private static void go(View exam, int button) {
        View next = exam.findViewById(R.id.btn_next);
        View previous = exam.findViewById(R.id.btn_previous);
        exam.findViewById(button).performClick();
        // Previous's visibility is saved first, and both buttons are then set to values the app
        // replaces when its replies arrive: Next INVISIBLE and Previous GONE.
        int shown = previous.getVisibility();
        next.setVisibility(View.INVISIBLE);
        previous.setVisibility(View.GONE);
        AppDriver.runUntil(() -> next.getVisibility() != View.INVISIBLE, "the question's saved answer");
        boolean found = false;
        // Any checked option means the reply found a saved answer; for example, going back to the
        // first question with option 2 saved checks rb_option2, so the test waits for the save's
        // reply to show Previous.
        for (int id : new int[] {R.id.rb_option1, R.id.rb_option2, R.id.rb_option3, R.id.rb_option4}) {
            found |= ((RadioButton) exam.findViewById(id)).isChecked();
        }
        if (found) AppDriver.runUntil(() -> previous.getVisibility() != View.GONE, "the saved answer to be saved again");
        else previous.setVisibility(shown);
    }

    /** Chooses an option and waits until the server has saved it (the app then shows the given button). */
    private static void answer(View exam, int option, int button) {
        View next = exam.findViewById(R.id.btn_next);
        // Next GONE is the state the question's reply leaves when it finds no saved answer, so
        // choosing before that reply arrives cannot be undone by it.
        AppDriver.runUntil(() -> next.getVisibility() == View.GONE, "the question to find no saved answer");
        View b = exam.findViewById(button);
        // The button is hidden first so that its reappearing can only come from the reply to this
        // answer's save.
        b.setVisibility(View.GONE);
        exam.findViewById(option).performClick();
        AppDriver.runUntil(() -> b.getVisibility() == View.VISIBLE, "the answer to be saved");
    }

    private static void download(View desc) {
        // Counts from the toasts already shown, so toasts left over from earlier steps do not
        // count.
        int shown = ShadowToast.shownToastCount();
        desc.findViewById(R.id.btn_download).performClick();
        AppDriver.runUntil(() -> ShadowToast.shownToastCount() == shown + 2, "the download to be recorded");
        assertEquals("Notes Download...", ShadowToast.getTextOfLatestToast());
    }

    private static void close(FragmentActivity a, View desc) {
        desc.findViewById(R.id.img_back).performClick();
        AppDriver.runUntil(() -> !(top(a) instanceof NotesDesc_Dialog), "the note to close");
    }

    /**
     * Runs one request to its reply outside any screen; the callback hands the body out through a
     * list, and a network failure throws an AssertionError.
     */
    private static <T> T call(Call<T> call) {
        AtomicBoolean done = new AtomicBoolean();
        List<T> body = new ArrayList<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> r) {
                // Retrofit's body() is null for a non-2xx reply, so the result can be null.
                body.add(r.body());
                done.set(true);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // Polls until the callback has run, and only then reads the body.
        AppDriver.runUntil(done::get, "the reply");
        return body.get(0);
    }

    /**
     * Dialog fragments in this app are shown with the tag "dialog"; the result is null when none
     * is shown.
     */
    private static Fragment top(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static <T extends Fragment> T top(FragmentActivity a, Class<T> type) {
        // Also waits for the fragment's view, so callers can use getView() on the result.
        AppDriver.runUntil(() -> type.isInstance(top(a)) && top(a).getView() != null, type.getSimpleName());
        return type.cast(top(a));
    }

    /** Waits until a text containing the given one shows in the tree, then clicks the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        AppDriver.runUntil(() -> !texts(layout(root), text).isEmpty(), "\"" + text + "\"");
        // The first match in depth-first order is clicked; the tree was laid out in the wait just
        // above.
        View v = texts(root, text).get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // A short settle lets the click's posted work run before the next step.
        AppDriver.settle(50);
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View layout(View root) {
        // The whole window is measured and laid out at a fixed 1080 by 1920 so RecyclerViews bind
        // their rows; the given view itself is returned.
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        return root;
    }

    /**
     * Searches depth-first and matches by substring, so " Notes" finds both "PDF Notes" and
     * "Normal Notes".
     */
    private static List<TextView> texts(View v, String text) {
        List<TextView> found = new ArrayList<>();
        // Only views shown on screen count, so hidden layouts holding the same text are not
        // matched.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(texts(((ViewGroup) v).getChildAt(i), text));
        }
        return found;
    }
}
