/*
 * Login activity whose lifecycle first runs managed code, after which Java adjusts the screen: it
 * hides the URL field, schedules TextCenterRunnable and starts LogoLoaderTask. With a non-empty
 * "resolved_url" extra, as sent by QRCodeTask, it fills URL, username and password, and saves the
 * portal name under "pname_<user>" in "sparkle_portal". It then auto-clicks Sign Up. Otherwise it
 * starts PortalPreloader and sets PortalLoginResolver as the Sign Up listener, and onResume sets
 * that listener again. The saved names are later read by ToolbarToggleTask and
 * UserListNamePatcher.
 */
package torrenix;

import android.content.SharedPreferences;
import android.view.View;

import com.a1x.xclone.R;

public class SignUp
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
		mono.android.Runtime.register ("SelriDor.SignUp, SelriDor", SignUp.class, __md_methods);
	}

	public SignUp ()
	{
		super ();
		if (getClass () == SignUp.class)
			mono.android.TypeManager.Activate ("SelriDor.SignUp, SelriDor", "", this, new java.lang.Object[] {  });
	}

	public SignUp (int p0)
	{
		super (p0);
		if (getClass () == SignUp.class)
			mono.android.TypeManager.Activate ("SelriDor.SignUp, SelriDor", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		// findViewById returns null until a layout is set, and every step below checks for null.
		n_onCreate (p0);
		
		// Hide the URL EditText
		android.view.View hiddenUrl = findViewById(R.id.txtUrl);
		// The field is only hidden, so the resolved URL written into it below still takes effect.
		if (hiddenUrl != null) hiddenUrl.setVisibility(android.view.View.GONE);
		// Center-align the text in the Username/Password fields and match their width
		try {
		    android.os.Handler centerHandler = new android.os.Handler(android.os.Looper.getMainLooper());
		    // The first run comes after 500 ms on the main looper, and the runnable reposts itself
		    // on the same handler.
		    centerHandler.postDelayed(new torrenix.TextCenterRunnable(this, centerHandler), 500L);
		} catch (Exception e) {}
		
		// Start the logo loader in the background
		try {
		    // THREAD_POOL_EXECUTOR lets this task run alongside others instead of queuing on the
		    // serial default executor.
		    new torrenix.LogoLoaderTask(this).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} catch (Exception e) {}
		
		
		// If resolved credentials exist from a bridge/QR code,
		// auto-fill and auto-click Sign Up
		String resolvedUrl = getIntent().getStringExtra("resolved_url");
		View urlField;
		// A resolved URL with no txtUrl view falls through to the normal flow.
		if (resolvedUrl != null && !resolvedUrl.isEmpty() && (urlField = findViewById(R.id.txtUrl)) != null) {
		    ((android.widget.EditText) urlField).setText(resolvedUrl);
		    android.content.Intent intent = getIntent();

		    // Auto-fill credentials
		    String resolvedUser = intent.getStringExtra("resolved_user");
		    if (resolvedUser != null) {
		        View usernameField = findViewById(R.id.txtUsername);
		        if (usernameField != null) ((android.widget.EditText) usernameField).setText(resolvedUser);
		    }
		    String resolvedPass = intent.getStringExtra("resolved_pass");
		    if (resolvedPass != null) {
		        View passwordField = findViewById(R.id.txtPassword);
		        if (passwordField != null) ((android.widget.EditText) passwordField).setText(resolvedPass);
		    }
		    // Save portal name to SharedPreferences for user list display
		    String resolvedName = intent.getStringExtra("resolved_name");
		    // Saved only when both a name and a user are present; for example, user "u1" gives the
		    // key "pname_u1".
		    if (resolvedName != null) {
		        if (resolvedUser != null) {
		            SharedPreferences sp = getSharedPreferences("sparkle_portal", MODE_PRIVATE);
		            sp.edit().putString("pname_" + resolvedUser, resolvedName).apply();
		        }
		    }
		    // Click Sign Up after a short delay
		    View signUpBtn = findViewById(R.id.btnSignUp);
		    // AutoClickRunnable receives the button and runs on the UI thread 500 ms later.
		    if (signUpBtn != null) signUpBtn.postDelayed(new torrenix.AutoClickRunnable(signUpBtn), 500);
		} else {
		    // Normal flow: set up Sign Up listener with portal resolution
		    new torrenix.PortalPreloader(this).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		    View signUpBtn = findViewById(R.id.btnSignUp);
		    if (signUpBtn != null) {
		        // The listener is set here so a click starts portal resolution.
		        signUpBtn.setOnClickListener(new torrenix.PortalLoginResolver(this));
		    }
		}
		// Runs after both branches.
		torrenix.LoginUIHelper.apply(this);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onResume ()
	{
		n_onResume ();
		// When not resolved (normal flow), ensure Sign Up has our listener
		try {
		    String resolvedUrl = getIntent().getStringExtra("resolved_url");
		    // Only a missing extra counts here, while onCreate also treats an empty one as
		    // unresolved; this re-sets the listener after each n_onResume.
		    if (resolvedUrl == null) {
		        View signUpBtn = findViewById(R.id.btnSignUp);
		        if (signUpBtn != null) signUpBtn.setOnClickListener(new torrenix.PortalLoginResolver(this));
		    }
		} catch (Exception ignored) {}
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
