/*
 * A preference that draws its own icon in a custom layout. The icon is read from the first
 * attribute of a styleable set at construction. It is kept in a field that the getter and setter
 * overrides use instead of the platform's icon storage, and it is put into the layout's icon view
 * on each bind.
 */
package com.tallatix.preference.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tallatix.LayoutIds;
import com.tallatix.StyleableAttributeIds;
import com.tallatix.ViewIds;

public class IconPreference extends Preference {
    private Drawable icon;

    public IconPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setLayoutResource(LayoutIds.iconPreference);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttributeIds.iconPreference,
                defStyleAttr, 0);
        // Index 0 is the first attribute of the styleable array; it yields null when that
        // attribute is absent.
        this.icon = attributes.getDrawable(0);
        // The typed array has to be recycled once read.
        attributes.recycle();
    }

    @Override
    public Drawable getIcon() {
        return this.icon;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ImageView imageView = view.findViewById(ViewIds.icon);
        // A layout without the icon view, or a null icon, leaves the view as inflated.
        if (imageView != null && this.icon != null) {
            imageView.setImageDrawable(this.icon);
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        // Only a real change calls notifyChanged and causes a rebind: null to null, or an equal
        // drawable, does nothing.
        if ((icon == null && this.icon != null) || (icon != null && !icon.equals(this.icon))) {
            this.icon = icon;
            notifyChanged();
        }
    }
}
