/*
 * Signs the user in through AccountManager from the account and password fields and reports any
 * failure on the same screen.
 */
package com.elnenex.sandbox.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.user.AccountManager;

/**
 * Signs in with account and password; on success it closes, else it shows why.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        setTitle(R.string.user_login_title);
        EditText account = findViewById(R.id.account);
        EditText password = findViewById(R.id.password);
        TextView error = findViewById(R.id.login_error);
        findViewById(R.id.login).setOnClickListener(v -> {
            // The button stays disabled until the callback returns, so a second tap cannot start
            // another login while one is running.
            v.setEnabled(false);
            error.setText(null);
            // The account is trimmed but the password is sent as typed. AccountManager posts the
            // callback to the main thread, so the callback may touch views.
            AccountManager.getInstance().login(account.getText().toString().trim(), password.getText().toString(),
                    (code, message) -> {
                        v.setEnabled(true);
                        if (code == 0) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            error.setText(code == 1 ? getString(R.string.network_failed_tips) : message);
                        }
                    });
        });
    }
}
