package torrenix;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

/**
 * Reapplies the login-screen adjustments. It first runs 500 ms after SignUp.onCreate, then every
 * second, for 5 runs in all.
 */
public class TextCenterRunnable implements Runnable {
    private AppCompatActivity activity;
    private Handler handler;
    private int count;

    public TextCenterRunnable(AppCompatActivity act, Handler h) {
        activity = act;
        handler = h;
        count = 0;
    }

    public void run() {
        if (activity == null) return;
        // Hide Users button
        try {
            android.view.View btnUsers = activity.findViewById(R.id.btnUsers);
            if (btnUsers != null) btnUsers.setVisibility(android.view.View.GONE);
        } catch (Exception e) {}

        // Hide Facebook link banner
        try {
            android.view.View llfb = activity.findViewById(R.id.llfbBanner);
            if (llfb != null) llfb.setVisibility(android.view.View.GONE);
        } catch (Exception e) {}

        // Pad the Username field when it is wider than the Password field
        try {
            android.view.View tu_width = activity.findViewById(R.id.txtUsername);
            android.view.View tp_width = activity.findViewById(R.id.txtPassword);
            if (tu_width != null && tp_width != null) {
                int wU = tu_width.getWidth();
                int wP = tp_width.getWidth();
                // Widths are 0 before layout, so padding waits for a run after the views are
                // measured.
                if (wU > 0 && wP > 0) {
                    int diff = wU - wP;
                    if (diff > 5) {
                        android.widget.EditText userField = (android.widget.EditText) tu_width;
                        userField.setPadding(
                            userField.getPaddingLeft(), userField.getPaddingTop(),
                            diff, userField.getPaddingBottom()
                        );
                    }
                }
            }
        } catch (Exception e) {}

        // Centre Username text
        try {
            android.view.View tu = activity.findViewById(R.id.txtUsername);
            if (tu != null) {
                android.widget.EditText et = (android.widget.EditText) tu;
                et.setGravity(android.view.Gravity.CENTER);
                et.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
                et.requestLayout();
                et.invalidate();
            }
        } catch (Exception e) {}
        // Centre Password text
        try {
            android.view.View tp = activity.findViewById(R.id.txtPassword);
            if (tp != null) {
                android.widget.EditText et = (android.widget.EditText) tp;
                et.setGravity(android.view.Gravity.CENTER);
                et.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
                et.requestLayout();
                et.invalidate();
            }
        } catch (Exception e) {}
        count++;
        // count is 5 after the fifth run, so nothing more is posted.
        if (count < 5) {
            try {
                handler.postDelayed(this, 1000);
            } catch (Exception e) {}
        }
    }
}
