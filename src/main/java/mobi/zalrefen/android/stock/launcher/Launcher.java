package mobi.zalrefen.android.stock.launcher;

import android.content.Intent;

/**
 * Host of the all-apps grid: starts the tapped app and reacts when a drag begins.
 */
public interface Launcher {
    void launch(Intent intent);

    void onDragStarted();
}
