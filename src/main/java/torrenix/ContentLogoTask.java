/*
 * Runnable that looks up a logo URL in the xclone_features preferences and, if one is stored,
 * starts a ContentLogoDLTask on the thread pool; ContentDownloader posts it several times.
 */
package torrenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

public class ContentLogoTask implements Runnable {

    private AppCompatActivity activity;

    public ContentLogoTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = activity.getSharedPreferences("xclone_features", Context.MODE_PRIVATE);
            String logoUrl = sp.getString("logo_url", "");

            // The empty default means nothing is downloaded until a logo URL has been saved.
            if (logoUrl != null && !logoUrl.isEmpty()) {
                new ContentLogoDLTask(activity, logoUrl).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } catch (Exception e) {}
    }
}
