/*
 * Produces the icon shown for an entry. loadIcon reads the per-source pref_spec_icon setting and
 * hands off to loadIconDrawable (with or without pictures), to loadNotificationIcon for the small
 * status icon, or to a bundled default drawable. loadIconDrawable chooses by entry kind: a
 * notification's large icon or its app icon, an SMS or call contact photo decoded and scaled
 * through decodeContactPhoto, or an API entry's own icon or its package's icon. The public loaders
 * and the stream decoder are synchronized on the class, so these calls run one at a time.
 */
package com.tallatix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.tallatix.DimenIds;
import com.tallatix.DrawableIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.api.ApiNotification;
import com.tallatix.model.CallEntry;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationEntry;
import com.tallatix.model.SmsEntry;
import com.tallatix.system.AppIcons;
import com.tallatix.system.AppStateHelper;

import java.io.IOException;
import java.io.InputStream;

public final class IconLoader {
	/**
	 * Decodes a contact photo in two passes. The first reads only its dimensions, the second
	 * decodes with subsampling, and the result is then scaled so its longer side equals the target
	 * dimension while keeping the aspect ratio. A side over 1024 pixels or an unknown size returns
	 * null.
	 */
	private static Bitmap decodeContactPhoto(Context context, Uri uri) {
		Bitmap bitmap;
		int height;
		int width;
		BitmapFactory.Options opts;
		if (uri == null) {
			bitmap = null;
		} else {
			int size = (int) context.getResources().getDimension(
					DimenIds.n);

			opts = new BitmapFactory.Options();

			// With inJustDecodeBounds set, the decode returns no bitmap but fills outWidth and
			// outHeight, which drive the checks below.
			opts.inJustDecodeBounds = true;
			decodeContactBitmap(context, uri, opts);

			height = opts.outHeight;
			width = opts.outWidth;

			if (height > 1024 || width > 1024 || width == 0 || height == 0) {
				bitmap = null;
			} else {
				opts.inJustDecodeBounds = false;

				// scale bitmap
				boolean isSampleSize = ((height > size) || (width > size));
				int dstWidth, dstHeight;

				// Example with a target of 96: a photo 400 wide and 200 high is landscape, so the
				// sample size is 200/96 = 2 in integer division and the bitmap is scaled to 96 by
				// 48.
				if (height < width) {
					if (isSampleSize) {
						opts.inSampleSize = Math.round(height / size);
					}
					dstWidth = size;
					dstHeight = Math.round((size * height) / width);
				} else {
					if (isSampleSize) {
						opts.inSampleSize = Math.round(width / size);
					}
					dstHeight = size;
					dstWidth = Math.round((size * width) / height);
				}
				try {
					bitmap = decodeContactBitmap(context, uri, opts);
				} catch (OutOfMemoryError ex) {
					bitmap = null;
				}
				if (bitmap == null) {
					bitmap = null;
				} else {
					bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth,
							dstHeight, true);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Opens a fresh stream per call, since the bounds pass and the real decode each need one, and
	 * closes it after the decode.
	 */
	private static synchronized Bitmap decodeContactBitmap(Context context,
			Uri uri, BitmapFactory.Options opts) {
		if (uri != null) {
			InputStream stream;

			// From Ice Cream Sandwich on, the three-argument overload is used, with true asking
			// for the high-resolution photo when one exists.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				stream = ContactsContract.Contacts
						.openContactPhotoInputStream(context
								.getContentResolver(), uri, true);
			else
				stream = ContactsContract.Contacts
						.openContactPhotoInputStream(context
								.getContentResolver(), uri);
			if (stream != null) {
				try {
					return BitmapFactory.decodeStream(stream, null, opts);
				} finally {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Any pref_spec_icon value other than the three known ones gives the bundled default drawable.
	 */
	public static synchronized BitmapDrawable loadIcon(Context context,
			Entry entry) {
		String iconSource = PreferenceUtils.getSourceString(context, entry,
				"pref_spec_icon");
		if (iconSource.equals("picture"))
			return loadIconDrawable(context, entry, true);
		else if (iconSource.equals("icon"))
			return loadIconDrawable(context, entry, false);
		else if (iconSource.equals("notificationicon"))
			return loadNotificationIcon(context, entry);
		else
			return (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.h);
	}

	public static synchronized BitmapDrawable loadIconDrawable(Context context,
			Entry entry, boolean usePicture) {
		PackageManager pm = context.getPackageManager();
		BitmapDrawable icon = null;
		// doSetOverlay stays true only when a picture (a notification large icon or a contact
		// photo) is the result. Level 1 is then set on that drawable, while app icons and default
		// icons clear the flag and keep their level.
		boolean doSetOverlay = true;
		try {
			// NotificationEntry
			if (entry.isNotification()) {
				NotificationEntry notificationEntry = (NotificationEntry) entry;

				/*
				 * Use the notification's large icon if requested (API 14 and
				 * up).
				 */
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
						&& notificationEntry.getNotification().largeIcon != null
						&& usePicture) {
					Bitmap bitmap = notificationEntry.getNotification().largeIcon;

					// In the slide-lock or Wp7 notification modes, the large icon is cropped to a
					// circle. A filled circle as wide as the bitmap is drawn on a transparent
					// bitmap, and SRC_IN then keeps only the source pixels inside it.
					if (AppStateHelper.isSlideLock(context)
							|| AppStateHelper.isWp7Notifications(context)) {
						final Bitmap output = Bitmap.createBitmap(bitmap
								.getWidth(), bitmap.getHeight(),
								Bitmap.Config.ARGB_8888);
						final Canvas canvas = new Canvas(output);
						final Paint paint = new Paint();
						final Rect rect = new Rect(0, 0, bitmap.getWidth(),
								bitmap.getHeight());
						paint.setAntiAlias(true);
						canvas.drawARGB(0, 0, 0, 0);
						paint.setColor(0xff424242);
						canvas.drawCircle(bitmap.getWidth() / 2, bitmap
								.getHeight() / 2, bitmap.getWidth() / 2, paint);
						paint.setXfermode(new PorterDuffXfermode(
								PorterDuff.Mode.SRC_IN));
						canvas.drawBitmap(bitmap, rect, rect, paint);
						bitmap = output;
					}

					icon = new BitmapDrawable(context.getResources(), bitmap);
				} else {
					// no large icon wanted or available
					icon = (BitmapDrawable) pm
							.getApplicationIcon(notificationEntry
									.getPackageName());
					// the app icon is shown without overlay
					doSetOverlay = false;
				}
			}
			// SmsEntry
			else if (entry.isSms()) {
				SmsEntry smsEntry = (SmsEntry) entry;

				// try to get contact picture
				Bitmap contactFoto = null;
				// A contact photo that is missing or cannot be decoded leaves icon null, so the
				// MMS app icon is used instead.
				if (usePicture) {
					contactFoto = decodeContactPhoto(context, smsEntry.getUri());
					if (contactFoto != null) {
						icon = new BitmapDrawable(context.getResources(),
								contactFoto);
					}
				}

				// no picture found, use default icon
				if (icon == null) {
					icon = (BitmapDrawable) AppIcons.getMmsIcon(context);
					doSetOverlay = false;
				}
			}
			// CallEntry
			else if (entry.isCall()) {
				Bitmap contactFoto = null;
				CallEntry callEntry = (CallEntry) entry;
				// Call photos are looked up by appending the contact's id to the contacts content
				// URI. A call with no contact goes straight to the phone icon.
				if (usePicture && callEntry.getContact() != null) {
					contactFoto = decodeContactPhoto(context, Uri
							.parse("content://com.android.contacts/contacts/"
									+ callEntry.getContact().id));
					if (contactFoto != null) {
						icon = new BitmapDrawable(contactFoto);
					}
				}
				if (icon == null) {
					icon = (BitmapDrawable) AppIcons.getPhoneIcon(context);
					doSetOverlay = false;
				}
			}
			// api notification
			else if (entry.isApi()) {
				ApiNotification apiEntry = (ApiNotification) entry;
				// A null or empty package name means the icon id refers to this app's own
				// resources. An id of zero, or one that fails to load, gives the default drawable.
				if (apiEntry.getPackageName() == null
						|| apiEntry.getPackageName().equals("")) {
					// no package name specified, display own icon
					if (apiEntry.getIcon() != 0) {
						try {
							icon = (BitmapDrawable) context.getResources()
									.getDrawable(apiEntry.getIcon());
						} catch (Exception ex) {
							icon = (BitmapDrawable) context.getResources()
									.getDrawable(DrawableIds.h);
						}
					} else {
						icon = (BitmapDrawable) context.getResources()
								.getDrawable(DrawableIds.h);
					}
					doSetOverlay = false;
				} else {
					// try loading other apps extras
					Context apiCon = null;
					try {
						// CONTEXT_IGNORE_SECURITY lets the other package's resources be loaded. If
						// the package is not installed, the default drawable is used and apiCon
						// stays null.
						apiCon = context.createPackageContext(apiEntry
								.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						icon = (BitmapDrawable) context.getResources()
								.getDrawable(DrawableIds.h);
						doSetOverlay = false;
					}
					// external extra retrieved
					if (apiCon != null) {
						if (apiEntry.getIcon() != 0) {
							try {
								icon = (BitmapDrawable) apiCon.getResources()
										.getDrawable(apiEntry.getIcon());
							} catch (Exception ex) {
								icon = null;
							}
						}
						// use extra icon
						if (icon != null) {
							doSetOverlay = false;
						} else {
							icon = (BitmapDrawable) AppIcons.getAppIcon(
									context, apiEntry.getPackageName());
							doSetOverlay = false;
						}
					}
				}
			}
			// unknown entry type, use default icon
			else {
				icon = (BitmapDrawable) context.getResources().getDrawable(
						DrawableIds.h);
				doSetOverlay = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			icon = null;
			return icon;
		}
		if (doSetOverlay) {
			icon.setLevel(1);
		}
		return icon;
	}

	public static synchronized BitmapDrawable loadNotificationIcon(
			Context context, Entry entry) {
		BitmapDrawable icon = null;

		// dismissed entry
		if (entry.isDismissed()) {
			icon = (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.i);
		}

		// notificationEntry
		else if (entry.isNotification()) {
			NotificationEntry notificationEntry = (NotificationEntry) entry;

			try {
				// The small icon id belongs to the posting app, so it is decoded from that app's
				// resources. A missing package, or an id that does not decode, leaves the result
				// null.
				Resources res = context.getPackageManager()
						.getResourcesForApplication(
								notificationEntry.getPackageName());
				Bitmap androidIcon = BitmapFactory.decodeResource(res,
						notificationEntry.getNotification().icon);
				if (androidIcon != null) {
					icon = new BitmapDrawable(context.getResources(),
							androidIcon);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// smsEntry
		else if (entry.isSms()) {
			icon = (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.ah);
		}

		// call entry
		else if (entry.isCall()) {
			icon = (BitmapDrawable) context.getResources().getDrawable(
					DrawableIds.af);
		}

		return icon;
	}
}
