/*
 * Runnable that reads a background image URL from the xclone_features preferences and, when one is
 * set, starts BgDownloadTask on the thread pool to fetch and apply it.
 */
package torrenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

public class BackgroundTask implements Runnable {

    private AppCompatActivity activity;

    public BackgroundTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = activity.getSharedPreferences("xclone_features", Context.MODE_PRIVATE);
            String bgUrl = sp.getString("bg_url", "");

            // A missing key yields the empty default, so no download starts until a URL is stored.
            if (bgUrl != null && !bgUrl.isEmpty()) {
                new BgDownloadTask(activity, bgUrl).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
