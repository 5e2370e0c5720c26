/*
 * Runs the Home screen under Robolectric against a StubServer that is started fresh before each
 * test and stopped after it. Each test reaches Home through the splash screen with a stored
 * session, then taps dashboard cards, the toolbar bell, the drawer, bottom navigation or dialog
 * buttons. It checks results in views, toasts, started intents, the saved session and the server's
 * store. Server data (purchases, students, the "home" data object, custom routes) is seeded before
 * home() so start-up requests see it, or changed mid-test to alter later replies. Open dialog
 * fragments are found through the fragment tag "dialog".
 */
package com.velsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smarteist.autoimageslider.SliderView;
import com.velsato.Custom.Session_Management;
import com.velsato.Network.APIClient;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.Login;
import com.velsato.UI.Activity.Splash_Screen;
import com.velsato.UI.DialogFragment.ContactPage_Dialog;
import com.velsato.UI.DialogFragment.LiveClass_Dialog;
import com.velsato.UI.DialogFragment.NotificationList_Dialog;
import com.velsato.UI.DialogFragment.Offer_Dialog;
import com.velsato.UI.DialogFragment.Wallet_Dialog;
import com.velsato.UI.Fragment.ProfileFragment;
import java.time.Duration;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Store;
import stubserver.StubServer;

