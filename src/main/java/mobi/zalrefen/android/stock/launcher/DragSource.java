package mobi.zalrefen.android.stock.launcher;

import android.view.View;

/**
 * A view that items can be dragged from.
 */
public interface DragSource {
    void onDragViewVisible(View v, boolean visible);
}
