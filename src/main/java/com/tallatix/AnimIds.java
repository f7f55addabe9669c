package com.tallatix;

/**
 * Ids of the app's tween animations, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class AnimIds
{
	public static final int actionsIn = R.anim.actions_in;
	public static final int alert_dismiss = R.anim.alert_dismiss;
	public static final int animTargetIn = R.anim.anim_target_in;
	public static final int animTargetOut = R.anim.anim_target_out;
	public static final int bannerClick = R.anim.banner_click;
	public static final int bannerIn = R.anim.banner_in;
	public static final int bannerInBottom = R.anim.banner_in_bottom;
	public static final int bannerInBottomBounce = R.anim.banner_in_bottom_bounce;
	public static final int bannerInCenter = R.anim.banner_in_center;
	public static final int bannerInCenterBounce = R.anim.banner_in_center_bounce;
	public static final int bannerInTop = R.anim.banner_in_top;
	public static final int bannerInTopBounce = R.anim.banner_in_top_bounce;
	public static final int bannerOut = R.anim.banner_out;
	public static final int bannerOutBottom = R.anim.banner_out_bottom;
	public static final int bannerOutCenter = R.anim.banner_out_center;
	public static final int bannerOutTop = R.anim.banner_out_top;
	public static final int popup_enter = R.anim.popup_enter;
	public static final int popup_exit = R.anim.popup_exit;
	public static final int unlockFadeOut = R.anim.unlock_fade_out;
}
