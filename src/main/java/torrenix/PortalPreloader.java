package torrenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortalPreloader
	extends AsyncTask
{

	public java.lang.String portalName;

	private AppCompatActivity activity;

	public PortalPreloader (AppCompatActivity activity)
	{
		super ();
		this.activity = activity;
		portalName = "";
	}


	public java.lang.Object doInBackground (java.lang.Object[] params)
	{
		return doInBackground_impl ((Void[]) params);
	}

	public String doInBackground_impl (Void... params)
	{
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL ("https://panel.example/api/portals.php")
					.openConnection ();
			connection.setRequestMethod ("GET");
			connection.setRequestProperty ("X-Sparkle-Key", "YOUR_API_KEY");
			connection.setConnectTimeout (15000);
			connection.setReadTimeout (15000);
			if (connection.getResponseCode () != 200)
				return "";
			BufferedReader reader = new BufferedReader (new InputStreamReader (connection.getInputStream ()));
			StringBuilder builder = new StringBuilder ();
			String line;
			while ((line = reader.readLine ()) != null)
				builder.append (line);
			reader.close ();
			connection.disconnect ();
			JSONArray portals = new JSONObject (builder.toString ()).getJSONArray ("portals");
			if (portals.length () > 0) {
				// Preselect the first portal, without a trailing slash
				JSONObject portal = portals.getJSONObject (0);
				portalName = portal.optString ("name");
				return portal.getString ("url").replaceAll ("/$", "");
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}


	public void onPostExecute (java.lang.Object result)
	{
		onPostExecute_impl ((String) result);
	}

	public void onPostExecute_impl (String url)
	{
		if (url != null && !url.isEmpty ()) {
			View urlField = activity.findViewById (R.id.txtUrl);
			if (urlField != null)
				((EditText) urlField).setText (url);
			if (portalName != null && !portalName.isEmpty ()) {
				SharedPreferences.Editor editor = activity.getSharedPreferences ("sparkle_portal", Context.MODE_PRIVATE).edit ();
				editor.putString ("portal_name", portalName);
				editor.apply ();
			}
		} else {
			Toast.makeText (activity, "Could not connect to server", Toast.LENGTH_LONG).show ();
		}
	}
}
