// Stand-in for Xamarin.Android's mono.android.IGCUserPeer: the Mono GC bridge's view of a
// callable wrapper. The real runtime is a host that is not here.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);

	void monodroidClearReferences ();
}
