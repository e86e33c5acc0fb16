package torrenix;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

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
		// The same features reply as the logo's: the first feature that carries an intro video
		return LogoLoaderTask.firstFeatureUrl ("intro_url");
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
