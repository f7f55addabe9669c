/*
 * Turns each img src in the emoticon HTML built by EmojiTextView into the drawable named
 * "emoticon_" plus that src, sized as a square of the view's iconSize in dp.
 */
package com.tallatix.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;

final class EmojiImageGetter implements Html.ImageGetter {
    final EmojiTextView view;

    EmojiImageGetter(EmojiTextView view) {
        this.view = view;
    }

    @Override
    public final Drawable getDrawable(final String fileName) {
        int id = view.getResources().getIdentifier("emoticon_" + fileName, "drawable",
                view.context.getPackageName());
        final Resources resources = view.context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final Drawable d = view.getResources().getDrawable(id);
        // Converts iconSize from dp to pixels, rounding to nearest: 20 at density 1.33 gives 26.6
        // + 0.5, cast to 27.
        d.setBounds(0, 0, (int) (view.iconSize * metrics.density + 0.5f),
                (int) (view.iconSize * metrics.density + 0.5f));
        return d;
    }
}
