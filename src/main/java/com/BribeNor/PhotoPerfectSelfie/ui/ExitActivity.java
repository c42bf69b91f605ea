/*
 * Shows the exit_activity layout when created and binds it with ButterKnife; the class has no
 * other behavior.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);
        ButterKnife.bind(this);
    }

}
