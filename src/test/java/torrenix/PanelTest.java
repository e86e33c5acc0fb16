/*
 * Base for the Robolectric tests that need the panel server. It starts the server before each test
 * and provides helpers for waiting, reading preferences, checking which activity was started and
 * with which resolved extras, filling and submitting the sign-in form, and posting forms to the
 * panel over HTTP.
 */
package torrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.a1x.xclone.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panel.PanelServer;

/** What the tests against the panel stand-in share: the running server and waiting for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelTest {
    static final String PANEL = "https://panel.example";

    @Before
    public void startPanel() throws Exception {
        // Runs before each test, so each test starts with the server up.
        PanelServer.start();
    }

    /** Lets the main looper's clock follow real time until the app's background work has done it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds, then fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // The sleep gives background threads real time to work; idling the looper for the same
            // 20 ms runs what they posted back, such as onPostExecute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static Intent opened(Activity from, Class<?> target) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // started activity, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // When nothing was started, next is null and this line throws a NullPointerException
        // rather than failing an assertion.
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return next;
    }

    static void assertResolved(Intent next, String portal, String user, String pass, String name) {
        assertEquals(PANEL + portal, next.getStringExtra("resolved_url"));
        assertEquals(user, next.getStringExtra("resolved_user"));
        assertEquals(pass, next.getStringExtra("resolved_pass"));
        assertEquals(name, next.getStringExtra("resolved_name"));
    }

    static void signIn(Activity signUp, String user, String pass) {
        ((EditText) signUp.findViewById(R.id.txtUsername)).setText(user);
        ((EditText) signUp.findViewById(R.id.txtPassword)).setText(pass);
        // performClick runs the click listener synchronously on the test thread.
        signUp.findViewById(R.id.btnSignUp).performClick();
    }

    /** Posts a form to the panel, as its activation page does; returns the status. */
    static int post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(PANEL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; the response body is never
        // read.
        return c.getResponseCode();
    }
}
