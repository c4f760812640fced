/*
 * Shared Robolectric base for the app tests. Before each test it starts a fresh ApiServer on the
 * port of ApiUrls.HOST and clears launch, user and config state. Its helpers advance the main
 * looper, launch activities, and check started intents and toasts. Work that crosses threads, such
 * as HTTP replies from worker threads, is awaited with waitFor. waitFor alternates advancing the
 * paused main looper with short real sleeps until its condition holds or ten seconds pass.
 */
package com.renvalor.gjdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvalor.gjdj.activity.LoadingActivity;
import com.renvalor.gjdj.base.DataManager;
import com.renvalor.gjdj.base.UserSession;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.config.AppConfig;
import com.renvalor.gjdj.config.type.LoginType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created before and stopped after every test, so each test binds the port afresh.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(URI.create(ApiUrls.HOST).getPort());
        // Resets singleton state that an earlier test in the same process may have left, so each
        // test starts as a guest with no loaded config.
        AppConfig.launchChecked = false;
        DataManager.getInstance().setUserInfo(null);
        DataManager.getInstance().setAppConfig(null);
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once so that the next test can bind the same port.
        server.stop(0);
    }

    protected static void idleFor(long millis) {
        // Runs the main-looper tasks due within this much simulated time; in paused looper mode,
        // nothing posted to the main thread runs without such a call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall time; a condition still false after that fails the test with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(20);
            // The real sleep lets worker threads progress, and the next idle delivers what they
            // posted to the main looper.
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A returning phone user on the splash screen; returns what it starts next. */
    protected static Intent loginByPhone() throws InterruptedException {
        // Saves a phone login for the splash screen to read on start; the same account and
        // password serve as the valid login in LoginActivityTest.
        UserSession.getInstance().saveLoginType(LoginType.PHONE.getValue());
        UserSession.getInstance().savePhoneCredentials("13800000001", "123456");
        launch(LoadingActivity.class, null);
        // The token appears once the login reply has been handled; idling 3000 ms then lets the
        // splash start its next activity.
        waitFor(() -> UserSession.getInstance().getToken() != null);
        idleFor(3000);
        return nextStarted();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idleFor(0) runs the tasks that are already due, such as those the click posted.
        idleFor(0);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static Intent nextStarted() {
        // Removes the intent it returns, so each call gives the next started activity, or null
        // once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    protected static void assertToast(Object expected) {
        // An Integer is taken as a string resource id and resolved; any other value, including
        // null for "no toast shown", is compared as it is.
        assertEquals(expected instanceof Integer ? RuntimeEnvironment.getApplication().getString((Integer) expected)
                : expected, ShadowToast.getTextOfLatestToast());
    }
}
