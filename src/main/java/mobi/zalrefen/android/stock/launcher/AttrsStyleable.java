package mobi.zalrefen.android.stock.launcher;

import com.tallatix.R;

/**
 * Attribute arrays for styleable lookups in this package.
 */
public final class AttrsStyleable
{

	/**
	 * Background tile of AllAppsGridView (index 0, a drawable reference).
	 */
	public static final int[] all_apps_grid_view = new int[]
	{ R.attr.texture };
}
