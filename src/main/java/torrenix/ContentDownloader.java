/*
 * Java side of an activity whose onCreate and back-press logic live in managed code, registered
 * with the Mono runtime in the static block. After the native onCreate, it schedules three
 * ContentLogoTask runs on the main looper. refList holds Java objects for the runtime until it
 * clears them.
 */
package torrenix;

import androidx.appcompat.app.AppCompatActivity;

import mono.android.IGCUserPeer;

public class ContentDownloader extends AppCompatActivity
	implements IGCUserPeer
{
	
	public static final String __md_methods;
	static {
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		mono.android.Runtime.register ("SelriDor.ContentDownloader, SelriDor", ContentDownloader.class, __md_methods);
	}


	public ContentDownloader ()
	{
		super ();
		// Activation runs only for the exact class, so a subclass can activate its own managed
		// type.
		if (getClass () == ContentDownloader.class) {
			mono.android.TypeManager.Activate ("SelriDor.ContentDownloader, SelriDor", "", this, new java.lang.Object[] {  });
		}
	}


	public ContentDownloader (int p0)
	{
		super (p0);
		if (getClass () == ContentDownloader.class) {
			mono.android.TypeManager.Activate ("SelriDor.ContentDownloader, SelriDor", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
		}
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);

        try {
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            // Try loading the logo at several delays
            handler.postDelayed(new ContentLogoTask(this), 800);
            handler.postDelayed(new ContentLogoTask(this), 2000);
            handler.postDelayed(new ContentLogoTask(this), 4000);
        } catch (Exception e) {}
	}


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}


	private native void n_onCreate (android.os.Bundle p0);


	private native void n_onBackPressed ();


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
