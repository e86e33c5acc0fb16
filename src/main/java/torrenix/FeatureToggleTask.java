package torrenix;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * Shows a view when its feature is on and hides it when it is off. A feature the reply does not
 * carry leaves the view as it is.
 */
public class FeatureToggleTask {

    public static void applyToggle(JSONObject features, String key, AppCompatActivity activity, int viewId) {
        if (!features.has(key)) return;
        View view = activity.findViewById(viewId);
        if (view == null) return;
        String value = String.valueOf(features.opt(key));
        boolean on = "true".equalsIgnoreCase(value) || "1".equals(value);
        view.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
