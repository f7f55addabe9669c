package mobi.zalrefen.android.stock.launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One app of the all-apps grid: its label, its icon and the intent that starts it.
 */
public class ItemInfo {
    final CharSequence title;
    final Drawable icon;
    final Intent launchTarget;

    ItemInfo(CharSequence title, Drawable icon, Intent launchTarget) {
        this.title = title;
        this.icon = icon;
        this.launchTarget = launchTarget;
    }

    ItemInfo(ItemInfo info) {
        this(info.title, info.icon, new Intent(info.launchTarget));
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
