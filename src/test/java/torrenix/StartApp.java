/*
 * Each pass builds the activity named by the last started intent, waits until it finishes or
 * loaded() holds for its whole view tree, and prints it. If its content is a VideoView, the pass
 * fires onCompletion; it then takes the next started intent, and null ends the loop. NATIVE
 * graphics mode lets the final decor view draw real pixels into the PNG.
 */
package torrenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): plays the Android host's part and no more. It launches the manifest's
 * launcher activity against the panel stand-in, follows the activities the app opens, prints each
 * screen and writes target/last-screen.png. Its one host event is the end of the intro video.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends PanelTest {

    @Test
    public void run() throws Exception {
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (next != null) {
            // Class.forName followed by asSubclass fails at once when the started component is not
            // an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
            // An effectively final copy for the lambda, because activity is reassigned on each
            // pass.
            Activity shown = activity;
            // Until the app moves on, or its screen has loaded what it fetches
            waitFor(() -> shown.isFinishing() || loaded(shown.getWindow().getDecorView()));
            print(shown);
            ViewGroup content = shown.findViewById(android.R.id.content);
            // Only the first content child is checked for a video; completing it starts SignUp,
            // which the next pass picks up.
            if (content.getChildAt(0) instanceof VideoView) {
                shadowOf((VideoView) content.getChildAt(0)).getOnCompletionListener().onCompletion(null);
            }
            next = shadowOf(shown).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view's laid-out width and height; a zero size makes
        // createBitmap throw.
        Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Last screen drawn to target/last-screen.png");
    }

    /** A video is playing, or every image has its picture and no text is still loading. */
    private static boolean loaded(View view) {
        // Hidden views and their whole subtrees never hold up loading.
        if (view.getVisibility() != View.VISIBLE) return true;
        if (view instanceof VideoView) return true;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (view instanceof TextView) return !((TextView) view).getText().toString().startsWith("Loading");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (!loaded(((ViewGroup) view).getChildAt(i))) return false;
        }
        return true;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with their children, as in loaded().
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // View.NO_ID is -1, so views without an id are printed by class name only.
        if (view.getId() > 0) line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        // Newlines become " / " so that each view stays on one output line.
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText().toString().replace("\n", " / ")).append('"');
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) line.append(" [image]");
        if (view instanceof VideoView) line.append(" playing ").append(shadowOf((VideoView) view).getVideoURIString());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
