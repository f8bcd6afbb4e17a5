/*
 * Follows the manifest's launcher entry to its activity and checks that the activity goes on to
 * open MainActivity. MainActivity's layout must contain the view_pager view.
 */
package com.elnenex.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elnenex.sandbox.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertNotNull(launch);
        // The class comes from the launch intent's component, so whichever activity the manifest
        // marks as launcher is tested; setup runs it through create, start and resume.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // The launcher activity must already have started MainActivity during setup.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.view_pager));
    }
}
