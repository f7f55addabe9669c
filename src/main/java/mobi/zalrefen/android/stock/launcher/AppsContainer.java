package mobi.zalrefen.android.stock.launcher;

import android.view.View;

/**
 * Drag controller of the all-apps grid.
 */
public interface AppsContainer {
    void startDrag(View v, DragSource source, ItemInfo info, int action);
}
