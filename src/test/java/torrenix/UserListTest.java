package torrenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a1x.xclone.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 7: the user list. */
public class UserListTest extends PanelTest {

    @Test
    public void addUserOpensSignUpAndRowsShowTheSavedPortalNames() {
        prefs("sparkle_portal").edit().putString("pname_bob", "Beta TV").commit();
        UserList list = Robolectric.buildActivity(UserList.class).setup().get();
        list.findViewById(R.id.btnAdUser).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The rows as the host shows them: one per saved user
        ViewGroup rows = list.findViewById(R.id.UserListRecycler);
        for (String user : new String[] { "bob", "dave" }) {
            View row = LayoutInflater.from(list).inflate(R.layout.userlist_row, rows, false);
            ((TextView) row.findViewById(R.id.lblUsername)).setText(user);
            rows.addView(row);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Beta TV", label(rows, 0));
        assertEquals("dave", label(rows, 1));
    }

    private static String label(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.lblUsername)).getText().toString();
    }
}
