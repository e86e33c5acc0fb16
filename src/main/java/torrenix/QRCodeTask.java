/*
 * Runs a loop on a background thread that asks the server for an activation code, shows the code
 * with a QR image of its activation page, then polls for up to 120 seconds whether that code was
 * activated, and starts over with a fresh code when the time runs out. Each progress update is a
 * pair of text and bitmap-or-null, which onProgressUpdate_real puts into the views tagged
 * "code_text" and "qr_image". An "activated" poll reply becomes the task result.
 * onPostExecute_real then opens SignUp with the returned credentials, or fills and submits the
 * current screen's login fields.
 */
package torrenix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.a1x.xclone.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class QRCodeTask extends android.os.AsyncTask {
    /**
     * Window searched for the tagged views, and the screen that starts SignUp and is finished on
     * activation.
     */
    public AppCompatActivity activity;
    public String apiBase;

    public QRCodeTask(AppCompatActivity act) {
        activity = act;
        // Shared base for the generate, qr.png and poll endpoints.
        apiBase = "https://panel.example/build/app/customer/api";
    }

    // ── Synchronous HTTP helpers (MUST be called from background thread) ──

    private Bitmap fetchBitmap(String urlStr) {
        // Any failure, such as a timeout or a body that is not an image, returns null; that null
        // is published and keeps the QR image already shown.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream is = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return bmp;
        } catch (Exception e) { return null; }
    }

    /**
     * Returns the body with its line breaks removed on status 200; any other status or exception
     * returns an empty string, which callers treat as no answer.
     */
    private String fetchString(String urlStr, String method) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() == 200) {
                BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String l;
                while ((l = r.readLine()) != null) sb.append(l);
                r.close();
                conn.disconnect();
                return sb.toString();
            }
            conn.disconnect();
        } catch (Exception e) { }
        return "";
    }

    // ── Main background work ──

    @Override
    public Object doInBackground(Object[] params) {
        // The array given to execute must be a Void array, or this cast throws.
        return doInBackground_real((Void[]) params);
    }

    public String doInBackground_real(Void... params) {
        try {
            // Each pass of this loop is the lifetime of one code.
            while (!isCancelled()) {
                // Step 1: Generate new code
                String genResult = fetchString(apiBase + "/activate/generate", "GET");
                // While the server gives no answer, generate is retried every 5 seconds.
                if (genResult == null || genResult.isEmpty()) {
                    Thread.sleep(5000);
                    continue;
                }

                // A reply that is not JSON or has no "code" throws here, reaches the outer catch,
                // and ends the task with an empty result.
                JSONObject genJson = new JSONObject(genResult);
                String code = genJson.getString("code");

                // Step 2: Update code text immediately
                publishProgress(
                    code + "\nLoading QR...\nactivate.example/" + code,
                    null
                );

                // Step 3: Download QR bitmap
                String pageUrl = "https://activate.example/" + code;
                String encodedUrl = java.net.URLEncoder.encode(pageUrl, "UTF-8");
                Bitmap qr = fetchBitmap(apiBase + "/activate/qr.png?url=" + encodedUrl);

                // Publish code + QR together so they always match
                publishProgress(code, qr);

                // Step 4: Poll for 120 seconds
                for (int i = 0; i < 120; i++) {
                    // Checked once a second, so cancellation stops the loop within about a second,
                    // or after a running poll request returns.
                    if (isCancelled()) return "";

                    // Update code page countdown every second
                    publishProgress(
                        code + "\nCode changes in: " + (120 - i) + "s\nactivate.example/" + code,
                        null
                    );
                    // An interrupt from cancel(true) makes sleep throw, which ends the task
                    // through the outer catch.
                    Thread.sleep(1000);

                    // Poll server every 5 seconds
                    if (i % 5 == 0) {
                        // Runs after the sleep when i is 0, 5, …, 115, so each code is polled 24
                        // times, the first time one second after it appears.
                        String result = fetchString(apiBase + "/activate/poll?code=" + code, "GET");
                        if (result != null && !result.isEmpty()) {
                            JSONObject resultJson;
                            // A reply that is not JSON is skipped like an empty one, so polling goes on.
                            try { resultJson = new JSONObject(result); } catch (org.json.JSONException e) { continue; }
                            // optString gives "" for a missing status, so any reply other than
                            // exactly "activated" keeps polling.
                            if (resultJson.optString("status").equals("activated")) {
                                return resultJson.toString();
                            }
                        }
                    }
                }
                // 120 seconds passed — generate new code automatically
            }
        } catch (Exception e) { }
        // An empty result means cancelled or failed, and onPostExecute_real ignores it.
        return "";
    }

    // ── UI updates on main thread ──

    @Override
    public void onPostExecute(Object result) {
        onPostExecute_real((String) result);
    }

    public void onPostExecute_real(String s) {
        try {
            if (s == null || s.isEmpty()) return;
            // Parses the same JSON that the poll returned.
            JSONObject json = new JSONObject(s);

            // Portal URL returned: go to SignUp screen and auto-fill credentials
            String portalUrl = json.optString("portal_url");
            // When a portal URL is present, the credentials go to SignUp as extras, and finishing
            // this screen removes it from the back stack.
            if (portalUrl != null && !portalUrl.isEmpty()) {
                // Pass resolved credentials to SignUp, which will
                // auto-fill them and click Sign Up
                android.content.Intent intent = new android.content.Intent(
                    activity, torrenix.SignUp.class);
                // These extra keys must match the ones SignUp.onCreate reads.
                intent.putExtra("resolved_url", portalUrl);
                intent.putExtra("resolved_user", json.optString("username"));
                intent.putExtra("resolved_pass", json.optString("password"));
                intent.putExtra("resolved_name", json.optString("portal_name"));
                activity.startActivity(intent);
                activity.finish();
            } else {
                // No portal URL: fill in the current activity and sign up
                String user = json.optString("username");
                // The steps are chained: the password is set only if the username field exists,
                // and the click happens only when both fields exist.
                android.view.View etUser = activity.findViewById(R.id.txtUsername);
                if (etUser != null) {
                    ((android.widget.EditText) etUser).setText(user);
                    String pass = json.optString("password");
                    android.view.View etPass = activity.findViewById(R.id.txtPassword);
                    if (etPass != null) {
                        ((android.widget.EditText) etPass).setText(pass);
                        android.view.View btn = activity.findViewById(R.id.btnSignUp);
                        if (btn != null) btn.performClick();
                    }
                }
            }
        } catch (Exception e) { }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        onProgressUpdate_real(values);
    }

    public void onProgressUpdate_real(Object... values) {
        try {
            // Tags are searched from the decor view, so the views can sit anywhere in the window.
            android.view.View root = activity.getWindow().getDecorView();
            // Each publishProgress call passes exactly two values, a String first.
            String text = (String) values[0];

            // Update code text
            android.view.View codeView = root.findViewWithTag("code_text");
            if (codeView != null) ((TextView) codeView).setText(text);

            // Update QR bitmap
            // null keeps the current image, so countdown updates do not clear the QR.
            if (values[1] != null) {
                android.view.View qrView = root.findViewWithTag("qr_image");
                if (qrView != null) ((android.widget.ImageView) qrView).setImageBitmap((Bitmap) values[1]);
            }
        } catch (Exception e) { }
    }
}
