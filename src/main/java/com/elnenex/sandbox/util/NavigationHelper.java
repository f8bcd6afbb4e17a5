/*
 * Builds a "/"-separated trail of screen and view class names for a view, and turns a link string
 * into the intent for the matching screen. buildViewPath walks the view hierarchy upward,
 * collecting names from the view toward the root, then reverses them into root-first order.
 * openLink dispatches on the link's scheme, authority and path, and passes fromSource along as the
 * "from_source" extra. buildViewPath reads that extra back from the hosting activity.
 */
package com.elnenex.sandbox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elnenex.sandbox.ui.AppDetailActivity;
import com.elnenex.sandbox.ui.TutorialActivity;
import com.elnenex.sandbox.ui.VMResolutionActivity;
import com.elnenex.sandbox.ui.VMRootManageActivity;
import com.elnenex.sandbox.ui.VMSettingActivity;
import com.elnenex.sandbox.ui.VMX8ManageActivity;
import com.elnenex.sandbox.ui.WebViewActivity;
import com.elnenex.sandbox.user.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationHelper {
    // Builds a "/"-separated path from the activity's from_source down to the view,
    // using the app's own view classes and the fragment shown in an enclosing ViewPager.
    public static String buildViewPath(View view) {
        StringBuilder s = new StringBuilder();
        // Names are gathered from the view toward the root, so the list order is the reverse of
        // the returned path.
        List<String> names = new ArrayList<>();
        if (view.getClass().getName().startsWith("com.elnenex")) names.add(view.getClass().getSimpleName());
        View child = view;
        // The update step sets child to p before moving p up. So when p is examined, child is p's
        // direct child on the path, which is what the ViewPager branch compares against each
        // fragment's view.
        for (ViewParent p = view.getParent(); p != null; child = p instanceof View ? (View) p : child, p = p.getParent()) {
            if (p.getClass().getName().startsWith("com.elnenex")) names.add(p.getClass().getSimpleName());
            else if (p instanceof ViewPager) {
                // The page that holds the view is the fragment whose view is the pager's child on
                // the way up; no name is added when none of the activity's fragments has it.
                if (view.getContext() instanceof FragmentActivity) {
                    FragmentActivity fa = ((FragmentActivity) view.getContext());
                    Fragment page = null;
                    // No break, so if several fragments share the view, the last one in the list
                    // wins.
                    for (Fragment f : fa.getSupportFragmentManager().getFragments()) {
                        if (f.getView() == child) {
                            page = f;
                        }
                    }
                    if (page != null) {
                        // At most one name is replaced: the first entry containing "Fragment",
                        // which is the innermost one collected so far. The page fragment's name is
                        // then appended after the names already gathered.
                        for (int i = 0; i < names.size(); i++) {
                            if (names.get(i).contains("Fragment")) {
                                names.remove(i);
                                break;
                            }
                        }
                        names.add(page.getClass().getSimpleName());
                    }
                }
            }
        }
        // The context's class name is added whether or not it is an Activity, so the path always
        // has at least this entry.
        names.add(view.getContext().getClass().getSimpleName());

        if (view.getContext() instanceof Activity) {
            Intent intent = ((Activity) view.getContext()).getIntent();
            // A missing intent, or a missing extra, leaves fromSource empty, and nothing is added
            // to the path.
            String fromSource = intent != null ? intent.getStringExtra("from_source") : "";
            if (!TextUtils.isEmpty(fromSource)) {
                names.add(fromSource);
            }
        }
        // Traversing in reverse gives root-first order. Example: names [MyButton, HomeFragment,
        // MainActivity, push] become "push/MainActivity/HomeFragment/MyButton". The separator is
        // skipped only after index 0.
        for (int i = names.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(names.get(i))) {
                s.append(names.get(i));
                if (i != 0) s.append("/");
            }
        }
        return s.toString();
    }

    // Opens http(s) links in the web view and x8zs:// links in the matching screen.
    public static void openLink(Context context, String link, String fromSource) {
        try {
            Uri uri = Uri.parse(link);
            // A link without a scheme gives null here; the equals call below then throws, the
            // catch absorbs it, and nothing opens.
            String scheme = uri.getScheme();
            if (scheme.equals("http") || scheme.equals("https")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", link);
                intent.putExtra("from_source", fromSource);
                // User info is attached only when the account manager returns one.
                AccountManager.UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    intent.putExtra("userinfo", userInfo);
                }
                context.startActivity(intent);
            } else if (scheme.equals("x8zs")) {
                String authority = uri.getAuthority();
                if (authority.equals("tutorial")) {
                    Intent intent = new Intent(context, TutorialActivity.class);
                    intent.putExtra("from_source", fromSource);
                    context.startActivity(intent);
                } else if (authority.equals("detail")) {
                    Intent intent = new Intent(context, AppDetailActivity.class);
                    intent.putExtra("app_id", Integer.parseInt(uri.getQueryParameter("app_id")));
                    intent.putExtra("from_source", fromSource);
                    context.startActivity(intent);
                } else if (authority.equals("setting")) {
                    // Only an empty path opens the general settings screen. An unrecognised path
                    // or authority falls through and nothing is started.
                    if ("".equals(uri.getPath())) {
                        Intent intent = new Intent(context, VMSettingActivity.class);
                        intent.putExtra("from_source", fromSource);
                        context.startActivity(intent);
                    } else if ("/x8ball".equals(uri.getPath())) {
                        Intent intent = new Intent(context, VMX8ManageActivity.class);
                        intent.putExtra("from_source", fromSource);
                        context.startActivity(intent);
                    } else if ("/vmroot".equals(uri.getPath())) {
                        Intent intent = new Intent(context, VMRootManageActivity.class);
                        intent.putExtra("from_source", fromSource);
                        context.startActivity(intent);
                    } else if ("/resolution".equals(uri.getPath())) {
                        Intent intent = new Intent(context, VMResolutionActivity.class);
                        intent.putExtra("from_source", fromSource);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Throwable e) {
            // Every failure, including parse errors, is only printed, so callers get no signal
            // that nothing opened.
            e.printStackTrace();
        }
    }
}
