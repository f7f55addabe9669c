// Stand-in for EdgeEffectOverride's EdgeEffectViewPager: a ViewPager whose overscroll glow colour can be set; only the members this app calls.
package uk.co.androidalliance.edgeeffectoverride;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EdgeEffectViewPager extends ViewPager {

    public EdgeEffectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The glow shown when pulled past the first or last page. */
    public void setEdgeEffectColor(int color) {
        leftEdge.setColor(color);
        rightEdge.setColor(color);
    }
}
