/*
 * Maps the names the code uses for dimension resources onto the generated R.dimen ids. Unlike the
 * array ids, each field here points to a resource of its own. Callers turn an id into pixels
 * through Resources, as the lockscreen pager does with getDimensionPixelSize.
 */
package com.tallatix;

/**
 * Ids of the app's dimensions, as the code names them; each field is the aapt-made R constant
 * (file-based resources have lower-case file names). Fields that name one resource share its id.
 */
public final class DimenIds
{
	/**
	 * The three bannerHeight sizes are separate resources from bigBannerSize and smallBannerSize
	 * further down. Changing one set leaves the other as it was.
	 */
	public static final int bannerHeightBig = R.dimen.bannerHeightBig;
	public static final int bannerHeightNormal = R.dimen.bannerHeightNormal;
	public static final int bannerHeightSmall = R.dimen.bannerHeightSmall;
	public static final int bigBannerSize = R.dimen.bigBannerSize;
	public static final int bigTextSize = R.dimen.bigTextSize;
	public static final int bigTimeSize = R.dimen.bigTimeSize;
	public static final int bigTitleSize = R.dimen.bigTitleSize;
	public static final int entry_single_line_height = R.dimen.entry_single_line_height;
	public static final int footer_padding_bottom = R.dimen.footer_padding_bottom;
	public static final int footer_padding_left = R.dimen.footer_padding_left;
	public static final int footer_padding_right = R.dimen.footer_padding_right;
	public static final int header_margin_top = R.dimen.header_margin_top;
	public static final int icon_margin = R.dimen.icon_margin;
	public static final int icon_padding = R.dimen.icon_padding;
	public static final int icon_size = R.dimen.icon_size;
	/**
	 * iconPadding and icon_padding are two distinct resources despite their near-identical names.
	 * Changing one does not change the other's size.
	 */
	public static final int iconPadding = R.dimen.iconPadding;
	public static final int lockscreenIconSize = R.dimen.lockscreenIconSize;
	public static final int long_text_height = R.dimen.long_text_height;
	public static final int metro_button_margin = R.dimen.metro_button_margin;
	public static final int n = R.dimen.n;
	public static final int padded_button_margin = R.dimen.padded_button_margin;
	public static final int paddingHorizontal = R.dimen.paddingHorizontal;
	public static final int paddingVertical = R.dimen.paddingVertical;
	public static final int smallBannerSize = R.dimen.smallBannerSize;
	public static final int smallTextSize = R.dimen.smallTextSize;
	public static final int smallTimeSize = R.dimen.smallTimeSize;
	public static final int smallTitleSize = R.dimen.smallTitleSize;
	/**
	 * SlidePanelPagerAdapter reads topPanelHeight with getDimensionPixelSize and uses it to
	 * replace the height that the lockscreen panel layout gives its top frame. So the top frame's
	 * size is set here, not in that layout.
	 */
	public static final int topPanelHeight = R.dimen.topPanelHeight;
	public static final int widgetExpandedMinHeight = R.dimen.widgetExpandedMinHeight;
}
