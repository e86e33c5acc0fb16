/*
 * In one pass over the rows currently attached to UserListRecycler, each lblUsername text is
 * replaced with the portal name that SignUp saved under "pname_<username>". Rows with no saved
 * name keep their text. Any exception ends the pass quietly.
 */
package torrenix;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

public class UserListNamePatcher implements Runnable {
    private AppCompatActivity activity;

    public UserListNamePatcher(AppCompatActivity act) {
        activity = act;
    }

    public void run() {
        try {
            android.content.SharedPreferences sp = activity.getSharedPreferences("sparkle_portal", android.content.Context.MODE_PRIVATE);

            // Replace portal names directly on recycler children
            android.view.View recycler = activity.findViewById(R.id.UserListRecycler);
            // Only attached children are visited, so rows scrolled in or bound later keep their
            // username.
            if (recycler != null) {
                android.view.ViewGroup rv = (android.view.ViewGroup) recycler;
                int count = rv.getChildCount();
                for (int i = 0; i < count; i++) {
                    android.view.View item = rv.getChildAt(i);
                    android.view.View nameView = item.findViewById(R.id.lblUsername);
                    if (nameView != null) {
                        TextView tv = (TextView) nameView;
                        // Trimmed before lookup; for example, " u1 " looks up "pname_u1".
                        String uname = tv.getText().toString().trim();
                        String stored = sp.getString("pname_" + uname, "");
                        // A row already replaced looks up its portal name as a username on the
                        // next run and is normally left unchanged.
                        if (stored != null && !stored.isEmpty()) {
                            tv.setText(stored);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // safe - just skip patching on error
        }
    }
}
