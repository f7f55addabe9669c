/*
 * Maps the names the code uses for layout resources onto the generated R.layout ids. Activities
 * and adapters inflate these layouts, then look up child views by id. Because of that, a layout
 * named here must keep the child ids its callers expect.
 */
package com.tallatix;

/**
 * Ids of the app's layouts, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class LayoutIds
{
	public static final int activity_tutorial = R.layout.activity_tutorial;
	public static final int activity_upgrade = R.layout.activity_upgrade;
	public static final int alert = R.layout.alert;
	public static final int alert_item = R.layout.alert_item;
	public static final int app_list_item = R.layout.app_list_item;
	public static final int app_list_view = R.layout.app_list_view;
	/**
	 * appListItem points to black_list_item, not to app_list_item. The two names lead to different
	 * layouts.
	 */
	public static final int appListItem = R.layout.black_list_item;
	public static final int banner = R.layout.banner;
	public static final int bannerHolder = R.layout.banner_holder;
	public static final int bannerLayout = R.layout.banner_layout;
	public static final int bannerPage = R.layout.banner_page;
	public static final int blackList = R.layout.black_list;
	public static final int clock_selector = R.layout.clock_selector;
	public static final int clockPage = R.layout.clock_page;
	public static final int colorListItem = R.layout.color_list_item;
	public static final int customToast = R.layout.custom_toast;
	public static final int dimOverlayLayout = R.layout.dim_overlay_layout;
	public static final int galaxy_clock_view = R.layout.galaxy_clock_view;
	public static final int iconListItem = R.layout.icon_list_item;
	public static final int iconPreference = R.layout.icon_preference;
	public static final int ios7_clock_view = R.layout.ios7_clock_view;
	public static final int ios7_unlock_view = R.layout.ios7_unlock_view;
	public static final int jb_clock_view = R.layout.jb_clock_view;
	public static final int jb_unlock_view = R.layout.jb_unlock_view;
	public static final int lockscreen = R.layout.lockscreen;
	/**
	 * SlidePanelPagerAdapter inflates this layout as the middle pager page. It must contain the
	 * topLayout, topInnerLayout, bottomLayout and topFrame views. topFrame's parent must be a
	 * RelativeLayout, because the adapter casts its layout params to that type.
	 */
	public static final int lockscreenPanel = R.layout.lockscreen_panel;
	/**
	 * MonitoringListActivity sets this layout as its content. It then looks up progressBar,
	 * appGrid and loadingText in it, and casts appGrid to a GridView.
	 */
	public static final int monitoringList = R.layout.monitoring_list;
	public static final int notificationPanel = R.layout.notification_panel;
	public static final int shortcut_list = R.layout.shortcut_list;
	public static final int shortcut_panel = R.layout.shortcut_panel;
	public static final int shortcutItem = R.layout.shortcut_item;
	public static final int slideLockscreen = R.layout.slide_lockscreen;
	public static final int statusbar_android = R.layout.statusbar_android;
	public static final int statusbar_clear = R.layout.statusbar_clear;
	public static final int swipe_unlock_view = R.layout.swipe_unlock_view;
	public static final int theme_selector = R.layout.theme_selector;
	public static final int themePage = R.layout.theme_page;
	public static final int tutorial_page = R.layout.tutorial_page;
	public static final int widget_entry = R.layout.widget_entry;
	public static final int widget_item = R.layout.widget_item;
	public static final int widget_layout = R.layout.widget_layout;
}
