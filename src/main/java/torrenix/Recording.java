/*
 * Activity bound to a Mono managed type: onResume, onPause and onTrimMemory pass straight to
 * native handlers, and onCreate does too unless the "sports_mode" extra is true. In that case Java
 * builds a WebView for the guide page and returns without calling n_onCreate. The page is loaded
 * from the "guide_url" extra when it passes isGuideUrl, and from DEFAULT_GUIDE_URL otherwise.
 * Links off the guide host open outside the app, and the page gets a download listener and the
 * XCloneVpn JavaScript bridge.
 */
package torrenix;

/**
 * Also used for the sports guide screen when started with sports_mode.
 */
public class Recording
	extends androidx.appcompat.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry pairs a native method and its signature with a handler name, and register
		// binds this class to the named managed type.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onTrimMemory:(I)V:GetOnTrimMemory_IHandler\n" +
			"";
		mono.android.Runtime.register ("SelriDor.Recording, SelriDor", Recording.class, __md_methods);
	}

	public Recording ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass does not activate this managed
		// type.
		if (getClass () == Recording.class)
			mono.android.TypeManager.Activate ("SelriDor.Recording, SelriDor", "", this, new java.lang.Object[] {  });
	}

	public Recording (int p0)
	{
		super (p0);
		if (getClass () == Recording.class)
			mono.android.TypeManager.Activate ("SelriDor.Recording, SelriDor", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		// Sports mode: load sports guide in WebView
		if (getIntent().getBooleanExtra("sports_mode", false)) {
		    // super.onCreate is called directly here because n_onCreate is never reached in sports
		    // mode.
		    super.onCreate(p0);
		    android.webkit.WebView wv = new android.webkit.WebView(this);
		    android.webkit.WebSettings ws = wv.getSettings();
		    ws.setJavaScriptEnabled(true);
		    ws.setDomStorageEnabled(true);
		    ws.setLoadWithOverviewMode(true);
		    ws.setUseWideViewPort(true);
		    // Only the guide's own https host stays in this WebView, which carries the XCloneVpn bridge;
		    // a link to another site opens outside it.
		    wv.setWebViewClient(new android.webkit.WebViewClient() {
		        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String link) {
		            // Returning false lets the WebView load guide-host https pages itself.
		            if (isGuideUrl(link, DEFAULT_GUIDE_URL)) return false;
		            // If no app handles the link, the error is swallowed; returning true still
		            // keeps the link out of the WebView.
		            try { startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))); } catch (Exception e) {}
		            return true;
		        }
		    });
		    wv.setDownloadListener(new torrenix.OvpnDownloadListener(this));
		    try { wv.addJavascriptInterface(new torrenix.XCloneVpnJsBridge(this), "XCloneVpn"); } catch (Exception ignored) {}
		    wv.setBackgroundColor(0xFF0A192F);
		    String url = DEFAULT_GUIDE_URL;
		    try {
		        String passed = getIntent().getStringExtra("guide_url");
		        // For example, the vod_guide.php URL from SportsGuideClick shares the default host
		        // and is used, while an http URL or another host falls back to the default.
		        if (passed != null && !passed.isEmpty() && isGuideUrl(passed, url)) url = passed;
		    } catch (Exception e) {}
		    wv.loadUrl(url);
		    setContentView(wv);
		    return;
		}
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);

	private static final String DEFAULT_GUIDE_URL = "https://panel.example/build/app/customer/sports.php";

	/**
	 * True only for an https scheme (any case) whose host equals the base's host ignoring case;
	 * ports and paths are not compared, and a base without a host gives false.
	 */
	private static boolean isGuideUrl (String candidate, String base)
	{
		android.net.Uri c = android.net.Uri.parse (candidate);
		String host = android.net.Uri.parse (base).getHost ();
		return "https".equalsIgnoreCase (c.getScheme ()) && host != null && host.equalsIgnoreCase (c.getHost ());
	}


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	public void onTrimMemory (int p0)
	{
		n_onTrimMemory (p0);
	}

	private native void n_onTrimMemory (int p0);

	/**
	 * Created on first use and keeps each added object reachable until it is cleared.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
