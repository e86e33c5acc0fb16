/*
 * Robolectric checks that a wrapper activity runs a full lifecycle with its layout inflated, and
 * that each legacy MainActivity starts its target and finishes, which opened verifies.
 */
package torrenix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.a1x.xclone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2 and 12: the callable wrappers under the Mono host stand-in, and the old entry points. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {

    @Test
    public void wrapperRunsItsLifecycleThroughTheHostWithItsLayout() {
        ActivityController<UserList> controller = Robolectric.buildActivity(UserList.class).setup();
        UserList list = controller.get();
        assertNotNull(list.findViewById(R.id.btnAdUser));
        controller.pause().resume();
        // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN; the call only has to complete without
        // throwing.
        list.onTrimMemory(20);
        list.onBackPressed();
        assertTrue(list.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void oldEntryPointsOpenTheirTargetAndFinish() {
        assertOpens(torrenix.MainActivity.class, SignUp.class);
        assertOpens(com.selridor.selridor.activities.MainActivity.class, Dashboard.class);
    }

    private static void assertOpens(Class<? extends Activity> entry, Class<?> target) {
        // setup runs create, start and resume, so any activity the entry started during them is
        // already recorded when opened reads it.
        PanelTest.opened(Robolectric.buildActivity(entry).setup().get(), target);
    }
}
