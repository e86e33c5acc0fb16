/*
 * Activity bound to a Mono managed type. Each lifecycle method calls its native handler first.
 * onCreate then sets AddUserRedirect on the Add User button. onResume schedules
 * UserListNamePatcher for 500 ms later, which replaces usernames in the list with saved portal
 * names.
 */
package torrenix;

import android.view.View;

import com.a1x.xclone.R;

public class UserList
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
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"n_onTrimMemory:(I)V:GetOnTrimMemory_IHandler\n" +
			"";
		mono.android.Runtime.register ("SelriDor.UserList, SelriDor", UserList.class, __md_methods);
	}

	public UserList ()
	{
		super ();
		if (getClass () == UserList.class)
			mono.android.TypeManager.Activate ("SelriDor.UserList, SelriDor", "", this, new java.lang.Object[] {  });
	}

	public UserList (int p0)
	{
		super (p0);
		if (getClass () == UserList.class)
			mono.android.TypeManager.Activate ("SelriDor.UserList, SelriDor", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
		// Redirect the Add User button
		View btn = findViewById(R.id.btnAdUser);
		// Set after n_onCreate, so it replaces any listener given to the button there.
		if (btn != null) btn.setOnClickListener(new torrenix.AddUserRedirect(this));
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onResume ()
	{
		// Scheduled on every resume, so the names are patched again each time the screen returns;
		// rows not yet shown 500 ms after the resume are not patched.
		n_onResume ();
		// Patch portal names into the list after ~500ms
		new android.os.Handler(getMainLooper()).postDelayed(
		    new torrenix.UserListNamePatcher(this), 500);
	}

	private native void n_onResume ();


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();


	public void onTrimMemory (int p0)
	{
		n_onTrimMemory (p0);
	}

	private native void n_onTrimMemory (int p0);

	/**
	 * Created on first use; holds each added object until cleared.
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
