/*
 * Forwards the launch straight to the Dashboard activity and closes itself, so this activity shows
 * nothing of its own.
 */
package com.selridor.selridor.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import torrenix.Dashboard;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Redirect to Dashboard
        try {
            Intent intent = new Intent(this, Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {}

        // This runs even when starting Dashboard throws, so the activity closes in every case.
        finish();
    }
}
