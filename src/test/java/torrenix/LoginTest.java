/*
 * Robolectric tests of SignUp against the running panel server: the layout trimming, the preloaded
 * logo and first portal URL, sign-in through PortalLoginResolver, and the intent that reopens the
 * screen resolved. A successful sign-in finishes SignUp and starts a new one carrying
 * resolved_url, resolved_user, resolved_pass and resolved_name. That second instance fills the
 * fields, saves the name and clicks sign up itself after a delay.
 */
package torrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a1x.xclone.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4 and 5: the login screen. */
public class LoginTest extends PanelTest {

    @Test
    public void setUpTrimsTheScreenAndLoadsThePanelsLogoAndFirstPortal() throws Exception {
        SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
        for (int id : new int[] { R.id.txtUrl, R.id.llfbBanner, R.id.btnUsers })
            assertEquals(View.GONE, s.findViewById(id).getVisibility());
        // The logo and its sibling are found by position in the banner's parent, so reordering
        // that layout breaks these casts.
        ViewGroup top = (ViewGroup) s.findViewById(R.id.llfbBanner).getParent();
        ImageView logo = (ImageView) top.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(View.GONE, top.getChildAt(1).getVisibility());
        ViewGroup center = s.findViewById(R.id.llCenter);
        // Index 5 of llCenter is taken to be the separator label.
        assertEquals("- OR SCAN QR CODE -", ((TextView) center.getChildAt(5)).getText().toString());
        assertTrue(shadowOf((View) s.findViewById(R.id.btnSignUp)).getOnClickListener() instanceof PortalLoginResolver);

        EditText url = s.findViewById(R.id.txtUrl);
        // The portal URL and the logo both load in the background, so the looper is advanced until
        // both have arrived.
        waitFor(() -> url.getText().toString().equals(PANEL + "/portal/alpha") && logo.getDrawable() != null);
        assertEquals(96, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        assertEquals("Alpha TV", prefs("sparkle_portal").getString("portal_name", null));
        // Five idle seconds let delayed posts run; the gravity checks come only after them, so
        // they depend on that delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Gravity.CENTER, ((EditText) s.findViewById(R.id.txtUsername)).getGravity());
        assertEquals(Gravity.CENTER, ((EditText) s.findViewById(R.id.txtPassword)).getGravity());
    }

    @Test
    public void signInOpensSignUpWithThePortalThatAcceptsTheAccount() throws Exception {
        SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
        // With user bob, only the beta portal accepts beta-pass, so the resolver has to reach that
        // portal to succeed.
        signIn(s, "bob", "beta-pass");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connecting...", shadowOf(dialog).getMessage().toString());
        waitFor(s::isFinishing);
        assertResolved(opened(s, SignUp.class), "/portal/beta", "bob", "beta-pass", "Beta TV");
    }

    @Test
    public void signInToastsOnAnEmptyFieldAndOnAnAccountNoPortalAccepts() throws Exception {
        SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
        // A single space counts as empty, so the field is trimmed before the check.
        signIn(s, "bob", " ");
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        // No portal accepts bob with alpha-pass, so a failure toast appears and no activity
        // starts.
        signIn(s, "bob", "alpha-pass");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Login Failed!"));
        assertEquals(null, shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void resolvedExtrasFillTheFieldsSaveTheNameAndClickSignUp() {
        Intent resolved = new Intent(RuntimeEnvironment.getApplication(), SignUp.class)
            .putExtra("resolved_url", PANEL + "/portal/beta").putExtra("resolved_user", "bob")
            .putExtra("resolved_pass", "beta-pass").putExtra("resolved_name", "Beta TV");
        SignUp s = Robolectric.buildActivity(SignUp.class, resolved).setup().get();
        assertEquals(PANEL + "/portal/beta", ((EditText) s.findViewById(R.id.txtUrl)).getText().toString());
        assertEquals("bob", ((EditText) s.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("beta-pass", ((EditText) s.findViewById(R.id.txtPassword)).getText().toString());
        assertEquals("Beta TV", prefs("sparkle_portal").getString("pname_bob", null));
        // A one-element array lets the lambda set a flag the test can read.
        boolean[] clicked = { false };
        s.findViewById(R.id.btnSignUp).setOnClickListener(v -> clicked[0] = true);
        // The automatic click is posted with a delay between 400 and 500 ms: after 400 ms it has
        // not run, after 100 more it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(false, clicked[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(clicked[0]);
    }
}
