// Stand-in for the muugi shortcut library's ShortcutInfoCompatV2 (not served here): its builder
// makes an androidx.core ShortcutInfoCompat; an intent without an action gets ACTION_VIEW.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutInfoCompatV2 {
    private final ShortcutInfoCompat info;

    private ShortcutInfoCompatV2(ShortcutInfoCompat info) {
        this.info = info;
    }

    public ShortcutInfoCompat toShortcutInfoCompat() {
        return info;
    }

    public static class Builder {
        private final ShortcutInfoCompat.Builder builder;

        public Builder(Context context, String id) {
            builder = new ShortcutInfoCompat.Builder(context, id);
        }

        public Builder setShortLabel(CharSequence label) {
            builder.setShortLabel(label);
            return this;
        }

        /** The launcher shapes the icon itself: nothing to do here. */
        public Builder iconShapeWithLauncher(boolean withLauncher) {
            return this;
        }

        public Builder autoCreateWithSameName(boolean auto) {
            return this;
        }

        public Builder updateIfExist(boolean update) {
            return this;
        }

        public Builder setIcon(IconCompat icon) {
            builder.setIcon(icon);
            return this;
        }

        public Builder setIntent(Intent intent) {
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_VIEW);
            }
            builder.setIntent(intent);
            return this;
        }

        public ShortcutInfoCompatV2 build() {
            return new ShortcutInfoCompatV2(builder.build());
        }
    }
}
