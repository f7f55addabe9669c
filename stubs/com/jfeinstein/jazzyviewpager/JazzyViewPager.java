// Stand-in for JazzyViewPager: a ViewPager that keeps each position's page object; only the members this app calls.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * The library animates the pages registered here with a transition effect; the app chooses none,
 * so pages slide as in a plain ViewPager.
 */
public class JazzyViewPager extends ViewPager {

    private final HashMap<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers the page object made for position (null for an empty page). */
    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }
}
