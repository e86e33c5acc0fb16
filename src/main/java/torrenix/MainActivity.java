package torrenix;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity
	extends AppCompatActivity
	implements
		IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("SelriDor.MainActivity, SelriDor", MainActivity.class, __md_methods);
	}


	public MainActivity ()
	{
		super ();
		if (getClass () == MainActivity.class) {
			TypeManager.Activate ("SelriDor.MainActivity, SelriDor", "", this, new java.lang.Object[] {  });
		}
	}


	public MainActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == MainActivity.class) {
			TypeManager.Activate ("SelriDor.MainActivity, SelriDor", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
		}
	}


	public void onCreate (Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
		// Go straight to the sign-up screen
		startActivity (new Intent (this, SignUp.class));
		finish ();
	}

	private native void n_onCreate (Bundle savedInstanceState);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

	private ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
