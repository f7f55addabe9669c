package com.tallatix;

/**
 * Ids of the app's preference screens, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class XmlIds
{
	public static final int about = R.xml.about;
	public static final int advanced = R.xml.advanced;
	public static final int backup = R.xml.backup;
	public static final int homeBlockerPreferences = R.xml.home_blocker_preferences;
	public static final int lockscreenPreferences = R.xml.lockscreen_preferences;
	public static final int notificationPreferences = R.xml.notification_preferences;
	public static final int quietTimePreferences = R.xml.quiet_time_preferences;
	public static final int reminderPreferences = R.xml.reminder_preferences;
	public static final int settingsPreferences = R.xml.settings_preferences;
	public static final int sound_preferences = R.xml.sound_preferences;
	public static final int specific_preferences = R.xml.specific_preferences;
	public static final int statusbar_preferences = R.xml.statusbar_preferences;
	public static final int talkbackfix_preferences = R.xml.talkbackfix_preferences;
	public static final int widget_preferences = R.xml.widget_preferences;
}
