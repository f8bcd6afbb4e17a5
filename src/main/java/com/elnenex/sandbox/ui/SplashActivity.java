package com.elnenex.sandbox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry. The home-screen shortcut starts it with extra {@code pkg}; without it the home
 * screen opens.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkg = getIntent().getStringExtra("pkg");
        if (pkg != null) {
            startActivity(new Intent(this, VMStartActivity.class).putExtra("pkg", pkg));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
