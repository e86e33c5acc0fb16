// Stand-in for Xamarin.Android's mono.android.Runtime and the managed half of the activities.
// register binds each n_X native of a callable wrapper (through runtime.c and JNI RegisterNatives)
// to the managed half's plain behaviour: call the superclass's X on the object, as base.OnX() does,
// and after onCreate show the layout named after the activity class in lower case, if there is one.
package mono.android;

import android.app.Activity;

import java.io.File;
import java.io.InputStream;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class Runtime
{
	private static final List<MethodHandle> bases = new ArrayList<> ();
	private static final List<String> names = new ArrayList<> ();

	static {
		// A JNI library is loaded by one class loader only, and each Robolectric sandbox has its
		// own: every loader gets its own copy.
		try (InputStream in = Runtime.class.getResourceAsStream ("libmonostub.so")) {
			File copy = File.createTempFile ("monostub", ".so");
			copy.deleteOnExit ();
			Files.copy (in, copy.toPath (), StandardCopyOption.REPLACE_EXISTING);
			System.load (copy.getAbsolutePath ());
		} catch (java.io.IOException e) {
			throw new ExceptionInInitializerError (e);
		}
	}

	public static synchronized void register (String managedType, Class<?> type, String methods)
	{
		for (String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			String[] parts = line.split (":");
			String name = parts[0].substring (2);
			try {
				MethodType signature = MethodType.fromMethodDescriptorString (parts[1], type.getClassLoader ());
				MethodHandle base = MethodHandles.privateLookupIn (type, MethodHandles.lookup ())
						.findSpecial (type.getSuperclass (), name, signature, type);
				bases.add (base);
				names.add (name);
				bind (type, parts[0], parts[1], bases.size () - 1);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException (managedType + ": " + line, e);
			}
		}
	}

	private static native void bind (Class<?> type, String method, String signature, int slot);

	// Called by runtime.c for the native bound to slot; arg is null for a method without one.
	static void dispatch (int slot, Object self, Object arg) throws Throwable
	{
		MethodHandle base = bases.get (slot);
		if (base.type ().parameterCount () == 1)
			base.invoke (self);
		else
			base.invoke (self, arg);
		if (names.get (slot).equals ("onCreate") && self instanceof Activity) {
			Activity activity = (Activity) self;
			int layout = activity.getResources ().getIdentifier (
					activity.getClass ().getSimpleName ().toLowerCase (), "layout", activity.getPackageName ());
			if (layout != 0)
				activity.setContentView (layout);
		}
	}
}
