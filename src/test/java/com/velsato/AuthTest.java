/*
 * Drives the Login and Register screens in Robolectric against a server that is started before
 * each test and stopped after it, so every test begins with the same seeded store. Each test then
 * checks three things: what the screens show, what Session_Management saved, and what the server's
 * store now holds. Login reads its mode from the server's start data as it is created, so that
 * flag must be set before the activity is built. Every dialog the app adds under the tag "dialog"
 * is reached through the fragment manager. Any showing dialog that is not an AlertDialog is
 * treated as a bottom sheet, because the loader is the AlertDialog.
 */
package com.velsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.velsato.Custom.Session_Management;
import com.velsato.DatabaseHandler.ExamTime_DB;
import com.velsato.Network.StartAppRequests;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.Login;
import com.velsato.UI.Activity.Register;
import com.velsato.UI.DialogFragment.OTP_Verification_Dialog;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Store;
import stubserver.StubServer;

/** J04–J09 and J12: log in with password or OTP, register (with referral check) and log out, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Indexed by digit value: keypad() turns '7' into index 7, so the order must run 0 to 9.
     */
    private static final int[] KEYS = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4,
            R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};

    /**
     * A new server each test, so changes one test makes to server.store never reach another.
     */
    private StubServer server;
    /**
     * The same application the app's activities run in, so the preferences and database read here
     * are the ones the app wrote.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens Login with the server's login-mode flag set, and waits until its mode request is answered (loader gone). */
    private Login login(int switchStatus) {
        // 1 gives the password form and 0 the OTP form, as serverFlagChoosesPasswordOrOtpForm
        // checks; it is stored before building because Login asks for its mode while being
        // created.
        server.store.data("start").addProperty("switch_status", switchStatus);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Without this wait, visibility checks could run before the reply has switched the form.
        AppDriver.loaderGone("the login mode");
        return login;
    }

    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // The activity's current focus is set as well as the view's, so any code that reads the
        // focused field when the text changes finds this one.
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static OTP_Verification_Dialog otpDialog(FragmentActivity a) {
        // The dialog is added only after the server answers, and other dialogs use the same tag,
        // so the wait also checks the type.
        AppDriver.runUntil(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") instanceof OTP_Verification_Dialog,
                "the OTP dialog");
        return (OTP_Verification_Dialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void keypad(DialogFragment dialog, String digits) {
        // Each character becomes a key index, for example "4821" taps keys 4, 8, 2 and 1; only
        // digits map into KEYS.
        for (char c : digits.toCharArray()) dialog.getView().findViewById(KEYS[c - '0']).performClick();
    }

    private static String otpOf(DialogFragment dialog) {
        // The code is read from the dialog's own arguments. The 1000–9999 range guarantees exactly
        // four digits, enough to fill all four boxes.
        int otp = dialog.getArguments().getInt("otp");
        assertTrue("4-digit OTP: " + otp, otp >= 1000 && otp <= 9999);
        return String.valueOf(otp);
    }

    private static Activity started(Activity from, Class<?> cls) {
        // Only peeks, so the intent stays queued for AppDriver.next, which returns the activity
        // that is then used.
        AppDriver.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, cls.getSimpleName() + " to start");
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return AppDriver.next(from);
    }

    private static Map<String, String> session() {
        // A new Session_Management each call, so it reads what is stored now.
        return new Session_Management(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    private static Dialog sheet(String what) {
        // AlertDialogs are excluded because the loader is one; a sheet is the latest dialog that
        // is showing and is not an alert.
        AppDriver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog), what);
        return ShadowDialog.getLatestDialog();
    }

    /** Register opened as Login's no-record sheet opens it, with the class list of the start-up requests loaded. */
    private Register register(String mobile) throws InterruptedException {
        // The thread is joined, so StartRequests has returned and the class list is in place
        // before Register is created.
        Thread start = new Thread(() -> new StartAppRequests(ctx).StartRequests());
        start.start();
        start.join();
        // The same "cus_phone" extra that Login's no-record sheet passes, as
        // unknownNumberLeadsToRegisterWithTheNumber checks.
        Intent intent = new Intent(ctx, Register.class).putExtra("cus_phone", mobile);
        return Robolectric.buildActivity(Register.class, intent).setup().get();
    }

    /** Taps the class field and the row at the given position of the class sheet. */
    private static void pickClass(Register reg, int row) {
        reg.findViewById(R.id.ed_class).performClick();
        Dialog classes = sheet("the class sheet");
        RecyclerView list = classes.findViewById(R.id.rv_list);
        AppDriver.runUntil(() -> {
            // Nothing lays the list out on its own here, so it is measured at 720 px and laid out
            // each round until all three class rows exist.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            list.layout(0, 0, 720, list.getMeasuredHeight());
            return list.getChildCount() == 3;
        }, "the class rows");
        // Row 1 gives "Class 9" and row 0 the first class, as the register tests check.
        list.getChildAt(row).findViewById(R.id.detail_layout).performClick();
        AppDriver.runUntil(() -> !classes.isShowing(), "the class pick");
    }

    @Test
    public void serverFlagChoosesPasswordOrOtpForm() {
        // Each Login reads the flag current when it is built, so both forms can be checked in one
        // test.
        Login password = login(1);
        assertTrue(shown(password, R.id.pass_layout));
        assertFalse(shown(password, R.id.requestOTP_layout));

        Login otp = login(0);
        assertTrue(shown(otp, R.id.requestOTP_layout));
        assertFalse(shown(otp, R.id.pass_layout));
    }

    @Test
    public void passwordLoginStoresSessionAndOpensHome() {
        Login login = login(1);
        type(login, R.id.ed_mobile, "9876543210");
        type(login, R.id.ed_password, "secret123");
        login.findViewById(R.id.btn_pass).performClick();

        // Waits for Home to start; by then the session has been written and can be compared with
        // seeded student "1".
        started(login, Home.class);
        JsonObject student = server.store.student("1");
        Map<String, String> s = session();
        assertEquals("1", s.get("cus_id"));
        assertEquals("Asha Roy", s.get("name"));
        assertEquals("Class 8", s.get("class"));
        assertEquals("1", s.get("class_id"));
        assertEquals("VEL001", s.get("refer"));
        // The session token must match the one now stored on the server and differ from the seeded
        // one, so a login issues a new token.
        assertEquals(Store.str(student, "android_login_token"), s.get("token"));
        assertNotEquals("a login gives a fresh device token", "seed-token-1", s.get("token"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageInNoRecordSheet() {
        Login login = login(1);
        type(login, R.id.ed_mobile, "9876543210");
        type(login, R.id.ed_password, "secret999");
        login.findViewById(R.id.btn_pass).performClick();

        Dialog sheet = sheet("the no-record sheet");
        assertEquals("Wrong mobile number or password!", ((TextView) sheet.findViewById(R.id.txt_msg)).getText().toString());
        // A failed login leaves the seeded token on the server unchanged.
        assertEquals("seed-token-1", Store.str(server.store.student("1"), "android_login_token"));
        sheet.findViewById(R.id.btn_close).performClick();
        assertFalse(sheet.isShowing());
        // Consumes the queue: null means no activity was started.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new Session_Management(ctx).isLoggedIn());
    }

    @Test
    public void passwordFormChecksInputBeforeAsking() {
        Login login = login(1);
        EditText mobile = login.findViewById(R.id.ed_mobile);
        EditText password = login.findViewById(R.id.ed_password);
        // Checks run in order (empty number, short number, password length), and each stops the
        // tap before any request.
        login.findViewById(R.id.btn_pass).performClick();
        assertEquals("Enter Mobile Number!", mobile.getError().toString());

        type(login, R.id.ed_mobile, "98765");
        login.findViewById(R.id.btn_pass).performClick();
        assertEquals("Check Your Mobile Number!", mobile.getError().toString());

        type(login, R.id.ed_mobile, "9876543210");
        // Five characters are refused, so a password needs at least six.
        type(login, R.id.ed_password, "abc12");
        login.findViewById(R.id.btn_pass).performClick();
        assertEquals("Password contain more than 5 character", password.getError().toString());
        // The loader is the latest alert dialog; it not showing means no request is pending.
        assertFalse("no request was sent", ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void disabledOtpButtonReportsEmptyAndShortNumbers() {
        Login login = login(0);
        TextInputLayout til = login.findViewById(R.id.til_mobile);
        // In OTP mode btn_disable stands where btn_otp will be, until the number has ten digits.
        assertTrue(shown(login, R.id.btn_disable));
        login.findViewById(R.id.btn_disable).performClick();
        assertEquals("Enter Number!", til.getError().toString());

        type(login, R.id.ed_mobile, "98765");
        login.findViewById(R.id.btn_disable).performClick();
        assertEquals("Enter Valid Number!", til.getError().toString());
        assertFalse(shown(login, R.id.btn_otp));

        // The buttons swap on every text change: ten digits show btn_otp, and nine hide it again.
        type(login, R.id.ed_mobile, "9876543210");
        assertTrue(shown(login, R.id.btn_otp));
        assertFalse(shown(login, R.id.btn_disable));
        type(login, R.id.ed_mobile, "987654321");
        assertFalse(shown(login, R.id.btn_otp));
    }

    @Test
    public void otpLoginOpensHomeWithTheStudentsData() {
        Login login = login(0);
        type(login, R.id.ed_mobile, "9876543210");
        login.findViewById(R.id.btn_otp).performClick();
        OTP_Verification_Dialog dialog = otpDialog(login);
        assertFalse("loader hidden", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("9876543210", ((TextView) dialog.getView().findViewById(R.id.txt_number)).getText().toString());

        // No verify tap is needed: the fourth correct digit alone leads to Home.
        keypad(dialog, otpOf(dialog));
        started(login, Home.class);
        Map<String, String> s = session();
        assertEquals("1", s.get("cus_id"));
        assertEquals("9876543210", s.get("phone"));
        assertEquals("City High School", s.get("school"));
        assertEquals(Store.str(server.store.student("1"), "android_login_token"), s.get("token"));
        assertNotEquals("seed-token-1", s.get("token"));
    }

    @Test
    public void unknownNumberLeadsToRegisterWithTheNumber() {
        Login login = login(0);
        type(login, R.id.ed_mobile, "9000000001");
        login.findViewById(R.id.btn_otp).performClick();

        Dialog sheet = sheet("the no-record sheet");
        assertEquals("No record found with this number! Please register.",
                ((TextView) sheet.findViewById(R.id.txt_msg)).getText().toString());
        // The sheet shows without the loader still covering it.
        assertFalse("the loader does not block the sheet", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        sheet.findViewById(R.id.btn_proceed).performClick();
        assertFalse(sheet.isShowing());
        // getNextStartedActivity consumes the intent, which carries the typed number on to
        // Register.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000001", next.getStringExtra("cus_phone"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void otpDialogKeypadBackspaceAndWrongCode() {
        Login login = login(0);
        type(login, R.id.ed_mobile, "9123456780");
        login.findViewById(R.id.btn_otp).performClick();
        OTP_Verification_Dialog dialog = otpDialog(login);
        String otp = otpOf(dialog);
        View v = dialog.getView();
        TextView error = v.findViewById(R.id.txt_error);

        // After three digits the third box holds the third digit: for "4821", et3 shows "2".
        keypad(dialog, otp.substring(0, 3));
        assertEquals(otp.substring(2, 3), ((TextView) v.findViewById(R.id.et3)).getText().toString());
        v.findViewById(R.id.btn_verify).performClick();
        assertEquals("Enter valid 4 digit verification code", error.getText().toString());

        // (d + 1) % 10 always differs from d, for example '9' becomes "0", so the code is certain
        // to be wrong.
        keypad(dialog, String.valueOf((otp.charAt(3) - '0' + 1) % 10));
        assertEquals("4 digit verification code not matched!. Try again", error.getText().toString());
        assertTrue("a wrong code stays in the dialog", dialog.isAdded());
        // Time passes but nothing starts, so a wrong code keeps the user in the dialog.
        AppDriver.settle(200);
        assertNull(shadowOf(login).peekNextStartedActivity());

        // Backspace clears only the fourth box; typing the right digit then verifies, and this
        // number logs in seeded student "2".
        v.findViewById(R.id.t9_key_backspace).performClick();
        assertEquals("", ((TextView) v.findViewById(R.id.et4)).getText().toString());
        keypad(dialog, otp.substring(3));
        started(login, Home.class);
        assertEquals("2", session().get("cus_id"));
    }

    @Test
    public void registerWithReferralStoresStudentAndOpensHome() throws Exception {
        Register reg = register("9000000002");
        type(reg, R.id.ed_name, "Mina Sen");
        type(reg, R.id.ed_school, "Lake School");
        type(reg, R.id.ed_password, "mina1234");
        type(reg, R.id.ed_pincode, "700009");
        pickClass(reg, 1);
        assertEquals("Class 9", ((EditText) reg.findViewById(R.id.ed_class)).getText().toString());

        type(reg, R.id.ed_referral, "VEL001");
        // Typing six characters sets off the referral check; the test waits for its toast before
        // registering.
        AppDriver.runUntil(() -> "Valid referral code".equals(ShadowToast.getTextOfLatestToast()), "the referral check");
        reg.findViewById(R.id.btn_register).performClick();
        OTP_Verification_Dialog dialog = otpDialog(reg);
        keypad(dialog, otpOf(dialog));
        started(reg, Home.class);

        // The new record is found by mobile number, and its id must be above the seeded range
        // (>100).
        JsonObject student = server.store.studentByMobile("9000000002");
        Map<String, String> s = session();
        assertEquals(Store.str(student, "cus_id"), s.get("cus_id"));
        assertTrue(Integer.parseInt(s.get("cus_id")) > 100);
        assertEquals("2", Store.str(student, "class_id"));
        assertEquals("Class 9", s.get("class"));
        // The referral "VEL001" belongs to student "1", who becomes the parent.
        assertEquals("1", Store.str(student, "parent_cus_id"));
        // The server keeps a SHA-256 hash of the password.
        assertEquals(Store.sha256("mina1234"), Store.str(student, "password_hash"));
        // The new student gets an own six-character code, not the referrer's.
        assertTrue(s.get("refer").matches("[A-Z0-9]{6}"));
        assertNotEquals("VEL001", s.get("refer"));
        assertEquals(Store.str(student, "android_login_token"), s.get("token"));
        assertFalse(s.get("token").isEmpty());
    }

    @Test
    public void referralCodeCheckEnablesOrBlocksRegister() throws Exception {
        Register reg = register("9000000003");
        // A three-character code keeps Register hidden behind btn_disable, and tapping that gives
        // a toast.
        type(reg, R.id.ed_referral, "VEL");
        assertTrue(shown(reg, R.id.btn_disable));
        assertFalse(shown(reg, R.id.btn_register));
        reg.findViewById(R.id.btn_disable).performClick();
        assertEquals("Enter Valid Referral Code!", ShadowToast.getTextOfLatestToast());

        // A code the server accepts shows Register; one it refuses puts btn_disable back.
        type(reg, R.id.ed_referral, "VEL002");
        AppDriver.runUntil(() -> shown(reg, R.id.btn_register), "the valid code");
        assertEquals("Valid referral code", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.ed_referral, "NOPE99");
        AppDriver.runUntil(() -> shown(reg, R.id.btn_disable), "the rejected code");
        assertFalse(shown(reg, R.id.btn_register));
        assertEquals("Enter Valid Referral Code!", ShadowToast.getTextOfLatestToast());

        // An empty referral field needs no check, and Register opens at once.
        type(reg, R.id.ed_referral, "");
        assertTrue("no code: Register is open", shown(reg, R.id.btn_register));
    }

    @Test
    public void secondSignUpWithSameMobileIsRefused() throws Exception {
        Register reg = register("9876543210");
        type(reg, R.id.ed_name, "Asha Again");
        type(reg, R.id.ed_school, "City High School");
        type(reg, R.id.ed_password, "secret123");
        type(reg, R.id.ed_pincode, "700001");
        pickClass(reg, 0);
        reg.findViewById(R.id.btn_register).performClick();

        // The seeded mobile is refused before any OTP dialog, and the store keeps its two
        // students.
        AppDriver.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the refusal");
        assertEquals("This mobile number is already registered. Please log in.", ShadowToast.getTextOfLatestToast());
        assertNull(reg.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(2, server.store.students.size());
    }

    @Test
    public void logoutClearsSessionAndExamTimesAndShowsLogin() {
        // Seeds a logged-in session directly with token "seed-token-1", without going through
        // Login.
        new Session_Management(ctx).createLoginSession("1", "Asha Roy", "City High School", "", "9876543210", "Class 8", "1",
                "700001", "VEL001", "seed-token-1", "Wallet", "", "", "Active", "2024-01-01");
        ExamTime_DB times = new ExamTime_DB(ctx);
        HashMap<String, String> set = new HashMap<>();
        set.put("question_set", "7");
        set.put("set_name", "Set 7");
        // A 60000 ms timer row for set "7", so isInTime("7") is true before logout.
        times.setTime(set, 60000);
        assertTrue(times.isInTime("7"));
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        AppDriver.homeChecked();

        home.findViewById(R.id.logout_layout).performClick();
        Dialog sheet = sheet("the logout sheet");
        sheet.findViewById(R.id.btn_yes).performClick();

        // Masking checks that both flags are set and ignores any others.
        int flags = started(home, Login.class).getIntent().getFlags();
        assertEquals("a new task, clear top", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertFalse(new Session_Management(ctx).isLoggedIn());
        // Logout also clears the exam timer rows and empties the student's token on the server.
        assertFalse(times.isInTime("7"));
        assertEquals("", Store.str(server.store.student("1"), "android_login_token"));
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
    }
}
