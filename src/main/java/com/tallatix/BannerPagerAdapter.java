/*
 * Shows a three-page ViewPager in which only the middle page holds a banner, with empty pages 0
 * and 2 on either side. setPager and setItem must be called before the pager builds pages, because
 * instantiateItem reads both. The banner itself is built by the owning BannerRenderer: first
 * applyLayout, then bindBannerContent, then the onBannerBound hook. Only after that is the banner
 * added to the pager.
 */
package com.tallatix;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.model.BannerSlot;

public final class BannerPagerAdapter extends PagerAdapter {
    final BannerRenderer owner;

    private JazzyViewPager pager;
    private BannerSlot item;
    /**
     * Read only when a page is built, so changing it affects only pages built afterwards.
     */
    private boolean expanded = false;

    public BannerPagerAdapter(BannerRenderer owner) {
        this.owner = owner;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity comparison is
        // enough.
        return view == (RelativeLayout) object;
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Only position 1 gets an inflated banner; positions 0 and 2 return null and register null
     * with the pager.
     */
    @Override
    public Object instantiateItem(View collection, int position) {
        View view = null;

        // Initialize the center view
        if (position == 1) {
            LayoutInflater inflater = (LayoutInflater) owner.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutIds.bannerLayout, null);
            // The expanded flag is passed both as applyLayout's lockscreen argument and as
            // bindBannerContent's expanded argument.
            owner.applyLayout(view, item.getEntry(), expanded);
            owner.bindBannerContent(view, item.getEntry(), item.getMode(), expanded);
            owner.onBannerBound(view, item);
            ((ViewPager) collection).addView(view, 0);
        }
        // Registers the view for this position with the pager
        pager.setObjectForPosition(view, position);

        return view;
    }

    @Override
    public void destroyItem(View collection, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    public void setPager(JazzyViewPager pager) {
        this.pager = pager;
    }

    public void setItem(BannerSlot item) {
        this.item = item;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