/** J10, J11, J13–J17, J41–J43: Home, its dashboard, drawer, bottom navigation and dialogs against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StubServer server;
    /**
     * Application context for Session_Management and for the clipboard and input-method system
     * services read in assertions.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        // Stops the server started in startServer; runs after each test even when that test
        // failed.
        server.stop();
    }

    /** Seeded student 1 with a stored session goes through the splash (start-up data) to Home. */
    private Home home() {
        // The session must be stored before the splash is built, or the splash sees no logged-in
        // user and never reaches Home.
        AppDriver.storeSession();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Moves the clock six seconds so any timed step of the splash can run before the wait for
        // its next activity.
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, "the splash to move on");
        // The cast throws ClassCastException if the splash started anything other than Home, such
        // as the login screen.
        return (Home) AppDriver.next(splash);
    }

    /**
     * The caller's assignment picks T; if the found view has another type, the unchecked result
     * throws ClassCastException at that assignment.
     */
    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static DialogFragment dialog(Home home) {
        // Yields null when no fragment carries the tag "dialog"; casting null succeeds, which lets
        // tests assert that no dialog is open.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static String text(View root, int id) {
        // Throws NullPointerException if the id is missing under root, and ClassCastException if
        // it is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar bell until the notification check has replied and the list opens. */
    private static DialogFragment openBell(Home home) {
        // The click target is the parent of the count badge, not the badge itself.
        View bell = (View) view(home, R.id.totalBudgetCount).getParent();
        // Clicks repeat until the list appears, because an early click may come before the
        // notification check has replied. Each round lets the main looper settle for 50 ms before
        // the tag is checked again.
        AppDriver.runUntil(() -> {
            bell.performClick();
            AppDriver.settle(50);
            return dialog(home) instanceof NotificationList_Dialog;
        }, "the notification list");
        return dialog(home);
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Robolectric does no layout pass by itself, and an unmeasured RecyclerView has zero
        // children. An exact 480x800 size makes it bind the rows that fit, so getChildAt works.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static Fragment dashboard(Home home) {
        // Holds the dashboard at first; after the settings tab is tapped, the same container holds
        // ProfileFragment instead.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Clicks view {@code click} of the first row whose text view {@code id} starts with {@code start}. */
    private static void clickRow(RecyclerView rv, int id, String start, int click) {
        laidOut(rv);
        // Only attached children are searched, so a matching row below the 800-pixel window is not
        // found and the method throws.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (text(row, id).startsWith(start)) {
                row.findViewById(click).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + start);
    }

    private static void back(Activity a) {
        // Both halves of the key press are sent, because the activity reacts to the back key on
        // the up event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.settle(50);
    }

    @Test
    public void dashboardShowsGreetingNameClassAndBannersAndPingsExpiry() {
        // An old class purchase still marked status '1', with an end date long past, which the
        // Home start-up should expire.
        JsonObject old = JsonParser.parseString("{id:'9',cus_id:'1',kind:'class',plan_id:'1',class_id:'1',subject_id:'',"
                + "status:'1',start_date:'2020-01-01',end_date:'2020-02-01'}").getAsJsonObject();
        server.store.purchases.add(old);
        Home home = home();

        View board = dashboard(home).getView();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Same clock and bands as the screen: hours 0 to 11 give morning, 12 to 15 afternoon, 16
        // to 21 evening, 22 and 23 night. For example, hour 15 gives "Good Afternoon!" and hour 22
        // gives "Good Night!".
        String greeting = hour < 12 ? "Good Morning!" : hour < 16 ? "Good Afternoon!" : hour < 22 ? "Good Evening!" : "Good Night!";
        assertEquals(greeting, text(board, R.id.txt_greeting));
        assertEquals("Asha", text(board, R.id.txt_name));
        assertEquals("  Class - Class 8  ", text(board, R.id.txt_class));
        SliderView slider = board.findViewById(R.id.imageSlider);
        assertEquals(0, slider.getCurrentPagePosition());
        // Five seconds of clock time move the slider from page 0 to page 1.
        AppDriver.advance(Duration.ofSeconds(5));
        assertEquals(1, slider.getCurrentPagePosition());

        // The object in the store is the same one the test holds, so the server's in-place status
        // change to '2' shows up here directly.
        AppDriver.runUntil(() -> "2".equals(old.get("status").getAsString()), "the expiry ping");
        AppDriver.homeChecked();
        // Expiring a purchase neither navigates away nor logs the student out.
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertTrue(new Session_Management(app).isLoggedIn());
    }

    @Test
    public void sessionSupersededOrBlockedLogsOutWithTheServersMessage() {
        // A login token other than the one saved in the session makes the server treat this
        // session as replaced.
        server.store.student("1").addProperty("android_login_token", "newer-token");
        Home home = home();
        AppDriver.runUntil(() -> shadowOf(home).peekNextStartedActivity() != null, "the logout");
        // getNextStartedActivity consumes the intent, unlike the peek used in the wait above it.
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("You are logged in on another device.", ShadowToast.getTextOfLatestToast());
        assertFalse(new Session_Management(app).isLoggedIn());

        // The token is put back so that the second login fails only on the blocked status '0'.
        server.store.student("1").addProperty("android_login_token", "seed-token-1");
        server.store.student("1").addProperty("status", "0");
        Home blocked = home();
        AppDriver.runUntil(() -> shadowOf(blocked).peekNextStartedActivity() != null, "the logout");
        assertEquals("Your account is blocked. Please contact support.", ShadowToast.getTextOfLatestToast());
        assertFalse(new Session_Management(app).isLoggedIn());
    }

    @Test
    public void bellListsNotificationsMarksThemSeenAndOpensOfferOrLiveClass() {
        Home home = home();
        DialogFragment list = openBell(home);
        AppDriver.homeChecked();
        RecyclerView rv = laidOut(list.getView().findViewById(R.id.rv_list));
        // The seeded store holds three notifications; the first bound row is checked for its text
        // and formatted date.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Welcome Asha! Your study report is ready.", text(rv.getChildAt(0), R.id.txt_desc));
        assertEquals("03/03/2024", text(rv.getChildAt(0), R.id.txt_date));

        clickRow(rv, R.id.txt_desc, "Live class", R.id.details_Card);
        AppDriver.settle(50);
        assertTrue(dialog(home) instanceof LiveClass_Dialog);
        // Dismissing frees the "dialog" tag, so the next check sees the offer dialog and not this
        // stale one.
        dialog(home).dismiss();
        AppDriver.settle(50);
        clickRow(rv, R.id.txt_desc, "New offer", R.id.details_Card);
        AppDriver.settle(50);
        assertTrue(dialog(home) instanceof Offer_Dialog);

        // Seen on the server: the next dashboard's check finds none, and the bell shows the empty layout.
        Home again = Robolectric.buildActivity(Home.class).setup().get();
        View empty = openBell(again).getView();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_notificationLayout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_list).getVisibility());
    }

    @Test
    public void backOnDashboardAsksToExitAndYesClosesHome() {
        Home home = home();
        AppDriver.homeChecked();
        back(home);
        Dialog exit = ShadowDialog.getLatestDialog();
        // The first back press shows an exit dialog; "No" closes it and leaves Home running.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        back(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void classChipChangesTheStudentsClass() {
        Home home = home();
        AppDriver.homeChecked();
        View board = dashboard(home).getView();
        board.findViewById(R.id.txt_class).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Opens the class sheet's row whose label starts with "Class 9", which is class id 2 in
        // the seeded data.
        clickRow(sheet.findViewById(R.id.rv_list), R.id.txt_class, "Class 9", R.id.detail_layout);
        // The sheet closes only once the change request has finished, so its hiding marks
        // completion.
        AppDriver.runUntil(() -> !sheet.isShowing(), "the class change");

        assertEquals("  Class - Class 9  ", text(board, R.id.txt_class));
        // The new class must land in three places: the chip text, the saved session, and the
        // student record on the server.
        assertEquals("2", new Session_Management(app).getUserDetails().get("class_id"));
        assertEquals("Class 9", new Session_Management(app).getUserDetails().get("class"));
        assertEquals("2", server.store.student("1").get("class_id").getAsString());
        assertEquals("Class changed to Class 9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerZoneShowsTheFirstOfferOrNoCoupon() {
        Home home = home();
        AppDriver.homeChecked();
        dashboard(home).getView().findViewById(R.id.offer_layout).performClick();
        // Lets the clock run 300 ms after the tap before the dialog's view is read.
        AppDriver.advance(Duration.ofMillis(300));
        View offer = dialog(home).getView();
        AppDriver.runUntil(() -> offer.findViewById(R.id.coupon_layout).getVisibility() == View.VISIBLE, "the offer");
        assertEquals("Class Plan Offer", text(offer, R.id.txt_title));
        assertEquals("Get 20% off on every class-wise plan.", text(offer, R.id.txt_desc));
        assertEquals("Mon, 31 Dec-2035", text(offer, R.id.txt_expiry));
        dialog(home).dismiss();
        AppDriver.settle(50);

        // Replaces the offers with an empty array in the server's home data, so the next open of
        // the offer zone finds none.
        server.store.data("home").add("offers", new JsonArray());
        dashboard(home).getView().findViewById(R.id.offer_layout).performClick();
        AppDriver.advance(Duration.ofMillis(300));
        View none = dialog(home).getView();
        AppDriver.runUntil(() -> none.findViewById(R.id.no_coupon_layout).getVisibility() == View.VISIBLE, "the no-coupon layout");
        assertEquals(View.GONE, none.findViewById(R.id.coupon_layout).getVisibility());
    }

    private static void dragToEnd(RecyclerView rv) {
        laidOut(rv);
        // Every event in the gesture shares one timestamp; only the y positions change.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        // The drag runs from y=700 up through 93 move events (650, 600, … -3950). The rows are
        // re-laid out after each move so new rows attach and the scroll can reach the list's end.
        for (int y = 650; y > -4000; y -= 50) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            laidOut(rv);
        }
        // Releasing at y=-4000 ends the gesture, so the end-of-list check sees a finished drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -4000, 0));
    }

    /** Eleven more friends referred by student 1: with the seeded one, two pages of the friends list. */
    private void addFriends() {
        // Adds friends with cus_id 200 to 210, names "Friend 0" to "Friend 10" and mobiles built
        // from 10+i (i=0 gives "9000000010"). Each has parent_cus_id '1', which ties it to student
        // 1.
        for (int i = 0; i < 11; i++) {
            server.store.students.add(JsonParser.parseString("{cus_id:'" + (200 + i) + "',cus_name:'Friend " + i + "',cus_school_name:'S',"
                    + "cus_mobile:'90000000" + (10 + i) + "',profile_image:'',cus_referral_code:'FR" + i + "',parent_cus_id:'1',status:'1'}")
                    .getAsJsonObject());
        }
    }

    @Test
    public void referShowsTheCodeAndListsFriendsPageByPageWithSearchAndTotals() {
        addFriends();
        // Student 2 buys one class plan and one subject plan, and student 200 buys one subject
        // plan: two subject subscriptions and one class subscription among the friends.
        for (String buy : new String[] {"{cus_id:'2',kind:'class'}", "{cus_id:'2',kind:'subject'}", "{cus_id:'200',kind:'subject'}"}) {
            server.store.purchases.add(JsonParser.parseString(buy).getAsJsonObject());
        }
        Home home = home();
        AppDriver.homeChecked();
        dashboard(home).getView().findViewById(R.id.reffer_layout).performClick();
        AppDriver.settle(50);
        View refer = dialog(home).getView();
        assertEquals("VEL001", text(refer, R.id.txt_code));
        refer.findViewById(R.id.img_copy).performClick();
        // The copy icon must put exactly the referral code on the system clipboard.
        assertEquals("VEL001", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        refer.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("use my refer code and become my friend VEL001"));

        refer.findViewById(R.id.txt_all_friend).performClick();
        AppDriver.advance(Duration.ofMillis(300));
        View friends = dialog(home).getView();
        RecyclerView rv = friends.findViewById(R.id.rv_list);
        AppDriver.runUntil(() -> rv.getAdapter() != null, "the first page");
        // The first page holds 10 of the 12 friends; dragging to the end below loads the remaining
        // 2.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Total member: 12", text(friends, R.id.txt_member));
        assertEquals("Subject Subscription: 2", text(friends, R.id.txt_subjectWise));
        assertEquals("Class Subscription: 1", text(friends, R.id.txt_classWise));

        dragToEnd(rv);
        AppDriver.runUntil(() -> rv.getAdapter().getItemCount() == 12, "the second page");

        ((TextView) friends.findViewById(R.id.ed_search_name)).setText("friend 1");
        // "friend 1" matches "Friend 1" and "Friend 10" regardless of case, which gives 2 rows.
        assertEquals(2, rv.getAdapter().getItemCount());
        ((CompoundButton) friends.findViewById(R.id.switch_mode)).setChecked(true);
        // Turning the switch on shows all 12 rows again, so the name filter no longer applies.
        assertEquals(12, rv.getAdapter().getItemCount());
        ((TextView) friends.findViewById(R.id.ed_search_number)).setText("91234");
        // None of the added mobiles contain "91234", so the one match is the seeded friend.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Ravi Das\n", text(laidOut(rv).getChildAt(0), R.id.txt_name));
    }

    @Test
    public void friendsListLoadsTheNextPageAfterTheSearchSwitchAndAFailedLoad() {
        addFriends();
        Home home = home();
        AppDriver.homeChecked();
        dashboard(home).getView().findViewById(R.id.reffer_layout).performClick();
        AppDriver.settle(50);
        dialog(home).getView().findViewById(R.id.txt_all_friend).performClick();
        AppDriver.advance(Duration.ofMillis(300));
        View friends = dialog(home).getView();
        RecyclerView rv = friends.findViewById(R.id.rv_list);
        AppDriver.runUntil(() -> rv.getAdapter() != null, "the first page");
        ((CompoundButton) friends.findViewById(R.id.switch_mode)).setChecked(true);

        // Port 1 on the local host refuses connections, so the second-page request fails; the
        // loader must still close.
        System.setProperty(APIClient.BASE_URL_SETTING, "http://127.0.0.1:1/api_balchara/");
        dragToEnd(rv);
        AppDriver.loaderGone("the failed second page");
        // With the real address restored, the list scrolls back to the top so the next drag
        // crosses the end again and asks for page two once more.
        System.setProperty(APIClient.BASE_URL_SETTING, server.baseUrl());
        rv.scrollToPosition(0);
        dragToEnd(rv);
        AppDriver.runUntil(() -> rv.getAdapter().getItemCount() == 12, "the second page");
    }

    private static DrawerLayout openDrawer(Home home) {
        DrawerLayout drawer = view(home, R.id.drawer);
        Toolbar bar = view(home, R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which includes the navigation icon that
        // opens the drawer.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    /** Robolectric draws no frames, so the drawer's slide (moved on in computeScroll while drawing) is stepped here. */
    private static void frames(DrawerLayout drawer) {
        // Forty steps of 20 ms give the slide 800 ms of clock time, with one computeScroll per
        // step.
        for (int i = 0; i < 40; i++) {
            AppDriver.advance(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensAndItsLegalItemsShowTheStartUpPages() {
        Home home = home();
        AppDriver.homeChecked();
        int[] items = {R.id.terms_layout, R.id.policy_layout, R.id.return_layout};
        String[][] pages = {{"Terms & Condition", "Use the app"}, {"Privacy Policy", "never sell"}, {"Return Policy", "not refundable"}};
        // Each pass reopens the drawer, taps one legal item, and expects the matching title and a
        // known phrase in the page's HTML.
        for (int i = 0; i < 3; i++) {
            String[] page = pages[i];
            DrawerLayout drawer = openDrawer(home);
            assertEquals("Asha", text(drawer, R.id.txt_name));
            view(home, items[i]).performClick();
            frames(drawer);
            // Tapping an item also closes the drawer, which finishes only after the stepped
            // frames.
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
            View shown = dialog(home).getView();
            assertEquals(page[0], text(shown, R.id.txt_title));
            assertTrue(shadowOf((WebView) shown.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains(page[1]));
            dialog(home).dismiss();
            AppDriver.settle(50);
        }
    }

    @Test
    public void faqQuestionsExpandToTheirAnswers() {
        Home home = home();
        AppDriver.homeChecked();
        openDrawer(home);
        view(home, R.id.faq_layout).performClick();
        AppDriver.advance(Duration.ofMillis(300));
        RecyclerView rv = dialog(home).getView().findViewById(R.id.rv_faq_list);
        AppDriver.runUntil(() -> rv.getAdapter() != null, "the FAQ");
        laidOut(rv);
        // The FAQ reply holds three entries, and each answer starts collapsed.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("How do I change my class?", text(rv.getChildAt(0), R.id.txt_question));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.card_answer).getVisibility());
        rv.getChildAt(0).findViewById(R.id.detail_layout).performClick();
        // Relayout rebinds the tapped row so its expanded answer and WebView content can be read.
        laidOut(rv);
        View row = rv.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.card_answer).getVisibility());
        assertTrue(shadowOf((WebView) row.findViewById(R.id.web_answer)).getLastLoadDataWithBaseURL().data.contains("Tap the class chip"));
    }

    @Test
    public void helpShowsContactAndSendsAReportOfAPickedCategory() {
        // Granting CALL_PHONE beforehand lets the call icon start its intent without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Home home = home();
        AppDriver.homeChecked();
        view(home, R.id.nav_help).performClick();
        AppDriver.settle(50);
        assertTrue(dialog(home) instanceof ContactPage_Dialog);
        View contact = dialog(home).getView();
        AppDriver.homeChecked();
        contact.findViewById(R.id.img_call).performClick();
        // The call and e-mail icons start intents whose data are the contact's "tel:" and
        // "mailto:" URIs.
        assertEquals("tel:9000000001", shadowOf(home).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.img_email).performClick();
        assertEquals("mailto:support@velsato.example", shadowOf(home).getNextStartedActivity().getDataString());

        contact.findViewById(R.id.ed_query).performClick();
        // Picking a category from the query list fills the field and shows the message box.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_queryList), R.id.txt_query, "Wallet Issue", R.id.detail_layout);
        AppDriver.settle(50);
        assertEquals("Wallet Issue", text(contact, R.id.ed_query));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.message_layout).getVisibility());
        TextView message = contact.findViewById(R.id.et_message);
        message.setText("Wallet is empty");
        contact.findViewById(R.id.btn_submit).performClick();
        // This short message is refused with an error on the field, and nothing is sent.
        assertEquals("Your query is too sort!", message.getError().toString());

        message.setText("My wallet balance is not shown.");
        contact.findViewById(R.id.btn_submit).performClick();
        // The app clears the message once the report is accepted, so an empty field marks the send
        // as finished.
        AppDriver.runUntil(() -> message.getText().length() == 0, "the report to be sent");
        assertEquals("Your issue has been sent. We will contact you soon.", ShadowToast.getTextOfLatestToast());
        // The server keeps submitted reports under "reports" in its home data; exactly one report
        // must be there.
        JsonArray reports = server.store.data("home").getAsJsonArray("reports");
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0).getAsJsonObject();
        assertEquals("Wallet Issue|My wallet balance is not shown.", Store.str(report, "subject") + "|" + Store.str(report, "message"));
    }

    @Test
    public void walletOfferAndNotificationsClosedBeforeTheirRepliesStayClosed() {
        // Delays the seen reply by 500 ms so the notification list is closed before that reply
        // comes back.
        server.route("notification_seen_hit_by_user", form -> {
            Thread.sleep(500);
            return Store.ok("Notifications seen");
        });
        Home home = home();
        AppDriver.homeChecked();
        view(home, R.id.nav_wallet).performClick();
        AppDriver.settle(50);
        // Each dialog is closed before its reply arrives; the loader must still go away
        // afterwards.
        dialog(home).getView().findViewById(R.id.img_back).performClick();
        AppDriver.settle(50);
        AppDriver.advance(Duration.ofMillis(300));
        AppDriver.loaderGone("the wallet reply");

        dashboard(home).getView().findViewById(R.id.offer_layout).performClick();
        AppDriver.settle(50);
        dialog(home).getView().findViewById(R.id.img_back).performClick();
        AppDriver.settle(50);
        AppDriver.advance(Duration.ofMillis(300));
        AppDriver.loaderGone("the offer reply");

        openBell(home).getView().findViewById(R.id.img_back).performClick();
        AppDriver.settle(50);
        AppDriver.loaderGone("the seen reply");
        // No late reply reopens any dialog, so the tag lookup finds nothing.
        assertNull(dialog(home));
    }

    @Test
    public void bottomNavigationOpensWalletAndSettingsWhileHomeStaysSelected() {
        Home home = home();
        AppDriver.homeChecked();
        view(home, R.id.nav_wallet).performClick();
        AppDriver.settle(50);
        assertTrue(dialog(home) instanceof Wallet_Dialog);
        dialog(home).dismiss();
        AppDriver.settle(50);

        view(home, R.id.nav_setting).performClick();
        AppDriver.settle(50);
        // Settings swaps the container's fragment, yet the home tab stays checked and the drawer
        // is locked closed.
        assertTrue(dashboard(home) instanceof ProfileFragment);
        BottomNavigationView nav = view(home, R.id.nav_View);
        assertTrue(nav.getMenu().findItem(R.id.nav_home).isChecked());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) view(home, R.id.drawer)).getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void profileClassFieldOpensThePickerWithTheKeyboardHidden() {
        Home home = home();
        AppDriver.homeChecked();
        view(home, R.id.nav_setting).performClick();
        AppDriver.settle(50);
        dashboard(home).getView().findViewById(R.id.ed_class).performClick();
        // Tapping the class field of the profile must leave the soft keyboard hidden.
        assertFalse(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
