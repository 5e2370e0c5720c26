/*
 * Drives the app's Home screen under Robolectric against a StubServer to check how plans are
 * ticked into the local cart and totalled, how checkout is handed off, what a reported payment
 * success or error leaves behind, how bought plans are activated and expire, which paid items the
 * content gates let through, and how the wallet and empty lists look. Each test gets a fresh
 * server from startServer and loses it in stopServer. The helpers home, drawer, row and replies
 * open screens and wait for their loaders to close. buy and paid carry a purchase through
 * Online_Payments, and activate and gates check the result. The checkout field is shared state:
 * only buy sets it, and tests read its OPTIONS extra afterwards.
 */
package com.velsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.razorpay.PaymentResultListener;
import com.velsato.Adapter.MySubscriptionSubject_Adapter;
import com.velsato.DatabaseHandler.AddCart_DB;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.Online_Payments;
import com.velsato.UI.DialogFragment.ExamType.QuestionSet_Dialog;
import com.velsato.UI.DialogFragment.NotesList_Dialog;
import com.velsato.UI.Fragment.VideoListFragment;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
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

/** J37, J38, J40 and the content gates (G6–G13) through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * A new server per test, so store edits and routes made by one test (addProperty, route, data)
     * never reach the next.
     */
    private StubServer server;
    /**
     * The intent Online_Payments started for the provider's checkout screen; null until buy has
     * run in the current test.
     */
    private Intent checkout;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores a logged-in session before building Home, so the app opens past login; tests call
     * this more than once to get a Home that reloads its subscription state from the server.
     */
    private static Home home() {
        AppDriver.storeSession();
        // The shown-dialog list also holds dialogs from any earlier Home in the same test, so the
        // wait below compares against this count instead of a fixed number.
        int shown = ShadowDialog.getShownDialogs().size();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        AppDriver.runUntil(() -> ShadowDialog.getShownDialogs().size() > shown, "the device check");
        replies();
        return home;
    }

    /** Waits until no loader is up (every request made so far has its reply). */
    private static void replies() {
        // Any showing android.app.AlertDialog counts as a loader here, so another alert left open
        // would also keep this wait from ending.
        AppDriver.runUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog && d.isShowing()),
                "the replies");
    }

    /** Taps a drawer entry and returns the dialog it shows, once its first list has arrived. */
    private static DialogFragment drawer(Home home, int entry) {
        home.findViewById(entry).performClick();
        // The half second of clock time lets the dialog open and start its first request; without
        // it replies() could find no loader yet and return before the list arrives.
        AppDriver.advance(Duration.ofMillis(500));
        replies();
        // Every dialog in these screens is shown under the tag "dialog"; the cast fails if the
        // entry put up something that is not a DialogFragment.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Row POS of the list, laid out (a layout pass also rebinds changed rows). */
    private static View row(RecyclerView rv, int pos) {
        // Waits until the adapter holds more than POS items, since
        // findViewHolderForAdapterPosition returns null for a row that does not exist or is not
        // laid out.
        AppDriver.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos, "row " + pos);
        // An exact 1080-pixel width and an unbounded height lay out every row, so any POS below
        // the item count gets a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        AppDriver.settle(20);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    private static String cart() {
        // Reads the cart straight from the local AddCart_DB, not from the screen: each row's
        // sub_id in getCartAll order, joined by spaces, so two plans give "7 8" and an empty cart
        // gives "".
        AddCart_DB db = new AddCart_DB(RuntimeEnvironment.getApplication());
        StringBuilder ids = new StringBuilder();
        for (HashMap<String, String> item : db.getCartAll()) ids.append(item.get("sub_id")).append(' ');
        db.close();
        return ids.toString().trim();
    }

    /** Ticks ROWS on a tab of the plan screen, buys, confirms, and returns Online_Payments with Checkout open (in {@link #checkout}). */
    private Online_Payments buy(Home home, int tab, int... rows) {
        View root = drawer(home, R.id.view_suscription_layout).getView();
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // The single tab is the default, so no click is needed for it. For another tab, row 0 is
        // awaited first so the default list has loaded, and the adapter it had is kept, because a
        // tab switch installs a new adapter and that identity change is the sign the tab's plans
        // arrived.
        if (tab != R.id.txt_single) {
            row(rv, 0);
            RecyclerView.Adapter<?> before = rv.getAdapter();
            AppDriver.runUntil(() -> root.findViewById(tab).getVisibility() == View.VISIBLE, "the tab");
            root.findViewById(tab).performClick();
            AppDriver.runUntil(() -> rv.getAdapter() != before, "the plans of the tab");
        }
        // Each listed row is ticked once; a second tick on the same row unticks it, as the plan
        // test shows with row 2.
        for (int r : rows) row(rv, r).findViewById(R.id.cb_plan).performClick();
        // A layout pass rebinds the ticked rows and the totals panel before Buy is pressed.
        row(rv, 0);
        root.findViewById(R.id.btn_buy).performClick();
        // Buy raises a confirmation dialog; its btn_yes is what hands off to Online_Payments.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Home finishes itself when it starts Online_Payments, so a Home that is still running
        // means the hand-off did not happen.
        assertTrue(home.isFinishing());
        Online_Payments payments = (Online_Payments) AppDriver.next(home);
        AppDriver.settle(50);
        // getNextStartedActivity consumes the intent, so checkout must be kept here for later
        // assertions.
        checkout = shadowOf(payments).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        return payments;
    }

    /** Stands in for the payment provider (test only): reports the payment as done and returns the Home the app goes to. */
    private static Home paid(Online_Payments payments, String paymentId) {
        ((PaymentResultListener) payments).onPaymentSuccess(paymentId);
        // Online_Payments finishes only after the purchase request has been answered; the next
        // Home is started by it and then waited on for its own loaders.
        AppDriver.runUntil(payments::isFinishing, "the purchase to be stored");
        Home home = (Home) AppDriver.next(payments);
        replies();
        return home;
    }

    /** Activates the first row of a My subscriptions tab and returns the reloaded list. */
    private static RecyclerView activate(Home home, boolean subjectTab) {
        // Opens My subscriptions, whose default tab lists class plans; the subject tab is a
        // separate list with its own adapter type.
        View root = drawer(home, R.id.suscription_layout).getView();
        RecyclerView rv = root.findViewById(R.id.rv_list);
        if (subjectTab) {
            root.findViewById(R.id.txt_subject).performClick();
            AppDriver.runUntil(() -> rv.getAdapter() instanceof MySubscriptionSubject_Adapter, "the subject tab");
        }
        View inactive = row(rv, 0);
        // The row must start out Inactive; an already active first row fails here, because tapping
        // an active row raises no confirmation.
        assertEquals("Inactive", text(inactive, R.id.txt_status));
        RecyclerView.Adapter<?> before = rv.getAdapter();
        // Tapping an inactive row's details asks for confirmation, and confirming reloads the list
        // with a new adapter, which is what the wait below detects.
        inactive.findViewById(R.id.details_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AppDriver.runUntil(() -> rv.getAdapter() != before, "the list to reload");
        return rv;
    }

    /**
     * Builds the chapter's VideoListFragment directly with its arguments instead of navigating,
     * and commitNow makes getView non-null on return; chapter_name is always "Chapter" because no
     * check reads it.
     */
    private static RecyclerView videos(Home home, String subject, String chapter) {
        Bundle args = new Bundle();
        args.putString("chapter_name", "Chapter");
        args.putString("chapter_id", chapter);
        args.putString("subject_id", subject);
        VideoListFragment list = new VideoListFragment();
        list.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, list).commitNow();
        return list.getView().findViewById(R.id.rv_list);
    }

    /**
     * ARGS are key/value pairs in order, so an odd count throws ArrayIndexOutOfBoundsException on
     * args[i + 1].
     */
    private static RecyclerView shown(Home home, DialogFragment dialog, String... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i += 2) bundle.putString(args[i], args[i + 1]);
        dialog.setArguments(bundle);
        // Shown under the same "dialog" tag that tap() compares against, so tap can tell whether a
        // new dialog replaced this one.
        dialog.show(home.getSupportFragmentManager(), "dialog");
        AppDriver.advance(Duration.ofMillis(500));
        // The half second lets the dialog create its view and request its list; getView is null if
        // the dialog has not been created by then.
        return dialog.getView().findViewById(R.id.rv_list);
    }

    /** Taps row POS and tells what came up: "subscribe" (the subscribe sheet) or the activity/dialog that opened; then closes it all. */
    private static String tap(Home home, RecyclerView rv, int pos) {
        // A snapshot taken before the tap, so only sheets that this tap opened are looked at
        // below.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        Fragment top = home.getSupportFragmentManager().findFragmentByTag("dialog");
        row(rv, pos).findViewById(R.id.detail_layout).performClick();
        AppDriver.settle(100);
        Intent started = shadowOf(home).getNextStartedActivity();
        Fragment now = home.getSupportFragmentManager().findFragmentByTag("dialog");
        // An started activity wins, shortened to its simple class name by stripping everything up
        // to the last dot (com.velsato.UI.Activity.VideoPlayer gives VideoPlayer). Otherwise the
        // result is "nothing" if the tagged fragment is unchanged, or else the new dialog's simple
        // class name.
        String opened = started != null ? started.getComponent().getClassName().replaceAll(".*\\.", "")
                : now == top ? "nothing" : now.getClass().getSimpleName();
        // The subscribe sheet is recognised by having a btn_proceed; when one is found it is
        // closed with btn_close and the answer becomes "subscribe", overriding the value above.
        for (Dialog sheet : ShadowDialog.getShownDialogs()) {
            if (!before.contains(sheet) && sheet.isShowing() && sheet.findViewById(R.id.btn_proceed) != null) {
                sheet.findViewById(R.id.btn_close).performClick();
                opened = "subscribe";
            }
        }
        // Every dialog fragment is dismissed so the next tap starts from a clean fragment manager;
        // allowingStateLoss avoids an exception if state has already been saved.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).dismissAllowingStateLoss();
        }
        AppDriver.settle(20);
        return opened;
    }

    /** Paid items of subject 101 (video, unit-test set, note) and a paid video of subject 102, as the gates let them through. */
    private static String gates(Home home) {
        // The answers are joined as "video set note | video102", so a fully gated result reads
        // "subscribe subscribe subscribe | subscribe".
        String video = tap(home, videos(home, "101", "1011"), 1);
        String video102 = tap(home, videos(home, "102", "1021"), 1);
        // Row 1 of the set list and row 2 of the notes list are the paid items that are checked.
        String set = tap(home, shown(home, new QuestionSet_Dialog(), "class_id", "1", "subject_id", "101", "chapter_id", "1011",
                "chapter_name", "Numbers", "task_id", "2"), 1);
        String note = tap(home, shown(home, new NotesList_Dialog(), "task_id", "5", "subject_id", "101", "subject_name", "Mathematics"), 2);
        return video + " " + set + " " + note + " | " + video102;
    }

    private static String shownDate(LocalDate date) throws Exception {
        // Parses the ISO date text that LocalDate.toString gives and formats it as two-digit day,
        // short month name and year joined by " - ", in the default locale, which is how the
        // expiry field is compared.
        return new SimpleDateFormat("dd MMM - yyyy", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd").parse(date.toString()));
    }

    @Test
    public void plansFillTheCartAndTotalsAndCheckoutIsOpenedUnpaidUntilTheProviderReportsSuccess() throws Exception {
        Home home = home();
        View root = drawer(home, R.id.view_suscription_layout).getView();
        View panel = root.findViewById(R.id.purchaseDetails_layout);
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // The subject tab becoming visible is taken as the sign that the plan lists have loaded.
        AppDriver.runUntil(() -> root.findViewById(R.id.txt_subject).getVisibility() == View.VISIBLE, "the subject tab");
        View yearly = row(rv, 1);
        assertEquals("Class 8 Yearly ( 1 Year )", text(yearly, R.id.txt_Class));
        assertEquals("33% OFF", text(yearly, R.id.txt_discount));
        // On the single tab, ticking row 1 after row 0 replaces the choice, so only plan 2 stays
        // in the cart.
        row(rv, 0).findViewById(R.id.cb_plan).performClick();
        row(rv, 1).findViewById(R.id.cb_plan).performClick();
        row(rv, 0);
        assertEquals("single choice", "2", cart());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The totals panel shows MRP minus discount: 2999.0 − 1000.0 gives the 1999.0 total.
        assertEquals("₹ 2999.0", text(panel, R.id.txt_mrp));
        assertEquals("₹ 1000.0", text(panel, R.id.txt_discount));
        assertEquals("₹ 1999.0", text(panel, R.id.txt_total));

        RecyclerView.Adapter<?> single = rv.getAdapter();
        // The tab switch empties the cart and hides the panel at once, before the multi plans have
        // even arrived.
        root.findViewById(R.id.txt_multi).performClick();
        assertEquals("a tab switch empties the cart", "", cart());
        assertEquals(View.GONE, panel.getVisibility());
        AppDriver.runUntil(() -> rv.getAdapter() != single, "the multi plans");
        // Rows 0, 1 and 2 are ticked, then row 2 again, which unticks it, leaving plans 7 and 8.
        row(rv, 0).findViewById(R.id.cb_plan).performClick();
        row(rv, 1).findViewById(R.id.cb_plan).performClick();
        row(rv, 2).findViewById(R.id.cb_plan).performClick();
        row(rv, 2).findViewById(R.id.cb_plan).performClick();
        AppDriver.settle(50);
        assertEquals("7 8", cart());
        // 4298.0 MRP and 2798.0 total imply 1500.0 of discount across the two plans.
        assertEquals("₹ 4298.0", text(panel, R.id.txt_mrp));
        assertEquals("₹ 2798.0", text(panel, R.id.txt_total));
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();

        // A fresh plan dialog starts with an empty cart, so the same two multi plans are ticked
        // again for the purchase.
        Online_Payments payments = buy(home, R.id.txt_multi, 0, 1);
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        // The amount goes to checkout in paise: the 2798 total × 100 = 279800.
        assertEquals(279800, options.getInt("amount"));
        assertEquals("INR", options.getString("currency"));
        assertEquals("YOUR_RAZORPAY_KEY_ID", options.getString("key"));
        AppDriver.settle(300);
        // Opening checkout records nothing; the wait shows that no request stores a purchase
        // before the provider reports success.
        assertEquals("unpaid: nothing is bought", 0, server.store.purchases.size());
        assertFalse(payments.isFinishing());

        paid(payments, "pay_test_1");
        assertEquals("", cart());
        // One purchase is stored for each ticked plan. The second is plan 8 at 1499, so plan 7
        // cost 2798 − 1499 = 1299. It is stored with status "0" and an empty end_date until it is
        // activated.
        assertEquals(2, server.store.purchases.size());
        JsonObject bought = server.store.purchases.get(1);
        assertEquals("8", bought.get("plan_id").getAsString());
        assertEquals("class", bought.get("kind").getAsString());
        assertEquals("0", bought.get("status").getAsString());
        assertEquals("1499", bought.get("price").getAsString());
        assertEquals("", bought.get("end_date").getAsString());
        assertEquals("pay_test_1", bought.get("payment_id").getAsString());
        assertTrue(bought.has("invoice_id"));
    }

    @Test
    public void boughtSubjectPlanOpensItsSubjectOnlyOnceActivated() throws Exception {
        Home home = paid(buy(home(), R.id.txt_subject, 0), "pay_test_2");
        assertEquals("Class 8 Mathematics", server.store.purchases.get(0).get("name").getAsString());
        // Buying alone opens nothing: while inactive, even subject 101's own video, set and note
        // show the subscribe sheet.
        assertEquals("bought but inactive", "subscribe subscribe subscribe | subscribe", gates(home));

        RecyclerView rv = activate(home, true);
        View active = row(rv, 0);
        assertEquals("Active", text(active, R.id.txt_status));
        assertEquals("₹ 249", text(active, R.id.txt_price));
        assertEquals("3 Months", text(active, R.id.txt_duration));
        // A "3 Months" plan expires 90 days from the day it is activated, and activation writes
        // that day as start_date on the server.
        assertEquals(shownDate(LocalDate.now().plusDays(90)), text(active, R.id.txt_expiry));
        assertEquals(LocalDate.now().toString(), server.store.purchases.get(0).get("start_date").getAsString());
        // The latest dialog before the tap; if tapping the active row opened a confirmation, the
        // latest dialog would be a different object.
        Dialog confirm = ShadowDialog.getLatestDialog();
        active.findViewById(R.id.details_layout).performClick();
        assertTrue("an active plan cannot be activated again", ShadowDialog.getLatestDialog() == confirm);

        // A new Home reloads subscription state, so the gates now open subject 101's items while
        // subject 102 stays gated.
        assertEquals("VideoPlayer Unit_Dialog NotesDesc_Dialog | subscribe", gates(home()));
    }

    @Test
    public void classPlanActivatedOpensTheClassWithInvoiceAndExpiryClosesItAgain() throws Exception {
        // The single tab's row 0 is the monthly class plan, which expires 30 days after
        // activation.
        Home home = paid(buy(home(), R.id.txt_single, 0), "pay_test_3");
        RecyclerView rv = activate(home, false);
        assertEquals("Class 8 Monthly", text(row(rv, 0), R.id.txt_Class));
        assertEquals(shownDate(LocalDate.now().plusDays(30)), text(row(rv, 0), R.id.txt_expiry));
        // A class plan opens items of both subjects, so subject 102's video plays too.
        assertEquals("VideoPlayer Unit_Dialog NotesDesc_Dialog | VideoPlayer", gates(home()));

        DialogFragment subscriptions = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        // The invoice button on My subscriptions replaces the tagged dialog with an invoice list,
        // which is then read through the same tag.
        subscriptions.getView().findViewById(R.id.btn_invoice).performClick();
        AppDriver.advance(Duration.ofMillis(500));
        replies();
        RecyclerView invoices = home.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.rv_list);
        View invoice = row(invoices, 0);
        assertEquals("Invoice Id: 1001", text(invoice, R.id.txt_invoice_no));
        invoice.findViewById(R.id.detail_layout).performClick();
        AppDriver.settle(50);
        Fragment image = home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("Invoice_Dialog", image.getClass().getSimpleName());
        // Tapping an invoice opens Invoice_Dialog and passes it the invoice image path from the
        // server in img_url.
        assertEquals("uploads/invoice/INV-1001.png", image.getArguments().getString("img_url"));

        // Moving end_date to yesterday on the server, then building a new Home, makes the app's
        // expiry check run; the wait below confirms that the server's status became "2".
        server.store.purchases.get(0).addProperty("end_date", LocalDate.now().minusDays(1).toString());
        Home next = home();
        AppDriver.runUntil(() -> "2".equals(server.store.purchases.get(0).get("status").getAsString()), "check_subscription_expired");
        assertEquals("subscribe subscribe subscribe | subscribe", gates(next));
        RecyclerView expired = drawer(next, R.id.suscription_layout).getView().findViewById(R.id.rv_list);
        assertEquals("Expired", text(row(expired, 0), R.id.txt_status));
    }

    @Test
    public void paymentErrorClearsTheCartAndReturnsHomeWithNothingBought() {
        // Single row 1 is plan 2, and it stays in the cart until the provider reports back.
        Online_Payments payments = buy(home(), R.id.txt_single, 1);
        assertEquals("2", cart());
        ((PaymentResultListener) payments).onPaymentError(0, "Payment cancelled by user");
        // A payment error clears the cart, shows a toast and returns to Home; the 300 ms wait
        // confirms that no purchase request follows.
        assertEquals("Payment Failed: Try again!", ShadowToast.getTextOfLatestToast());
        assertEquals("", cart());
        assertTrue(payments.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(payments).getNextStartedActivity().getComponent().getClassName());
        AppDriver.settle(300);
        assertEquals(0, server.store.purchases.size());
    }

    @Test
    public void paymentInPaiseAndAPurchaseRefusedOrNotReachedAfterItIsShownAsNotRecorded() throws Exception {
        // Setting plan 2's price to "19.99" checks the paise conversion with a fraction: 19.99 ×
        // 100 gives an amount of 1999.
        server.store.data("plans").getAsJsonArray("single_plans").get(1).getAsJsonObject().addProperty("subscription_price_new", "19.99");
        // The purchase route is made to refuse, and the app shows the server's own message as a
        // toast and still leaves the payment screen.
        server.route("student_subscription", form -> Store.fail("Payment could not be verified"));
        Online_Payments payments = buy(home(), R.id.txt_single, 1);
        assertEquals(1999, new JSONObject(checkout.getStringExtra("OPTIONS")).getDouble("amount"), 0);
        ((PaymentResultListener) payments).onPaymentSuccess("pay_test_4");
        replies();
        assertEquals("Payment could not be verified", ShadowToast.getTextOfLatestToast());
        assertTrue(payments.isFinishing());

        Online_Payments subject = buy(home(), R.id.txt_subject, 0);
        // With the server stopped before success is reported, the purchase request cannot be
        // answered, and the toast carries the payment ID so the payment can still be traced; the
        // store stays readable after stop.
        server.stop();
        ((PaymentResultListener) subject).onPaymentSuccess("pay_test_5");
        replies();
        assertEquals("Subscription not recorded! Payment ID: pay_test_5", ShadowToast.getTextOfLatestToast());
        assertTrue(subject.isFinishing());
        assertEquals(0, server.store.purchases.size());
    }

    @Test
    public void walletShowsTheLedgerNewestFirstWithTheBalance() {
        View wallet = drawer(home(), R.id.wallet_layout).getView();
        // The balance is the newest entry's closing balance.
        assertEquals("₹ 110", text(wallet, R.id.txt_balance));
        RecyclerView rv = wallet.findViewById(R.id.rv_wallet);
        View newest = row(rv, 0);
        assertEquals("Adjusted by admin", text(newest, R.id.txt_desc));
        assertEquals("- ₹ 40", text(newest, R.id.txt_transaction));
        assertEquals("closeing Balance ₹ 110", text(newest, R.id.txt_closeBalnce));
        View oldest = row(rv, 2);
        // Going from 100 to 110 through a final 40 out means the middle entry, which is not
        // checked, adds 50.
        assertEquals("+ ₹ 100", text(oldest, R.id.txt_transaction));
        assertEquals("closeing Balance ₹ 100", text(oldest, R.id.txt_closeBalnce));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyListsShowNothingAndAZeroBalance() {
        // Replacing the wallet array in the "plans" data with an empty one gives a ledger with no
        // entries.
        server.store.data("plans").add("wallet", new JsonArray());
        Home home = home();
        View wallet = drawer(home, R.id.wallet_layout).getView();
        assertEquals("₹ 0", text(wallet, R.id.txt_balance));
        // With no entries, the balance reads "₹ 0" and Found_layout stays hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.Found_layout).getVisibility());
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();

        View subscriptions = drawer(home, R.id.suscription_layout).getView();
        RecyclerView rv = subscriptions.findViewById(R.id.rv_list);
        // An empty subscription list is hidden; on the subject tab no adapter is ever set.
        assertEquals(View.GONE, rv.getVisibility());
        subscriptions.findViewById(R.id.txt_subject).performClick();
        replies();
        assertEquals(View.GONE, rv.getVisibility());
        assertNull(rv.getAdapter());
        subscriptions.findViewById(R.id.btn_invoice).performClick();
        AppDriver.advance(Duration.ofMillis(500));
        replies();
        assertEquals("No Invoice Found!", ShadowToast.getTextOfLatestToast());
    }
}
