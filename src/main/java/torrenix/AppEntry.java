/*
 * Java side of an activity whose lifecycle logic lives in managed code: the static block registers
 * the listed native methods with the Mono runtime, and each override forwards to its native
 * counterpart. onCreate adds a first-launch step after the native call, where a SharedPreferences
 * flag decides between starting an intro video task and opening SignUp and finishing. refList
 * keeps Java objects referenced on behalf of the runtime until it clears them.
 */
package torrenix;

import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import mono.android.IGCUserPeer;

public class AppEntry extends AppCompatActivity
	implements IGCUserPeer
{
	
	public static final String __md_methods;
	static {
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"n_onTrimMemory:(I)V:GetOnTrimMemory_IHandler\n" +
			"";
		mono.android.Runtime.register ("SelriDor.AppEntry, SelriDor", AppEntry.class, __md_methods);
	}


	public AppEntry ()
	{
		super ();
		// The class check makes activation run only for an exact AppEntry, so a subclass can
		// activate its own managed type instead.
		if (getClass () == AppEntry.class) {
			mono.android.TypeManager.Activate ("SelriDor.AppEntry, SelriDor", "", this, new java.lang.Object[] {  });
		}
	}


	public AppEntry (int p0)
	{
		super (p0);
		if (getClass () == AppEntry.class) {
			mono.android.TypeManager.Activate ("SelriDor.AppEntry, SelriDor", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
		}
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);

        // On first launch, play the intro video
        try {
            android.content.SharedPreferences sp = getSharedPreferences("xclone_intro", MODE_PRIVATE);
            boolean shown = sp.getBoolean("shown", false);

            if (!shown) {
                // The flag is written before the video task starts, so later launches skip the
                // intro even if the task fails.
                sp.edit().putBoolean("shown", true).apply();

                new IntroVideoFetchTask(this, new VideoView(this)).executeOnExecutor(
                    android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
        } catch (Exception e) {}

        // Reached on later launches, or when reading or writing the preferences throws.
        startActivity(new android.content.Intent(this, SignUp.class));
        finish();
	}


	public void onResume ()
	{
		n_onResume ();
	}


	public void onPause ()
	{
		n_onPause ();
	}


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}


	public void onTrimMemory (int p0)
	{
		n_onTrimMemory (p0);
	}


	private native void n_onCreate (android.os.Bundle p0);


	private native void n_onResume ();


	private native void n_onPause ();


	private native void n_onBackPressed ();


	private native void n_onTrimMemory (int p0);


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
