/*
 * Runnable that simulates a tap on the given view when run, and does nothing if the view is null.
 */
package torrenix;

import android.view.View;

public class AutoClickRunnable implements Runnable {

    private View button;

    public AutoClickRunnable(View button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button != null) {
            button.performClick();
        }
    }
}
