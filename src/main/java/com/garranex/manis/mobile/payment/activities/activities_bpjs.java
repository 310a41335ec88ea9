package com.garranex.manis.mobile.payment.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens with the title of the menu tile that started it.
 */
public class activities_bpjs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
