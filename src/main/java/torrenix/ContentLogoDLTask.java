/*
 * Fetches an image from url on a background thread and, back on the UI thread, puts it into the
 * activity's imgLogo view. The Object overrides only cast and forward to the typed _impl methods.
 * Any exception while opening, reading or decoding makes the result null, and onPostExecute_impl
 * then returns without touching the view.
 */
package torrenix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the logo and shows it in the content screen's logo image. A failed download changes
 * nothing.
 */
public class ContentLogoDLTask extends AsyncTask {

    private String url;

    private AppCompatActivity activity;

    public ContentLogoDLTask(AppCompatActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

	@Override
	public Object doInBackground(Object[] p1)
	{
		return doInBackground_impl((Void[])p1);
	}

    public Bitmap doInBackground_impl(Void... params) {
        try {
            InputStream is = new URL(url).openStream();
            // decodeStream returns null for data it cannot decode as an image, which ends the same
            // way as a failed download.
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }

	@Override
	public void onPostExecute(Object p1)
	{
		onPostExecute_impl((Bitmap)p1);
	}

    public void onPostExecute_impl(Bitmap result) {
        if (result == null) return;
        try {
            ImageView logo = (ImageView) activity.findViewById(R.id.imgLogo);
            if (logo != null) logo.setImageBitmap(result);
        } catch (Exception e) {}
    }
}
