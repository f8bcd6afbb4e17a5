package com.elnenex.sandbox.business.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The business screens' base: a page source name for analytics, and a see-through status bar for
 * screens that draw under it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSetTransparent()) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    public String pageSource() {
        return getClass().getSimpleName();
    }

    public boolean isSetTransparent() {
        return false;
    }
}
