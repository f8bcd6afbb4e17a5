/*
 * Loads the icon of the app's own package into an ImageView through Glide with a PackageIconModel,
 * and waits until a drawable is set. It then checks that two models for the same package are
 * equal.
 */
package com.elnenex.sandbox.glide.module;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIconLoaderTest {

    @Test
    public void theManifestsModuleLoadsAnInstalledAppsIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(activity);
        // Fixed 96 by 96 layout params give Glide a target size without waiting for a layout pass.
        activity.setContentView(icon, new android.view.ViewGroup.LayoutParams(96, 96));
        Glide.with(activity).from(PackageIconModel.class).load(new PackageIconModel(activity.getPackageName())).into(icon);
        await(() -> icon.getDrawable() != null);
        // Equality matters because Glide keys requests by their model.
        assertTrue(new PackageIconModel("a").equals(new PackageIconModel("a")));
    }
}
