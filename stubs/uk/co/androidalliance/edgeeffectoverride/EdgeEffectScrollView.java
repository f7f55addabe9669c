// Stand-in for EdgeEffectOverride's EdgeEffectScrollView: a ScrollView whose overscroll glow colour can be set; only the members this app calls.
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * setEdgeEffectColor, which the library adds for the glow at the top and bottom ends, is the
 * platform ScrollView's own since API 29.
 */
public class EdgeEffectScrollView extends ScrollView {

    public EdgeEffectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
