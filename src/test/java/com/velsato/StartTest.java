/*
 * Robolectric tests of the app's start through Splash_Screen against a stub server restarted for
 * each test. They check where the splash leads for a new user and for a stored session, and how it
 * handles the version gate, going offline, HTTP errors, failed version checks and being left
 * early. The splash waits 6 s on the app's clock, so each test advances that time and then polls
 * with AppDriver.runUntil until the next activity or dialog appears. A last test calls the API
 * client directly to check which server it reaches and which thread answers.
 */
package com.velsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.velsato.Application.AppControl;
import com.velsato.DatabaseHandler.Token_DB;
import com.velsato.Model.Class_Model.ClassesData;
import com.velsato.Network.APIClient;
import com.velsato.UI.Activity.Home;
import com.velsato.UI.Activity.Login;
import com.velsato.UI.Activity.Splash_Screen;
import com.velsato.UI.DialogFragment.No_Connection_Dialog;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.robolectric.android.controller.ActivityController;
import stubserver.Store;
import stubserver.StubServer;

/** J01–J03 and the API client: the app's start through the splash against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started before and stopped after each test; tests rewrite its routes and stored data to
     * change the replies.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the splash, lets its 6 s pass, and waits until it starts the next activity. */
    private Intent startedFromSplash() {
        // Moves the clock past the 6 s delay, then waits for the start requests and the next
        // activity.
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, "the splash to move on");
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserGoesThroughStartRequestsToLogin() {
        Intent next = startedFromSplash();

        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // A new user still gets an API token stored, and the class and page lists loaded, before
        // Login opens.
        assertFalse(new Token_DB(RuntimeEnvironment.getApplication()).Token_Data().isEmpty());
        assertEquals(3, AppControl.getInstance().getClassList().size());
        assertEquals("Class 8", AppControl.getInstance().getClassList().get(0).getClass_name());
        assertEquals(3, AppControl.getInstance().getPagesList().size());
    }

    @Test
    public void storedSessionGoesToHome() {
        // With a stored session, the splash goes straight to Home.
        AppDriver.storeSession();

        assertEquals(Home.class.getName(), startedFromSplash().getComponent().getClassName());
    }

    @Test
    public void versionGateShowsUpdateOrMaintenance() {
        // With the stored version code set to "2", the splash shows the update dialog, with a
        // close option, and starts nothing.
        server.store.data("start").getAsJsonObject("app_version").addProperty("version_code", "2");
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the update dialog");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_update));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_close));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Resetting clears the first dialog so the next wait sees only the second splash's dialog.
        ShadowAlertDialog.reset();
        server.store.data("start").getAsJsonObject("app_version").addProperty("version_code", "1");
        // Version code "1" with version_type "1" gives the maintenance dialog: it has no close
        // option, and its button finishes the splash.
        server.store.data("start").getAsJsonObject("app_version").addProperty("version_type", "1");
        Splash_Screen second = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the maintenance dialog");
        AlertDialog maintenance = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(maintenance.findViewById(R.id.txt_close));
        maintenance.findViewById(R.id.btn_update).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void offlineShowsRetryThatGoesOnOnceConnected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after going offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentActivity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // 100 ms is enough for the no-connection dialog tagged "dialog" to appear.
        AppDriver.advance(Duration.ofMillis(100));
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof No_Connection_Dialog);

        dialog.getView().findViewById(R.id.btn_retry).performClick();
        assertTrue("still offline: the dialog stays", dialog.isAdded());

        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.getView().findViewById(R.id.btn_retry).performClick();
        // After connecting and retrying, the dialog goes away and the splash's 6 s delay runs
        // before it moves on to Login.
        AppDriver.advance(Duration.ofSeconds(6));
        assertFalse(dialog.isAdded());
        AppDriver.runUntil(() -> shadowOf((Activity) splash).peekNextStartedActivity() != null, "the splash to move on");
        assertEquals(Login.class.getName(), shadowOf((Activity) splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startRequestsAnsweredWithAnHttpErrorStillLeadToLogin() {
        for (String path : new String[] {"create_api_token", "show_all_class", "show_slider_image", "show_all_pages"}) {
            // A route returning null answers with an HTTP error. All four start requests fail, yet
            // the splash still reaches Login with no token stored.
            server.route(path, form -> null);
        }

        assertEquals(Login.class.getName(), startedFromSplash().getComponent().getClassName());
        assertTrue(new Token_DB(RuntimeEnvironment.getApplication()).Token_Data().isEmpty());
    }

    /** Launches the splash, lets its 6 s pass, and returns the dialog it shows. */
    private static DialogFragment splashDialog() {
        // Each call builds a new splash and waits past its delay for the fragment tagged "dialog".
        FragmentActivity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.runUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("dialog") != null, "the splash's dialog");
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void versionCheckRefusedFailedOrUnreachableShowsTheRetryDialog() {
        // Three failures in turn, namely a refusal with a message, an HTTP error and a stopped
        // server, each lead to the retry dialog.
        server.route("app_check_version", form -> Store.fail("No version row"));
        assertTrue(splashDialog() instanceof No_Connection_Dialog);
        server.route("app_check_version", form -> null);
        assertTrue(splashDialog() instanceof No_Connection_Dialog);
        server.stop();
        assertTrue(splashDialog() instanceof No_Connection_Dialog);
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        // The splash is finished and destroyed before its delay ends. Advancing past 6 s and
        // settling 1.5 s must then start nothing.
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class).setup();
        controller.get().finish();
        controller.pause().stop().destroy();
        AppDriver.advance(Duration.ofSeconds(6));
        AppDriver.settle(1500);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void clientReachesTheServerOfTheSettingAndAnswersOnTheMainThread() {
        AtomicReference<Response<ClassesData>> reply = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // onFailure throws an AssertionError, so a failed call fails the test instead of leaving
        // runUntil to wait.
        APIClient.getInstance().getClasses().enqueue(new Callback<ClassesData>() {
            @Override
            public void onResponse(Call<ClassesData> call, Response<ClassesData> response) {
                thread.set(Thread.currentThread());
                reply.set(response);
            }

            @Override
            public void onFailure(Call<ClassesData> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        AppDriver.runUntil(() -> reply.get() != null, "the reply");

        // The callback runs on the main thread, and the request went to the stub server's port, so
        // the client uses the server given by the setting.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(server.port(), reply.get().raw().request().url().port());
        assertEquals(3, reply.get().body().getData().size());
    }
}
