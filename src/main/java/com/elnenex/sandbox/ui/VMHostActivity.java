package com.elnenex.sandbox.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.sandbox.R;

/**
 * The VMHost screen: the VM that it stands for is a stand-in (vm.VMEngine), so it shows what it was
 * asked for.
 */
public class VMHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        String extra = getIntent().getStringExtra("pkg");
        text.setText(getString(R.string.vm_host_text, extra == null ? "" : extra));
        setContentView(text);
        setTitle(R.string.vm_host_title);
    }
}
