/*
 * Robolectric tests of AppEntry's first-launch gate, the shown flag in the xclone_intro
 * preferences. A first launch sets the flag, makes a VideoView the content's first child with the
 * panel's intro URL, and keeps the entry open until playback completes. Once the flag is already
 * true, SignUp opens at once.
 */
package torrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** Job 1: the launcher activity. */
public class AppStartTest extends PanelTest {

    @Test
    public void firstLaunchPlaysThePanelsIntroThenOpensSignUp() throws Exception {
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        assertTrue(prefs("xclone_intro").getBoolean("shown", false));
        ViewGroup content = entry.findViewById(android.R.id.content);
        // The video view is set only after the background fetch of the intro URL returns, so the
        // content is polled until it has a child.
        waitFor(() -> content.getChildCount() > 0);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals(PANEL + "/files/intro.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(entry.isFinishing());
        video.getOnCompletionListener().onCompletion(null);
        opened(entry, SignUp.class);
    }

    @Test
    public void laterLaunchGoesStraightToSignUp() {
        prefs("xclone_intro").edit().putBoolean("shown", true).commit();
        opened(Robolectric.buildActivity(AppEntry.class).setup().get(), SignUp.class);
    }
}
