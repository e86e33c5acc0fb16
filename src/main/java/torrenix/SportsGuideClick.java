package torrenix;

/**
 * OnClickListener for the Sports Guide button.
 * Opens the sports schedule or the VOD guide in a WebView (Recording),
 * depending on the "guide_mode" value ("sports" or "vod") stored in
 * xclone_features prefs.
 */
public class SportsGuideClick
	implements
		android.view.View.OnClickListener
{
private static final String FALLBACK_SPORTS_URL =
    "https://panel.example/build/app/customer/sports.php";
private static final String FALLBACK_VOD_URL =
    "https://panel.example/build/app/customer/vod_guide.php";

	private androidx.appcompat.app.AppCompatActivity activity;

	public SportsGuideClick (androidx.appcompat.app.AppCompatActivity act)
	{
		activity = act;
	}

	public void onClick (android.view.View v)
	{
		// A failed prefs read, or any mode other than "vod", opens the sports page.
		String url = FALLBACK_SPORTS_URL;
		try {
			android.content.SharedPreferences fp =
			    activity.getSharedPreferences("xclone_features", android.content.Context.MODE_PRIVATE);
			String mode = fp.getString("guide_mode", "sports");
			url = "vod".equals(mode)
			    ? FALLBACK_VOD_URL
			    : FALLBACK_SPORTS_URL;
		} catch (Exception inner) {
			url = FALLBACK_SPORTS_URL;
		}

		android.content.Intent intent = new android.content.Intent(
		    activity, torrenix.Recording.class);
		intent.putExtra("sports_mode", true);
		// Both URLs are on the panel host, so Recording's host check accepts them. A URL on
		// another host would be replaced by the sports page.
		intent.putExtra("guide_url", url);
		activity.startActivity(intent);
	}
}
