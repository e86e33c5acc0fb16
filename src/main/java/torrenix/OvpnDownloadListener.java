package torrenix;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.DownloadListener;

public class OvpnDownloadListener
	extends java.lang.Object
	implements
		DownloadListener
{

	private Context ctx;

	public OvpnDownloadListener (Context ctx)
	{
		super ();
		this.ctx = ctx;
	}


	public void onDownloadStart (java.lang.String url, java.lang.String userAgent, java.lang.String contentDisposition, java.lang.String mimeType, long contentLength)
	{
		try {
			new OvpnImportTask (ctx).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url });
		} catch (Exception e) {
		}
	}
}
