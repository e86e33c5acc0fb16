/*
 * Reads a portal name saved in "sparkle_portal" and requests the feature flags for it from
 * features.php on a background thread. The raw body goes to onPostExecute_impl, which passes the
 * "features" object to FeatureToggleTask.applyToggle for three buttons. A failure at any step, or
 * a status other than 200, gives an empty body and leaves the buttons alone.
 */
package torrenix;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * ToolbarToggleTask — Fetches feature flags for the saved portal from
 * features.php and applies them to the Live, Catchup and Series buttons.
 */
public class ToolbarToggleTask extends android.os.AsyncTask {
    /**
     * Supplies the preferences and the button views.
     */
    public AppCompatActivity activity;

    public ToolbarToggleTask(AppCompatActivity act) {
        activity = act;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return doInBackground_impl((Void[]) params);
    }

    public String doInBackground_impl(Void... params) {
        try {
            // Get portal name from SharedPreferences
            SharedPreferences sp = activity.getSharedPreferences("sparkle_portal", Context.MODE_PRIVATE);
            String portalName = "";
            // Uses the first "pname_" key found; getAll gives no defined order, so with several
            // saved portals which name is sent is not fixed. With none, the name is empty.
            for (String k : sp.getAll().keySet()) {
                if (k.startsWith("pname_")) {
                    portalName = sp.getString(k, "");
                    break;
                }
            }

            // For example, "My Portal" is sent as "My+Portal".
            String featuresUrl = "https://panel.example/build/app/customer/api/features.php?portal="
                + (portalName != null ? java.net.URLEncoder.encode(portalName, "UTF-8") : "");

            HttpURLConnection conn = (HttpURLConnection) new URL(featuresUrl).openConnection();
            // Connect and read each time out after 8 seconds.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) sb.append(line);
                br.close(); conn.disconnect();
                return sb.toString();
            }
            conn.disconnect();
        } catch (Exception e) {}
        return "";
    }

    @Override
    public void onPostExecute(Object result) {
        onPostExecute_impl((String) result);
    }

    public void onPostExecute_impl(String json) {
        // An empty body means the request failed, so nothing is toggled.
        if (json == null || json.isEmpty()) return;
        try {
            JSONObject root = new JSONObject(json);
            // A missing "features" key, or one that is not an object, also changes nothing.
            JSONObject feat = root.optJSONObject("features");
            if (feat == null) return;

            // Each flag key is paired with one button id.
            FeatureToggleTask.applyToggle(feat, "live_tv", activity, R.id.btnLive);
            FeatureToggleTask.applyToggle(feat, "catchup", activity, R.id.btnCatchup);
            FeatureToggleTask.applyToggle(feat, "series", activity, R.id.btnSeries);
        } catch (Exception e) {}
    }
}
