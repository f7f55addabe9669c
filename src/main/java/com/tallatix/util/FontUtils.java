package com.tallatix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads typefaces from raw font resources. A raw resource can't be read by Typeface directly, so
 * it is copied to the cache directory once; each typeface is kept for later calls.
 */
public final class FontUtils {
    private static final SparseArray<Typeface> typefaces = new SparseArray<Typeface>();

    public static synchronized Typeface getTypeface(Context context, int rawResId) {
        Typeface typeface = typefaces.get(rawResId);
        if (typeface == null) {
            File file = new File(context.getCacheDir(), "font_" + rawResId);
            try {
                InputStream in = context.getResources().openRawResource(rawResId);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                return null;
            }
            typeface = Typeface.createFromFile(file);
            typefaces.put(rawResId, typeface);
        }
        return typeface;
    }
}
