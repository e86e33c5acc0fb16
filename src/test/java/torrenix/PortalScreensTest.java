/*
 * Robolectric tests of Dashboard, the Recording guide screen, .ovpn profile import and
 * ContentDownloader's logo. Values in sparkle_portal and xclone_features are written before an
 * activity is built, so its setup reads them. The guide helpers open Recording either through the
 * Sports Guide click or with a hand-made intent, and return the shadow of the WebView that is the
 * content's first child.
 */
package torrenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.a1x.xclone.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 8 to 11: the dashboard, the guide, VPN profile import and the content screen's logo. */
public class PortalScreensTest extends PanelTest {
    private static final String GUIDES = PANEL + "/build/app/customer/";
    private static final String PROFILE = PANEL + "/files/xclone.ovpn";

    @Test
    public void dashboardFollowsThePortalsFeaturesAndOpensTheGuide() throws Exception {
        // With bob's portal saved as Beta TV, the toggle task must end with Catchup hidden and
        // Live and Series shown.
        prefs("sparkle_portal").edit().putString("pname_bob", "Beta TV").commit();
        prefs("xclone_features").edit().putString("bg_url", PANEL + "/files/bg.png").commit();
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        View content = d.findViewById(android.R.id.content);
        // The toggle task and the background image both finish in the background, so the wait
        // covers both conditions.
        waitFor(() -> d.findViewById(R.id.btnCatchup).getVisibility() == View.GONE && content.getBackground() != null);
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnLive).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnSeries).getVisibility());
        // The bitmap width of 64 ties the background to the image at bg_url.
        assertEquals(64, ((BitmapDrawable) content.getBackground()).getBitmap().getWidth());
        d.findViewById(R.id.btnSportsGuide).performClick();
        Intent guide = shadowOf(d).getNextStartedActivity();
        assertEquals(Recording.class.getName(), guide.getComponent().getClassName());
        // sports_mode set to true is what makes Recording load the sports page.
        assertTrue(guide.getBooleanExtra("sports_mode", false));
    }

    /** Opens the guide as the dashboard's Sports Guide button does. */
    private static ShadowWebView guide() {
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        d.findViewById(R.id.btnSportsGuide).performClick();
        return guide(shadowOf(d).getNextStartedActivity());
    }

    private static ShadowWebView guide(Intent intent) {
        Activity r = Robolectric.buildActivity(Recording.class, intent).setup().get();
        // The WebView is expected to be the first child of Recording's content.
        return shadowOf((WebView) ((ViewGroup) r.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void guideLoadsSportsOrVodOnThePanelWithTheVpnBridge() {
        ShadowWebView sports = guide();
        assertEquals(GUIDES + "sports.php", sports.getLastLoadedUrl());
        assertTrue(sports.getJavascriptInterface("XCloneVpn") instanceof XCloneVpnJsBridge);
        // A link to another site leaves the WebView that holds the bridge
        assertFalse(sports.getWebViewClient().shouldOverrideUrlLoading(null, GUIDES + "vod_guide.php"));
        assertTrue(sports.getWebViewClient().shouldOverrideUrlLoading(null, "https://other.example/"));
        assertEquals("https://other.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // guide_mode set to vod switches the default page to vod_guide.php.
        prefs("xclone_features").edit().putString("guide_mode", "vod").commit();
        assertEquals(GUIDES + "vod_guide.php", guide().getLastLoadedUrl());
        // Neither a foreign host nor plain http on the panel host is accepted as guide_url; both
        // fall back to sports.php.
        for (String passed : new String[] { "https://other.example/vod_guide.php", "http://panel.example/build/app/customer/vod_guide.php" }) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recording.class)
                .putExtra("sports_mode", true).putExtra("guide_url", passed);
            assertEquals(GUIDES + "sports.php", guide(intent).getLastLoadedUrl());
        }
    }

    private static Intent awaitVpnImport() throws Exception {
        Intent[] started = { null };
        // The assignment inside the condition keeps the first non-null intent, because
        // getNextStartedActivity removes what it returns.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "xclone_vpn.ovpn");
        byte[] served = Files.readAllBytes(new File(System.getProperty("panel.dir"), "www/files/xclone.ovpn").toPath());
        // The cached copy must match the served profile byte for byte; deleting it lets the next
        // import be checked from scratch.
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertTrue(saved.delete());
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/x-openvpn-profile", started[0].getType());
        return started[0];
    }

    @Test
    public void guideDownloadAndBridgeImportTheProfileIntoOpenVpn() throws Exception {
        ShadowWebView web = guide();
        // Only the URL and the MIME type are filled in; user agent, disposition and length are
        // empty or zero.
        web.getDownloadListener().onDownloadStart(PROFILE, "", "", "application/x-openvpn-profile", 0);
        // With activity checks off, the first import targets the first VPN package the app tries.
        assertEquals("de.blinkt.openvpn", awaitVpnImport().getPackage());
        ((XCloneVpnJsBridge) web.getJavascriptInterface("XCloneVpn")).importProfile(PROFILE);
        assertEquals("de.blinkt.openvpn", awaitVpnImport().getPackage());

        // Without OpenVPN for Android, OpenVPN Connect is next
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName connect = new ComponentName("net.openvpn.openvpn", "net.openvpn.openvpn.Import");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/x-openvpn-profile");
        // Registering the activity with a VIEW filter for the profile MIME type makes it
        // resolvable for the import intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(connect);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(connect, filter);
        web.getDownloadListener().onDownloadStart(PROFILE, "", "", "application/x-openvpn-profile", 0);
        assertEquals("net.openvpn.openvpn", awaitVpnImport().getPackage());
    }

    @Test
    public void contentScreenShowsTheLogoFromItsSetting() throws Exception {
        prefs("xclone_features").edit().putString("logo_url", PANEL + "/files/logo.png").commit();
        ContentDownloader c = Robolectric.buildActivity(ContentDownloader.class).setup().get();
        ImageView logo = c.findViewById(R.id.imgLogo);
        // The logo is empty until the download task delivers its bitmap.
        assertNull(logo.getDrawable());
        waitFor(() -> logo.getDrawable() != null);
        assertEquals(96, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }
}
