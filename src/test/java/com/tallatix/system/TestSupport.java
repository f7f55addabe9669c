package com.tallatix.system;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Helpers shared by the services tests. */
public final class TestSupport {

    /** The first view in a tree that has a click listener, or null. */
    public static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views the app has added as windows of their own (banners). */
    public static List<View> windows(Context context) {
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
