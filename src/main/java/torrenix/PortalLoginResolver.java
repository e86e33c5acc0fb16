package torrenix;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

public class PortalLoginResolver
	extends java.lang.Object
	implements
		View.OnClickListener
{

	private AppCompatActivity activity;

	public PortalLoginResolver (AppCompatActivity activity)
	{
		super ();
		this.activity = activity;
	}


	public void onClick (View view)
	{
		String username = ((EditText) activity.findViewById (R.id.txtUsername)).getText ().toString ().trim ();
		String password = ((EditText) activity.findViewById (R.id.txtPassword)).getText ().toString ().trim ();
		if (!username.isEmpty () && !password.isEmpty ()) {
			new PortalResolverTask (activity).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, new String[] { username, password });
		} else {
			Toast.makeText (activity, "Please enter username and password", Toast.LENGTH_SHORT).show ();
		}
	}
}
