package torrenix;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

public class LoginUIHelper
	extends java.lang.Object
{

	public LoginUIHelper ()
	{
		super ();
	}


	public static void apply (AppCompatActivity activity)
	{
		// Hide the banner and the users button
		try {
			View banner = activity.findViewById (R.id.llfbBanner);
			if (banner != null)
				banner.setVisibility (View.GONE);
		} catch (Exception e) {
		}
		try {
			View usersButton = activity.findViewById (R.id.btnUsers);
			if (usersButton != null)
				usersButton.setVisibility (View.GONE);
		} catch (Exception e) {
		}

		// Center the logo beside the banner and hide its other plain siblings
		try {
			View banner = activity.findViewById (R.id.llfbBanner);
			if (banner != null) {
				ViewParent parent = banner.getParent ();
				if (parent != null) {
					ViewGroup group = (ViewGroup) parent;
					group.setClipChildren (false);
					group.setClipToPadding (false);
					int childCount = group.getChildCount ();
					for (int i = 0; i < childCount; i++) {
						View child = group.getChildAt (i);
						if (child == null)
							continue;
						if (child instanceof ImageView) {
							ViewGroup.LayoutParams layoutParams = child.getLayoutParams ();
							if (layoutParams instanceof RelativeLayout.LayoutParams) {
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
								params.addRule (RelativeLayout.ALIGN_PARENT_START, 0);
								params.addRule (RelativeLayout.CENTER_HORIZONTAL);
								params.leftMargin = 0;
								params.rightMargin = 0;
								child.setLayoutParams (params);
							}
						} else if (!(child instanceof Button) && !(child instanceof ImageButton)
								&& !(child instanceof ViewGroup)) {
							child.setVisibility (View.GONE);
						}
					}
				}
			}
		} catch (Exception e) {
		}

		// Add the QR code section and start loading it
		try {
			View center = activity.findViewById (R.id.llCenter);
			if (center != null) {
				LinearLayout layout = (LinearLayout) center;

				TextView header = new TextView (activity);
				header.setText ("- OR SCAN QR CODE -");
				header.setTextColor (-1426063361);
				header.setTextSize (10.0F);
				header.setGravity (Gravity.CENTER);
				header.setPadding (0, 12, 0, 2);
				layout.addView (header);

				ImageView qrImage = new ImageView (activity);
				qrImage.setTag ("qr_image");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (200, 200);
				params.gravity = Gravity.CENTER;
				qrImage.setLayoutParams (params);
				layout.addView (qrImage);

				TextView codeText = new TextView (activity);
				codeText.setText ("Loading...");
				codeText.setTextColor (-16711689);
				codeText.setTextSize (13.0F);
				codeText.setGravity (Gravity.CENTER);
				codeText.setTag ("code_text");
				layout.addView (codeText);

				TextView footer = new TextView (activity);
				footer.setText ("");
				footer.setTextColor (-1996488705);
				footer.setTextSize (10.0F);
				footer.setGravity (Gravity.CENTER);
				layout.addView (footer);

				new QRCodeTask (activity).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		} catch (Exception e) {
		}
	}
}
