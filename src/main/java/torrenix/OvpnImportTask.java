package torrenix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OvpnImportTask
	extends AsyncTask
{

	private Context ctx;

	public OvpnImportTask (Context ctx)
	{
		super ();
		this.ctx = ctx;
	}


	public java.lang.Object doInBackground (java.lang.Object[] params)
	{
		return doInBackground_impl ((String[]) params);
	}

	public String doInBackground_impl (String... params)
	{
		String url = params[0];
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL (url).openConnection ();
			connection.setConnectTimeout (15000);
			connection.setReadTimeout (30000);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream ();
			InputStream input = connection.getInputStream ();
			byte[] chunk = new byte[4096];
			int read;
			while ((read = input.read (chunk)) != -1)
				buffer.write (chunk, 0, read);
			input.close ();
			byte[] data = buffer.toByteArray ();

			// Save the profile into the cache directory
			File cacheDir = ctx.getCacheDir ();
			cacheDir.mkdirs ();
			File file = new File (cacheDir, "xclone_vpn.ovpn");
			FileOutputStream output = new FileOutputStream (file);
			output.write (data);
			output.close ();
			return file.getAbsolutePath ();
		} catch (Exception e) {
			return null;
		}
	}


	public void onPostExecute (java.lang.Object result)
	{
		onPostExecute_impl ((String) result);
	}

	public void onPostExecute_impl (String path)
	{
		if (path == null)
			return;
		try {
			File file = new File (path);
			Uri uri;
			try {
				uri = FileProvider.getUriForFile (ctx, ctx.getPackageName () + ".provider", file);
			} catch (Exception e) {
				uri = Uri.fromFile (file);
			}
			Intent intent = new Intent (Intent.ACTION_VIEW);
			intent.setDataAndType (uri, "application/x-openvpn-profile");
			intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// Try OpenVPN for Android, then OpenVPN Connect, then any handler
			try {
				intent.setPackage ("de.blinkt.openvpn");
				ctx.startActivity (intent);
			} catch (Exception e) {
				try {
					intent.setPackage ("net.openvpn.openvpn");
					ctx.startActivity (intent);
				} catch (Exception e1) {
					try {
						intent.setPackage (null);
						ctx.startActivity (intent);
					} catch (Exception e2) {
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
