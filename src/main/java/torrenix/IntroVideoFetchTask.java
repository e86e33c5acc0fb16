package torrenix;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Plays the panel's intro video on the first launch. When it ends or fails, or the panel has
 * none, it opens SignUp and finishes the entry screen, as later launches do.
 */
public class IntroVideoFetchTask extends android.os.AsyncTask
	implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{

	private AppCompatActivity activity;
	private VideoView videoView;

	public IntroVideoFetchTask (AppCompatActivity activity, VideoView videoView)
	{
		super ();
		this.activity = activity;
		this.videoView = videoView;
	}


	public java.lang.Object doInBackground (java.lang.Object[] params)
	{
		return doInBackground_impl ((Void[]) params);
	}

	public String doInBackground_impl (Void... params)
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
					// Use the first feature that carries an intro video
					Iterator<String> keys = features.keys ();
					while (keys.hasNext ()) {
						JSONObject feature = features.optJSONObject (keys.next ());
						if (feature != null && !feature.optString ("intro_url", "").isEmpty ())
							return feature.optString ("intro_url");
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}


	public void onPostExecute (java.lang.Object result)
	{
		onPostExecute_impl ((String) result);
	}

	public void onPostExecute_impl (String url)
	{
		if (url == null || url.isEmpty ()) {
			openSignUp ();
			return;
		}
		activity.setContentView (videoView);
		videoView.setOnCompletionListener (this);
		videoView.setOnErrorListener (this);
		videoView.setVideoURI (Uri.parse (url));
		videoView.start ();
	}


	public void onCompletion (MediaPlayer player)
	{
		openSignUp ();
	}


	public boolean onError (MediaPlayer player, int what, int extra)
	{
		openSignUp ();
		return true;
	}


	private void openSignUp ()
	{
		activity.startActivity (new Intent (activity, SignUp.class));
		activity.finish ();
	}
}
