package com.welnotec.ieltscalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Says what the app is and does. MainActivity's options menu opens it.
 */
public class about_us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
