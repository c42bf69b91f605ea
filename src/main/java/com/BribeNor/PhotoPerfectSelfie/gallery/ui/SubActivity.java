package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.baseclass.BaseActivity;

/**
 * Hosts one gallery fragment under a toolbar: the intent's action names the fragment class and its
 * extras become the fragment's arguments.
 */
public class SubActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_sub);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        replaceFragment(getIntent().getAction(), null, getIntent().getExtras());
    }
}
