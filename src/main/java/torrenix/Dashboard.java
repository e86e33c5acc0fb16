/*
 * Activity whose onCreate, onResume and onPause forward to native n_ methods registered with the
 * Mono runtime under a managed type name. onCreate then adds Java-side setup after the native
 * call: a toolbar toggle task on the thread pool, a background task posted to the main looper, and
 * a click listener for the sports guide button. refList keeps the objects the runtime hands to
 * monodroidAddReference referenced until monodroidClearReferences empties it.
 */
package torrenix;

import android.view.View;

import com.a1x.xclone.R;

public class Dashboard
	extends androidx.appcompat.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		mono.android.Runtime.register ("SelriDor.Dashboard, SelriDor", Dashboard.class, __md_methods);
	}

	public Dashboard ()
	{
		super ();
		// Activation runs only for an exact Dashboard instance, so a subclass skips it here.
		if (getClass () == Dashboard.class)
			mono.android.TypeManager.Activate ("SelriDor.Dashboard, SelriDor", "", this, new java.lang.Object[] {  });
	}

	public Dashboard (int p0)
	{
		super (p0);
		if (getClass () == Dashboard.class)
			mono.android.TypeManager.Activate ("SelriDor.Dashboard, SelriDor", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
		// Show or hide Live, Catchup and Series by the saved portal's features
		new torrenix.ToolbarToggleTask(this).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		// Load the background image
		new android.os.Handler(getMainLooper()).post(new torrenix.BackgroundTask(this));
		// The button is optional: a layout without btnSportsGuide gets no listener and no error.
		View guide = findViewById(R.id.btnSportsGuide);
		if (guide != null) guide.setOnClickListener(new torrenix.SportsGuideClick(this));
	}

	private native void n_onCreate (android.os.Bundle p0);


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
