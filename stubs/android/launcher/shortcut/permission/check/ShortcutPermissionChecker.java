// Stand-in for the shortcut library's launcher permission check (not served here): 0 granted,
// -1 denied (the launcher cannot pin), 2 unknown (vendor launchers whose permission no API tells).
package launcher.shortcut.permission.check;

import android.content.Context;
import android.os.Build;

import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.Arrays;
import java.util.Locale;

public class ShortcutPermissionChecker {
    private static final java.util.List<String> VENDORS = Arrays.asList("xiaomi", "huawei", "honor", "oppo", "vivo", "meizu");

    public static int check(Context context) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return -1;
        }
        return VENDORS.contains(Build.MANUFACTURER.toLowerCase(Locale.US)) ? 2 : 0;
    }
}
