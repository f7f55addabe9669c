/*
 * Loads popup themes by name through PopupTheme.loadTheme and checks ThemeUtils' rules for
 * developer names and compatible packages. A built-in name such as "ios7" is read from the app's
 * XML, an installed package name is read as a theme package, and an unknown name yields null. The
 * last test checks that EmojiTextView turns emoticons standing on their own into ImageSpans.
 */
package com.tallatix.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.StringIds;
import com.tallatix.ui.EmojiTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Popup themes from the built-in XML and from installed theme packages; emoticons in text. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void builtInThemeIsReadFromItsXmlAndUnknownNamesGiveNone() {
        PopupTheme theme = PopupTheme.loadTheme(app, "ios7");
        // The theme's button text colour is compared as the int that parseColor gives for this
        // ARGB string.
        assertEquals(Color.parseColor("#ff007aff"), theme.getButtonsTextColor());
        assertTrue(theme.isButtonDividers());
        assertFalse(theme.isContactPicture());
        assertEquals(app.getString(StringIds.builtInDeveloper), ThemeUtils.getDeveloperName(app, "ios7"));
        assertNull(PopupTheme.loadTheme(app, "nosuchtheme"));
    }

    @Test
    public void installedThemePackageOfThisFlavourIsUsed() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.popupnotifier.theme.blue";
        shadowOf(app.getPackageManager()).installPackage(info);

        // The package name itself is passed as the theme name.
        PopupTheme theme = PopupTheme.loadTheme(app, info.packageName);
        assertTrue(theme.isContactPicture());
        assertEquals(app.getString(StringIds.unknownDeveloper), ThemeUtils.getDeveloperName(app, info.packageName));
        // A theme package named for another flavour is rejected, although its name has the same
        // .theme. form.
        assertFalse(ThemeUtils.isCompatibleThemePackage(app, "com.example.notifierpro.theme.red"));
    }

    @Test
    public void emoticonsStandingAloneBecomeImages() {
        EmojiTextView view = new EmojiTextView(app);
        view.setEmojiText("Hi :) see you <3 a:)b");
        Spanned text = (Spanned) view.getText();
        // ":)" and "<3" stand alone and become two images, while the ":)" inside "a:)b" touches
        // letters on both sides and stays as text.
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
        assertTrue(text.toString().contains("a:)b"));
    }
}
