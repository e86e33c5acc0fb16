// Stand-in for Xamarin.Android's mono.android.TypeManager. The real one creates the managed peer of
// a callable wrapper; the stand-in's managed half holds no state, so there is nothing to create.
package mono.android;

public class TypeManager
{
	public static void Activate (String typeName, String signature, Object instance, Object[] parameters)
	{
	}
}
