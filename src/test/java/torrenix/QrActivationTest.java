/*
 * Robolectric tests of QR activation. SignUp shows a code and its QR image; the test confirms that
 * code by posting to the panel as the activation page would, and SignUp reacts. With portal_url
 * the confirmation finishes SignUp with resolved extras. Without it, the fields are filled and the
 * normal sign-in resolves the portal for the account.
 */
package torrenix;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a1x.xclone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: QR activation on the login screen. */
public class QrActivationTest extends PanelTest {
    private static final String CONFIRM = "/build/app/customer/api/activate/confirm";

    /** Waits for the code, its QR image and the countdown, and returns the code. */
    private static String shownCode(SignUp s) throws Exception {
        View root = s.getWindow().getDecorView();
        ImageView qr = root.findViewWithTag("qr_image");
        TextView text = root.findViewWithTag("code_text");
        // The views are found by tag, and the countdown text shows that a code is on screen.
        waitFor(() -> qr.getDrawable() != null && text.getText().toString().contains("Code changes in: "));
        assertEquals(200, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        // The code is the first line of the text.
        return text.getText().toString().split("\n")[0];
    }

    @Test
    public void activationWithAPortalUrlReopensSignUpResolved() throws Exception {
        SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
        String code = shownCode(s);
        // The POST answers 200, and SignUp picks up the confirmation in the background.
        assertEquals(200, post(CONFIRM, "code=" + code + "&username=bob&password=beta-pass&portal_url=" + PANEL + "/portal/beta"));
        waitFor(s::isFinishing);
        assertResolved(opened(s, SignUp.class), "/portal/beta", "bob", "beta-pass", "Beta TV");
    }

    @Test
    public void activationWithoutAPortalUrlFillsTheFieldsAndSignsIn() throws Exception {
        SignUp s = Robolectric.buildActivity(SignUp.class).setup().get();
        String code = shownCode(s);
        // Without portal_url, anna's alpha-pass is resolved to the alpha portal by the normal
        // sign-in.
        assertEquals(200, post(CONFIRM, "code=" + code + "&username=anna&password=alpha-pass"));
        EditText user = s.findViewById(R.id.txtUsername);
        waitFor(() -> user.getText().toString().equals("anna"));
        assertEquals("alpha-pass", ((EditText) s.findViewById(R.id.txtPassword)).getText().toString());
        waitFor(s::isFinishing);
        assertResolved(opened(s, SignUp.class), "/portal/alpha", "anna", "alpha-pass", "Alpha TV");
    }
}
