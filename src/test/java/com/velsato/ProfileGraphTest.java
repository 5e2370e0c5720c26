/*
 * Robolectric tests that drive the Home screen with a stored session against a stub server started
 * before each test and stopped after it, covering the profile edit, the study-time graph and exam
 * certificates. signIn must run first, because it stores the session and sets home, which every
 * other helper reads. openFromDrawer, awaitLoader, row and dialog move the UI and wait for replies
 * on the main looper. Tests then compare what the screen shows with the server's stored record and
 * with the Session_Management preferences that the app rewrites from each reply.
 */
package com.velsato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.velsato.Custom.Session_Management;
import com.velsato.Model.Graph_Model.GraphData;
import com.velsato.Network.APIClient;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.Splash_Screen;
import com.velsato.UI.DialogFragment.Certificate_Dialog;
import com.velsato.UI.DialogFragment.NotesDesc_Dialog;
import com.velsato.UI.DialogFragment.NotesList_Dialog;
import com.velsato.UI.Fragment.CertificateFragment;
import com.velsato.UI.Fragment.GraphFragment;
import com.velsato.UI.Fragment.ProfileFragment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import org.eazegraph.lib.charts.PieChart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Call;
import stubserver.StubServer;

/** J34–J36: profile, study graph and certificates, from the drawer of Home against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileGraphTest {

    private StubServer server;
    private Application app;
    /**
     * Set only by signIn, so every helper that touches the activity or its fragment manager needs
     * signIn first.
     */
    private Home home;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Student 1's stored session, then Home through the splash (which loads the class list) or directly. */
    private void signIn(boolean throughSplash) {
        // The arguments are positional; later assertions depend on the name, school, phone, class
        // name "Class 8", class id "1" and token given here. For example, the phone appears on the
        // profile as "+91 9876543210".
        new Session_Management(app).createLoginSession("1", "Asha Roy", "Green School", "", "9876543210",
                "Class 8", "1", "700001", "VEL001", "seed-token-1", "Wallet", "", "", "Active", "2024-01-01");
        if (throughSplash) {
            // The splash path also fetches the class list, which the class picker sheet needs. The
            // profile edit and photo tests therefore come in this way.
            Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
            // Moves the app's clock past the splash's 6 s delay; runUntil then waits for the start
            // requests to finish and the next activity to be started.
            AppDriver.advance(Duration.ofSeconds(6));
            AppDriver.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, "the splash to move on");
            // AppDriver.next turns the splash's started intent into the activity; the cast fails
            // if that activity is not Home.
            home = (Home) AppDriver.next(splash);
        } else {
            // Builds Home directly and skips the splash's start requests; tests that pick no class
            // use this shorter path.
            home = Robolectric.buildActivity(Home.class).setup().get();
        }
        // Home's session check and the notification check after it have replied (that loader came and went).
        AppDriver.homeChecked();
    }

    /** Taps a drawer entry and returns the screen it puts in the content frame, once its request is answered. */
    private <T extends Fragment> T openFromDrawer(int entry, Class<T> screen) {
        DuoDrawerLayout drawer = home.findViewById(R.id.drawer);
        // Clicks the entry inside the drawer's menu view. The main looper is then idled so the
        // fragment transaction commits and the screen's request goes out before awaitLoader looks
        // for its loader.
        drawer.getMenuView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitLoader();
        // findFragmentById returns whatever sits in frame_layout, and the cast throws if the tap
        // put a different screen there.
        return screen.cast(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    /** Waits until the loader the last action showed is hidden again, i.e. its reply was handled. */
    private static void awaitLoader() {
        // Only the most recent alert dialog is checked. If none was ever shown, nothing is
        // awaited, and an older loader that is already hidden ends the wait at once.
        AlertDialog loader = ShadowAlertDialog.getLatestAlertDialog();
        if (loader != null) AppDriver.runUntil(() -> !loader.isShowing(), "the reply");
    }

    /** A row view of a list, after a layout pass. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView gets no layout pass on its own in this test setup. Measuring it at 1080
        // px wide and at most 4000 px high binds the rows, and findViewHolderForAdapterPosition
        // returns null for a row that was not laid out, which would throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T> T body(Call<T> call) throws Exception {
        // Runs the call synchronously on the test thread; body() is null when the reply is an HTTP
        // error.
        return call.execute().body();
    }

    private <T extends Fragment> T dialog(Class<T> type) {
        // Idles first so a pending show() transaction has committed, then returns the first
        // fragment of the type, or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black 12×8 RGB image encoded as PNG by ImageIO serves as the content of the
        // picked photo.
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void editedProfileWithPickedPhotoIsStoredAndShownAgain() throws Exception {
        signIn(true);
        ProfileFragment profile = openFromDrawer(R.id.profile_layout, ProfileFragment.class);
        View screen = profile.getView();
        assertEquals("Asha Roy", text(screen, R.id.txt_name));
        assertEquals("Class - Class 8", text(screen, R.id.txt_class));
        assertEquals("+91 9876543210", text(screen, R.id.txt_phone));

        screen.findViewById(R.id.btn_edit).performClick();
        // The edit button swaps in the edit layout; the text fields below exist only to be typed
        // into there.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_layout).getVisibility());
        ((TextView) screen.findViewById(R.id.ed_name)).setText("Asha Sen");
        ((TextView) screen.findViewById(R.id.ed_school)).setText("Blue School");
        ((TextView) screen.findViewById(R.id.ed_whatsapp)).setText("9000000001");
        ((TextView) screen.findViewById(R.id.ed_address)).setText("12 Lake Road");
        ((TextView) screen.findViewById(R.id.ed_pincode)).setText("700002");

        // The class field opens a sheet listing the class list loaded at the splash. Row 1 is the
        // second class, whose name "Class 9" and id "2" are asserted later.
        screen.findViewById(R.id.ed_class).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.findViewById(R.id.rv_list), 1).findViewById(R.id.detail_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a row must also close the sheet.
        assertFalse(sheet.isShowing());
        assertEquals("Class 9", text(screen, R.id.ed_class));

        // Both permissions are granted up front so the tap opens the gallery picker rather than a
        // permission request (compare photoNeedsPermissions...).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.camera_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        Uri photo = Uri.parse("content://com.example.gallery/images/7");
        // The URI is registered with the content resolver so that reading it yields the PNG bytes.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
        // Delivers RESULT_OK with the photo URI to Home, as the answer to the picker it started
        // for a result.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));

        screen.findViewById(R.id.btn_update).performClick();
        // The toast is checked only after the loader hides, i.e. after the update's reply was
        // handled.
        awaitLoader();
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());

        // Checks the server's record field by field. class_id "2" comes from the class picked in
        // the sheet, and profile_image is the path the server stored for the uploaded photo.
        JsonObject stored = server.store.student("1");
        assertEquals("Asha Sen", stored.get("cus_name").getAsString());
        assertEquals("Blue School", stored.get("cus_school_name").getAsString());
        assertEquals("9000000001", stored.get("whats_app_no").getAsString());
        assertEquals("12 Lake Road", stored.get("cus_address").getAsString());
        assertEquals("700002", stored.get("cus_pincode").getAsString());
        assertEquals("2", stored.get("class_id").getAsString());
        assertEquals("profile/1.jpg", stored.get("profile_image").getAsString());

        // The session must hold the same values, so the app rewrote its preferences from the
        // successful reply.
        Map<String, ?> session = new Session_Management(app).getUserDetails();
        assertEquals("Asha Sen", session.get("name"));
        assertEquals("2", session.get("class_id"));
        assertEquals("Class 9", session.get("class"));
        assertEquals("profile/1.jpg", session.get("image"));
        // After the update, the view mode (profile_layout) is shown again with the new name and
        // WhatsApp number.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.profile_layout).getVisibility());
        assertEquals("Asha Sen", text(screen, R.id.txt_name));
        assertEquals("WhatsApp \n9000000001", text(screen, R.id.txt_whatsphone));

        // Back to the dashboard, then the bottom navigation's Setting shows the stored profile again.
        home.getOnBackPressedDispatcher().onBackPressed();
        // Idles so the back press has popped the profile before the bottom navigation is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.nav_View)).setSelectedItemId(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        View again = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        // The identity check proves the values below come from a freshly built profile view, not
        // the one edited above.
        assertTrue("a new profile screen", again != screen);
        assertEquals("Asha Sen", text(again, R.id.txt_name));
        assertEquals("Class - Class 9", text(again, R.id.txt_class));
        assertEquals("Blue School", text(again, R.id.txt_school));
        assertEquals("12 Lake Road", text(again, R.id.txt_address));
        // The pincode is read from the view with id ed_pincode inside the newly shown profile
        // view.
        assertEquals("700002", text(again, R.id.ed_pincode));
    }

    @Test
    public void profileUpdateAnsweredAfterLeavingIsStillStored() {
        // No class is picked here, so the direct path without the splash is enough.
        signIn(false);
        View screen = openFromDrawer(R.id.profile_layout, ProfileFragment.class).getView();
        screen.findViewById(R.id.btn_edit).performClick();
        ((TextView) screen.findViewById(R.id.ed_name)).setText("Asha Sen");
        AlertDialog loader;
        // The tap, the loader lookup and the back press all happen while the test holds the
        // store's monitor. The fragment is therefore gone before the reply is handled, and the
        // test checks that the session is still written.
        synchronized (server.store) { // the server answers only once the profile is left
            screen.findViewById(R.id.btn_update).performClick();
            loader = ShadowAlertDialog.getLatestAlertDialog();
            home.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The wait runs only after the lock is released; waiting inside it would keep the server
        // from ever answering.
        AppDriver.runUntil(() -> !loader.isShowing(), "the reply");
        assertEquals("Asha Sen", new Session_Management(app).getUserDetails().get("name"));
    }

    @Test
    public void photoNeedsPermissionsAndARefusedUpdateChangesNothing() {
        signIn(true);
        ProfileFragment profile = openFromDrawer(R.id.profile_layout, ProfileFragment.class);
        View screen = profile.getView();
        screen.findViewById(R.id.btn_edit).performClick();

        // Only the read permission is granted, so CAMERA is still missing when the photo area is
        // tapped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.camera_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Whatever was started for a result must not be the gallery picker.
        assertNotEquals("no picker without the camera permission", Intent.ACTION_GET_CONTENT, started.intent.getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The app asks with request code 400 for both permissions, in this order.
        assertEquals(400, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                asked.requestedPermissions);

        ((TextView) screen.findViewById(R.id.ed_name)).setText("  ");
        ((TextView) screen.findViewById(R.id.ed_school)).setText("Other School");
        screen.findViewById(R.id.btn_update).performClick();
        awaitLoader();
        assertEquals("Failed Upload. Try Again!", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Roy", server.store.student("1").get("cus_name").getAsString());
        assertEquals("Green School", new Session_Management(app).getUserDetails().get("school"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_layout).getVisibility());
    }

    /** Mathematics' notes list, as a notes task opens it. */
    private DialogFragment mathsNotes() {
        // The notes list reads the task id, subject id and subject name from its arguments, the
        // way a notes task opens it.
        Bundle args = new Bundle();
        args.putString("task_id", "5");
        args.putString("subject_id", "101");
        args.putString("subject_name", "Mathematics");
        DialogFragment notes = NotesList_Dialog.newInstance();
        notes.setArguments(args);
        notes.show(home.getSupportFragmentManager(), "dialog");
        // Lets 300 ms of the app's clock pass so the list's request has gone out before its loader
        // is awaited.
        AppDriver.advance(Duration.ofMillis(300));
        awaitLoader();
        return notes;
    }

    /** The list's first note, once its first study-time report is answered. */
    private NotesDesc_Dialog firstNote(DialogFragment notes) {
        // Tapping the first row opens NotesDesc_Dialog. The lookup via dialog() idles the looper
        // first so that the dialog is already added.
        row(notes.getView().findViewById(R.id.rv_list), 0).findViewById(R.id.detail_layout).performClick();
        NotesDesc_Dialog note = dialog(NotesDesc_Dialog.class);
        // 500 ms on the app's clock, then the loader of the note's first study-time report is
        // awaited.
        AppDriver.advance(Duration.ofMillis(500));
        awaitLoader();
        return note;
    }

    @Test
    public void studyTimeFromANoteShowsForTodayAndItsMonthButNotAnother() {
        signIn(false);
        DialogFragment notes = mathsNotes();
        NotesDesc_Dialog note = firstNote(notes);
        note.getView().findViewById(R.id.img_back).performClick();
        // Back saves the note's time before it closes, so the wait ends only once the dialog is
        // removed.
        AppDriver.runUntil(() -> !note.isAdded(), "the note to close after saving its time");
        // The list is dismissed by hand so the graph screen opens with no dialog in front.
        notes.dismiss();

        GraphFragment graph = openFromDrawer(R.id.graph_layout, GraphFragment.class);
        View screen = graph.getView();
        // The graph screen opens on the Today tab.
        assertEquals("Today", text(screen, R.id.txt_graphTime));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.graph_layout).getVisibility());
        View subject = row(screen.findViewById(R.id.rv_subject), 0);
        assertEquals("Mathematics", text(subject, R.id.txt_title));
        assertTrue(text(subject, R.id.txt_time).endsWith(" sec's"));
        assertEquals("Mathematics", text(row(screen.findViewById(R.id.rv_graph_details), 0), R.id.txt_subjectName));
        PieChart pie = screen.findViewById(R.id.piechart);
        assertEquals(1, pie.getData().size());
        float seconds = pie.getData().get(0).getValue();
        // At least 2 seconds were reported for Mathematics, the single pie slice.
        assertTrue(seconds >= 2);
        // The time text is the float slice value plus " sec's"; for example, a value of 2.0 reads
        // "2.0 sec's".
        assertEquals(seconds + " sec's", text(subject, R.id.txt_time));

        LocalDate today = LocalDate.now();
        // Month rows are 0-based, so getMonthValue() − 1 picks the current month; for example,
        // month 3 becomes index 2.
        pickMonth(screen, today.getMonthValue() - 1);
        // The label is the full English month name, then " ," and the year.
        assertEquals(today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " ," + today.getYear(),
                text(screen, R.id.txt_graphTime));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.Found_layout).getVisibility());
        // The current month's total equals today's, since the time was recorded only today.
        assertEquals(seconds, pie.getData().get(0).getValue(), 0f);

        // getMonthValue() used as an index is the following month; December (12) wraps to index 0,
        // January of the same year row. In both cases the month has no recorded time.
        pickMonth(screen, today.getMonthValue() == 12 ? 0 : today.getMonthValue());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notFound_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.graph_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.Found_layout).getVisibility());
    }

    @Test
    public void noteReportsAllItsTimeAndBackClosesItAlsoWhenTheReportFails() throws Exception {
        signIn(false);
        DialogFragment notes = mathsNotes();
        NotesDesc_Dialog note = firstNote(notes);
        // Keeps the note open for 3 s on the app's clock before closing it.
        AppDriver.settle(3000);
        note.getView().findViewById(R.id.img_back).performClick();
        AppDriver.runUntil(() -> !note.isAdded(), "the note to close after saving its time");
        // Queries the day's graph straight from the server; its first subject's total includes the
        // first report plus those three seconds, so at least 4.
        GraphData graph = body(APIClient.getInstance().processShowGraph("1", "1", "24hour", "0", "0"));
        assertTrue("the three seconds read count", Integer.parseInt(graph.getGraph_details().get(0).getCalculate_time()) >= 4);

        NotesDesc_Dialog again = firstNote(notes);
        // The report sent when closing goes to port 1 on the loopback address, where nothing
        // listens. The note must still close after that report fails.
        System.setProperty(APIClient.BASE_URL_SETTING, "http://127.0.0.1:1/api_balchara/");
        again.getView().findViewById(R.id.img_back).performClick();
        AppDriver.runUntil(() -> !again.isAdded(), "the note to close although its time could not be saved");
    }

    /** Months tab: the calendar sheet, this year and the month at the given index, then Yes. */
    private void pickMonth(View screen, int monthIndex) {
        // The months tab opens a calendar sheet. Year row 0 is this year (see the javadoc), then
        // the month row is tapped.
        screen.findViewById(R.id.txt_months).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        row(calendar.findViewById(R.id.rv_years), 0).findViewById(R.id.detail_layout).performClick();
        row(calendar.findViewById(R.id.rv_months), monthIndex).findViewById(R.id.detail_layout).performClick();
        calendar.findViewById(R.id.btn_yes).performClick();
        // Yes sends the month's request, and its loader is awaited before the screen is read.
        awaitLoader();
    }

    @Test
    public void weekTabShowsTheWeeksStudyTimeInMinutes() throws Exception {
        // Seeds 90 seconds of Science (subject "102") six days ago through the API, so the week
        // contains time but today does not.
        assertTrue(body(APIClient.getInstance().processGraph("1", "102", LocalDate.now().minusDays(6).toString(), "1", "90")).isResponce());
        signIn(false);

        GraphFragment graph = openFromDrawer(R.id.graph_layout, GraphFragment.class);
        View screen = graph.getView();
        // With nothing today, the default Today tab shows the not-found layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notFound_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.graph_layout).getVisibility());

        // The week tab covers the seeded day, six days back.
        screen.findViewById(R.id.txt_week).performClick();
        awaitLoader();
        assertEquals("Week", text(screen, R.id.txt_graphTime));
        assertEquals(View.GONE, screen.findViewById(R.id.notFound_layout).getVisibility());
        PieChart pie = screen.findViewById(R.id.piechart);
        assertEquals(1, pie.getData().size());
        assertEquals(90f, pie.getData().get(0).getValue(), 0f);
        View subject = row(screen.findViewById(R.id.rv_subject), 0);
        assertEquals("Science", text(subject, R.id.txt_title));
        // 90 seconds shows as minutes: 90 / 60 = 1.5, giving "1.5 min's".
        assertEquals("1.5 min's", text(subject, R.id.txt_time));

        screen.findViewById(R.id.txt_months).performClick();
        // Yes is pressed with no year or month tapped, which falls back to the current month.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        awaitLoader();
        LocalDate today = LocalDate.now();
        assertEquals("Yes with nothing tapped shows this month",
                today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " ," + today.getYear(), text(screen, R.id.txt_graphTime));
    }

    /** Answers a question of an Exam set for the student and fetches the result, which finishes the exam. */
    private void finishExam(String cusId, String setId, String questionId, String answerId) throws Exception {
        // The same id is sent in both answer positions. Fetching the permanent result then
        // finishes the exam, and only after that does a certificate exist.
        assertTrue(body(APIClient.getInstance().processExamInsert(cusId, "3", setId, questionId, answerId, answerId)).isResponce());
        assertTrue(body(APIClient.getInstance().processResultPermanent(cusId, "3", setId)).isResponce());
    }

    @Test
    public void finishedExamCertificateIsListedAndDownloadedOnceStorageIsAllowed() throws Exception {
        // One answer out of three questions gives the 33 % row below.
        finishExam("1", "8", "17", "65");
        signIn(false);

        CertificateFragment list = openFromDrawer(R.id.certificate_layout, CertificateFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.rv_certificatelist);
        View certificate = row(rows, 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Mathematics Exam 1", text(certificate, R.id.txt_setName));
        assertEquals("* Total Question: 3", text(certificate, R.id.txt_totalQuestion));
        assertEquals("- Correct Answer: 1", text(certificate, R.id.txt_correct));
        // 1 of 3 correct shows as "33 %", drawn in the red colour.
        assertEquals("33 %", text(certificate, R.id.txt_percent));
        assertEquals(app.getColor(R.color.red), ((TextView) certificate.findViewById(R.id.txt_percent)).getCurrentTextColor());
        // The certificate's date is today, formatted as "dd MMM - yyyy" in the default locale.
        assertEquals(new SimpleDateFormat("dd MMM - yyyy").format(new Date()), text(certificate, R.id.txt_date));

        certificate.findViewById(R.id.detail_layout).performClick();
        // The tap's broadcast carries the certificate's id, name and URL, so it goes to this app only.
        Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(i -> "Reciver".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals("com.velsato", sent.getPackage());
        Certificate_Dialog shown = dialog(Certificate_Dialog.class);
        assertNotNull(shown);
        String url = shown.getArguments().getString("img_url");
        assertEquals("https://app-host.example/uploads/certificate/exam_certificate.jpg", url);

        shown.getView().findViewById(R.id.btn_download).performClick();
        // Without the write permission, the first download tap only asks for it, with request code
        // 1.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // The file is expected under the app's folder in external storage, named "<set
        // name>_<certificate id>.jpg".
        File saved = new File(Environment.getExternalStorageDirectory(),
                app.getString(R.string.app_name) + "/Mathematics Exam 1_" + shown.getArguments().getString("id") + ".jpg");
        assertFalse(saved.exists());

        // The certificate host is a placeholder: Picasso gets the image from here, already in its memory cache.
        LruCache cache = new LruCache(app);
        // Starts with a count of zero so loads pass at once; later it is swapped for a closed
        // latch to hold one load back.
        AtomicReference<CountDownLatch> gate = new AtomicReference<>(new CountDownLatch(0));
        // The handler answers only for the certificate's host, with a 60×40 bitmap reported as
        // loaded from the network. No real request is made.
        Picasso picasso = new Picasso.Builder(app).memoryCache(cache).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                return "app-host.example".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) throws IOException {
                try {
                    gate.get().await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return new Result(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build();
        // Made the singleton so the app's own Picasso calls share this handler and cache.
        Picasso.setSingletonInstance(picasso);
        // fetch() only warms the memory cache; the wait ends once the cache holds the image.
        picasso.load(url).fetch();
        AppDriver.runUntil(() -> cache.size() > 0, "the image");

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted and the image cached, the download writes the file at once.
        shown.getView().findViewById(R.id.btn_download).performClick();
        assertEquals("Certificate Downloaded!", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);

        // Not in the cache: the image is still loading when a garbage collection runs.
        assertTrue(saved.delete());
        cache.clear();
        // A closed latch makes the next load block inside the handler until countDown.
        gate.set(new CountDownLatch(1));
        shown.getView().findViewById(R.id.btn_download).performClick();
        // The loop calls System.gc until the weak reference is cleared. This guarantees that at
        // least one collection ran while the load was held. The file appears afterwards only if
        // the download's target stayed reachable through that collection.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        while (probe.get() != null) System.gc();
        gate.get().countDown();
        // Picasso delivers loaded images in batches, 200 ms apart on the app's clock.
        AppDriver.runUntil(() -> {
            // Each poll moves the clock 200 ms so Picasso's batched delivery runs.
            AppDriver.advance(Duration.ofMillis(200));
            return saved.exists();
        }, "the certificate saved");
    }
}
