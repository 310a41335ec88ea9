/*
 * Saves the typed username and password when the login button is tapped, then starts the home
 * screen and finishes itself. The values are stored exactly as typed, empty text included.
 */
package com.garranex.manis.mobile.payment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.garranex.manis.mobile.payment.R;
import com.garranex.manis.mobile.payment.others.CustomSharedPreferences;

/**
 * Stores the username and password typed and opens the home screen again.
 */
public class activities_login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_login);
        final EditText etUsername = (EditText) findViewById(R.id.etUsername);
        final EditText etPassword = (EditText) findViewById(R.id.etPassword);
        final CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(this);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before startActivity so the new home screen's onCreate reads these values
                // as Username and Password.
                customSharedPreferences.setPreferences("username", etUsername.getText().toString());
                customSharedPreferences.setPreferences("password", etPassword.getText().toString());
                startActivity(new Intent(activities_login.this, activities_home.class));
                // Finishing removes this screen, so Back from home does not return to it.
                finish();
            }
        });
    }
}
