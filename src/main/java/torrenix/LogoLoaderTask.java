package torrenix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

public class LogoLoaderTask
	extends android.os.AsyncTask
{

	private AppCompatActivity activity;

	public LogoLoaderTask (AppCompatActivity activity)
	{
		super ();
		this.activity = activity;
	}


	public java.lang.Object doInBackground (java.lang.Object[] params)
	{
		return doInBackground_impl ((Void[]) params);
	}

	public Bitmap doInBackground_impl (Void... params)
	{
		// Use the first feature that carries a logo
		String logoUrl = firstFeatureUrl ("logo_url");
		if (logoUrl.isEmpty ())
			return null;
		try {
			InputStream stream = new URL (logoUrl).openStream ();
			Bitmap bitmap = BitmapFactory.decodeStream (stream);
			stream.close ();
			return bitmap;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns the value of key in the first feature of the panel's features reply that carries
	 * one, or "" when none does or the panel cannot be reached.
	 */
	static String firstFeatureUrl (String key)
	{
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL ("https://panel.example/api/features.php")
					.openConnection ();
			connection.setRequestProperty ("X-Sparkle-Key", "YOUR_API_KEY");
			connection.setConnectTimeout (8000);
			connection.setReadTimeout (8000);
			if (connection.getResponseCode () == 200) {
				BufferedReader reader = new BufferedReader (new InputStreamReader (connection.getInputStream ()));
				StringBuilder builder = new StringBuilder ();
				String line;
				while ((line = reader.readLine ()) != null)
					builder.append (line);
				reader.close ();
				connection.disconnect ();
				JSONObject features = new JSONObject (builder.toString ()).optJSONObject ("features");
				if (features != null) {
					Iterator<String> keys = features.keys ();
					while (keys.hasNext ()) {
						JSONObject feature = features.optJSONObject (keys.next ());
						if (feature != null) {
							String url = feature.optString (key, "");
							if (!url.isEmpty ())
								return url;
						}
					}
				}
			}
			connection.disconnect ();
		} catch (Exception e) {
		}
		return "";
	}


	public void onPostExecute (java.lang.Object result)
	{
		onPostExecute_impl ((Bitmap) result);
	}

	public void onPostExecute_impl (Bitmap bitmap)
	{
		if (bitmap == null)
			return;
		try {
			View banner = activity.findViewById (R.id.llfbBanner);
			if (banner != null) {
				ViewParent parent = banner.getParent ();
				if (parent != null) {
					// Put the logo into the first image beside the banner
					ViewGroup group = (ViewGroup) parent;
					int childCount = group.getChildCount ();
					for (int i = 0; i < childCount; i++) {
						View child = group.getChildAt (i);
						if (child instanceof ImageView) {
							((ImageView) child).setImageBitmap (bitmap);
							return;
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
