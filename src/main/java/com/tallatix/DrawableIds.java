/*
 * Maps the names the code uses for drawable resources onto the generated R.drawable ids. Most
 * names point to their own drawable; the action bar background is the exception, reachable under
 * two names.
 */
package com.tallatix;

/**
 * Ids of the app's drawables, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class DrawableIds
{
	public static final int actionbar_background = R.drawable.actionbar_background;
	/**
	 * This is the same drawable as actionbar_background above. MonitoringListActivity reads this
	 * name on Ice Cream Sandwich and later to paint its action bar.
	 */
	public static final int actionBarBackground = R.drawable.actionbar_background;
	public static final int actionRowBackground = R.drawable.action_row_background;
	public static final int advancedIcon = R.drawable.advanced_icon;
	public static final int af = R.drawable.af;
	public static final int ah = R.drawable.ah;
	public static final int app_icon = R.drawable.app_icon;
	public static final int appearanceIcon = R.drawable.appearance_icon;
	public static final int callIcon = R.drawable.call_icon;
	public static final int clear_handle = R.drawable.clear_handle;
	public static final int defaultThemePreview = R.drawable.default_theme_preview;
	public static final int glowpad_handle = R.drawable.glowpad_handle;
	public static final int h = R.drawable.h;
	public static final int i = R.drawable.i;
	/**
	 * The ringer icons here are separate drawables from ic_target_silent and ic_target_vibrate
	 * below, each with its own id. Changing one pair does not change the other.
	 */
	public static final int ic_ringer_silent = R.drawable.ic_ringer_silent;
	public static final int ic_ringer_vibrate = R.drawable.ic_ringer_vibrate;
	public static final int ic_target_camera = R.drawable.ic_target_camera;
	public static final int ic_target_phone = R.drawable.ic_target_phone;
	public static final int ic_target_search = R.drawable.ic_target_search;
	public static final int ic_target_silent = R.drawable.ic_target_silent;
	public static final int ic_target_sound_on = R.drawable.ic_target_sound_on;
	public static final int ic_target_unlock = R.drawable.ic_target_unlock;
	public static final int ic_target_vibrate = R.drawable.ic_target_vibrate;
	public static final int ic_wifi_android = R.drawable.ic_wifi_android;
	public static final int ic_wifi_clear = R.drawable.ic_wifi_clear;
	public static final int icon_background = R.drawable.icon_background;
	public static final int listItemBackground = R.drawable.list_item_background;
	public static final int metro_button = R.drawable.metro_button;
	public static final int metro_input = R.drawable.metro_input;
	public static final int mmsIcon = R.drawable.mms_icon;
	public static final int notificationsIcon = R.drawable.notifications_icon;
	public static final int phoneIcon = R.drawable.phone_icon;
	public static final int rate_icon = R.drawable.rate_icon;
	public static final int reply_input_background = R.drawable.reply_input_background;
	public static final int smsIcon = R.drawable.sms_icon;
	public static final int soundIcon = R.drawable.sound_icon;
	public static final int toastIcon = R.drawable.toast_icon;
	public static final int topDimIcon = R.drawable.top_dim_icon;
	public static final int upgrade_banner = R.drawable.upgrade_banner;
	public static final int welcomeIcon = R.drawable.welcome_icon;
	/**
	 * window_background and window_background_alert are two separate drawables, so the two can
	 * differ without affecting each other.
	 */
	public static final int window_background = R.drawable.window_background;
	public static final int window_background_alert = R.drawable.window_background_alert;
}
