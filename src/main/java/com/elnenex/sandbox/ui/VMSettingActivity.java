package com.elnenex.sandbox.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.sandbox.R;

/**
 * The VMSetting screen that the app's links open; the VM whose settings it would show is a stand-in.
 */
public class VMSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.vm_setting_text);
        setContentView(text);
        setTitle(R.string.vm_setting_title);
    }
}
