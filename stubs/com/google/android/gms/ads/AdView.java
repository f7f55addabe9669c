// Stand-in for the ads banner view (AdView): a real, empty view, since no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is loaded, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
