/*
 * Holds the look of a popup: text colors, drawable and animation resource ids, and layout flags. A
 * theme is built only through loadTheme. The constructor fills defaults, looked up by name in the
 * app's own package. loadTheme then either marks the theme external for a compatible theme package
 * or applies values from a bundled XML resource whose tag names match the fields. Only the
 * constructor and loadTheme write the fields. The getters and the button drawable factories fall
 * back from a specific setting to a general one when the specific value is 0.
 */
package com.tallatix.theme;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PopupTheme {

    /**
     * Resource id of the popup background. It starts as the drawable named empty and can be
     * replaced by the XML tag of the same name.
     */
    private int backgroundDrawableResource;

    // Bottom Button
    private int buttonLeftBackground;
    /**
     * The left, right, middle and single ids have no default and stay 0 unless the theme XML names
     * them. The left, right and middle factories treat 0 as "not set" and use buttonBackground or
     * buttonBackgroundPressed instead.
     */
    private int buttonRightBackground;
    private int buttonMiddleBackground;
    private int buttonSingleBackground;
    /**
     * Generic button background used when a position-specific id is 0. It starts as the empty
     * drawable, like its pressed counterpart below.
     */
    private int buttonBackground;
    private int buttonLeftBackgroundPressed;
    private int buttonRightBackgroundPressed;
    private int buttonMiddleBackgroundPressed;
    private int buttonSingleBackgroundPressed;
    private int buttonBackgroundPressed;

    // Badge drawable
    private int badgeBackground;

    // Animation Resource
    private int showAnimationResource;

    // Various options
    private boolean textShadow;
    /**
     * The flags in this group are read from the XML with Boolean.parseBoolean, so any text other
     * than true (in any letter case) sets the flag to false rather than failing.
     */
    private boolean contactPicture;
    private boolean buttonDividers;
    private boolean paddedButtons;
    private boolean iphoneButtonPadding;
    private boolean boldButtons;
    private boolean boldRightButton;
    private boolean overScroll;
    private boolean topDivider;
    private boolean topDividerThin;

    // Colors
    private int titleTextColor;
    /**
     * These three colors have no default, so they stay 0 unless set in the XML, and their getters
     * then return textColor. Color 0 is also fully transparent black, so an explicit #00000000 in
     * the XML falls back to textColor as well.
     */
    private int contentTextColor;
    private int buttonsTextColor;
    private int buttonDividerColor;
    private int textColor;

    private int inputTextColor;

    /**
     * Display name taken from the XML name element. It is Default until that element is read.
     */
    private String themeName;

    private int inputBackground;
    /**
     * Read with Integer.parseInt from the XML. Non-numeric text throws NumberFormatException,
     * which the catches in loadTheme do not handle, so it leaves loadTheme.
     */
    private int backgroundPadding;
    private int bottomDrawableResource;

    private int topDividerColor;

    /**
     * Set only when loadTheme finds a compatible theme package. That branch reads no XML, so every
     * other field keeps its constructor default.
     */
    private boolean external;

    /**
     * Private, so instances come only from loadTheme. Each default resource is resolved by name in
     * the calling app's package.
     */
    private PopupTheme(Context context) {
        // getIdentifier returns 0 when the app has no drawable named empty, and every field copied
        // from defaultDrawable would then be 0 too.
        int defaultDrawable = context.getResources().getIdentifier(context.getPackageName() + ":drawable/empty", null, null);
        themeName = "Default";

        // Opaque white. It is the fallback for the title, content and button text colors whenever
        // their own field is 0.
        textColor = Color.parseColor("#FFFFFF");

        external = false;
        backgroundDrawableResource = defaultDrawable;

        bottomDrawableResource = defaultDrawable;

        buttonBackground = defaultDrawable;
        buttonBackgroundPressed = defaultDrawable;

        textShadow = false;
        contactPicture = true;
        buttonDividers = true;
        paddedButtons = false;
        iphoneButtonPadding = false;
        boldButtons = false;
        boldRightButton = false;
        buttonDividerColor = Color.parseColor("#FFFFFF");
        // Default entry animation, resolved by name. It is 0 if the anim resource is absent.
        showAnimationResource = context.getResources().getIdentifier(context.getPackageName() + ":anim/fade_in_fast", null, null);
        overScroll = true;
        // Default badge drawable, replaceable through the badgeBackground tag.
        badgeBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/count_badge", null, null);

        topDivider = true;
        topDividerColor = Color.parseColor("#33b5e5");

        backgroundPadding = 0;
        topDividerThin = false;

        inputTextColor = Color.parseColor("#FFFFFF");
        // Input text and background start white and as the empty drawable, independent of
        // textColor.
        inputBackground = defaultDrawable;
    }

    /**
     * Returns null when themeName is neither a compatible theme package nor the suffix of an xml
     * resource named theme_popup_ plus that name in the app, so callers must handle a null result.
     */
    public static PopupTheme loadTheme(Context context, String themeName) {
        PopupTheme theme = null;
        // themeName is first tested as an installed package name. Only when that test fails is it
        // treated as the suffix of a bundled XML theme.
        if (ThemeUtils.isCompatibleThemePackage(context, themeName)) {
            theme = new PopupTheme(context);
            // External themes keep all constructor defaults here. Only the external flag and
            // contactPicture are written.
            theme.external = true;
            theme.contactPicture = true;
        } else {
            // For example, themeName blue resolves xml/theme_popup_blue. A result of 0 means there
            // is no such resource, the block is skipped and null is returned.
            int resourceId = context.getResources().getIdentifier(context.getPackageName() + ":xml/theme_popup_" + themeName, null, null);
            if (resourceId != 0) {
                // Defaults are set before parsing, so any tag the XML omits keeps its constructor
                // value.
                theme = new PopupTheme(context);
                XmlResourceParser themeXml = context.getResources().getXml(resourceId);
                try {
                    // next() advances one parser event and the loop ends at END_DOCUMENT. Only
                    // START_TAG events are acted on, so text and end tags are passed over.
                    while (themeXml.next() != XmlPullParser.END_DOCUMENT) {
                        int eventType = themeXml.getEventType();

                        if (eventType == XmlPullParser.START_TAG) {
                            // Each recognised tag name matches the field it sets, and unknown tags
                            // are ignored. nextText reads the element's text and stops on its end
                            // tag, so the following next() continues after the element. A later
                            // duplicate tag overwrites an earlier one.
                            String name = themeXml.getName();
                            // Drawable and anim values are resource names resolved in this app's
                            // package, where an unknown name stores 0. Colors go through
                            // Color.parseColor, which throws IllegalArgumentException on
                            // unparsable text, and that exception is not among those caught below.
                            if (name.equals("name"))
                                theme.themeName = themeXml.nextText();
                            else if (name.equals("textColor"))
                                theme.textColor = Color.parseColor(themeXml.nextText());
                            else if (name.equals("titleTextColor"))
                                theme.titleTextColor = Color.parseColor(themeXml.nextText());
                            else if (name.equals("contentTextColor"))
                                theme.contentTextColor = Color.parseColor(themeXml.nextText());
                            else if (name.equals("buttonsTextColor"))
                                theme.buttonsTextColor = Color.parseColor(themeXml.nextText());
                            else if (name.equals("backgroundDrawableResource"))
                                theme.backgroundDrawableResource = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonBackground"))
                                theme.buttonBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonBackgroundPressed"))
                                theme.buttonBackgroundPressed = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonRightBackground"))
                                theme.buttonRightBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonRightBackgroundPressed"))
                                theme.buttonRightBackgroundPressed = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonLeftBackground"))
                                theme.buttonLeftBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonLeftBackgroundPressed"))
                                theme.buttonLeftBackgroundPressed = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonMiddleBackground"))
                                theme.buttonMiddleBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonMiddleBackgroundPressed"))
                                theme.buttonMiddleBackgroundPressed = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonSingleBackground"))
                                theme.buttonSingleBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonSingleBackgroundPressed"))
                                theme.buttonSingleBackgroundPressed = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("contactPicture"))
                                theme.contactPicture = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("textShadow"))
                                theme.textShadow = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("buttonDividers"))
                                theme.buttonDividers = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("paddedButtons"))
                                theme.paddedButtons = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("iphoneButtonPadding"))
                                theme.iphoneButtonPadding = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("boldButtons"))
                                theme.boldButtons = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("boldRightButton"))
                                theme.boldRightButton = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("buttonDividerColor"))
                                theme.buttonDividerColor = Color.parseColor(themeXml.nextText());
                            else if (name.equals("showAnimationResource"))
                                theme.showAnimationResource = context.getResources().getIdentifier(context.getPackageName() + ":anim/" + themeXml.nextText(), null, null);
                            else if (name.equals("overScroll"))
                                theme.overScroll = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("badgeBackground"))
                                theme.badgeBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonSingleHighlightBackground"))
                                theme.buttonSingleHighlightBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("buttonSingleHighlightBackgroundPressed"))
                                theme.buttonSingleHighlightBackgroundPressed = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("topDivider"))
                                theme.topDivider = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("topDividerThin"))
                                theme.topDividerThin = Boolean.parseBoolean(themeXml.nextText());
                            else if (name.equals("topDividerColor"))
                                theme.topDividerColor = Color.parseColor(themeXml.nextText());
                            else if (name.equals("bottomDrawableResource"))
                                theme.bottomDrawableResource = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                            else if (name.equals("backgroundPadding"))
                                theme.backgroundPadding = Integer.parseInt(themeXml.nextText());
                            else if (name.equals("inputTextColor"))
                                theme.inputTextColor = Color.parseColor(themeXml.nextText());
                            else if (name.equals("inputBackground"))
                                theme.inputBackground = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + themeXml.nextText(), null, null);
                        }
                    }
                } catch (XmlPullParserException e) {
                    // On a parse or IO error the loop stops. The theme keeps its defaults plus
                    // every tag read before the error, and it is still returned.
                    String msg = "Error parsing theme : " + e.getMessage();
                } catch (IOException e) {
                    String msg = "Error accessing theme : " + e.getMessage();
                } finally {
                    // Runs on every exit from the try, including an exception thrown by
                    // Color.parseColor or Integer.parseInt, so the parser is always closed.
                    themeXml.close();
                }
            }
        }


        return theme;
    }

    /**
     * For example, an XML that sets textColor to #FFFFFF but has no titleTextColor tag returns
     * white here.
     */
    public int getTitleTextColor() {
        return titleTextColor != 0 ? titleTextColor : textColor;
    }

    /**
     * Returns a new StateListDrawable on each call. The pressed and normal ids are chosen
     * independently: if buttonLeftBackground is set but buttonLeftBackgroundPressed is 0, the
     * normal state uses the left image and the pressed state uses buttonBackgroundPressed.
     */
    public StateListDrawable createLeftButtonDrawable(Context context) {
        int buttonLeftBackgroundDrawable = buttonLeftBackground != 0 ? buttonLeftBackground : buttonBackground;
        int buttonLeftBackgroundDrawablePressed = buttonLeftBackgroundPressed != 0 ? buttonLeftBackgroundPressed : buttonBackgroundPressed;

        StateListDrawable buttonLeftDrawable = new StateListDrawable();
        // The pressed state must be added before the empty state set. StateListDrawable uses the
        // first entry that matches, and an empty set matches every state, so in the reverse order
        // the pressed image would never show. getDrawable throws Resources.NotFoundException if
        // the chosen id is 0.
        buttonLeftDrawable.addState(
                new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(
                        buttonLeftBackgroundDrawablePressed));
        // An empty int array matches any state and so serves as the default image.
        buttonLeftDrawable
                .addState(
                        new int[] {},
                        context.getResources().getDrawable(
                                buttonLeftBackgroundDrawable));

        return buttonLeftDrawable;
    }

    /**
     * Falls back to textColor when no buttonsTextColor tag set a non-zero value.
     */
    public int getButtonsTextColor() {
        return buttonsTextColor != 0 ? buttonsTextColor : textColor;
    }

    /**
     * Uses the same fallback and state order as createLeftButtonDrawable, with the right-side ids.
     */
    public StateListDrawable createRightButtonDrawable(Context context) {
        int buttonRightBackgroundDrawable = buttonRightBackground != 0 ? buttonRightBackground : buttonBackground;
        int buttonRightBackgroundDrawablePressed = buttonRightBackgroundPressed != 0 ? buttonRightBackgroundPressed : buttonBackgroundPressed;

        StateListDrawable buttonRightDrawable = new StateListDrawable();
        buttonRightDrawable.addState(
                new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(
                        buttonRightBackgroundDrawablePressed));
        buttonRightDrawable
                .addState(
                        new int[] {},
                        context.getResources().getDrawable(
                                buttonRightBackgroundDrawable));

        return buttonRightDrawable;
    }

    /**
     * A resource id, not a drawable. It is the empty drawable's id unless the inputBackground tag
     * names another.
     */
    public int getInputBackground() {
        return inputBackground;
    }

    /**
     * Uses the same fallback and state order as createLeftButtonDrawable, with the middle ids.
     */
    public StateListDrawable createMiddleButtonDrawable(Context context) {
        int buttonMiddleBackgroundDrawable = buttonMiddleBackground != 0 ? buttonMiddleBackground : buttonBackground;
        int buttonMiddleBackgroundDrawablePressed = buttonMiddleBackgroundPressed != 0 ? buttonMiddleBackgroundPressed : buttonBackgroundPressed;

        StateListDrawable buttonMiddleDrawable = new StateListDrawable();
        buttonMiddleDrawable.addState(
                new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(
                        buttonMiddleBackgroundDrawablePressed));
        buttonMiddleDrawable
                .addState(
                        new int[] {},
                        context.getResources().getDrawable(
                                buttonMiddleBackgroundDrawable));

        return buttonMiddleDrawable;
    }

    /**
     * Returns a resource id. It is 0 if the XML named a drawable the app does not contain.
     */
    public int getBackgroundDrawableResource() {
        return backgroundDrawableResource;
    }

    public int getBottomDrawableResource() {
        return bottomDrawableResource;
    }

    /**
     * Falls back to textColor, as getTitleTextColor does.
     */
    public int getContentTextColor() {
        return contentTextColor != 0 ? contentTextColor : textColor;
    }

    public boolean isContactPicture() {
        return contactPicture;
    }

    /**
     * The raw integer from the XML. No unit conversion is applied here.
     */
    public int getBackgroundPadding() {
        return backgroundPadding;
    }

    public boolean isTopDividerThin() {
        return topDividerThin;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    /**
     * Badge drawable id, defaulting to the one named count_badge.
     */
    public int getBadgeBackground() {
        return badgeBackground;
    }

    public boolean isTextShadow() {
        return textShadow;
    }

    public boolean isButtonDividers() {
        return buttonDividers;
    }

    public boolean isPaddedButtons() {
        return paddedButtons;
    }

    public boolean isIphoneButtonPadding() {
        return iphoneButtonPadding;
    }

    public boolean isBoldButtons() {
        return boldButtons;
    }

    public boolean isBoldRightButton() {
        return boldRightButton;
    }

    public int getButtonDividerColor() {
        return buttonDividerColor;
    }

    /**
     * Filled only from the XML tags with the same names. With no default, they stay 0 otherwise.
     */
    private int buttonSingleHighlightBackground;
    private int buttonSingleHighlightBackgroundPressed;

    public boolean isOverScroll() {
        return overScroll;
    }

    public boolean isTopDivider() {
        return topDivider;
    }

    /**
     * A fixed default color unless the topDividerColor tag overrides it.
     */
    public int getTopDividerColor() {
        return topDividerColor;
    }

}
