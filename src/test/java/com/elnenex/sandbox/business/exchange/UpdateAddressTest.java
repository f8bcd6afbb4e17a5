/*
 * Tests the area picker and the address form without the server. The picker is clicked through
 * four levels and returns an AreaInfo. The form checks its fields in a fixed order, showing one
 * toast per failed save, and a successful save writes to BusinessPrefs, which fills in the next
 * form.
 */
package com.elnenex.sandbox.business.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.business.area.AreaSelectorActivity;
import com.elnenex.sandbox.business.area.model.AreaInfo;
import com.elnenex.sandbox.business.util.BusinessPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UpdateAddressTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks save and checks the latest toast, so each call reports the first rule still unmet.
     */
    private static void save(Activity activity, String expectedToast) {
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void areaIsPickedLevelByLevel() {
        AreaSelectorActivity selector = Robolectric.buildActivity(AreaSelectorActivity.class).setup().get();
        // Each click loads the next level. Idling lets the list redraw before the next name is
        // looked up, and after the fourth level the picker finishes with its result.
        for (String name : new String[]{"Guangdong", "Shenzhen", "Nanshan", "Yuehai"}) {
            ShopTestServer.withText(selector.getWindow().getDecorView(), name).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(selector.isFinishing());
        AreaInfo picked = shadowOf(selector).getResultIntent().getParcelableExtra("areaInfo");
        // formatText joins the four levels with single spaces.
        assertEquals("Guangdong Shenzhen Nanshan Yuehai", picked.formatText());
    }

    @Test
    public void contactIsCheckedThenSavedAndShownInTheInputsNextTime() {
        BusinessPrefs prefs = BusinessPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Saved values would fill in the form, so they are blanked first so that every check fails
        // in turn.
        for (String key : new String[]{"orderName", "orderPhone", "orderQQ", "orderAddress", "area"}) {
            prefs.putString(key, "");
        }
        Activity form = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();
        // The checks run in this order: name, mobile present, mobile valid, the optional fourth
        // field valid, area, address. "1234" fails as a mobile number and "012" fails the fourth
        // field, but an empty fourth field passes.
        save(form, "Please enter a name");
        type(form, R.id.et_user_name, "Han Meimei");
        save(form, "Please enter a mobile number");
        type(form, R.id.et_user_phone, "1234");
        save(form, "The mobile number is not valid");
        type(form, R.id.et_user_phone, "13912345678");
        type(form, R.id.et_user_qq, "012");
        save(form, "The QQ number is not valid");
        type(form, R.id.et_user_qq, "");
        save(form, "Please select the area");

        form.findViewById(R.id.tv_area_selector).performClick();
        // The area field starts the picker for result. The AreaInfo fed back is shown as the
        // field's text.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(AreaSelectorActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("areaInfo", new AreaInfo("Zhejiang", "Hangzhou", "Xihu", "Lingyin")));
        assertEquals("Zhejiang Hangzhou Xihu Lingyin", ((TextView) form.findViewById(R.id.tv_area_selector)).getText().toString());
        save(form, "Please enter the address");
        type(form, R.id.et_user_address, "2 Lake Road");
        // Every check now passes, so the form finishes instead of showing a toast.
        form.findViewById(R.id.tv_save).performClick();
        assertTrue(form.isFinishing());

        assertEquals("13912345678", prefs.getString("orderPhone", ""));
        // A new form is filled in from the saved name and address.
        Activity again = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();
        assertEquals("Han Meimei", ((EditText) again.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("2 Lake Road", ((EditText) again.findViewById(R.id.et_user_address)).getText().toString());
    }
}
