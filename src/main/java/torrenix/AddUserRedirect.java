/*
 * Click listener that opens the SignUp screen from the activity it was built with, keeping that
 * activity for its own lifetime.
 */
package torrenix;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AddUserRedirect implements View.OnClickListener {

    private AppCompatActivity activity;

    public AddUserRedirect(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SignUp.class));
    }
}
