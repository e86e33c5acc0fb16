/*
 * Robolectric tests of the failure paths: a stopped panel server, an intro video that reports an
 * error, and the value rules of FeatureToggleTask.applyToggle. Each case ends in SignUp opening, a
 * toast, or a visibility checked right after the call.
 */
package torrenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.a1x.xclone.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import panel.PanelServer;

/** The error paths and rules that the jobs rest on. */
public class PanelErrorTest extends PanelTest {

    @Test
    public void panelDownSkipsTheIntroAndFailsPreloadAndSignInWithAToast() throws Exception {
        // finally restarts the server even when an assertion in the block fails.
        PanelServer.stop();
        try {
            AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
            // Without the panel there is no intro URL, so AppEntry goes to SignUp without showing
            // any video.
            waitFor(entry::isFinishing);
            opened(entry, SignUp.class);

            SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
            waitFor(() -> "Could not connect to server".equals(ShadowToast.getTextOfLatestToast()));
            // The URL field stays empty because no portal could be fetched.
            assertEquals("", ((EditText) s.findViewById(R.id.txtUrl)).getText().toString());
            signIn(s, "bob", "beta-pass");
            waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Login Failed!"));
        } finally {
            PanelServer.start();
        }
    }

    @Test
    public void introThatFailsToPlayStillOpensSignUp() throws Exception {
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        ViewGroup content = entry.findViewById(android.R.id.content);
        waitFor(() -> content.getChildCount() > 0);
        // what=1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; any error reported by the player must still
        // lead to SignUp.
        shadowOf((VideoView) content.getChildAt(0)).getOnErrorListener().onError(null, 1, 0);
        opened(entry, SignUp.class);
    }

    @Test
    public void featureFlagsShowHideOrLeaveTheirButton() throws Exception {
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        View live = d.findViewById(R.id.btnLive);
        // String.valueOf turns false, 0 and true into "false", "0" and "true"; only "true" in any
        // case or "1" counts as on, so 0 hides the button.
        JSONObject features = new JSONObject().put("off", false).put("zero", 0).put("on", true);
        FeatureToggleTask.applyToggle(features, "off", d, R.id.btnLive);
        assertEquals(View.GONE, live.getVisibility());
        // A missing key leaves the GONE set by the previous call.
        FeatureToggleTask.applyToggle(features, "missing", d, R.id.btnLive);
        assertEquals(View.GONE, live.getVisibility());
        FeatureToggleTask.applyToggle(features, "on", d, R.id.btnLive);
        assertEquals(View.VISIBLE, live.getVisibility());
        FeatureToggleTask.applyToggle(features, "zero", d, R.id.btnLive);
        assertEquals(View.GONE, live.getVisibility());
    }
}
