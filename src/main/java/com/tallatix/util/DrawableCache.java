/*
 * Keeps drawables under string keys in an access-ordered, synchronized LinkedHashMap. It tracks an
 * estimated byte total and evicts the least recently used entries once that total passes a quarter
 * of the VM's maximum heap.
 */
package com.tallatix.util;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DrawableCache {
	private Map cache;
	private long size;
	private long maxSize;

	public DrawableCache() {
		cache = Collections
				.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
		size = 0;
		maxSize = 1000000L;
		maxSize = Runtime.getRuntime().maxMemory() / 4L;
	}

	private static long sizeOf(Drawable drawable) {
		if (drawable == null)
			return 0L;
		// Estimates two bytes per pixel from the minimum size, so 48 by 48 gives 4608.
		return drawable.getMinimumWidth() * drawable.getMinimumHeight() * 2;
	}

	public final Drawable get(String key) {
		Drawable d = null;
		try {
			if (cache.containsKey(key))
				d = (Drawable) cache.get(key);
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
		return d;
	}

	public final void clear() {
		try {
			cache.clear();
			size = 0;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	public final void put(String key, Drawable drawable) {
		try {
			// When a key is replaced, the old drawable's estimate is subtracted first, so size
			// counts only the values actually stored.
			if (cache.containsKey(key))
				size -= sizeOf((Drawable) cache.get(key));
			cache.put(key, drawable);
			size += sizeOf(drawable);
			if (size > maxSize) {
				// Iteration starts at the least recently accessed entry because the map is
				// access-ordered. Removal stops once the total is back within the limit, and it
				// can remove the entry just added.
				Iterator iterator = cache.entrySet().iterator();
				do {
					if (!iterator.hasNext())
						break;
					java.util.Map.Entry entry = (java.util.Map.Entry) iterator
							.next();
					size -= sizeOf((Drawable) entry.getValue());
					iterator.remove();
				} while (size > maxSize);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
}
