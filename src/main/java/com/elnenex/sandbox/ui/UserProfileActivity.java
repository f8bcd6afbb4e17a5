/*
 * Shows the signed-in account's profile and routes its account actions. onCreate wires the views,
 * registers with EventBus, and closes at once when AccountManager has no user; otherwise it fills
 * the views, asks for a refresh and logs a page view. The phone, email and password rows open
 * WebViewActivity for a result, and any return asks for another refresh. PretiumToggle events
 * redraw the views and detect a newly bound phone. Logout and account deletion each go through a
 * confirm dialog, a progress dialog and AccountManager.logout before finishing, while a
 * PretiumFlag event with enabled false sends the user to the login screen.
 */
package com.elnenex.sandbox.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.analytics.AnalyticsManager;
import com.elnenex.sandbox.business.mission.event.MissionManager;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.user.AccountManager;
import com.elnenex.sandbox.user.PretiumManager;
import com.elnenex.sandbox.user.event.PretiumFlag;
import com.elnenex.sandbox.user.event.PretiumToggle;
import com.elnenex.sandbox.widget.DownloadProgressButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    /**
     * Last profile snapshot seen by this screen; it is compared with fresh data in
     * onUserProfileChangedEvent to spot a phone that has just been bound.
     */
    private AccountManager.UserInfo mUserInfo;

    private TextView mUsernameView;
    private TextView mPhoneView;
    private TextView mPhoneAction;
    private TextView mEmailView;
    private TextView mEmailAction;
    private DownloadProgressButton mPasswordButton;
    private DownloadProgressButton mLogoutButton;
    private DownloadProgressButton mDelAccountButton;
    private TextView mKeFuView;

    /**
     * Holds only the most recent progress dialog; each showLoadingDlg call overwrites it.
     */
    private ProgressDialog mLoadingDlg;

    private void setupViews() {
        // This row opens PayOrderActivity directly with no extras, unlike the other rows, which go
        // through onClick.
        mKeFuView = findViewById(R.id.kefu);
        mKeFuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, PayOrderActivity.class);

                startActivity(intent);
            }
        });

        mUsernameView = findViewById(R.id.username);
        mPhoneView = findViewById(R.id.phone);
        mPhoneAction = findViewById(R.id.phone_action);
        // These rows share this activity as their listener, and onClick tells them apart by
        // comparing the clicked view with each field.
        mPhoneAction.setOnClickListener(this);
        mEmailView = findViewById(R.id.email);
        mEmailAction = findViewById(R.id.email_action);
        mEmailAction.setOnClickListener(this);
        mPasswordButton = findViewById(R.id.password);
        mPasswordButton.setCurrentText(getString(R.string.user_profile_password));
        mPasswordButton.setOnClickListener(this);
        mDelAccountButton = findViewById(R.id.del_account);
        mDelAccountButton.setCurrentText(getString(R.string.user_profile_del_account));
        mDelAccountButton.setOnClickListener(this);
        mLogoutButton = findViewById(R.id.logout);
        mLogoutButton.setCurrentText(getString(R.string.user_profile_logout));
        mLogoutButton.setOnClickListener(this);

        TextView usernameHead = findViewById(R.id.username_head);
        TextView phoneHead = findViewById(R.id.phone_head);
        TextView emailHead = findViewById(R.id.email_head);

        // Give all three row headers the width of the widest one so the values line up
        int padding = (int) usernameHead.getPaint().measureText(usernameHead.getText().toString());

        // The float widths are truncated to int before comparing; with widths 80, 120 and 100 the
        // result is 120, which becomes the minimum width of all three headers.
        int padding2 = (int) phoneHead.getPaint().measureText(phoneHead.getText().toString());

        if (padding < padding2) {
            padding = padding2;
        }

        int padding3 = (int) emailHead.getPaint().measureText(emailHead.getText().toString());
        if (padding < padding3) {
            padding = padding3;
        }
        usernameHead.setMinimumWidth(padding);
        phoneHead.setMinimumWidth(padding);
        emailHead.setMinimumWidth(padding);
    }

    @Override
    public void onClick(View v) {
        if (v == mPhoneAction) {
            // Each of these three rows opens a web page for the matching account change, tagged
            // "UserProfile" as its source.
            jump("https://account.sandbox.example/account/bind_phone/", "UserProfile");
        } else if (v == mEmailAction) {
            jump("https://account.sandbox.example/account/bind_email/", "UserProfile");
        } else if (v == mPasswordButton) {
            jump("https://account.sandbox.example/account/change_password/", "UserProfile");
        } else if (v == mDelAccountButton) {
            showDelAccountConfirmDlg();
        } else if (v == mLogoutButton) {
            showLogoutConfirmDlg();
        }
    }

    /**
     * Sends the URL, the source tag and the current UserInfo (when present) to WebViewActivity,
     * then waits for a result under request code 100.
     */
    private void jump(String url, String from) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from_source", from);
        AccountManager.UserInfo info = AccountManager.getInstance().getUserInfo();
        if (info != null) {
            intent.putExtra("userinfo", info);
        }

        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Neither the request code nor the result code is checked, so any returning activity
        // triggers a profile refresh.
        super.onActivityResult(requestCode, resultCode, data);
        AccountManager.getInstance().refreshUserInfo();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int) forwards to this method, so the call in onCreate lands here; it
        // only works after setSupportActionBar has run, or getSupportActionBar() would return
        // null.
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.user_profile_title);
        setupViews();

        // Registration happens before the null-user check, so a screen that finishes right away
        // still pairs it with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        AccountManager.UserInfo info = AccountManager.getInstance().getUserInfo();
        if (info == null) {
            finish();
            return;
        }
        mUserInfo = info;
        updateViews(info);

        // The cached profile is shown first, then a refresh is requested so newer data can arrive
        // later as a PretiumToggle event.
        AccountManager.getInstance().refreshUserInfo();

        Map<String, String> map = new HashMap<>();
        map.put("from", getFrom(""));
        AnalyticsManager.getInstance().track("profile_page_show", map);
    }

    /**
     * Builds a path-style tag. With a from_source extra of "UserProfile" and an argument of "", it
     * returns "UserProfile/UserProfileActivity/"; with no extra, it returns
     * "UserProfileActivity/".
     */
    private String getFrom(String from) {
        StringBuilder sb = new StringBuilder();
        if (getIntent() != null) {
            String fromSource = getIntent().getStringExtra("from_source");
            if (!TextUtils.isEmpty(fromSource)) {
                sb.append(fromSource).append("/");
            }
        }
        sb.append("UserProfileActivity").append("/").append(from);
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(PretiumFlag event) {
        // Only a flag event with enabled false leads to the login screen; an enabled event is
        // ignored.
        if (event.enabled) {
            return;
        }
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.putExtra("from_source", getFrom("logout"));
        // SINGLE_TOP together with REORDER_TO_FRONT brings an existing login activity forward
        // instead of stacking a new one, and this screen then closes.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileChangedEvent(PretiumToggle event) {
        AccountManager.UserInfo info = AccountManager.getInstance().getUserInfo();
        if (info != null) {
            updateViews(info);
        }

        // 手机绑定任务的完成
        if (mUserInfo != null) {
            // The bind_phone mission fires only on the change from no phone in the previous
            // snapshot to a phone in the fresh one. The snapshot is replaced afterwards, so the
            // order matters: updating mUserInfo first would hide that change.
            if (TextUtils.isEmpty(mUserInfo.phone) && info != null && !TextUtils.isEmpty(info.phone)) {
                MissionManager.getInstance(this).requestTask("bind_phone", "from=" + getFrom(""));
                Map<String, String> map = new HashMap<>();
                map.put("from", getFrom(""));
                AnalyticsManager.getInstance().track("bind_phone_mission_done", map);
            }
        }
        // A null refresh keeps the old snapshot, so a later event can still detect the phone
        // change.
        if (info != null) {
            mUserInfo = info;
        }
    }

    private void updateViews(AccountManager.UserInfo info) {
        // The heading falls back from username to a masked phone and then to a masked email; if
        // all three are empty, the old text stays.
        if (!TextUtils.isEmpty(info.username)) {
            mUsernameView.setText(info.username);
        } else if (!TextUtils.isEmpty(info.phone)) {
            String phone = info.phone;
            mUsernameView.setText(AppLauncher.maskPhone(phone));
        } else if (!TextUtils.isEmpty(info.email)) {
            String email = info.email;
            mUsernameView.setText(AppLauncher.maskEmail(email));
        }

        // An empty phone or email leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(info.phone)) {
            mPhoneView.setText(info.phone);
        }
        if (info.phoneVerified) {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the bind
            // action is shown.
            mPhoneAction.setVisibility(View.INVISIBLE);
        } else {
            mPhoneAction.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(info.email)) {
            mEmailView.setText(info.email);
        }
        if (info.emailVerified) {
            mEmailAction.setVisibility(View.INVISIBLE);
        } else {
            mEmailAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is the up arrow enabled in onCreate; it behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showLogoutConfirmDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder((this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.dialog_title_logout);
        // The confirm message depends on whether PretiumManager reports itself active.
        if (PretiumManager.getInstance().isPretiumActive()) {
            builder.setMessage(getString(R.string.dialog_msg_logout2));
        } else {
            builder.setMessage(getString(R.string.dialog_msg_logout1));
        }

        builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDlg();
                // Passing false makes this a plain logout; the delete dialog passes true. The
                // callback ignores code and message, so the screen closes whatever the outcome.
                AccountManager.getInstance().logout(false, new AccountManager.ResultCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        dismissLoadingDlg();
                        finish();
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        builder.create().show();
    }

    private void showDelAccountConfirmDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder((this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.dialog_title_del_account);
        builder.setMessage(getString(R.string.dialog_msg_del_account));

        builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDlg();
                // The same flow as logout but with true passed to AccountManager.logout; on any
                // result the progress dialog is dismissed and the activity finishes.
                AccountManager.getInstance().logout(true, new AccountManager.ResultCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        dismissLoadingDlg();
                        finish();
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        builder.create().show();
    }


    private void showLoadingDlg() {
        // The dialog is indeterminate and cancelable, so the user can dismiss it while the request
        // is still running, and the callback then dismisses it a second time.
        mLoadingDlg = ProgressDialog.show(this, "", getString(R.string.dialog_msg_op_pending),
                true, true);
    }

    private void dismissLoadingDlg() {
        // The null check covers a call before any progress dialog has been shown.
        if (mLoadingDlg != null) {
            mLoadingDlg.dismiss();
        }
    }


}
