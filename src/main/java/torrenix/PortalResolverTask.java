package torrenix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortalResolverTask
	extends AsyncTask
{

	private ProgressDialog progressDialog;
	private java.lang.String portalName;
	private java.lang.String username;
	private java.lang.String password;

	private AppCompatActivity activity;

	public PortalResolverTask (AppCompatActivity activity)
	{
		super ();
		this.activity = activity;
		portalName = "";
	}


	public java.lang.Object doInBackground (java.lang.Object[] params)
	{
		return doInBackground_impl ((String[]) params);
	}

	public String doInBackground_impl (String... params)
	{
		username = params[0];
		password = params[1];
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
			int length = portals.length ();
			// Return the first portal that accepts these credentials
			for (int i = 0; i < length; i++) {
				String portalUrl = portals.getJSONObject (i).optString ("url");
				if (portalUrl == null || portalUrl.isEmpty ())
					continue;
				try {
					String loginUrl = portalUrl + "/player_api.php?username=" + URLEncoder.encode (username, "UTF-8")
							+ "&password=" + URLEncoder.encode (password, "UTF-8");
					HttpURLConnection loginConnection = (HttpURLConnection) new URL (loginUrl).openConnection ();
					loginConnection.setConnectTimeout (10000);
					loginConnection.setReadTimeout (10000);
					if (loginConnection.getResponseCode () == 200) {
						BufferedReader loginReader = new BufferedReader (new InputStreamReader (loginConnection.getInputStream ()));
						StringBuilder loginBuilder = new StringBuilder ();
						while ((line = loginReader.readLine ()) != null)
							loginBuilder.append (line);
						loginReader.close ();
						loginConnection.disconnect ();
						// Portals answer a refused login with HTTP 200 too; only user_info.auth 1 accepts it
						JSONObject userInfo = new JSONObject (loginBuilder.toString ()).optJSONObject ("user_info");
						if (userInfo == null || userInfo.optInt ("auth") != 1)
							continue;
						JSONObject portal = portals.getJSONObject (i);
						portalName = portal.optString ("name");
						return portal.optString ("url").replaceAll ("/$", "");
					}
					loginConnection.disconnect ();
				} catch (Exception e) {
				}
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
		try {
			if (progressDialog != null && progressDialog.isShowing ())
				progressDialog.dismiss ();
		} catch (Exception e) {
		}
		if (url != null && !url.isEmpty ()) {
			Intent intent = new Intent (activity, SignUp.class);
			intent.putExtra ("resolved_url", url);
			intent.putExtra ("resolved_user", username);
			intent.putExtra ("resolved_pass", password);
			intent.putExtra ("resolved_name", portalName);
			activity.startActivity (intent);
			activity.finish ();
		} else {
			Toast.makeText (activity, "Login Failed! No server found for these credentials", Toast.LENGTH_LONG).show ();
		}
	}


	public void onPreExecute ()
	{
		super.onPreExecute ();
		progressDialog = new ProgressDialog (activity);
		progressDialog.setMessage ("Connecting...");
		progressDialog.setCancelable (false);
		progressDialog.show ();
	}
}
