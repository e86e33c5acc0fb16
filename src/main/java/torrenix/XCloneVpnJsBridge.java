package torrenix;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.JavascriptInterface;

/**
 * The guide page's "XCloneVpn" JavaScript interface: imports an .ovpn profile by its URL, as a
 * download in the guide does.
 */
public class XCloneVpnJsBridge {

    private Context ctx;

    public XCloneVpnJsBridge(Context ctx) {
        this.ctx = ctx;
    }

    @JavascriptInterface
    public void importProfile(String url) {
        try {
            new OvpnImportTask(ctx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url });
        } catch (Exception e) {}
    }
}
