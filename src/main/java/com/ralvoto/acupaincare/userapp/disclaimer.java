/*
 * Displays the disclaimer screen; all its content comes from activity_disclaimer, which onCreate
 * only inflates.
 */
package com.ralvoto.acupaincare.userapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class disclaimer extends AppCompatActivity {
    TextView disclaimerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
    }

}
