/*
 * Tidies the login screen several times while it lays out. Each run hides the Users button and the
 * banner, adds right padding to Username when it is wider than Password, and centres the text in
 * both fields. A run reposts itself once a second through the given handler until five runs are
 * done, so views that are laid out or changed late are handled again. Each step has its own try,
 * so one failure does not stop the others.
 */
package torrenix;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

public class TextCenterRunnable implements Runnable {
    private AppCompatActivity activity;
    private Handler handler;
    /**
     * Number of runs so far; no repost happens once it reaches 5.
     */
    private int count;

    public TextCenterRunnable(AppCompatActivity act, Handler h) {
        activity = act;
        handler = h;
        count = 0;
    }

    public void run() {
        // The steps below run one after another, each inside its own try.
        if (activity == null) return;
        // Hide Users button
        try {
            android.view.View btnUsers = activity.findViewById(R.id.btnUsers);
            if (btnUsers != null) btnUsers.setVisibility(android.view.View.GONE);
        } catch (Exception e) {}

        // Hide Facebook link banner
        try {
            android.view.View banner = activity.findViewById(R.id.llfbBanner);
            if (banner != null) banner.setVisibility(android.view.View.GONE);
        } catch (Exception e) {}

        // Pad the Username field when it is wider than the Password field
        try {
            android.view.View usernameView = activity.findViewById(R.id.txtUsername);
            android.view.View passwordView = activity.findViewById(R.id.txtPassword);
            if (usernameView != null && passwordView != null) {
                int usernameWidth = usernameView.getWidth();
                int passwordWidth = passwordView.getWidth();
                // Widths are 0 before layout, so this step waits for a later run.
                if (usernameWidth > 0 && passwordWidth > 0) {
                    // For example, 700 and 600 give a right padding of 100; padding does not
                    // change the view's width, so later runs set the same value instead of adding
                    // to it. Differences of 5 or less are ignored.
                    int diff = usernameWidth - passwordWidth;
                    if (diff > 5) {
                        usernameView.setPadding(
                            usernameView.getPaddingLeft(), usernameView.getPaddingTop(),
                            diff, usernameView.getPaddingBottom()
                        );
                    }
                }
            }
        } catch (Exception e) {}

        // Centre Username text
        try {
            android.view.View usernameView = activity.findViewById(R.id.txtUsername);
            if (usernameView != null) {
                android.widget.EditText et = (android.widget.EditText) usernameView;
                et.setGravity(android.view.Gravity.CENTER);
                et.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
                // Together these two calls make the changed gravity take effect on screen.
                et.requestLayout();
                et.invalidate();
            }
        } catch (Exception e) {}
        // Centre Password text
        try {
            android.view.View passwordView = activity.findViewById(R.id.txtPassword);
            if (passwordView != null) {
                android.widget.EditText et = (android.widget.EditText) passwordView;
                et.setGravity(android.view.Gravity.CENTER);
                et.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
                et.requestLayout();
                et.invalidate();
            }
        } catch (Exception e) {}
        count++;
        // From SignUp, the runs fall at about 0.5, 1.5, 2.5, 3.5 and 4.5 seconds.
        if (count < 5) {
            try {
                handler.postDelayed(this, 1000);
            } catch (Exception e) {}
        }
    }
}
