/*
 * Downloads an image from a URL on a background thread, then sets it as the background of the
 * activity's content view. The raw AsyncTask overrides cast their arguments and delegate to the
 * typed _impl methods.
 */
package torrenix;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.net.URL;

public class BgDownloadTask extends AsyncTask {

    private String url;

    private AppCompatActivity activity;

    public BgDownloadTask(AppCompatActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

	@Override
	public Object doInBackground(Object[] p1)
	{
		return doInBackground_impl((Void[])p1);
	}

    public Drawable doInBackground_impl(Void... params) {
        try {
            InputStream is = new URL(url).openStream();
            // Any failure, such as a bad URL, a network error or undecodable data, returns null.
            Drawable d = Drawable.createFromStream(is, "bg");
            is.close();
            return d;
        } catch (Exception e) {
            return null;
        }
    }

	@Override
	public void onPostExecute(Object p1)
	{
		onPostExecute_impl((Drawable)p1);
	}

    /**
     * Runs on the main thread, where views may be changed; a null result leaves the current
     * background as it is.
     */
    public void onPostExecute_impl(Drawable result) {
        if (result != null) {
            try {
                View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (root != null) {
                    root.setBackground(result);
                }
            } catch (Exception e) {}
        }
    }
}
