/*
 * Drives Home under Robolectric against a StubServer through the video part of the app: the
 * subject and chapter lists, the video list whose rows start VideoPlayer, open a link or show a
 * subscribe sheet, the player's speed, lock, layout and study-time clock, and the comment dialog
 * with its replies. startServer gives each test a fresh server and a stored session. The
 * navigation helpers read the fragment in R.id.frame_layout and lay out its rv_list to count rows.
 * Some tests point the APIClient.BASE_URL_SETTING system property at a path the server answers
 * with errors, then set it back. call and studySeconds query the API directly to check what the
 * app reported.
 */
package com.velsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velsato.Model.Graph_Model.GraphData;
import com.velsato.Network.APIClient;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.VideoPlayer;
import com.velsato.UI.DialogFragment.SubscriptionPlan_Dialog;
import com.velsato.UI.DialogFragment.Video_Comment_Dialog;
import com.velsato.UI.Fragment.ChapterFragment;
import com.velsato.UI.Fragment.SubjectFragment;
import com.velsato.UI.Fragment.VideoListFragment;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.Store;
import stubserver.StubServer;

/** J18–J22: subjects, chapters, the gated video list, the player with its study time, and video comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        // The session is stored before any test runs, because videoTutorial builds Home directly
        // without a login step.
        AppDriver.storeSession();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ---- helpers ----

    private static Fragment current(FragmentActivity home) {
        // The fragment in frame_layout, which is null until the dashboard has been added.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** The rows of the current fragment's rv_list once the fragment of that class shows them. */
    private static RecyclerView list(FragmentActivity home, Class<? extends Fragment> screen) {
        // Waits for a fragment of the given class and for at least one laid-out row, so a list
        // left over from the previous screen is never returned.
        AppDriver.runUntil(() -> screen.isInstance(current(home)) && rows(current(home).getView().findViewById(R.id.rv_list)) > 0,
                screen.getSimpleName() + " rows");
        return current(home).getView().findViewById(R.id.rv_list);
    }

    private static int rows(RecyclerView rv) {
        // Height is capped at 4000 pixels, and getChildCount counts only laid-out rows, not the
        // adapter's items, so rows below that height are neither counted nor searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.getChildCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** The row whose text view ID shows TEXT. */
    private static View row(RecyclerView rv, int id, String text) {
        rows(rv);
        // Returns the first row whose text matches after trimming, and throws AssertionError when
        // no laid-out row matches.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i), id).equals(text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** Home with its dashboard's "Video Tutorial" tapped. */
    private static FragmentActivity videoTutorial() {
        FragmentActivity home = Robolectric.buildActivity(Home.class).setup().get();
        // The dashboard fragment and its view must exist before video_layout can be looked up.
        AppDriver.runUntil(() -> current(home) != null && current(home).getView() != null, "the dashboard");
        current(home).getView().findViewById(R.id.video_layout).performClick();
        return home;
    }

    /** Home → Video Tutorial → the subject → the chapter: the chapter's video list. */
    private FragmentActivity videoList(String subject, String chapter) {
        FragmentActivity home = videoTutorial();
        // Subjects and chapters are picked by their visible names, so the tests follow the
        // server's data instead of fixed positions.
        row(list(home, SubjectFragment.class), R.id.txt_name, subject).findViewById(R.id.detail_layout).performClick();
        row(list(home, ChapterFragment.class), R.id.txt_name, chapter).findViewById(R.id.detail_layout).performClick();
        list(home, VideoListFragment.class);
        return home;
    }

    private static void tapVideo(FragmentActivity home, String title) {
        row(list(home, VideoListFragment.class), R.id.txt_title, title).findViewById(R.id.detail_layout).performClick();
    }

    private static Player player(Activity player) {
        return ((PlayerView) player.findViewById(R.id.playVideo)).getPlayer();
    }

    /** The seconds the player counts for its study-time report. */
    private static int seconds(Activity player) {
        try {
            // Reads VideoPlayer's private int field "Second" by reflection; renaming that field
            // makes every study-time check fail with an AssertionError.
            Field second = VideoPlayer.class.getDeclaredField("Second");
            second.setAccessible(true);
            return second.getInt(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private <T> T call(Call<T> call) {
        // Holds the reply set by the callback while the wait polls for it; body() is null when the
        // response is not successful.
        AtomicReference<Response<T>> reply = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                reply.set(response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                throw new AssertionError(t);
            }
        });
        AppDriver.runUntil(() -> reply.get() != null, "the reply");
        return reply.get().body();
    }

    /** Today's study seconds of student 1 in a subject of class 1, as the graph reads them. */
    private String studySeconds(String subjectId) {
        // Returns the calculate_time of the first graph entry whose subject_id matches, or null
        // when that subject has no entry.
        GraphData graph = call(APIClient.getInstance().processShowGraph("1", "1", "24hour", "0", "0"));
        for (int i = 0; i < graph.getGraph_details().size(); i++) {
            if (graph.getGraph_details().get(i).getSubject_id().equals(subjectId)) return graph.getGraph_details().get(i).getCalculate_time();
        }
        return null;
    }

    // ---- J18 / J19 ----

    @Test
    public void videoTutorialListsTheClassSubjectsThenChaptersWithTheIntroVideo() {
        FragmentActivity home = videoTutorial();
        RecyclerView subjects = list(home, SubjectFragment.class);
        // Exactly two subjects are laid out, Mathematics first.
        assertEquals(2, subjects.getChildCount());
        assertEquals("Mathematics", text(subjects.getChildAt(0), R.id.txt_name));
        assertEquals("Science", text(subjects.getChildAt(1), R.id.txt_name));

        row(subjects, R.id.txt_name, "Science").findViewById(R.id.detail_layout).performClick();
        assertEquals("Light", text(list(home, ChapterFragment.class).getChildAt(0), R.id.txt_name));
        // Science's chapter screen hides detail_card because that subject has no intro video.
        assertEquals("no intro video", View.GONE, current(home).getView().findViewById(R.id.detail_card).getVisibility());

        home.getSupportFragmentManager().popBackStackImmediate();
        row(list(home, SubjectFragment.class), R.id.txt_name, "Mathematics").findViewById(R.id.detail_layout).performClick();
        RecyclerView chapters = list(home, ChapterFragment.class);
        // Mathematics has two chapters, and its card shows the intro video's title.
        assertEquals(2, chapters.getChildCount());
        assertEquals("Numbers", text(chapters.getChildAt(0), R.id.txt_name));
        View card = current(home).getView().findViewById(R.id.detail_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Welcome to Class 8 Mathematics", text(current(home).getView(), R.id.txt_title));

        card.performClick();
        // peekNextStartedActivity leaves the intent queued, so AppDriver.next can still start the
        // player from it.
        assertEquals("SubjectVideo", shadowOf(home).peekNextStartedActivity().getStringExtra("video_type"));
        Activity player = AppDriver.next(home);
        assertEquals("https://video-one.example/videos/intro/101.mp4", player(player).getCurrentMediaItem().localConfiguration.uri.toString());
        // The comment button is hidden for the subject intro video.
        assertEquals(View.GONE, player.findViewById(R.id.exo_comment).getVisibility());
        assertEquals("Welcome to Class 8 Mathematics", text(player.getWindow().getDecorView(), R.id.txt_title));
    }

    // ---- J20 ----

    @Test
    public void freeVideoPlaysAndPaidVideoAsksForASubscription() {
        FragmentActivity home = videoList("Mathematics", "Numbers");
        assertEquals(2, list(home, VideoListFragment.class).getChildCount());

        tapVideo(home, "Numbers part 1");
        // The free video starts VideoPlayer with its video, subject and type extras; this call
        // also consumes that intent.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("10111", play.getStringExtra("video_id"));
        assertEquals("101", play.getStringExtra("subject_id"));
        assertEquals("ChapterVideo", play.getStringExtra("video_type"));

        tapVideo(home, "Numbers part 2");
        // After the free video's intent was consumed, null shows that tapping the paid video
        // started no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Proceed on the subscribe sheet opens the plan dialog without starting any activity.
        sheet.findViewById(R.id.btn_proceed).performClick();
        AppDriver.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SubscriptionPlan_Dialog, "the plans");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void linkModeVideoOpensTheLink() {
        FragmentActivity home = videoList("Mathematics", "Algebra");
        tapVideo(home, "Algebra live recording");
        Intent link = shadowOf(home).getNextStartedActivity();
        // A video in link mode starts an ACTION_VIEW intent with the link as its data instead of
        // the player.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://lessons.example/watch/10123", link.getDataString());

        // With checkActivities on, starting an intent that nothing resolves throws, which the app
        // turns into the toast below.
        shadowOf(home.getApplication()).checkActivities(true); // no app opens the link
        tapVideo(home, "Algebra live recording");
        assertEquals("No app found to open this link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoListServerErrorHidesTheLoader() {
        FragmentActivity home = videoTutorial();
        row(list(home, SubjectFragment.class), R.id.txt_name, "Mathematics").findViewById(R.id.detail_layout).performClick();
        View numbers = row(list(home, ChapterFragment.class), R.id.txt_name, "Numbers");
        // The chapters are already loaded, so only the video list request goes to the changed base
        // URL.
        System.setProperty(APIClient.BASE_URL_SETTING, server.baseUrl().replace("api_balchara", "gone")); // answers 404 from here
        numbers.findViewById(R.id.detail_layout).performClick();
        AppDriver.runUntil(() -> current(home) instanceof VideoListFragment, "the video list");
        AppDriver.loaderGone("the loader to go");
    }

    @Test
    public void chaptersLeftBeforeTheirReplyKeepTheAppRunning() {
        FragmentActivity home = videoTutorial();
        View mathematics = row(list(home, SubjectFragment.class), R.id.txt_name, "Mathematics");
        Dialog loader;
        synchronized (server.store) { // the server answers only once the chapters are left
            mathematics.findViewById(R.id.detail_layout).performClick();
            AppDriver.runUntil(() -> current(home) instanceof ChapterFragment, "the chapters");
            // The loader is captured while it is showing, so the later wait checks this same
            // dialog.
            loader = ShadowAlertDialog.getLatestAlertDialog();
            home.getSupportFragmentManager().popBackStackImmediate();
            AppDriver.advance(Duration.ofSeconds(1)); // the fade out ends and the chapters are gone
        }
        // The reply reaches a chapter screen that has already been popped; the test passes if the
        // loader still closes and the subject list stays current.
        AppDriver.runUntil(() -> !loader.isShowing(), "the chapter reply");
        assertTrue(current(home) instanceof SubjectFragment);
    }

    // ---- J21 ----

    @Test
    public void playerPlaysTheUrlAtTheChosenSpeedAndBackReportsStudyTime() {
        FragmentActivity home = videoList("Mathematics", "Numbers");
        tapVideo(home, "Numbers part 1");
        Activity player = AppDriver.next(home);
        assertEquals("https://video-one.example/videos/10111.mp4", player(player).getCurrentMediaItem().localConfiguration.uri.toString());
        // The player opens in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        player.findViewById(R.id.exo_speed).performClick();
        AlertDialog speeds = (AlertDialog) ShadowDialog.getLatestDialog();
        // The fourth item of the speed list, position 3, sets 1.5x, and the speed label follows.
        speeds.getListView().performItemClick(null, 3, 3);
        assertEquals(1.5f, player(player).getPlaybackParameters().speed, 0f);
        assertEquals("speed 1.5x", text(player.getWindow().getDecorView(), R.id.txt_speed));

        // Locking hides the controls and shows the lock layout; while locked, Back only shows a
        // toast and does not finish.
        player.findViewById(R.id.exo_lock).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.control_layout).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.lock_layout).getVisibility());
        player.onBackPressed();
        assertEquals("Screen Locked!", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());

        player.findViewById(R.id.exo_unlock).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.control_layout).getVisibility());
        // The player must have counted at least 3 seconds; that exact count, as text, must then
        // appear as subject 101's study time on the server once Back has reported it.
        AppDriver.runUntil(() -> seconds(player) >= 3, "2 s in the player");
        String watched = String.valueOf(seconds(player));
        player.onBackPressed();
        assertTrue(player.isFinishing());
        AppDriver.runUntil(() -> watched.equals(studySeconds("101")), "the study time on the server");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void playerFitsTheScreenAndItsBackImageStopsTheClockAndReleasesThePlayer() {
        FragmentActivity home = videoList("Mathematics", "Numbers");
        tapVideo(home, "Numbers part 1");
        // The activity is built from the intent directly, so the test holds its controller and can
        // drive pause, stop and destroy itself.
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, shadowOf(home).getNextStartedActivity()).setup();
        VideoPlayer player = controller.get();
        DisplayMetrics screen = new DisplayMetrics();
        player.getWindowManager().getDefaultDisplay().getMetrics(screen);
        View video = player.findViewById(R.id.video_Layout);
        // Under xhdpi the video layout is sized to the display's full pixel width and height.
        assertEquals(screen.widthPixels, video.getLayoutParams().width);
        assertEquals(screen.heightPixels, video.getLayoutParams().height);

        // The playback thread is captured first, because a released player ends it and the
        // reference is then the only way to see that.
        Thread playback = ((ExoPlayer) player(player)).getPlaybackLooper().getThread();
        player.findViewById(R.id.img_back).performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, 2.5 s of clock time must leave the counted seconds unchanged.
        int seconds = seconds(player);
        AppDriver.settle(2500);
        assertEquals("the clock stopped", seconds, seconds(player));
        AppDriver.runUntil(() -> !playback.isAlive(), "the player released");
    }

    // ---- J22 ----

    /** The player of the first Numbers video with its comment button tapped: the comment dialog, before its first load. */
    private static Video_Comment_Dialog comments(FragmentActivity player) {
        // Opening comments shows Video_Comment_Dialog under the "dialog" tag in the player's own
        // fragment manager.
        player.findViewById(R.id.exo_comment).performClick();
        AppDriver.runUntil(() -> player.getSupportFragmentManager().findFragmentByTag("dialog") != null, "the comments");
        return (Video_Comment_Dialog) player.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void commentsAndRepliesArePostedAndListed() {
        FragmentActivity home = videoList("Mathematics", "Numbers");
        tapVideo(home, "Numbers part 1");
        FragmentActivity player = (FragmentActivity) AppDriver.next(home);
        Video_Comment_Dialog dialog = comments(player);
        // Opening comments pauses playback and turns the screen to portrait; closing the dialog
        // restores both.
        assertFalse(player(player).getPlayWhenReady());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // The half second lets the dialog make its first comment-list request.
        AppDriver.advance(Duration.ofMillis(500));
        View root = dialog.getView();
        AppDriver.runUntil(() -> root.findViewById(R.id.noComment_layout).getVisibility() == View.VISIBLE, "no comments yet");
        assertEquals("0", text(root, R.id.commentBudgetCount));

        root.findViewById(R.id.img_send).performClick();
        // Sending with an empty field posts nothing and shows a toast.
        assertEquals("Type a comment..", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.ed_comment)).setText("  What is a prime number?  ");
        root.findViewById(R.id.img_send).performClick();
        // The comment count on the dialog is what shows that the posted comment came back in the
        // list.
        AppDriver.runUntil(() -> "1".equals(text(root, R.id.commentBudgetCount)), "the comment listed");
        RecyclerView comments = root.findViewById(R.id.rv_comment);
        rows(comments);
        View comment = comments.getChildAt(0);
        assertEquals("What is a prime number?", text(comment, R.id.txt_comment));
        // The comment is listed under the student's name from the server store and today's date in
        // "E, dd MMM" form, and the input field is cleared.
        assertEquals(studentName(), text(comment, R.id.txt_user_name));
        assertEquals(new SimpleDateFormat("E, dd MMM").format(new Date()), text(comment, R.id.txt_date));
        assertEquals("", text(root, R.id.ed_comment));

        // Tapping a comment switches the same dialog to its reply panel, and ed_comment and
        // img_send then post replies instead.
        comment.findViewById(R.id.detail_layout).performClick();
        AppDriver.runUntil(() -> root.findViewById(R.id.noreply_layout).getVisibility() == View.VISIBLE, "the empty reply panel");
        assertEquals("What is a prime number?", text(root, R.id.txt_comment));
        ((EditText) root.findViewById(R.id.ed_comment)).setText("A number with two factors");
        root.findViewById(R.id.img_send).performClick();
        AppDriver.runUntil(() -> root.findViewById(R.id.replycomment_Layout).getVisibility() == View.VISIBLE, "the reply listed");
        RecyclerView replies = root.findViewById(R.id.rv_reply_comment);
        rows(replies);
        assertEquals("A number with two factors", text(replies.getChildAt(0), R.id.txt_comment));
        assertEquals(studentName(), text(replies.getChildAt(0), R.id.txt_user_name));

        root.findViewById(R.id.img_close).performClick();
        AppDriver.runUntil(() -> !dialog.isAdded(), "the dialog to close");
        assertTrue(player(player).getPlayWhenReady());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void commentLoaderGoesWhenTheServerRefusesOrAnswersAnError() {
        FragmentActivity home = videoList("Mathematics", "Numbers");
        tapVideo(home, "Numbers part 1");
        View root = comments((FragmentActivity) AppDriver.next(home)).getView();
        // A path under the server's own port that the server has no route for.
        String missing = "http://127.0.0.1:" + server.port() + "/missing/";
        System.setProperty(APIClient.BASE_URL_SETTING, missing);
        // The half second lets the first comment-list request go to the missing path.
        AppDriver.advance(Duration.ofMillis(500));
        // Every wait below checks this dialog object, so the test relies on the loader being this
        // same dialog for each request.
        Dialog loader = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.runUntil(() -> !loader.isShowing(), "the loader after the comment list's HTTP error");

        System.setProperty(APIClient.BASE_URL_SETTING, server.baseUrl());
        ((EditText) root.findViewById(R.id.ed_comment)).setText("What is a prime number?");
        root.findViewById(R.id.img_send).performClick();
        AppDriver.runUntil(() -> "1".equals(text(root, R.id.commentBudgetCount)), "the comment listed");
        // After one comment is saved, the comment route is made to refuse, and the app shows a
        // general toast instead of the server's message.
        server.route("vedio_comment", form -> Store.fail("Comment not saved!"));
        ((EditText) root.findViewById(R.id.ed_comment)).setText("And an odd number?");
        root.findViewById(R.id.img_send).performClick();
        AppDriver.runUntil(() -> !loader.isShowing(), "the loader after a refused comment");
        assertEquals("Server not responding. Try Again!", ShadowToast.getTextOfLatestToast());

        // Only the reply-list request made by tapping the comment goes to the missing path; the
        // base URL is set back before the reply is sent.
        System.setProperty(APIClient.BASE_URL_SETTING, missing);
        RecyclerView list = root.findViewById(R.id.rv_comment);
        rows(list);
        list.getChildAt(0).findViewById(R.id.detail_layout).performClick();
        AppDriver.runUntil(() -> !loader.isShowing(), "the loader after the reply list's HTTP error");
        System.setProperty(APIClient.BASE_URL_SETTING, server.baseUrl());
        // The reply route refuses; the test checks only that the loader closes.
        server.route("vedio_comment_reply_by_student", form -> Store.fail("Reply not saved!"));
        ((EditText) root.findViewById(R.id.ed_comment)).setText("A number with two factors");
        root.findViewById(R.id.img_send).performClick();
        AppDriver.runUntil(() -> !loader.isShowing(), "the loader after a refused reply");
    }

    private String studentName() {
        // The name the app shows for comments is expected to be student "1"'s cus_name in the
        // server store.
        return server.store.student("1").get("cus_name").getAsString();
    }
}
