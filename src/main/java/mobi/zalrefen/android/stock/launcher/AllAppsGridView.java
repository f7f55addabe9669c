/*
 * Shows the launcher's app list as a grid over an optional tiled bitmap background, turning taps
 * into launches and long presses into drags. The tile comes from the first attribute of the
 * all_apps_grid_view styleable. It is decoded once in the constructor and repeated across the view
 * before the grid draws its items. setLauncher must run before any click, because both click
 * handlers dereference the launcher and the drag controller it stores.
 */
package mobi.zalrefen.android.stock.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * GridView that displays all available applications in a grid.
 *
 */
public class AllAppsGridView extends GridView implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, DragSource {
    /** The main Launcher activity. */
    private Launcher launcher;
    /** Used for drag-drop handling. */
    private AppsContainer dragController;

    // tiled background
    private Bitmap tile;
    private int tileWidth;
    private int tileHeight;
    private Paint paint;

    /**
     * @see android.view.View#View(Context, AttributeSet)
     */
    public AllAppsGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    /**
     * @see android.view.View#View(Context, AttributeSet, int)
     */
    public AllAppsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrsStyleable.all_apps_grid_view, defStyle, 0);
        // Zero means the attribute is unset, leaving tile null so draw skips the background.
        final int bgTileResource = attributes.getResourceId(0, 0);
        if (bgTileResource != 0) {
            tile = BitmapFactory.decodeResource(getResources(), bgTileResource);
            tileWidth = tile.getWidth();
            tileHeight = tile.getHeight();
            paint = new Paint();
            paint.setDither(false);
        }
        // The TypedArray has to be recycled once its values are read.
        attributes.recycle();
    }

    final void setLauncher(Launcher launcher, AppsContainer dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
    }

    @Override
    public final void onDragViewVisible(View v, boolean visible) {
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap tile = this.tile;
        Paint paint = this.paint;
        final int width = getWidth();
        final int height = getHeight();
        final int tileWidth = this.tileWidth;
        final int tileHeight = this.tileHeight;
        if (tile != null) {
            // Tiles start at the origin and step by the bitmap size, so the last column and row
            // may overhang the edge; for example, a width of 100 with 32px tiles draws at x 0, 32,
            // 64 and 96.
            for (int x = 0; x < width; x += tileWidth) {
                for (int y = 0; y < height; y += tileHeight) {
                    canvas.drawBitmap(tile, x, y, paint);
                }
            }
        }
        // Drawn after the tiles so the grid items sit on top of them.
        super.draw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        // Listeners are attached once the view has been inflated from XML.
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        ItemInfo item = (ItemInfo) parent.getItemAtPosition(position);

        launcher.launch(item.launchTarget);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        // Outside touch mode the long press is declined, and returning false leaves the event
        // unconsumed.
        if (!v.isInTouchMode()) {
            return false;
        }

        ItemInfo item = (ItemInfo) parent.getItemAtPosition(position);
        // The drag carries a new ItemInfo built from the adapter's item rather than the item
        // itself.
        ItemInfo itemCopy = new ItemInfo(item);
        dragController.startDrag(v, this, itemCopy, 1);

        // The launcher is told only after the drag has begun.
        launcher.onDragStarted();
        return true;
    }
}
