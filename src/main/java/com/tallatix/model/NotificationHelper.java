/*
 * Turns a raw notification, taken from an accessibility event or a StatusBarNotification, into a
 * NotificationEntry. It also acts on entries of every kind: filtering a list by package,
 * cancelling from the status bar, checking for actions, opening the source and naming the app.
 * createEntry runs a chain of filters (flags, priority, content intent, header package list,
 * per-source enabled preference) and returns null as soon as one rejects. It then parses the
 * notification, fills in empty text and title, caps lengths and applies per-source display modes.
 * The other methods branch on Entry's kind checks and cast to the matching subclass, and nothing
 * is kept between calls.
 */
package com.tallatix.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.tallatix.ArrayIds;
import com.tallatix.NotificationListener;
import com.tallatix.NotificationParser;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.api.ApiNotification;
import com.tallatix.sms.ContactLookup;
import com.tallatix.system.AppStateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class NotificationHelper {
	
	/**
	 * When both event and sbn are given, the event's notification and package win. Id and tag
	 * still come only from sbn. The result is null when neither supplies a notification or any
	 * filter rejects it.
	 */
	public static NotificationEntry createEntry(final Context context, final AccessibilityEvent event, final StatusBarNotification sbn) {
		NotificationEntry notificationEntry = null;
		
		Notification notification = null;
		// Examine the notification
		if (event != null) {
			notification = (Notification) event.getParcelableData();
		} else if (sbn != null) {
			notification = sbn.getNotification();
		}

		// Should we continue?
		if (notification != null) {
			
			boolean show = true;
			// Any one of the no-clear, foreground-service or ongoing flags suppresses the entry.
			// Example: a music player notification with FLAG_ONGOING_EVENT set makes show false,
			// and null is returned.
			if ((notification.flags & Notification.FLAG_NO_CLEAR) == Notification.FLAG_NO_CLEAR) {
				show = false;
			}
			if ((notification.flags & Notification.FLAG_FOREGROUND_SERVICE) == Notification.FLAG_FOREGROUND_SERVICE) {
				show = false;
			}
			if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT) {
				show = false;
			}
            // The priority field exists from API 16. Low and min priorities fall below
            // PRIORITY_DEFAULT and are dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    			if (notification.priority < Notification.PRIORITY_DEFAULT) {
    				show = false;
    			}
            }
			
			if (show) {
				
				String packageName = "";
				if (event != null) {
					packageName = event.getPackageName().toString();
				} else if (sbn != null) {
					packageName = sbn.getPackageName();
				}
				
				// A notification without a contentIntent never yields an entry. openEntry depends
				// on this, because it sends contentIntent without a null check.
				boolean hasIntent = notification.contentIntent != null;
				if (hasIntent) {
					// Header check
					boolean isHeader = false;
					// Any exact match against the headerPackages resource marks the package as a
					// header. The loop keeps scanning after a match, which does not change the
					// result.
					String[] headers = context.getResources().getStringArray(ArrayIds.headerPackages);
					for (String s : headers) {
						if (s.equals(packageName)) {
							isHeader = true;
						}
					}
					// If it looks like a header, skip it
					if (!isHeader) {
						// Only continue if this source is enabled
						boolean enabled = PreferenceUtils.getSourceBooleanByName(context, packageName, "pref_spec_enabled");
						// The enabled flag is read per source, keyed by package name, so one app
						// can be turned off without affecting others.
						if (enabled) {
							
							notificationEntry = new NotificationEntry();
							
							// Examine the notification
							NotificationParser parser = new NotificationParser(context);
							// The parser fills title, text and subject. If text stays empty but a
							// subject exists, the subject moves into the text so the fallback
							// steps below see the entry as having text.
							parser.extract(notification, notificationEntry);
							notificationEntry.setActions(parser.getActions(notification, packageName));
							if (TextUtils.isEmpty(notificationEntry.getText()) && !TextUtils.isEmpty(notificationEntry.getSubject())) {
								notificationEntry.setText(notificationEntry.getSubject());
								notificationEntry.setSubject(null);
							}
							
							// Holds the app's label from the package manager. It stays empty when
							// the package is not installed, and then the raw package name becomes
							// the title further down.
							String resolvedPackageName = "";
							ApplicationInfo ai = null;
							try {
								PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
								if (info != null) {
									ai = info.applicationInfo;
								}
								
								if (ai != null) {
									resolvedPackageName = ai.loadLabel(context.getPackageManager()).toString();
								}
							} catch (PackageManager.NameNotFoundException e) {
								resolvedPackageName = "";
								e.printStackTrace();
							}
							
							if (sbn != null) {
								notificationEntry.setId(sbn.getId());
								notificationEntry.setTag(sbn.getTag());
							}
							
							notificationEntry.setNotification(notification);
							notificationEntry.setPackageName(packageName);
							
							// If no lines have been found just use the contents of the ticker
							boolean usedFallbackText = false;
							// With no parsed text, the event's first text item is tried, then the
							// ticker text. usedFallbackText is set even when both are empty, so
							// splitTitleAndText still runs.
							if (TextUtils.isEmpty(notificationEntry.getText())) {
								// 1: Use event text, contains the description
								if (event != null) {
									if (event.getText() != null && event.getText().size() > 0) {
										notificationEntry.setText(event.getText().get(0).toString());
									}
								}
								// 2: Ticker text from notification
								if (TextUtils.isEmpty(notificationEntry.getText())) {
									if (!TextUtils.isEmpty(notification.tickerText)) {
										notificationEntry.setText(notification.tickerText.toString());
									}
								}
								usedFallbackText = true;
							}
							
							// If title could not be found, use the package name instead
							if (TextUtils.isEmpty(notificationEntry.getTitle())) {
								if (!TextUtils.isEmpty(resolvedPackageName)) {
									notificationEntry.setTitle(resolvedPackageName);
								} else {
									notificationEntry.setTitle(packageName);
								}
							}
							
							// Check blacklist that always use fallback mode
							boolean forceFallback = false;
							// Packages listed in forcedFallbackPackages always go through
							// splitTitleAndText with forceFallback true, whatever the parser
							// found.
							if (Arrays.asList(context.getResources().getStringArray(ArrayIds.forcedFallbackPackages)).contains(packageName)) {
								forceFallback = true;
							}
							
							// Fallback mode
							if (usedFallbackText || forceFallback) {
								parser.splitTitleAndText(notificationEntry, forceFallback);
							}
							
							// Everything from here to setting the time sits in one try. An
							// exception, for example from indexOf on a null text, is printed, and
							// the entry is still returned with its time left at 0.
							try {
								// A title over 150 characters is cut to 150 and given "...", which
								// makes 153 in all. Text over 9999 characters is cut the same way.
								if (!TextUtils.isEmpty(notificationEntry.getTitle()) && notificationEntry.getTitle().length() > 150) {
									notificationEntry.setTitle(notificationEntry.getTitle().substring(0, 150) + "...");
								}
								if (!TextUtils.isEmpty(notificationEntry.getText()) && notificationEntry.getText().length() > 9999) {
									notificationEntry.setText(notificationEntry.getText().substring(0, 9999) + "...");
								}
								
								// Email special case that overrides most/all others
	                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    							if (PreferenceUtils.getSourceBooleanByName(context, packageName, "pref_spec_display_email")) {
	    								// source keeps the untrimmed text so the lines after the
	    								// first can be appended once the sender is split off.
	    								final String source = notificationEntry.getText();
										int firstNewLine = notificationEntry.getText().indexOf("\n");
										if (firstNewLine != -1) {
											String firstLine = source.substring(0, firstNewLine);
											notificationEntry.setText(firstLine);
										}
	    								// Three spaces on the first line split sender from body:
	    								// "Ann   Hi there" gives title "Ann" and text "Hi there".
	    								int separator = notificationEntry.getText().indexOf("   ");
	    								if (separator != -1) {
	    									String title = notificationEntry.getText().substring(0, separator);
	    									String rest = notificationEntry.getText().substring(separator + 3);
	    									notificationEntry.setTitle(title);
	    									notificationEntry.setText(rest);
	    								}
	    								// The lines after the first follow its body.
	    								if (separator != -1 && firstNewLine != -1) {
	    									// Trace: "Ann   Hi\nsecond" first becomes "Ann   Hi",
	    									// then title "Ann" and text "Hi". Appending " " plus
	    									// source from the newline gives "Hi \nsecond", because
	    									// the substring keeps the newline itself.
	    									String rest = notificationEntry.getText();
	        								rest += " " + source.substring(firstNewLine);
	        								notificationEntry.setText(rest);
	    								}
	    							} else if (PreferenceUtils.getSourceStringByName(context, packageName, "pref_spec_display_multiple").equals("showfirst")) {
										// "showfirst" keeps only the text before the first
										// newline, so "a\nb\nc" becomes "a".
										int firstNewLine = notificationEntry.getText().indexOf("\n");
										if (firstNewLine != -1) {
											String firstLine = notificationEntry.getText().substring(0, firstNewLine);
											notificationEntry.setText(firstLine);
										}
	    							} else if (PreferenceUtils.getSourceStringByName(context, packageName, "pref_spec_display_multiple").equals("showlast")) {
										// "showlast" keeps only what follows the last newline, so
										// "a\nb\nc" becomes "c". Text without a newline is left as
										// it is.
										int lastLine = notificationEntry.getText().lastIndexOf("\n");
										if (lastLine != -1) {
											String lastNotification = notificationEntry.getText().substring(lastLine+1);
											notificationEntry.setText(lastNotification);
										}
	    							}
	                            }
								// In fallback mode, when the showTextInFallback string resource
								// reads "false", the parsed text is replaced by the fixed
								// fallbackText resource.
								if (AppStateHelper.isFallbackMode(context)) {
									if (context.getString(StringIds.showTextInFallback).equals("false")) {
										notificationEntry.setText(context.getString(StringIds.fallbackText));
									}
								}
								
								// Add time to entry
								Date time = new Date();
								// The time records when the entry was built here, not the
								// notification's own post time.
								notificationEntry.setTime(time.getTime());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return notificationEntry;
	}
	
	/**
	 * Takes a raw list whose elements must all be Entry, or the cast throws ClassCastException.
	 * The exact class check leaves out subclasses of NotificationEntry, which isNotification would
	 * accept. It returns a new list and does not change the input.
	 */
	public static List filterSamePackage(final List list, final NotificationEntry newEntry) {
		List found = new ArrayList();
		Entry entry = null;
		for (final Object object : list) {
			entry = (Entry) object;
			if (entry.getClass().equals(NotificationEntry.class) && ((NotificationEntry) entry).getPackageName().equals(newEntry.getPackageName())) {
				found.add(entry);
			}
		}
		return found;
	}

    public static void dismissFromStatusBar(final Context context, final Entry entry) {
        // Cancelling through the listener needs API 18 and the
        // pref_display_dismiss_from_system_bar preference. Package, tag and id identify the
        // notification, and entries built from accessibility events carry id 0 and tag null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
    		if (entry.isNotification()) {
    			boolean dismissFromSystemBar = PreferenceUtils.getBoolean(context, "pref_display_dismiss_from_system_bar");
    			if (dismissFromSystemBar) {
    				NotificationEntry notification = ((NotificationEntry) entry);
    				NotificationListener.getInstance().cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
    			}
    		}
        }
    }

	public static boolean hasActions(final Entry entry) {
		// SMS and call entries always count as having actions. Notifications count only with a
		// non-empty action array, and every other kind, API entries included, gets false.
		boolean hasActions = true;
		if (entry.isSms() || entry.isCall()) {
			hasActions = true;
		} else {
			if (entry.isNotification()) {
				NotificationEntry notificationEntry = (NotificationEntry) entry;
				if (notificationEntry.getActions() == null || notificationEntry.getActions().length <= 0) {
					hasActions = false;
				}
			} else {
				hasActions = false;
			}
		}
		return hasActions;
	}
    
    public static boolean openEntry(final Context context, final Entry entry) {
    	// Only a cancelled notification intent counts as not handled
    	boolean actionConsumed = true;
    	if (entry.isNotification()) {
    		NotificationEntry notificationEntry = (NotificationEntry) entry;
    		// Packages in excludedOpenPackages are not opened, yet the call still returns true.
    		boolean exclude = Arrays.asList(context.getResources().getStringArray(ArrayIds.excludedOpenPackages)).contains(notificationEntry.getPackageName());
    		if (!exclude) {
    			try {
    				notificationEntry.getNotification().contentIntent.send();
                    // The deleteIntent is sent only after the content intent succeeds. If
                    // contentIntent.send throws CanceledException, deleteIntent is skipped and the
                    // result becomes false.
                    if (notificationEntry.getNotification().deleteIntent != null) {
                        notificationEntry.getNotification().deleteIntent.send();
                    }
                } catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
					actionConsumed = false;
				}
    		}
    	} else if (entry.isSms()) {
            SmsEntry smsEntry = (SmsEntry) entry;
            Intent in = null;
            // A thread id above zero opens that existing conversation. Otherwise a compose screen
            // for the address opens. A missing activity is only printed, and the result stays
            // true.
            long thread_id = ContactLookup.lookupThreadId(context, smsEntry.getAddress());
            if (thread_id > 0) {
            	in = ContactLookup.getThreadIntent(thread_id);
            } else {
            	in = ContactLookup.getComposeIntent(smsEntry.getAddress());
            }
            try {
                context.startActivity(in);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
    	} else if (entry.isCall()) {
            // Opens the call log through the calls directory type. This branch has no catch, so an
            // ActivityNotFoundException reaches the caller.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setType("vnd.android.cursor.dir/calls");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
    	} else if (entry.isApi() && !TextUtils.isEmpty(((ApiNotification) entry).getAction())) {
    		// The API entry's action string becomes the intent action. NEW_TASK is needed because
    		// the context may not be an activity, and any failure to start is ignored.
    		Intent intent = new Intent(((ApiNotification) entry).getAction());
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		try {
    			context.startActivity(intent);
    		} catch (Exception e) {
    			// No activity found to handle it.
    		}
    	}
    	return actionConsumed;
    }
    
    /**
     * Notification entries use the installed app label, or the package name when the lookup fails
     * or gives no label. SMS and calls use fixed string resources, and any other kind, API entries
     * included, returns null.
     */
    public static String getAppName(final Context context, final Entry entry) {
    	String appName = null;
    	
    	if (entry.isNotification()) {
        	NotificationEntry notificationEntry = (NotificationEntry) entry;

    		try {
				final ApplicationInfo info = context.getPackageManager().getApplicationInfo(notificationEntry.getPackageName(), 0); 
				final CharSequence name = context.getPackageManager().getApplicationLabel(info);
				if (name != null) {
					appName = name.toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
    		if (appName == null) {
    			appName = notificationEntry.getPackageName();
    		}
    	} else if (entry.isSms()) {
    		appName = context.getString(StringIds.smsAppName);
    	} else if (entry.isCall()) {
    		appName = context.getString(StringIds.callAppName);
    	}
    	
    	return appName;
    }
}
